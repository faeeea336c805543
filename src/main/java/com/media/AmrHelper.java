/*
 * Runs a two-way voice path on two threads. AmrEncodSender captures 16 kHz mono PCM from the
 * microphone in 320-byte frames, runs noise suppression and echo cancellation, and passes each
 * frame to MediaTrans. playThread drains the mDisList queue, which addDisList fills, and writes
 * each frame to an AudioTrack. It also feeds every frame to the echo canceller and updates the
 * delay estimate in time, which the sender reads. onStart starts both threads and onStopAmrEncod
 * clears their flags and joins them. setStream records a speaker change that the play thread
 * applies.
 */
package com.media;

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

import java.util.LinkedList;

public class AmrHelper {

	public static final int SampleRateOnInHz = 16000;
	private static final int SampleRateDefaultInHz = 8000;
	private int SampleRateInHz = SampleRateDefaultInHz;

	/**
	 * 320 bytes is 160 16-bit samples, or 10 ms of mono audio at 16 kHz; capture and playback both
	 * use this frame size.
	 */
	private static final int HUNDRED = 320;
	private volatile boolean isRecording;

	private vad vad;
	private ns ns;
	private aec aec;
	private aecm aecm;
	private dec mDec;

	private byte[] data;

	private volatile boolean isTracking;

	private AudioTrack track;

	private int _playPosition = 0;
	private int _bufferedPlaySamples = 0;
	private int _bufferedPlaySamplesSize;

	/**
	 * Delay estimate in ms, written by the play thread in setTime and read by the capture thread.
	 */
	private int time = 180;// 延迟
	private int time_offset = 0;// 偏移
	private int time_offset_addsize;// 偏移增加值
	private int min_delay = 0;// 最小延迟
	private boolean isTalk_On_Off;// 是否允许发声

	private boolean isTalk_Ok;// 是否需要切换输出流
	private boolean isCall;// 是听筒还是喇叭
	private boolean isIllegalStateException;

	/**
	 * Received frames waiting for playback, guarded by the list's own monitor.
	 */
	private LinkedList<byte[]> mDisList = new LinkedList<byte[]>();

	private OnAmrEncodListener mListener;
	private AmrEncodSender sender;
	private MediaTrans mMediaTrans;

	public AmrHelper(Activity activity, MediaTrans mediaTrans) {
		super();
		this.mMediaTrans = mediaTrans;
		this.isTalk_On_Off = true;
		this.data = new byte[HUNDRED];
		this.vad = new vad();
		this.ns = new ns();
		this.aec = new aec();
		this.aecm = new aecm();
		this.mDec = new dec();
		setSampleRate();
		
	}

	public void setOnAmrEncodListener(OnAmrEncodListener listener) {
		this.mListener = listener;
	}

	/**
	 * Call this once per instance: playThread is built with the object, and a thread can be
	 * started only once.
	 */
	public void onStart() {
		sender = new AmrEncodSender();
		isRecording = true;
		isTracking = true;
		sender.start();
		playThread.start();
	}

	/**
	 * Tuning for 16 kHz: 16 samples per ms to turn buffered samples into ms, 10 ms added to the
	 * offset per captured frame, and a 25 ms minimum delay.
	 */
	private void setSampleRate() {
		SampleRateInHz = SampleRateOnInHz;
		time_offset_addsize = 10;
		_bufferedPlaySamplesSize = 16;
		min_delay = 25;

		
	}

	private void setAmrStrength(boolean isEnc, byte data[], int read) {
		// Level in dB: the squared bytes summed and divided by read, e.g. a sum of 32000 over read
		// 320 gives 10 * log10(100) = 20; an all-zero frame gives negative infinity.
		if (mListener != null && isTalk_On_Off && data != null) {
			double power = 0.0;
			for (int i = 0; i < data.length; i++) {
				power += data[i] * data[i];
			}

			double amg = 10 * Math.log10(power / read);
			mListener.onAmrEncod(isEnc, amg);
		}
	}

	public void setTalk_On_Off(boolean flag) {
		isTalk_On_Off = flag;

		// Turning talk off reports a level of 0 once; while it is off, no frames are sent and no
		// levels reported.
		if (!flag && mListener != null) {
			mListener.onAmrEncod(true, 0);
		}

	}

