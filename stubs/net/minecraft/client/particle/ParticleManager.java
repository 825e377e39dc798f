// Stand-in for Minecraft's ParticleManager (host): particle factories by type, the live particles, and their ticking; nothing is drawn.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;

public class ParticleManager {
    private final Map<ParticleType<?>, IParticleFactory<?>> factories = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientWorld world;

    /** registerFactory with a sprite set: the factory is made at once with a one-sprite stand-in set */
    public <T extends IParticleData> void func_215234_a(ParticleType<T> type, IParticleMetaFactory<T> metaFactory) {
        factories.put(type, metaFactory.create(new SpriteSet()));
    }

    /** clearEffects: sets the world particles belong to */
    public void func_215229_a(@Nullable ClientWorld world) {
        this.world = world;
        particles.clear();
    }

    /** addParticle: makes it through its factory and keeps it; null when no factory is registered */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle func_199280_a(IParticleData data, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        followWorld();
        IParticleFactory<IParticleData> factory = (IParticleFactory<IParticleData>) factories.get(data.func_197554_b());
        if (factory == null || world == null) {
            return null;
        }
        Particle particle = factory.func_199234_a(data, world, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            // Kept at once and without limit here; Minecraft queues it for the next tick and keeps
            // at most 16384 per render type.
            particles.add(particle);
        }
        return particle;
    }

    /** tick: ticks every particle and drops the dead ones */
    public void func_187341_a() {
        followWorld();
        for (Particle particle : new ArrayList<>(particles)) {
            particle.func_189213_a();
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            if (!it.next().func_187113_k()) {
                it.remove();
            }
        }
    }

    /** particles belong to the client's current world; a new world starts with none */
    private void followWorld() {
        ClientWorld current = Minecraft.func_71410_x().field_71441_e;
        if (current != world) {
            func_215229_a(current);
        }
    }

    public interface IParticleMetaFactory<T extends IParticleData> {
        IParticleFactory<T> create(IAnimatedSprite sprite);
    }

    /** one blank sprite for every frame */
    static final class SpriteSet implements IAnimatedSprite {
        private final TextureAtlasSprite sprite = new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno"));

        @Override
        public TextureAtlasSprite func_217591_a(int age, int maxAge) {
            return sprite;
        }

        @Override
        public TextureAtlasSprite func_217590_a(Random rand) {
            return sprite;
        }
    }
}
