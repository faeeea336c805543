/*
 * Records microphone audio, encodes it and sends it over UDP, while a second thread decodes and
 * plays received audio and feeds the playback back to aecm. onCreate picks the sample rate, then
 * starts AmrEncodSender, which sets up the audio objects and starts playThread and StrengthThread.
 * The sender packs eight 14-byte encoded frames into the 112-byte mBuffer and sends it only while
 * isTalk_On_Off is set. playThread drains the static mDisList queue, splits each packet into
 * frames, decodes them to 320-byte PCM and writes them to the AudioTrack; setTime then updates the
 * playback delay that the sender passes to aecm. onDestroy clears isRecording and flag, which ends
 * all three loops.
 */
package com.pack;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.os.Process;

import com.audio.aec;
import com.audio.aecm;
import com.audio.amr.dec;
import com.audio.amr.enc;
import com.audio.ns;
import com.audio.vad;
import com.i366.invite.I366AmrEncod;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;

import java.util.LinkedList;

import org.i366.data.I366_Data;

public class AmrEncodServices extends Service {
	/**发送缓冲区大小*/
	public static final int APPR = 112;
	/**一帧PCM数据大小*/
	public static final int HUNDRED = 320;
	/**一包语音有效数据*/
	public static final int FOURTEEN = 14;
	/**8000采样率*/
	private static final int SampleRateDefaultInHz = 8000;
	/**16000采样率*/
	public static final int SampleRateOnInHz = 16000;
	
	/**当前项目数据*/
	private I366_Data i366Data;
	
	/**采样率*/
	private int SampleRateInHz = SampleRateDefaultInHz;
	/**
	 * Created by onPlay on the play thread and replaced by setStreamType when the stream type
	 * changes; it is null after a failed creation.
	 */
	private AudioTrack track;
	
	/**播放位置*/
	private int _playPosition = 0;
	/**播放缓冲区*/
	private int _bufferedPlaySamples = 0;
	
	/**总时长*/
	private int time = 180;
	/**偏移时长*/
	private int time_offset = 0;
	/**最小延时*/
	private int min_delay = 0;

	/**时间偏移值*/
	private int time_offset_addsize;
	/**播放缓冲区大小*/
	private int _bufferedPlaySamplesSize;
	/**数据*/
	private byte[] data;
	/**是否录音中*/
	private volatile boolean isRecording;
	/**是否播放通道*/
	private static boolean isCall;
	/**是否有效播放*/
	private static boolean isTalk_Ok;
	/**是否发送打开*/
	private static boolean isTalk_On_Off;
	/**播放通道开启失败*/
	private boolean isIllegalStateException;
	
	/**
	 * Static and shared by two threads: the play thread calls Audio_SetRoute and
	 * Audio_BufferFarend, and the sender thread calls Audio_Process.
	 */
	private static aecm aecm;
	private aec aec;
	private vad vad;
	private ns ns;
	/**数据发送*/
	private AmrEncodSender sender;
	/**语音发来的数据队列*/
	private static LinkedList<byte[]> mDisList = new LinkedList<byte[]>();
	/**声音强度回调*/
	private static I366AmrEncod i366AmrEncod;
	/**标记*/
	private boolean flag;
	
	/**包内标示*/
	private int mBufferValue;
	/**缓冲区*/
	private byte[] mBuffer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		i366Data = (I366_Data)getApplication();		
		sender = new AmrEncodSender();
		flag = true;
		isRecording = true;
		// mDisList is static, so this drops packets still queued from an earlier instance of the
		// service.
		mDisList.clear();
		
