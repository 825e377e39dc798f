/*
 * Checks that a sound played through the client's sound handler spawns an onomatopoeia particle in
 * the client world, and that this depends on a common config flag and on the local player having a
 * stand. Each test builds a fresh TestGame, sets the flag, plays a sound with the play helper and
 * counts the particles the test client world recorded. The first test turns the flag off for one
 * check and sets it back to true before it returns.
 */
package com.melvelia.rotp_nextalbum.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.melvelia.rotp_nextalbum.NextAlbumConfig;
import com.melvelia.rotp_nextalbum.TestGame;
import com.melvelia.rotp_nextalbum.init.InitParticles;
import com.melvelia.rotp_nextalbum.init.InitStands;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

class OnomatopoeiaTest {

    // A known sound played on the client spawns an onomatopoeia particle, only when the config allows it.
    @Test
    void knownSoundSpawnsParticleWhenEnabled() {
        TestGame game = new TestGame();
        // Gives the client player's power the STAND_BEACH_BOY stand; the second test runs the same
        // sound without this step.
        IStandPower.getPlayerStandPower(game.clientPlayer).givePower(InitStands.STAND_BEACH_BOY.get());
        NextAlbumConfig.Common common = NextAlbumConfig.getCommonConfig(true);
        common.onomatopoeiaParticlesEnabled.set(true);

        // A stone step sound adds exactly one particle, and its data must be the ONOMATOPOEIA
        // particle type.
        play(game, "block.stone.step");
        assertEquals(1, game.clientWorld.spawnedParticles.size());
        assertEquals(InitParticles.ONOMATOPOEIA.get(), game.clientWorld.spawnedParticles.get(0).data);

        // An explosion sound does not map to a particle here, so the count stays at 1 from the
        // step above.
        play(game, "entity.generic.explode");
        assertEquals(1, game.clientWorld.spawnedParticles.size());

        // With the flag off, the same stone step adds nothing and the count stays at 1.
        common.onomatopoeiaParticlesEnabled.set(false);
        play(game, "block.stone.step");
        assertEquals(1, game.clientWorld.spawnedParticles.size());
        common.onomatopoeiaParticlesEnabled.set(true);
    }

    // Without a stand the local player can't see stands, so no particle spawns.
    @Test
    void noParticleForPlayerWithoutStand() {
        TestGame game = new TestGame();
        NextAlbumConfig.getCommonConfig(true).onomatopoeiaParticlesEnabled.set(true);
        play(game, "block.stone.step");
        assertEquals(0, game.clientWorld.spawnedParticles.size());
    }

    /**
     * Builds a SimpleSound for the id in the minecraft namespace with these settings: BLOCKS
     * category, volume and pitch 1, not looping, no delay, linear attenuation at (1, 64, 1), not
     * relative. It then hands the sound to the Minecraft client's sound handler to play.
     */
    private static void play(TestGame game, String id) {
        game.mc.func_147118_V().func_147682_a(new SimpleSound(new ResourceLocation("minecraft", id), SoundCategory.BLOCKS,
                1F, 1F, false, 0, ISound.AttenuationType.LINEAR, 1, 64, 1, false));
    }
}
