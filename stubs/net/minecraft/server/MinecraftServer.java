// Stand-in for a Minecraft 1.21.1 server with NeoForge: loads the mods on the class path, then runs console lines.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class MinecraftServer {
    /**
     * Minecraft reaches the dispatcher through Commands and players through PlayerList; these
     * public fields exist only in this stub.
     */
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    /**
     * A class-path scan, reflective construction and one RegisterEvent per mod stand in for FML's
     * loader here, and only each mod's en_us lang file is read.
     */
    public MinecraftServer() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString();
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                IEventBus modEventBus = BusBuilder.builder().build();
                for (Class<?> c : classes) {
                    Mod entry = c.getAnnotation(Mod.class);
                    // Needs a public constructor taking just IEventBus; NeoForge also accepts
                    // parameters such as ModContainer.
                    if (entry != null && entry.value().equals(modId)) c.getConstructor(IEventBus.class).newInstance(modEventBus);
                    EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                    // Always the game bus; NeoForge's annotation can also target the mod bus.
                    if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(c);
                }
                modEventBus.post(new RegisterEvent());
                try (Reader lang = Files.newBufferedReader(root.resolve("assets/" + modId + "/lang/en_us.json"))) {
                    Component.LANGUAGE.putAll(new Gson().fromJson(lang, Map.class));
                }
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(name, permissionLevel);
        players.put(name, player);
        return player;
    }

    private void run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        ServerPlayer player = players.get(words[0]);
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), new CommandSourceStack(this, null, System.out::println));
        } else if (player == null || words.length < 2) {
            throw new IllegalArgumentException("Unknown player or line: " + line);
        } else if (words[1].startsWith("/")) {
            dispatcher.execute(words[1].substring(1), new CommandSourceStack(this, player, System.out::println));
        } else if (words[1].startsWith("eat ")) {
            Item item = Registries.ITEM.get(ResourceLocation.parse(words[1].substring(4)));
            if (item == null) throw new IllegalArgumentException("Unknown item: " + words[1].substring(4));
            item.finishUsingItem(new ItemStack(item), new Level(false), player);
        } else if (words[1].equals("die")) {
            // Death here is only a Clone event onto a fresh same-named player; no death or respawn
            // logic runs.
            NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(join(words[0], player.permissionLevel), player, true));
        } else {
            throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        for (String arg : args) {
            String[] player = arg.split(":", 2);
            server.join(player[0], player.length > 1 ? Integer.parseInt(player[1]) : 0);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
            server.players.forEach((name, p) -> System.out.println(name + " health " + p.getHealth() + "/" + p.getMaxHealth()));
        }
    }
}
