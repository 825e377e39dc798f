// Stand-in for Minecraft's LivingEntity (host): health, attributes, effects, equipment and the hurt/death path.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.CombatTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeModifierManager attributes = new AttributeModifierManager();
    private final Map<Effect, EffectInstance> activePotionsMap = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private final CombatTracker combatTracker;
    private float health;
    public int field_70737_aN;
    public int field_70725_aQ;
    public int field_70172_ad;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70759_as;
    public float field_70758_at;
    public float field_70702_br;
    public float field_70701_bs;
    public float field_191988_bg;
    protected boolean field_70703_bu;
    @Nullable
    private LivingEntity revengeTarget;
    @Nullable
    private DamageSource lastDamageSource;
    private Hand activeHand = Hand.MAIN_HAND;
    private ItemStack activeItemStack = ItemStack.field_190927_a;
    private int itemInUseCount;
    public boolean field_82175_bq;
    public float field_70733_aJ;
    public float field_70732_aI;
    public Hand field_184622_au;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        this.combatTracker = new CombatTracker(this);
        this.health = func_110138_aP();
    }

    @Override
    protected void func_70088_a() {
    }

    // ---- tick: LivingUpdateEvent, effects, motion ----
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        func_70636_d();
    }

    // livingTick: effects tick down, then the entity moves by its motion.
    public void func_70636_d() {
        func_70679_bo();
        func_184608_ct();
        this.field_70732_aI = field_70733_aJ;
        if (field_70737_aN > 0) field_70737_aN--;
        if (field_70172_ad > 0) field_70172_ad--;
        if (func_110143_aJ() <= 0 && !field_70128_L) field_70725_aQ++;
        func_213352_e(new Vector3d(field_70702_br, field_70701_bs, field_191988_bg));
    }

    /**
     * The travel vector is ignored and the entity just moves by its current motion, unlike
     * Minecraft, where travel turns that vector into motion and applies gravity and friction.
     */
    public void func_213352_e(Vector3d travelVector) {
        func_213315_a(MoverType.SELF, func_213322_ci());
    }

    protected void func_70679_bo() {
        Iterator<Effect> it = new ArrayList<>(activePotionsMap.keySet()).iterator();
        while (it.hasNext()) {
            Effect effect = it.next();
            EffectInstance inst = activePotionsMap.get(effect);
            if (inst == null) continue;
            if (!inst.func_76455_a(this)) {
                activePotionsMap.remove(effect);
                effect.func_111187_a(this, attributes, inst.func_76458_c());
            }
        }
    }

    // ---- health ----
    public float func_110143_aJ() { return health; }

    public void func_70606_j(float health) { this.health = Math.max(0.0F, Math.min(health, func_110138_aP())); }

    public float func_110138_aP() { return (float) func_233637_b_(Attributes.field_233818_a_); }

    @Override
    public boolean func_70089_S() { return !field_70128_L && func_110143_aJ() > 0.0F; }

    public boolean func_233643_dh_() { return func_110143_aJ() <= 0.0F; }

    public CombatTracker func_110142_aN() { return combatTracker; }

    @Nullable
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Armor, resistance and the hurt-resistance window are all skipped here: field_70172_ad is
        // set below but never checked, so repeat hits within 20 ticks land in full, unlike
        // Minecraft, which then deals only the part above the last hit; LivingDamageEvent is not
        // posted either.
        if (func_180431_b(source) || field_70128_L || func_110143_aJ() <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        float dealt = hurt.getAmount();
        if (dealt <= 0.0F) return false;
        this.lastDamageSource = source;
        if (source.func_76346_g() instanceof LivingEntity) revengeTarget = (LivingEntity) source.func_76346_g();
        combatTracker.func_76122_a(source, func_110143_aJ(), dealt);
        func_70606_j(func_110143_aJ() - dealt);
        this.field_70737_aN = 10;
        this.field_70172_ad = 20;
        if (func_110143_aJ() <= 0.0F) {
            if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return true;
            func_70645_a(source);
        }
        return true;
    }

    // onDeath: the entity is removed.
    public void func_70645_a(DamageSource cause) {
        // The entity is removed at once, with no drops or experience, unlike Minecraft, which
        // keeps the body for a death animation before removing it.
        func_70106_y();
    }

    public void func_233627_a_(float strength, double ratioX, double ratioZ) {
        // Knockback resistance is not applied in this stub, unlike Minecraft, which first scales
        // strength by one minus that attribute's value.
        if (strength <= 0.0F) return;
        Vector3d push = new Vector3d(ratioX, 0.0D, ratioZ).func_72432_b().func_186678_a(strength);
        Vector3d m = func_213322_ci();
        func_213293_j(m.field_72450_a / 2.0D - push.field_72450_a, func_233570_aj_() ? Math.min(0.4D, m.field_72448_b / 2.0D + strength) : m.field_72448_b, m.field_72449_c / 2.0D - push.field_72449_c);
    }

    @Nullable
    public LivingEntity func_70643_av() { return revengeTarget; }

    public void func_70604_c(@Nullable LivingEntity target) { this.revengeTarget = target; }

    public float func_70689_ay() { return (float) func_233637_b_(Attributes.field_233821_d_); }

    public Random func_70681_au() { return field_70146_Z; }

    public boolean func_70631_g_() { return false; }

    // isEntityUndead: no creature attribute is modelled, so a plain living entity is not undead.
    public boolean func_70662_br() { return false; }

    public void func_70637_d(boolean jumping) { this.field_70703_bu = jumping; }

    public HandSide func_184591_cq() { return HandSide.RIGHT; }

    // canAttack: any living target by default.
    public boolean func_213336_c(LivingEntity target) { return true; }

    public float func_70047_e() { return func_213302_cg() * 0.85F; }

    @Override
    public boolean func_70067_L() { return func_70089_S(); }

    @Nullable
    public ModifiableAttributeInstance func_110148_a(Attribute attribute) { return attributes.func_233779_a_(attribute); }

    public double func_233637_b_(Attribute attribute) { return attributes.func_233795_c_(attribute); }

    // ---- effects ----
    public boolean func_195064_c(EffectInstance instance) {
        // Every effect is accepted and true returned, unlike Minecraft, which returns false for an
        // effect the entity cannot take.
        EffectInstance old = activePotionsMap.get(instance.func_188419_a());
        if (old == null) {
            activePotionsMap.put(instance.func_188419_a(), instance);
            instance.func_188419_a().func_111185_a(this, attributes, instance.func_76458_c());
        } else if (old.func_199308_a(instance) && !field_70170_p.func_201670_d()) {
            // A changed effect is re-applied on the server: its end hook runs, then its start hook.
            old.func_188419_a().func_111187_a(this, attributes, old.func_76458_c());
            old.func_188419_a().func_111185_a(this, attributes, old.func_76458_c());
        }
        return true;
    }

    public boolean func_70644_a(Effect effect) { return activePotionsMap.containsKey(effect); }

    @Nullable
    public EffectInstance func_70660_b(Effect effect) { return activePotionsMap.get(effect); }

    public boolean func_195063_d(Effect effect) {
        EffectInstance removed = activePotionsMap.remove(effect);
        if (removed == null) return false;
        effect.func_111187_a(this, attributes, removed.func_76458_c());
        return true;
    }

    public Collection<EffectInstance> func_70651_bq() { return activePotionsMap.values(); }

    // ---- equipment ----
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        ItemStack s = equipment.get(slot);
        return s == null ? ItemStack.field_190927_a : s;
    }

    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
    }

    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }

    public ItemStack func_184592_cb() { return func_184586_b(Hand.OFF_HAND); }

    // ---- using items / swinging ----
    public void func_184598_c(Hand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        this.activeItemStack = stack;
        this.activeHand = hand;
        this.itemInUseCount = stack.func_77973_b().func_77626_a(stack);
    }

    // One tick of item use: the item's using tick, then finishing when the count runs out.
    protected void func_184608_ct() {
        if (!func_184587_cr()) return;
        ItemStack stack = activeItemStack;
        if (func_184586_b(activeHand) != stack) {
            func_184602_cz();
            return;
        }
        stack.func_77973_b().func_219972_a(field_70170_p, this, stack, itemInUseCount);
        if (--itemInUseCount <= 0 && !field_70170_p.func_201670_d()) {
            ItemStack result = stack.func_77973_b().func_77654_b(stack, field_70170_p, this);
            func_184602_cz();
            func_184611_a(activeHand, result);
        }
    }

    public int func_184612_cw() { return func_184587_cr() ? activeItemStack.func_77973_b().func_77626_a(activeItemStack) - itemInUseCount : 0; }

    // Releases the used item: the item hears how many ticks were left.
    public void func_184597_cx() {
        if (func_184587_cr()) activeItemStack.func_77973_b().func_77615_a(activeItemStack, field_70170_p, this, itemInUseCount);
        func_184602_cz();
    }

    public void func_184602_cy() { func_184597_cx(); }

    public boolean func_184587_cr() { return !activeItemStack.func_190926_b(); }

    public ItemStack func_184607_cu() { return activeItemStack; }

    public Hand func_184600_cs() { return activeHand; }

    public void func_184602_cz() {
        this.activeItemStack = ItemStack.field_190927_a;
        this.itemInUseCount = 0;
    }

    public float func_70678_g(float partialTicks) { return field_70732_aI + (field_70733_aJ - field_70732_aI) * partialTicks; }

    public void func_184609_a(Hand hand) { func_226292_a_(hand, false); }

    public void func_226292_a_(Hand hand, boolean updateSelf) {
        this.field_82175_bq = true;
        this.field_184622_au = hand;
    }

    // ---- NBT ----
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        nbt.func_74776_a("Health", health);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        if (nbt.func_74764_b("Health")) this.health = nbt.func_74760_g("Health");
    }
}
