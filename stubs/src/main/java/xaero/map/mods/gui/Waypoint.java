// Stand-in for Xaero's World Map waypoint (the host, not the real mod).
package xaero.map.mods.gui;

public class Waypoint {
    private final int x, y, z;

    public Waypoint(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
