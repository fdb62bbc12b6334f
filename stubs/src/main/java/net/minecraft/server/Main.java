// Stands in for the Minecraft server with Forge: loads the mod; one player drives it from standard input.
package net.minecraft.server;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import java.util.Scanner;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.fml.LogicalSide;

public class Main {
    /**
     * Unlike Minecraft's server entry point, this reads driver lines from standard input: / runs a
     * command, ? prints suggestions, other words such as die, tick or sleep post events, and
     * args[0] names the mod class to construct; health, particles and data are printed after each
     * line.
     */
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        int op = 4;
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); level.particlesSent = 0) {
            String line = in.nextLine(), word = line.split(" ")[0], rest = line.substring(word.length()).trim();
            CommandSourceStack source = new CommandSourceStack(player, op);
            try {
                if (line.startsWith("/")) dispatcher.execute(line.substring(1), source);
                else if (line.startsWith("?")) System.out.println(dispatcher.suggest(line.substring(1), source));
                else switch (word) {
                    case "op" -> op = Integer.parseInt(rest);
                    case "difficulty" -> level.difficulty = Difficulty.valueOf(rest.toUpperCase());
                    case "die", "end" -> {
                        EVENT_BUS.post(new PlayerEvent.Clone(player = new Player(level), source.player()));
                        EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, word.equals("end")));
                    }
                    case "sleep" -> EVENT_BUS.post(new PlayerWakeUpEvent(player, rest.equals("early")));
                    case "tick" -> {
                        for (int i = Integer.parseInt(rest); i > 0; i--) {
                            level.gameTime++;
                            EVENT_BUS.post(new PlayerTickEvent(Phase.START, player, LogicalSide.SERVER));
                            EVENT_BUS.post(new PlayerTickEvent(Phase.END, player, LogicalSide.SERVER));
                        }
                    }
                    case "client" -> {
                        Minecraft.m_91087_().singleplayerServer = rest.equals("local") ? new Main() : null;
                        EVENT_BUS.post(new PlayerTickEvent(Phase.END, player, LogicalSide.CLIENT));
                    }
                    default -> System.out.println("Unknown line: " + line);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            System.out.printf("health %s/%s, particles %d, data %s%n", player.m_21223_(), player.m_21233_(), level.particlesSent, player.getPersistentData());
        }
    }
}
