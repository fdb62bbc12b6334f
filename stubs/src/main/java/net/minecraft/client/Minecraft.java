// Stands in for Minecraft's client.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Object singleplayerServer;

    public static Minecraft m_91087_() { return INSTANCE; }
    public Object m_91092_() { return singleplayerServer; }
}
