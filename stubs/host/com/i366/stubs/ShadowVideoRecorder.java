/* Robolectric shadow standing in for the device's video and voice recording behind android.media.MediaRecorder. */
package com.i366.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric's MediaRecorder (states and settings) plus what the device does with the output
 * file: prepare fails as on a device when the file cannot be made (no such folder), start needs a
 * prepared recorder, and when a recording ends (stop or release) the clip is in the file. The clip is an MP4 container
 * without tracks (an "ftyp" box and a "free" box naming what it stands for); what a decoder would
 * read from it - size, duration and the frame a thumbnail takes from its middle - is handed to
 * Robolectric's MediaMetadataRetriever, so the app's video thumbnails (ThumbnailUtils) work. A voice
 * recording (RAW_AMR, the chat's voice messages) is what a silent microphone gives: an AMR file as
 * long as the recording lasted, one 20 ms "no data" frame at a time.
 */
@Implements(MediaRecorder.class)
public class ShadowVideoRecorder extends ShadowMediaRecorder {

	/** The size of the frames the clip holds. */
	private static final int WIDTH = 320;
	private static final int HEIGHT = 240;

	private static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };
	/** An AMR-NB frame without speech: frame type 15, quality bit set. */
	private static final byte AMR_NO_DATA_FRAME = 0x7C;
	private static final int AMR_FRAME_MS = 20;

	private long started;

	@Override
	@Implementation
	protected void prepare() {
		String path = getOutputPath();
		if (path != null && !new File(path).getAbsoluteFile().getParentFile().isDirectory()) {
			// MediaRecorder.prepare declares the IOException; the shadow it overrides does not
			ShadowVideoRecorder.<RuntimeException>raise(new IOException(path + ": open failed: ENOENT (No such file or directory)"));
		}
		super.prepare();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void raise(Throwable t) throws T {
		throw (T) t;
	}

	@Override
	@Implementation
	protected void start() {
		if (getState() != STATE_PREPARED) throw new IllegalStateException("start called in state " + getState());
		super.start();
		started = System.currentTimeMillis();
	}

	@Override
	@Implementation
	protected void stop() {
		endClip();
		super.stop();
	}

	@Override
	@Implementation
	protected void release() {
		endClip();
		super.release();
	}

	private void endClip() {
		String path = getOutputPath();
		if (getState() != STATE_RECORDING || path == null) return;
		long ms = System.currentTimeMillis() - started;
		if (getOutputFormat() == MediaRecorder.OutputFormat.RAW_AMR) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write(AMR_HEADER);
				for (long i = Math.max(1, ms / AMR_FRAME_MS); i > 0; i--) out.write(AMR_NO_DATA_FRAME);
			} catch (IOException e) {
				throw new IllegalStateException("recording to " + path, e);
			}
			return;
		}
		byte[] free = ("stand-in clip: " + ms + " ms from the camera").getBytes(StandardCharsets.US_ASCII);
		ByteBuffer clip = ByteBuffer.allocate(28 + 8 + free.length);
		clip.putInt(28).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
				.put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
		clip.putInt(8 + free.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(free);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(clip.array());
		} catch (IOException e) {
			throw new IllegalStateException("recording to " + path, e);
		}
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + WIDTH);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + HEIGHT);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
		Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(90, 120, 160));
		ShadowMediaMetadataRetriever.addFrame(path, ms * 1000 / 2, frame);
	}
}
