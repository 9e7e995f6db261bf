/*
 * Declares the client options as static values on one shared SimpleConfig and gives callers load
 * and save entry points. The static block runs on first use of the class and registers each
 * option, along with its comment, parser and default. The order of those calls decides which
 * section each option belongs to and how the file is laid out. Until load runs, every value holds
 * its default. After load, options read from the file replace the defaults, and save writes the
 * current values back.
 */
package bramelix.rpi.config;

import java.nio.file.Path;

public final class RpiConfig {
    /**
     * Upper bound for both offset options. A file value above it is rejected, not clamped, so the
     * option falls back to its default of 0.
     */
    public static final int MAX_OFFSET = 500;

    private static final SimpleConfig CONFIG = new SimpleConfig();

    public static final SimpleConfig.Value<Boolean> HIDE_ICONS;
    public static final SimpleConfig.Value<Boolean> HIDE_BENEFICIAL;
    public static final SimpleConfig.Value<Boolean> HIDE_HARMFUL;

    public static final SimpleConfig.Value<Corner> CORNER;
    public static final SimpleConfig.Value<Integer> OFFSET_X;
    public static final SimpleConfig.Value<Integer> OFFSET_Y;

    static {
        // Each text starts with a space because save writes '#' directly in front of every line,
        // and the newline becomes "\n#" so the second line is commented too.
        CONFIG.header(" Remove Potion Icons - client config\n Can also be edited in game from the mod list (on Fabric with Mod Menu)");

        CONFIG.section("icons", " Which status effect icons are hidden from the HUD (the inventory always shows all effects)");
        // Belongs to "icons" because section() set the current section; every value declared until
        // the next section() call goes there.
        HIDE_ICONS = CONFIG.bool("hide_icons",
                "Hide the effect icons. Can be toggled in game with a key (unbound by default: Controls > Key Binds > Remove Potion Icons, or this mod config screen)",
                true);
        HIDE_BENEFICIAL = CONFIG.bool("hide_beneficial",
                "While hiding is on, hide the icons of beneficial effects (speed, regeneration...)",
                true);
        HIDE_HARMFUL = CONFIG.bool("hide_harmful",
                "While hiding is on, hide the icons of harmful and neutral effects (poison, wither, glowing...)",
                true);

        CONFIG.section("position", " Where the visible icons are drawn");
        // The parser accepts a quoted or bare name in any case, so "Bottom_Left" loads as
        // BOTTOM_LEFT.
        CORNER = CONFIG.choice("corner",
                "Screen corner: \"top_right\" (vanilla), \"top_left\", \"bottom_right\" or \"bottom_left\"",
                Corner.TOP_RIGHT);
        OFFSET_X = CONFIG.integer("offset_x", "Horizontal distance from the corner, in GUI pixels (0-500)", 0, 0, MAX_OFFSET);
        OFFSET_Y = CONFIG.integer("offset_y", "Vertical distance from the corner, in GUI pixels (0-500)", 0, 0, MAX_OFFSET);
    }

    private RpiConfig() {
    }

    public static void load(Path configDir) {
        // Reads the file and then rewrites it in full from the declarations above.
        CONFIG.load(configDir.resolve("rpi.toml"));
    }

    public static void save() {
        // Does nothing until load has stored a file path.
        CONFIG.save();
    }
}
