// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    private int count = 1;

    public ItemStack(Item item) {
    }

    public void shrink(int amount) {
        count -= amount;
    }
}
