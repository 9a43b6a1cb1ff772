// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {

    private final ItemStack stack;
    private Vector velocity;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
