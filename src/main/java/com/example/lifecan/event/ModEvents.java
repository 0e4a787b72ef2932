/*
 * Carries the lifecan max-health modifier from a player who died to the player entity created for
 * the respawn, so values set by the commands survive death. Clones that were not caused by death
 * are ignored. When the old player had the modifier, it is re-applied to the new one, and the new
 * player is healed to the resulting maximum.
 */
package com.example.lifecan.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "lifecan") // 游戏总线
public class ModEvents {

    @SubscribeEvent // 订阅玩家克隆事件
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by a death go on. Every other clone returns immediately and leaves
        // the new player untouched.
        if (!event.isWasDeath()) return;

        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        AttributeInstance oldHealth = oldPlayer.getAttribute(Attributes.MAX_HEALTH);
        if (oldHealth == null) return; // 空安全检查

        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");
        // If the old player never had the modifier, nothing is applied, and the new player keeps
        // its base maximum.
        AttributeModifier oldModifier = oldHealth.getModifier(modifierId);

        if (oldModifier != null) {

            AttributeInstance newHealth = newPlayer.getAttribute(Attributes.MAX_HEALTH);
            if (newHealth != null) {
                // Removing first keeps the add from colliding if the new player already holds a
                // modifier with this id.
                newHealth.removeModifier(modifierId); // 防止重复叠加
                newHealth.addPermanentModifier(oldModifier);
                // Without this, the respawned player's health would not be raised to match a
                // higher maximum.
                newPlayer.setHealth(newPlayer.getMaxHealth());
            }
        }
    }
}
