/*
 * Registers an operator-only "/lifecan" command whose reset, reduce and add branches all edit one
 * additive max-health modifier, keyed "lifecan:lifecan_permanent_health", on the chosen players.
 * Without a target, a branch acts on the command sender through getPlayerOrException. With a
 * target selector, it loops over every matched player and reports how many were changed. Hearts
 * become health points at two per heart. The modifier is never edited in place: it is removed and
 * re-added with the new amount, and on each successful change the player is then healed to the new
 * maximum.
 */
package com.example.lifecan.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Subscribed by modid, so the static handler below is picked up without manual registration.
 */
@EventBusSubscriber(modid = "lifecan")
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The requires check sits on the root literal, so every subcommand needs permission level
        // 2. The integer arguments have a minimum of 1, so hearts is always positive. The forms
        // without a target throw if the source is not a player.
        dispatcher.register(Commands.literal("lifecan")
                .requires(source -> source.hasPermission(2)) // 需要管理员权限

                // /lifecan reset [target]
                .then(Commands.literal("reset")
                        .executes(ctx -> resetPlayer(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> resetPlayers(ctx.getSource(), EntityArgument.getPlayers(ctx, "target")))))

                // /lifecan reduce <hearts> [target]
                .then(Commands.literal("reduce")
                        .then(Commands.argument("hearts", IntegerArgumentType.integer(1))
                                .executes(ctx -> reducePlayer(ctx.getSource(), ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "hearts")))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> reducePlayers(ctx.getSource(), EntityArgument.getPlayers(ctx, "target"), IntegerArgumentType.getInteger(ctx, "hearts"))))))

                // /lifecan add <hearts> [target]
                .then(Commands.literal("add")
                        .then(Commands.argument("hearts", IntegerArgumentType.integer(1))
                                .executes(ctx -> addPlayer(ctx.getSource(), ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "hearts")))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> addPlayers(ctx.getSource(), EntityArgument.getPlayers(ctx, "target"), IntegerArgumentType.getInteger(ctx, "hearts"))))))
        );
    }

    // --- 逻辑实现 ---

    private static int resetPlayer(CommandSourceStack source, ServerPlayer player) {
        // The same id is rebuilt in every method here and in the clone handler. They must stay
        // identical, or one side will not find the modifier the other wrote.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");
        AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
        // If the player has no max-health attribute, the command returns 0 without sending any
        // message.
        if (healthAttribute == null) return 0;

        // Only a modifier that is already present counts as something to reset. Removing it lowers
        // the maximum, and setHealth then leaves the player at full health for that new maximum.
        if (healthAttribute.getModifier(modifierId) != null) {
            healthAttribute.removeModifier(modifierId);
            player.setHealth(player.getMaxHealth());
            source.sendSuccess(() -> Component.translatable("command.lifecan.reset.success.single", player.getDisplayName()), true);
            return 1;
        } else {
            source.sendFailure(Component.translatable("command.lifecan.reset.fail.no_effect", player.getDisplayName()));
            return 0;
        }
    }

    private static int resetPlayers(CommandSourceStack source, Collection<ServerPlayer> players) {
        // The count is held in a one-element array because the sendSuccess lambda can only capture
        // effectively final locals.
        int[] count = {0};
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");
        for (ServerPlayer player : players) {
            AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
            // Players with no attribute or no modifier are skipped silently. Only the final count
            // decides whether the command succeeds or fails.
            if (healthAttribute != null && healthAttribute.getModifier(modifierId) != null) {
                healthAttribute.removeModifier(modifierId);
                player.setHealth(player.getMaxHealth());
                count[0]++;
            }
        }

        if (count[0] > 0) {
            source.sendSuccess(() -> Component.translatable("command.lifecan.reset.success.multiple", count[0]), true);
            // The return value is the number of players reset. If none had the modifier, a single
            // failure message is sent instead and 0 is returned.
            return count[0];
        }
        source.sendFailure(Component.translatable("command.lifecan.reset.fail.no_target"));
        return 0;
    }

    private static int reducePlayer(CommandSourceStack source, ServerPlayer player, int hearts) {
        // For example, 3 hearts gives 6.0 health points.
        double reduceAmount = hearts * 2.0;
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");
        AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttribute == null) return 0;

        AttributeModifier existing = healthAttribute.getModifier(modifierId);
        // A modifier whose amount is zero or negative is treated as absent. So reduce only shrinks
        // a bonus that the add command created, and never pushes the maximum below its base.
        if (existing == null || existing.amount() <= 0) {
            source.sendFailure(Component.translatable("command.lifecan.reduce.fail.no_effect", player.getDisplayName()));
            return 0;
        }

        double currentAmount = existing.amount();
        // Trace: with an existing 10.0, reducing by 3 hearts leaves 4.0, while reducing by 5
        // hearts gives 0.0 and takes the removal branch.
        double newAmount = currentAmount - reduceAmount;

        // A result at or below zero is not stored as a negative modifier. The modifier is dropped
        // entirely, and a different message is sent that does not mention hearts.
        if (newAmount <= 0) {
            // 如果减少后血量小于等于0，直接移除
            healthAttribute.removeModifier(modifierId);
            source.sendSuccess(() -> Component.translatable("command.lifecan.reduce.success.removed", player.getDisplayName()), true);
        } else {
            // The old modifier is removed before the new one is added, so the add does not collide
            // with a modifier already applied under the same id.
            healthAttribute.removeModifier(modifierId);
            healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, newAmount, AttributeModifier.Operation.ADD_VALUE));
            source.sendSuccess(() -> Component.translatable("command.lifecan.reduce.success.reduced", player.getDisplayName(), hearts), true);
        }

        // 将血量设为新的上限
        player.setHealth(player.getMaxHealth());
        // Any successful reduction returns 1, whether the modifier was shrunk or removed.
        return 1;
    }

    /**
     * Unlike reducePlayer, this bulk form sends no per-player failure. It skips players without a
     * positive modifier, and fails only when nobody was changed.
     */
    private static int reducePlayers(CommandSourceStack source, Collection<ServerPlayer> players, int hearts) {
        int[] count = {0};
        double reduceAmount = hearts * 2.0;
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");

        for (ServerPlayer player : players) {
            AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
            if (healthAttribute == null) continue;

            AttributeModifier existing = healthAttribute.getModifier(modifierId);
            if (existing == null || existing.amount() <= 0) continue;

            double currentAmount = existing.amount();
            double newAmount = currentAmount - reduceAmount;

            // The removal is unconditional and the re-add happens only for a positive amount. This
            // has the same outcome as the two branches in reducePlayer.
            healthAttribute.removeModifier(modifierId);
            if (newAmount > 0) {
                healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, newAmount, AttributeModifier.Operation.ADD_VALUE));
            }
            player.setHealth(player.getMaxHealth());
            count[0]++;
        }

        if (count[0] > 0) {
            // The message reports the player count and the hearts requested, even if some players
            // lost their whole bonus because it was smaller.
            source.sendSuccess(() -> Component.translatable("command.lifecan.reduce.success.multiple", count[0], hearts), true);
            return count[0];
        }
        source.sendFailure(Component.translatable("command.lifecan.reduce.fail.no_target"));
        return 0;
    }

    /**
     * Once the attribute exists, add cannot fail. With no modifier it creates one with addAmount;
     * otherwise it sums the amounts. For example, 4.0 plus 2 hearts gives 8.0.
     */
    private static int addPlayer(CommandSourceStack source, ServerPlayer player, int hearts) {
        double addAmount = hearts * 2.0;
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");
        AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttribute == null) return 0;

        AttributeModifier existing = healthAttribute.getModifier(modifierId);
        double newAmount;

        if (existing != null) {
            newAmount = existing.amount() + addAmount;
            healthAttribute.removeModifier(modifierId);
            healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, newAmount, AttributeModifier.Operation.ADD_VALUE));
        } else {
            healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, addAmount, AttributeModifier.Operation.ADD_VALUE));
        }

        player.setHealth(player.getMaxHealth());
        source.sendSuccess(() -> Component.translatable("command.lifecan.add.success.single", player.getDisplayName(), hearts), true);
        return 1;
    }

    /**
     * Every player with a max-health attribute is counted, so this fails only when no matched
     * player has that attribute.
     */
    private static int addPlayers(CommandSourceStack source, Collection<ServerPlayer> players, int hearts) {
        int[] count = {0};
        double addAmount = hearts * 2.0;
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("lifecan", "lifecan_permanent_health");

        for (ServerPlayer player : players) {
            AttributeInstance healthAttribute = player.getAttribute(Attributes.MAX_HEALTH);
            if (healthAttribute == null) continue;

            AttributeModifier existing = healthAttribute.getModifier(modifierId);
            if (existing != null) {
                double newAmount = existing.amount() + addAmount;
                healthAttribute.removeModifier(modifierId);
                healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, newAmount, AttributeModifier.Operation.ADD_VALUE));
            } else {
                healthAttribute.addPermanentModifier(new AttributeModifier(modifierId, addAmount, AttributeModifier.Operation.ADD_VALUE));
            }
            // Healing to the raised maximum follows each change, so new hearts are filled at once.
            player.setHealth(player.getMaxHealth());
            count[0]++;
        }

        if (count[0] > 0) {
            source.sendSuccess(() -> Component.translatable("command.lifecan.add.success.multiple", count[0], hearts), true);
            return count[0];
        }
        // This failure path is reached only if the loop counted no one.
        source.sendFailure(Component.translatable("command.lifecan.add.fail.no_target"));
        return 0;
    }
}
