// Stand-in for JoJo's StandPose (entity): a named pose a stand entity takes.
package com.github.standobyte.jojo.entity.stand;

public class StandPose {
    public static final StandPose IDLE = new StandPose("IDLE");
    public static final StandPose SUMMON = new StandPose("SUMMON");
    public static final StandPose LIGHT_ATTACK = new StandPose("LIGHT_ATTACK");
    public static final StandPose HEAVY_ATTACK = new StandPose("HEAVY_ATTACK");
    public static final StandPose BLOCK = new StandPose("BLOCK");

    private final String name;

    public StandPose(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
