// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.InventoryType;

/** Slots hold copies; getItem hands out the live stack, and none once its amount is gone. */
public class Inventory {

    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, InventoryType type, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.items = new ItemStack[type.getDefaultSize()];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : new ItemStack(item.getType(), item.getAmount(), item.getDurability());
    }

    public ItemStack[] getContents() {
        return IntStream.range(0, items.length).mapToObj(this::getItem).toArray(ItemStack[]::new);
    }

    public void setContents(ItemStack[] contents) {
        // Entries past the size are ignored here, whereas Bukkit throws IllegalArgumentException
        // for longer contents.
        for (int slot = 0; slot < items.length; slot++) setItem(slot, slot < contents.length ? contents[slot] : null);
    }

    /** Fills stacks of the same item up to their maximum first, then empty slots; returns, by argument index, what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // A null argument fails here with NullPointerException, whereas Bukkit rejects null
            // elements with IllegalArgumentException.
            int amount = add[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    ItemStack item = getItem(slot);
                    if (pass == 0 ? !add[i].isSimilar(item) : item != null) continue;
                    int held = item == null ? 0 : item.getAmount();
                    // Bukkit also caps at the inventory's maximum stack size, but this stub does
                    // not.
                    int moved = Math.min(amount, add[i].getMaxStackSize() - held);
                    items[slot] = new ItemStack(add[i].getType(), held + moved, add[i].getDurability());
                    amount -= moved;
                }
            }
            if (amount > 0) left.put(i, new ItemStack(add[i].getType(), amount, add[i].getDurability()));
        }
        return left;
    }

    @Override
    public String toString() {
        return title + " " + IntStream.range(0, items.length).filter(slot -> getItem(slot) != null)
                .mapToObj(slot -> slot + "=" + items[slot]).collect(Collectors.joining(", ", "{", "}"));
    }
}
