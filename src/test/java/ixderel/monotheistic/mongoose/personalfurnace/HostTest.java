package ixderel.monotheistic.mongoose.personalfurnace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin through the Bukkit stand-in, as its console does. */
abstract class HostTest {

    @TempDir
    File dataFolder;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void enable() throws Exception {
        // Server.print and every sendMessage end in System.out, so redirecting it lets output()
        // see what the plugin said.
        System.setOut(new PrintStream(out, true));
        server = new Server();
        server.enable(dataFolder);
    }

    String output() {
        return out.toString();
    }

    Player op(String name) {
        Player player = server.join(name);
        player.op = true;
        return player;
    }

    Inventory openFurnace(Player player) {
        server.dispatchCommand(player, "pf furnace");
        server.tick(1);
        return player.getOpenInventory().getTopInventory();
    }
}
