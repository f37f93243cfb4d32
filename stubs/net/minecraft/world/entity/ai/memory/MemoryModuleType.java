// Stand-in for Minecraft's MemoryModuleType: the kinds of memory a brain holds that the mod reads.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;

public final class MemoryModuleType<U> {
    /** Set by the host's AI while the villager is breeding with another. */
    public static final MemoryModuleType<Entity> BREED_TARGET = new MemoryModuleType<>();
    /** Set by the host's AI when the villager claims a bed. */
    public static final MemoryModuleType<GlobalPos> HOME = new MemoryModuleType<>();
}
