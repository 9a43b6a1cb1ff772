package ixderel.monotheistic.mongoose.personalfurnace;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ixderel.monotheistic.mongoose.personalfurnace.objects.data.PortableFurnaceObject;

class PortableFurnaceTest extends HostTest {

    private static ItemStack item(Material type, int amount, int data) {
        return new ItemStack(type, amount, (short) data);
    }

    @Test
    void enableMakesDataFolderAndRegistersRecipesOneTickLater() {
        assertTrue(new File(dataFolder, "players").isDirectory());
        assertTrue(new File(dataFolder, "config.yml").isFile());
        assertFalse(output().contains("Registered"));
        server.tick(1);
        assertTrue(output().contains("Registered 4 recipes!"));
    }

    @Test
    void helpListsTheCommands() {
        server.dispatchCommand(op("Alex"), "pf help");
        assertTrue(output().contains("/pf furnace: Opens the PortableFurnace utility"));
        assertTrue(output().contains("/pf help: Shows descriptions of PortableFurnace's commands"));
    }

    @Test
    void commandErrorsAreReported() {
        Player alex = op("Alex");
        Player bob = server.join("Bob");
        // A bare label, an unknown subcommand and a subcommand with extra words each get their own
        // message; the usage text names portablefurnace even when the command was typed as pf.
        server.dispatchCommand(alex, "pf");
        assertTrue(output().contains("Invalid syntax, use /pf help for valid commands"));
        server.dispatchCommand(alex, "pf smelt");
        assertTrue(output().contains("\"smelt\" is not a valid command!"));
        server.dispatchCommand(alex, "pf help me");
        assertTrue(output().contains("Correct usage is /portablefurnace help"));
        server.dispatchCommand(alex, "portablefurnace furnace now");
        assertTrue(output().contains("Correct usage is /portablefurnace furnace"));
        server.dispatchCommand(server.console, "pf furnace");
        assertTrue(output().contains("You must be a player to use this command!"));
        // Bob is not op, so help and furnace are both refused, and the two messages appear back to
        // back.
        server.dispatchCommand(bob, "pf help");
        server.dispatchCommand(bob, "pf furnace");
        assertTrue(output().contains("[to Bob] [PortableFurnace] You do not have permission to use this command!\n[to Bob] [PortableFurnace] You do not have permission"));
        server.tick(1);
        assertNotEquals(PortableFurnaceObject.getThisPluginHolder(), bob.getOpenInventory().getTopInventory().getHolder());
    }

    @Test
    void furnaceOpensThePlayersOwnFurnaceOneTickLater() {
        Player alex = op("Alex");
        server.dispatchCommand(alex, "pf furnace");
        assertNotEquals(PortableFurnaceObject.getThisPluginHolder(), alex.getOpenInventory().getTopInventory().getHolder());
        Inventory furnace = openFurnace(alex);
        assertEquals(PortableFurnaceObject.getThisPluginHolder(), furnace.getHolder());
        assertTrue(furnace.toString().contains("Alex's"));
        // Each player gets a separate inventory object, not one shared furnace.
        assertNotSame(furnace, openFurnace(op("Bob")));
    }

    /**
     * Trace: within the first 199 ticks one coal is lit, dropping fuel from 2 to 1 with no output
     * yet; each ingot takes 200 ticks, so ingots appear at ticks 200 and 400 and the ore slot
     * empties. A coal burns 1600 ticks, so BURN_TIME ends at 1600 - 400 = 1200 and the second coal
     * stays unlit.
     */
    @Test
    void smeltingBurnsFuelAndTakes200TicksAnItem() {
        server.tick(1);
        Player alex = op("Alex");
        Inventory furnace = openFurnace(alex);
        furnace.setItem(0, item(Material.IRON_ORE, 2, 0));
        furnace.setItem(1, item(Material.COAL, 2, 0));
        server.tick(199);
        assertNull(furnace.getItem(2));
        assertEquals(1, furnace.getItem(1).getAmount());
        server.tick(1);
        assertEquals(item(Material.IRON_INGOT, 1, 0), furnace.getItem(2));
        server.tick(200);
        assertEquals(item(Material.IRON_INGOT, 2, 0), furnace.getItem(2));
        assertNull(furnace.getItem(0));
        assertEquals(item(Material.COAL, 1, 0), furnace.getItem(1));
        assertTrue(alex.getOpenInventory().toString().contains("{TICKS_FOR_CURRENT_FUEL=1600, TICKS_FOR_CURRENT_SMELTING=200, BURN_TIME=1200, COOK_TIME=0}"));
    }

