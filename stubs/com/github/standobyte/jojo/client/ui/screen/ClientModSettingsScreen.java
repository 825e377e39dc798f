// Stand-in for JoJo's ClientModSettingsScreen (client): a settings screen laying out toggle buttons in a two-column grid.
package com.github.standobyte.jojo.client.ui.screen;

import com.github.standobyte.jojo.client.ClientModSettings;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;

public class ClientModSettingsScreen extends Screen {
    protected final Screen lastScreen;
    protected final ClientModSettings settings;

    public ClientModSettingsScreen(Screen lastScreen, ClientModSettings settings, ITextComponent title) {
        super(title);
        this.lastScreen = lastScreen;
        this.settings = settings;
    }

    @Override
    protected void func_231160_c_() {
        addButtons();
    }

    protected void addButtons() {
    }

    // Slot i of a two-column grid: x = width/2 - 155 + (i % 2) * 160, y = height/6 - 12 + 24 * (i / 2).
    protected int calcButtonX(int i) {
        return this.field_230708_k_ / 2 - 155 + (i % 2) * 160;
    }

    protected int calcButtonY(int i) {
        return this.field_230709_l_ / 6 - 12 + 24 * (i >> 1);
    }

    protected void addBackButton(ITextComponent text, int i) {
        this.func_230480_a_(new Button(this.field_230708_k_ / 2 - 100, calcButtonY(i + (i % 2 == 0 ? 0 : 1)) + 24, 200, 20, text,
                button -> {
                    settings.save();
                    this.field_230706_i_.func_147108_a(lastScreen);
                }));
    }

    // A toggle: the button flips the value.
    public abstract static class BooleanSetting {
        protected final ClientModSettings settings;
        protected final ITextComponent name;
        protected final ITextComponent tooltip;

        public BooleanSetting(ClientModSettings settings, ITextComponent name, ITextComponent tooltip) {
            this.settings = settings;
            this.name = name;
            this.tooltip = tooltip;
        }

        public abstract Boolean get();

        public abstract void set(Boolean value);

        public Button createButton(int x, int y, int width, int height, Screen screen, int index) {
            return new Button(x, y, width, height, name, button -> set(!Boolean.TRUE.equals(get())));
        }
    }
}
