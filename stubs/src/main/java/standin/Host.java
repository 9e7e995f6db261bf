// The stand-in client's host, in the place of the game and its mod loader: starts the mod as the
// chosen loader does, then runs the commands read from standard input (see README).
package standin;

import bramelix.rpi.RpiForge;
import bramelix.rpi.client.RpiNeoForgeClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike the game, nothing here runs on its own: a client tick happens only on a tick command, and
 * nothing reaches a window, since hud and screen print the extracted draw records instead. A key
 * press or click goes to the open screen, or else straight to KeyMapping.click. A RuntimeException
 * from one command is printed as an error line, and reading goes on. Options are loaded only after
 * the loader start, so they load after the key mappings are registered.
 */
public final class Host {
    private final Minecraft minecraft;
    private Runnable tick;
    private Supplier<Screen> configScreen;

    private Host(Path gameDir) {
        minecraft = new Minecraft(gameDir);
        minecraft.player = new LocalPlayer();
    }

    public static void run(String loader, Path gameDir) throws Exception {
        Host host = new Host(gameDir);
        switch (loader) {
            case "fabric" -> host.startFabric();
            case "forge" -> host.startForge();
            case "neoforge" -> host.startNeoForge();
            default -> throw new IllegalArgumentException(loader);
        }
        host.minecraft.options.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                host.command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** The `client` and `modmenu` entrypoints named in fabric.mod.json. */
    private void startFabric() throws Exception {
        JsonObject entrypoints;
        try (var in = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
        tick = () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        configScreen = () -> modMenu.getModConfigScreenFactory().create(minecraft.gui.screen);
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className, true, Host.class.getClassLoader()).getConstructor().newInstance();
    }

    /** Forge finds the mod by its @Mod class; on the client dist it posts the key registration. */
    private void startForge() {
        FMLLoader.dist = Dist.CLIENT;
        new RpiForge();
        net.minecraftforge.client.event.RegisterKeyMappingsEvent.BUS.post(
                new net.minecraftforge.client.event.RegisterKeyMappingsEvent(minecraft.options));
        tick = () -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        configScreen = () -> ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(minecraft, minecraft.gui.screen);
    }

    /** NeoForge hands the mod its mod bus and container; key registration goes to the mod bus. */
    private void startNeoForge() {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new RpiNeoForgeClient(modBus, container);
        modBus.post(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent(minecraft.options));
        tick = () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        configScreen = () -> container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, minecraft.gui.screen);
    }

    private void command(String[] args) {
        Screen screen = minecraft.gui.screen;
        switch (args[0]) {
            case "effect" -> minecraft.player.addEffect(new MobEffectInstance(Holder.direct(new MobEffect(args[1],
                    MobEffectCategory.valueOf(args[2].toUpperCase(Locale.ROOT)))),
                    !(args.length > 3 && args[3].equals("noicon"))));
            case "hud" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.gui.width, minecraft.gui.height);
                minecraft.gui.hud.extractEffects(graphics, null);
                graphics.drawn.forEach(System.out::println);
                if (graphics.drawn.isEmpty()) System.out.println("no icons");
            }
            case "size" -> {
                minecraft.gui.width = Integer.parseInt(args[1]);
                minecraft.gui.height = Integer.parseInt(args[2]);
            }
            case "demo" -> minecraft.demo = args[1].equals("on");
            case "press" -> {
                int key = Integer.parseInt(args[1]);
                if (screen != null) screen.keyPressed(new KeyEvent(key, 0, 0));
                else KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
            }
            case "click" -> {
                int button = args.length > 3 ? Integer.parseInt(args[3]) : 0;
                if (screen != null) {
                    screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(args[1]),
                            Double.parseDouble(args[2]), button), false);
                } else {
                    KeyMapping.click(InputConstants.Type.MOUSE.getOrCreate(button));
                }
            }
            case "tick" -> tick.run();
            case "mods" -> minecraft.gui.setScreen(configScreen.get());
            case "screen" -> {
                if (screen == null) {
                    System.out.println("no screen");
                    return;
                }
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
                screen.extractRenderState(graphics, 0, 0, 0);
                graphics.drawn.forEach(System.out::println);
                screen.children().forEach(System.out::println);
            }
            case "controls" -> {
                for (KeyMapping.Category category : KeyMapping.Category.SORT_ORDER) {
                    for (KeyMapping key : minecraft.options.keyMappings) {
                        if (!key.getCategory().equals(category)) continue;
                        System.out.println(category.label().getString() + " | "
                                + Component.translatable(key.getName()).getString() + " | "
                                + key.getTranslatedKeyMessage().getString());
                    }
                }
            }
            default -> System.out.println("unknown command: " + args[0]);
        }
    }
}
