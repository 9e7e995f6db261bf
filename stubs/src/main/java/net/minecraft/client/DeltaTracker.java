// Stand-in for Minecraft's DeltaTracker: frame timing, which the HUD's effects do not use.
package net.minecraft.client;

public interface DeltaTracker {
}
