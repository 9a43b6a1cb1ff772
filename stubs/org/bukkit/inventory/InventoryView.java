// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.event.inventory.InventoryType;

/** What a player has open: the top inventory (raw slots first) above their own. */
public class InventoryView {

    public enum Property {
        TICKS_FOR_CURRENT_FUEL, TICKS_FOR_CURRENT_SMELTING, BURN_TIME, COOK_TIME
    }

    private final Inventory top;
    private final Inventory bottom;
    private final Map<Property, Integer> properties = new EnumMap<>(Property.class);

    public InventoryView(Inventory top, Inventory bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public void setProperty(Property property, int value) {
        // Only recorded for toString, whereas Bukkit sends it to the viewing player.
        properties.put(property, value);
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < 0 ? null : rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public InventoryType.SlotType getSlotType(int rawSlot) {
        // Bukkit also gives FUEL, ARMOR and other types.
        return top.getType() == InventoryType.FURNACE && rawSlot == 2 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CONTAINER;
    }

    @Override
    public String toString() {
        return top + " " + properties;
    }
}
