/* Robolectric shadow standing in for the native library behind com.welsalor.broadcastjni.BCClientLib. */
package com.i366.stubs;

import com.welsalor.broadcastjni.BCClientLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No live-room client: set-up succeeds, every request answers false (not sent) and no data comes.
 * The request worker repeats set-up until it succeeds, with no pause, so set-up must succeed.
 */
@Implements(BCClientLib.class)
public class ShadowBCClientLib {

	@Implementation
	protected boolean ApiInit(String bldb_ip, int bldb_port, int custom_id, int product_id,
			int platform, int language_id, int client_version) {
		return true;
	}
}
