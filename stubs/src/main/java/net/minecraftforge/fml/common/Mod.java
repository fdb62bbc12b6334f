// Stands in for Forge's marker of a mod's main class.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
