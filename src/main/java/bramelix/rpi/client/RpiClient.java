package bramelix.rpi.client;

import bramelix.rpi.Constants;
import bramelix.rpi.config.RpiConfig;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Client state: the key binding and its config persistence. */
public final class RpiClient {
    /**
     * The key has no default binding until the player assigns one.
     */
    public static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(Constants.MOD_ID, "main"));
    public static final KeyMapping TOGGLE_KEY =
            new KeyMapping("key.rpi.toggle", InputConstants.UNKNOWN.getValue(), CATEGORY);

    private RpiClient() {
    }

    /** Call once during client setup, before anything reads the config. */
    public static void init(Path configDir) {
        RpiConfig.load(configDir);
    }

    /** Call each client tick; handles presses of the toggle key. */
    public static void tick() {
        // The loop drains every press queued since the last tick, so each press flips the setting
        // once and saves it.
        while (TOGGLE_KEY.consumeClick()) {
            boolean hide = !RpiConfig.HIDE_ICONS.get();
            RpiConfig.HIDE_ICONS.set(hide);
            RpiConfig.save();

            Minecraft minecraft = Minecraft.getInstance();
            // The confirmation is only sent while a player exists, but the toggle and the save
            // happen either way.
            if (minecraft.player != null) {
                minecraft.player.sendOverlayMessage(Component.translatable(
                        hide ? "rpi.message.hidden" : "rpi.message.shown"));
            }
        }
    }
}
