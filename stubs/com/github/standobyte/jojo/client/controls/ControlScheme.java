// Stand-in for JoJo's ControlScheme (client): only its hotbar kinds.
package com.github.standobyte.jojo.client.controls;

public class ControlScheme {
    public enum Hotbar {
        LEFT_CLICK,
        RIGHT_CLICK
    }
}
