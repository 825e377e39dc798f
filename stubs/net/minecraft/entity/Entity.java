// Stand-in for Minecraft's Entity (host): only the members this mod calls; moves by its motion, no collision physics.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private int entityId = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    public World field_70170_p;
    protected final EntityDataManager field_70180_af;
    protected final Random field_70146_Z = new Random();
    private Vector3d positionVec = Vector3d.field_186680_a;
    private Vector3d motion = Vector3d.field_186680_a;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private float width;
    private float height;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public int field_70173_aa;
    public boolean field_70128_L;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public boolean field_70133_I;
    public float field_70143_R;
    public float field_70140_Q;
    public float field_70141_P;
    public boolean field_70160_al;
    public boolean field_70145_X;
    private boolean invulnerable;
    /**
     * These flags sit in a plain field here, not in synced entity data as in Minecraft, so they
     * never reach another side.
     */
    private int flags;
    public boolean field_70158_ak;
    private boolean noGravity;
    private int fireTicks;
    private Pose pose = Pose.STANDING;
    private CompoundNBT persistentData;
    @Nullable
    private Entity ridingEntity;

    public EntityType<?> func_200600_R() { return type; }

    public Entity(EntityType<?> type, World world) {
        super(Entity.class);
        this.type = type;
        this.field_70170_p = world;
        if (type != null) {
            this.width = type.func_220333_h();
            this.height = type.func_220334_j();
        }
        this.field_70180_af = new EntityDataManager(this);
        func_70088_a();
        func_70107_b(0, 0, 0);
        gatherCapabilities();
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(CompoundNBT nbt);

    protected abstract void func_213281_b(CompoundNBT nbt);

    public int func_145782_y() { return entityId; }

    public void func_145769_d(int id) { this.entityId = id; }

    public UUID func_110124_au() { return uuid; }

    public void func_184221_a(UUID uuid) { this.uuid = uuid; }

    public EntityDataManager func_184212_Q() { return field_70180_af; }

    @Nullable
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    // ---- tick ----
    public void func_70071_h_() {
        func_70030_z();
    }

    public void func_70030_z() {
        this.field_70169_q = func_226277_ct_();
        this.field_70167_r = func_226278_cu_();
        this.field_70166_s = func_226281_cx_();
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        // This stub only counts fire down, while Minecraft's base tick also deals burning damage
        // and handles water, lava and portals.
        if (fireTicks > 0) fireTicks--;
        this.field_70173_aa++;
    }

    // Moves by the given offset; no collision with blocks.
    public void func_213315_a(MoverType type, Vector3d offset) {
        func_70107_b(func_226277_ct_() + offset.field_72450_a, func_226278_cu_() + offset.field_72448_b, func_226281_cx_() + offset.field_72449_c);
    }

    // ---- position ----
    public Vector3d func_213303_ch() { return positionVec; }

    public double func_226277_ct_() { return positionVec.field_72450_a; }

    public double func_226278_cu_() { return positionVec.field_72448_b; }

    public double func_226281_cx_() { return positionVec.field_72449_c; }

    public double func_226283_e_(double scale) { return func_226278_cu_() + func_213302_cg() * scale; }

    // Random points within the width (x/z, scaled) or height (y) of the entity.
    public double func_226282_d_(double scale) { return func_226277_ct_() + func_213311_cf() * (2.0D * field_70146_Z.nextDouble() - 1.0D) * scale; }

    public double func_226287_g_(double scale) { return func_226281_cx_() + func_213311_cf() * (2.0D * field_70146_Z.nextDouble() - 1.0D) * scale; }

    public double func_226279_cv_() { return func_226283_e_(field_70146_Z.nextDouble()); }

    public BlockPos func_233580_cy_() {
        return new BlockPos(MathHelper.func_76128_c(func_226277_ct_()), MathHelper.func_76128_c(func_226278_cu_()), MathHelper.func_76128_c(func_226281_cx_()));
    }

    public void func_70107_b(double x, double y, double z) {
        this.positionVec = new Vector3d(x, y, z);
        double hw = func_213311_cf() / 2.0;
        this.boundingBox = new AxisAlignedBB(x - hw, y, z - hw, x + hw, y + func_213302_cg(), z + hw);
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        func_70012_b(x, y, z, yaw, pitch);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public AxisAlignedBB func_174813_aQ() { return boundingBox; }

    public float func_213311_cf() { return width; }

    public float func_213302_cg() { return height; }

    public float func_70047_e() { return func_213302_cg() * 0.85F; }

    public double func_226280_cw_() { return func_226278_cu_() + func_70047_e(); }

    public Vector3d func_174824_e(float partialTicks) {
        double x = field_70169_q + (func_226277_ct_() - field_70169_q) * partialTicks;
        double y = field_70167_r + (func_226278_cu_() - field_70167_r) * partialTicks + func_70047_e();
        double z = field_70166_s + (func_226281_cx_() - field_70166_s) * partialTicks;
        return new Vector3d(x, y, z);
    }

    public Vector3d func_242282_l(float partialTicks) {
        double x = field_70169_q + (func_226277_ct_() - field_70169_q) * partialTicks;
        double y = field_70167_r + (func_226278_cu_() - field_70167_r) * partialTicks;
        double z = field_70166_s + (func_226281_cx_() - field_70166_s) * partialTicks;
        return new Vector3d(x, y, z);
    }

    // ---- motion ----
    public Vector3d func_213322_ci() { return motion; }

    public void func_213317_d(Vector3d motion) { this.motion = motion; }

    public void func_213293_j(double x, double y, double z) { this.motion = new Vector3d(x, y, z); }

    public void func_70018_K() { this.field_70133_I = true; }

    public boolean func_189652_ae() { return noGravity; }

    public void func_189654_d(boolean noGravity) { this.noGravity = noGravity; }

    // ---- look ----
    public Vector3d func_70040_Z() { return func_70676_i(1.0F); }

    public Vector3d func_70676_i(float partialTicks) {
        float pitch = partialTicks == 1.0F ? field_70125_A : field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
        float yaw = partialTicks == 1.0F ? field_70177_z : field_70126_B + (field_70177_z - field_70126_B) * partialTicks;
        return func_174806_f(pitch, yaw);
    }

    protected final Vector3d func_174806_f(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        double cp = Math.cos(p);
        return new Vector3d(Math.sin(y) * cp, -Math.sin(p), Math.cos(y) * cp);
    }

    // ---- distance ----
    public float func_70032_d(Entity other) { return (float) Math.sqrt(func_70068_e(other)); }

    public double func_70068_e(Entity other) { return func_195048_a(other.func_213303_ch()); }

    public double func_70092_e(double x, double y, double z) {
        double dx = func_226277_ct_() - x, dy = func_226278_cu_() - y, dz = func_226281_cx_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_195048_a(Vector3d v) { return func_70092_e(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    // ---- state ----
    // Entity flags by bit: 1 sneaking, 3 sprinting, 4 swimming, 5 invisible, 6 glowing.
    protected boolean func_70083_f(int flag) { return (flags & (1 << flag)) != 0; }

    protected void func_70052_a(int flag, boolean set) {
        if (set) flags |= 1 << flag;
        else flags &= ~(1 << flag);
    }

    // Collides like a block (boats, minecarts): none here.
    public boolean func_241845_aY() { return false; }

    // The spawn packet for clients; there is no connection to send it over in one JVM.
    @Nullable
    public IPacket<?> func_213297_N() { return null; }

    public boolean func_70089_S() { return !field_70128_L; }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_225608_bj_() { return func_70083_f(1); }

    public void func_226284_e_(boolean sneaking) { func_70052_a(1, sneaking); }

    public boolean func_70051_ag() { return func_70083_f(3); }

    public void func_70031_b(boolean sprinting) { func_70052_a(3, sprinting); }

    public void func_184224_h(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean func_180431_b(DamageSource source) {
        return invulnerable && !"outOfWorld".equals(source.func_76355_l()) && !source.func_180136_u();
    }

    public boolean func_82150_aj() { return func_70083_f(5); }

    public boolean func_225510_bt_() { return func_70083_f(6); }

    public boolean func_70027_ad() { return fireTicks > 0; }

    /**
     * This stub gives living entities no Fire Protection reduction, unlike Minecraft.
     */
    public void func_70015_d(int seconds) { this.fireTicks = Math.max(fireTicks, seconds * 20); }

    public Pose func_213283_Z() { return pose; }

    public boolean func_213453_ef() { return pose == Pose.CROUCHING; }

    public void func_213301_b(Pose pose) { this.pose = pose; }

    public boolean func_233570_aj_() { return field_70122_E; }

    // In water / lava: the fluid in the block map at the entity's position.
    public boolean func_70090_H() { return field_70170_p != null && field_70170_p.func_204610_c(func_233580_cy_()).func_206884_a(FluidTags.field_206959_a); }

    public boolean func_180799_ab() { return field_70170_p != null && field_70170_p.func_204610_c(func_233580_cy_()).func_206884_a(FluidTags.field_206960_b); }

    // isWet: in water or out in the rain.
    public boolean func_203008_ap() { return func_70090_H() || (field_70170_p != null && field_70170_p.func_175727_C(func_233580_cy_())); }

    public void func_204711_a(boolean swimming) { func_70052_a(4, swimming); }

    // recalculateSize: the box follows the current size.
    public void func_213323_x_() { func_70107_b(func_226277_ct_(), func_226278_cu_(), func_226281_cx_()); }

    public boolean func_70067_L() { return false; }

    public float func_70111_Y() { return 0.0F; }

    /**
     * This stub always returns true, while Minecraft compares the distance with a limit derived
     * from the bounding box size.
     */
    public boolean func_70112_a(double distance) { return true; }

    public boolean func_70028_i(Entity other) { return this == other; }

    public boolean func_70097_a(DamageSource source, float amount) {
        // This stub returns true for any damage the entity is not invulnerable to and marks no
        // velocity change. Minecraft's base Entity marks the velocity change and returns false.
        return !func_180431_b(source);
    }

    // ---- sounds ----
    public SoundCategory func_184176_by() { return SoundCategory.NEUTRAL; }

    // Posts PlaySoundAtEntityEvent; unless cancelled the (possibly changed) sound is played at the entity.
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        PlaySoundAtEntityEvent event = new PlaySoundAtEntityEvent(this, sound, func_184176_by(), volume, pitch);
        // This stub does no silent check before playing, unlike Minecraft, which skips silent
        // entities.
        if (MinecraftForge.EVENT_BUS.post(event) || event.getSound() == null) return;
        field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), event.getSound(), event.getCategory(), event.getVolume(), event.getPitch());
    }

    // ---- riding ----
    @Nullable
    public Entity func_184187_bx() { return ridingEntity; }

    public boolean func_184218_aH() { return ridingEntity != null; }

    public Entity func_184208_bv() {
        Entity e = this;
        while (e.ridingEntity != null) e = e.ridingEntity;
        return e;
    }

    public boolean func_184223_x(Entity other) { return func_184208_bv() == other.func_184208_bv(); }

    // ---- names ----
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(type == null ? getClass().getSimpleName() : type.toString());
    }

    public ITextComponent func_145748_c_() { return func_200200_C_(); }

    @Nullable

    public void func_145747_a(ITextComponent message, UUID sender) { }

    // ---- NBT ----
    public CompoundNBT getPersistentData() {
        if (persistentData == null) persistentData = new CompoundNBT();
        return persistentData;
    }

    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // These separate keys differ from Minecraft's "Pos", "Motion" and "Rotation" lists, and
        // this stub writes no fire, air, fall distance or on-ground entries.
        nbt.func_74780_a("PosX", func_226277_ct_());
        nbt.func_74780_a("PosY", func_226278_cu_());
        nbt.func_74780_a("PosZ", func_226281_cx_());
        nbt.func_74780_a("MotionX", motion.field_72450_a);
        nbt.func_74780_a("MotionY", motion.field_72448_b);
        nbt.func_74780_a("MotionZ", motion.field_72449_c);
        nbt.func_74776_a("Yaw", field_70177_z);
        nbt.func_74776_a("Pitch", field_70125_A);
        nbt.func_186854_a("UUID", uuid);
        nbt.func_74757_a("NoGravity", noGravity);
        nbt.func_74757_a("Invulnerable", invulnerable);
        if (persistentData != null) nbt.func_218657_a("ForgeData", persistentData.func_74737_b());
        func_213281_b(nbt);
        return nbt;
    }

    // ---- Forge additions ----
    // Forge hooks when the entity joins / leaves a world.
    public void onAddedToWorld() { }

    public void onRemovedFromWorld() { }

    public EntityClassification getClassification(boolean forSpawnCount) {
        return type == null ? EntityClassification.MISC : type.func_220339_d();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + entityId + "]";
    }
}
