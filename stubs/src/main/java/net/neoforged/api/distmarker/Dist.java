// Stand-in for NeoForge's Dist (the host, not the real loader).
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
