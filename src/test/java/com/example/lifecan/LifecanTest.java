/*
 * JUnit tests that build one stub MinecraftServer for the whole class, which loads the lifecan mod
 * from the class path, then drive the mod as the game would: eating the life_can item through
 * finishUsingItem, posting PlayerEvent.Clone on the game bus, and running lifecan commands through
 * the server's dispatcher. Each test joins its own players, and join replaces any player of the
 * same name in the server's map, so each test's Steve starts fresh at 20/20. Command output goes
 * to the said list, which JUnit creates anew for each test method, so each test sees only its own
 * messages.
 */
package com.example.lifecan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LifecanTest {
    static MinecraftServer server;
    /**
     * Collects every line the command source sends, in order: successes as plain text, failures
     * prefixed with "error: ".
     */
    final List<String> said = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        // Built once per class because the constructor scans the class path, loads mods and
        // registers commands; all tests share it and its dispatcher.
        server = new MinecraftServer();
    }

    int run(ServerPlayer player, String command) throws CommandSyntaxException {
        // Returns the command's int result, which these tests expect to be 1 on success and 0 on a
        // refused change; a parse or permission failure propagates as CommandSyntaxException, and
        // a null player stands for the console.
        return server.dispatcher.execute(command, new CommandSourceStack(server, player, said::add));
    }

    static void eat(ServerPlayer player, boolean clientSide) {
        // Found by id in the registry that the server filled when it posted RegisterEvent in load.
        Item can = Registries.ITEM.get(ResourceLocation.parse("lifecan:life_can"));
        // clientSide sets what the Level reports; the tests expect health to change only when it
        // is false.
        can.finishUsingItem(new ItemStack(can), new Level(clientSide), player);
    }

    static void assertHealth(float health, float max, ServerPlayer player) {
        assertEquals(max, player.getMaxHealth());
        assertEquals(health, player.getHealth());
    }

    @Test
    void eachCanAddsAHeartOnTheServerOnly() {
        ServerPlayer steve = server.join("Steve", 0);
        steve.setHealth(5);
        // Health 5 of 20 before; the expected 22/22 after one can means max rose by 2 and health
        // was filled to the new max.
        eat(steve, false);
        assertHealth(22, 22, steve);
        eat(steve, false);
        // Two server-side cans give 24/24, and this client-side one is expected to leave it there.
        eat(steve, true);
        assertHealth(24, 24, steve);
    }

    @Test
    void respawnKeepsTheBonusOnlyAfterDeath() {
        ServerPlayer old = server.join("Steve", 0), respawned = new ServerPlayer("Steve", 0), back = new ServerPlayer("Steve", 0);
        eat(old, false);
        // Death clone: the respawned player is expected to inherit the 22 max.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old, true));
        // Non-death clone of the same original: back is expected to stay at the base 20/20.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(back, old, false));
        assertHealth(22, 22, respawned);
        assertHealth(20, 20, back);
    }

    @Test
    void addStacksOnTheSenderOrATarget() throws Exception {
        // Steve at level 2 is expected to pass the command's permission check; Alex at 0 only
        // serves as a target.
        ServerPlayer steve = server.join("Steve", 2), alex = server.join("Alex", 0);
        eat(steve, false);
        // One can gives 22, and add 3 is expected to give 28, since a heart is 2 health.
        assertEquals(1, run(steve, "lifecan add 3"));
        // With a target, the message counts players instead of naming the sender; Alex goes from
        // 20 to 24.
        assertEquals(1, run(steve, "lifecan add 2 Alex"));
        assertHealth(28, 28, steve);
        assertHealth(24, 24, alex);
        assertEquals(List.of("Steve gained 3 heart(s)", "1 player(s) gained 2 heart(s)"), said);
    }

    @Test
    void reduceLowersDropsOrRefuses() throws Exception {
        ServerPlayer steve = server.join("Steve", 2);
        // 20 becomes 26, and reduce 1 then brings it to 24.
        run(steve, "lifecan add 3");
        run(steve, "lifecan reduce 1");
        assertHealth(24, 24, steve);
        // Steve's last 4 extra health is 2 hearts, so reduce 2 removes the whole bonus and the
        // message says all extra hearts were lost.
        run(steve, "lifecan reduce 2");
        steve.setHealth(7);
        // With no bonus left, reduce returns 0, sends a failure and leaves health 7 and max 20 as
        // they were.
        assertEquals(0, run(steve, "lifecan reduce 1"));
        assertHealth(7, 20, steve);
        assertEquals(List.of("Steve gained 3 heart(s)", "Steve lost 1 heart(s)", "Steve lost all extra hearts",
                "error: Steve has no extra hearts to lose"), said);
    }

    @Test
    void resetRemovesTheBonusOrSaysThereIsNone() throws Exception {
        ServerPlayer steve = server.join("Steve", 2);
        eat(steve, false);
        // Health 3 under a 22 max; the expected 20/20 after reset means reset also refills health.
        steve.setHealth(3);
        assertEquals(1, run(steve, "lifecan reset"));
        assertHealth(20, 20, steve);
        assertEquals(0, run(steve, "lifecan reset"));
        assertEquals(List.of("Steve is back to base health", "error: Steve has no extra hearts to reset"), said);
    }

    @Test
    void onlyOperatorsRunItAndTheConsoleNeedsATarget() {
        ServerPlayer alex = server.join("Alex", 0);
        // At level 0 Alex is expected to fail the command's requirement, so no node matches and
        // the dispatcher throws its generic error.
        assertEquals("Unknown or incomplete command",
                assertThrows(CommandSyntaxException.class, () -> run(alex, "lifecan add 1")).getMessage());
        // The stub console has level 4, so it passes the requirement, but add without a target
        // needs a player source.
        assertEquals("A player is required to run this command here",
                assertThrows(CommandSyntaxException.class, () -> run(null, "lifecan add 1")).getMessage());
        assertHealth(20, 20, alex);
    }
}
