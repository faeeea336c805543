/*
 * Buffers received video packets as Video_Frame objects keyed by a 16-bit sequence number. Key -2
 * holds the type-3 creation packet and key -1 holds the type-2 first packet. The reader calls
 * getCompletoFrame with the index it expects. It gets back the next index after a frame is handed
 * out or skipped, or -3 to wait and retry. Video_index remembers the last consumed index so that
 * stale packets are dropped in push.
 */
package com.i366.media;

import java.util.LinkedHashMap;

public class Video_Manager {

	/**
	 * 创建视频失败
	 */
	public static final int Video_Create_Failure = -3;
	/**
	 * 创建视频Key
	 */
	public static final int Video_Create_Key = -2;
	private final int Video_First;
	private final int Video_Create;
	private final int Video_First_Key;
	private LinkedHashMap<Integer, Video_Frame> videoMap;
	// I帧下标,用来确定帧是否为I帧
	private int I_index, Video_index;

	public Video_Manager() {
		videoMap = new LinkedHashMap<Integer, Video_Frame>(1);
		Video_First = 2;
		Video_Create = 3;
		Video_First_Key = -1;
	}

	/**
	 * 放入一帧数据
	 * 
	 * @param data
	 */
	public void push(byte[] data) {
		Video_Frame videoFrame;
		if (data == null || data.length < 4) {
			return;
		}
		switch (data[3]) {
		case 2:
			videoFrame = new Video_Frame();
			videoFrame.addFrameList(0, data);
			videoMap.put(Video_First_Key, videoFrame);
			break;
		case 3:
			videoFrame = new Video_Frame();
			videoFrame.addFrameList(0, data);
			videoMap.put(Video_Create_Key, videoFrame);
			break;
		default:
			// Sequenced packets need bytes up to index 9; bytes 7-8 carry the sequence number and
			// byte 9 the piece index.
			if (data.length < 10) {
				break;
			}
			int index = u16tou32(data[7], data[8]);
			// Drops packets up to 249 behind the last consumed index. With Video_index 100, index
			// 95 is dropped; with Video_index 300, index 5 is 295 behind and is accepted.
			if ((Video_index > index) && ((Video_index - index) < 250)) {
				break;
			} else {
				videoFrame = getVideoMap(index);
				videoFrame.addFrameList(data[9], data);
			}
			break;
		}
	}

	/**
	 * 设置I帧
	 * 
	 * @param data
	 */
	public void set_i(byte[] data) {
		// I_index comes from bytes 4-5 and marks the matching sequence number as an I-frame.
		if (data.length >= 6) {
			I_index = u16tou32(data[4], data[5]);
		}
	}

	/**
	 * 获取当前序号的VideoFrame
	 * 
	 * @param index
	 * @return
	 */
	private Video_Frame getVideoMap(int index) {
		Video_Frame videoFrame = videoMap.get(index);
		if (videoFrame == null) {
			videoFrame = new Video_Frame();
			videoFrame.setI(index == I_index);
			videoMap.put(index, videoFrame);
		}
		return videoFrame;
	}

	/**
	 * 检查当前帧,并且获取完整帧
	 * 
	 * @param package_index
	 *            当前帧的下标
	 * @return 返回视频下一帧的下标.
	 */
	public int getCompletoFrame(int package_index, Video_Data videoData) {
		int ret = Video_Create_Failure;
		Video_Frame videoFrame;
		videoFrame = videoMap.get(package_index);
		if (videoFrame != null && videoFrame.isFrame()) {
			// 如果是完整帧,则取出当前的帧
			byte[] data_combination = new byte[Math.max(10240, videoFrame.getDataSize())];
			int size = videoFrame.getCombination(data_combination);
			if (size != 0) {
				byte[] data = new byte[size];
				System.arraycopy(data_combination, 0, data, 0, size);
				// While the caller waits for an I-frame, a non-I frame is still consumed but
				// returns null data.
				if (videoData.isI() && !videoFrame.isI()) {
					videoData.setData(null);
				} else {
					videoData.setData(data);
				}
			}
			videoMap.remove(package_index);

			Video_index = package_index;
			// -1 is followed by 1, and every other index by index + 1, so -2 leads to -1.
			if (package_index == Video_First_Key) {
				ret = package_index + 2;
			} else {
				ret = package_index + 1;
			}
		} else if (!(package_index == Video_First_Key || package_index == Video_Create_Key)
				&& videoMap.size() > 3) {// 如果缓存的帧超过3个,且当前帧不完整,则越过此帧

			videoMap.remove(package_index);

			Video_index = package_index;
			ret = package_index + 1;
		}
		return ret;
	}

	private int u16tou32(byte a, byte b) {
		return ((a & 0xFF) << 8) + (b & 0xFF);
	}

	/**
	 * Clearing resets Video_index to 0 but leaves I_index unchanged.
	 */
	public void clear() {
		videoMap.clear();
		Video_index = 0;
	}

}
