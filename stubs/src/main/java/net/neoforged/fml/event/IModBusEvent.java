// Stand-in for NeoForge's mod bus marker (the host, not the real loader): events posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
