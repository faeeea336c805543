/* Robolectric shadow standing in for the native RTMP player behind com.alvotec.MediaPlayer. */
package com.i366.stubs;

import com.alvotec.MediaPlayer;

import org.robolectric.annotation.Implements;

/**
 * No stream player: nativeStart returns at once and no frames arrive (the room shows no
 * picture), nativeStop and the audio thread do nothing.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayer {
}
