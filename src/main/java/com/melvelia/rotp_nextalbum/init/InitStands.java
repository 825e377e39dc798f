/*
 * Declares the actions, stand types and stand entity types for three stands, each as a deferred
 * supplier run at registry time. Each action entry wraps a builder with its stamina cost, cooldown
 * and resolve unlock level. Each stand type then names its entity type and lists those action
 * RegistryObjects on its left-click and right-click hotbars in the order given in its builder.
 * Shift variations point back at an action declared above them.
 */
package com.melvelia.rotp_nextalbum.init;

import com.github.standobyte.jojo.action.Action;
import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.action.stand.StandEntityHeavyAttack;
import com.github.standobyte.jojo.action.stand.StandEntityLightAttack;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;
import com.github.standobyte.jojo.power.impl.stand.type.EntityStandType;
import com.github.standobyte.jojo.power.impl.stand.type.StandType;
import com.melvelia.rotp_nextalbum.action.BeachBoyCrushDamageAction;
import com.melvelia.rotp_nextalbum.action.BeachBoyHeartCrushAction;
import com.melvelia.rotp_nextalbum.action.BeachBoyLineCollisionAction;
import com.melvelia.rotp_nextalbum.action.BeachBoyRetractHookAction;
import com.melvelia.rotp_nextalbum.action.BeachBoySoundSenseAction;
import com.melvelia.rotp_nextalbum.action.BeachBoyTrapAction;
import com.melvelia.rotp_nextalbum.action.BeachBoyWhipAction;
import com.melvelia.rotp_nextalbum.action.SexPistolsForcedTargetAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingAuraAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingInjectAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadAgingSelfAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadBlockAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadFinisher;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadGrabAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadHeavyAttack;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadLightAttack;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadPlaceAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadRemoveAllAgingAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadRemoveSelfAgingAction;
import com.melvelia.rotp_nextalbum.action.TheGratefulDeadThrowAction;
import com.melvelia.rotp_nextalbum.entity.BeachBoyStandEntity;
import com.melvelia.rotp_nextalbum.entity.SexPistolsEntity;
import com.melvelia.rotp_nextalbum.stand.SexPistolsStandType;

