/*
 * Lets a Kryo instance store an ItemStack as its material's enum name, its amount and its
 * durability, and build a new ItemStack from those three values when reading it back.
 */
package ixderel.monotheistic.mongoose.personalfurnace.listeners.player;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BukkitSerializers {

    // default serializer, so that a server's own ItemStack subclasses are written the same way
    public static void registerSerializer(Kryo kryo) {
        kryo.addDefaultSerializer(ItemStack.class, new Serializer<ItemStack>() {
            @Override
            public void write(Kryo kryo, Output output, ItemStack item) {
                output.writeString(item.getType().name());
                output.writeInt(item.getAmount());
                output.writeShort(item.getDurability());
            }

            @Override
            public ItemStack read(Kryo kryo, Input input, Class<ItemStack> type) {
                // Java evaluates these arguments left to right, so the string, int and short are
                // read in the order write stored them; a name that is not a Material constant
                // makes valueOf throw IllegalArgumentException.
                return new ItemStack(Material.valueOf(input.readString()), input.readInt(), input.readShort());
            }
        });
    }
}
