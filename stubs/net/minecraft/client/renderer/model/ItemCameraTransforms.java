// Stand-in for Minecraft's ItemCameraTransforms (host): the transform types; the transforms themselves are not modelled.
package net.minecraft.client.renderer.model;

public class ItemCameraTransforms {
    public static final ItemCameraTransforms field_178357_a = new ItemCameraTransforms();

    /**
     * The third-person hand types are missing here, unlike Minecraft's.
     */
    public enum TransformType {
        NONE,
        FIRST_PERSON_LEFT_HAND,
        FIRST_PERSON_RIGHT_HAND,
        HEAD,
        GUI,
        GROUND,
        FIXED
    }
}
