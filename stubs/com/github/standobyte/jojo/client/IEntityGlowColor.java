// Stand-in for JoJo's IEntityGlowColor (client): an entity whose outline glow color can be set.
package com.github.standobyte.jojo.client;

import java.util.OptionalInt;

public interface IEntityGlowColor {
    void setGlowColor(OptionalInt color);
}
