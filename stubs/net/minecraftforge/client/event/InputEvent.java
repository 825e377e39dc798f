// Stand-in for Forge's InputEvent (host): mouse scrolls and attack/use/pick clicks on the client.
package net.minecraftforge.client.event;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A wheel turn while no screen is open; cancelling keeps it from the hotbar. */
    @Cancelable
    public static class MouseScrollEvent extends InputEvent {
        private final double scrollDelta;

        /**
         * Button and position arguments are dropped; Forge keeps them.
         */
        public MouseScrollEvent(double scrollDelta, boolean leftDown, boolean middleDown, boolean rightDown, double mouseX, double mouseY) {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }
    }

    /** Attack (button 0), use (1) or pick block (2); cancelling skips the action. */
    @Cancelable
    public static class ClickInputEvent extends InputEvent {
        private final int button;
        private final Hand hand;

        /**
         * keyBinding is dropped.
         */
        public ClickInputEvent(int button, KeyBinding keyBinding, Hand hand) {
            this.button = button;
            this.hand = hand;
        }

        public boolean isAttack() {
            return button == 0;
        }
    }
}
