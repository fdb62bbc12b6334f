// Stands in for Minecraft's command builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.CommandDispatcher.Node;

public class Commands {
    public static Node<CommandSourceStack> m_82127_(String literal) { return new Node<>(literal, null); }
    public static Node<CommandSourceStack> m_82129_(String name, ArgumentType<?> type) { return new Node<>(name, type); }
}
