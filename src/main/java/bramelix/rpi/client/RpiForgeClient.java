/*
 * Forge client wiring: loads the config from the Forge config folder, registers the key category
 * and the toggle key mapping, runs the toggle handler after every client tick, and offers the
 * settings screen from the mod list.
 */
package bramelix.rpi.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public final class RpiForgeClient {
    private RpiForgeClient() {
    }

    public static void init() {
        // Runs first so every later read of the config sees the stored values.
        RpiClient.init(FMLPaths.CONFIGDIR.get());
        KeyMapping.Category.register(RpiClient.CATEGORY.id());

        // The key mapping is only registered when Forge fires this event, so the listener must be
        // added during setup.
        RegisterKeyMappingsEvent.BUS.addListener(event -> event.register(RpiClient.TOGGLE_KEY));
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> RpiClient.tick());

        // Registers the config screen with the mod list.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new RpiConfigScreen(parent)));
    }
}
