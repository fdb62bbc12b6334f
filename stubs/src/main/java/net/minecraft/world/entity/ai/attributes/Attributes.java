// Stands in for Minecraft's attributes: max health alone.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute();

    public static class Attribute {
    }
}
