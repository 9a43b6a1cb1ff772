// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.event;

public abstract class Event {
}
