/*
 * Filters and shifts the vanilla status-effect HUD. A redirect hands renderEffects only the
 * effects EffectIcons.visible keeps, while HEAD and RETURN injections wrap that method in a pushed
 * pose translated by EffectIcons.offset, then popped.
 */
package bramelix.rpi.mixin;

import bramelix.rpi.client.EffectIcons;

import java.util.Collection;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin {
    /**
     * The Gui's own client instance, read for the local player and demo mode.
     */
    @Shadow
    @Final
    private Minecraft minecraft;

    // Only the effects that should show an icon are handed to the vanilla renderer.
    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;getActiveEffects()Ljava/util/Collection;"
            )
    )
    private Collection<MobEffectInstance> rpi$visibleEffects(LocalPlayer player) {
        return EffectIcons.visible(player.getActiveEffects());
    }

    // The pose pushed here is always popped again in rpi$moveEnd.
    @Inject(method = "renderEffects", at = @At("HEAD"))
    private void rpi$moveStart(GuiGraphics graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Pushing before the null check gives the RETURN pop a matching push even with no player.
        graphics.pose().pushPose();
        if (minecraft.player == null) {
            // Without a player the pose stays untranslated.
            return;
        }
        // Uses the same filtered list the redirect supplies, so the shift fits the icons actually
        // drawn; index 0 is x, 1 is y.
        var offset = EffectIcons.offset(
                EffectIcons.visible(minecraft.player.getActiveEffects()),
                graphics.guiWidth(), graphics.guiHeight(), minecraft.isDemo()
        );
        // A z of 0 leaves depth unchanged.
        graphics.pose().translate(offset[0], offset[1], 0.0F);
    }

    @Inject(method = "renderEffects", at = @At("RETURN"))
    private void rpi$moveEnd(GuiGraphics graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Restores the pose so the shift doesn't reach later HUD drawing.
        graphics.pose().popPose();
    }
}
