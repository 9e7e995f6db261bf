/*
 * Calls the mod's config, icon filtering, icon offset, key tick, config screen and Forge entry
 * directly against the stub game classes. start builds a new Minecraft over each test's temporary
 * directory, which makes it the instance getInstance returns. It also loads RpiConfig from there,
 * where the tick test later finds rpi.toml. The tests change RpiConfig's static settings to steer
 * the code they call.
 */
package bramelix.rpi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bramelix.rpi.client.EffectIcons;
import bramelix.rpi.client.RpiClient;
import bramelix.rpi.client.RpiConfigScreen;
import bramelix.rpi.config.Corner;
import bramelix.rpi.config.RpiConfig;
import bramelix.rpi.config.SimpleConfig;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that ClientTest rests on, called directly. */
class RulesTest {
    @TempDir
    Path dir;
    private Minecraft minecraft;

    @BeforeEach
    void start() {
        minecraft = new Minecraft(dir);
        RpiConfig.load(dir);
    }

    private static MobEffectInstance effect(MobEffectCategory category, boolean icon) {
        return new MobEffectInstance(Holder.direct(new MobEffect("e", category)), icon);
    }

    @Test
    void configParsesFallsBackAndRewrites() throws Exception {
        SimpleConfig config = new SimpleConfig();
        config.header(" Head");
        config.section("s", " Sec");
        List<SimpleConfig.Value<?>> values = List.of(config.bool("a", "A", false), config.bool("b", "B", true),
                config.integer("n1", "", 7, 0, 500), config.integer("n2", "", 7, 0, 500),
                config.integer("n3", "", 7, 0, 500), config.integer("n4", "", 7, 0, 500),
                config.choice("c1", "", Corner.TOP_RIGHT), config.choice("c2", "", Corner.TOP_RIGHT));
        Path file = dir.resolve("t.toml");
        // Traced: a stays false, because True is not read as true and the a under [t] does not
        // reach [s]. 1_00 and 1e2 both read as 100. Of the two n2 lines the later one, 12.9, wins
        // and is cut to 12. 501 is above the 500 maximum, so n4 keeps 7. "Top_Left" matches
        // despite its case and trailing comment. "middle" matches no corner, so c2 keeps
        // TOP_RIGHT.
        Files.writeString(file, "[s]\na = True\nb = false\nn1 = 1_00\nn2 = 3\nn2 = 12.9\nn3 = 1e2\nn4 = 501\n"
                + "c1 = \"Top_Left\" # note\nc2 = \"middle\"\nstale = 1\n[t]\na = true\n");
        config.load(file);
        assertEquals(List.of(false, false, 100, 12, 100, 7, Corner.TOP_LEFT, Corner.TOP_RIGHT),
                values.stream().map(SimpleConfig.Value::get).toList());
        String text = Files.readString(file);
        // Comments are written as # plus the given text, so " Head" gives "# Head" and "A" gives
        // "#A". Entries under a section are tab-indented and choices are written in lower case.
        // Undeclared keys and sections are dropped.
        assertTrue(text.startsWith("# Head\n\n# Sec\n[s]\n\t#A\n\ta = false\n") && text.contains("c1 = \"top_left\""));
        assertTrue(!text.contains("stale") && !text.contains("[t]"));
    }

    @Test
    void visibleHidesTheChosenKinds() {
        MobEffectInstance good = effect(MobEffectCategory.BENEFICIAL, true);
        MobEffectInstance bad = effect(MobEffectCategory.HARMFUL, true);
        MobEffectInstance neutral = effect(MobEffectCategory.NEUTRAL, true);
        List<MobEffectInstance> all = List.of(good, bad, neutral);
        // Both kinds start hidden. Neutral effects are hidden and shown along with harmful ones.
        assertEquals(List.of(), EffectIcons.visible(all));
        RpiConfig.HIDE_BENEFICIAL.set(false);
        assertEquals(List.of(good), EffectIcons.visible(all));
        RpiConfig.HIDE_BENEFICIAL.set(true);
        RpiConfig.HIDE_HARMFUL.set(false);
        assertEquals(List.of(bad, neutral), EffectIcons.visible(all));
        RpiConfig.HIDE_BENEFICIAL.set(false);
        // With nothing hidden the very same list comes back, not a copy.
        assertSame(all, EffectIcons.visible(all));
    }

