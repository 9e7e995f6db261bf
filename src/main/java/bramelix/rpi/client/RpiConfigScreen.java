/*
 * Settings screen that edits the config values and rebinds the toggle key. Each toggle, the corner
 * cycler and both sliders write into RpiConfig as soon as they change, but the file is written
 * only when the screen closes. The key button puts the screen into a listening mode in which the
 * next key press or mouse click becomes the new binding, saved straight away through the game
 * options.
 */
package bramelix.rpi.client;

import bramelix.rpi.config.Corner;
import bramelix.rpi.config.RpiConfig;
import bramelix.rpi.config.SimpleConfig;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class RpiConfigScreen extends Screen {
    /**
     * Vertical distance between widget rows: a 20-pixel widget plus 4 pixels of gap.
     */
    private static final int ROW = 24;

    private final Screen parent;
    private Button keyButton;
    /**
     * True between a click on the key button and the next key or mouse input; while set, that
     * input is taken as the new binding instead of reaching the widgets.
     */
    private boolean listening;

    public RpiConfigScreen(Screen parent) {
        super(Component.translatable("rpi.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Two columns of 150 pixels with a 10-pixel gap around the centre; full-width rows span
        // both at 310 pixels.
        int x = this.width / 2 - 155;
        int x2 = this.width / 2 + 5;
        int y = 40;

        this.addRenderableWidget(CycleButton.onOffBuilder(RpiConfig.HIDE_ICONS.get())
                        .create(x, y, 310, 20,
                                Component.translatable("rpi.config.hide_icons"),
                                (button, value) -> RpiConfig.HIDE_ICONS.set(value))
                )
                .setTooltip(Tooltip.create(Component.translatable("rpi.config.hide_icons.tooltip")));
        y += ROW;

        this.keyButton = this.addRenderableWidget(Button.builder(keyLabel(), button -> {
                    this.listening = true;
                    // The label is refreshed here so that the yellow "> key <" marker shows at
                    // once while waiting for input.
                    button.setMessage(keyLabel());
                })
                .bounds(x, y, 310, 20)
                .tooltip(Tooltip.create(Component.translatable("rpi.config.key.tooltip")))
                .build());
        y += ROW;

        this.addRenderableWidget(CycleButton.onOffBuilder(RpiConfig.HIDE_BENEFICIAL.get())
                        .create(x, y, 150, 20,
                                Component.translatable("rpi.config.hide_beneficial"),
                                (button, value) -> RpiConfig.HIDE_BENEFICIAL.set(value))
                )
                .setTooltip(Tooltip.create(Component.translatable("rpi.config.hide_beneficial.tooltip")));
        this.addRenderableWidget(CycleButton.onOffBuilder(RpiConfig.HIDE_HARMFUL.get())
                        .create(x2, y, 150, 20,
                                Component.translatable("rpi.config.hide_harmful"),
                                (button, value) -> RpiConfig.HIDE_HARMFUL.set(value))
                )
                .setTooltip(Tooltip.create(Component.translatable("rpi.config.hide_harmful.tooltip")));
        // The extra 12 pixels separate the visibility options from the placement options.
        y += ROW + 12;

        this.addRenderableWidget(CycleButton.<Corner>builder(corner -> Component.translatable(corner.translationKey()), RpiConfig.CORNER.get())
                        .withValues(Corner.values())
                        .create(x, y, 310, 20,
                                Component.translatable("rpi.config.corner"),
                                (button, value) -> RpiConfig.CORNER.set(value))
                )
                .setTooltip(Tooltip.create(Component.translatable("rpi.config.corner.tooltip")));
        y += ROW;

        // Both sliders share a row and write their pixel value into the given setting on each
        // move.
        this.addRenderableWidget(new OffsetSlider(x, y, "rpi.config.offset_x", RpiConfig.OFFSET_X));
        this.addRenderableWidget(new OffsetSlider(x2, y, "rpi.config.offset_y", RpiConfig.OFFSET_Y));

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractRenderState(graphics, mouseX, mouseY, a);
        graphics.centeredText(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
    }

    /**
     * Builds the key button text from the current binding, wrapped in a highlighted marker while
     * listening.
     */
    private Component keyLabel() {
        Component key = RpiClient.TOGGLE_KEY.getTranslatedKeyMessage();
        if (this.listening) {
            key = Component.literal("> ")
                    .append(key.copy().withStyle(ChatFormatting.WHITE, ChatFormatting.UNDERLINE))
                    .append(" <")
                    .withStyle(ChatFormatting.YELLOW);
        }
        return Component.translatable("rpi.config.key", key);
    }

    /**
     * Clears listening mode first so the following input is handled normally again.
     */
    private void bind(InputConstants.Key key) {
        this.listening = false;
        RpiClient.TOGGLE_KEY.setKey(key);
        // Rebuilds the game's key lookup so the new binding takes effect without a restart.
        KeyMapping.resetMapping();
        // The key binding lives in the game options, not in RpiConfig, so it is saved here rather
        // than in onClose.
        this.minecraft.options.save();
        this.keyButton.setMessage(keyLabel());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // When not listening, Escape falls through to the normal handling, which closes the screen
        // through onClose.
        if (!this.listening) return super.keyPressed(event);
        // Escape clears the binding to UNKNOWN instead of binding that key.
        bind(event.key() == InputConstants.KEY_ESCAPE ? InputConstants.UNKNOWN : InputConstants.getKey(event));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean fromKeyboard) {
        // Any mouse button, including the left click that would press a widget, is bound instead
        // of passed on.
        if (!this.listening) return super.mouseClicked(event, fromKeyboard);
        bind(InputConstants.Type.MOUSE.getOrCreate(event.button()));
        return true;
    }

    @Override
    public void onClose() {
        // Saving here persists every toggle and slider change made while the screen was open.
        RpiConfig.save();
        this.minecraft.gui.setScreen(this.parent);
    }

    /** An offset in pixels; writes through on every change. */
    private static final class OffsetSlider extends AbstractSliderButton {
        private final String key;
        private final SimpleConfig.Value<Integer> setting;

        private OffsetSlider(int x, int y, String key, SimpleConfig.Value<Integer> setting) {
            // The stored pixel offset becomes a slider position between 0 and 1 by dividing by
            // MAX_OFFSET.
            super(x, y, 150, 20, Component.empty(), setting.get() / (double) RpiConfig.MAX_OFFSET);
            this.key = key;
            this.setting = setting;
            updateMessage();
        }

        private int pixels() {
            // Maps the slider position back to whole pixels; rounding lets a position that lands
            // between steps snap to the nearest pixel.
            return (int) Math.round(this.value * RpiConfig.MAX_OFFSET);
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable(key, pixels()));
        }

        @Override
        protected void applyValue() {
            // Called by the slider whenever its value changes, so the setting always matches the
            // shown label.
            setting.set(pixels());
        }
    }
}
