// Stand-in for Minecraft's Items: the foods the mod's goals know, air, and one item that is no food.
package net.minecraft.world.item;

/**
 * Plain named objects with no registry ids or food data, unlike the game's registered items, which
 * carry food properties.
 */
public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item WHEAT = new Item("wheat");
    public static final Item BREAD = new Item("bread");
    public static final Item APPLE = new Item("apple");
    public static final Item CARROT = new Item("carrot");
    public static final Item POTATO = new Item("potato");
    public static final Item BAKED_POTATO = new Item("baked_potato");
    public static final Item BEETROOT = new Item("beetroot");
    public static final Item COOKED_BEEF = new Item("cooked_beef");
    public static final Item COOKED_CHICKEN = new Item("cooked_chicken");
    public static final Item COOKED_PORKCHOP = new Item("cooked_porkchop");
    public static final Item COOKED_MUTTON = new Item("cooked_mutton");
    public static final Item COOKED_RABBIT = new Item("cooked_rabbit");
    public static final Item COOKED_COD = new Item("cooked_cod");
    public static final Item COOKED_SALMON = new Item("cooked_salmon");
}
