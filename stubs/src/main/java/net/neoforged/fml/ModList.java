// Stand-in for NeoForge's ModList (the host, not the real loader): which mods are present; the host may change it.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> loaded = new HashSet<>(List.of("guidancecompass", "simulated", "create", "ponder", "xaeroworldmap"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
