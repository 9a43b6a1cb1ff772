/*
 * Holds static lookup tables for a simulated furnace: smelting results keyed by input stack,
 * experience per output stack, and fuel burn durations keyed by material. The experience and burn
 * tables are filled once at class load. The recipe table stays empty until setupMaps copies the
 * server's furnace recipes into it. getResult, burnTime and xp read these tables and give an empty
 * or zero answer for unknown items. nullifyMaps drops all three tables, after which every lookup
 * throws NullPointerException, so it must be called last.
 */
package ixderel.monotheistic.mongoose.personalfurnace.objects.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;

public class MapHolder {
    /**
     * Keyed by the recipe input stack as the server reports it, so a lookup only hits when it
     * builds an equal stack with the same type, data value and amount.
     */
    private static Map<ItemStack, ItemStack> RECIPES_MAP = new HashMap<ItemStack, ItemStack>();
    /**
     * Keyed by output stacks of amount 1 that carry a data value, so one material with different
     * data values gives separate entries, as with the two COAL keys.
     */
    private static Map<ItemStack, Double> EXP_MAP = new HashMap<ItemStack, Double>();
    /**
     * Burn durations in ticks, keyed by material alone, so every data variant of a listed material
     * burns for the same time.
     */
    private static Map<Material, Integer> BURN_TIMES = new HashMap<Material, Integer>();

