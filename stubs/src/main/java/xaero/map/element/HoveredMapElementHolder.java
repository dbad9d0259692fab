// Stand-in for Xaero's World Map hovered element (the host, not the real mod).
package xaero.map.element;

public record HoveredMapElementHolder<E, C>(E getElement) {
}
