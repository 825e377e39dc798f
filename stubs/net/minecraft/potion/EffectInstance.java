// Stand-in for Minecraft's EffectInstance (host): an effect with duration and amplifier that ticks down.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

public class EffectInstance implements Comparable<EffectInstance> {
    private final Effect potion;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public EffectInstance(Effect potion, int duration) { this(potion, duration, 0); }

    public EffectInstance(Effect potion, int duration, int amplifier) { this(potion, duration, amplifier, false, true); }

    public EffectInstance(Effect potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(potion, duration, amplifier, ambient, showParticles, showParticles);
    }

    public EffectInstance(Effect potion, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public EffectInstance(EffectInstance other) {
        this(other.potion, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public Effect func_188419_a() { return potion; }

    public int func_76459_b() { return duration; }

    public int func_76458_c() { return amplifier; }

    public boolean func_82720_e() { return ambient; }

    public boolean func_205348_f() { return showIcon; }

    public boolean shouldRenderHUD() { return potion.shouldRenderHUD(this); }

    // Merges a re-applied effect: a higher amplifier wins, an equal one keeps the longer duration.
    public boolean func_199308_a(EffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.showParticles != showParticles || other.showIcon != showIcon) {
            ambient = other.ambient;
            showParticles = other.showParticles;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    // One living tick: performs the effect when it is due and counts down; false once it has run out.
    public boolean func_76455_a(LivingEntity entity) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) potion.func_76394_a(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    // Sort order for effect lists: non-ambient first, then shorter duration, then colour.
    @Override
    public int compareTo(EffectInstance other) {
        int c = Boolean.compare(ambient, other.ambient);
        if (c == 0) c = Integer.compare(duration, other.duration);
        if (c == 0) c = Integer.compare(potion.func_76401_j(), other.potion.func_76401_j());
        return c;
    }

    /**
     * Minecraft treats a missing ShowParticles as true and a missing ShowIcon as ShowParticles;
     * this stub reads each key as it is.
     */
    public static EffectInstance func_82722_b(CompoundNBT nbt) {
        Effect effect = Effect.func_188412_a(nbt.func_74771_c("Id") & 0xFF);
        if (effect == null) return null;
        return new EffectInstance(effect, nbt.func_74762_e("Duration"), nbt.func_74771_c("Amplifier"),
                nbt.func_74767_n("Ambient"), nbt.func_74767_n("ShowParticles"), nbt.func_74767_n("ShowIcon"));
    }
}
