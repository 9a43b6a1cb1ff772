// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.plugin;

public interface Plugin {
}
