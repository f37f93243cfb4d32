package com.sollanor.villagerAI;

import com.sollanor.sounds.ModSounds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class AIrework {

    // --- DATA ---
    private static final HashMap<UUID, Integer> hungerMap = new HashMap<>();
    /**
     * Makes injectGoals run once per villager entity rather than on every tick. A villager
     * reloaded with its chunk is a new entity with the same UUID and gets its goals again.
     */
    private static final Set<Villager> goalInjected = Collections.newSetFromMap(new WeakHashMap<>());

    // Strictly one timer per villager for the bread item
    private static final HashMap<UUID, Integer> breadClearQueue = new HashMap<>();

    // --- CONFIG ---
    private static final int HUNGER_TICK_INTERVAL = 200;
    private static final int HUNGER_DRAIN_AMOUNT = 5;
    private static final int HUNGER_FEED_AMOUNT = 20;
    public static final int SEEK_THRESHOLD = 80;
    private static final int SLOW_THRESHOLD = 40;
    private static final int STARVE_THRESHOLD = 0;
    private static final int BREAD_HOLD_TICKS = 20; // 1 second

    /**
     * Returns null until the tick handler has seeded this villager. Callers treat null as not
     * hungry.
     */
    public static Integer getHunger(UUID id) {
        return hungerMap.get(id);
    }

    /**
     * An untracked villager counts as full (100), and a full villager is skipped before any bread
     * is shown or sound played.
     */
    public static void feedVillager(Villager villager) {
        UUID id = villager.getUUID();
        int hunger = hungerMap.getOrDefault(id, 100);

        if (hunger >= 100) return;

        // 1. Equip Bread
        villager.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BREAD));

        // 2. Play Sound
        villager.level().playSound(
                null,
                villager.getX(), villager.getY(), villager.getZ(),
                SoundEvents.GENERIC_EAT,
                villager.getSoundSource(),
                1.0F,
                0.8F + villager.level().random.nextFloat() * 0.4F
        );

        // 3. Apply Hunger
        hunger = Math.min(100, hunger + HUNGER_FEED_AMOUNT);
        // Capped at 100, so 90 + 20 stores 100. The removal deadline below replaces any pending
        // one, so the bread is held 20 ticks after the latest feed.
        hungerMap.put(id, hunger);

        // 4. Queue Item Removal
        breadClearQueue.put(id, villager.tickCount + BREAD_HOLD_TICKS);

        System.out.println(villager.getVillagerData().getProfession() + " ate bread! Hunger now: " + hunger);
    }

    /**
     * Clamps at 100 but has no early return, so it stores an entry even for a full or untracked
     * villager.
     */
    public static void restoreHunger(Villager villager, int amount) {
        UUID id = villager.getUUID();
        int hunger = hungerMap.getOrDefault(id, 100);

        hunger = Math.min(100, hunger + amount);
        hungerMap.put(id, hunger);

        System.out.println(villager.getVillagerData().getProfession() + " hunger restored to: " + hunger);
    }

    // --- TICK HANDLER ---
    @SubscribeEvent
    public static void onVillagerTick(EntityTickEvent.Post event) {
        // Only the server side runs hunger; the client's copy of a villager ticks too.
        if (!(event.getEntity() instanceof Villager villager) || villager.level().isClientSide) return;

        UUID id = villager.getUUID();

        // 1. Initialize Goals
        if (!goalInjected.contains(villager)) {
            injectGoals(villager);
            goalInjected.add(villager);
        }

        // Seeding every villager at 100 guarantees the unboxing hungerMap.get below never meets a
        // null.
        hungerMap.putIfAbsent(id, 100);

        // 2. Handle Bread Removal (Isolated Timer)
        Integer clearAt = breadClearQueue.get(id);
        // Using >= rather than == means the hand is still cleared if the exact deadline tick is
        // skipped.
        if (clearAt != null && villager.tickCount >= clearAt) {
            villager.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            breadClearQueue.remove(id);
        }

        // 3. Hunger Logic
        if (villager.tickCount % HUNGER_TICK_INTERVAL == 0) {
            int hunger = hungerMap.get(id);

            if (villager.level().isDay()) {
                hunger -= HUNGER_DRAIN_AMOUNT;
                hungerMap.put(id, hunger);
            }

            // --- FARMER AUTO-FEED ---
            // A farmer at or below SEEK_THRESHOLD feeds itself during the day
            if (villager.getVillagerData().getProfession() == VillagerProfession.FARMER
                    && hunger <= SEEK_THRESHOLD
                    && villager.level().isDay()) {

                // A farmer at 80 is fed to 100, so in daytime a farmer never drops below 80 and
                // never reaches the slow or starve checks.
                feedVillager(villager); // Re-using this method handles the equip + hunger + sound
                // feedVillager writes only the map, so the local copy must be re-read before the
                // threshold checks.
                hunger = hungerMap.get(id); // Update local var for the next checks

                System.out.println("Farmer fed themselves!");
            }

            System.out.println(villager.getVillagerData().getProfession() + " Hunger: " + hunger);

            // Applied once per interval, not every tick. It scales horizontal velocity by 0.8 and
            // leaves vertical velocity alone.
            if (hunger <= SLOW_THRESHOLD) {
                villager.setDeltaMovement(villager.getDeltaMovement().multiply(0.8, 1.0, 0.8));
                villager.playSound(ModSounds.HUNGRY_HAR.get(), 1.0F, 0.8F);
                System.out.println("Villager is hungry!");
            }

            // Checked after the slow block, so a villager at 0 also gets the hungry sound before
            // being killed.
            if (hunger <= STARVE_THRESHOLD) {
                System.out.println("Villager starved!");
                villager.kill();
            }
        }
    }

    /**
     * A lower number means higher priority. All three goals take the MOVE flag, so only one runs
     * at a time. SeekFarmerGoal filters out farmers itself.
     */
    private static void injectGoals(Villager villager) {
        GoalSelector goalSelector = villager.goalSelector;

        // PRIORITY 1: Seek Farmer (Only for non-farmers)
        goalSelector.addGoal(1, new SeekFarmerGoal(villager, 1.2, 24f));

        // PRIORITY 2: Eat from Inventory
        // Active for ALL villagers, including farmers
        goalSelector.addGoal(2, new EatFromInventoryGoal(villager));

        goalSelector.addGoal(3, new SeekBedForBreedingGoal(villager, 1.1));

        System.out.println("Goals injected for: " + villager.getVillagerData().getProfession());
    }
}
