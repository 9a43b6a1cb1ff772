/*
 * Contract each subcommand fills: a name, a help description, a usage string and an argument
 * handler returning success.
 */
package ixderel.monotheistic.mongoose.personalfurnace.commands;

import org.bukkit.command.CommandSender;

public abstract class SubCommand {

    public abstract String name();

    public abstract String description();

    public abstract String usage();

    public abstract boolean onCommand(CommandSender commandSender, String[] args);
}
