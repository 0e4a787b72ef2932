/*
 * Entry point for mod id lifecan: the constructor hands its mod event bus to ModItems.register.
 */
package com.example.lifecan;

import com.example.lifecan.item.ModItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("lifecan")
public class LifecanMod {

    public LifecanMod(IEventBus modEventBus) {
        ModItems.register(modEventBus);
    }
}
