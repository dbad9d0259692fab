// Stand-in for NeoForge's IPayloadHandler (the host, not the real loader).
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