import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's stands: their actions, stand types and stand entity types. MelveLia registers the three
 * DeferredRegisters (ACTIONS, STANDS, STAND_ENTITIES) on the mod bus.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class InitStands {
    // A local copy of the namespace, used by all three registers in this class.
    private static final String MOD_ID = "rotp_nextalbum";

    // The raw double cast gives create a Class of the generic type, which a class literal cannot
    // express; the annotation silences the unchecked warning. STANDS on the next line does the
    // same.
    public static final DeferredRegister<Action<?>> ACTIONS = DeferredRegister.create((Class<Action<?>>) (Class) Action.class, MOD_ID);
    public static final DeferredRegister<StandType<?>> STANDS = DeferredRegister.create((Class<StandType<?>>) (Class) StandType.class, MOD_ID);
    // Stand entity types go into the ordinary entity registry, not a JoJo one.
    public static final DeferredRegister<EntityType<?>> STAND_ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, MOD_ID);

    /** The numbers painted on the six Sex Pistols, by pistol index (there is no No. 4). */
    public static final int[] SEX_PISTOLS_NUMBERS = { 1, 2, 3, 5, 6, 7 };

    // ---- Beach Boy ----

    public static final RegistryObject<BeachBoyWhipAction> BEACH_BOY_WHIP = ACTIONS.register("beach_boy_whip",
            () -> new BeachBoyWhipAction(new StandAction.Builder().staminaCost(50).cooldown(10), false));

    // Uses the same action class as BEACH_BOY_WHIP above, told apart by the flag (false for the
    // whip, true here) and by a higher cost and cooldown: 60 stamina and 15, against 50 and 10.
    public static final RegistryObject<BeachBoyWhipAction> BEACH_BOY_SLASH = ACTIONS.register("beach_boy_slash",
            () -> new BeachBoyWhipAction(new StandAction.Builder().staminaCost(60).cooldown(15), true));

    // Locked until resolve level 2, and carries the highest stamina cost (200) and cooldown (200)
    // in this file.
    public static final RegistryObject<BeachBoyHeartCrushAction> BEACH_BOY_HEART_CRUSH = ACTIONS.register("beach_boy_heart_crush",
            () -> new BeachBoyHeartCrushAction(new StandAction.Builder().resolveLevelToUnlock(2).staminaCost(200).cooldown(200)));

    // Unlocks at resolve level 1, one level earlier than the heart crush.
    public static final RegistryObject<BeachBoyTrapAction> BEACH_BOY_TRAP = ACTIONS.register("beach_boy_trap",
            () -> new BeachBoyTrapAction(new StandAction.Builder().resolveLevelToUnlock(1).staminaCost(75).cooldown(20)));

    // Shares its class with BEACH_BOY_QUICK_REEL. This one passes true and sets no stamina cost;
    // the quick reel passes false and costs 25.
    public static final RegistryObject<BeachBoyRetractHookAction> BEACH_BOY_RETRACT_HOOK = ACTIONS.register("beach_boy_retract_hook",
            () -> new BeachBoyRetractHookAction(new StandAction.Builder(), true));

    public static final RegistryObject<BeachBoyRetractHookAction> BEACH_BOY_QUICK_REEL = ACTIONS.register("beach_boy_quick_reel",
            () -> new BeachBoyRetractHookAction(new StandAction.Builder().staminaCost(25), false));

    // This entry and the next two use bare builders, so no cost, cooldown or unlock level is set
    // here.
    public static final RegistryObject<BeachBoyCrushDamageAction> BEACH_BOY_CRUSH_DAMAGE = ACTIONS.register("beach_boy_crush_damage",
            () -> new BeachBoyCrushDamageAction(new StandAction.Builder()));

    public static final RegistryObject<BeachBoyLineCollisionAction> BEACH_BOY_LINE_COLLISION = ACTIONS.register("beach_boy_line_collision",
            () -> new BeachBoyLineCollisionAction(new StandAction.Builder()));

    public static final RegistryObject<BeachBoySoundSenseAction> BEACH_BOY_SOUND_SENSE = ACTIONS.register("beach_boy_sound_sense",
            () -> new BeachBoySoundSenseAction(new StandAction.Builder()));

    // Beach Boy has its own entity subclass, and STAND_BEACH_BOY below links to it through
    // entityType.
    public static final RegistryObject<StandEntityType<BeachBoyStandEntity>> BEACH_BOY_ENTITY = STAND_ENTITIES.register("beach_boy",
            () -> new StandEntityType<>(BeachBoyStandEntity::new));

    // Left click holds the whip, slash and heart crush; right click holds the other six Beach Boy
    // actions in the order listed. Range is a single value of 16, and every paired stat has 2 as
    // its second value.
    public static final RegistryObject<EntityStandType<StandStats>> STAND_BEACH_BOY = STANDS.register("beach_boy",
            () -> new EntityStandType.Builder<StandStats>()
                    .color(0xCBF1F8)
                    .defaultStats(StandStats.class, new StandStats.Builder()
                            .power(6, 2).speed(8, 2).range(16).durability(8, 2).precision(12, 2).build())
                    .entityType(InitStands.BEACH_BOY_ENTITY)
                    .leftClickHotbar(InitStands.BEACH_BOY_WHIP, InitStands.BEACH_BOY_SLASH, InitStands.BEACH_BOY_HEART_CRUSH)
                    .rightClickHotbar(InitStands.BEACH_BOY_TRAP, InitStands.BEACH_BOY_RETRACT_HOOK, InitStands.BEACH_BOY_QUICK_REEL,
                            InitStands.BEACH_BOY_CRUSH_DAMAGE, InitStands.BEACH_BOY_LINE_COLLISION, InitStands.BEACH_BOY_SOUND_SENSE)
                    .build());

    // ---- Sex Pistols ----

    public static final RegistryObject<SexPistolsForcedTargetAction> SEX_PISTOLS_FORCED_TARGET = ACTIONS.register("sex_pistols_forced_target",
            () -> new SexPistolsForcedTargetAction(new StandAction.Builder()));

    // Linked to STAND_SEX_PISTOLS below through entityType.
    public static final RegistryObject<StandEntityType<SexPistolsEntity>> SEX_PISTOLS_ENTITY = STAND_ENTITIES.register("sex_pistols",
            () -> new StandEntityType<>(SexPistolsEntity::new));

    // Unlike the other two stands, the builder is handed to SexPistolsStandType unbuilt, with no
    // build() call here. It has only the forced-target action on the right-click hotbar and no
    // left-click hotbar, and its range of 50 is the largest in this file.
    public static final RegistryObject<SexPistolsStandType> STAND_SEX_PISTOLS = STANDS.register("sex_pistols",
            () -> new SexPistolsStandType(new EntityStandType.Builder<StandStats>()
                    .color(0xE8C547)
                    .defaultStats(StandStats.class, new StandStats.Builder()
                            .power(4, 2).speed(10, 2).range(50).durability(6, 2).precision(14, 2).build())
                    .entityType(InitStands.SEX_PISTOLS_ENTITY)
                    .rightClickHotbar(InitStands.SEX_PISTOLS_FORCED_TARGET)));

    // ---- The Grateful Dead ----

    public static final RegistryObject<TheGratefulDeadLightAttack> THE_GRATEFUL_DEAD_PUNCH = ACTIONS.register("the_grateful_dead_punch",
            () -> new TheGratefulDeadLightAttack(new StandEntityLightAttack.Builder()));

    // A heavy punch with a stamina cost of 50; the finisher below is registered as its shift
    // variation.
    public static final RegistryObject<TheGratefulDeadHeavyAttack> THE_GRATEFUL_DEAD_HEAVY_PUNCH = ACTIONS.register("the_grateful_dead_heavy_punch",
            () -> new TheGratefulDeadHeavyAttack(new StandEntityHeavyAttack.Builder().staminaCost(50)));

    // A finisher variant costing 75 stamina, bound to the heavy punch through shiftVariationOf.
    // Both actions sit on the left-click hotbar.
    public static final RegistryObject<TheGratefulDeadFinisher> THE_GRATEFUL_DEAD_FINISHER = ACTIONS.register("the_grateful_dead_finisher",
            () -> new TheGratefulDeadFinisher(new StandEntityHeavyAttack.Builder().setFinisher().staminaCost(75)
                    .shiftVariationOf(InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH)));

    // Built without a builder, so any cost or cooldown comes from the class itself.
    public static final RegistryObject<TheGratefulDeadBlockAction> THE_GRATEFUL_DEAD_BLOCK = ACTIONS.register("the_grateful_dead_block",
            () -> new TheGratefulDeadBlockAction());

    // Grab, throw and place use their action classes' own Builder types rather than
    // StandAction.Builder.
    public static final RegistryObject<TheGratefulDeadGrabAction> THE_GRATEFUL_DEAD_GRAB = ACTIONS.register("the_grateful_dead_grab",
            () -> new TheGratefulDeadGrabAction(new TheGratefulDeadGrabAction.Builder().staminaCost(25).cooldown(10)));

    public static final RegistryObject<TheGratefulDeadThrowAction> THE_GRATEFUL_DEAD_THROW = ACTIONS.register("the_grateful_dead_throw",
            () -> new TheGratefulDeadThrowAction(new TheGratefulDeadThrowAction.Builder().staminaCost(20).cooldown(16)));

    // Place is the shift variation of the throw and sets only a cooldown of 10, with no stamina
    // cost.
    public static final RegistryObject<TheGratefulDeadPlaceAction> THE_GRATEFUL_DEAD_PLACE = ACTIONS.register("the_grateful_dead_place",
            () -> new TheGratefulDeadPlaceAction(new TheGratefulDeadPlaceAction.Builder()
                    .shiftVariationOf(InitStands.THE_GRATEFUL_DEAD_THROW).cooldown(10)));

    // Inject costs a flat 50 stamina, while the self-aging action below drains 1 stamina per tick
    // through staminaCostTick.
    public static final RegistryObject<TheGratefulDeadAgingInjectAction> THE_GRATEFUL_DEAD_AGING_INJECT = ACTIONS.register("the_grateful_dead_aging_inject",
            () -> new TheGratefulDeadAgingInjectAction(new StandAction.Builder().staminaCost(50)));

    public static final RegistryObject<TheGratefulDeadAgingSelfAction> THE_GRATEFUL_DEAD_AGING_SELF = ACTIONS.register("the_grateful_dead_aging_self",
            () -> new TheGratefulDeadAgingSelfAction(new StandAction.Builder().staminaCostTick(1)));

    // The only Grateful Dead action locked behind a resolve level (level 1).
    public static final RegistryObject<TheGratefulDeadAgingAuraAction> THE_GRATEFUL_DEAD_AGING_AURA = ACTIONS.register("the_grateful_dead_aging_aura",
            () -> new TheGratefulDeadAgingAuraAction(new StandAction.Builder().resolveLevelToUnlock(1)));

    // Neither of the two removal actions sets anything on its builder.
    public static final RegistryObject<TheGratefulDeadRemoveSelfAgingAction> THE_GRATEFUL_DEAD_REMOVE_SELF_AGING = ACTIONS.register("the_grateful_dead_remove_self_aging",
            () -> new TheGratefulDeadRemoveSelfAgingAction(new StandAction.Builder()));

    public static final RegistryObject<TheGratefulDeadRemoveAllAgingAction> THE_GRATEFUL_DEAD_REMOVE_ALL_AGING = ACTIONS.register("the_grateful_dead_remove_all_aging",
            () -> new TheGratefulDeadRemoveAllAgingAction(new StandAction.Builder()));

    // Uses the base StandEntity class directly, with no subclass of its own.
    public static final RegistryObject<StandEntityType<StandEntity>> THE_GRATEFUL_DEAD_ENTITY = STAND_ENTITIES.register("the_grateful_dead",
            () -> new StandEntityType<>(StandEntity::new));

    // Has the shortest range (2) but the highest power (12) of the three stands, with six actions
    // on each hotbar in the listed order.
    public static final RegistryObject<EntityStandType<StandStats>> STAND_THE_GRATEFUL_DEAD = STANDS.register("the_grateful_dead",
            () -> new EntityStandType.Builder<StandStats>()
                    .color(0x8E5DB4)
                    .defaultStats(StandStats.class, new StandStats.Builder()
                            .power(12, 2).speed(8, 2).range(2).durability(10, 2).precision(6, 2).build())
                    .entityType(InitStands.THE_GRATEFUL_DEAD_ENTITY)
                    .leftClickHotbar(InitStands.THE_GRATEFUL_DEAD_PUNCH, InitStands.THE_GRATEFUL_DEAD_HEAVY_PUNCH,
                            InitStands.THE_GRATEFUL_DEAD_FINISHER, InitStands.THE_GRATEFUL_DEAD_GRAB,
                            InitStands.THE_GRATEFUL_DEAD_THROW, InitStands.THE_GRATEFUL_DEAD_PLACE)
                    .rightClickHotbar(InitStands.THE_GRATEFUL_DEAD_BLOCK, InitStands.THE_GRATEFUL_DEAD_AGING_INJECT,
                            InitStands.THE_GRATEFUL_DEAD_AGING_SELF, InitStands.THE_GRATEFUL_DEAD_AGING_AURA,
                            InitStands.THE_GRATEFUL_DEAD_REMOVE_SELF_AGING, InitStands.THE_GRATEFUL_DEAD_REMOVE_ALL_AGING)
                    .build());
}
