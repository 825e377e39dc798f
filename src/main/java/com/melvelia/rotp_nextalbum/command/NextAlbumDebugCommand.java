/*
 * Adds a `nextalbum debug aging_bar <enabled>` command that puts the calling player's
 * func_110124_au value into a shared static set or takes it out. It then sends that player one
 * AgingRateDebugPacket built from AgingSpeedUtil.getSnapshot. While the player stays in the set,
 * the END-phase tick handler sends a fresh snapshot with the flag true whenever field_70173_aa is
 * a multiple of 5. isAgingBarEnabled reads the same set for other code, and the set is held only
 * in memory.
 */
package com.melvelia.rotp_nextalbum.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.melvelia.rotp_nextalbum.network.AgingRateDebugPacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;
import com.melvelia.rotp_nextalbum.util.AgingRateSnapshot;
import com.melvelia.rotp_nextalbum.util.AgingSpeedUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "rotp_nextalbum")
public class NextAlbumDebugCommand {

    /**
     * Keyed by func_110124_au values, so adding a key that is already present or removing one that
     * is absent leaves the set unchanged and repeating the command has no further effect.
     */
    private static final Set<UUID> AGING_BAR = new HashSet<>();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("nextalbum")
            .then(Commands.func_197057_a("debug")
                .then(Commands.func_197057_a("aging_bar")
                    .then(Commands.func_197056_a("enabled", BoolArgumentType.bool())
                        .executes(ctx -> setAgingBar(ctx.getSource(), BoolArgumentType.getBool(ctx, "enabled")))))));
    }

    /**
     * Declares CommandSyntaxException so that a failure from func_197035_h propagates out of the
     * executes lambda to the dispatcher instead of being caught here.
     */
    private static int setAgingBar(CommandSource source, boolean enabled) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        if (enabled) {
            AGING_BAR.add(player.func_110124_au());
        } else {
            AGING_BAR.remove(player.func_110124_au());
        }
        AgingRateSnapshot snapshot = AgingSpeedUtil.getSnapshot(player.field_70170_p, player.func_233580_cy_(), player);
        // Sent on disable as well, carrying enabled=false, because the tick handler stops sending
        // once the key is gone and this is the only packet that reports the change.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new AgingRateDebugPacket(enabled, snapshot));
        source.func_197030_a(new TranslationTextComponent(enabled ? "command.rotp_nextalbum.debug.aging_bar.on" : "command.rotp_nextalbum.debug.aging_bar.off"), false);
        // Returns 1 as the command result for the single player affected.
        return 1;
    }

    public static boolean isAgingBarEnabled(ServerPlayerEntity player) {
        return player != null && AGING_BAR.contains(player.func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.func_201670_d()) {
            return;
        }
        if (!(event.player instanceof ServerPlayerEntity)) {
            return;
        }
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        if (!AGING_BAR.contains(player.func_110124_au())) {
            return;
        }
        // Limits updates to one packet per five counts: the values 0, 5 and 10 send, while 1
        // through 4 return early.
        if ((player.field_70173_aa % 5) != 0) {
            return;
        }
        AgingRateSnapshot snapshot = AgingSpeedUtil.getSnapshot(player.field_70170_p, player.func_233580_cy_(), player);
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new AgingRateDebugPacket(true, snapshot));
    }
}
