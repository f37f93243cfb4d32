// The example: plays the server's part on the stand-in host. It loads the mod, puts a small village
// into an overworld level by day, ticks it and prints where each villager stands.
package example;

import java.util.List;

import com.sollanor.villagerAI.AIrework;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

public class ExampleServer {
    public static void main(String[] args) {
        ModLoader.loadMods();
        Level level = new Level(Level.OVERWORLD);
        Villager farmer = villager(level, VillagerProfession.FARMER, 0, 0);
        Villager librarian = villager(level, VillagerProfession.LIBRARIAN, 8, 0);
        Villager cleric = villager(level, VillagerProfession.CLERIC, -4, 4);
        cleric.getInventory().setItem(0, new ItemStack(Items.BREAD, 3));
        Villager mason = villager(level, VillagerProfession.MASON, 0, -4);
        mason.getBrain().setMemory(MemoryModuleType.HOME, new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, -14)));
        mason.getBrain().setMemory(MemoryModuleType.BREED_TARGET, cleric);
        List<Villager> village = List.of(farmer, librarian, cleric, mason);

        // Ticks run back to back with no wait, where the game's server paces them at 20 per
        // second, so 1000 ticks here stand for 50 game seconds.
        for (int tick = 1; tick <= 1000; tick++) {
            level.tick();
            if (tick == 200 || tick == 1000) {
                System.out.println("--- village after " + tick + " ticks ---");
                for (Villager v : village) {
                    System.out.printf("%-9s hunger %-4s at (%.1f, %.1f, %.1f) %s, holds %s, inventory slot 0: %s%n",
                            v.getVillagerData().getProfession(), AIrework.getHunger(v.getUUID()),
                            v.getX(), v.getY(), v.getZ(), v.isAlive() ? "alive" : "dead",
                            v.getMainHandItem(), v.getInventory().getItem(0));
                }
            }
        }
    }

    private static Villager villager(Level level, VillagerProfession profession, double x, double z) {
        Villager villager = new Villager(level, profession);
        villager.setPos(x, 64, z);
        level.addFreshEntity(villager);
        return villager;
    }
}
