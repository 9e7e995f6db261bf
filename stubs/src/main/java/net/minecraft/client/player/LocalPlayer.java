// Stand-in for Minecraft's LocalPlayer: its effects, and overlay messages printed.
package net.minecraft.client.player;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public class LocalPlayer {
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void addEffect(MobEffectInstance effect) {
        // A repeated id replaces the effect; Minecraft merges the two.
        effects.put(effect.getEffect().value().id(), effect);
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString());
    }
}
