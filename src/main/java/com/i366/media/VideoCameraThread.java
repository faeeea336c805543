/*
 * Runs the sending side of the video stream. The thread takes preview frames queued by a
 * MySurfaceView, scales and rotates them into a YUV420 buffer of the target size, and shows them
 * as a local preview. Every Video_time ms it passes one frame to the native H.264 encoder. The
 * AvcEncOpen output and the first encoded frame go over TCP. Later frames become SendHalp items in
 * sendList, split into chunks of at most 1350 bytes when pack type 1 is set. An inner SendThread,
 * started by the constructor, drains the list over the UDP video transport. setsendList and
 * setEncEncode_I let other code queue an I-frame notice or force a key frame. Ending the capture
 * loop closes the encoder and stops the sender.
 */
package com.i366.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.alvotec.NeonEnc;
import com.alvotec.YuvCodec;
import com.selnoto.Version;
import com.i366.com.system_settings.I366System;
import com.i366.com.video_audio.MySurfaceView;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;
import com.yuv.scale;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import org.i366.data.I366_Data;

public class VideoCameraThread extends Thread {// 发送线程

	private int iNetType; // 当前网络类型
	private ImageView imageView;
	private ImageView resume_image;
	private Handler handler;
	private int width, height;
	private int size;
	private int PreviewWidth, PreviewHeight, PreviewYuvDataLength;
	private int[] rgb;
	private scale scale;
	private byte[] yuv420;
	private YuvCodec yuvCodec;
	private MySurfaceView surfaceView;
	private I366System i366System;
	private boolean isfirst;
	// 摄像头状态 true 前摄像头 ; flase 后摄像头
	private boolean Camera_Status;
	private I366_Data i366data;
	// 帧数
	private int iFrameRate;
	// 位率
	private int bitrate;
	private volatile boolean isCameraThread;
	private int Package_id;
	private byte[] h264Out;
	private boolean EncEncode_I;
	private int Video_time;
	private long currentTime;
	private long preTime;
	private LinkedList<SendHalp> sendList;
	private boolean isResume;
	private volatile boolean isSendThread;
	/**
	 * Each encoder output starts with an 8-byte header: a big-endian payload length in bytes 0-3,
	 * then a frame type in bytes 4-7.
	 */
	private final int size_tilte = 8;
	/**
	 * Largest payload put in one chunk when frames are split.
	 */
	private final int h264Len = 1350;
	private Version mVersion;
	private NeonEnc mNeonEnc;

	public VideoCameraThread(int width, int height, int PreviewWidth,
			int PreviewHeight, int iNetType, Context mContext) {
		// The application object must be an I366_Data, or this cast throws ClassCastException.
		i366data = (I366_Data) mContext.getApplicationContext();
		i366System = new I366System(mContext, i366data.myData.getiUserID());
		this.width = width;
		this.height = height;
		this.size = width * height;
		rgb = new int[size];
		yuv420 = new byte[size * 3 / 2];
		yuvCodec = new YuvCodec();
		isfirst = false;
		this.iNetType = iNetType;

		// The encode interval is 200 ms when both network types are 4 and I-frame detection is on;
		// otherwise it is 333 ms.
		if (i366data.getInvite_Data().getNetType() == 4
				&& iNetType == 4
				&& i366data.getInvite_Data().getbIFrameDetect() == 1) {
			Video_time = 200;
		} else {
			Video_time = 333;
		}
		// The interval is never shorter than 1000 / iStart ms; iStart 2 raises 333 to 500. iStart
		// must be nonzero or the division throws.
		if (Video_time < (1000 / i366data.getInvite_Data().getiStart())) {
			Video_time = 1000 / i366data.getInvite_Data().getiStart();
		}
		// A fixed 40960-byte buffer receives the header plus payload of every encoded frame.
		h264Out = new byte[40960];
		isCameraThread = true;
		setSize(PreviewWidth, PreviewHeight);
		Package_id = 0;
		preTime = 0;

		mVersion = new Version();
		mNeonEnc = new NeonEnc(mVersion.getnativeHasNeon());

		sendList = new LinkedList<SendHalp>();
		isSendThread = true;
		// The sender runs from construction on and sleeps Video_time between checks while the list
		// is empty.
		new SendThread().start();
	}

