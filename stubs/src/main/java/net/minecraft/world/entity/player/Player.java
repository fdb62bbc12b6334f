// Stands in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player {
    private final CompoundTag persistentData = new CompoundTag();
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final Level level;
    private float health = 20;

    public Player(Level level) { this.level = level; }
    public CompoundTag getPersistentData() { return persistentData; }
    public AttributeInstance m_21051_(Attributes.Attribute attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; }
    public Level m_9236_() { return level; }
    public void m_5661_(Component message, boolean actionBar) { System.out.println((actionBar ? "[action bar] " : "") + message); }
    public double m_20185_() { return 0; }
    public double m_20186_() { return 64; }
    public double m_20189_() { return 0; }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) maxHealth.getValue(); }
    /**
     * Stores the value as given; Minecraft clamps a player's health between zero and max health.
     */
    public void m_21153_(float health) { this.health = health; }
}
