/* Robolectric shadow: a VideoView on the drawing surface of ShadowDrawingSurfaceView. */
package com.i366.stubs;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A VideoView is a SurfaceView, so its shadow must be one of ShadowDrawingSurfaceView; it stands
 * in for Robolectric's ShadowVideoView and does as that one does: it plays nothing and keeps what
 * it is told (the listeners, the video's path or address, the playing state and the position).
 */
@Implements(VideoView.class)
public class ShadowDrawingVideoView extends ShadowDrawingSurfaceView {

	public static final int STOP = 0;
	public static final int START = 1;
	public static final int SUSPEND = 2;
	public static final int PAUSE = 3;
	public static final int RESUME = 4;

	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private Uri uri;
	private String path;
	private int duration;
	private int state = -1;
	private int position;

	@Implementation
	protected void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	@Implementation
	protected void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	@Implementation
	protected void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	@Implementation
	protected void setVideoPath(String path) {
		this.path = path;
	}

	/** The path the view was told to play (as Robolectric's ShadowVideoView gives it). */
	public String getVideoPath() {
		return path;
	}

	@Implementation
	protected void setVideoURI(Uri uri) {
		this.uri = uri;
	}

	@Implementation
	protected void start() {
		state = START;
	}

	@Implementation
	protected void stopPlayback() {
		state = STOP;
	}

	@Implementation
	protected void suspend() {
		state = SUSPEND;
	}

	@Implementation
	protected void pause() {
		state = PAUSE;
	}

	@Implementation
	protected void resume() {
		state = RESUME;
	}

	@Implementation
	protected boolean isPlaying() {
		return state == START;
	}

	@Implementation
	protected boolean canPause() {
		return state != PAUSE && state != STOP && state != SUSPEND;
	}

	@Implementation
	protected void seekTo(int msec) {
		position = msec;
	}

	@Implementation
	protected int getCurrentPosition() {
		return position;
	}

	@Implementation
	protected int getDuration() {
		return duration;
	}
}
