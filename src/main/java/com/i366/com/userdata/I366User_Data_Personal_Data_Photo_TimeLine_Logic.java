/*
 * Drives the photo timeline screen. It queues photo-wall requests over TCP, rebuilds the manager's
 * list when a reply for the current user arrives, and sends taps either to the upload menu or to
 * the album detail screen. Gallery and camera results are turned into a file path and passed to
 * the menu's crop step.
 */
package com.i366.com.userdata;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.i366.com.R;
import com.i366.com.lookpic.myalbum.I366My_Album_Detail;
import com.i366.ui.prompts.I366Selected_Pic_Menu;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;

import org.i366.data.I366_Data;

public class I366User_Data_Personal_Data_Photo_TimeLine_Logic {
	
	private I366User_Data_Personal_Data_Photo_TimeLine data_TimeLine;
	
	private I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager data_Manager;
	
	private I366_Data i366Data;

	private I366Selected_Pic_Menu i366PhotoAvtarDialog;

	/**
	 * Number of photos asked for per request; a reply with fewer than this hides the footer, which
	 * marks the end of the list.
	 */
	private final int getPhoneNumMax = 10;
	
	public I366User_Data_Personal_Data_Photo_TimeLine_Logic(I366User_Data_Personal_Data_Photo_TimeLine data,
			I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager manager) {
		
		this.data_TimeLine = data;
		
		this.data_Manager = manager;
		
		i366Data = (I366_Data) data.getApplication();
		
		i366PhotoAvtarDialog = new I366Selected_Pic_Menu(data, false);
	}
	protected void getMyPhotoData() {
		
		// The current list size goes as the second request argument and the page size as the
		// third.
		OUT_REQUEST_DATA out = i366Data.getPackage()
				.getPhotoWall(i366Data.myData.getiUserID(),
						data_Manager.getInfoListSize(),
						getPhoneNumMax); // 照片列表的请求
		i366Data.getTcpManager().addDataItem(out);// 把请求加入到发送缓存区域
	}
	protected void setPhotoData(ST_V_C_GetPhotoWallInfo obj) {
		
		data_TimeLine.onRefreshComplete();
		// Replies for other users are ignored. For the current user, the list is rebuilt from
		// scratch: -1 at index 0 as the header placeholder, then the application's whole info
		// list.
		if (obj.getUser_id() == i366Data.myData.getiUserID()) {
			
			data_Manager.clearInfoList();
			
			data_Manager.addInfoListItem(-1);
					
			data_Manager.addAllInfoList(i366Data.getInfoList());
			
			data_TimeLine.notifyPhotoSetChanged();
			// For example, 7 returned is below 10, so the footer is cancelled; 10 returned shows
			// the footer so more can be loaded.
			if (obj.getGet_num() < getPhoneNumMax) {
				data_TimeLine.onCancelFooterView();
			} else {
				data_TimeLine.onShowFooterView();
			}
		}
	}
	protected void checkPhoto(int position) {
		
		// Position 0 is the header row; other rows map to position-1 because of the placeholder
		// entry.
		if (position == 0) {
			upLoadPic();
		} else {
			Intent intent = new Intent(data_TimeLine,I366My_Album_Detail.class);
			intent.putExtra("position",position-1);
			data_TimeLine.startActivity(intent);
		}
	}

	private void upLoadPic() {
		
		// Uploading is offered only while the user has fewer than 100 photos; otherwise a limit
		// toast is shown.
		if (i366Data.myData.getPhotonum() < 100) {
			
			i366PhotoAvtarDialog.showSelectedPicMenu();
		} else {
			
			i366Data.getI366_Toast().showToast(R.string.i366user_data_persnal_data_photo_data_timeline_humlimit);
		}
	}
	
	/**
	 * Falls back to the server time as the file name when the menu has none. Code 20001 resolves a
	 * picked Uri to a path, code 20002 uses the photo already saved in the temp folder, and both
	 * request a 640x640 crop.
	 */
	protected void takeAvatar(int requestCode, Intent data) {
		String str_PictureName = i366PhotoAvtarDialog.getFileNameOfTakePhoto();
		if (str_PictureName.length() == 0)
			str_PictureName = i366Data.getServerTime() + "";
		switch (requestCode) {
		case 20001:
			if (data != null) {
				String img_path = "";
				Uri uri = data.getData();
				String uriStr = uri.toString();
				// If the Uri string contains "sdcard", the Uri's own path is used. Otherwise it
				// is resolved through the MediaStore DATA column. With a null cursor the path
				// stays empty.
				int index = uriStr.indexOf("sdcard");
				if (index != -1) {
					img_path = uri.getPath();
				} else {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = data_TimeLine.getContentResolver()
							.query(uri, proj, null, null, null);
					if (cursor != null) {
						int actual_image_column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							img_path = cursor
									.getString(actual_image_column_index);
						}
						cursor.close();
					}
				}
				String img_pathSave = i366Data.getTempFileFolder()	+ str_PictureName;
				i366PhotoAvtarDialog.startPhotoZoom(img_path, img_pathSave,
						640, 640, 1);
			}
			break;
		case 20002:
			String img_path2 = i366Data.getTempFileFolder()	+ str_PictureName;
			i366PhotoAvtarDialog.startPhotoZoom(img_path2, img_path2, 640,
					640, 1);
			break;
		}
	}
	protected void addPhoto() {
		
		// One is subtracted for the placeholder. The list is rebuilt only when the photo counts
		// differ, so a change that keeps the count equal is not picked up here.
		if ((data_Manager.getInfoListSize() - 1) != i366Data.getInfoList()
				.size()) {

			data_Manager.clearInfoList();

			data_Manager.addInfoListItem(-1);

			data_Manager.addAllInfoList(i366Data.getInfoList());

			data_TimeLine.notifyPhotoSetChanged();
		}
	}
}
