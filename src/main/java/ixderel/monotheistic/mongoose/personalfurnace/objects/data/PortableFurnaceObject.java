/*
 * Simulates a furnace inside a plugin-created furnace inventory titled with one player's name. A
 * repeating task, started by either constructor, treats slot 0 as input, slot 1 as fuel and slot 2
 * as output. It burns fuel through MapHolder.burnTime, advances smelting through
 * MapHolder.getResult, and pushes the progress gauges to the player's open view. The task keeps
 * running whether or not the inventory is open, until cancel stops it. getSnapShot returns the
 * contents in the form the second constructor accepts for restoring them.
 */
package ixderel.monotheistic.mongoose.personalfurnace.objects.data;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;

public class PortableFurnaceObject {

    private PortableFurnace pl;
    /**
     * Cook progress toward 200, always a multiple of 10 because each run changes it by 10 or 20.
     */
    private short cookProgress = 0;
    /**
     * Remaining fuel ticks. It drops by 10 per run and can reach -10 before new fuel is taken.
     */
    private int burnTime = 0;
    /**
     * Full duration of the current fuel, sent as the maximum of the flame gauge.
     */
    private int totalBurnTime = 0;
    private Inventory inv;
    /**
     * One holder shared by every furnace inventory and returned by getThisPluginHolder; its
     * getInventory returns null.
     */
    private static InventoryHolder thisPluginHolder = () -> null;
    private BukkitTask updater;

    public PortableFurnaceObject(final Player player, final PortableFurnace pl) {
        this.pl = pl;
        inv = Bukkit.createInventory(thisPluginHolder, InventoryType.FURNACE, ChatColor.GOLD + "" + ChatColor.BOLD + player.getName() + "'s" + ChatColor.RESET + ChatColor.RED + " Furnace");
        startUpdater(player);
    }
    /**
     * Restores contents, such as an array from getSnapShot, before the task starts, so the first
     * run already sees them.
     */
    public PortableFurnaceObject(final Player player, final PortableFurnace pl,ItemStack[] contents) {
        this.pl = pl;
        inv = Bukkit.createInventory(thisPluginHolder, InventoryType.FURNACE, ChatColor.GOLD + "" + ChatColor.BOLD + player.getName() + "'s" + ChatColor.RESET + ChatColor.RED + " Furnace");
        inv.setContents(contents);
        startUpdater(player);
    }

    private void startUpdater(final Player player) {
        // Runs every 10 ticks from the first tick, so each run stands for 10 ticks of furnace
        // time. Coal's 1600 therefore lasts 160 runs and, at 200 progress per item, smelts 8
        // items.
        updater = new BukkitRunnable() {
            @Override
            public void run() {
                ItemStack cooking = inv.getItem(0);
                ItemStack result = inv.getItem(2);
                ItemStack fuel = inv.getItem(1);
                // New fuel is taken only when the old fuel has run out, the input has a recipe,
                // and the output slot is empty or holds a similar stack below its maximum. A
                // non-fuel item in slot 1 leaves burnTime unchanged.
                if (burnTime <= 0 && fuel != null && cooking != null && MapHolder.getResult(cooking).isPresent() && (result == null || (MapHolder.getResult(cooking).get().isSimilar(result) && result.getAmount() < result.getMaxStackSize()))) {
                    MapHolder.burnTime(fuel).ifPresent(fuelBurnTime -> {
                        fuel.setAmount(fuel.getAmount()-1);
                        inv.setItem(1, fuel);
                        burnTime = fuelBurnTime;
                        totalBurnTime = burnTime;
                    });
                }
                if (cooking != null) {

                    if (burnTime >= 0) {
                        MapHolder.getResult(cooking).ifPresent(smelted -> {
                            // The output slot must be empty, or share the smelted type and data
                            // byte and still have room; otherwise progress stays where it is.
                            if (result == null || (result.getType() == smelted.getType() && (result.getData().getData() == smelted.getData().getData()) && result.getAmount() < result.getMaxStackSize())) {
                                cookProgress = (short) (cookProgress + 10);

                                // Twenty runs of +10 reach 200. Then one input item is removed and
                                // one output item is added, and the recipe's result stack is
                                // placed if the slot was empty.
                                if (cookProgress == 200) {
                                    cookProgress = 0;
                                    cooking.setAmount(cooking.getAmount() - 1);
                                    if (result != null) {
                                        result.setAmount(result.getAmount() + 1);
                                        inv.setItem(2, result);
                                    } else {
                                        inv.setItem(2, smelted);
                                    }
                                }
                            }
                        });

                    } else if (cookProgress > 0) {
                        // Without fuel, progress falls back by 20 per run, or by 10 from exactly
                        // 10, so it lands on 0 instead of going negative: 30 goes to 10, then to
                        // 0.
                        cookProgress = (short) (cookProgress - (cookProgress == 10 ? 10 : 20));
                    }
                }
                if (burnTime >= 0) {
                    burnTime = burnTime - 10;
                }
                // Emptying the input slot discards any partial progress.
                if (cooking == null) {
                    cookProgress = 0;
                }

                if (player != null) {
                    InventoryView view = player.getOpenInventory();
                    // The state above still advances while the view is closed; the gauges are sent
                    // only when this inventory is the player's open top inventory.
                    if (view == null || view.getTopInventory() != inv) {
                        return;
                    }
                    view.setProperty(InventoryView.Property.TICKS_FOR_CURRENT_FUEL, totalBurnTime);
                    view.setProperty(InventoryView.Property.TICKS_FOR_CURRENT_SMELTING, 200);
                    view.setProperty(InventoryView.Property.BURN_TIME, burnTime);
                    view.setProperty(InventoryView.Property.COOK_TIME, cookProgress);

                }


            }
        }.runTaskTimer(pl, 0, 10);
    }

    public ItemStack[] getSnapShot() {
        return inv.getContents();
    }

    public void openInventory(final Player p) {
        // Opens the inventory one tick later through the scheduler rather than immediately.
        Bukkit.getScheduler().runTaskLater(pl, () -> p.openInventory(inv), 1);
    }
    /**
     * Stops the repeating task; the inventory contents can still be read through getSnapShot.
     */
    public void cancel(){
        updater.cancel();
    }
    public static InventoryHolder getThisPluginHolder() {
        return thisPluginHolder;
    }

    /**
     * After this call, any new furnace is created with a null holder and getThisPluginHolder
     * returns null.
     */
    public static void nullifyHolder(){
        thisPluginHolder=null;
    }
}
