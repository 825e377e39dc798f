// Stand-in for Minecraft's EntityRendererManager (host): entity renderers by type, the player skin map, and the camera orientation.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;

public class EntityRendererManager {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, PlayerRenderer> skinMap = new HashMap<>();
    /** host-side: set by the camera; no rotation until then */
    public Quaternion cameraOrientation = Vector3f.field_229181_d_.func_229187_a_(0.0F);

    public EntityRendererManager() {
        skinMap.put("default", new PlayerRenderer(this, false));
        skinMap.put("slim", new PlayerRenderer(this, true));
    }

    /** host-side: what Forge's RenderingRegistry does at client setup */
    public <T extends Entity> void register(EntityType<T> type, EntityRenderer<? super T> renderer) {
        renderers.put(type, renderer);
    }

    /** Forge: the player renderers by skin type ("default", "slim") */
    public Map<String, PlayerRenderer> getSkinMap() {
        return skinMap;
    }

    /** getCameraOrientation */
    public Quaternion func_229098_b_() {
        return cameraOrientation;
    }
}
