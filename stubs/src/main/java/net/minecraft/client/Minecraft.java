// Stand-in for the game client: its game dir, options, player, GUI and demo mode.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    public final Options options;
    /**
     * Screens open on gui here, whereas Minecraft keeps and sets them itself.
     */
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public LocalPlayer player;
    public boolean demo;

    public Minecraft(Path gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory.resolve("options.txt"));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isDemo() {
        return demo;
    }
}
