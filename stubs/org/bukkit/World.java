// Stand-in for the Bukkit server API (stubs/).
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    /**
     * Only prints; real Bukkit spawns an item entity.
     */
    public Item dropItem(Location location, ItemStack item) {
        Bukkit.server.print("[world] dropped " + item);
        return new Item();
    }
}
