// Stand-in for Catnip's Outliner (the host, not the real library): the outlines shown during the last client
// tick, by slot; one not shown again is dropped when the host ends the next tick.
package net.createmod.catnip.outliner;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    public final Map<Object, AABBOutline> outlines = new LinkedHashMap<>();
    private final Set<Object> shown = new HashSet<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    public AABBOutline showOutline(Object slot, AABBOutline outline) {
        outlines.put(slot, outline);
        shown.add(slot);
        return outline;
    }

    public void tickOutlines() {
        outlines.keySet().retainAll(shown);
        shown.clear();
    }
}
