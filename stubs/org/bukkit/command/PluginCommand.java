// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases) {
        super(name, aliases);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Skips Bukkit's permission check and false-result usage message.
        return executor.onCommand(sender, this, label, args);
    }
}
