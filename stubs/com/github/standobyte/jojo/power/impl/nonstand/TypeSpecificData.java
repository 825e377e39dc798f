// Stand-in for JoJo's TypeSpecificData (power): per-user data of a non-stand power type, knowing its power.
package com.github.standobyte.jojo.power.impl.nonstand;

public abstract class TypeSpecificData {
    private INonStandPower power;

    public void setPower(INonStandPower power) {
        this.power = power;
    }
}