	/**
	 * onStart must have run first, or sender is null.
	 */
	public void onStopAmrEncod() {
		this.isRecording = false;
		this.isTracking = false;

		try {
			sender.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			playThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns false while a switch is still pending. Otherwise it returns true, and a new value of
	 * flag marks a switch pending for the play thread to apply after its next loop pass.
	 */
	public synchronized boolean setStream(boolean flag) {
		if (!isTalk_Ok) {
			if (isCall != flag) {
				isCall = flag;
				isTalk_Ok = true;
			} else {
				isTalk_Ok = false;
			}
			return true;
		} else {
			return false;
		}
	}

	private synchronized void setPlay(boolean isCall) {
		// The track buffer is twice the minimum for 16-bit mono at the current rate.
		int playBufSize = AudioTrack.getMinBufferSize(SampleRateInHz,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		onPlay(isCall, playBufSize);
		isTalk_Ok = false;
	}

	private synchronized void onPlay(boolean isCall, int playBufSize) {
		try {
			track = new AudioTrack(isCall ? AudioManager.STREAM_VOICE_CALL
					: AudioManager.STREAM_MUSIC, SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, playBufSize * 2,
					AudioTrack.MODE_STREAM);
			aecm.Audio_SetRoute(isCall ? 1 : 4);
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

	private void setTime(int write, byte[] data) {
		// write is in bytes, so >>1 gives samples; subtracting the samples played since the last
		// call leaves what is still queued. A head position below the stored one means a new
		// track, so counting restarts from 0. E.g. 3200 queued samples give 3200/16 + 25 = 225 ms.
		_bufferedPlaySamples += (write >> 1);
		int playPosition = track.getPlaybackHeadPosition();
		if (playPosition < _playPosition)
			_playPosition = 0;

		_bufferedPlaySamples -= (playPosition - _playPosition);

		_playPosition = playPosition;
		// Each played frame also goes to the echo canceller as far-end audio, 160 samples.
		aecm.Audio_BufferFarend(data, HUNDRED / 2);

		time = _bufferedPlaySamples / _bufferedPlaySamplesSize + min_delay;
		// Restarts at each played frame; the capture thread adds 10 ms per captured frame until
		// the next one.
		time_offset = 0;// 同步延迟
	}

	private void setStreamType(boolean isCall) {
		int streamType = isCall ? AudioManager.STREAM_VOICE_CALL
				: AudioManager.STREAM_MUSIC;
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

	Thread playThread = new Thread() {
		public void run() {
			setPlay(isCall);
			while (isTracking) {
				byte[] outBuf = getDisList();
				// Frames of any other length are taken off the queue and dropped; an empty queue
				// just waits 1 ms.
				if (outBuf != null && outBuf.length == HUNDRED) {
					try {
						int write = track.write(outBuf, 0, HUNDRED);
						setTime(write, outBuf);
					} catch (IllegalStateException e) {
						// A write on a track in a bad state ends playback for good.
						break;
					} catch (NullPointerException e) {
						setPlay(isCall);
						continue;
					}
				} else {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
				}

				// Pending stream switches are applied here, on the thread that owns the track.
				if (isTalk_Ok) {
					setStreamType(isCall);
				}
			}

			// After the loop stops, the decoder exits, the track is released and the queue is
			// cleared; exceptions from a half-built track are ignored.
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

			synchronized (mDisList) {
				mDisList.clear();
			}

		};
	};

	public byte[] getDisList() {
		synchronized (mDisList) {
			byte[] data = null;
			if (getDisListSize() > 0) {
				data = mDisList.remove();
			}
			return data;
		}
	}

	/**
	 * Not locked by itself; getDisList calls it under the queue lock.
	 */
	public int getDisListSize() {
		return mDisList.size();
	}

	public void addDisList(byte[] data) {
		synchronized (mDisList) {
			// Frames arriving after stop are dropped, so the queue the play thread cleared stays
			// empty.
			if (isTracking) {
				this.mDisList.add(data);
			}
		}
	}

	public interface OnAmrEncodListener {
		public void onAmrEncod(boolean isEnc, double buffer);
	}

	private class AmrEncodSender extends Thread {
		public void run() {
			final int min = AudioRecord.getMinBufferSize(SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			AudioRecord mAudioRecorder = new AudioRecord(
					MediaRecorder.AudioSource.MIC, SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, min * 3);

			mAudioRecorder.startRecording();

			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			int read;
			byte[] buffer = new byte[HUNDRED];

			vad.Audio_Create(1, SampleRateInHz);
			ns.Audio_Create(3, SampleRateInHz);
			aec.Audio_Create(1, 1, 1, 0, SampleRateInHz, 48000);
			aecm.Audio_Create(1, 3, SampleRateInHz);

			int samples = (SampleRateInHz == 16000) ? 2 : 1;
			if (isRecording)
				mMediaTrans.SetVoiceParams(1, samples, SampleRateInHz);
			int size = 0;

			while (isRecording) {
				read = mAudioRecorder.read(buffer, 0, HUNDRED);

				if (read > 0) {

					System.arraycopy(buffer, 0, data, 0, read);
					if (SampleRateInHz == 16000)
						ns.Audio_Process(buffer, read / 2);

					// The echo canceller gets the play thread's estimate minus the time since the
					// last played frame, floored at min_delay; e.g. time 225 after 5 captured
					// frames gives 175.
					if (time - time_offset < min_delay) {
						aecm.Audio_Process(data, buffer, read / 2, min_delay);
					} else {
						aecm.Audio_Process(data, buffer, read / 2, time
								- time_offset);
					}

					time_offset += time_offset_addsize;

					if (isTalk_On_Off && isRecording) {
						// Sends the whole 320-byte buffer, even when read came back shorter.
						mMediaTrans.SetVoiceFrame(buffer, buffer.length);
					}

					// Level is reported on every 11th frame, since size counts 0 to 10 before
					// resetting.
					if (size == 10) {
						size = 0;
						setAmrStrength(false, buffer, read);
					} else {
						size += 1;
					}
				} else
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
			}

			mAudioRecorder.stop();
			mAudioRecorder.release();
			// Dropping the listener stops level reports once capture ends.
			mListener = null;

		};
	}
}
