// Stand-in for Xaero's World Map session (the host, not the real mod): null until the host sets one.
package xaero.map;

public class WorldMapSession {
    public static WorldMapSession current;
    private final MapProcessor mapProcessor = new MapProcessor();

    public static WorldMapSession getCurrentSession() {
        return current;
    }

    public MapProcessor getMapProcessor() {
        return mapProcessor;
    }
}
