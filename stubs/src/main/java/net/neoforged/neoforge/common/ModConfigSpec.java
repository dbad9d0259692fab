// Stand-in for NeoForge's ModConfigSpec (the host, not the real loader): int values under sections, reading
// their default until the host sets them.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    public final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        /**
         * Drops the comment, which the real builder attaches to the next entry.
         */
        public Builder comment(String comment) {
            return this;
        }

        /**
         * min and max are neither kept nor checked, unlike the real spec.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            IntValue value = new IntValue(String.join(".", valuePath), defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue {
        public final String path;
        private int value;

        IntValue(String path, int defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public Integer get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }
}
