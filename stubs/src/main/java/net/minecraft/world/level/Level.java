// Stands in for Minecraft's level.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public class Level {
    public final boolean f_46443_;
    public Difficulty difficulty = Difficulty.NORMAL;
    public long gameTime;

    public Level(boolean clientSide) { f_46443_ = clientSide; }
    public Difficulty m_46791_() { return difficulty; }
    public long m_46467_() { return gameTime; }
}
