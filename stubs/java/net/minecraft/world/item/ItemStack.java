// Stand-in for Minecraft's ItemStack: a stack of one item, named by its id.
package net.minecraft.world.item;

public final class ItemStack {
    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.item.equals(second.item);
    }

    @Override
    public String toString() {
        return item;
    }
}
