// Stand-in for Minecraft's MobEffect: a status effect, named by its icon's id.
package net.minecraft.world.effect;

public record MobEffect(String id, MobEffectCategory category) {
    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }
}
