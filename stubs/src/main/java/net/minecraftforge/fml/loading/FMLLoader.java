// Stand-in for Forge's FMLLoader: the dist that the stand-in client starts.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
    public static Dist dist;

    public static Dist getDist() {
        return dist;
    }
}
