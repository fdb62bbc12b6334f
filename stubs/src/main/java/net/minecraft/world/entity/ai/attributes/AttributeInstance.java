// Stands in for Minecraft's attribute instance: a base plus modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double base) { this.base = base; }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier already applied");
    }

    public void m_22120_(UUID id) { modifiers.remove(id); }
    /**
     * Adds every modifier unclamped; Minecraft clamps to the attribute's allowed range.
     */
    public double getValue() { return base + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum(); }
}
