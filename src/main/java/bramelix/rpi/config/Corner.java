package bramelix.rpi.config;

import java.util.Locale;

/** The screen corner the effect icons are anchored to. */
public enum Corner {
    /**
     * The bottom and right flags say which screen edges the icons and offsets are anchored to;
     * TOP_RIGHT is the vanilla placement.
     */
    TOP_RIGHT(false, true),
    TOP_LEFT(false, false),
    BOTTOM_RIGHT(true, true),
    BOTTOM_LEFT(true, false);

    public final boolean bottom;
    public final boolean right;

    Corner(boolean bottom, boolean right) {
        this.bottom = bottom;
        this.right = right;
    }

    /** Lang key for this value (TOP_RIGHT -> "rpi.config.corner.top_right"). */
    public String translationKey() {
        return "rpi.config.corner." + name().toLowerCase(Locale.ROOT);
    }
}
