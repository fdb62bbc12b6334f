// Stands in for Forge's tick events.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent {
    public enum Phase { START, END }

    public static class PlayerTickEvent {
        public final Phase phase;
        public final Player player;
        public final LogicalSide side;

        public PlayerTickEvent(Phase phase, Player player, LogicalSide side) { this.phase = phase; this.player = player; this.side = side; }
    }
}
