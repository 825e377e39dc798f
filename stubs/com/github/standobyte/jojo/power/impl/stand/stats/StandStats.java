// Stand-in for JoJo's StandStats (power): base and development values of a stand's power, speed, range, durability, precision.
package com.github.standobyte.jojo.power.impl.stand.stats;

public class StandStats {
    private final double basePower, devPower, baseAttackSpeed, devAttackSpeed, maxRange, baseDurability, devDurability, basePrecision, devPrecision;

    protected StandStats(Builder builder) {
        this.basePower = builder.basePower;
        this.devPower = builder.devPower;
        this.baseAttackSpeed = builder.baseAttackSpeed;
        this.devAttackSpeed = builder.devAttackSpeed;
        this.maxRange = builder.maxRange;
        this.baseDurability = builder.baseDurability;
        this.devDurability = builder.devDurability;
        this.basePrecision = builder.basePrecision;
        this.devPrecision = builder.devPrecision;
    }

    public double getBasePower() { return basePower; }
    public double getDevPower(float development) { return devPower * development; }
    public double getBaseAttackSpeed() { return baseAttackSpeed; }
    public double getDevAttackSpeed(float development) { return devAttackSpeed * development; }
    public double getMaxRange() { return maxRange; }
    public double getBaseDurability() { return baseDurability; }
    public double getDevDurability(float development) { return devDurability * development; }

    public static class Builder {
        private double basePower, devPower, baseAttackSpeed, devAttackSpeed, maxRange, baseDurability, devDurability, basePrecision, devPrecision;

        public Builder power(double base, double dev) { this.basePower = base; this.devPower = dev; return this; }
        public Builder speed(double base, double dev) { this.baseAttackSpeed = base; this.devAttackSpeed = dev; return this; }
        public Builder range(double maxRange) { this.maxRange = maxRange; return this; }
        public Builder durability(double base, double dev) { this.baseDurability = base; this.devDurability = dev; return this; }
        public Builder precision(double base, double dev) { this.basePrecision = base; this.devPrecision = dev; return this; }

        public StandStats build() {
            return new StandStats(this);
        }
    }
}