    @Test
    void offsetMovesTheBlockToEachCorner() {
        MobEffectInstance good = effect(MobEffectCategory.BENEFICIAL, true);
        MobEffectInstance noIcon = effect(MobEffectCategory.BENEFICIAL, false);
        List<MobEffectInstance> shown = List.of(good, good, noIcon, effect(MobEffectCategory.HARMFUL, true));
        RpiConfig.OFFSET_X.set(10);
        RpiConfig.OFFSET_Y.set(5);
        // The pairs are indexed by Corner ordinal. The game puts the beneficial icons at x 295 and
        // 270 and the harmful one at 295, y 27; the no-icon effect adds nothing. The block thus
        // spans x 270 to 319 and y 1 to 51. -259 brings 270 to 1+10, and 183 brings the bottom
        // edge 51 to 240-1-5=234.
        int[][] expected = {{-10, 5}, {-259, 5}, {-10, 183}, {-259, 183}};
        for (Corner corner : Corner.values()) {
            RpiConfig.CORNER.set(corner);
            assertArrayEquals(expected[corner.ordinal()], EffectIcons.offset(shown, 320, 240, false), corner.name());
        }
        // Demo mode starts icons at y 16, so the bottom edge 66 needs 168 to reach 234.
        assertArrayEquals(new int[]{-259, 168}, EffectIcons.offset(shown, 320, 240, true));
        // With no icon drawn there is no block to move.
        assertArrayEquals(new int[]{0, 0}, EffectIcons.offset(List.of(noIcon), 320, 240, false));
    }

    @Test
    void tickFlipsOncePerPressAndSavesWithoutAPlayer() throws Exception {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(75);
        RpiClient.TOGGLE_KEY.setKey(key);
        // KeyMapping.click looks keys up in the map that resetMapping builds, so the new key
        // counts only after this rebuild.
        KeyMapping.resetMapping();
        KeyMapping.click(key);
        KeyMapping.click(key);
        RpiClient.tick();
        assertTrue(RpiConfig.HIDE_ICONS.get());
        KeyMapping.click(key);
        RpiClient.tick();
        // minecraft.player is never set here, so the toggle must save without a player, and the
        // file shows the final state.
        assertTrue(Files.readString(dir.resolve("rpi.toml")).contains("hide_icons = false"));
    }

    @Test
    void screenListensForAKeyEscapeOrAMouseButton() {
        minecraft.gui.setScreen(new RpiConfigScreen(null));
        Screen screen = minecraft.gui.screen;
        screen.mouseClicked(new MouseButtonEvent(100, 70, 0), false);
        // A left click at 100,70 starts listening for a key. Escape then unbinds it instead of
        // closing the screen.
        screen.keyPressed(new KeyEvent(InputConstants.KEY_ESCAPE, 0, 0));
        assertEquals("key.keyboard.unknown", RpiClient.TOGGLE_KEY.saveString());
        assertSame(screen, minecraft.gui.screen);
        screen.mouseClicked(new MouseButtonEvent(100, 70, 0), false);
        // While listening, a right click anywhere binds that mouse button, saved as key.mouse.1.
        screen.mouseClicked(new MouseButtonEvent(0, 0, 1), false);
        assertEquals("key.mouse.1", RpiClient.TOGGLE_KEY.saveString());
        screen.mouseClicked(new MouseButtonEvent(100, 70, 0), false);
        screen.keyPressed(new KeyEvent(75, 0, 0));
        // Child 1 is the toggle key button, and code 75 displays as K.
        assertEquals("Toggle key: K", screen.children().get(1).getMessage().getString());
    }

    @Test
    void forgeSkipsClientSetupOnADedicatedServer() {
        FMLLoader.dist = Dist.DEDICATED_SERVER;
        new RpiForge();
        assertNull(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class));
    }
}
