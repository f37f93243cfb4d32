// Stand-in for Minecraft's LookControl: the stand-in draws nothing, so where a mob looks has no
// effect and is not kept.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(double x, double y, double z) {}

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {}
}
