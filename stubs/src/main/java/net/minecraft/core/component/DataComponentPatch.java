// Stand-in for Minecraft's DataComponentPatch (the host, not the real game): its builder writes an item's defaults.
package net.minecraft.core.component;

import java.util.Map;

public final class DataComponentPatch {
    public record Builder(Map<DataComponentType<?>, Object> components) {
        public <T> Builder set(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
