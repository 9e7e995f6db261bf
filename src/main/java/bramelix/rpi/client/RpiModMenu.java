/*
 * Gives Mod Menu a factory that opens RpiConfigScreen, passing the screen it was opened from to
 * its constructor.
 */
package bramelix.rpi.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class RpiModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return RpiConfigScreen::new;
    }
}
