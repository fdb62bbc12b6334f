// Stands in for Minecraft's NBT compound: values that keep their type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Entries keep insertion order and print as a Java map, while Minecraft's compound uses a hash
     * map and prints SNBT.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128347_(String key, double value) { tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public boolean m_128425_(String key, int type) {
        Object tag = tags.get(key);
        return type == (tag instanceof Byte ? 1 : tag instanceof Integer ? 3 : tag instanceof Double ? 6 : tag instanceof String ? 8 : 0);
    }

    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public double m_128459_(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }

    @Override
    public String toString() { return tags.toString(); }
}
