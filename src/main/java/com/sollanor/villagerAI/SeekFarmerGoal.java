/*
 * During the day, leads a non-farmer villager that has no food and hunger at or below
 * AIrework.SEEK_THRESHOLD to the nearest farmer in range, and feeds it through
 * AIrework.feedVillager once within 3 blocks. canUse stores that farmer in targetFarmer, start and
 * tick navigate to it, and feeds come at most every 40 ticks. Night, the farmer dying, full hunger
 * or food in the inventory ends the goal, and stop clears the target.
 */
package com.sollanor.villagerAI;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

public class SeekFarmerGoal extends Goal {
    private final Villager villager;
    private final double speedModifier;
    /**
     * inflate grows the bounding box by this many blocks on each side, so the search area is a
     * box; AIrework passes 24.
     */
    private final float searchRadius;

    @Nullable
    private Villager targetFarmer;

    private static final double EAT_DISTANCE_SQ = 9.0; // 3.0 blocks squared
    private int eatCooldown = 0;

    public SeekFarmerGoal(Villager villager, double speedModifier, float searchRadius) {
        this.villager = villager;
        this.speedModifier = speedModifier;
        this.searchRadius = searchRadius;

        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!villager.level().isDay()) { return false; }

        // Only activate if hunger is at or below the threshold
        Integer hunger = AIrework.getHunger(villager.getUUID());

        // Example: hunger 80 passes because it is not above 80, while 81 ends the check.
        if (hunger == null || hunger > AIrework.SEEK_THRESHOLD) {
            return false;
        }

        // If villager has food, use it instead
        if (EatFromInventoryGoal.hasFood(villager)) {
            return false;
        }

        // Farmers are left out here because AIrework's tick handler feeds them directly.
        if (villager.getVillagerData().getProfession() == VillagerProfession.FARMER) {
            return false;
        }

        // Check if a farmer is nearby
        targetFarmer = findNearestFarmer();

        return targetFarmer != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (!villager.level().isDay()) { return false; }

        if (targetFarmer == null || !targetFarmer.isAlive()) {
            return false;
        }

        // Only continue until hunger is full
        Integer hunger = AIrework.getHunger(villager.getUUID());

        // Following goes on up to 100, not just to above the threshold; each feed adds 20, so a
        // villager at 60 is fed twice, reaching 80 and then 100.
        if (hunger == null || hunger >= 100) {
            return false;
        }

        if (EatFromInventoryGoal.hasFood(villager)) {
            return false;
        }

        return true;
    }

    @Override
    public void start() {
        eatCooldown = 0;

        // Start moving toward farmer
        if (targetFarmer != null) {
            // The path aims at where the farmer stands now; tick renews it on every tick while out
            // of reach so it follows a moving farmer.
            villager.getNavigation().moveTo(targetFarmer, speedModifier);
        }
    }

    @Override
    public void stop() {
        villager.getNavigation().stop();
        targetFarmer = null;
        eatCooldown = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (targetFarmer == null) {
            return;
        }

        // Cooldown for eating
        if (eatCooldown > 0) {
            eatCooldown--;
        }

        // Face the farmer
        villager.getLookControl().setLookAt(
                targetFarmer,
                30.0F,
                30.0F
        );

        // Check distance for "eating"
        double distSq = targetFarmer.distanceToSqr(villager);

        if (distSq <= EAT_DISTANCE_SQ) {

            // Stop moving and eat

            villager.getNavigation().stop();

            if (eatCooldown == 0) {
                // Feed the villager
                AIrework.feedVillager(villager);
                // Feeding at tick t sets 40, and the decrement at the top of tick reaches 0 on
                // tick t+40, which allows the next feed. feedVillager does nothing at 100 hunger,
                // but the cooldown is still set.
                eatCooldown = 40; // 2 seconds before can eat again
            }
        } else {
            // Keep moving toward farmer
            villager.getNavigation().moveTo(targetFarmer, speedModifier);
        }
    }

    /**
     * Find nearest farmer within search radius
     */
    @Nullable
    private Villager findNearestFarmer() {
        // The inflated box contains the seeking villager itself, so it appears in this list and
        // the loop skips it.
        List<Villager> nearby = villager.level().getEntitiesOfClass(
                Villager.class,
                villager.getBoundingBox().inflate(searchRadius)
        );

        Villager nearest = null;
        double nearestDist = Double.MAX_VALUE;

        for (Villager candidate : nearby) {
            // Skip self
            if (candidate == villager) continue;

            // Check if is a farmer profession
            if (candidate.getVillagerData().getProfession() != VillagerProfession.FARMER) {
                continue;
            }

            // Prefer closest
            double dist = candidate.distanceToSqr(villager);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = candidate;
            }
        }

        return nearest;
    }
}
