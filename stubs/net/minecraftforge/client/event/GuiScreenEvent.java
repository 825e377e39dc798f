// Stand-in for Forge's GuiScreenEvent (host): screen init and mouse clicks.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) {
        this.gui = gui;
    }

    public Screen getGui() {
        return gui;
    }

    /** Screen.init: the widget list that listeners may add to. */
    public static class InitGuiEvent extends GuiScreenEvent {
        /**
         * Forge also has getWidgetList and removeWidget; here only addWidget exists.
         */
        private final List<Widget> widgetList;

        public InitGuiEvent(Screen gui, List<Widget> widgetList) {
            super(gui);
            this.widgetList = widgetList;
        }

        public void addWidget(Widget button) {
            widgetList.add(button);
        }

        @Cancelable
        public static class Pre extends InitGuiEvent {
            public Pre(Screen gui, List<Widget> widgetList) {
                super(gui, widgetList);
            }
        }

        public static class Post extends InitGuiEvent {
            public Post(Screen gui, List<Widget> widgetList) {
                super(gui, widgetList);
            }
        }
    }

    public static class MouseInputEvent extends GuiScreenEvent {
        private final double mouseX;
        private final double mouseY;

        /**
         * The position is stored but has no getters, so listeners can't read it; Forge offers
         * getMouseX and getMouseY.
         */
        public MouseInputEvent(Screen gui, double mouseX, double mouseY) {
            super(gui);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }
    }

    public static class MouseClickedEvent extends MouseInputEvent {
        private final int button;

        public MouseClickedEvent(Screen gui, double mouseX, double mouseY, int button) {
            super(gui, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /** Before the screen handles the click; cancelling keeps the screen from seeing it. */
        @Cancelable
        public static class Pre extends MouseClickedEvent {
            public Pre(Screen gui, double mouseX, double mouseY, int button) {
                super(gui, mouseX, mouseY, button);
            }
        }

        @Cancelable
        public static class Post extends MouseClickedEvent {
            public Post(Screen gui, double mouseX, double mouseY, int button) {
                super(gui, mouseX, mouseY, button);
            }
        }
    }
}
