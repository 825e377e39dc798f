// Stand-in for Minecraft's EntityType (host): a factory with size and classification.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final float width;
    private final float height;

    public EntityType(IFactory<T> factory, EntityClassification classification, float width, float height) {
        this.factory = factory;
        this.classification = classification;
        this.width = width;
        this.height = height;
    }

    public T func_200721_a(World world) { return factory.create(this, world); }

    public float func_220333_h() { return width; }

    public float func_220334_j() { return height; }

    public EntityClassification func_220339_d() { return classification; }

    @Override
    public String toString() {
        return getRegistryName() == null ? "entity" : getRegistryName().toString();
    }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(IFactory<T> factory, EntityClassification classification) {
            this.factory = factory;
            this.classification = classification;
        }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>(factory, classification);
        }

        public Builder<T> func_220321_a(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The id is ignored in this stub, unlike Minecraft, whose build uses it to look up a
         * data-fixer type for the entity.
         */
        public EntityType<T> func_206830_a(String id) {
            return new EntityType<>(factory, classification, width, height);
        }
    }
}
