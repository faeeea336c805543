/*
 * Plays native-driven audio and video and captures microphone audio for upload. A static
 * initializer picks one of two native libraries. audioInit builds an AudioTrack and starts a
 * thread that plays it and then runs nativeRunAudioThread; the write methods push PCM into that
 * track, and audioQuit waits for the thread before releasing the track. YUV frames given to
 * onYuvFrame go to the registered Madia. startAmrEncod runs a thread that records 16 kHz mono PCM,
 * encodes it to AMR and sends it in batches; while it runs, the shared isRecording flag makes both
 * write methods discard playback audio.
 */
package com.alvotec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.audio.amr.enc;
import com.selnoto.Version;
import com.i366.invite.I366AmrEncod;

import org.i366.data.I366_Data;

public class MediaPlayer {
	private static final String Tag = "MediaPlayer";

	public static boolean isNative = false;
	private static AudioTrack mAudioTrack;
	private static Thread mAudioThread;
	/**
	 * Shared between the sender thread's loop and the playback write methods, so it is volatile;
	 * the sender's constructor sets it and onStop clears it.
	 */
	private static volatile boolean isRecording = false;
	/**
	 * Receiver for onYuvFrame; while it is null, frames are dropped.
	 */
	static Madia madia;
	private AmrEncodSender mAmrEncodSender;

	static {
		Version v = new Version();
		if (v.getnativeHasNeon() == 1) {
			System.loadLibrary("rtmp");
		} else {
			System.loadLibrary("rtmpnoneon");
		}
	}

	public static void onStop() {
		nativeStop();
	}

	/**
	 * Returns a sample buffer of desiredFrames × channels elements, short[] for 16-bit and byte[]
	 * for 8-bit. Example: stereo 16-bit gives frameSize 4; a minimum of 7000 bytes rounds up to
	 * 1750 frames, so desiredFrames 1024 becomes 1750, the track gets 7000 bytes and a short[3500]
	 * is returned.
	 */
	public static Object audioInit(int sampleRate, boolean is16Bit,
			boolean isStereo, int desiredFrames) {
		int channelConfig = isStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO
				: AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT
				: AudioFormat.ENCODING_PCM_8BIT;
		int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

		// 缓冲区帧数不小于系统要求的最小值
		desiredFrames = Math.max(
				desiredFrames,
				(AudioTrack.getMinBufferSize(sampleRate, channelConfig,
						audioFormat) + frameSize - 1)
						/ frameSize);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
				channelConfig, audioFormat, desiredFrames * frameSize,
				AudioTrack.MODE_STREAM);

		// The track must already be assigned, because the new thread calls play on it.
		audioStartThread();

