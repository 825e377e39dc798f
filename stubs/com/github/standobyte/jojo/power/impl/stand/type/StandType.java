// Stand-in for JoJo's StandType (power): a registered stand with color, stats, actions and (optionally) a stand entity type.
package com.github.standobyte.jojo.power.impl.stand.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.github.standobyte.jojo.action.stand.StandAction;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.entity.stand.StandEntityType;
import com.github.standobyte.jojo.power.IPowerType;
import com.github.standobyte.jojo.power.impl.stand.IStandManifestation;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.power.impl.stand.stats.StandStats;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class StandType<T extends StandStats> extends ForgeRegistryEntry<StandType<?>> implements IPowerType<IStandPower, StandType<?>> {
    private final int color;
    private final T stats;
    private final Supplier<? extends StandEntityType<? extends StandEntity>> entityType;
    private final List<Supplier<? extends StandAction>> attacks;
    private final List<Supplier<? extends StandAction>> abilities;
    private boolean actionsLinked;

    public StandType(int color, T stats, @Nullable Supplier<? extends StandEntityType<? extends StandEntity>> entityType,
            List<Supplier<? extends StandAction>> attacks, List<Supplier<? extends StandAction>> abilities) {
        this.color = color;
        this.stats = stats;
        this.entityType = entityType;
        this.attacks = new ArrayList<>(attacks);
        this.abilities = new ArrayList<>(abilities);
        // The stand entity knows its stand's stats from birth (entity types are registered first).
        if (entityType != null) entityType.get().setStats(stats);
    }

    public int getColor() {
        return color;
    }

    public T getStats() {
        return stats;
    }

    public float getMaxStamina() {
        return 1000F;
    }

    public float getStaminaRegen() {
        return 2.5F;
    }

    @Nullable
    public StandEntityType<? extends StandEntity> getEntityType() {
        return entityType != null ? entityType.get() : null;
    }

    public List<StandAction> getAttacks() {
        onCommonSetup();
        return resolve(attacks);
    }

    public List<StandAction> getAbilities() {
        onCommonSetup();
        return resolve(abilities);
    }

    private static List<StandAction> resolve(List<Supplier<? extends StandAction>> suppliers) {
        List<StandAction> list = new ArrayList<>();
        for (Supplier<? extends StandAction> s : suppliers) {
            list.add(s.get());
        }
        return Collections.unmodifiableList(list);
    }

    // Host-side: links shift variations of this stand's actions once the registries are filled.
    public void onCommonSetup() {
        if (actionsLinked) {
            return;
        }
        actionsLinked = true;
        for (StandAction action : resolve(attacks)) action.linkShiftVariation();
        for (StandAction action : resolve(abilities)) action.linkShiftVariation();
    }

    // Summons the stand: spawns its entity next to the user, or (without an entity type) just marks it active.
    public boolean summon(LivingEntity user, IStandPower standPower, boolean withoutNameVoiceLine) {
        if (standPower.isActive()) {
            return false;
        }
        StandEntityType<? extends StandEntity> type = getEntityType();
        if (type == null) {
            standPower.setStandManifestation(new IStandManifestation() {});
            return true;
        }
        World world = user.field_70170_p;
        StandEntity stand = type.func_200721_a(world);
        stand.setUserAndPower(user, standPower);
        standPower.setStandManifestation(stand);
        world.func_217376_c(stand);
        return true;
    }

    public void unsummon(LivingEntity user, IStandPower standPower) {
        forceUnsummon(user, standPower);
    }

    public void forceUnsummon(LivingEntity user, IStandPower standPower) {
        IStandManifestation manifestation = standPower.getStandManifestation();
        standPower.setStandManifestation(null);
        if (manifestation instanceof StandEntity) {
            ((StandEntity) manifestation).func_70106_y();
        }
    }

    // Called every tick of a user that has this stand.
    public void tickUser(LivingEntity user, IStandPower standPower) {
        IStandManifestation manifestation = standPower.getStandManifestation();
        if (manifestation instanceof StandEntity && !((StandEntity) manifestation).func_70089_S()) {
            standPower.setStandManifestation(null);
        }
    }
}
