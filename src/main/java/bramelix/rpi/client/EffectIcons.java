/*
 * Filters status effects by the hide settings and computes the pixel shift that moves the effect
 * icons into the configured screen corner. The visible method decides which effects remain, then
 * offset counts only those remaining effects that show an icon to size the shift. Both read the
 * live config on every call.
 */
package bramelix.rpi.client;

import bramelix.rpi.config.Corner;
import bramelix.rpi.config.RpiConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Icon visibility and on-screen placement. */
public final class EffectIcons {
    /**
     * STEP is the horizontal pitch per icon column and SIZE the icon height; the row constants are
     * row tops used for the vertical shift.
     */
    private static final int STEP = 25, SIZE = 24;
    private static final int BENEFICIAL_ROW = 1, HARMFUL_ROW = 27, DEMO_SHIFT = 15, MARGIN = 1;

    private EffectIcons() {
    }

    public static Collection<MobEffectInstance> visible(Collection<MobEffectInstance> effects) {
        if (!RpiConfig.HIDE_ICONS.get()) return effects;
        boolean hideGood = RpiConfig.HIDE_BENEFICIAL.get();
        boolean hideBad = RpiConfig.HIDE_HARMFUL.get();
        if (!hideGood && !hideBad) return effects;
        // With both categories hidden nothing remains, so no list is built.
        if (hideGood && hideBad) return List.of();
        List<MobEffectInstance> shown = new ArrayList<>(effects.size());
        for (MobEffectInstance effect : effects) {
            // An effect is kept when the hide flag for its own category is off.
            if (isBeneficial(effect) ? !hideGood : !hideBad) shown.add(effect);
        }
        return shown;
    }

    public static int[] offset(Collection<MobEffectInstance> shown, int width, int height, boolean demo) {
        Corner corner = RpiConfig.CORNER.get();
        int xOffset = RpiConfig.OFFSET_X.get();
        int yOffset = RpiConfig.OFFSET_Y.get();

        // The top-right corner needs no counting and only applies the offsets, with x negated so a
        // positive offset moves left.
        if (corner == Corner.TOP_RIGHT) return new int[]{-xOffset, yOffset};

        int good = 0, bad = 0;
        for (MobEffectInstance effect : shown) {
            if (!effect.showIcon()) continue;
            if (isBeneficial(effect)) good++;
            else bad++;
        }
        int maxCol = Math.max(good, bad);
        // No counted icons means nothing is drawn, so no shift is applied.
        if (maxCol == 0) return new int[]{0, 0};

        // Example for a left, bottom corner with 2 beneficial and 1 harmful icons, width 320,
        // height 240 and zero offsets: maxCol 2, dx = 1 - (320 - 50) = -269, row = 27 + 24 = 51,
        // dy = 240 - 1 - 51 = 188.
        int dx = corner.right ? -xOffset : MARGIN + xOffset - (width - maxCol * STEP);
        int row = (bad > 0 ? HARMFUL_ROW : BENEFICIAL_ROW) + SIZE + (demo ? DEMO_SHIFT : 0);
        int dy = corner.bottom ? height - MARGIN - yOffset - row : yOffset;
        return new int[]{dx, dy};
    }

    private static boolean isBeneficial(MobEffectInstance effect) {
        return effect.getEffect().value().isBeneficial();
    }
}
