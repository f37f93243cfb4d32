/*
 * Lets a hungry villager eat one food item from its own inventory during the day. canUse checks
 * AIrework's hunger against SEEK_THRESHOLD and caches the first edible slot in foodSlot. start
 * shows a one-item copy in the main hand and plays an eat sound, and tick counts to 30 with a
 * second sound midway. stop clears the hand, takes one item from the cached slot and restores
 * hunger by that item's value. hasFood gives SeekFarmerGoal the same edibility test in static
 * form.
 */
package com.sollanor.villagerAI;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EatFromInventoryGoal extends Goal {
    private final Villager villager;
    private static final int EAT_DURATION_TICKS = 30; // 1.5 seconds
    private int eatTimer = 0;
    private int foodSlot = -1;

    public EatFromInventoryGoal(Villager villager) {
        this.villager = villager;
        // Other goals in this villager's selector that also claim MOVE, such as SeekFarmerGoal and
        // SeekBedForBreedingGoal, cannot run at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE)); // Lock movement so they don't run while eating
    }

    @Override
    public boolean canUse() {
        // This is null until AIrework's tick handler has stored hunger for this UUID, which keeps
        // the goal off.
        Integer hunger = AIrework.getHunger(villager.getUUID());

        // Only eat if hungry
        if (hunger == null || hunger > AIrework.SEEK_THRESHOLD) {
            return false;
        }
        if (!villager.level().isDay()) {
            return false;
        }
        // Search inventory for food
        foodSlot = findFoodSlot();

        // start and stop read this cached slot without searching again, and stop only checks that
        // the stack there is not empty.
        return foodSlot != -1;
    }

    @Override
    public boolean canContinueToUse() {
        // There is no hunger check while eating: the goal runs until tick raises eatTimer to 30,
        // or until it is stopped from outside.
        return eatTimer < EAT_DURATION_TICKS;
    }

    @Override
    public void start() {
        eatTimer = 0;

        // 1. Grab 1 item (Copy it so we don't delete the whole stack yet)
        ItemStack foodStack = villager.getInventory().getItem(foodSlot);
        villager.setItemSlot(EquipmentSlot.MAINHAND, foodStack.copyWithCount(1));

        // 2. Play Sound
        villager.level().playSound(
                null,
                villager.getX(), villager.getY(), villager.getZ(),
                SoundEvents.GENERIC_EAT,
                villager.getSoundSource(),
                1.0F,
                0.8F + villager.level().random.nextFloat() * 0.4F
        );

        System.out.println(villager.getVillagerData().getProfession() + " eating from inventory (slot " + foodSlot + ")");
    }

    @Override
    public void stop() {
        // Also runs when a higher-priority goal interrupts this one. The item is then consumed
        // and hunger restored even if the 30 ticks did not finish.
        // 1. Clear hand
        villager.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

        // 2. Consume Item
        if (foodSlot != -1) {
            SimpleContainer inv = villager.getInventory();
            ItemStack stack = inv.getItem(foodSlot);

            if (!stack.isEmpty()) {
                // Example: a slot of 3 bread at hunger 70 restores 20 to give 90 and leaves 2
                // bread; restoreHunger caps the sum at 100, so from 95 the result is 100.
                int restore = getFoodValue(stack);
                AIrework.restoreHunger(villager, restore);

                // Remember the item before shrinking, an emptied stack reports air
                Item eatenItem = stack.getItem();
                stack.shrink(1);
                inv.setItem(foodSlot, stack.isEmpty() ? ItemStack.EMPTY : stack);

                System.out.println(villager.getVillagerData().getProfession() + " finished eating " + eatenItem + ". Restored " + restore + " hunger.");
            }
        }
        // With foodSlot back at -1, a stop call without a fresh canUse consumes nothing.
        foodSlot = -1;
        eatTimer = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        eatTimer++;

        // Play the sound of eating halfway through
        if (eatTimer == EAT_DURATION_TICKS / 2) {
            villager.level().playSound(
                    null,
                    villager.getX(), villager.getY(), villager.getZ(),
                    SoundEvents.GENERIC_EAT,
                    villager.getSoundSource(),
                    1.0F,
                    0.8F + villager.level().random.nextFloat() * 0.4F
            );
        }
    }

    /**
     * Find first food slot in inventory
     */
    private int findFoodSlot() {
        SimpleContainer inv = villager.getInventory();

        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);

            // Slots are scanned in index order, so carrots in slot 0 are eaten before bread in
            // slot 1 even though bread restores more.
            if (!stack.isEmpty() && getFoodValue(stack) > 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get how much hunger an item restores (0 = not edible)
     */
    private int getFoodValue(ItemStack stack) {

        // Values are points on AIrework's 0 to 100 hunger scale; unlisted items give 0 and
        // findFoodSlot skips them.
        if (stack.is(Items.BREAD)) return 20;

        if (stack.is(Items.APPLE)) return 15;

        if (stack.is(Items.CARROT)) return 10;
        if (stack.is(Items.POTATO)) return 8;
        if (stack.is(Items.BAKED_POTATO)) return 15;
        if (stack.is(Items.BEETROOT)) return 8;

        if (stack.is(Items.COOKED_BEEF)) return 25;
        if (stack.is(Items.COOKED_CHICKEN)) return 20;
        if (stack.is(Items.COOKED_PORKCHOP)) return 25;
        if (stack.is(Items.COOKED_MUTTON)) return 20;
        if (stack.is(Items.COOKED_RABBIT)) return 15;

        // Fish
        if (stack.is(Items.COOKED_COD)) return 15;
        if (stack.is(Items.COOKED_SALMON)) return 15;

        return 0; // Not edible
    }

    /**
     * Check if villager has any food (used by SeekFarmerGoal)
     */
    public static boolean hasFood(Villager villager) {
        SimpleContainer inv = villager.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty()) {
                // This list must match getFoodValue: an item only there would be eaten but would
                // not stop SeekFarmerGoal from seeking a farmer, and an item only here would block
                // seeking while never being eaten.
                if (stack.is(Items.BREAD)) return true;
                if (stack.is(Items.APPLE)) return true;
                if (stack.is(Items.CARROT)) return true;
                if (stack.is(Items.POTATO)) return true;
                if (stack.is(Items.BAKED_POTATO)) return true;
                if (stack.is(Items.BEETROOT)) return true;
                if (stack.is(Items.COOKED_BEEF)) return true;
                if (stack.is(Items.COOKED_CHICKEN)) return true;
                if (stack.is(Items.COOKED_PORKCHOP)) return true;
                if (stack.is(Items.COOKED_MUTTON)) return true;
                if (stack.is(Items.COOKED_RABBIT)) return true;
                if (stack.is(Items.COOKED_COD)) return true;
                if (stack.is(Items.COOKED_SALMON)) return true;
            }
        }
        return false;
    }
}