		mBufferValue = 0;
		mBuffer = new byte[AmrEncodServices.APPR];
		data = new byte[AmrEncodServices.HUNDRED];	
		vad = new vad();
		ns = new ns();
		aec = new aec();
		aecm = new aecm();
		// Must run before the sender starts, because the sender reads SampleRateInHz and setTime
		// divides by _bufferedPlaySamplesSize.
		setSampleRate();
		new Thread(sender).start();
	}

	/**
	 * A 320-byte frame holds 160 samples, which is 10 ms at 16000 Hz and 20 ms at 8000 Hz; this
	 * sets time_offset_addsize. _bufferedPlaySamplesSize is the number of samples per millisecond
	 * (16 or 8).
	 */
	private void setSampleRate() {
		if(i366Data.getInvite_Data().getAudioSampleRate() == SampleRateOnInHz){
			SampleRateInHz = SampleRateOnInHz;
			time_offset_addsize = 10;
			_bufferedPlaySamplesSize = 16;
			min_delay = 25;
			
		}else{
			SampleRateInHz = SampleRateDefaultInHz;
			time_offset_addsize = 20;
			_bufferedPlaySamplesSize = 8;
			min_delay = 25;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loops only stop at their next check of these flags; then the sender releases the
		// recorder and the play thread stops the track.
		isRecording = false;
		flag = false;
		isCall = false;
		isTalk_Ok = false;
		isTalk_On_Off = false;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	/**
	 * Reports the mean of the squared byte values, for example bytes {2, -2} give (4 + 4) / 2 = 4.
	 * Nothing is reported while talk is off or no callback is set.
	 */
	private void setAmrStrength(byte[] data){
		if(i366AmrEncod != null && isTalk_On_Off && data != null){
			int amrPer = 0; 	
			for(int i = 0; i < data.length; i++){
				amrPer += data[i] * data[i];
			}
			i366AmrEncod.setAmrEncod(amrPer / data.length);
		}
	}
	
	public void setI366AmrEncod(I366AmrEncod AmrEncod) {
		i366AmrEncod = AmrEncod;
	}
	
	/**
	 * Turning talk off also resets the shown strength to 0.
	 */
	public void setTalk_On_Off(boolean isTalk_On_Off) {
		AmrEncodServices.isTalk_On_Off = isTalk_On_Off;
		if(!isTalk_On_Off && i366AmrEncod != null){
			i366AmrEncod.setAmrEncod(0);
		}
	}
	
	/**
	 * A request is accepted only when no change is pending. If isCall differs, it is stored and
	 * isTalk_Ok is set so that the play thread applies it; otherwise nothing changes. Either way
	 * it returns true, and it returns false while a change is still pending.
	 */
	public synchronized boolean setStream(boolean isCall) {
		boolean isOk;
		if(!isTalk_Ok){
			if(AmrEncodServices.isCall != isCall){
				AmrEncodServices.isCall = isCall;
				isTalk_Ok = true;
			} else {
				isTalk_Ok = false;
			}
			isOk = true;
		} else {
			isOk = false;
		}
		return isOk;
	}
	
	/**
	 * The old track is stopped only if the last creation succeeded, and a new one is built only
	 * when a track exists with the wrong type. isTalk_Ok is cleared in every case, so the request
	 * is consumed.
	 */
	private void setStreamType(boolean isCall) {
		int streamType = isCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
		if(track != null && track.getStreamType() != streamType){
			if(!isIllegalStateException){
				track.stop();
				track.release();
				track = null;
			}
			setPlay(isCall);
		}
		isTalk_Ok = false;
	}
	
	private synchronized void setPlay(boolean isCall)
	{
		// The track is given twice the minimum buffer size for mono 16-bit PCM at the current
		// rate.
		int playBufSize=AudioTrack.getMinBufferSize(SampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		onPlay(isCall, playBufSize);
		isTalk_Ok = false;
	}

	private synchronized void onPlay(boolean isCall, int playBufSize) {
		try {
			track = new AudioTrack(isCall ? AudioManager.STREAM_VOICE_CALL: AudioManager.STREAM_MUSIC, SampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
					AudioFormat.ENCODING_PCM_16BIT,playBufSize*2, AudioTrack.MODE_STREAM);
			if (isCall) {
				//边录边听  使用耳机
				aecm.Audio_SetRoute(1);
			} else {
				//使用免提
				aecm.Audio_SetRoute(4);
			}
			track.play();
			isIllegalStateException = false;
		} catch (IllegalStateException e) {
			// On failure, the flag tells setStreamType and the play thread's cleanup to skip stop
			// and release on a track that is gone.
			isIllegalStateException = true;
			if(track != null){
				track.release();
			}
			track = null;
		}catch (IllegalArgumentException e) {
			isIllegalStateException = true;
			if(track != null){
				track.release();
			}
			track = null;
		}
	}
	
	/**
	 * 处理时长
	 * @param size 写入的字节数
	 * @param data 已播放的PCM数据
	 */
	private void setTime(int size, byte[] data) {
		// size is in bytes, so >> 1 gives 16-bit samples. Buffered samples are those written minus
		// those played since the last call. For example, 800 buffered samples at 16000 Hz give 800
		// / 16 + 25 = 75 ms. Setting time_offset to 0 restarts the sender's estimate of elapsed
		// time.
		_bufferedPlaySamples += size >> 1;
		int head = track.getPlaybackHeadPosition();
		if(head < _playPosition){	//防止溢出
			_playPosition = 0;
		}
		_bufferedPlaySamples -= (head - _playPosition);
		_playPosition = head;
		aecm.Audio_BufferFarend(data, 160);
		time = _bufferedPlaySamples/_bufferedPlaySamplesSize + min_delay;
		time_offset = 0;
	}

	/**
	 * 取出一包待播放数据，积压过多时只保留最新一包
	 * @return data
	 */
	public static byte[] getDisList() {
		byte[] mAmrDialog = null;
		synchronized (mDisList) {
			// When more than 13 packets are queued, only the newest is kept, to limit delay. For
			// example, with 14 queued the last one is returned and the queue is emptied; otherwise
			// packets come out oldest first.
			if(getDisListSize() > 13){
				mAmrDialog = mDisList.getLast();
				mDisList.clear();
			} else if(getDisListSize() > 0){
				mAmrDialog = mDisList.remove();
			}
		}
		return mAmrDialog;
	}
	
	/**
	 * @return 队列长度
	 */
	public static int getDisListSize() {
		// getDisList calls this while holding the lock on mDisList.
		return mDisList.size();
	}
	
	/**
	 * @param b
	 *            byte
	 */
	public static void addDisList(byte[] b) {
		synchronized (mDisList) {
			mDisList.add(b);
		}
	}
	
	/**
	 * 获取AMR数据中指定位置的AMR帧长度
	 * @return 帧长度，无效时为0
	 */
	int getParseAmr(byte[] b, int length){
		// Maps the header byte at offset length to a frame length, which includes that byte. It
		// returns 0 for an unknown byte or when the frame would run past the array; for example, a
		// 14-byte frame at offset 10 of a 20-byte array gives 24 > 20, so 0.
		int amrFourteen = 0;
		if(b != null && b.length > length){
			switch (b[length]) {
			case 0x04:
				amrFourteen = 13;
				break;
			case 0x0C:
				amrFourteen = 14;
				break;
			case 0x14:
				amrFourteen = 16;
				break;
			case 0x1C:
				amrFourteen = 18;
				break;
			case 0x24:
				amrFourteen = 20;
				break;
			case 0x2C:
				amrFourteen = 21;
				break;
			case 0x34:
				amrFourteen = 27;
				break;
			case 0x3C:
				amrFourteen = 32;
				break;
			default:
				break;
			}
			if(amrFourteen + length > b.length){
				amrFourteen = 0;
			}
		}
		return amrFourteen;
	}


	/**声音强度*/
	Thread StrengthThread = new Thread() {
		public void run() {
			while (isRecording) {
				setAmrStrength(data);
				try {
					Thread.sleep(300);
				} catch (InterruptedException ex) {}
			}
		};
	};
	
	/**播放*/
	Thread playThread = new Thread() {
		dec mDec;
		public void run() {	
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			mDec = new dec();
			setPlay(isCall);
			byte[] decode_data = new byte[HUNDRED];
			while(flag){
				byte[] get_datas = getDisList();
				if(get_datas != null){
					int disList_size = get_datas.length;
					int pos = 0;
					// Decodes the packet's frames one after another; a length of 0 drops the rest
					// of the packet.
					while(disList_size > pos){
						int fourteen = getParseAmr(get_datas, pos);
						if(disList_size < pos + fourteen || fourteen == 0){
							break;
						}
						byte[] b = new byte[fourteen];
						System.arraycopy(get_datas, pos, b, 0, fourteen);
						mDec.JniDecode(b, fourteen, decode_data);
						try {
							// pos advances only after a write succeeds. A null track makes setPlay
							// rebuild it, and the rest of that packet is dropped.
							int size = track.write(decode_data,  0 ,  AmrEncodServices.HUNDRED);
							setTime(size, decode_data);
							pos += fourteen;
						} catch (IllegalStateException e) {
							break;
						}catch (NullPointerException e) {
							setPlay(isCall);
							break;
						}
					}
				}else {
					try {
						Thread.sleep(1);
					}catch (InterruptedException ex) {}
				}
				// Pending stream changes are applied between packets, so a write never races a
				// track swap on this thread.
				if(isTalk_Ok){
					setStreamType(isCall);
				}
			}
			// After a failed creation the track was already released, so stop is skipped.
			mDec.JniExit();
			try {
				if(!isIllegalStateException) {
					track.stop();
					track.release();
					track = null;
				}
			} catch (IllegalStateException e) {
			}catch (NullPointerException e) {
			}
		};
	};
	/**
	 **录音 编码
	 **/
	private class AmrEncodSender extends Thread {		
		enc mAmrEnc = new enc();
		public void run() {			
			mAmrEnc.init();
			int minbuff = AudioRecord.getMinBufferSize(SampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT); 										
			AudioRecord mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SampleRateInHz,AudioFormat.CHANNEL_CONFIGURATION_MONO , AudioFormat.ENCODING_PCM_16BIT,minbuff*3);
			mAudioRecorder.startRecording();
			Process.setThreadPriority (Process.THREAD_PRIORITY_URGENT_AUDIO);
			int cnt = 0;
		    byte[] Reads = new byte[AmrEncodServices.HUNDRED];
		    byte[] amrop = new byte[FOURTEEN+20]; 
		    // These objects are created before playThread starts, because setPlay calls
		    // aecm.Audio_SetRoute.
		    vad.Audio_Create(1, SampleRateInHz);
		    ns.Audio_Create(3, SampleRateInHz);
		    aec.Audio_Create(1, 1, 1, 0, SampleRateInHz, 48000);
		    aecm.Audio_Create(1, 3, SampleRateInHz);
		    // If the service was destroyed during setup, the play thread exits at once.
		    if(!isRecording){
		    	flag = false;
		    }
			new Thread(playThread).start();
			new Thread(StrengthThread).start();
			while (isRecording) {
				cnt = mAudioRecorder.read(Reads, 0, AmrEncodServices.HUNDRED);
				if(cnt <= 0){
					try {
						Thread.sleep(1);
					} catch (InterruptedException ex) {}
					continue;
				}
				System.arraycopy(Reads, 0, data, 0, cnt);
				if(SampleRateInHz == SampleRateOnInHz){
					ns.Audio_Process(Reads, cnt >> 1);
				}
				// Estimates the current playback delay: time minus the frame time elapsed since
				// the last setTime, with min_delay as the floor. For example, at 16000 Hz with
				// time 75, three frames later it is 45; six frames later 15 becomes 25.
				int temp_time = time - time_offset;
				temp_time = temp_time < min_delay ? min_delay : temp_time;
				aecm.Audio_Process(data, Reads, cnt >> 1, temp_time);
				time_offset += time_offset_addsize;
				//编码
				mAmrEnc.JniEncode(Reads, amrop);
				// Copies happen at offsets 0 to 84, then the eighth frame fills 98 to 111 and the
				// full 112 bytes are handled here.
				if(mBufferValue < AmrEncodServices.APPR-14){
					System.arraycopy(amrop,0,mBuffer,mBufferValue,FOURTEEN);
					mBufferValue = mBufferValue + FOURTEEN;
				}else{
					System.arraycopy(amrop,0,mBuffer,mBufferValue,FOURTEEN);
					if(isTalk_On_Off){
						if(mBuffer != null){
							ST_V_C_INTER_USER_DATA mBaseData = i366Data.getPackage().audio(mBuffer, 
									i366Data.myData.getiUserID(), 
									i366Data.getInvite_Data().getiUserID(),
									i366Data.getInvite_Data().getiServerID());
							// When talk is off, the filled buffer is discarded; mBufferValue is
							// reset either way.
							i366Data.getUdpSocketManager().sendByAudioTransport(mBaseData);
						} else {
							try {
								Thread.sleep(1);
							} catch (InterruptedException ex) {}
						}
					}else{
						try {
							Thread.sleep(1);
						}catch (InterruptedException ex) {}
					}
					mBufferValue = 0;
				}			       
			}//루프
			mAmrEnc.JniExit();
			mAudioRecorder.stop();
			mAudioRecorder.release();
			// Clearing the static callback stops further strength reports from any instance.
			i366AmrEncod = null; 
		}
	}	
}
