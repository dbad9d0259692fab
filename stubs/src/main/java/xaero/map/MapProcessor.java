// Stand-in for Xaero's World Map MapProcessor (the host, not the real mod): the waypoints, and the known
// surface heights by column (x, 0, z).
package xaero.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

import xaero.map.mods.gui.Waypoint;

public class MapProcessor {
    public final List<Waypoint> waypoints = new ArrayList<>();
    public final Map<BlockPos, Integer> heights = new HashMap<>();
}
