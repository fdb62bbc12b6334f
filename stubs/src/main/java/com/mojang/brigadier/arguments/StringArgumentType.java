// Stands in for Brigadier's single-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    /**
     * Accepts any space-free word here; Brigadier's word() reads only characters allowed in
     * unquoted strings (letters, digits, _ - . +).
     */
    public static ArgumentType<String> word() { return word -> word; }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
