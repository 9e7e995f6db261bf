/*
 * Mod entry point that runs client setup only when the loader reports a client distribution, so a
 * dedicated server skips all client wiring.
 */
package bramelix.rpi;

import bramelix.rpi.client.RpiForgeClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLLoader;

@Mod(Constants.MOD_ID)
public class RpiForge {
    public RpiForge() {
        if (FMLLoader.getDist() == Dist.CLIENT) {
            RpiForgeClient.init();
        }
    }
}
