// Stand-in for Catnip's SuperRenderTypeBuffer (the host, not the real library): nothing is rendered.
package net.createmod.catnip.render;

public interface SuperRenderTypeBuffer {
}
