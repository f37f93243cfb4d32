// Stand-in for Minecraft's ResourceKey: two keys are equal when they name the same location.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
