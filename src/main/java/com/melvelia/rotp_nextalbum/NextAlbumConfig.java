/*
 * Declares the mod's settings through ForgeConfigSpec builders. The static block runs each
 * holder's constructor against a fresh builder and then builds the spec that MelveLia registers.
 * Game code reads values through the holder fields, and getCommonConfig hands out the single
 * COMMON holder.
 */
package com.melvelia.rotp_nextalbum;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's settings: common values (the game's rules, shared by server and client) and client-only
 * values (the local player's view).
 */
public class NextAlbumConfig {

    /**
     * Holder of the common entries; every field is final and is bound once by the constructor.
     */
    public static class Common {
        public final ForgeConfigSpec.BooleanValue onomatopoeiaParticlesEnabled;
        public final ForgeConfigSpec.BooleanValue standResolveAura;
        public final ForgeConfigSpec.BooleanValue resolveAuraOnSummon;
        public final ForgeConfigSpec.BooleanValue resolveAuraForAllStands;
        public final ForgeConfigSpec.BooleanValue lastActionForAllStands;
        public final ForgeConfigSpec.BooleanValue agingAuraMistParticles;
        public final ForgeConfigSpec.BooleanValue isSexPistolsHunger;
        public final ForgeConfigSpec.DoubleValue recoilMultiplier;

        /**
         * Private, so only the static block builds holders. Each define call adds one entry in the
         * order written, with the preceding comment text attached to it.
         */
        private Common(ForgeConfigSpec.Builder builder) {
            onomatopoeiaParticlesEnabled = builder
                    .comment("Show onomatopoeia particles for sounds.")
                    .define("onomatopoeiaParticlesEnabled", true);
            standResolveAura = builder
                    .comment("Show the resolve aura around Stand users.")
                    .define("standResolveAura", true);
            resolveAuraOnSummon = builder
                    .comment("Show the resolve aura only while the Stand is summoned.")
                    .define("resolveAuraOnSummon", false);
            resolveAuraForAllStands = builder
                    .comment("Show the resolve aura for every Stand, not only this mod's.")
                    .define("resolveAuraForAllStands", false);
            lastActionForAllStands = builder
                    .comment("Let every Stand user, not only this mod's, be downed instead of dying.")
                    .define("lastActionForAllStands", false);
            agingAuraMistParticles = builder
                    .comment("Show the mist particles of The Grateful Dead's aging aura.")
                    .define("agingAuraMistParticles", true);
            isSexPistolsHunger = builder
                    .comment("Sex Pistols get hungry and must be fed.")
                    .define("isSexPistolsHunger", true);
            recoilMultiplier = builder
                    .comment("Multiplier of the revolver's visual recoil.")
                    .defineInRange("recoilMultiplier", 1.0, 0.0, 5.0);
        }

        /**
         * Narrows the stored double to a float, so 2.5 becomes 2.5F. Like every value here, it can
         * only be read after Forge has loaded the config file.
         */
        public float getRecoilMultiplier() {
            return recoilMultiplier.get().floatValue();
        }
    }

    /**
     * Client-only settings for the held gun, which Forge loads only on the physical client.
     */
    public static class Client {
        public final ForgeConfigSpec.BooleanValue gunSway;
        public final ForgeConfigSpec.DoubleValue gunSwaySensitivity;
        public final ForgeConfigSpec.BooleanValue twoHandedFirstPerson;

        private Client(ForgeConfigSpec.Builder builder) {
            gunSway = builder
                    .comment("Sway the held gun with the camera's movement.")
                    .define("gunSway", true);
            gunSwaySensitivity = builder
                    .comment("How strongly the held gun sways.")
                    .defineInRange("gunSwaySensitivity", 1.0, 0.0, 3.0);
            twoHandedFirstPerson = builder
                    .comment("Hold the gun with both hands in first person.")
                    .define("twoHandedFirstPerson", true);
        }
    }

    static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Private: other code reaches it through getCommonConfig.
     */
    private static final Common COMMON;
    static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // Order matters here: each holder must define its entries before build() is called, or the
        // built spec would not contain them.
        ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
        COMMON = new Common(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();
    }

    /**
     * The common values as the given side sees them. In the one integrated game both sides hold the
     * same values.
     */
    public static Common getCommonConfig(boolean isClientSide) {
        // Both flag values return the same COMMON holder, because getCommonConfigInstance does not
        // read the flag.
        return getCommonConfigInstance(isClientSide);
    }

    public static Common getCommonConfigInstance(boolean isClientSide) {
        return COMMON;
    }
}
