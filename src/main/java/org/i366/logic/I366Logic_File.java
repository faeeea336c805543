/*
 * Storage, SIM, audio and file helpers that keep no state between calls. Both free-space checks
 * ask StatFs about external storage, convert the available bytes to whole megabytes and compare
 * them with a threshold. getVoiceTime opens the path with MediaPlayer to read the audio length.
 * getFileBytes and copyFolder stream one file through a fixed-size buffer and handle IOException
 * by printing the stack trace instead of throwing.
 */
package org.i366.logic;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 和文件处理 相关的 逻辑类 例如 读取
 */
public class I366Logic_File {

	/**
	 * 判断SD卡是否可用剩余空间已满（不足10M）
	 * 
	 * @return false 未满 true 已满
	 */
	public boolean judgeSDCardSizeIsFull() {
		boolean isFull = false;
		final int size = 10;
		File sdFile = android.os.Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdFile.getPath());
		long pBlockSize = sf.getBlockSize(); // 每块的字节数
		long nAvailableBlocks = sf.getAvailableBlocks(); // 可用的块数
		// Available blocks times block size, divided to whole megabytes with truncation: 2,500
		// blocks of 4,096 bytes is 10,240,000 bytes, which gives 9 MB and counts as full, being
		// under 10.
		long nFreeSDCardSize = (nAvailableBlocks * pBlockSize / 1024) / 1024;
		if (nFreeSDCardSize < size) {
			isFull = true;
		}
		return isFull;
	}
	/**
	 * 判断SD卡是否可用剩余空间已满
	 * @param size 剩余空间（M）
	 * @return false 未满 true 已满
	 */
	public boolean judgeSDCardSizeIsFull(int size){
		// Same computation with the threshold in megabytes supplied by the caller; since free
		// space is never negative, a size of 0 never reports full.
		boolean isFull = false;

		File sdFile = android.os.Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdFile.getPath());
		long pBlockSize = sf.getBlockSize(); 							// 每块的字节数
		long nAvailableBlocks = sf.getAvailableBlocks(); 				// 可用的块数
		long nFreeSDCardSize = (nAvailableBlocks * pBlockSize / 1024) / 1024;

		if (nFreeSDCardSize < size) {
			isFull = true;
		}

		return 	isFull;
	}

	/**
	 * 判断设备是否含有SD卡
	 * @return true 有 false 没有
	 */
	public boolean ifHasSDCard() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/**
	 * 获取sim卡状态
	 * @param mContext
	 * @return 状态值 0 正常 1 未知  2 没卡
	 */
	public int getSimCardState(Context mContext){
		int STATE = 0;
		TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the ready state maps to 0 and only the absent state to 2; unknown and every other
		// state, such as locked, map to 1.
		switch (manager.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			STATE = 0;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			STATE = 2;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			STATE = 1;
			break;
		default:
			STATE = 1;
			break;
		}

		return STATE;
	}

	/**
	 * 获取语音时长（秒）
	 * @param mContext
	 * @param path
	 */
	@SuppressWarnings("deprecation")
	public int getVoiceTime(Context mContext,String path){
		int voiceTime = 0;
		if (!TextUtils.isEmpty(path)) {
			Uri uri = Uri.parse(path);
			MediaPlayer mediaPlayer = MediaPlayer.create(mContext.getApplicationContext(), uri);
			if(mediaPlayer!=null){//当语音被删除时  播放组件 返回null
				try {
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {
				} catch (IOException e) {
				}
				// 获取语音持续时间
				voiceTime = mediaPlayer.getDuration()/1000 + 1;
				mediaPlayer.release();
			}
		}
		return voiceTime;
	}

	/**
	 * 将文件转成字节数组
	 * @param filePath
	 * @return 读取失败时返回null
	 */
	public byte[] getFileBytes(String filePath){
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			try {
				byte[] b = new byte[1000];
				int n;
				// Reads in 1000-byte chunks until read returns -1; the input is closed in finally,
				// and a FileNotFoundException or IOException leaves the result null.
				while ((n = fis.read(b)) != -1){
					bos.write(b, 0, n);
				}
			} finally {
				fis.close();
			}
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}	


	/**
	 * 复制文件内容
	 * @param oldPath  String 原文件路径
	 * @param newPath  String 复制后路径
	 */
	public void copyFolder(String oldPath, String newPath) {
		File file = new File(oldPath);
		try {
			// A missing source does nothing; the destination is created when absent and then
			// overwritten from the start. Only one file is copied, and the nested finally blocks
			// close the input even if the output fails.
			if (file.exists()) {
				File newf = new File(newPath);
				if (!newf.exists()) {
					newf.createNewFile();
				}
				// 新建文件输入流并对它进行缓存
				BufferedInputStream inBuff = new BufferedInputStream(new FileInputStream(
						file));
				try {
					// 新建文件输出流并对它进行缓存
					BufferedOutputStream outBuff = new BufferedOutputStream(new FileOutputStream(
							newf));
					try {
						// 缓冲数组
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = inBuff.read(b)) != -1) {
							outBuff.write(b, 0, len);
						}
						// 刷新此缓冲的输出流
						outBuff.flush();
					} finally {
						// 关闭流
						outBuff.close();
					}
				} finally {
					inBuff.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
