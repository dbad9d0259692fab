// Stand-in for Ponder's tag registration (the host, not the real library): records what each tag holds.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class PonderTagRegistrationHelper<T> {
    public final Map<ResourceLocation, List<T>> tags = new LinkedHashMap<>();

    public TagBuilder<T> addToTag(ResourceLocation tag) {
        List<T> members = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        return new TagBuilder<>() {
            public TagBuilder<T> add(T component) {
                members.add(component);
                return this;
            }
        };
    }

    public interface TagBuilder<T> {
        TagBuilder<T> add(T component);
    }
}
