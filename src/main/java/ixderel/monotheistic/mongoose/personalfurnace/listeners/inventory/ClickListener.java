/*
 * Takes over clicks on the result slot of the plugin's furnace inventories, moves the smelted
 * items by hand and awards experience for the amount taken. Clicks in other slots, or in
 * inventories not held by the plugin's shared holder, fall through untouched. Shift-click and
 * hotbar actions push the stack into the player's inventory; pickup and drop actions go through
 * the cursor.
 */
package ixderel.monotheistic.mongoose.personalfurnace.listeners.inventory;

import java.util.HashMap;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;
import ixderel.monotheistic.mongoose.personalfurnace.objects.data.MapHolder;
import ixderel.monotheistic.mongoose.personalfurnace.objects.data.PortableFurnaceObject;

public class ClickListener {

    public ClickListener(PortableFurnace pl) {
        registerOnClick(pl);
    }

    private void registerOnClick(PortableFurnace portableFurnace) {
        // registerEvent needs a Listener object as owner, so an empty anonymous one is passed and
        // the lambda does the work.
        portableFurnace.getServer().getPluginManager().registerEvent(InventoryClickEvent.class, new Listener() {
        }, EventPriority.NORMAL, (ignored, event) -> click((InventoryClickEvent) event), portableFurnace);
    }

    private void click(InventoryClickEvent event) {
        if (event.getClickedInventory() == null) return;
        // Identity comparison: only inventories whose holder is that exact shared object count as
        // portable furnaces.
        if (event.getClickedInventory().getHolder() != PortableFurnaceObject.getThisPluginHolder()) return;
        if (event.getSlotType() == InventoryType.SlotType.RESULT) {
            // The vanilla action is cancelled and replaced by the manual moves below.
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null) return;
            InventoryAction action = event.getAction();
            Inventory furnace = event.getClickedInventory();
            Player player = (Player) event.getWhoClicked();
            int clickedAmount = clicked.getAmount();
            if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY ||
                    action == InventoryAction.HOTBAR_SWAP ||
                    action == InventoryAction.HOTBAR_MOVE_AND_READD) {
                // addItem returns leftovers keyed by argument index, so a partial fit shows up
                // under key 0.
                HashMap<Integer, ItemStack> map = event.getWhoClicked().getInventory().addItem(clicked);
                // slot 2 is the furnace result slot; keep whatever did not fit
                if (map.size() == 0) {
                    furnace.setItem(2, null);
                } else {
                    furnace.setItem(2, map.values().toArray(new ItemStack[1])[0]);
                }
                // experience only for what was moved
                clicked.setAmount(clickedAmount - (map.size() == 0 ? 0 : map.get(0).getAmount()));
                // The stack's amount now equals what was moved, e.g. 10 clicked with 3 left over
                // gives 7, and experience is computed from that.
                player.giveExp(MapHolder.xp(clicked));
            } else {
                ItemStack cursor = event.getCursor();
                // A non-empty cursor holding a different item blocks the pickup, since the two
                // cannot stack.
                if (cursor.getAmount() > 0 && !cursor.isSimilar(clicked)) return;
                int cursorAmount = cursor.getAmount();
                cursor.setType(clicked.getType());
                cursor.setDurability(clicked.getDurability());
                if (action == InventoryAction.PICKUP_ALL) {
                    clicked.setAmount(0);
                    cursor.setAmount(cursorAmount + clickedAmount);
                } else if (action == InventoryAction.PICKUP_HALF) {
                    // The slot keeps the larger half: 5 leaves 3 and moves 2, 4 leaves 2 and moves
                    // 2, 1 leaves 0 and moves 1.
                    clicked.setAmount(clickedAmount == 1 ? 0 : clickedAmount % 2 == 1 ? (clickedAmount / 2) + 1 : clickedAmount / 2);
                    cursor.setAmount(cursorAmount + clickedAmount - clicked.getAmount());
                } else if (action == InventoryAction.PICKUP_ONE) {
                    clicked.setAmount(clickedAmount - 1);
                    cursor.setAmount(cursor.getAmount() + 1);
                } else if (action == InventoryAction.DROP_ONE_SLOT || action == InventoryAction.DROP_ALL_SLOT) {
                    clicked.setAmount(action == InventoryAction.DROP_ONE_SLOT ? clickedAmount - 1 : 0);
                    cursor.setAmount(clickedAmount - clicked.getAmount());
                    // The cursor is briefly set to the dropped count to build the thrown item,
                    // then restored, so a drop leaves what the player holds unchanged.
                    Item thrown = player.getWorld().dropItem(player.getLocation(), cursor);
                    thrown.setVelocity(player.getLocation().getDirection().multiply(0.45));
                    cursor.setAmount(cursorAmount);
                }
                furnace.setItem(2, clicked);
                player.setItemOnCursor(cursor);
                // Experience uses the count taken, clickedAmount minus what the slot still holds.
                player.giveExp(MapHolder.xp(new ItemStack(cursor.getType(), clickedAmount - clicked.getAmount(), cursor.getDurability())));
            }
        }
    }
}
