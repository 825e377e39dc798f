package com.melvelia.rotp_nextalbum.network;

import com.melvelia.rotp_nextalbum.entity.BeachBoyHookEntity;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.util.BeachBoyStandUtil;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * C -> S : movement and view input while the player steers the hook through the manually
 * controlled stand.
 */
public class BeachBoyHookControlPacket {
    private final float forward;
    private final float strafe;
    private final boolean jump;
    private final boolean sneak;
    private final float yaw;
    private final float pitch;

    public BeachBoyHookControlPacket(float forward, float strafe, boolean jump, boolean sneak, float yaw, float pitch) {
        this.forward = forward;
        this.strafe = strafe;
        this.jump = jump;
        this.sneak = sneak;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The write order must match decode exactly: forward, strafe, jump, sneak, yaw, pitch.
     */
    public static void encode(BeachBoyHookControlPacket msg, PacketBuffer buf) {
        buf.writeFloat(msg.forward);
        buf.writeFloat(msg.strafe);
        buf.writeBoolean(msg.jump);
        buf.writeBoolean(msg.sneak);
        buf.writeFloat(msg.yaw);
        buf.writeFloat(msg.pitch);
    }

    public static BeachBoyHookControlPacket decode(PacketBuffer buf) {
        return new BeachBoyHookControlPacket(buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readBoolean(),
                buf.readFloat(), buf.readFloat());
    }

    /**
     * Only the owner of the hook, and only while the stand is manually controlled. The hook clamps
     * the movement axes itself; the stand turns to the sent view so the camera stays with it.
     */
    public static void handle(BeachBoyHookControlPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The checks and changes below run on the server thread, where the stand and hook state
        // live.
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            BeachBoyStandEntity stand = BeachBoyStandUtil.getStand(player);
            // Input is dropped unless the stand is manually controlled.
            if (stand == null || !stand.isManuallyControlled()) return;

            BeachBoyHookEntity hook = BeachBoyStandUtil.findHook(player);
            // A hook owned by anyone else is left untouched.
            if (hook == null || hook.func_234616_v_() != player) return;

            // Values are passed on unclamped.
            hook.setRemoteInput(msg.forward, msg.strafe, msg.jump, msg.sneak, msg.yaw, msg.pitch);
            BeachBoyStandUtil.applyControlLook(stand, msg.yaw, msg.pitch);
        });
        ctx.get().setPacketHandled(true);
    }
}
