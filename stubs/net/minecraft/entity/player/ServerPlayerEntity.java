// Stand-in for Minecraft's ServerPlayerEntity (host): a player of the server world with game mode and advancements.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;

public class ServerPlayerEntity extends PlayerEntity {
    public final MinecraftServer field_71133_b;
    public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();
    public ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    // Host-side: a test joins it with world.func_217376_c(player) and PlayerList.addPlayer(player).
    public ServerPlayerEntity(ServerWorld world, String name) {
        super(world, name);
        this.field_71133_b = world.func_73046_m();
    }

    public PlayerAdvancements func_192039_O() { return advancements; }

    public void func_71033_a(GameType type) {
        field_71134_c.func_73076_a(type);
        // Only the creative flag follows the mode here; Minecraft also sets flying,
        // invulnerability and build rights and sends them to the client.
        field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
    }

    // drop(boolean), the drop key as Forge runs it: the item may refuse (onDroppedByPlayer); otherwise the stack
    // leaves the selected slot and is tossed through ItemTossEvent, and a cancelled toss never spawns.
    public boolean func_225609_n_(boolean dropStack) {
        ItemStack selected = field_71071_by.func_70301_a(field_71071_by.field_70461_c);
        if (selected.func_190926_b() || !selected.func_77973_b().onDroppedByPlayer(selected, this)) return false;
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(),
                selected.func_77979_a(dropStack ? selected.func_190916_E() : 1));
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return false;
        field_70170_p.func_217376_c(item);
        return true;
    }

    @Override
    public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }

    @Override
    public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }
}
