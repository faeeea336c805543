/* Robolectric shadow standing in for the native library behind com.media.VoiceFrameCallback. */
package com.i366.stubs;

import com.media.VoiceFrameCallback;

import org.robolectric.annotation.Implements;

/**
 * No media engine to register with: the observer handle is 0 and no frame arrives.
 */
@Implements(VoiceFrameCallback.class)
public class ShadowVoiceFrameCallback {
}
