// Stands in for Minecraft's command source: a player and a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player player, int permissionLevel) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public Player m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * Only prints; unlike Minecraft, ignores broadcastToOps, which notifies operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { System.out.println(message.get()); }
}
