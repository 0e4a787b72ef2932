/*
 * An edible item that, when a player finishes eating it on the server, permanently raises their
 * maximum health and then heals them to the new maximum. The boost is held in one named max-health
 * modifier that grows by two points per can, so repeated eating never stacks separate modifiers.
 */
package com.example.lifecan.item;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LifecanItem extends Item {

    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("b29c34f3-1458-4a3c-8b6e-8ca64d8b1fd6");
    public static final String MODIFIER_NAME = "lifecan_permanent_health";

    /**
     * Food stats used when the item is registered; alwaysEdible lets the can be eaten even when
     * the hunger bar is full.
     */
    public static final FoodProperties LIFECAN_FOOD = new FoodProperties.Builder()
            .nutrition(4).saturationModifier(0.3f).alwaysEdible().build();

    public LifecanItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Attribute changes run only on the server side, and only for players; other entities get
        // just the normal food handling.
        if (entity instanceof Player player && !level.isClientSide) {
            applyHealthBoost(player);
        }
        // The superclass call consumes the stack and applies the food's nutrition.
        return super.finishUsingItem(stack, level, entity);
    }

    public static void applyHealthBoost(Player player) {
        var healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
        // An entity without a max health attribute is left unchanged.
        if (healthAttribute == null) return;

        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", MODIFIER_NAME);
        var existing = healthAttribute.getModifier(modifierId);

        // Replace the existing modifier with one that is two points larger, so the boost accumulates
        if (existing != null) {
            // Example: the third can reads an amount of 4.0 and writes 6.0.
            double newAmount = existing.amount() + 2.0;
            // The old modifier is removed first so that the same id can be added again.
            healthAttribute.removeModifier(modifierId);
            healthAttribute.addPermanentModifier(
                    new AttributeModifier(modifierId, newAmount, AttributeModifier.Operation.ADD_VALUE));
        } else {
            healthAttribute.addPermanentModifier(
                    new AttributeModifier(modifierId, 2.0, AttributeModifier.Operation.ADD_VALUE));
        }

        // Healing comes after the modifier change so the player fills the raised cap.
        player.setHealth(player.getMaxHealth());
    }
}
