// Stand-in for JoJo's IPowerType (power): the common base of stand types and non-stand power types.
package com.github.standobyte.jojo.power;

public interface IPowerType<P extends IPower<P, T>, T extends IPowerType<P, T>> {
}
