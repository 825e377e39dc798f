// Stand-in for Minecraft's PlayerEntity (host): inventory-backed equipment, abilities, stats, chat and the player tick events.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.Stat;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class PlayerEntity extends LivingEntity {
    private final String name;
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final Container field_71069_bz = new Container();
    public Container field_71070_bA;
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public float field_71107_bF;
    public float field_71109_bG;
    private final Map<Object, Integer> stats = new HashMap<>();
    private final List<ITextComponent> receivedMessages = new ArrayList<>();
    private final List<ITextComponent> statusMessages = new ArrayList<>();
    private HandSide primaryHand = HandSide.RIGHT;
    private int cooldownTicks;
    @Nullable
    private ITextComponent displayName;
    @Nullable
    private Pose forcedPose;

    // Host-side: players have no EntityType here; the UUID is the offline-mode one made from the name.
    public PlayerEntity(World world, String name) {
        super((EntityType<? extends LivingEntity>) null, world);
        this.name = name;
        func_184221_a(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < field_71071_by.func_70302_i_(); i++) field_71069_bz.field_75151_b.add(new Slot(field_71071_by, i, 0, 0));
        for (int i = 0; i < field_71069_bz.field_75151_b.size(); i++) field_71069_bz.field_75151_b.get(i).field_75222_d = i;
        this.field_71070_bA = field_71069_bz;
    }

    @Override
    public float func_213311_cf() { return 0.6F; }

    /**
     * Width, height and eye height stay fixed whatever the pose, unlike Minecraft, where crouching
     * gives 1.5 and 1.27 and swimming 0.6 and 0.4.
     */
    @Override
    public float func_213302_cg() { return 1.8F; }

    @Override
    public float func_70047_e() { return 1.62F; }

    // Posts PlayerTickEvent START, runs the living tick, posts END.
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        if (cooldownTicks < Integer.MAX_VALUE) cooldownTicks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void func_70636_d() {
        field_71071_by.func_70429_k();
        if (forcedPose != null) func_213301_b(forcedPose);
        super.func_70636_d();
    }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(name); }

    @Override
    public SoundCategory func_184176_by() { return SoundCategory.PLAYERS; }

    // Display name as Forge makes it: PlayerEvent.NameFormat may replace the plain name.
    @Override
    public ITextComponent func_145748_c_() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }

    public void refreshDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, func_200200_C_());
        MinecraftForge.EVENT_BUS.post(event);
        this.displayName = event.getDisplayname();
    }

    // ---- equipment lives in the inventory ----
    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        return field_71071_by.func_70301_a(inventoryIndex(slot));
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        field_71071_by.func_70299_a(inventoryIndex(slot), stack);
    }

    private int inventoryIndex(EquipmentSlotType slot) {
        switch (slot) {
            case MAINHAND: return field_71071_by.field_70461_c;
            case OFFHAND: return PlayerInventory.OFFHAND_SLOT;
            default: return PlayerInventory.ARMOR_START + slot.func_188454_b();
        }
    }

    @Override
    public HandSide func_184591_cq() { return primaryHand; }

    // Teams are not modelled: any player may attack any other.
    public boolean func_96122_a(PlayerEntity other) { return true; }

    @Nullable
    public Pose getForcedPose() { return forcedPose; }

    public void setForcedPose(@Nullable Pose pose) {
        this.forcedPose = pose;
        if (pose != null) func_213301_b(pose);
    }

    // ---- abilities / game mode ----
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }

    public boolean func_175149_v() { return false; }

    public float func_184817_da() { return (float) func_233637_b_(Attributes.field_233828_k_); }

    // ---- attack cooldown: ticks since the last reset, scaled by attack speed ----
    public float func_184825_o(float adjustTicks) {
        float period = (float) (1.0D / func_233637_b_(Attributes.field_233825_h_) * 20.0D);
        return Math.max(0.0F, Math.min(1.0F, (cooldownTicks + adjustTicks) / period));
    }

    public void func_184821_cY() { this.cooldownTicks = 0; }

    // ---- items ----
    public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_70441_a(stack); }

    // Drops a copy of the stack at the player's eyes into the world.
    @Nullable
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // The drop gets no motion, records no thrower even with traceItem, and posts no
        // ItemTossEvent, unlike Forge's player drop.
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
        item.func_174867_a(40);
        field_70170_p.func_217376_c(item);
        return item;
    }

    // ---- stats ----
    public void func_71029_a(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public void func_195066_a(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }

    // ---- chat ----
    @Override
    public void func_145747_a(ITextComponent message, UUID sender) { receivedMessages.add(message); }

    public void func_146105_b(ITextComponent message, boolean actionBar) { statusMessages.add(message); }

    // Host-side: chat messages this player received.
    public List<ITextComponent> getReceivedMessages() { return receivedMessages; }

    // Host-side: status (action bar) messages this player received.
    public List<ITextComponent> getStatusMessages() { return statusMessages; }
}
