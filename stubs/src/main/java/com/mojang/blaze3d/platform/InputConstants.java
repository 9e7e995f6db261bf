// Stand-in for the game's InputConstants: keys by GLFW key code or mouse button, saved by name
// ("key.keyboard.75", "key.mouse.1", "key.keyboard.unknown").
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    public static Key getKey(KeyEvent event) {
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public static Key getKey(String name) {
        for (Type type : Type.values()) {
            if (name.startsWith(type.prefix)) {
                String code = name.substring(type.prefix.length());
                return type.getOrCreate(code.equals("unknown") ? -1 : Integer.parseInt(code));
            }
        }
        return UNKNOWN;
    }

    public enum Type {
        KEYSYM("key.keyboard."), MOUSE("key.mouse.");

        private final String prefix;

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }

        public String getName() {
            return type.prefix + (value < 0 ? "unknown" : value);
        }

        /** A printable key shows its character, as GLFW names it; any other shows its name. */
        public Component getDisplayName() {
            boolean printable = type == Type.KEYSYM && value > 32 && value < 97;
            return Component.literal(printable ? String.valueOf((char) value) : getName());
        }
    }
}
