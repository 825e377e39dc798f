// Stand-in for Minecraft's Blocks (host): the blocks the mod names, plus water and lava for fluid checks.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;

/**
 * Registers only eleven vanilla blocks, keyed by their minecraft ids, and keeps almost none of
 * their behaviour. Slime block, cobweb, ice and magma block are plain Block objects here.
 * Minecraft gives each of them its own subclass (SlimeBlock, WebBlock, IceBlock, MagmaBlock), so
 * bouncing, slowing, melting and burning are all absent.
 */
public class Blocks {
    private static final Map<ResourceLocation, Block> BY_NAME = new HashMap<>();

    public static final Block field_150350_a = register("air", new AirBlock(AbstractBlock.Properties.func_200945_a(Material.field_151579_a)));
    public static final Block field_150348_b = register("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
    public static final Block field_150355_j = register("water", new FlowingFluidBlock(Fluids.field_204546_a, AbstractBlock.Properties.func_200945_a(Material.field_151586_h).func_200943_b(100.0F)));
    public static final Block field_150454_av = register("iron_door", new DoorBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(5.0F)));
    public static final Block field_180400_cw = register("iron_trapdoor", new TrapDoorBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(5.0F)));
    public static final Block field_180399_cE = register("slime_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151571_B).func_200941_a(0.8F)));
    public static final Block field_196553_aF = register("cobweb", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151569_G).func_200942_a().func_200943_b(4.0F)));
    public static final Block field_150432_aD = register("ice", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151588_w).func_200941_a(0.98F).func_200943_b(0.5F)));
    public static final Block field_150403_cj = register("packed_ice", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151598_x).func_200941_a(0.98F).func_200943_b(0.5F)));
    public static final Block field_205164_gk = register("blue_ice", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151598_x).func_200941_a(0.989F).func_200943_b(2.8F)));
    public static final Block field_196814_hQ = register("magma_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(0.5F)));

    private static Block register(String name, Block block) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        block.setRegistryName(id);
        BY_NAME.put(id, block);
        return block;
    }

    /** Host side: a vanilla block of this stand-in by registry name, or null. */
    @Nullable
    public static Block byName(ResourceLocation id) { return BY_NAME.get(id); }
}
