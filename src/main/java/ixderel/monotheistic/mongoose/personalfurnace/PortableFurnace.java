/*
 * Boots the plugin: the file manager is built first because the data listener reads its config and
 * players directory, then the command executor and the click and join/quit listeners are
 * registered, and map setup is deferred by one server tick. On shutdown the shared holder and maps
 * are cleared and every online player's furnace is saved.
 */
package ixderel.monotheistic.mongoose.personalfurnace;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ixderel.monotheistic.mongoose.personalfurnace.commands.CommandManager;
import ixderel.monotheistic.mongoose.personalfurnace.listeners.inventory.ClickListener;
import ixderel.monotheistic.mongoose.personalfurnace.listeners.player.DataManagerListener;
import ixderel.monotheistic.mongoose.personalfurnace.objects.data.MapHolder;
import ixderel.monotheistic.mongoose.personalfurnace.objects.data.PortableFurnaceObject;
import ixderel.monotheistic.mongoose.personalfurnace.objects.managers.FileManager;

public class PortableFurnace extends JavaPlugin {

    private FileManager fileManager;
    private DataManagerListener dataManagerListener;
    /**
     * UUID to furnace object for online players, one instance shared by the furnace command and
     * the data listener.
     */
    private Map<UUID, PortableFurnaceObject> cache = new HashMap<>();

    @Override
    public void onEnable() {
        fileManager = new FileManager(this);
        getCommand("portablefurnace").setExecutor(new CommandManager(this));
        Bukkit.getScheduler().runTaskLater(this, () -> MapHolder.setupMaps(this), 1);
        dataManagerListener = new DataManagerListener(this);
        new ClickListener(this);
    }

    @Override
    public void onDisable() {
        PortableFurnaceObject.nullifyHolder();
        MapHolder.nullifyMaps();
        Bukkit.getOnlinePlayers().forEach(dataManagerListener::backupPlayer);
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public Map<UUID, PortableFurnaceObject> getCache() {
        return cache;
    }
}
