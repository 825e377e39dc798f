// Stand-in for Minecraft's AbstractClientPlayerEntity (host): a player on the client, with a skin type the host sets.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    /** host-side: "default" or "slim" */
    public String skinType = "default";

    public AbstractClientPlayerEntity(ClientWorld world, String name) {
        super(world, name);
    }

    /** getSkinType */
    public String func_175154_l() {
        return skinType;
    }

    /** getLocationSkin: the default skin for the skin type */
    public ResourceLocation func_110306_p() {
        return new ResourceLocation("minecraft", "slim".equals(skinType) ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
