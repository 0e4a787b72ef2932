/*
 * Registers the can item under the lifecan namespace through a deferred register. The register
 * method must be called with the mod event bus so the entry is created during registry setup.
 */
package com.example.lifecan.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "lifecan");

    /**
     * Stacks of this item hold at most 16 cans.
     */
    public static final DeferredHolder<Item, LifecanItem> LIFECAN_ITEM =
            ITEMS.register("life_can", () -> new LifecanItem(
                    new Item.Properties()
                            .food(LifecanItem.LIFECAN_FOOD)
                            .stacksTo(16)));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