	/**
	 * 设置回调句柄
	 * 
	 * @param handler
	 */
	public void setHandler_Image(Handler handler, ImageView imageView,
			ImageView resume_image) {
		this.handler = handler;
		this.imageView = imageView;
		this.resume_image = resume_image;
	}

	/**
	 * 设置摄像头大小(原始大小)
	 * 
	 * @param PreviewWidth
	 * @param PreviewHeight
	 */
	public void setSize(int PreviewWidth, int PreviewHeight) {
		this.PreviewWidth = PreviewWidth;
		this.PreviewHeight = PreviewHeight;
		// This is the byte length of one YUV420 preview frame; for example 640x480 gives 460800.
		// run skips frames of any other length.
		this.PreviewYuvDataLength = PreviewHeight * PreviewWidth * 3 / 2;
	}

	/**
	 * 设置摄像头状态 true 前摄像头 ; flase 后摄像头
	 * 
	 * @param camera_Status
	 */
	public void setCamera_Status(MySurfaceView surfaceView,
			boolean camera_Status) {
		this.Camera_Status = camera_Status;
		this.surfaceView = surfaceView;
	}

	/**
	 * 停止摄像头数据采集
	 */
	public void stopCameraThread() {
		this.isCameraThread = false;
	}

	/**
	 * 设置暂停
	 * 
	 * @param isResume
	 */
	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	@Override
	public void run() {
		super.run();

		OUT_REQUEST_DATA outDatah264=new OUT_REQUEST_DATA();
		
		iFrameRate = 15;

		if (i366data.getInvite_Data().getNetType() == 4
				&& iNetType == 4
				&& i366data.getInvite_Data().getbIFrameDetect() == 1) {
			bitrate = 100;
		} else {
			bitrate = 100;
		}
		// The encoder is opened at 15 fps and bitrate * 1000, which is 100000 in either branch.
		mNeonEnc.AvcEncOpen(width, height, outDatah264, iFrameRate, bitrate * 1000);
		scale = new scale(mVersion.getnativeHasNeon());
		// The encoder's open output is packaged as type 3 with package id 0 and queued on TCP
		// before any frame is encoded.
		OUT_REQUEST_DATA outDatavideo = i366data.getPackage().Avc_Enc(outDatah264.GetByteBufferBytes(),
				3, width, height, 0, i366data.getInvite_Data().getiUserID(),
				i366data.getInvite_Data().getiServerID());
		i366data.getTcpManager().addDataItem(outDatavideo);
		byte[] temp = null;
		OUT_REQUEST_DATA outData=null;
		int iframe;
		int h264OutLen;
		int itye;
		SendHalp halp;
		byte[] data ;	
		int size, offset, index, sizeoff;
		while (isCameraThread) {
			currentTime = System.currentTimeMillis();
			if (surfaceView != null && surfaceView.getLinkedListSize() > 0) {
				try {
					data = surfaceView.getLinkedList();
					// continue goes back to the loop test, so a stop request is still seen.
					if (data == null || data.length != PreviewYuvDataLength) {
						continue;
					}
					// 缩放图片
					Scale(data);
					// 显示图片
					yuvCodec.popo_yuv420_2_rgb888(rgb, yuv420, width,
							height, 0);
					setImage(rgb);
				} catch (NoSuchElementException e) {
					continue;
				}

				// 视频处理
				if ((currentTime - preTime) > Video_time) {
					preTime = currentTime;
					iframe = 0;
					// The key-frame request is one-shot and is cleared as soon as it is used.
					if (EncEncode_I) {
						iframe = 1;
						EncEncode_I = false;
					}
					mNeonEnc.AvcEncEncode(yuv420, this.size, 27, h264Out, iframe);
					// Decodes the big-endian length and type from the 8-byte header; the payload
					// begins at offset 8.
					h264OutLen = ((h264Out[3] & 0xFF) + ((h264Out[2] & 0xFF) << 8) + ((h264Out[1] & 0xFF) << 16) + ((h264Out[0] & 0xFF) << 24));
					itye = ((h264Out[7] & 0xFF) + ((h264Out[6] & 0xFF) << 8) + ((h264Out[5] & 0xFF) << 16) + ((h264Out[4] & 0xFF) << 24));
					// The first encoded frame goes over TCP as type 2 and never enters sendList.
					if (!isfirst) {
						temp = new byte[h264OutLen];
						System.arraycopy(h264Out, size_tilte, temp, 0,
								h264OutLen);
						outData = i366data.getPackage().Avc_Enc(temp, 2, width,
								height, Package_id,
								i366data.getInvite_Data().getiUserID(),
								i366data.getInvite_Data().getiServerID());
						i366data.getTcpManager().addDataItem(outData);
						temp = null;
						isfirst = true;
					} else if (i366data.getInvite_Data().getiPackType() == 1
							&& h264OutLen > h264Len) {
						halp = null;
						size = size_tilte + h264OutLen;
						offset = size_tilte;
						index = 0;
						sizeoff = 4;
						while (size > offset) {
							if ((size - offset) > h264Len) {
								temp = new byte[h264Len];
								System.arraycopy(h264Out, offset, temp, 0,
										h264Len);
								offset += h264Len;
							} else {
								sizeoff = 6;
								temp = new byte[(size - offset)];
								System.arraycopy(h264Out, offset, temp, 0,
										(size - offset));
								offset = size;
							}
							halp = new SendHalp();
							halp.index = index;
							halp.sizeoff = sizeoff;
							// Only the first chunk of a type-1 frame is flagged, so SendThread
							// sends one I-frame notice per frame.
							if (sizeoff == 4 && (itye == 1)) {
								halp.isI = true;
							} else {
								halp.isI = false;
							}
							halp.Package_id = Package_id;
							halp.data = temp;
							synchronized (sendList) { sendList.add(halp); }
							index++;
							sizeoff = 5;
						}
						temp = null;
					} else {
						temp = new byte[h264OutLen];
						System.arraycopy(h264Out, size_tilte, temp, 0,
								h264OutLen);
						halp = new SendHalp();
						halp.index = 0;
						halp.sizeoff = 1;
						halp.isI = (itye == 1);
						halp.Package_id = Package_id;
						halp.data = temp;
						temp = null;
						synchronized (sendList) { sendList.add(halp); }
					}
					// The id advances once per encoded frame, including the TCP one, so every
					// chunk of a frame shares one id.
					Package_id++;
				}
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
		}
		// After the loop: release the buffers, close the encoder, and let SendThread exit at its
		// next loop test.
		yuv420 = null;
		h264Out = null;
		mNeonEnc.AvcEncClose();
		isSendThread = false;
	}

	/**
	 * Applies only when iNetType is 1: strength below 10 gives 1000 ms, below 20 gives 500 ms,
	 * otherwise 333 ms. This can replace the constructor's minimum.
	 */
	public void setVideo_time(int GsmSignalStrength) {
		if (this.iNetType == 1) {
			if (GsmSignalStrength < 10) {
				Video_time = 1000;
			} else if (GsmSignalStrength < 20) {
				Video_time = 500;
			} else {
				Video_time = 333;
			}
		}
	}

	/**
	 * 缩放图片
	 * 
	 * @param data
	 */
	private void Scale(byte[] data) {
		// A 96-pixel-high target uses the combined YuvCodec routine with the raw angle value.
		// Other sizes use scale.yuv420Scale with the angle multiplied by 90 degrees.
		if (height == 96) {
			if (Camera_Status) {// 如果是前置摄像头
				yuvCodec.popo_yuv_image_160_96(rgb, yuv420, data, PreviewWidth,
						PreviewHeight, width, height,
						i366System.getAngle_Front(),
						i366System.getVideo_Format(), 0);
			} else {// 如果是后置摄像头
				yuvCodec.popo_yuv_image_160_96(rgb, yuv420, data, PreviewWidth,
						PreviewHeight, width, height,
						i366System.getAngle_After(),
						i366System.getVideo_Format(), 0);
			}
		} else {

			if (Camera_Status) {// 如果是前置摄像头
				int dst_w, dst_h;
				// For angle values 1 and 3 (90 and 270 degrees) the destination width and height
				// are swapped.
				if (i366System.getAngle_Front() == 1
						|| i366System.getAngle_Front() == 3) {
					dst_w = height;
					dst_h = width;
				} else {
					dst_w = width;
					dst_h = height;
				}

				// The front camera passes 1 as the ninth argument and the rear camera passes 0;
				// the last argument is 1 for both.
				scale.yuv420Scale(data, yuv420, PreviewWidth, PreviewHeight,
						dst_w, dst_h, i366System.getVideo_Format(),
						i366System.getAngle_Front() * 90, 1, 1);
			} else {
				// 如果是后置摄像头
				int dst_w, dst_h;
				if (i366System.getAngle_After() == 1
						|| i366System.getAngle_After() == 3) {
					dst_w = height;
					dst_h = width;
				} else {
					dst_w = width;
					dst_h = height;
				}
				scale.yuv420Scale(data, yuv420, PreviewWidth, PreviewHeight,
						dst_w, dst_h, i366System.getVideo_Format(),
						i366System.getAngle_After() * 90, 0, 1);
			}
		}
	}

	/*
	 * 显示图片
	 */
	private void setImage(final int[] data) {
		if (handler != null && imageView != null) {
			// While paused, the preview goes to resume_image, if one is set, instead of the main
			// view.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (width > 0 && height > 0) {
						try {
							Bitmap bit = Bitmap.createBitmap(data, width,
									height, Bitmap.Config.ARGB_8888);
							if (bit != null) {
								if (!isResume) {
									imageView.setImageBitmap(bit);
								} else {
									if (resume_image != null) {
										resume_image.setImageBitmap(bit);
									}
								}
							}
						} catch (OutOfMemoryError e) {
						}
					}
				}
			});
		}
	}

	/**
	 * 发送I帧
	 */
	public void setsendList() {
		// Only with I-frame detection on. addFirst puts the notice ahead of queued frame data; its
		// Package_id stays at 0.
		if (i366data.getInvite_Data().getbIFrameDetect() == 1) {
			SendHalp halp = new SendHalp();
			halp.sendI = true;
			synchronized (sendList) { sendList.addFirst(halp); }
		}
	}

	/**
	 * The next frame encoded after the interval will be requested as a key frame.
	 */
	public void setEncEncode_I() {
		this.EncEncode_I = true;
	}

	/**
	 * One queued send: index is the chunk number, and sizeoff marks the chunk position (1 whole, 4
	 * first, 5 middle, 6 last). sendI marks an I-frame notice that carries no data.
	 */
	class SendHalp {
		int Package_id;
		byte[] data;
		int index;
		int sizeoff;
		boolean isI;
		boolean sendI;
	}

	class SendThread extends Thread {// 发送Video数据线程

		@Override
		public void run() {
			super.run();
			SendHalp halp;
			ST_V_C_INTER_USER_DATA UserRequest ;
			while (isSendThread) {
				try {
					if (sendList.size() > 0) {
						try {
							// remove is done under the same lock the producers use; an empty list
							// throws NoSuchElementException, which is handled by sleeping.
							synchronized (sendList) { halp = sendList.remove(); }
							if (halp.sendI) {
								UserRequest = i366data.getPackage().video_sendI(
										halp.Package_id,
										i366data.getInvite_Data().getiUserID(),
										i366data.getInvite_Data()
												.getiServerID());
								i366data.getUdpSocketManager()
										.sendByVideoTransport(UserRequest);
							} else {
								if (halp.isI
										&& i366data.getInvite_Data()
												.getbIFrameDetect() == 1) {
									UserRequest = i366data.getPackage().video_i(
											halp.Package_id,
											i366data.getInvite_Data()
													.getiUserID(), i366data
													.getInvite_Data()
													.getiServerID());
									i366data.getUdpSocketManager()
											.sendByVideoTransport(UserRequest);
									// The 30 ms pauses after each UDP send space packets out, so a
									// three-chunk I-frame takes at least 120 ms to send.
									Thread.sleep(30);
								}
								UserRequest = i366data.getPackage().videoData(
										halp.data, width, height,
										halp.Package_id, halp.index,
										halp.sizeoff,
										i366data.getInvite_Data().getiUserID(),
										i366data.getInvite_Data()
												.getiServerID());
								i366data.getUdpSocketManager()
										.sendByVideoTransport(UserRequest);
								Thread.sleep(30);
							}
						} catch (NoSuchElementException e) {
							Thread.sleep(Video_time);
						}
					} else {
						Thread.sleep(Video_time);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
