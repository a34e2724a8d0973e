/*
 * Mod entry point; on initialization it calls OpenAirTracks.register and exposes the mod id
 * constant.
 */
package net.galrabex.openair;

import net.fabricmc.api.ModInitializer;

public final class MinecraftSongs implements ModInitializer {
	public static final String MOD_ID = "openair";

	@Override
	public void onInitialize() {
		OpenAirTracks.register();
	}
}
