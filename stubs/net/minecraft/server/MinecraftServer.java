// Stand-in for Minecraft's MinecraftServer (host): one overworld, a player list, commands; ticks on demand.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.Commands;
import net.minecraft.loot.LootTableManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerWorld overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final AdvancementManager advancementManager = new AdvancementManager();
    private final LootTableManager lootTableManager = new LootTableManager();
    private int tickCounter;
    private final Thread serverThread = Thread.currentThread();

    // Host-side: creates the overworld and player list and registers itself as the current server.
    public MinecraftServer() {
        this.overworld = new ServerWorld(this);
        this.playerList = new PlayerList(this);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerWorld func_241755_D_() { return overworld; }

    public PlayerList func_184103_al() { return playerList; }

    public Commands func_195571_aL() { return commands; }

    public AdvancementManager func_191949_aK() { return advancementManager; }

    public LootTableManager func_200249_aQ() { return lootTableManager; }

    // isOnExecutionThread: the thread that made the server runs it here.
    public boolean func_213162_bc() { return Thread.currentThread() == serverThread; }

    // One server tick: ServerTickEvent START, every world ticks, ServerTickEvent END.
    public void func_71217_p(BooleanSupplier hasTimeLeft) {
        tickCounter++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Only the overworld ticks here; Minecraft ticks every loaded world.
        overworld.func_72835_b(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
