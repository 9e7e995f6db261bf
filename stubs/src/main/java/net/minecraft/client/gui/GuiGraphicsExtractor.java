// Stand-in for Minecraft's GuiGraphicsExtractor: records what is drawn, at its place after the pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blitSprite(String sprite, int x, int y, int width, int height) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(sprite + " " + Math.round(at.x) + "," + Math.round(at.y));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
    }
}
