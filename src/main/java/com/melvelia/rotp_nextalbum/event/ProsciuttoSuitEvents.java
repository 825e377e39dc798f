/*
 * Applies the Prosciutto suit's shadow state to gameplay events, with ProsciuttoShadowUtil holding
 * the state and rules. A server-side end-of-tick hook advances that state, while the other
 * handlers read isShadow to hide the display name, mute or quiet sounds, cut visibility and make
 * mobs drop their targets. Hits from either side record a combat mark. The shadow flag and
 * last-combat value live in the player's persistent NBT and are copied across non-death clones.
 * Login, dimension change and tracking start each push the state out through
 * ProsciuttoShadowSyncPacket.
 */
package com.melvelia.rotp_nextalbum.event;

import com.melvelia.rotp_nextalbum.network.ProsciuttoShadowSyncPacket;
import com.melvelia.rotp_nextalbum.util.ProsciuttoShadowUtil;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles special Prosciutto's Suit shadow mode synchronization and effects.
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProsciuttoSuitEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only at the END phase and only on the server world, so the util's state is advanced
        // once per tick and never from the client copy of the player.
        if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.func_201670_d()) {
            ProsciuttoShadowUtil.tick(event.player);
        }
    }

    /**
     * Causes shadow players to have unknown name display.
     */
    @SubscribeEvent
    public static void onPlayerNameFormat(PlayerEvent.NameFormat event) {
        if (ProsciuttoShadowUtil.isShadow(event.getPlayer())) {
            // Replaces the shown name with a translated placeholder key, so other players do not
            // see who is in shadow mode.
            event.setDisplayname(new TranslationTextComponent("nextalbum.prosciutto_suit.unknown"));
        }
    }

    /**
     * Shows shadow players by their plain name in the tab list.
     */
    @SubscribeEvent
    public static void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (ProsciuttoShadowUtil.isShadow(event.getPlayer())) {
            // Takes the entity's own name rather than its display name, so the placeholder set in
            // onPlayerNameFormat does not carry into the tab list.
            event.setDisplayName(event.getPlayer().func_200200_C_());
        }
    }

    /**
     * Silences the footsteps of shadow players and quiets their other sounds.
     */
    @SubscribeEvent
    public static void onPlaySoundAtEntity(PlaySoundAtEntityEvent event) {
        // Only sounds emitted by players are touched; sounds from any other entity pass through
        // unchanged.
        if (!(event.getEntity() instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity) event.getEntity();
        // Non-shadow players, sounds outside the PLAYERS category, and events whose sound another
        // listener already nulled all return early; the null check keeps the name lookup below
        // from failing.
        if (!ProsciuttoShadowUtil.isShadow(player) || event.getCategory() != SoundCategory.PLAYERS || event.getSound() == null) {
            return;
        }

        // This is a plain substring test on the path of the sound's resource location: a path
        // containing "step" is cancelled outright, while any other player sound keeps playing at
        // 30% volume, so a volume of 1.0 becomes 0.3.
        String soundName = event.getSound().func_187503_a().func_110623_a();
        if (soundName.contains("step") || soundName.contains("walk") || soundName.contains("footstep")) {
            event.setCanceled(true);
        } else {
            event.setVolume(event.getVolume() * 0.3F);
        }
    }

    /**
     * Reduces how easily shadow players are seen.
     */
    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        if (ProsciuttoShadowUtil.isShadow(event.getEntityLiving())) {
            // The modifier multiplies the visibility factor that AI range checks use, so a shadow
            // player counts as a quarter as visible; for example, a 16-block detection range
            // shrinks to 4 blocks.
            event.modifyVisibility(0.25D);
        }
    }

    /**
     * Makes mobs drop their target when it should be lost to the shadow.
     */
    @SubscribeEvent
    public static void onSetAttackTarget(LivingSetAttackTargetEvent event) {
        // The null-target check also stops recursion, because clearing a mob's target below fires
        // this event again with a null target.
        if (!(event.getEntityLiving() instanceof MobEntity) || event.getTarget() == null) {
            return;
        }
        MobEntity mob = (MobEntity) event.getEntityLiving();
        // shouldLoseTarget decides case by case; when it returns false, the mob keeps its new
        // target.
        if (ProsciuttoShadowUtil.shouldLoseTarget(mob, event.getTarget())) {
            mob.func_70624_b(null);
        }
    }

    /**
     * Marks the attacking player as in combat.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Fires when a player swings at an entity, before any damage, so the mark is set even if
        // the hit is later cancelled.
        ProsciuttoShadowUtil.markCombat(event.getPlayer());
    }

    /**
     * Marks both the hurt player and the attacking player as in combat when a combat hit occurs.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntityLiving();
        DamageSource source = event.getSource();
        // Damage that isCombatDamage rejects marks nobody.
        if (!ProsciuttoShadowUtil.isCombatDamage(source)) {
            return;
        }
        // Only player victims are marked here; a mob hit by a player marks just the attacker,
        // through combatPlayerFrom.
        if (entity instanceof PlayerEntity) {
            ProsciuttoShadowUtil.markCombat((PlayerEntity) entity);
        }
        PlayerEntity attacker = ProsciuttoShadowUtil.combatPlayerFrom(source);
        // A null result means no player stands behind the source, so there is no attacker to mark.
        if (attacker != null) {
            ProsciuttoShadowUtil.markCombat(attacker);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            // Pushes the stored shadow state out when the player logs in.
            ProsciuttoShadowSyncPacket.sync((ServerPlayerEntity) event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            ProsciuttoShadowSyncPacket.sync((ServerPlayerEntity) event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The packet carries the tracked target's state, and it is sent only when both the tracker
        // and the target are server players.
        if (event.getTarget() instanceof ServerPlayerEntity && event.getPlayer() instanceof ServerPlayerEntity) {
            ProsciuttoShadowSyncPacket.sync((ServerPlayerEntity) event.getTarget());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // On a non-death clone, both NBT values are copied so shadow mode and the combat timestamp
        // carry over; after a death neither is copied, and the new player keeps whatever its own
        // persistent data holds.
        if (!event.isWasDeath()) {
            event.getPlayer().getPersistentData().func_74757_a(ProsciuttoShadowUtil.NBT_SHADOW,
                    event.getOriginal().getPersistentData().func_74767_n(ProsciuttoShadowUtil.NBT_SHADOW));
            event.getPlayer().getPersistentData().func_74772_a(ProsciuttoShadowUtil.NBT_LAST_COMBAT,
                    event.getOriginal().getPersistentData().func_74763_f(ProsciuttoShadowUtil.NBT_LAST_COMBAT));
        }
    }
}
