// Stand-in for Minecraft's World (host): an entity list, a BlockPos -> BlockState map (air when absent), AABB queries.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IWorld {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> lightLevels = new HashMap<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final DimensionType dimensionType = new DimensionType(false);
    /**
     * Scheduled ticks are dropped, so a block never gets the tick it asks for.
     */
    private final ITickList<Block> pendingBlockTicks = new ITickList<Block>() {
        @Override
        public void func_205360_a(BlockPos pos, Block block, int delay) {
        }
    };
    private Biome biome = new Biome(Biome.Category.PLAINS, 0.8F);
    protected long gameTime;
    private boolean raining;

    private static final RegistryKey<World> OVERWORLD = RegistryKey.of(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));

    protected World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    public boolean func_201670_d() { return field_72995_K; }

    @Nullable
    public MinecraftServer func_73046_m() { return null; }

    // Every stand-in world is the overworld.
    public RegistryKey<World> func_234923_W_() { return OVERWORLD; }

    public long func_82737_E() { return gameTime; }

    public DimensionType func_230315_m_() { return dimensionType; }

    public Biome func_226691_t_(BlockPos pos) { return biome; }

    // Host-side: the one biome of this world.
    public void setHostBiome(Biome biome) { this.biome = biome; }

    // ---- entities ----
    // addEntity: posts EntityJoinWorldEvent (cancelled -> not added), then adds.
    public boolean func_217376_c(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        if (!entities.contains(entity)) entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    // Host-side: the world's entity list (removed entities stay until the next world tick).
    public List<Entity> getHostEntities() { return entities; }

    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : entities) if (e.func_145782_y() == id) return e;
        return null;
    }

    public List<? extends PlayerEntity> func_217369_A() {
        List<PlayerEntity> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof PlayerEntity) players.add((PlayerEntity) e);
        return players;
    }

    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        return func_175674_a(except, box, e -> true);
    }

    public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB box, @Nullable Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && !e.field_70128_L && e.func_174813_aQ().func_72326_a(box) && (filter == null || filter.test(e))) list.add(e);
        }
        return list;
    }

    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        return func_175647_a(type, box, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.field_70128_L && e.func_174813_aQ().func_72326_a(box) && (filter == null || filter.test((T) e))) list.add((T) e);
        }
        return list;
    }

    // ---- blocks ----
    @Override
    public BlockState func_180495_p(BlockPos pos) {
        // There is no height limit here: Minecraft gives void air outside the build height, while
        // this stub gives air or the stored state.
        BlockState s = blocks.get(pos.func_185334_h());
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }

    @Override
    public FluidState func_204610_c(BlockPos pos) { return func_180495_p(pos).func_204520_s(); }

    /**
     * Always null, since this stub keeps no tile entities; Minecraft returns the one at the
     * position.
     */
    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) { return null; }

    /**
     * Ignores flags, sends no updates and always returns true; Minecraft returns false when the
     * position is outside the world or the state is unchanged.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        if (state.func_196958_f()) blocks.remove(pos.func_185334_h());
        else blocks.put(pos.func_185334_h(), state);
        return true;
    }

    /**
     * dropBlock is ignored and no break effect is played; Minecraft drops the block's items when
     * it is true.
     */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        if (func_180495_p(pos).func_196958_f()) return false;
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    // Sky is visible when no block stands above the position in the block map.
    public boolean func_226660_f_(BlockPos pos) {
        for (BlockPos p : blocks.keySet()) {
            if (p.func_177958_n() == pos.func_177958_n() && p.func_177952_p() == pos.func_177952_p() && p.func_177956_o() > pos.func_177956_o()) return false;
        }
        return true;
    }

    public int func_201696_r(BlockPos pos) {
        Integer l = lightLevels.get(pos.func_185334_h());
        return l == null ? 15 : l;
    }

    // Host-side: sets the light level at a position (15 when never set).
    public void setHostLight(BlockPos pos, int light) { lightLevels.put(pos.func_185334_h(), light); }

    /**
     * raining is never set in this class, so this always gives false; Minecraft checks the
     * weather, the sky and the biome.
     */
    public boolean func_175727_C(BlockPos pos) { return raining && func_226660_f_(pos); }

    /**
     * Empty here; Minecraft updates the six neighbouring blocks.
     */
    public void func_195593_d(BlockPos pos, Block block) {
    }

    /**
     * Empty here; Minecraft passes the event to the block at pos.
     */
    public void func_175641_c(BlockPos pos, Block block, int eventId, int eventParam) {
    }

    public ITickList<Block> func_205220_G_() { return pendingBlockTicks; }

    public void func_217378_a(@Nullable PlayerEntity player, int type, BlockPos pos, int data) {
    }

    // rayTraceBlocks: walks the voxels along the segment and returns the first block (or fluid) shape hit.
    public BlockRayTraceResult func_217299_a(RayTraceContext ctx) {
        Vector3d start = ctx.func_222253_b();
        Vector3d end = ctx.func_222250_a();
        Vector3d d = end.func_178788_d(start);
        int x = MathHelper.func_76128_c(start.field_72450_a), y = MathHelper.func_76128_c(start.field_72448_b), z = MathHelper.func_76128_c(start.field_72449_c);
        int ex = MathHelper.func_76128_c(end.field_72450_a), ey = MathHelper.func_76128_c(end.field_72448_b), ez = MathHelper.func_76128_c(end.field_72449_c);
        int sx = d.field_72450_a > 0 ? 1 : -1, sy = d.field_72448_b > 0 ? 1 : -1, sz = d.field_72449_c > 0 ? 1 : -1;
        double tdx = d.field_72450_a == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.field_72450_a);
        double tdy = d.field_72448_b == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.field_72448_b);
        double tdz = d.field_72449_c == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.field_72449_c);
        double tmx = d.field_72450_a == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - start.field_72450_a : start.field_72450_a - x);
        double tmy = d.field_72448_b == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - start.field_72448_b : start.field_72448_b - y);
        double tmz = d.field_72449_c == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - start.field_72449_c : start.field_72449_c - z);
        // Stops after 4096 voxels and reports a miss, where Minecraft walks the whole segment.
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockRayTraceResult hit = hitAt(ctx, pos, start, end);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tmx < tmy && tmx < tmz) { x += sx; tmx += tdx; }
            else if (tmy < tmz) { y += sy; tmy += tdy; }
            else { z += sz; tmz += tdz; }
            if (Math.min(tmx, Math.min(tmy, tmz)) > 1.0D + tdx + tdy + tdz) break;
        }
        Direction face = Math.abs(d.field_72450_a) >= Math.abs(d.field_72448_b) && Math.abs(d.field_72450_a) >= Math.abs(d.field_72449_c)
                ? (d.field_72450_a > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(d.field_72448_b) >= Math.abs(d.field_72449_c) ? (d.field_72448_b > 0 ? Direction.DOWN : Direction.UP)
                : (d.field_72449_c > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockRayTraceResult.func_216352_a(end, face, new BlockPos(end));
    }

    @Nullable
    private BlockRayTraceResult hitAt(RayTraceContext ctx, BlockPos pos, Vector3d start, Vector3d end) {
        BlockState state = func_180495_p(pos);
        BlockRayTraceResult best = null;
        if (!state.func_196958_f()) best = ctx.func_222251_a(state, this, pos).func_212433_a(start, end, pos);
        FluidState fluid = func_204610_c(pos);
        if (!fluid.func_206888_e()) {
            BlockRayTraceResult f = ctx.func_222252_a(fluid, this, pos).func_212433_a(start, end, pos);
            if (f != null && (best == null || start.func_72436_e(f.func_216347_e()) < start.func_72436_e(best.func_216347_e()))) best = f;
        }
        return best;
    }

    // ---- sounds (recorded) and particles (nothing drawn) ----
    public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void func_184133_a(@Nullable PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(sound);
    }

    // Host-side: every sound played in this world, in order.
    public List<SoundEvent> getHostPlayedSounds() { return playedSounds; }

    public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void func_195590_a(IParticleData particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
    }
}
