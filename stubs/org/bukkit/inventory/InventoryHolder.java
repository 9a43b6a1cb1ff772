// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
