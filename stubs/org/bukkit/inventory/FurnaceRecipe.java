// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {

    private final ItemStack input;
    private final ItemStack result;

    public FurnaceRecipe(ItemStack result, Material source, int data) {
        this.input = new ItemStack(source, 1, (short) data);
        this.result = result;
    }

    /**
     * Returns the stored stack itself, where Bukkit returns a clone.
     */
    public ItemStack getInput() {
        return input;
    }

    public ItemStack getResult() {
        return result;
    }
}
