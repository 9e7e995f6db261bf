/*
 * Client entry point that loads RpiClient state from Fabric's config directory, registers its key
 * category and toggle key, then hooks RpiClient.tick into every client tick.
 */
package bramelix.rpi.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;

public class RpiFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        RpiClient.init(FabricLoader.getInstance().getConfigDir());
        KeyMapping.Category.register(RpiClient.CATEGORY.id());
        KeyMappingHelper.registerKeyMapping(RpiClient.TOGGLE_KEY);
        // Runs after each client tick finishes; the client argument is ignored.
        ClientTickEvents.END_CLIENT_TICK.register(client -> RpiClient.tick());
    }
}
