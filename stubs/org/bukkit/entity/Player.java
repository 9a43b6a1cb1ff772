// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A player on an offline-mode server; op, cursor and exp are the host's own state. */
public class Player extends CommandSender {

    private final World world;
    private final Inventory inventory = Bukkit.createInventory(null, InventoryType.PLAYER, "Inventory");
    private InventoryView view = new InventoryView(inventory, inventory);
    public boolean op;
    public ItemStack cursor = new ItemStack(Material.AIR, 0, (short) 0);
    public int exp;

    public Player(String name, World world) {
        super(name);
        this.world = world;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op alone; Bukkit also grants non-ops any permission whose
        // default is true.
        return op;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory top) {
        // No inventory close or open events fire here, unlike Bukkit.
        return view = new InventoryView(top, inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void giveExp(int amount) {
        exp += amount;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location();
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item;
    }
}