    /**
     * All four furnaces share one 2000-tick run: a stick alone yields no ingot from Alex's ore,
     * and Bob's diamond has no recipe, so his coal is never used. Cleo's glass keeps the ingot out
     * of the result slot, and Dana's 63 ingots take just one more to reach a full 64.
     */
    @Test
    void nothingCooksOrBurnsWithoutFuelOrRecipeOrRoomForTheResult() {
        server.tick(1);
        Inventory spent = openFurnace(op("Alex"));
        spent.setItem(0, item(Material.IRON_ORE, 3, 0));
        spent.setItem(1, item(Material.STICK, 1, 0));
        Inventory noRecipe = openFurnace(op("Bob"));
        noRecipe.setItem(0, item(Material.DIAMOND, 1, 0));
        noRecipe.setItem(1, item(Material.COAL, 1, 0));
        Inventory otherResult = openFurnace(op("Cleo"));
        otherResult.setItem(0, item(Material.IRON_ORE, 1, 0));
        otherResult.setItem(1, item(Material.COAL, 1, 0));
        otherResult.setItem(2, item(Material.GLASS, 1, 0));
        Inventory full = openFurnace(op("Dana"));
        full.setItem(0, item(Material.IRON_ORE, 3, 0));
        full.setItem(1, item(Material.COAL, 2, 0));
        full.setItem(2, item(Material.IRON_INGOT, 63, 0));
        server.tick(2000);
        assertNull(spent.getItem(2));
        assertEquals(3, spent.getItem(0).getAmount());
        assertNull(noRecipe.getItem(2));
        assertEquals(1, noRecipe.getItem(1).getAmount());
        assertEquals(64, full.getItem(2).getAmount());
        // Only one of Dana's two coals is used; once the output is at 64, no second coal is lit
        // for the remaining ore.
        assertEquals(1, full.getItem(1).getAmount());
        assertEquals(item(Material.GLASS, 1, 0), otherResult.getItem(2));
        assertEquals(1, otherResult.getItem(0).getAmount());
    }

