/*
 * Subcommand that prints a header and then one line per registered subcommand, built from each
 * one's name and description.
 */
package ixderel.monotheistic.mongoose.personalfurnace.commands;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Help extends SubCommand {

    /**
     * Holds the manager's own map, not a copy made here, so entries put after construction,
     * including "help" itself, are listed.
     */
    private Map<String, SubCommand> commandMap;

    Help(CommandManager commandManager) {
        commandMap = commandManager.getCommandMap();
    }

    @Override
    public String name() {
        return "help";
    }

    @Override
    public String description() {
        return "Shows descriptions of PortableFurnace's commands";
    }

    @Override
    public String usage() {
        return "/portablefurnace help";
    }

    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // Permission is checked before argument count, so a sender without it never sees the
        // syntax message.
        if (!sender.hasPermission("portablefurnace.help")) {
            sender.sendMessage(pluginTag() + ChatColor.GOLD + " You do not have permission to use this command!");
            return false;
        }
        if (args.length != 0) {
            sender.sendMessage(pluginTag() + ChatColor.GOLD + " Invalid syntax. Correct usage is " + usage());
            return false;
        }
        StringBuilder builder = new StringBuilder(ChatColor.WHITE + "---")
                .append(pluginTag())
                .append(ChatColor.GOLD)
                .append(" Help:")
                .append(ChatColor.WHITE)
                .append("---");
        // HashMap iteration order is unspecified, so the order of the listed subcommands is not
        // fixed; two entries give two lines after the header.
        commandMap.values().forEach(subCommand -> builder.append("\n").append(ChatColor.GOLD).append("/pf ").append(subCommand.name()).append(ChatColor.DARK_GRAY).append(": ").append(ChatColor.WHITE).append(subCommand.description()));
        sender.sendMessage(builder.toString());
        return true;
    }

    private String pluginTag() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "PortableFurnace" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET;
    }
}
