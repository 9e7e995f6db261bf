/*
 * Runs the mod as a player would: run joins the commands with newlines, feeds them to Client.run
 * as standard input and returns all printed output, so whole transcripts are compared exactly.
 * Each run gets the test's temporary directory, where config/rpi.toml is read afterwards to check
 * what was saved.
 */
package bramelix.rpi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.Client;

/** The mod, through the stand-in client as a user runs it: commands in, printed lines out. */
class ClientTest {
    @TempDir
    Path dir;

    /**
     * The standard streams are swapped only for this call and restored in finally, so a throwing
     * Client.run cannot leave later tests writing into this buffer.
     */
    private String run(String loader, String... commands) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Client.run(loader, dir);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Each loader's start, hiding by default, the screen's key rebinding and the toggle key. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge", "neoforge"})
    void loaderStartsTheModWhoseKeyTogglesHiding(String loader) throws Exception {
        // On the 320-wide GUI, speed, the first beneficial icon, lands at 320-25=295, y 1, and
        // poison, the first other one, a row lower at y 1+26=27.
        assertEquals("no icons\noverlay: Effect icons shown\nspeed 295,1\npoison 295,27\n",
                run(loader, "effect speed beneficial", "effect poison harmful", "hud", "mods", "click 100 70",
                        "press 75", "press 256", "press 75", "tick", "hud"));
        assertTrue(Files.readString(dir.resolve("config/rpi.toml")).contains("hide_icons = false"));
        // Key code 75 is printable, so the binding shows as K.
        assertEquals("Remove Potion Icons | Toggle effect icons | K\n", run(loader, "controls"));
    }

    /** The config file, loaded and rewritten at start, moves the icons that stay to a corner. */
    @Test
    void configFileMovesIconsToACorner() throws Exception {
        Path file = dir.resolve("config/rpi.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[icons]\nhide_beneficial = false\nstale = 1\n"
                + "[position]\ncorner = \"bottom_left\"\noffset_x = 10\noffset_y = 900\n");
        // Only speed is drawn. Its 11,215 sits 1+10 from the left edge with its 24-pixel bottom at
        // 239, because offset_y 900 is out of range and becomes 0. Demo mode, which starts icons
        // at y 16, leaves it there.
        assertEquals("speed 11,215\nspeed 11,215\n", run("fabric", "effect luck beneficial noicon",
                "effect speed beneficial", "effect poison harmful", "hud", "demo on", "hud"));
        String text = Files.readString(file);
        assertTrue(text.contains("\t#Screen corner") && text.contains("offset_y = 0") && !text.contains("stale"));
    }
}
