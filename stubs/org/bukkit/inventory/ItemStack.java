// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {

    private Material type;
    private int amount;
    private short durability;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        // Always 64 here, whereas Bukkit returns the material's own limit, such as 1 for tools.
        return 64;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    public boolean isSimilar(ItemStack other) {
        // Bukkit also compares item meta, which this stub lacks.
        return other != null && type == other.type && durability == other.durability;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }

    @Override
    public String toString() {
        return type + (durability == 0 ? "" : ":" + durability) + " x" + amount;
    }
}
