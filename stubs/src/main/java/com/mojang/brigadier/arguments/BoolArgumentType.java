// Stands in for Brigadier's boolean argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType {
    public static ArgumentType<Boolean> bool() {
        return word -> {
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            throw new CommandSyntaxException("Expected true or false, found '" + word + "'");
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
}
