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
        private final double mouseX;
        private final double mouseY;
        private final boolean leftDown;
        private final boolean middleDown;
        private final boolean rightDown;

        public MouseScrollEvent(double scrollDelta, boolean leftDown, boolean middleDown, boolean rightDown, double mouseX, double mouseY) {
            this.scrollDelta = scrollDelta;
            this.leftDown = leftDown;
            this.middleDown = middleDown;
            this.rightDown = rightDown;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }

        public boolean isLeftDown() {
            return leftDown;
        }

        public boolean isRightDown() {
            return rightDown;
        }

        public boolean isMiddleDown() {
            return middleDown;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    /** Attack (button 0), use (1) or pick block (2); cancelling skips the action. */
    @Cancelable
    public static class ClickInputEvent extends InputEvent {
        private final int button;
        private final KeyBinding keyBinding;
        private final Hand hand;
        private boolean handSwing = true;

        public ClickInputEvent(int button, KeyBinding keyBinding, Hand hand) {
            this.button = button;
            this.keyBinding = keyBinding;
            this.hand = hand;
        }

        public void setSwingHand(boolean value) {
            handSwing = value;
        }

        public boolean shouldSwingHand() {
            return handSwing;
        }

        public Hand getHand() {
            return hand;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        public boolean isPickBlock() {
            return button == 2;
        }

        public KeyBinding getKeyBinding() {
            return keyBinding;
        }
    }
}
