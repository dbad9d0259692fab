// Stand-in for NeoForge's ModConfig (the host, not the real loader).
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { COMMON }
}
