// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.event.inventory;

public enum InventoryAction {
    /**
     * A subset of Bukkit's actions.
     */
    PICKUP_ALL, PICKUP_HALF, PICKUP_ONE, MOVE_TO_OTHER_INVENTORY, HOTBAR_SWAP, HOTBAR_MOVE_AND_READD, DROP_ONE_SLOT, DROP_ALL_SLOT
}
