/*
 * Holds the user lists for the casual-look screen. UserAll keeps ids without duplicates. UserShow
 * keeps a second such id list plus a per-id record map that is filled lazily. The outer class also
 * owns a bitmap cache, a download helper and a position index. getUsrInfo copies each entry of a
 * user-info reply into the UserShow reached through the passed I366_Data, creating a record the
 * first time an id appears. clear empties both lists and the map, then recycles and drops the
 * cached bitmaps.
 */
package com.i366.com.casual_look;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;

public class I366Casual_look_Data {
	public UserAll userAll = new UserAll();
	public UserShow userShow = new UserShow();
	public class UserAll {
		/**
		 * Insertion order is kept and duplicates are rejected on add, so index i is the i-th
		 * distinct id added; the duplicate check is a linear scan.
		 */
		private ArrayList<Integer> idList = new ArrayList<Integer>(10);

		private UserAll() {
		}

		public void addIdInToList(Integer addId) {
			if (!idList.contains(addId)) {
				idList.add(addId);
			}
		}

		public int getUserNum() {
			return idList.size();
		}
		
		public int getUserIdByIdx(int index)
		{
			int id = -1;
			// Any out-of-range index yields -1, e.g. index 3 on a three-id list, so callers must
			// check for it.
			if (index >= 0 && index < getUserNum()) {
				id = idList.get(index);
			}
			return id;
		}
		
		public void clear() {
			idList.clear();
		}
	}
	public class UserShow {
		private ArrayList<Integer> idList = new ArrayList<Integer>(10);
		private LinkedHashMap<Integer, Casual_Look_UserData> dataMap = new LinkedHashMap<Integer, Casual_Look_UserData>(
				10, 1.f);

		private UserShow() {
		}

		public void addIdInToList(Integer addId) {
			if (!idList.contains(addId)) {
				idList.add(addId);
			}
		}

		public int getUserNum() {
			return idList.size();
		}
		
		public int getUserIdByIdx(int index) {
			int id = -1;
			if (index >= 0 && index < getUserNum()) {
				id = idList.get(index);
			}
			return id;
		}

		/**
		 * An empty record is created and stored the first time an id is asked for, so this never
		 * returns null and later calls for that id get the same object.
		 */
		public Casual_Look_UserData getUserData(int id) {
			if (!dataMap.containsKey(id)) {
				Casual_Look_UserData userData = new Casual_Look_UserData();
				dataMap.put(id, userData);
			}
			return dataMap.get(id);
		}

		public void clearIdList() {
			idList.clear();
		}

		public void clearData() {
			dataMap.clear();
		}
	}

	// 可用来管理所有已下载图片及文件
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			5, 1.f);
	private I366FileDownload i366FileDownload = new I366FileDownload();

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	
	// 位置序号
	private int getUserIdx = 0;
	public int getGetUserIdx() {
		return getUserIdx;
	}

	public void setGetUserIdx(int getUserIdx) {
		this.getUserIdx = getUserIdx;
	}


	/**
	 * Lists and records are dropped before recycle frees the bitmaps.
	 */
	public void clear() {
		userAll.clear();
		userShow.clearData();
		userShow.clearIdList();

		recycle();
	}

	/**
	 * Bitmaps whose SoftReference was already cleared are skipped. If iteration throws
	 * ConcurrentModificationException it is swallowed, and imageCache.clear is then not reached.
	 */
	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {

				String picName = it.next();

				if (imageCache.containsKey(picName)) {
					SoftReference<Bitmap> bitmap = imageCache.get(picName);

					Bitmap bmp = bitmap != null ? bitmap.get() : null;
					if (bmp != null) {
						bmp.recycle();
					}
				}
			}

			imageCache.clear();
		} catch (ConcurrentModificationException e) {
		}
	}

	// * 功能：更新用户信息列表
	public void getUsrInfo(ST_V_C_ResUserInfoList data,
			I366_Data i366Data) {
		String ArrMood[] = data.getArrMood();
		String ArrPicName[] = data.getArrPicName();
		String ArrName[] = data.getArrName();
		// All the reply's arrays are read in parallel by i, so each must hold at least getiUsNum
		// entries.
		for (int i = 0; i < data.getiUsNum(); i++) {

			Casual_Look_UserData usrInfo = i366Data
					.getI366Casual_look_Data().userShow.getUserData(data.getUsid()[i]);

			usrInfo.setiSex(data.getiSex()[i]);
			usrInfo.setiLv(data.getiLv()[i]);
			usrInfo.setiAge(data.getiAge()[i]);
			// For the signed-in user's own id, the picture name comes from myData rather than from
			// the reply.
			if (data.getUsid()[i] != i366Data.myData.getiUserID()) {
				usrInfo.setStr_PicName(ArrPicName[i].trim());
			} else {
				usrInfo.setStr_PicName(i366Data.myData.getStr_PicName());
			}
			usrInfo.setStr_NickName(ArrName[i].trim());
			usrInfo.setStr_Mood(ArrMood[i].trim());
			usrInfo.setiVistime(data.getUplbstime()[i]);
			// The integral, vip and micro-blog flags are reset on each pass, then set from the reply.
			usrInfo.setIntegral_Flag(0);
			usrInfo.setVip_green(false);
			usrInfo.setVip_blue(false);
			usrInfo.setVip_red(false);
			usrInfo.setMb_Tencent(false);
			usrInfo.setMb_Sina(false);
			// Code 1 sets the integral flag and codes 2 to 4 set green, blue and red; other codes
			// are ignored. For example, types {1,3} give Integral_Flag 1 and blue true, with green
			// and red left false by the resets above.
			for (int j = 0; j < data.getVipTypesLen()[i]; j++) {
				int type = data.getArrVipTypes()[i][j];
				switch (type) {
				case 1:
					usrInfo.setIntegral_Flag(1);
					break;
				case 2:
					usrInfo.setVip_green(true);
					break;
				case 3:
					usrInfo.setVip_blue(true);
					break;
				case 4:
					usrInfo.setVip_red(true);
					break;
				}
			}
			// Code 2 marks Tencent and code 1 marks Sina; any other code leaves both as reset.
			for (int j = 0; j < data.getMbTypesLen()[i]; j++) {
				if (data.getArrMBTypes()[i][j] == 2) {
					usrInfo.setMb_Tencent(true);
				} else if (data.getArrMBTypes()[i][j] == 1) {
					usrInfo.setMb_Sina(true);
				}
			}
		}
	}

}
