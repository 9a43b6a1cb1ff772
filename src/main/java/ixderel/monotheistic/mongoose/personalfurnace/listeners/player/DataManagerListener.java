/*
 * Loads and saves each player's furnace contents as Kryo files named by UUID. On join the file is
 * read into a new furnace object placed in the shared cache; on quit its snapshot is written back,
 * the object is cancelled and removed. Players already online are treated as joining, and if the
 * config enables it a repeating task saves everyone online.
 */
package ixderel.monotheistic.mongoose.personalfurnace.listeners.player;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.UnsafeInput;
import com.esotericsoftware.kryo.io.UnsafeOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.objenesis.strategy.StdInstantiatorStrategy;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;
import ixderel.monotheistic.mongoose.personalfurnace.objects.data.PortableFurnaceObject;
import ixderel.monotheistic.mongoose.personalfurnace.objects.managers.FileManager;

@SuppressWarnings("unchecked")
public class DataManagerListener {

    private FileManager fileManager;
    private Kryo kryo = new Kryo();
    private Logger logger;
    private PortableFurnace pl;
    private Map<UUID, PortableFurnaceObject> cache;

    public DataManagerListener(PortableFurnace portableFurnace) {
        // The Objenesis fallback lets Kryo create classes that lack a no-argument constructor.
        this.kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        // Registered before the join loop below, which already reads files.
        BukkitSerializers.registerSerializer(this.kryo);
        pl = portableFurnace;
        this.logger = portableFurnace.getLogger();
        this.fileManager = portableFurnace.getFileManager();
        this.cache = pl.getCache();
        // Fields must be set by this point because the synthetic joins below read the cache, file
        // manager and kryo.
        registerOnJoin(portableFurnace);
        registerOnLeave(portableFurnace);
        // players already online when the plugin is enabled or reloaded
        Bukkit.getOnlinePlayers().forEach(player -> playerJoin(new PlayerJoinEvent(player, null)));
        if (fileManager.getConfigYml().getBoolean("do backup")) scheduleBackup(portableFurnace);
    }

    private void registerOnJoin(PortableFurnace portableFurnace) {
        portableFurnace.getServer().getPluginManager().registerEvent(PlayerJoinEvent.class, new Listener() {
        }, EventPriority.NORMAL, (ignored, event) -> playerJoin((PlayerJoinEvent) event), portableFurnace);
    }

    private void registerOnLeave(PortableFurnace portableFurnace) {
        portableFurnace.getServer().getPluginManager().registerEvent(PlayerQuitEvent.class, new Listener() {
        }, EventPriority.NORMAL, (ignored, event) -> playerQuit((PlayerQuitEvent) event), portableFurnace);
    }

    private void playerJoin(PlayerJoinEvent event) {
        // The name is the player's UUID plus .dat, the same path backupPlayer writes.
        File file = new File(fileManager.getPlayersDir() + "/" + event.getPlayer().getUniqueId() + ".dat");
        // File.length() is 0 both for a missing file and an empty one, so either case starts a
        // fresh furnace.
        if (file.length() > 0) {
            try {
                cache.put(event.getPlayer().getUniqueId(), new PortableFurnaceObject(event.getPlayer(), pl, thaw(kryo, file)));
            } catch (IOException e) {
                logger.severe("An error has occured! Contact the author for assistance.");
                e.printStackTrace();
            }
        } else {
            cache.put(event.getPlayer().getUniqueId(), new PortableFurnaceObject(event.getPlayer(), pl));
            try {
                // An empty placeholder file is created; it still reads as length 0 on the next
                // join.
                file.createNewFile();
            } catch (IOException e) {
                logger.severe("An error has occured! Contact the author for assistance.");
                e.printStackTrace();
            }
        }
    }

    private void playerQuit(PlayerQuitEvent event) {
        // Saving must come before removal because backupPlayer looks the furnace up in the cache.
        backupPlayer(event.getPlayer());
        PortableFurnaceObject furnace = cache.get(event.getPlayer().getUniqueId());
        furnace.cancel();
        cache.remove(event.getPlayer().getUniqueId());
    }

    public void backupPlayer(Player player) {
        ItemStack[] snapshot = cache.get(player.getUniqueId()).getSnapShot();
        // A null snapshot writes nothing, so any earlier file stays as it was.
        if (snapshot == null) return;
        try {
            freeze(kryo, new File(fileManager.getPlayersDir() + "/" + player.getUniqueId() + ".dat"), snapshot);
        } catch (IOException e) {
            logger.severe("An error has occurred! Contact the author for assistance.");
            e.printStackTrace();
        }
    }

    private void scheduleBackup(PortableFurnace pl) {
        // config value is in minutes; 1200 ticks per minute
        long backupDelay = fileManager.getConfigYml().getInt("backup delay") * 1200;
        Bukkit.getScheduler().runTaskTimer(pl, () -> {
            Bukkit.broadcastMessage(pluginTag() + ChatColor.GRAY + ChatColor.ITALIC + " Backing up " + Bukkit.getOnlinePlayers().size() + " Players...");
            Bukkit.getServer().getOnlinePlayers().forEach(this::backupPlayer);
            Bukkit.broadcastMessage(pluginTag() + ChatColor.GRAY + ChatColor.ITALIC + "Backup Complete");
        }, backupDelay, backupDelay);
    }

    private void freeze(Kryo kryo, File file, Object value) throws IOException {
        // mkdir creates only the last directory level, not missing ancestors.
        if (!file.getParentFile().exists()) file.getParentFile().mkdir();
        try (UnsafeOutput out = new UnsafeOutput(new FileOutputStream(file))) {
            // The class is written with the object, so thaw needs no target type.
            kryo.writeClassAndObject(out, value);
        }
    }

    private <Type>Type thaw(Kryo kryo, File file) throws IOException {
        return thaw(kryo, file, null);
    }

    private <Type>Type thaw(Kryo kryo, File file, Type defaultValue) throws IOException {
        // A missing file or a null read returns the default; the two-argument overload passes
        // null.
        if (!file.exists()) return defaultValue;
        try (UnsafeInput in = new UnsafeInput(new FileInputStream(file))) {
            Type value = (Type) kryo.readClassAndObject(in);
            return value != null ? value : defaultValue;
        }
    }

    private String pluginTag() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "PortableFurnace" + ChatColor.DARK_GRAY + "]" + ChatColor.RESET;
    }
}
