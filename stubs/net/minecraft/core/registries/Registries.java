// Stand-in for Minecraft's registries: here the item registry itself.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Registries {
    public static final Map<ResourceLocation, Item> ITEM = new HashMap<>();
}