		if (is16Bit) {
			short[] buffer = new short[desiredFrames
					* (isStereo ? 2 : 1)];
			return buffer;
		} else {
			byte[] buffer = new byte[desiredFrames
					* (isStereo ? 2 : 1)];
			return buffer;
		}
	}

	/**
	 * Loops until every sample is accepted: a positive result advances the offset, 0 sleeps 1 ms
	 * and retries, and a negative error code abandons the rest. The whole buffer is skipped while
	 * recording.
	 */
	public static void audioWriteShortBuffer(short[] buffer)
	{
		if(isRecording){
			return ;
		}
		for (int i = 0; i < buffer.length;)
		{
			int result = mAudioTrack.write(buffer, i, buffer.length - i);
			if (result > 0)
			{
				i += result;
			}
			else if (result == 0)
			{
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{
				}
			}
			else
			{
				return;
			}
		}
	}

	public static void audioStartThread() {
		mAudioThread = new Thread(new Runnable() {
			@Override
			public void run() {
				mAudioTrack.play();
				nativeRunAudioThread();
			}
		});

		mAudioThread.setName("nativeRunAudioThread");
		mAudioThread.setPriority(Thread.MAX_PRIORITY);
		mAudioThread.start();
	}

	/**
	 * Byte counterpart of audioWriteShortBuffer for 8-bit tracks, with the same retry and error
	 * handling.
	 */
	public static void audioWriteByteBuffer(byte[] buffer) {
		if(isRecording){
			//录音的时候暂停播放音频
			return ;
		}

		for (int i = 0; i < buffer.length;) {
			int result = mAudioTrack.write(buffer, i, buffer.length - i);
			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			} else {
				return;
			}
		}
	}

	// Audio
	public static void audioQuit() {
		if (mAudioThread != null) {
			try {
				// Blocks until nativeRunAudioThread returns, so the track is stopped and released
				// only after nothing else plays it.
				mAudioThread.join();
			} catch (Exception ex) {

			}
			mAudioThread = null;
		}

		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}

	private native static void nativeRunAudioThread();

	public native static void nativeStart(String url);

	public native static void nativeStop();

	public static void setMadia(Madia madia) {
		MediaPlayer.madia = madia;
	}

	public static void onYuvFrame(int w, int h, byte[] data) {
		if (madia != null) {
			madia.onShowYuvImage(w, h, data);
		}
	}

	public static void onRgbFrame() {

	}

	/**
	 * 本地录音数据编码发给服务器
	 */
	public void startAmrEncod(I366_Data i366Data, I366AmrEncod i366AmrEncod) {
		// Stopping first keeps at most one sender. The new sender's constructor then sets
		// isRecording true again after the old one cleared it.
		stopAmrEncod();
		mAmrEncodSender = new AmrEncodSender(i366Data, i366AmrEncod);
		mAmrEncodSender.start();
	}

	/**
	 * onStop only clears the flag; join waits until the loop exits and the recorder and encoder
	 * are released.
	 */
	public void stopAmrEncod() {
		if (mAmrEncodSender != null) {
			mAmrEncodSender.onStop();
			try {
				mAmrEncodSender.join();
			} catch (InterruptedException e) {
			}
			mAmrEncodSender = null;
		}
	}

	/**
	 * Each 320-byte read is 160 samples, which is 10 ms at 16 kHz. The first 14 bytes of each
	 * encoded frame are kept, and 112 bytes (8 frames, 80 ms) make one packet.
	 */
	private class AmrEncodSender extends Thread {
		public static final int FOURTEEN = 14;

		public static final int HUNDRED = 320;

		public static final int APPR = 112;

		private enc mAmrEnc = new enc();

		private int SampleRateInHz = 16000;

		private I366_Data i366Data;

		private I366AmrEncod i366AmrEncod;

		AmrEncodSender(I366_Data i366Data, I366AmrEncod i366AmrEncod) {
			// This runs on the caller's thread, so playback stops before run begins.
			isRecording = true;
			this.i366Data = i366Data;
			this.i366AmrEncod = i366AmrEncod;
		}

		public void onStop() {
			isRecording = false;
		}

		@Override
		public void run() {
			super.run();
			mAmrEnc.init();
			int minBufSize = AudioRecord.getMinBufferSize(SampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSize * 3);
			try {
				mAudioRecorder.startRecording();
				int read = 0;
				byte[] buffer = new byte[HUNDRED];
				byte[] amrBuffer = new byte[34];
				byte[] mBuffer = new byte[APPR];
				int mBufferValue = 0;
				int seques = 0;
				while (isRecording) {
					read = mAudioRecorder.read(buffer, 0, buffer.length);
					if (read <= 0) {
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
						}
						continue;
					}
					mAmrEnc.JniEncode(buffer, amrBuffer);
					// mBufferValue takes the values 0, 14 … 84 while frames are appended. At 98
					// the eighth frame fills bytes 98–111, the packet is sent with the next
					// sequence number, and the count resets.
					if (mBufferValue < (APPR - FOURTEEN)) {
						System.arraycopy(amrBuffer, 0, mBuffer, mBufferValue, FOURTEEN);
						mBufferValue += FOURTEEN;
					} else {
						// 发包
					   setAmrStrength(buffer);//获取音量
						System.arraycopy(amrBuffer, 0, mBuffer, mBufferValue, FOURTEEN);
						i366Data.getI366BCClientManager().onMicrophoneData(i366Data.myData.getiUserID(), mBuffer, seques++);
						mBufferValue = 0;
					}
				}
				// An IllegalStateException skips stop but still reaches release and JniExit.
				mAudioRecorder.stop();
			} catch (IllegalStateException e) {
			}
			mAudioRecorder.release();
			mAmrEnc.JniExit();
		}


		/**
		 * Reports the mean square of signed bytes, taken per byte and not per 16-bit sample. If
		 * all 320 bytes are 10, the sum is 32000 and the value is 100. The largest value is 16384.
		 */
		private void setAmrStrength(byte[] audioBuffer) {
			if (audioBuffer != null) {
				int sum = 0;
				for (int i = 0; i < audioBuffer.length; i++) {
					sum += audioBuffer[i] * audioBuffer[i];
				}
				i366AmrEncod.setAmrEncod(sum / audioBuffer.length);
			}
		}
	}

}
