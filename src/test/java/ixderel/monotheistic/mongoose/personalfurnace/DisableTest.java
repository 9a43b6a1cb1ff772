/*
 * Checks that disabling the plugin writes one Kryo file per online player. Each file is named by
 * the player's UUID under the data folder's players directory and holds that player's furnace
 * contents as an ItemStack array.
 */
package ixderel.monotheistic.mongoose.personalfurnace;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.UnsafeInput;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ixderel.monotheistic.mongoose.personalfurnace.listeners.player.BukkitSerializers;

/** Its own class, so its own JVM: onDisable nulls the plugin's static maps. */
class DisableTest extends HostTest {

    @Test
    void disableSavesEveryOnlinePlayer() throws Exception {
        Player alex = op("Alex");
        Player bob = op("Bob");
        openFurnace(alex).setItem(0, new ItemStack(Material.SAND, 2, (short) 1));
        server.disable();
        Kryo kryo = new Kryo();
        // The stacks are decoded with the name, amount and durability layout from
        // BukkitSerializers.
        BukkitSerializers.registerSerializer(kryo);
        for (Player player : new Player[] {alex, bob}) {
            try (UnsafeInput in = new UnsafeInput(new FileInputStream(new File(dataFolder, "players/" + player.getUniqueId() + ".dat")))) {
                ItemStack[] saved = (ItemStack[]) kryo.readClassAndObject(in);
                // Alex's first slot comes back equal to the sand put in; Bob never opened a
                // furnace, and his first slot reads back null.
                assertEquals(player == alex ? new ItemStack(Material.SAND, 2, (short) 1) : null, saved[0]);
            }
        }
    }
}
