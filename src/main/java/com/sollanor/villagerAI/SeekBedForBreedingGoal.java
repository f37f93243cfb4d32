package com.sollanor.villagerAI;

import java.util.EnumSet;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;

/**
 * Walks a villager that has a breed target to its claimed HOME bed, then waits 60 ticks near it.
 */
public class SeekBedForBreedingGoal extends Goal {
    private final Villager villager;
    private final double speedModifier;

    // Target
    @Nullable
    private BlockPos targetBed;

    // Config
    /**
     * 6.25 is 2.5 squared, compared against the squared distance between block positions.
     */
    private static final double ARRIVE_DISTANCE_SQ = 6.25; // ~2.5 blocks
    private static final int WAIT_AT_BED_TICKS = 60; // Wait 3 seconds at bed
    /**
     * Advances only while the villager is within arrival range. It is reset in both start and
     * stop.
     */
    private int waitTimer = 0;

    public SeekBedForBreedingGoal(Villager villager, double speedModifier) {
        this.villager = villager;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only activate if villager is willing to breed
        if (!isWillingToBreed()) return false;

        // Find a bed that this villager has CLAIMED
        targetBed = findClaimedBed();

        // Only run if we found a bed and aren't already there
        return targetBed != null &&
                villager.blockPosition().distSqr(targetBed) > ARRIVE_DISTANCE_SQ;
    }

    @Override
    public boolean canContinueToUse() {
        if (!isWillingToBreed()) return false;

        // Ends after 60 ticks in range, or as soon as the BREED_TARGET memory is gone.
        return targetBed != null
                && waitTimer < WAIT_AT_BED_TICKS;
    }

    @Override
    public void start() {
        waitTimer = 0;
        // Aims at the block centre on X and Z, and at the block base on Y.
        villager.getNavigation().moveTo(
                targetBed.getX() + 0.5,
                targetBed.getY(),
                targetBed.getZ() + 0.5,
                speedModifier
        );
        System.out.println(villager.getVillagerData().getProfession() + " heading to bed for breeding at " + targetBed);
    }

    @Override
    public void stop() {
        villager.getNavigation().stop();
        targetBed = null;
        waitTimer = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (targetBed == null) return;

        double distSq = villager.blockPosition().distSqr(targetBed);

        // Outside range the path is re-issued every tick and the wait timer does not advance.
        if (distSq <= ARRIVE_DISTANCE_SQ) {
            // At bed, wait
            villager.getNavigation().stop();
            waitTimer++;

            // Look at bed
            villager.getLookControl().setLookAt(
                    targetBed.getX() + 0.5,
                    targetBed.getY() + 0.5,
                    targetBed.getZ() + 0.5
            );
        } else {
            // Keep moving (distance may have changed)
            villager.getNavigation().moveTo(
                    targetBed.getX() + 0.5,
                    targetBed.getY(),
                    targetBed.getZ() + 0.5,
                    speedModifier
            );
        }
    }

    /**
     * Check if villager is willing to breed
     */
    private boolean isWillingToBreed() {
        // Both checks return true exactly when BREED_TARGET holds a value.
        Brain<?> brain = villager.getBrain();

        // Check BREED_TARGET memory
        Optional<Boolean> willing = brain.getMemory(MemoryModuleType.BREED_TARGET)
                .map(target -> true);

        if (willing.isPresent()) {
            return true;
        }

        // Fallback to a plain BREED_TARGET presence check
        return brain.hasMemoryValue(MemoryModuleType.BREED_TARGET);
    }

    /**
     * Find the bed that this villager has claimed (HOME memory)
     * Returns null if no claimed bed or too far away
     */
    @Nullable
    private BlockPos findClaimedBed() {
        // Returns null when there is no HOME memory, when the bed is in another dimension, or when
        // it is more than 64 blocks away.
        Brain<?> brain = villager.getBrain();

        // Get villager's claimed bed (HOME memory)
        Optional<GlobalPos> homeMemory = brain.getMemory(MemoryModuleType.HOME);

        if (homeMemory.isEmpty()) {
            System.out.println("Villager has no claimed bed.");
            return null;
        }

        GlobalPos globalPos = homeMemory.get();

        // Check if it's in the same dimension
        if (!globalPos.dimension().equals(villager.level().dimension())) {
            System.out.println("Villager's bed is in a different dimension.");
            return null;
        }

        BlockPos bedPos = globalPos.pos();

        // Check distance
        double distSq = villager.blockPosition().distSqr(bedPos);
        // Comparing squared values (4096) avoids a square root.
        double maxRange = 64.0 * 64.0; // 64 block range

        if (distSq > maxRange) {
            System.out.println("Claimed bed is too far away, ignoring.");
            return null;
        }

        return bedPos;
    }
}
