// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public void registerEvent(Class<? extends Event> type, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        // Priority is ignored, so handlers run in registration order, unlike Bukkit.
        handlers.add(event -> {
            if (type.isInstance(event)) executor.execute(listener, event);
        });
    }

    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
