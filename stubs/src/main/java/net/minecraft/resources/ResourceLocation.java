// Stand-in for Minecraft's ResourceLocation (the host, not the real game).
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    /**
     * No check here; Minecraft rejects characters that are not allowed in a namespace or path.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
