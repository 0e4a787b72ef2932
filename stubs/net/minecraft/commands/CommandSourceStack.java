// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player; // null for the console
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, Consumer<String> output) {
        this.server = server;
        this.player = player;
        this.output = output;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        // Ignores broadcast, which in Minecraft also relays the message to operators.
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        // Minecraft adds no "error: " prefix; it colors failures red.
        output.accept("error: " + message.getString());
    }
}
