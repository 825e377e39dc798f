// Stand-in for Minecraft's PointOfView (host): the three camera modes.
package net.minecraft.client.settings;

public enum PointOfView {
    FIRST_PERSON(true, false);

    private final boolean firstPerson;

    PointOfView(boolean firstPerson, boolean swapped) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean func_243192_a() {
        return firstPerson;
    }
}
