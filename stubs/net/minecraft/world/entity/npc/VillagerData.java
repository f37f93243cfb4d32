// Stand-in for Minecraft's VillagerData: here only the profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() {
        return profession;
    }
}
