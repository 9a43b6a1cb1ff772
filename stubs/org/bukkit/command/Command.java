// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    private final List<String> aliases;

    protected Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public boolean isNamed(String label) {
        return name.equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
