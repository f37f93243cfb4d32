// Stand-in for Minecraft's PathNavigation: no terrain, so each tick the mob steps in a straight
// line toward its target, a point or an entity followed as it moves.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final double STEP = 0.1;

    private final Entity mob;
    private Vec3 point;
    private Entity followed;
    private double speed;

    public PathNavigation(Entity mob) {
        this.mob = mob;
    }

    /**
     * This always returns true and moves in a straight line, unlike Minecraft's navigation, which
     * returns false when it can find no path to the point.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        point = new Vec3(x, y, z);
        followed = null;
        this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        followed = entity;
        point = null;
        this.speed = speed;
        return true;
    }

    public void stop() {
        point = null;
        followed = null;
    }

    public void tick() {
        Vec3 target = followed != null ? new Vec3(followed.getX(), followed.getY(), followed.getZ()) : point;
        if (target == null) return;
        double dx = target.x() - mob.getX(), dy = target.y() - mob.getY(), dz = target.z() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = STEP * speed;
        if (distance <= step) {
            mob.setPos(target.x(), target.y(), target.z());
            stop();
        } else {
            mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
        }
    }
}
