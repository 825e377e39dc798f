// Stand-in for JoJo's JojoModUtil (util): ray traces from an entity's eyes and stand users' voice lines.
package com.github.standobyte.jojo.util.mod;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class JojoModUtil {

    // Nearest hit along the entity's look: a filtered entity (box grown by size) or a non-air block; a miss otherwise.
    public static RayTraceResult rayTrace(Entity entity, double distance, @Nullable Predicate<Entity> entityFilter, double size) {
        return rayTraceMultipleEntities(entity, distance, entityFilter, RayTraceContext.BlockMode.COLLIDER, size, size)[0];
    }

    // Returns the nearest hit first (the only one here: block or entity, whichever is closer).
    public static RayTraceResult[] rayTraceMultipleEntities(Entity entity, double distance, @Nullable Predicate<Entity> entityFilter,
            RayTraceContext.BlockMode blockMode, double sizeIncrease, double sizeCone) {
        World world = entity.field_70170_p;
        Vector3d start = entity.func_174824_e(1.0F);
        Vector3d look = entity.func_70040_Z();
        Vector3d end = start.func_178787_e(look.func_186678_a(distance));

        BlockRayTraceResult blockHit = rayTraceBlocks(world, start, look, distance);
        double maxDist = blockHit != null ? start.func_72438_d(blockHit.func_216347_e()) : distance;

        Entity closest = null;
        Vector3d closestHit = null;
        double closestDist = maxDist;
        AxisAlignedBB searchBox = entity.func_174813_aQ().func_216361_a(look.func_186678_a(distance)).func_186662_g(1.0 + sizeIncrease);
        List<Entity> candidates = world.func_72839_b(entity, searchBox);
        for (Entity candidate : candidates) {
            if (entityFilter != null && !entityFilter.test(candidate)) {
                continue;
            }
            AxisAlignedBB box = candidate.func_174813_aQ().func_186662_g(sizeIncrease);
            Optional<Vector3d> hit = box.func_216365_b(start, end);
            if (box.func_72318_a(start)) {
                hit = Optional.of(start);
            }
            if (hit.isPresent()) {
                double dist = start.func_72438_d(hit.get());
                if (dist <= closestDist) {
                    closest = candidate;
                    closestHit = hit.get();
                    closestDist = dist;
                }
            }
        }
        if (closest != null) {
            return new RayTraceResult[] { new EntityRayTraceResult(closest, closestHit) };
        }
        if (blockHit != null) {
            return new RayTraceResult[] { blockHit };
        }
        return new RayTraceResult[] { BlockRayTraceResult.func_216352_a(end, facing(look.field_72450_a, look.field_72448_b, look.field_72449_c), new BlockPos(end)) };
    }

    // Steps along the ray a tenth of a block at a time until a non-air block is met.
    @Nullable
    private static BlockRayTraceResult rayTraceBlocks(World world, Vector3d start, Vector3d look, double distance) {
        BlockPos last = null;
        for (double d = 0; d <= distance; d += 0.1) {
            Vector3d point = start.func_178787_e(look.func_186678_a(d));
            BlockPos pos = new BlockPos(point);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            if (!world.func_180495_p(pos).func_196958_f()) {
                Direction face = facing(-look.field_72450_a, -look.field_72448_b, -look.field_72449_c);
                return new BlockRayTraceResult(point, face, pos, false);
            }
        }
        return null;
    }

    // The direction closest to the vector.
    private static Direction facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // The user says the line: the sound plays at the user for everyone around.
    public static void sayVoiceLine(LivingEntity user, SoundEvent sound) {
        if (user == null || sound == null) {
            return;
        }
        user.field_70170_p.func_184148_a(null, user.func_226277_ct_(), user.func_226278_cu_(), user.func_226281_cx_(),
                sound, SoundCategory.VOICE, 1.0F, 1.0F);
    }
}
