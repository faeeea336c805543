/*
 * Collects the pieces of one received frame, keyed by piece index, and tracks whether the frame is
 * complete. It reads byte 3 as the packet type and byte 9 as the piece index. getCombination reads
 * a big-endian length at bytes 12-13, subtracts 2, and copies that many bytes from offset 12 of
 * each piece, in index order.
 */
package com.i366.media;

import java.util.LinkedHashMap;

public class Video_Frame {

	private final int Video_General;
	private final int Video_First;
	private final int Video_Create;
	private final int Video_Combination_Tail;

	private final int Video_Top;
	private LinkedHashMap<Integer, byte[]> FrameMap;
	private boolean isFrame;
	private boolean isI;

	public Video_Frame() {
		Video_General = 1;
		Video_First = 2;
		Video_Create = 3;
		Video_Combination_Tail = 6;

		Video_Top = 12;

		FrameMap = new LinkedHashMap<Integer, byte[]>(10, 10);
		isFrame = false;
		isI = false;
	}

	/**
	 * 设置当前帧是否为I帧
	 * 
	 * @param isI
	 */
	public void setI(boolean isI) {
		this.isI = isI;
	}

	/**
	 * 判断当前帧是否为I帧
	 * 
	 * @return
	 */
	public boolean isI() {
		return isI;
	}

	public void addFrameList(int index, byte[] data) {
		FrameMap.put(index, data);
		setFrame(data[3]);
	}

	/**
	 * 判断是否为一个完整帧
	 * 
	 * @param iType
	 */
	private void setFrame(int iType) {
		// Types 1, 2 and 3 complete the frame with one packet. Otherwise the frame is complete
		// when key size-1 holds a type-6 tail whose byte 9 equals size-1; for example, pieces 0, 1
		// and 2 with piece 2 as the tail.
		switch (iType) {
		case 1:
		case 2:
		case 3:
			isFrame = true;
			break;
		default:
			int size = FrameMap.size();
			byte[] temp = FrameMap.get(size - 1);
			if (temp != null && temp[3] == Video_Combination_Tail
					&& temp[9] == (size - 1)) {
				isFrame = true;
			}
			break;
		}
	}

	/**
	 * 判断是否为一个完整帧
	 */
	public boolean isFrame() {
		return isFrame;
	}

	/**
	 * 当前帧已收到的数据总字节数,用来确定组合缓冲区大小
	 */
	public int getDataSize() {
		int size = 0;
		for (byte[] temp : FrameMap.values()) {
			size += temp.length;
		}
		return size;
	}

	/**
	 * 获取当前视频帧
	 * 
	 * @return 如果为0,则代表视频有缺失,
	 */
	public int getCombination(byte[] data_combination) {
		byte[] temp;
		int size_j = 0;
		int size_i = 0, list_size = FrameMap.size();
		// Any missing key, mismatched byte 9 or too-short piece makes the result 0. For example,
		// length fields 502 and 302 yield 500 + 300 = 800 bytes.
		for (int i = 0; i < list_size; i++) {
			temp = FrameMap.get(i);
			if (temp != null) {
				try {
					if (temp[9] == i) {// 如果是完整帧
						// 数据段大小(去掉index)
						size_i = u16tou32(temp[Video_Top], temp[Video_Top + 1]) - 2;
						System.arraycopy(temp, 12, data_combination, size_j,
								size_i);
						size_j += size_i;
					} else {
						size_j = 0;
						break;
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					size_j = 0;
					break;
				}
			} else {
				size_j = 0;
				break;
			}
		}
		return size_j;
	}

	private int u16tou32(byte a, byte b) {
		return ((a & 0xFF) << 8) + (b & 0xFF);
	}
}
