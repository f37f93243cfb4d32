// Stand-in for Minecraft's VillagerProfession: printed by its name.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
    public static final VillagerProfession LIBRARIAN = new VillagerProfession("librarian");
    public static final VillagerProfession CLERIC = new VillagerProfession("cleric");
    public static final VillagerProfession MASON = new VillagerProfession("mason");

    @Override
    public String toString() {
        return name;
    }
}
