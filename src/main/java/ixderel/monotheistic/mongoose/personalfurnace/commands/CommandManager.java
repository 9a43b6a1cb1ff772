/*
 * Dispatches the portablefurnace command: the first argument picks a subcommand from a name-keyed
 * map, and the rest are passed on to it.
 */
package ixderel.monotheistic.mongoose.personalfurnace.commands;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;

public class CommandManager implements CommandExecutor {

    private Map<String, SubCommand> commandMap = new HashMap<>();

    public CommandManager(PortableFurnace pl) {
        commandMap.put("furnace", new Furnace(pl.getCache()));
        commandMap.put("help", new Help(this));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length == 0) {
            commandSender.sendMessage(pluginTag() + ChatColor.GOLD + " Invalid syntax, use /pf help for valid commands");
            // Returning false makes Bukkit also print the command's usage text.
            return false;
        }
        // Lower-cased so lookup ignores case, e.g. "/pf HELP" finds the "help" entry, which means
        // map keys must be lower case.
        args[0] = args[0].toLowerCase();
        SubCommand subCommand = commandMap.get(args[0]);
        if (subCommand == null) {
            commandSender.sendMessage(pluginTag() + ChatColor.GOLD + " \"" + args[0] + "\" is not a valid command!");
            return false;
        }
        // The subcommand sees only the remaining arguments, e.g. [help, x] becomes [x].
        return subCommand.onCommand(commandSender, Arrays.copyOfRange(args, 1, args.length));
    }

    private String pluginTag() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "PortableFurnace" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET;
    }

    public Map<String, SubCommand> getCommandMap() {
        return commandMap;
    }
}
