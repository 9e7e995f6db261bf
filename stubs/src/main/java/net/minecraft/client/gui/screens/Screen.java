// Stand-in for Minecraft's Screen: widgets, Escape closes it, a left click presses the widget
// under the point.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    /** The stand-in client prints the widgets itself. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here; Minecraft's Screen first checks shouldCloseOnEsc, which a
        // screen may override to stay open.
        if (event.key() != InputConstants.KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean fromKeyboard) {
        for (AbstractWidget widget : List.copyOf(children)) {
            if (event.button() == 0 && widget.isMouseOver(event.x(), event.y())) {
                widget.onClick(event);
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
