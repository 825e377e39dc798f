// Stand-in for Forge's ForgeRegistries (host): the vanilla registries the mod registers into or reads.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.util.SoundEvent;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.ACTIVE.createVanilla("block", Block.class);
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.ACTIVE.createVanilla("item", Item.class);
    public static final IForgeRegistry<Effect> POTIONS = RegistryManager.ACTIVE.createVanilla("mob_effect", Effect.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = RegistryManager.ACTIVE.createVanilla("sound_event", SoundEvent.class);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = RegistryManager.ACTIVE.createVanilla("entity_type", ForgeRegistries.<EntityType<?>>type(EntityType.class));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = RegistryManager.ACTIVE.createVanilla("particle_type", ForgeRegistries.<ParticleType<?>>type(ParticleType.class));

    @SuppressWarnings("unchecked")
    private static <T> Class<T> type(Class<?> cls) {
        return (Class<T>) cls;
    }

    /** Host side: forces the registries above to exist. */
    static void init() {}
}
