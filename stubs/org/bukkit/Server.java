// Stand-in for the Bukkit server API (stubs/).
// Beside the API it is the host itself: it loads the plugin from plugin.yml, holds the players and runs the ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final short ANY_DATA = Short.MAX_VALUE;

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    /**
     * A fixed list of four furnace recipes; a real server's recipeIterator also yields its
     * crafting recipes and its other furnace recipes.
     */
    private final List<Recipe> recipes = Arrays.asList(
            new FurnaceRecipe(new ItemStack(Material.IRON_INGOT), Material.IRON_ORE, ANY_DATA),
            new FurnaceRecipe(new ItemStack(Material.COOKED_BEEF), Material.RAW_BEEF, ANY_DATA),
            new FurnaceRecipe(new ItemStack(Material.COAL, 1, (short) 1), Material.LOG, ANY_DATA),
            new FurnaceRecipe(new ItemStack(Material.GLASS), Material.SAND, 0));
    private JavaPlugin plugin;
    public final CommandSender console = new CommandSender("CONSOLE");

    public Server() {
        // Every new Server replaces the one Bukkit returns; Bukkit's own setServer throws if a
        // server is already set.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.stream().filter(command -> command.isNamed(name)).findFirst().orElse(null);
    }

    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        print(message);
    }

    /** The console shows text without its colour codes. */
    public void print(String text) {
        System.out.println(text.replaceAll("\u00a7.", ""));
    }

    /** Loads the plugin named by plugin.yml on the class path and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enable(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, properties) ->
                commands.add(new PluginCommand(name, properties.getOrDefault("aliases", new ArrayList<>()))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        dataFolder.getParentFile().mkdirs();
        plugin.init(this, (String) description.get("name"), dataFolder);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        // Nothing here cancels the plugin's tasks or unregisters its listeners, which Bukkit does
        // when it disables a plugin.
        plugin.onDisable();
    }

    public Player join(String name) {
        Player player = new Player(name, world);
        players.put(name, player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(getPlayerExact(name)));
        players.remove(name);
        print(name + " left the game");
    }

    public Player getPlayerExact(String name) {
        Player player = players.get(name);
        // An unknown name throws here; Bukkit's getPlayerExact returns null instead.
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** A typed command line without its slash, run by the command that plugin.yml names or aliases. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A click on a raw slot of what the player has open; a click the plugin does not cancel is left undone. */
    public InventoryClickEvent click(Player player, int rawSlot, InventoryAction action) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, view.getInventory(rawSlot), view.convertSlot(rawSlot), view.getSlotType(rawSlot), action);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) print("[server] the click on slot " + rawSlot + " is the server's own to do");
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }
}
