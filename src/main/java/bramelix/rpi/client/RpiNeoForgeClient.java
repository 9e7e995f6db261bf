/*
 * Client-only entry point that hooks RpiClient into NeoForge: it initializes it with the config
 * directory, registers its key mapping on the mod bus, calls its tick after each client tick on
 * the game bus, and supplies a config screen.
 */
package bramelix.rpi.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "rpi", dist = Dist.CLIENT)
public class RpiNeoForgeClient {
    public RpiNeoForgeClient(IEventBus eventBus, ModContainer container) {
        RpiClient.init(FMLPaths.CONFIGDIR.get());

        eventBus.addListener((RegisterKeyMappingsEvent event) -> {
            event.registerCategory(RpiClient.CATEGORY);
            event.register(RpiClient.TOGGLE_KEY);
        });

        // Key mappings go on the mod bus, but tick events arrive on the global NeoForge bus.
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> RpiClient.tick());

        // The factory builds a new screen on each request, passing the screen that opened it.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> new RpiConfigScreen(parent));
    }
}
