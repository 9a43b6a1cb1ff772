/*
 * Subcommand that opens the sender's own portable furnace, taken from the UUID-keyed cache that
 * the join listener fills.
 */
package ixderel.monotheistic.mongoose.personalfurnace.commands;

import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ixderel.monotheistic.mongoose.personalfurnace.objects.data.PortableFurnaceObject;

public class Furnace extends SubCommand {

    /**
     * Same map instance as the plugin's cache, so entries added at join are visible here.
     */
    private Map<UUID, PortableFurnaceObject> cache;

    public Furnace(Map<UUID, PortableFurnaceObject> cache) {
        this.cache = cache;
    }

    @Override
    public String name() {
        return "furnace";
    }

    @Override
    public String description() {
        return "Opens the PortableFurnace utility";
    }

    @Override
    public String usage() {
        return "/portablefurnace furnace";
    }

    @Override
    public boolean onCommand(CommandSender commandSender, String[] args) {
        // Checks run in order: no extra arguments, then a player sender, then permission; the
        // first failure sends its message and returns false.
        if (args.length != 0) {
            commandSender.sendMessage(pluginTag() + ChatColor.GOLD + " Invalid syntax. Correct usage is " + usage());
            return false;
        }
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(pluginTag() + ChatColor.GOLD + " You must be a player to use this command!");
            return false;
        }
        // Access is gated on the portablefurnace.help permission node.
        if (!commandSender.hasPermission("portablefurnace.help")) {
            commandSender.sendMessage(pluginTag() + ChatColor.GOLD + " You do not have permission to use this command!");
            return false;
        }
        Player player = (Player) commandSender;
        // Keyed by the player's UUID, matching the key the join handler stores under.
        PortableFurnaceObject furnaceObject = cache.get(player.getUniqueId());
        furnaceObject.openInventory(player);
        return true;
    }

    private String pluginTag() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "PortableFurnace" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET;
    }
}
