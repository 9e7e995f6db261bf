// Stand-in for Minecraft's Options: only the key bindings, saved to options.txt as
// "key_<name>:<key name>" lines.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Path file;

    public Options(Path file) {
        this.file = file;
    }

    public void load() {
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                for (KeyMapping mapping : keyMappings) {
                    if (line.startsWith("key_" + mapping.getName() + ":")) {
                        mapping.setKey(InputConstants.getKey(line.substring(line.indexOf(':') + 1)));
                    }
                }
            }
        } catch (IOException e) {
            // A read failure throws here, where Minecraft's Options logs it and keeps going.
            throw new UncheckedIOException(e);
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        keyMappings.forEach(mapping -> lines.add("key_" + mapping.getName() + ":" + mapping.saveString()));
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            // A failed write throws too; Minecraft logs it instead.
            throw new UncheckedIOException(e);
        }
    }
}
