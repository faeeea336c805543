package com.i366.stubs;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host stand-in: the device's microphone hears silence. A recording to a file path leaves an AMR
 * file there as long as the recording lasted (one 20 ms "no data" frame at a time), as the
 * device's recorder does; Robolectric's own shadow writes nothing.
 */
@Implements(MediaRecorder.class)
public class ShadowSilentMediaRecorder extends ShadowMediaRecorder {

	private static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };
	/** An AMR-NB frame without speech: frame type 15, quality bit set. */
	private static final byte NO_DATA_FRAME = 0x7C;
	private static final int FRAME_MS = 20;

	private long startedAt;

	@Implementation
	@Override
	protected void start() {
		super.start();
		startedAt = System.currentTimeMillis();
	}

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		if (getOutputPath() == null) return;
		int frames = (int) Math.max(1, (System.currentTimeMillis() - startedAt) / FRAME_MS);
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write(AMR_HEADER);
			for (int i = 0; i < frames; i++) out.write(NO_DATA_FRAME);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
