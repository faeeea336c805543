package com.i366.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;
import android.widget.TextView;

import com.audio.amr.enc;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;

import org.i366.data.I366_Data;

/**
 * The recording side of a voice call: reads the microphone (AudioRecord), encodes 20 ms frames
 * to AMR, and while sending is on (setStarts) sends them eight to a packet to the other side over
 * the audio UDP transport. It also shows the call's length, from setTime on, in the call
 * screen's two time views. Received voice is played by AmrEncodServices.
 */
public class VoiceThread extends Thread {// 语音录音线程

	/** One PCM frame: 160 samples of 16 bits. */
	private static final int HUNDRED = 320;
	/** One AMR frame. */
	private static final int FOURTEEN = 14;
	/** One voice packet: eight AMR frames. */
	private static final int APPR = 112;
	private static final int SampleRateDefaultInHz = 8000;
	private static final int SampleRateOnInHz = 16000;

	private I366_Data i366Data;
	private volatile boolean isVoice;
	private boolean isStarts;
	/** When the call started (setTime), 0 before. */
	private long startTime;
	/** The last second shown, -1 for none. */
	private long indexTime;

	private Context mContext;
	private Handler handler;
	private TextView timeTv1;
	private TextView timeTv2;

	public VoiceThread(I366_Data i366Data) {
		this.i366Data = i366Data;
		isVoice = true;
		indexTime = -1;
	}

	/**
	 * The call screen's two time views and the handler of its thread, which updates them.
	 */
	public void setVoiceCallNotice(Context mContext, Handler handler, TextView timeTv1,
			TextView timeTv2) {
		this.mContext = mContext;
		this.handler = handler;
		this.timeTv1 = timeTv1;
		this.timeTv2 = timeTv2;
		indexTime = -1;
	}

	/**
	 * The call is connected: its length counts from now.
	 */
	public void setTime() {
		startTime = System.currentTimeMillis();
		indexTime = -1;
	}

	/**
	 * Whether this side placed the call. Until the call starts, the time views read "Calling..."
	 * on the placing side and "Connecting..." on the other.
	 */
	public void setInvite(boolean isInvite) {
		if (startTime == 0) {
			showText(mContext != null ? mContext.getString(isInvite
					? R.string.i366detail_info_calling : R.string.i366detail_info_connecting) : null);
		}
	}

	/**
	 * Sending on or off; recording goes on either way.
	 */
	public void setStarts(boolean starts) {
		this.isStarts = starts;
	}

	/**
	 * Ends recording and returns the call's length in seconds, 0 if it never started.
	 */
	public int stopVoiceThread() {
		isVoice = false;
		return startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	@Override
	public void run() {
		super.run();
		int sampleRate = i366Data.getInvite_Data().getAudioSampleRate() == SampleRateOnInHz
				? SampleRateOnInHz : SampleRateDefaultInHz;
		int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(minBuffer, HUNDRED) * 3);
		enc amrEnc = new enc();
		amrEnc.init();
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			isVoice = false;
		}

		byte[] pcm = new byte[HUNDRED];
		byte[] amr = new byte[FOURTEEN + 20];
		byte[] packet = new byte[APPR];
		int packetLen = 0;
		while (isVoice) {
			toTime();
			int cnt = audioRecord.read(pcm, 0, HUNDRED);
			if (cnt <= 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
				continue;
			}
			amrEnc.JniEncode(pcm, amr);
			System.arraycopy(amr, 0, packet, packetLen, FOURTEEN);
			packetLen += FOURTEEN;
			if (packetLen == APPR) {
				// A full packet is sent only while sending is on; otherwise it is dropped.
				if (isStarts) {
					ST_V_C_INTER_USER_DATA data = i366Data.getPackage().audio(packet,
							i366Data.myData.getiUserID(),
							i366Data.getInvite_Data().getiUserID(),
							i366Data.getInvite_Data().getiServerID());
					i366Data.getUdpSocketManager().sendByAudioTransport(data);
				}
				packetLen = 0;
			}
		}
		amrEnc.JniExit();
		try {
			audioRecord.stop();
		} catch (IllegalStateException e) {
		}
		audioRecord.release();
	}

	/**
	 * Shows the call's length as hh:mm:ss once a second after setTime, for example 75 s as
	 * 00:01:15.
	 */
	private void toTime() {
		if (startTime == 0) {
			return;
		}
		long second = (System.currentTimeMillis() - startTime) / 1000;
		if (second > indexTime) {
			indexTime = second;
			showText(String.format("%02d:%02d:%02d", second / 3600, (second / 60) % 60,
					second % 60));
		}
	}

	private void showText(final String text) {
		final Handler handler = this.handler;
		if (handler == null || text == null) {
			return;
		}
		final TextView tv1 = timeTv1;
		final TextView tv2 = timeTv2;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (tv1 != null) {
					tv1.setText(text);
				}
				if (tv2 != null) {
					tv2.setText(text);
				}
			}
		});
	}
}
