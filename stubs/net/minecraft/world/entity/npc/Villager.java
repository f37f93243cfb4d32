// Stand-in for Minecraft's Villager: a profession, an 8-slot inventory, a brain, a main hand, and
// the goal selector and navigation that its tick runs.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Villager extends Entity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final Brain<Villager> brain = new Brain<>();
    private final VillagerData villagerData;
    private ItemStack mainHand = ItemStack.EMPTY;

    public Villager(Level level, VillagerProfession profession) {
        super(level);
        villagerData = new VillagerData(profession);
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public SimpleContainer getInventory() { return inventory; }
    public Brain<Villager> getBrain() { return brain; }
    public VillagerData getVillagerData() { return villagerData; }
    public ItemStack getMainHandItem() { return mainHand; }

    /**
     * The slot argument is ignored here, so any slot sets the main hand, unlike Minecraft, where
     * setItemSlot fills the equipment slot it is given.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        mainHand = stack;
    }
}
