// Stand-in for Minecraft's AbstractWidget: bounds, message, tooltip; a left click on it presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void onClick(MouseButtonEvent event);

    /**
     * Minecraft's isMouseOver also requires the widget to be active and visible; this one checks
     * bounds only.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** How the stand-in client prints the widget: bounds, text and tooltip. */
    @Override
    public String toString() {
        return x + "," + y + " " + width + "x" + height + " " + getMessage().getString()
                + (tooltip == null ? "" : "\n  tooltip: " + tooltip.message().getString());
    }
}
