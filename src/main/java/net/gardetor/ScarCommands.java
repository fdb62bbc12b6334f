/*
 * Builds the operator-gated "scars" command tree, whose subcommands write per-player settings into
 * the sender's persistent data for ScarEventHandler to read, or clear the sender's penalty state.
 * The root's requires predicate gates every branch. Each handler takes its player from the command
 * source, so a command only changes the sender's own data. Keys written here must match the
 * literals in ScarEventHandler and its clone copy list, or they are ignored or lost on respawn.
 */
package net.gardetor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class ScarCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("scars")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("lang")
                        .then(Commands.m_82129_("lang", StringArgumentType.word())
                                .suggests((c, b) -> b.suggest("ru").suggest("en").buildFuture())
                                .executes(ctx -> {
                                    // Lowercasing lets "RU" match the equals("ru") checks here and
                                    // in ScarEventHandler. The suggestions are only hints, so any
                                    // other word is stored as well, and every message then falls
                                    // back to English.
                                    String lang = StringArgumentType.getString(ctx, "lang").toLowerCase();
                                    ctx.getSource().m_81375_().getPersistentData().m_128359_("ScarsLang", lang);
                                    boolean isRu = lang.equals("ru");
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(isRu ? "§6Scars: §fЯзык: Русский" : "§6Scars: §fLanguage: English"), true);
                                    return 1;
                                })))
                .then(Commands.m_82127_("reset")
                        .executes(ctx -> {
                            Player p = ctx.getSource().m_81375_();
                            CompoundTag d = p.getPersistentData();
                            // Only the penalty and its tick counter are removed, so language,
                            // limits, intervals and sleep settings survive a reset.
                            d.m_128473_("ScarsValue");
                            d.m_128473_("ScarsTicks");
                            // The modifier has to be removed here because the tick handler only
                            // refreshes it while the stored penalty is negative. Without this line
                            // the lowered value would stay until the next death.
                            p.m_21051_(Attributes.f_22276_).m_22120_(ScarEventHandler.SCAR_ID);
                            boolean isRu = d.m_128461_("ScarsLang").equals("ru");
                            ctx.getSource().m_288197_(() -> Component.m_237113_(isRu ? "§6Scars: §aСброшено!" : "§6Scars: §aReset!"), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("limit")
                        .then(Commands.m_82127_("easy").then(Commands.m_82129_("hp", DoubleArgumentType.doubleArg(1, 20)).executes(c -> set(c, "LimitEasy", true))))
                        .then(Commands.m_82127_("normal").then(Commands.m_82129_("hp", DoubleArgumentType.doubleArg(1, 20)).executes(c -> set(c, "LimitNormal", true))))
                        .then(Commands.m_82127_("hard").then(Commands.m_82129_("hp", DoubleArgumentType.doubleArg(1, 20)).executes(c -> set(c, "LimitHard", true)))))
                .then(Commands.m_82127_("recovery")
                        .then(Commands.m_82127_("easy").then(Commands.m_82129_("t", IntegerArgumentType.integer(100)).executes(c -> set(c, "IntervalEasy", false))))
                        .then(Commands.m_82127_("normal").then(Commands.m_82129_("t", IntegerArgumentType.integer(100)).executes(c -> set(c, "IntervalNormal", false))))
                        .then(Commands.m_82127_("hard").then(Commands.m_82129_("t", IntegerArgumentType.integer(100)).executes(c -> set(c, "IntervalHard", false)))))
                .then(Commands.m_82127_("sleep")
                        .then(Commands.m_82127_("enable").then(Commands.m_82129_("b", BoolArgumentType.bool()).executes(ctx -> {
                            boolean val = BoolArgumentType.getBool(ctx, "b");
                            // Storing the negation means an absent key reads as enabled, which is
                            // the default ScarEventHandler assumes.
                            ctx.getSource().m_81375_().getPersistentData().m_128379_("SleepHealOff", !val); // Инвертируем логику: val=true -> Off=false
                            return 1;
                        })))
                        .then(Commands.m_82127_("amount").then(Commands.m_82129_("hp", DoubleArgumentType.doubleArg(0, 20)).executes(ctx -> {
                            double val = DoubleArgumentType.getDouble(ctx, "hp");
                            // An amount of 0 is accepted. Waking then leaves the penalty unchanged
                            // but still resets the recovery counter and shows the heal message.
                            ctx.getSource().m_81375_().getPersistentData().m_128347_("SleepHealAmount", val);
                            return 1;
                        }))))
        );
    }
    /**
     * isDouble must match the branch that calls it. True reads the "hp" argument of a limit
     * subcommand (1 to 20, stored as a double). False reads the "t" argument of a recovery
     * subcommand (at least 100 ticks, no upper bound, stored as an int). Asking for the other name
     * fails because that argument is absent from the context.
     */
    private static int set(CommandContext<CommandSourceStack> ctx, String key, boolean isDouble) throws CommandSyntaxException {
        Player p = ctx.getSource().m_81375_();
        if(isDouble) p.getPersistentData().m_128347_(key, DoubleArgumentType.getDouble(ctx, "hp"));
        else p.getPersistentData().m_128405_(key, IntegerArgumentType.getInteger(ctx, "t"));
        ctx.getSource().m_288197_(() -> Component.m_237113_("§6Scars: §aOK"), true);
        return 1;
    }
}
