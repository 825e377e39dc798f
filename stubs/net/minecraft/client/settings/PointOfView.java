// Stand-in for Minecraft's PointOfView (host): the three camera modes.
package net.minecraft.client.settings;

public enum PointOfView {
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean swapped;

    PointOfView(boolean firstPerson, boolean swapped) {
        this.firstPerson = firstPerson;
        this.swapped = swapped;
    }

    /** isFirstPerson */
    public boolean func_243192_a() {
        return firstPerson;
    }

    /** func_243193_b: front view (camera turned around) */
    public boolean func_243193_b() {
        return swapped;
    }
}
