// Stands in for Minecraft's server level.
package net.minecraft.server.level;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public int particlesSent;

    public ServerLevel() { super(false); }

    /**
     * Only counts; Minecraft sends particles to players.
     */
    public void m_8767_(DustParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
    }
}