    @Test
    void resultClicksHandItemsAndExperienceToThePlayer() {
        server.tick(1);
        Player alex = op("Alex");
        Inventory furnace = openFurnace(alex);
        furnace.setItem(2, item(Material.IRON_INGOT, 10, 0));
        // The plugin cancels the shift-click and moves the ingots itself into the player's first
        // slot; accepting either 7 or 8 means the experience for ten ingots is not a fixed number.
        assertTrue(server.click(alex, 2, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        assertNull(furnace.getItem(2));
        assertEquals(item(Material.IRON_INGOT, 10, 0), alex.getInventory().getItem(0));
        assertTrue(alex.exp == 7 || alex.exp == 8, "xp " + alex.exp);

        furnace.setItem(2, item(Material.COAL, 4, 1));
        server.click(alex, 2, InventoryAction.PICKUP_ALL);
        assertNull(furnace.getItem(2));
        assertEquals(item(Material.COAL, 4, 1), alex.cursor);

        alex.setItemOnCursor(null);
        furnace.setItem(2, item(Material.GLASS, 3, 0));
        server.click(alex, 2, InventoryAction.DROP_ONE_SLOT);
        assertTrue(output().contains("[world] dropped GLASS x1"));
        assertEquals(2, furnace.getItem(2).getAmount());

        // Clicks on the input slot and on raw slot 3, past the furnace's own slots, stay
        // uncancelled and are left to the server.
        assertFalse(server.click(alex, 0, InventoryAction.PICKUP_ALL).isCancelled());
        assertFalse(server.click(alex, 3, InventoryAction.PICKUP_ALL).isCancelled());
    }

    @Test
    void resultClicksTakeOnlyWhatFitsAndGiveExperienceForIt() {
        server.tick(1);
        Player alex = op("Alex");
        Inventory furnace = openFurnace(alex);
        furnace.setItem(2, item(Material.GOLD_INGOT, 3, 0));
        server.click(alex, 2, InventoryAction.MOVE_TO_OTHER_INVENTORY);
        assertEquals(3, alex.exp);

        // With all 36 storage slots full of diamonds, the shift-click moves nothing and gives no
        // experience.
        for (int slot = 0; slot < 36; slot++) alex.getInventory().setItem(slot, item(Material.DIAMOND, 64, 0));
        furnace.setItem(2, item(Material.GOLD_INGOT, 3, 0));
        server.click(alex, 2, InventoryAction.MOVE_TO_OTHER_INVENTORY);
        assertEquals(3, furnace.getItem(2).getAmount());
        assertEquals(3, alex.exp);

        alex.setItemOnCursor(item(Material.DIAMOND, 5, 0));
        // A cursor holding a different item can't take the result, so the cursor and the slot both
        // stay unchanged.
        server.click(alex, 2, InventoryAction.PICKUP_ALL);
        assertEquals(item(Material.DIAMOND, 5, 0), alex.cursor);
        assertEquals(3, furnace.getItem(2).getAmount());

        alex.setItemOnCursor(item(Material.GOLD_INGOT, 5, 0));
        // Trace: the 5 gold on the cursor gain 1 by PICKUP_ONE and 2 by PICKUP_ALL, making 8; the
        // refilled 3 are dropped, not added, and experience adds up as 3 + 1 + 2 + 3 = 9.
        server.click(alex, 2, InventoryAction.PICKUP_ONE);
        server.click(alex, 2, InventoryAction.PICKUP_ALL);
        furnace.setItem(2, item(Material.GOLD_INGOT, 3, 0));
        server.click(alex, 2, InventoryAction.DROP_ALL_SLOT);
        assertEquals(item(Material.GOLD_INGOT, 8, 0), alex.cursor);
        assertEquals(9, alex.exp);
    }

    /**
     * Alex joins the second server before enable, when no plugin listener exists to see the join.
     * His furnace must therefore come from enable itself, which reads the file the first server's
     * join made in the shared folder.
     */
    @Test
    void playersOnlineAtEnableGetTheirFurnaceEvenFromAnEmptyFile() throws Exception {
        op("Alex");
        Server other = new Server();
        Player alex = other.join("Alex");
        alex.op = true;
        other.enable(dataFolder);
        other.dispatchCommand(alex, "pf furnace");
        other.tick(1);
        assertEquals(PortableFurnaceObject.getThisPluginHolder(), alex.getOpenInventory().getTopInventory().getHolder());
    }

    @Test
    void furnaceIsSavedOnQuitAndReadBackOnJoin() throws Exception {
        server.tick(1);
        Player alex = op("Alex");
        File file = new File(dataFolder, "players/" + alex.getUniqueId() + ".dat");
        assertTrue(file.isFile());
        Inventory furnace = openFurnace(alex);
        furnace.setItem(0, item(Material.LOG, 5, 2));
        furnace.setItem(1, item(Material.COAL, 3, 0));
        furnace.setItem(2, item(Material.COAL, 1, 1));
        server.quit("Alex");
        assertTrue(file.length() > 0);
        server.tick(400);
        // All 5 logs remain after 400 ticks with coal present, so the furnace left behind on quit
        // does no smelting.
        assertEquals(5, furnace.getItem(0).getAmount());

        // the new furnace's task has run once and lit a coal
        ItemStack[] saved = openFurnace(op("Alex")).getContents();
        // The new Player for the same name has the same name-based UUID, so the rejoin reads the
        // file written on quit.
        assertArrayEquals(new ItemStack[] {item(Material.LOG, 5, 2), item(Material.COAL, 2, 0), item(Material.COAL, 1, 1)}, saved);
    }

    @Test
    void backupFollowsConfig() throws Exception {
        Player alex = server.join("Alex");
        server.tick(36000);
        assertTrue(output().contains("[to Alex] [PortableFurnace] Backing up 1 Players..."));
        assertTrue(output().contains("[to Alex] [PortableFurnace]Backup Complete"));
        assertTrue(new File(dataFolder, "players/" + alex.getUniqueId() + ".dat").length() > 0);

        File quiet = new File(dataFolder, "quiet");
        quiet.mkdir();
        Files.write(new File(quiet, "config.yml").toPath(), "do backup: false\nbackup delay: 1\n".getBytes());
        // Only text printed from here on counts, since the first server has already announced its
        // backup.
        int before = output().length();
        // The second server reads its own config with backups switched off, so 2400 ticks pass
        // without any backup announcement despite the delay of 1.
        Server other = new Server();
        other.enable(quiet);
        other.join("Bob");
        other.tick(2400);
        assertFalse(output().substring(before).contains("Backing up"));
    }
}
