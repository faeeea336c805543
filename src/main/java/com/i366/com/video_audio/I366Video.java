package com.i366.com.video_audio;

import com.i366.ui.manager.MyActivity;

/**
 * A call screen as I366Video_Logic drives it: the logic keeps the audio and camera state and
 * tells the screen what to show. isShow/tip says whether to tell the user (a toast) as well.
 */
public abstract class I366Video extends MyActivity {

	/** Sound comes out of the loudspeaker. */
	protected abstract void setSpeaker(boolean isShow);

	/** Sound comes out of the earpiece. */
	protected abstract void setEarpiece(boolean isShow);

	/** The microphone is on. */
	protected abstract void setAudioTalk_On(boolean isShow);

	/** The microphone is off. */
	protected abstract void setAudioTalk_Off(boolean isShow);

	protected abstract void setVideo_Camera_Open();

	protected abstract void setVideo_Camera_Close();

	/** The camera was switched between front and back: play the switch animation. */
	protected abstract void startVideoAnimation();
}
