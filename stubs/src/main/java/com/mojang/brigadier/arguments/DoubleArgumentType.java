// Stands in for Brigadier's bounded double argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg(double min, double max) { return ArgumentType.number(Double::valueOf, min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
