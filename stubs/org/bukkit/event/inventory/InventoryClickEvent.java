// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Player who;
    private final Inventory clicked;
    private final int slot;
    private final InventoryType.SlotType slotType;
    private final InventoryAction action;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory clicked, int slot, InventoryType.SlotType slotType, InventoryAction action) {
        this.who = who;
        this.clicked = clicked;
        this.slot = slot;
        this.slotType = slotType;
        this.action = action;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public ItemStack getCurrentItem() {
        return clicked == null ? null : clicked.getItem(slot);
    }

    public InventoryAction getAction() {
        return action;
    }

    public Player getWhoClicked() {
        return who;
    }

    public ItemStack getCursor() {
        return who.cursor;
    }
}
