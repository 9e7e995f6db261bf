// Stand-in for Minecraft's Hud: lays out and draws the effect icons as the game does.
package net.minecraft.client.gui;

import java.util.Collection;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class Hud {
    private final Minecraft minecraft;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractEffects(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Collection<MobEffectInstance> effects = this.minecraft.player.getActiveEffects();
        int beneficial = 0;
        int other = 0;
        for (MobEffectInstance instance : effects) {
            if (!instance.showIcon()) continue;
            MobEffect effect = instance.getEffect().value();
            int x = graphics.guiWidth();
            int y = this.minecraft.isDemo() ? 16 : 1;
            if (effect.isBeneficial()) {
                x -= 25 * ++beneficial;
            } else {
                x -= 25 * ++other;
                y += 26;
            }
            graphics.blitSprite(effect.id(), x, y, 24, 24);
        }
    }
}
