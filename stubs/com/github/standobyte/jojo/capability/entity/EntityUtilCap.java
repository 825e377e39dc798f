// Stand-in for JoJo's EntityUtilCap (capability): per-entity client glowing color set by stand abilities.
package com.github.standobyte.jojo.capability.entity;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class EntityUtilCap {
    private final Entity entity;
    private OptionalInt glowColor = OptionalInt.empty();
    private int glowTicks;
    private String glowContext;

    public EntityUtilCap(Entity entity) {
        this.entity = entity;
    }

    public void setClGlowingColor(OptionalInt color, int duration) {
        setClGlowingColor(color, duration, null);
    }

    public void setClGlowingColor(OptionalInt color, int duration, @Nullable String context) {
        this.glowColor = color != null ? color : OptionalInt.empty();
        this.glowTicks = duration;
        this.glowContext = context;
    }

    public void resetClGlowingColor() {
        this.glowColor = OptionalInt.empty();
        this.glowTicks = 0;
        this.glowContext = null;
    }

    public OptionalInt getClGlowingColor() {
        return glowTicks > 0 ? glowColor : OptionalInt.empty();
    }

    @Nullable
    public String getClGlowingContext() {
        return glowContext;
    }

    // Counts the glowing time down; call once per tick of the entity.
    public void tick() {
        if (glowTicks > 0 && --glowTicks == 0) {
            resetClGlowingColor();
        }
    }
}
