/*
 * Drives the Scars mod through the stubbed Forge event bus and Brigadier dispatcher. start builds
 * the shared command tree once; each test gets a fresh level and player, runs /scars commands and
 * posts clone, respawn, wake-up and tick events. shown captures printed feedback as text, and
 * health, max health, the particle tally and persistent NBT are read back. The death helpers
 * replace player with its clone, so data() reads the newest player.
 */
package net.gardetor;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.fml.LogicalSide;

class ScarsTest {
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    final ServerLevel level = new ServerLevel();
    Player player = new Player(level);

    @BeforeAll
    static void start() {
        // Posted after construction: the stub bus reaches only listeners registered before post
        // runs.
        new Scars();
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Captures in UTF-8 so § codes and Russian text survive, restores stdout in finally even when
     * action throws, and trims println's newline so silence gives an empty string.
     */
    static String shown(Executable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true, "UTF-8"));
        try {
            action.execute();
        } finally {
            System.setOut(out);
        }
        return text.toString("UTF-8").trim();
    }

    CompoundTag data() { return player.getPersistentData(); }
    /**
     * A missing key reads as 0 in the CompoundTag stub, meaning no penalty.
     */
    double penalty() { return data().m_128459_("ScarsValue"); }
    String run(String command) throws Throwable { return shown(() -> dispatcher.execute(command, new CommandSourceStack(player, 2))); }
    void refused(String command) { assertThrows(CommandSyntaxException.class, () -> run(command)); }
    String wake(Player sleeper) throws Throwable { return shown(() -> EVENT_BUS.post(new PlayerWakeUpEvent(sleeper, false))); }

    /**
     * player is reassigned before the event is built, so Clone receives (new, old) and later reads
     * see the copy.
     */
    void copyOnDeath() {
        Player old = player;
        EVENT_BUS.post(new PlayerEvent.Clone(player = new Player(level), old));
    }

    void die() {
        copyOnDeath();
        // endConquered false is the death case that lowers health; true, tried in respawnDeepens,
        // leaves it.
        EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    void tick(int n) {
        // Each event is posted before gameTime advances, so from 0, tick(6) covers times 0 to 5.
        for (int i = 0; i < n; i++, level.gameTime++) EVENT_BUS.post(new PlayerTickEvent(Phase.END, player, LogicalSide.SERVER));
    }

    @Test
    void startBuildsTheTreeOnRegisterCommands() throws Exception {
        CommandDispatcher<CommandSourceStack> fresh = new CommandDispatcher<>();
        EVENT_BUS.post(new RegisterCommandsEvent(fresh));
        assertEquals(1, fresh.execute("scars reset", new CommandSourceStack(player, 4)));
    }

    @Test
    void langStoresTheWordLowercasedAndOnlyRuIsRussian() throws Throwable {
        // RU is lowercased to ru and picks Russian; any other word, like DE, is stored lowercased
        // but answered in English.
        assertEquals("§6Scars: §fЯзык: Русский", run("scars lang RU"));
        assertEquals("§6Scars: §fLanguage: English", run("scars lang DE"));
        assertEquals("de", data().m_128461_("ScarsLang"));
        assertEquals(List.of("ru", "en"), dispatcher.suggest("scars lang ", new CommandSourceStack(player, 2)));
    }

    @Test
    void resetRemovesPenaltyCounterAndModifier() throws Throwable {
        run("scars lang ru");
        die();
        assertEquals("§6Scars: §aСброшено!", run("scars reset"));
        // The death had lowered max health; reset restores 20.
        assertEquals(20, player.m_21233_());
        assertFalse(data().m_128441_("ScarsValue") || data().m_128441_("ScarsTicks"));
    }

    @Test
    void limitIsTheRespawnFloorAndRefusesOutOfRange() throws Throwable {
        assertEquals("§6Scars: §aOK", run("scars limit normal 15"));
        die();
        die();
        // Two deaths would give 20 - 4 - 4 = 12, so max health stops at the floor of 15.
        assertEquals(15, player.m_21233_());
        refused("scars limit normal 0.5");
        assertEquals(15, data().m_128459_("LimitNormal"));
    }

    @Test
    void recoveryIsTheTicksPerHpAndRefusesBelow100() throws Throwable {
        assertEquals("§6Scars: §aOK", run("scars recovery normal 100"));
        die();
        tick(100);
        // Death leaves 16; with 100 ticks per point, one interval restores 17.
        assertEquals(17, player.m_21233_());
        refused("scars recovery normal 99");
        assertEquals(100, data().m_128451_("IntervalNormal"));
    }

    @Test
    void sleepEnableFalseStopsHealingOnWaking() throws Throwable {
        die();
        run("scars sleep enable false");
        assertEquals("", wake(player));
        run("scars sleep enable true");
        wake(player);
        // -4 from the death plus the default heal of 3 leaves -1.
        assertEquals(-1, penalty());
    }

    @Test
    void sleepAmountIsTheHealOnWaking() throws Throwable {
        die();
        run("scars sleep amount 2.5");
        wake(player);
        assertEquals(-1.5, penalty());
    }

    @Test
    void permissionAndAPlayerAreRequired() {
        // Level 1 is too low, and level 4 without a player still fails.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("scars reset", new CommandSourceStack(player, 1)));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("scars lang en", new CommandSourceStack(null, 4)));
    }

    @Test
    void deathCopiesEveryListedKeyWithItsType() {
        CompoundTag old = data();
        old.m_128347_("ScarsValue", -4.5);
        old.m_128405_("ScarsTicks", 7);
        old.m_128379_("ScarsParticlesOn", true);
        old.m_128359_("ScarsLang", "ru");
        for (String key : List.of("LimitEasy", "LimitNormal", "LimitHard")) old.m_128347_(key, 5);
        for (String key : List.of("IntervalEasy", "IntervalNormal", "IntervalHard")) old.m_128405_(key, 7);
        old.m_128379_("SleepHealOff", true);
        old.m_128347_("SleepHealAmount", 2);
        copyOnDeath();
        // The stub prints its LinkedHashMap, so this holds only if the copy keeps key order and
        // types: a double prints 5.0, an int 7, a boolean byte 1.
        assertEquals(old.toString(), data().toString());
    }

    @Test
    void respawnDeepensByFourDownToTheDifficultyFloor() {
        die();
        EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, true));
        assertEquals(16, player.m_21223_());
        int[] floors = {2, 3, 2, 1};
        for (Difficulty difficulty : Difficulty.values()) {
            level.difficulty = difficulty;
            data().m_128347_("ScarsValue", -16);
            die();
            // 20 - 16 - 4 = 0, so health lands on each difficulty's floor, in ordinal order
            // PEACEFUL 2, EASY 3, NORMAL 2, HARD 1.
            assertEquals(floors[difficulty.ordinal()], player.m_21223_(), difficulty.name());
        }
    }

    @Test
    void wakingHealsUpToZeroOnlyWithAPenaltyOnTheServer() throws Throwable {
        assertEquals("", wake(player));
        die();
        data().m_128347_("ScarsValue", -2);
        data().m_128405_("ScarsTicks", 50);
        assertEquals("", shown(() -> EVENT_BUS.post(new PlayerWakeUpEvent(player, true))));
        assertEquals("[action bar] §6Scars: §aSleep healed your wounds.", wake(player));
        // Healing of 3 from -2 stops at 0, and the counter and max health reset with it.
        assertEquals(0, penalty());
        assertEquals(0, data().m_128451_("ScarsTicks"));
        assertEquals(20, player.m_21233_());
        Player client = new Player(new Level(true));
        client.getPersistentData().m_128347_("ScarsValue", -4);
        assertEquals("", wake(client));
    }

    @Test
    void serverTicksRecoverEachIntervalAndSendParticlesEverySixthTick() {
        die();
        EVENT_BUS.post(new PlayerTickEvent(Phase.START, player, LogicalSide.SERVER));
        assertEquals(0, data().m_128451_("ScarsTicks"));
        tick(6);
        // Times 0 to 5 give 2 particles and time 6 adds 2: a burst of 2 on each multiple of six.
        assertEquals(2, level.particlesSent);
        tick(1);
        assertEquals(4, level.particlesSent);
        int[] intervals = {3000, 3000, 3600, 4200};
        for (Difficulty difficulty : Difficulty.values()) {
            level.difficulty = difficulty;
            data().m_128347_("ScarsValue", -1);
            // Two short of each interval (3000, 3000, 3600, 4200 by ordinal): the first tick
            // leaves -1, the second reaches the interval and heals to 0.
            data().m_128405_("ScarsTicks", intervals[difficulty.ordinal()] - 2);
            tick(1);
            assertEquals(-1, penalty(), difficulty.name());
            tick(1);
            assertEquals(0, penalty(), difficulty.name());
        }
    }

    @Test
    void clientTicksShowTheNoticeOnlyWithoutASingleplayerServer() throws Throwable {
        Executable clientTick = () -> EVENT_BUS.post(new PlayerTickEvent(Phase.END, player, LogicalSide.CLIENT));
        // A set singleplayer server silences the client tick; null brings the notice, in the
        // stored language.
        Minecraft.m_91087_().singleplayerServer = level;
        assertEquals("", shown(clientTick));
        Minecraft.m_91087_().singleplayerServer = null;
        assertEquals("[action bar] §cScars: Disabled on Server", shown(clientTick));
        run("scars lang ru");
        assertEquals("[action bar] §cScars: Отключено на сервере", shown(clientTick));
    }
}
