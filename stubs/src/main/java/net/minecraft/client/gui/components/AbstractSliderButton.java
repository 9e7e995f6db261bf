// Stand-in for Minecraft's AbstractSliderButton: a click sets the value (0 to 1) from its x.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(MouseButtonEvent event) {
        double old = value;
        value = Math.min(1, Math.max(0, (event.x() - (x + 4)) / (width - 8)));
        if (value != old) applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
