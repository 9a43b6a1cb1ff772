// Stand-in for the Minecraft server's console (stubs/): the start. It enables the plugin with plugins/PortableFurnace/,
// reads lines from standard input until "stop" or their end, then disables it.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Main {

    /**
     * Ignores its arguments, where CraftBukkit's Main parses them as server options.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable(new File("plugins/PortableFurnace"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.trim().isEmpty()) continue;
            try {
                run(server, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.disable();
    }

    private static void run(Server server, String[] words) {
        if (words[0].startsWith("/")) {
            server.dispatchCommand(server.console, String.join(" ", words).substring(1));
            return;
        }
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                return;
            case "op":
                server.getPlayerExact(words[1]).op = true;
                return;
            case "put": {
                InventoryView view = server.getPlayerExact(words[1]).getOpenInventory();
                int slot = Integer.parseInt(words[2]);
                int amount = words.length > 4 ? Integer.parseInt(words[4]) : 1;
                short data = words.length > 5 ? Short.parseShort(words[5]) : 0;
                view.getInventory(slot).setItem(view.convertSlot(slot), new ItemStack(Material.valueOf(words[3]), amount, data));
                return;
            }
            case "click":
                server.click(server.getPlayerExact(words[1]), Integer.parseInt(words[2]), InventoryAction.valueOf(words[3]));
                return;
            case "tick":
                server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                return;
            case "show": {
                Player player = server.getPlayerExact(words[1]);
                server.print(player.getName() + " has open: " + player.getOpenInventory());
                server.print(player.getName() + "'s cursor: " + player.cursor + ", inventory: " + player.getInventory() + ", xp: " + player.exp);
                return;
            }
            case "quit":
                server.quit(words[1]);
                return;
            default:
                if (words.length > 1 && words[1].startsWith("/")) {
                    String line = String.join(" ", words);
                    server.dispatchCommand(server.getPlayerExact(words[0]), line.substring(line.indexOf('/') + 1));
                } else {
                    server.print("Unknown line; see the README for the console's commands");
                }
        }
    }
}
