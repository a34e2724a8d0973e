// Stand-in for Fabric API: the client tick event, fired by the stand-in client at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<EndClientTick> END_CLIENT_TICK = new Event<>(listeners -> client -> {
        for (EndClientTick listener : listeners) {
            listener.onEndTick(client);
        }
    });

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndClientTick {
        void onEndTick(class_310 client);
    }
}
