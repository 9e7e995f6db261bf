/*
 * Changes how the HUD draws status effects, at three points in its extractEffects method. The
 * redirect replaces the player's active effects with the collection from EffectIcons.visible, so
 * only those icons are drawn. At the method's start, a pose matrix is pushed and translated by an
 * offset computed from the same filtered effects, the GUI size and the demo flag. At its return,
 * that matrix is popped, so the shift applies only to effect icons.
 */
package bramelix.rpi.mixin;

import bramelix.rpi.client.EffectIcons;

import java.util.Collection;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class HudMixin {
    @Shadow
    @Final
    private Minecraft minecraft;

    /**
     * Only the getActiveEffects call inside extractEffects is replaced.
     */
    @Redirect(method = "extractEffects", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;getActiveEffects()Ljava/util/Collection;"))
    private Collection<MobEffectInstance> rpi$visibleEffects(LocalPlayer player) {
        return EffectIcons.visible(player.getActiveEffects());
    }

    @Inject(method = "extractEffects", at = @At("HEAD"))
    private void rpi$moveStart(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Pushed before the null check so the pop at return always has a matching push, even when
        // there is no player.
        graphics.pose().pushMatrix();
        if (minecraft.player == null) {
            return;
        }
        // Uses the same filter as the redirect so the offset is based on the icons that will
        // actually be drawn.
        int[] offset = EffectIcons.offset(EffectIcons.visible(minecraft.player.getActiveEffects()),
                graphics.guiWidth(), graphics.guiHeight(), minecraft.isDemo());
        // The first array element is applied as the x translation and the second as the y
        // translation.
        graphics.pose().translate(offset[0], offset[1]);
    }

    @Inject(method = "extractEffects", at = @At("RETURN"))
    private void rpi$moveEnd(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // RETURN covers every return of extractEffects, undoing the translation before the rest of
        // the HUD is drawn.
        graphics.pose().popMatrix();
    }
}
