// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.event.inventory;

public enum InventoryType {
    FURNACE(3), PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CONTAINER
    }
}
