// Stands in for Forge's event of a player waking up.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean updateLevel;

    public PlayerWakeUpEvent(Player player, boolean updateLevel) { super(player); this.updateLevel = updateLevel; }
    public boolean updateLevel() { return updateLevel; }
}