    static {
        EXP_MAP.put(new ItemStack(Material.BAKED_POTATO), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_CHICKEN), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_BEEF), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_FISH), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_FISH, 1, (short) 1), 0.35);
        EXP_MAP.put(new ItemStack(Material.GRILLED_PORK), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_MUTTON), 0.35);
        EXP_MAP.put(new ItemStack(Material.COOKED_RABBIT), 0.35);
        EXP_MAP.put(new ItemStack(Material.IRON_INGOT), 0.7);
        EXP_MAP.put(new ItemStack(Material.GOLD_INGOT), 1.0);
        EXP_MAP.put(new ItemStack(Material.DIAMOND), 1.0);
        EXP_MAP.put(new ItemStack(Material.REDSTONE), 0.7);
        EXP_MAP.put(new ItemStack(Material.INK_SACK, 1, (short) 4), 0.2);
        EXP_MAP.put(new ItemStack(Material.COAL), 0.1);
        EXP_MAP.put(new ItemStack(Material.EMERALD), 1.0);
        EXP_MAP.put(new ItemStack(Material.QUARTZ), 0.2);
        EXP_MAP.put(new ItemStack(Material.IRON_NUGGET), 0.1);
        EXP_MAP.put(new ItemStack(Material.GOLD_NUGGET), 0.1);
        EXP_MAP.put(new ItemStack(Material.COAL, 1, (short) 1), 0.15);
        EXP_MAP.put(new ItemStack(Material.CHORUS_FRUIT_POPPED), 0.1);
        EXP_MAP.put(new ItemStack(Material.SPONGE), .15);
        BURN_TIMES.put(Material.LAVA_BUCKET, 20000);
        BURN_TIMES.put(Material.COAL_BLOCK, 16000);
        BURN_TIMES.put(Material.COAL, 1600);
        BURN_TIMES.put(Material.BLAZE_ROD, 2400);
        BURN_TIMES.put(Material.LOG, 300);
        BURN_TIMES.put(Material.LOG_2, 300);
        BURN_TIMES.put(Material.WOOD, 300);
        BURN_TIMES.put(Material.BOAT, 400);
        BURN_TIMES.put(Material.BOAT_ACACIA, 400);
        BURN_TIMES.put(Material.BOAT_BIRCH, 400);
        BURN_TIMES.put(Material.BOAT_DARK_OAK, 400);
        BURN_TIMES.put(Material.BOAT_JUNGLE, 400);
        BURN_TIMES.put(Material.BOAT_SPRUCE, 400);
        BURN_TIMES.put(Material.WOOD_PLATE, 300);
        BURN_TIMES.put(Material.FENCE, 300);
        BURN_TIMES.put(Material.ACACIA_FENCE, 300);
        BURN_TIMES.put(Material.BIRCH_FENCE, 300);
        BURN_TIMES.put(Material.JUNGLE_FENCE, 300);
        BURN_TIMES.put(Material.DARK_OAK_FENCE, 300);
        BURN_TIMES.put(Material.SPRUCE_FENCE, 300);
        BURN_TIMES.put(Material.ACACIA_FENCE_GATE, 300);
        BURN_TIMES.put(Material.FENCE_GATE, 300);
        BURN_TIMES.put(Material.BIRCH_FENCE_GATE, 300);
        BURN_TIMES.put(Material.SPRUCE_FENCE_GATE, 300);
        BURN_TIMES.put(Material.JUNGLE_FENCE_GATE, 300);
        BURN_TIMES.put(Material.DARK_OAK_FENCE_GATE, 300);
        BURN_TIMES.put(Material.WOOD_STAIRS, 300);
        BURN_TIMES.put(Material.ACACIA_STAIRS, 300);
        BURN_TIMES.put(Material.BIRCH_WOOD_STAIRS, 300);
        BURN_TIMES.put(Material.SPRUCE_WOOD_STAIRS, 300);
        BURN_TIMES.put(Material.JUNGLE_WOOD_STAIRS, 300);
        BURN_TIMES.put(Material.DARK_OAK_STAIRS, 300);
        BURN_TIMES.put(Material.TRAP_DOOR, 300);
        BURN_TIMES.put(Material.WORKBENCH, 300);
        BURN_TIMES.put(Material.BOOKSHELF, 300);
        BURN_TIMES.put(Material.CHEST, 300);
        BURN_TIMES.put(Material.TRAPPED_CHEST, 300);
        BURN_TIMES.put(Material.DAYLIGHT_DETECTOR, 300);
        BURN_TIMES.put(Material.JUKEBOX, 300);
        BURN_TIMES.put(Material.NOTE_BLOCK, 300);
        BURN_TIMES.put(Material.HUGE_MUSHROOM_1, 300);
        BURN_TIMES.put(Material.HUGE_MUSHROOM_2, 300);
        BURN_TIMES.put(Material.BANNER, 300);
        BURN_TIMES.put(Material.WOOD_STEP, 150);
        BURN_TIMES.put(Material.BOW, 300);
        BURN_TIMES.put(Material.FISHING_ROD, 300);
        BURN_TIMES.put(Material.LADDER, 300);
        BURN_TIMES.put(Material.WOOD_PICKAXE, 200);
        BURN_TIMES.put(Material.WOOD_SPADE, 200);
        BURN_TIMES.put(Material.WOOD_AXE, 200);
        BURN_TIMES.put(Material.WOOD_SWORD, 200);
        BURN_TIMES.put(Material.WOOD_HOE, 200);
        BURN_TIMES.put(Material.WOOD_DOOR, 200);
        BURN_TIMES.put(Material.ACACIA_DOOR_ITEM, 200);
        BURN_TIMES.put(Material.BIRCH_DOOR_ITEM, 200);
        BURN_TIMES.put(Material.SPRUCE_DOOR_ITEM, 200);
        BURN_TIMES.put(Material.JUNGLE_DOOR_ITEM, 200);
        BURN_TIMES.put(Material.DARK_OAK_DOOR_ITEM, 200);
        BURN_TIMES.put(Material.BOWL, 100);
        BURN_TIMES.put(Material.SAPLING, 100);
        BURN_TIMES.put(Material.STICK, 100);
        BURN_TIMES.put(Material.WOOD_BUTTON, 100);
        BURN_TIMES.put(Material.WOOL, 100);
        BURN_TIMES.put(Material.CARPET, 67);
    }

    /**
     * Returns the fuel duration for the stack's material, or empty when the material is not
     * listed. The stack size plays no part, so one returned duration stands for one item.
     */
    public static Optional<Integer> burnTime(ItemStack item){
        Integer burnTime = BURN_TIMES.get(item.getType());
        return burnTime == null ? Optional.empty() : Optional.of(burnTime);
    }

    /**
     * Looks up the smelting output for a stack. The probe is a new stack of amount 1, so the
     * number of items the player holds never changes the key. The result is empty until setupMaps
     * has run, and empty for any input without a furnace recipe.
     */
    public static Optional<ItemStack> getResult(ItemStack item) {
        Material type = item.getType();
        // Recipe inputs use the wildcard data value, except for sand and stained clay
        ItemStack input = new ItemStack(type, 1, (type == Material.SAND || type == Material.STAINED_CLAY) ? item.getDurability() : Short.MAX_VALUE);
        ItemStack result = RECIPES_MAP.get(input);
        return result == null ? Optional.empty() : Optional.of(result);
    }

    public static int xp(ItemStack item) {
        // Unlike getResult, the key keeps the stack's data value, so only the exact output
        // variants listed above earn experience; anything else counts as 0.0 and yields 0.
        double experience = EXP_MAP.getOrDefault(new ItemStack(item.getType(), 1, item.getDurability()), 0.0);
        int wholeExperience = (int) (experience * item.getAmount());
        // Rolls 1 to 99 and adds one point when the roll is at or below the fractional part in
        // hundredths. With 0.35 experience and amount 1, the whole part is 0 and the threshold is
        // 35, so 35 of 99 rolls give 1 and the rest give 0. With 1.0 and amount 2 the fraction is
        // 0, no roll qualifies, and the result is exactly 2.
        return ((new Random()).nextInt(99)) + 1 <= ((int) ((experience * item.getAmount() - wholeExperience) * 100)) ? wholeExperience + 1 : wholeExperience;
    }

    /**
     * Copies every FurnaceRecipe the server currently has into RECIPES_MAP and logs the count.
     * Existing entries are not cleared, so a repeated call overwrites matching inputs and keeps
     * the rest. It must run before getResult can return anything.
     */
    public static void setupMaps(final PortableFurnace pl) {
        Bukkit.recipeIterator().forEachRemaining(serverRecipe -> {
            if (serverRecipe instanceof FurnaceRecipe) {
                FurnaceRecipe recipe = (FurnaceRecipe) serverRecipe;
                RECIPES_MAP.put(recipe.getInput(), recipe.getResult());
            }
        });
        pl.getLogger().info("Registered " + RECIPES_MAP.size() + " recipes!");
    }

    /**
     * Sets all three tables to null, so any later call to burnTime, getResult, xp or setupMaps
     * throws NullPointerException.
     */
    public static void nullifyMaps() {
        RECIPES_MAP = null;
        EXP_MAP = null;
        BURN_TIMES = null;
    }
}
