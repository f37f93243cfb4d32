/*
 * Drives the loaded mod through Level.tick(), which raises the day time, ticks each live
 * villager's goals and navigation, and then posts that villager's EntityTickEvent.Post. Each test
 * then checks hunger from the static AIrework.getHunger (keyed by UUID), along with goals,
 * positions, held items and played sounds. Every Villager draws a random UUID, so villagers from
 * different tests do not collide.
 */
package com.sollanor.villagerAI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test runs the loaded mod's tick handler as the host does, driven by Level.tick(). */
class VillagerAITest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh level whose day
     * time starts at 0, which counts as day.
     */
    private final Level level = new Level(Level.OVERWORLD);

    @BeforeAll
    static void loadMod() {
        ModLoader.loadMods();
    }

    private Villager villager(VillagerProfession profession, double x, double z) {
        Villager villager = new Villager(level, profession);
        villager.setPos(x, 64, z);
        level.addFreshEntity(villager);
        return villager;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Unboxes the result of getHunger, so this throws NullPointerException for a villager that has
     * no hunger recorded yet.
     */
    private static int hunger(Villager villager) {
        return AIrework.getHunger(villager.getUUID());
    }

    /**
     * Looks through every sound played in this level so far; the list is never cleared.
     */
    private boolean played(String sound) {
        return level.playedSounds.stream().anyMatch(p -> p.sound().location().toString().equals(sound));
    }

    @Test
    void hungerDrainsFiveEvery200TicksByDayOnly() {
        Villager villager = villager(VillagerProfession.LIBRARIAN, 0, 0);
        assertNull(AIrework.getHunger(villager.getUUID()));
        tick(1);
        assertEquals(100, hunger(villager));
        tick(199);
        assertEquals(95, hunger(villager));
        // Goals come back sorted by priority number, with ties kept in the order added, so this
        // pins their precedence as well as the set of goals.
        assertEquals(List.of(SeekFarmerGoal.class, EatFromInventoryGoal.class, SeekBedForBreedingGoal.class),
                villager.goalSelector.getAvailableGoals().stream().map(Object::getClass).toList());

        // isDay tests dayTime % 24000 < 12000, so every tick from here on sees night, and the
        // drains due at ticks 400 and 600 are skipped.
        level.setDayTime(12000);
        tick(400);
        assertEquals(95, hunger(villager));
        assertEquals(3, villager.goalSelector.getAvailableGoals().size());
    }

    @Test
    void aVillagerReloadedWithItsChunkGetsGoalsAgainAndAClientCopyGetsNone() {
        Villager unloaded = villager(VillagerProfession.LIBRARIAN, 0, 0);
        tick(1);
        unloaded.kill(); // leaves the level, as on a chunk unload
        Villager reloaded = villager(VillagerProfession.LIBRARIAN, 0, 0);
        // Takes the UUID of the villager just killed, which already had hunger and goals; the new
        // object is still expected to get its own three goals.
        reloaded.setUUID(unloaded.getUUID());
        tick(1);
        assertEquals(3, reloaded.goalSelector.getAvailableGoals().size());

        // A client-side level ticks entities and posts their events too, yet 200 ticks there must
        // set up neither hunger nor goals.
        Level client = new Level(Level.OVERWORLD, true);
        Villager copy = new Villager(client, VillagerProfession.LIBRARIAN);
        client.addFreshEntity(copy);
        for (int i = 0; i < 200; i++) client.tick();
        assertNull(AIrework.getHunger(copy.getUUID()));
        assertTrue(copy.goalSelector.getAvailableGoals().isEmpty());
    }

    @Test
    void aVeryHungryVillagerSlowsAndGroansThenStarves() {
        Villager villager = villager(VillagerProfession.LIBRARIAN, 0, 0);
        // Drains at ticks 200 to 2200 take 11 × 5 = 55 off 100, which leaves 45.
        tick(2399);
        assertEquals(45, hunger(villager));
        assertFalse(played("villagerdelights:hungry_har"));

        // Tick 2400 drains hunger to 40; neither the level nor the navigation ever alters
        // movement, so the 0.8 scaling checked below comes from the mod.
        villager.setDeltaMovement(new Vec3(1, 0.5, 1));
        tick(1);
        assertEquals(40, hunger(villager));
        assertEquals(new Vec3(0.8, 0.5, 0.8), villager.getDeltaMovement());
        assertTrue(played("villagerdelights:hungry_har"));

        // Eight more drains, at ticks 2600 to 4000, bring hunger from 40 to 0.
        tick(1600);
        assertFalse(villager.isAlive());
        assertFalse(level.getEntitiesOfClass(Villager.class, villager.getBoundingBox().inflate(1)).contains(villager));
    }

    @Test
    void aFarmerFeedsItselfBreadByDay() {
        Villager farmer = villager(VillagerProfession.FARMER, 0, 0);
        // Drains at ticks 200, 400 and 600 leave 85; tick 800 would drain to 80, yet the farmer
        // ends that tick at 100 with bread in hand, though nothing was ever put in its inventory.
        tick(799);
        assertEquals(85, hunger(farmer));
        tick(1);
        assertEquals(100, hunger(farmer));
        assertTrue(farmer.getMainHandItem().is(Items.BREAD));
        assertTrue(played("minecraft:entity.generic.eat"));
        // The bread stays in hand through tick 819 and is gone at tick 820.
        tick(19);
        assertTrue(farmer.getMainHandItem().is(Items.BREAD));
        tick(1);
        assertTrue(farmer.getMainHandItem().isEmpty());
    }

    @Test
    void aHungryVillagerWalksToTheNearestFarmerAndIsFed() {
        Villager farmer = villager(VillagerProfession.FARMER, 0, 0);
        // The farmers at x 0 and x 20 are 8 and 12 blocks from the librarian, so it must pick the
        // first.
        villager(VillagerProfession.FARMER, 20, 0);
        Villager librarian = villager(VillagerProfession.LIBRARIAN, 8, 0);
        tick(800);
        assertEquals(80, hunger(librarian));
        // Within 100 ticks of reaching 80, the librarian is fed back to 100 within 3 blocks of
        // that farmer (distance squared 9).
        tick(100);
        assertEquals(100, hunger(librarian));
        assertTrue(librarian.distanceToSqr(farmer) <= 9.0);
    }

    @Test
    void aVillagerWithFoodEatsItInsteadOfSeekingAFarmer() {
        villager(VillagerProfession.FARMER, 0, 0);
        Villager cleric = villager(VillagerProfession.CLERIC, 8, 0);
        cleric.getInventory().setItem(3, new ItemStack(Items.CARROT, 2));
        // Hungry at 80 since tick 800, the cleric holds a carrot from slot 3 by tick 830 but has
        // not eaten it yet.
        tick(830);
        assertTrue(cleric.getMainHandItem().is(Items.CARROT));
        assertEquals(80, hunger(cleric));
        tick(1);
        // A carrot gives 10 and uses one of the two; x staying at 8 shows the cleric never walked
        // toward the farmer.
        assertEquals(90, hunger(cleric));
        assertEquals(1, cleric.getInventory().getItem(3).getCount());
        assertEquals(8, cleric.getX());
    }

    @Test
    void aNonFoodItemIsLeftAlone() {
        Villager mason = villager(VillagerProfession.MASON, 0, 0);
        mason.getInventory().setItem(0, new ItemStack(Items.WHEAT));
        // With no farmer present, only inventory food could help, and wheat is neither eaten nor
        // put in hand.
        tick(900);
        assertEquals(80, hunger(mason));
        assertEquals(1, mason.getInventory().getItem(0).getCount());
        assertTrue(mason.getMainHandItem().isEmpty());
    }

    @Test
    void noSeekingOrEatingAtNight() {
        // Level.tick raises the time before entities tick, so ticks 1 to 800 see 11200 to 11999
        // (day) and the rest see night; hunger reaches 80 on the last day tick, and neither
        // walking nor eating starts afterwards.
        level.setDayTime(11199);
        villager(VillagerProfession.FARMER, 0, 0);
        Villager librarian = villager(VillagerProfession.LIBRARIAN, 8, 0);
        Villager cleric = villager(VillagerProfession.CLERIC, -8, 0);
        cleric.getInventory().setItem(0, new ItemStack(Items.BREAD));
        tick(1000);
        assertEquals(80, hunger(librarian));
        assertEquals(8, librarian.getX());
        assertEquals(80, hunger(cleric));
        assertEquals(1, cleric.getInventory().getItem(0).getCount());
    }

    @Test
    void aVillagerWithABreedTargetWalksToItsClaimedBedAndWaits() {
        Villager mason = villager(VillagerProfession.MASON, 0, 0);
        BlockPos bed = new BlockPos(0, 64, -10);
        mason.getBrain().setMemory(MemoryModuleType.HOME, new GlobalPos(Level.OVERWORLD, bed));
        mason.getBrain().setMemory(MemoryModuleType.BREED_TARGET, villager(VillagerProfession.CLERIC, 2, 0));
        // blockPosition floors the coordinates, so this asks for the mason's block to be within
        // 2.5 blocks of the bed.
        tick(100);
        assertTrue(mason.blockPosition().distSqr(bed) <= 6.25);
        double z = mason.getZ();
        tick(60);
        assertEquals(z, mason.getZ());
    }

    @Test
    void noWalkWithoutAUsableClaimedBed() {
        Villager partner = villager(VillagerProfession.CLERIC, 2, 0);
        Villager noHome = villager(VillagerProfession.MASON, 0, 0);
        Villager otherDimension = villager(VillagerProfession.MASON, 0, 4);
        Villager tooFar = villager(VillagerProfession.MASON, 0, 8);
        Villager noBreedTarget = villager(VillagerProfession.MASON, 0, 12);
        otherDimension.getBrain().setMemory(MemoryModuleType.HOME, new GlobalPos(Level.NETHER, new BlockPos(0, 64, 14)));
        tooFar.getBrain().setMemory(MemoryModuleType.HOME, new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, 73)));
        // This bed is 10 blocks away, as in the walking test, so only the missing breed target
        // keeps this mason still.
        noBreedTarget.getBrain().setMemory(MemoryModuleType.HOME, new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, 22)));
        for (Villager v : List.of(noHome, otherDimension, tooFar)) {
            v.getBrain().setMemory(MemoryModuleType.BREED_TARGET, partner);
        }
        tick(100);
        assertEquals(List.of(0.0, 4.0, 8.0, 12.0),
                List.of(noHome.getZ(), otherDimension.getZ(), tooFar.getZ(), noBreedTarget.getZ()));
    }
}
