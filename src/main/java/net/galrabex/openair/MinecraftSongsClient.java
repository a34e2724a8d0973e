/*
 * Client-only entry point that registers OpenAirMusicController.tick on the end-of-client-tick
 * event, so the controller's playback state is refreshed once per client tick.
 */
package net.galrabex.openair;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public final class MinecraftSongsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(OpenAirMusicController::tick);
	}
}
