/*
 * Runs a two-way voice session on three threads. The capture thread reads microphone PCM in
 * 320-byte frames, runs noise suppression (16 kHz only) and mobile echo cancellation on each
 * frame, and hands it to MediaTrans. The play thread drains frames queued through addDisList into
 * an AudioTrack, passes each written frame to the echo canceller as far-end audio, and recomputes
 * `time`, the delay the capture side gives aecm. The capture and play threads share `time`,
 * `time_offset` and `data` without locking, and a strength thread reads `data` every 300 ms.
 * onStart must run before onStopAmrEncod.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Process;

import com.audio.aec;
import com.audio.aecm;
import com.audio.amr.dec;
import com.audio.ns;
import com.audio.vad;
import com.i366.invite.I366AmrEncod;
import com.media.MediaTrans;

import java.util.LinkedList;

import org.i366.data.I366_Data;

public class AmrEncod_Helper {
	/**
	 * 320 bytes is 160 16-bit samples: 20 ms at 8 kHz or 10 ms at 16 kHz, and the play loop
	 * accepts only frames of exactly this length.
	 */
	private static final int HUNDRED = 320;
	private volatile boolean isRecording;
	public static final int SampleRateOnInHz = 16000;
	private static final int SampleRateDefaultInHz = 8000;
	private int SampleRateInHz = SampleRateDefaultInHz;

	private I366AmrEncod i366AmrEncod;
	private AudioTrack track;

	private boolean isCall;
	private boolean isIllegalStateException;
	private boolean isTalk_Ok;
	private int _playPosition = 0;

	private int _bufferedPlaySamples = 0;
	private int _bufferedPlaySamplesSize;
	/**
	 * Echo delay in milliseconds, starting at 180 until the first setTime call.
	 */
	private int time = 180;
	private int time_offset = 0;
	private int time_offset_addsize;
	private int min_delay = 0;

	private vad vad;
	private ns ns;
	private aec aec;
	private aecm aecm;
	private byte[] data;
	private I366_Data i366Data;
	private dec mDec;
	private boolean isTalk_On_Off;
	private MediaTrans mMediaTrans;
	private LinkedList<byte[]> mDisList = new LinkedList<byte[]>();
	public AmrEncod_Helper(Activity mActivity, MediaTrans mMediaTrans) {
		super();
		this.i366Data = (I366_Data) mActivity.getApplication();
		this.mMediaTrans = mMediaTrans;
		isTalk_On_Off = true;
		data = new byte[HUNDRED];
		vad = new vad();
		ns = new ns();
		aec = new aec();
		aecm = new aecm();
		mDec = new dec();
		setSampleRate();
	}

	public void setI366AmrEncod(I366AmrEncod i366AmrEncod) {
		this.i366AmrEncod = i366AmrEncod;
	}

	public void onStart() {
		sender = new AmrEncodSender();
		isRecording = true;
		isTracking = true;
		sender.start();
		new Thread(playThread).start();
	}

	private AmrEncodSender sender;

	/**
	 * Picks 16 kHz only when the invite data asks for exactly 16000; any other value falls back to
	 * 8 kHz. time_offset_addsize is the milliseconds in one 320-byte frame, and
	 * _bufferedPlaySamplesSize is the samples per millisecond.
	 */
	private void setSampleRate() {
		if (i366Data.getInvite_Data().getAudioSampleRate() == SampleRateOnInHz) {
			SampleRateInHz = SampleRateOnInHz;
			time_offset_addsize = 10;
			_bufferedPlaySamplesSize = 16;
			min_delay = 25;
		} else {
			SampleRateInHz = SampleRateDefaultInHz;
			time_offset_addsize = 20;
			_bufferedPlaySamplesSize = 8;
			min_delay = 25;
		}
	}

	private class AmrEncodSender extends Thread {
		@Override
		public void run() {
			// The recorder gets three times the minimum buffer so reads are less likely to
			// overrun.
			int playBufSize = AudioRecord.getMinBufferSize(SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord mAudioRecorder = new AudioRecord(
					MediaRecorder.AudioSource.MIC, SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					playBufSize * 3);
			mAudioRecorder.startRecording();
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			int len = 0;
			byte[] recordBuffer = new byte[HUNDRED];
			vad.Audio_Create(
					1,
					SampleRateInHz);
			ns.Audio_Create(
					3,
					SampleRateInHz);
			aec.Audio_Create(
					1,
					1,
					1,
					0,
					SampleRateInHz,
					48000);
			aecm.Audio_Create(
					1,
					3,
					SampleRateInHz);
			mMediaTrans.SetVoiceParams(
					1,
					(SampleRateInHz == 16000 ? 2 : 1),
					SampleRateInHz);
			new Thread(StrengthThread).start();
			while (isRecording) {
				len = mAudioRecorder.read(recordBuffer, 0, recordBuffer.length);
				if (len > 0) {
					// data keeps the frame as read, before ns touches recordBuffer; aecm receives
					// both buffers, and the strength thread reads data.
					System.arraycopy(recordBuffer, 0, data, 0, len);

					if (SampleRateInHz == 16000) {
						// len / 2 turns bytes into 16-bit sample counts, here and for aecm.
						ns.Audio_Process(recordBuffer, len / 2);
					}

					// echo delay estimate, never below min_delay
					aecm.Audio_Process(
							data,
							recordBuffer,
							len / 2,
							(time - time_offset) < min_delay ? min_delay : (time - time_offset));
					// Each captured frame advances the offset by one frame's duration, so the
					// delay passed to aecm shrinks until the next playback write resets it.
					// Example at 8 kHz: with time 120 and min_delay 25, after five frames the
					// offset is 100, and the next delay is max(20, 25) = 25.
					time_offset += time_offset_addsize;
					if (isTalk_On_Off && isRecording)
						mMediaTrans.SetVoiceFrame(recordBuffer, recordBuffer.length);
				} else {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
				}
			}
			// i366AmrEncod is cleared after release, so setAmrStrength stops reporting.
			mAudioRecorder.stop();
			mAudioRecorder.release();
			i366AmrEncod = null;
		}

	}

	Thread StrengthThread = new Thread() {
		@Override
		public void run() {
			while (isRecording) {
				setAmrStrength(data);
				try {
					sleep(300);
				} catch (InterruptedException e) {
				}
			}
		}
	};

	/**
	 * Reports the mean square of the signed bytes, not of the samples; if every byte is 10, it
	 * reports 100. At most 320 * 16384 accumulates, which fits in an int.
	 */
	private void setAmrStrength(byte[] data) {
		if (i366AmrEncod != null && isTalk_On_Off && data != null) {
			int amrPer = 0;
			for (int i = 0; i < data.length; i++) {
				amrPer += (data[i] * data[i]);
			}
			i366AmrEncod.setAmrEncod(amrPer / data.length);
		}
	}

	/**
	 * Switching off also pushes 0, so the level display drops at once instead of waiting for the
	 * next 300 ms tick.
	 */
	public void setTalk_On_Off(boolean isTalkOnOff) {
		this.isTalk_On_Off = isTalkOnOff;
		if (!isTalkOnOff && i366AmrEncod != null) {
			i366AmrEncod.setAmrEncod(0);
		}
	}

	/**
	 * Only the capture thread is joined; the play thread sees isTracking false and exits on its
	 * own.
	 */
	public void onStopAmrEncod() {
		isRecording = false;
		isTracking = false;
		try {
			sender.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no change pending, a different isCall is stored and isTalk_Ok is raised so the play
	 * thread rebuilds the track; the same value returns true without flagging. While a change is
	 * pending, it returns false.
	 */
	public synchronized boolean setStream(boolean isCall) {
		if (!isTalk_Ok) {
			if (this.isCall != isCall) {
				this.isCall = isCall;
				isTalk_Ok = true;
				return true;
			}
			isTalk_Ok = false;
			return true;
		}
		return false;
	}

	private synchronized void setPlay(boolean isCall) {
		int playBufSize = AudioTrack.getMinBufferSize(SampleRateInHz,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		onPlay(isCall, playBufSize);
		isTalk_Ok = false;
	}

	/**
	 * Route 1 goes to aecm for the voice-call stream and 4 for music. On failure, track becomes
	 * null and the flag is set, so the play loop's next write throws NullPointerException and
	 * rebuilds the track.
	 */
	private synchronized void onPlay(boolean isCall, int playBufSize) {
		try {
			track = new AudioTrack(isCall ? AudioManager.STREAM_VOICE_CALL
					: AudioManager.STREAM_MUSIC, SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
					playBufSize * 2, AudioTrack.MODE_STREAM);
			aecm.Audio_SetRoute(
					isCall ? 1
							: 4);
			track.play();
			isIllegalStateException = false;
		} catch (IllegalStateException e) {
			isIllegalStateException = true;
			if (track != null) {
				track.release();
			}
			track = null;
		} catch (IllegalArgumentException e) {
			isIllegalStateException = true;
			if (track != null) {
				track.release();
			}
			track = null;
		}
	}

	Thread playThread = new Thread() {
		@Override
		public void run() {
			setPlay(isCall);
			byte[] outBuf;
			int len;
			while (isTracking) {
				outBuf = getDisList();
				// getDisList has already removed the frame, so a frame of any other length is
				// dropped.
				if (outBuf != null && outBuf.length == HUNDRED) {
					try {
						len = track.write(outBuf, 0, outBuf.length);
						setTime(len, outBuf);
					} catch (IllegalStateException e) {
						break;
					} catch (NullPointerException e) {
						// The track failed to build. It is rebuilt and playback goes on.
						setPlay(isCall);
						continue;
					}
				} else {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
				}
				// A pending stream change is applied only between frames.
				if (isTalk_Ok) {
					setStreamType(isCall);
				}
			}
			try {
				mDec.JniExit();
				if (track != null) {
					track.stop();
					track.release();
					track = null;
				}
			} catch (IllegalStateException e) {
			} catch (NullPointerException e) {
			}
		}
	};

	/**
	 * Estimates how much written audio has not played yet. Example at 8 kHz: writing 320 bytes
	 * adds 160 samples; if the head moved 80, the buffer grows by 80. With 800 buffered, time =
	 * 800 / 8 + 25 = 125 ms.
	 */
	private void setTime(int len, byte[] outBuf) {
		_bufferedPlaySamples += (len >> 1);
		int pos = track.getPlaybackHeadPosition();
		// A new track restarts its head at 0, so the previous position is reset to keep the
		// subtraction from going negative.
		if (pos < _playPosition) {
			_playPosition = 0;
		}
		_bufferedPlaySamples -= (pos - _playPosition);
		_playPosition = pos;
		aecm.Audio_BufferFarend(outBuf, outBuf.length >> 1);
		time = (_bufferedPlaySamples / _bufferedPlaySamplesSize) + min_delay;
		time_offset = 0;
	}

	private void setStreamType(boolean isCall) {
		// 0 and 3 are the Android values of STREAM_VOICE_CALL and STREAM_MUSIC, compared against
		// the live track.
		int streamType = isCall ? 0 : 3;
		if (track != null && track.getStreamType() != streamType) {
			if (!isIllegalStateException) {
				track.stop();
				track.release();
				track = null;
			}
			setPlay(isCall);
		}
		isTalk_Ok = false;
	}

	/**
	 * Only the remove is locked; getDisListSize alone reads the list without a lock.
	 */
	public byte[] getDisList() {
		synchronized (mDisList) {
			return getDisListSize() > 0 ? mDisList.remove() : null;
		}
	}

	public int getDisListSize() {
		return mDisList.size();
	}

	/**
	 * Frames come from the receive side, and the queue is unbounded.
	 */
	public void addDisList(byte[] b) {
		synchronized (mDisList) {
			mDisList.add(b);
		}
	}

	private volatile boolean isTracking;
}
