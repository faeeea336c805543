/*
 * Handles the network and navigation side of a friend's photo timeline. getUserPhotoData queues a
 * paged photo-wall request of 10 per page for one user. setPhotoData handles the reply: it merges
 * the photos into the shared data manager, marks where timeline groups start and end, toggles the
 * load-more footer and refreshes the list. checkPhoto copies the current list into a serializable
 * bundle and opens the album detail screen at the tapped position.
 */
package com.i366.com.userdata;

import android.content.Intent;
import android.os.Bundle;

import com.i366.com.lookpic.friendalbum.I366Friends_Album_Detail;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class I366User_Data_Friend_Data_Photo_TimeLine_Logic {
	private final int pageSize = 10;
	private I366User_Data_Friend_Data_Photo_TimeLine data_Photo_TimeLine;
	private I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager data_Manager;
	private I366Logic i366Logic;
	private I366_Data i366Data;
	private int userId;
	
	public I366User_Data_Friend_Data_Photo_TimeLine_Logic(I366User_Data_Friend_Data_Photo_TimeLine data_Photo_TimeLine, I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager data_Manager, int userId) {
		super();
		this.data_Photo_TimeLine = data_Photo_TimeLine;
		this.data_Manager = data_Manager;
		this.userId = userId;
		i366Logic = new I366Logic(data_Photo_TimeLine);
		i366Data  = (I366_Data) data_Photo_TimeLine.getApplication();
	}
	
	void getUserPhotoData(int startPage) {
		// The request is built by the application's packer and queued on its TCP manager, so the
		// reply arrives later through setPhotoData.
		OUT_REQUEST_DATA out = i366Data.getPackage().getPhotoWall(userId, startPage, pageSize);
		i366Data.getTcpManager().addDataItem(out);
	}
	
	void checkPhoto(int position) {
		// All three arrays follow infoList order, so an index into one array matches the same
		// photo in the others and in the list rows.
		int[] photoIds = new int[data_Manager.getInfoListSize()];
		String[] photoNames   = new String[data_Manager.getInfoListSize()];
		String[] previewNames = new String[data_Manager.getInfoListSize()];
		for (int i = 0; i < photoIds.length; i++) {
			photoIds[i]     = data_Manager.getInfoListItem(i);
			photoNames[i]   = data_Manager.getInfoMapItem(photoIds[i]).getStr_photoName();
			previewNames[i] = data_Manager.getInfoMapItem(photoIds[i]).getStr_previewName();
		}
		
		Photo_TimeLine_Data data = new Photo_TimeLine_Data();
		data.setUserId(userId);
		data.setPosition(position);
		data.setPhotoIds(photoIds);
		data.setPhotoNames(photoNames);
		data.setPreviewNames(previewNames);
		
		Bundle b = new Bundle();
		b.putSerializable("Photo_TimeLine_Data", data);
		Intent intent = new Intent(data_Photo_TimeLine,I366Friends_Album_Detail.class);
		intent.putExtras(b);
		data_Photo_TimeLine.startActivity(intent);
	}
	
	/**
	 * The refresh indicator is stopped even when addPhoto drops the reply. A page shorter than
	 * pageSize hides the footer, because no more pages are expected. For example, 10 results keep
	 * the footer shown and 7 cancel it.
	 */
	void setPhotoData(ST_V_C_GetPhotoWallInfo obj) {
		data_Photo_TimeLine.onRefreshComplete();
		addPhoto(obj);
		if (obj.getGet_num() < pageSize) {
			data_Photo_TimeLine.onCancelFooterView();
		} else {
			data_Photo_TimeLine.onShowFooterView();
		}
		data_Photo_TimeLine.notifyPhotoSetChanged();
	}
	
	private void addPhoto(ST_V_C_GetPhotoWallInfo obj) {
		// Replies with a non-zero status, or for a user other than this screen's, change nothing.
		if (obj.getStatus() != 0 || obj.getUser_id() != userId) return;
		// A start number of 0 marks a first page or reload, so the order list is rebuilt. Map
		// entries remain and are reused for ids that come back.
		if (obj.getStart_num() == 0) {
			data_Manager.clearInfoList();
		}
		for (int i = 0; i < obj.getGet_num(); i++) {
			I366_Album_DetailInfo item = data_Manager.getInfoMapItem(obj.getPhoto_id()[i]);
			item.setStr_photoName(obj.getPhoto_name()[i].trim());
			item.setStr_previewName(obj.getPreview_photo_name()[i].trim());
			item.setUpload_time(obj.getUpload_time()[i]);
			item.setiPhotoId(obj.getPhoto_id()[i]);
			item.setStr_comment(obj.getPhoto_comment()[i].trim());
			int size = data_Manager.getInfoListSize();
			// The first photo in the list always starts a group. Otherwise addTimeLine compares
			// the new upload time with that of the current last photo to decide whether a new
			// group starts.
			boolean b = size == 0 ? true : i366Logic.addTimeLine(obj.getUpload_time()[i], data_Manager.getInfoMapItem(data_Manager.getInfoListItem(size - 1)).getUpload_time());
			item.setStartTimeLine(b);
			item.setEndTimeLine(false);
			if (b) {
				if (size > 0) {
					// When a new group starts, the photo before it is flagged as the end of its
					// group. The new photo stays unflagged until a later photo starts the next
					// group.
					data_Manager.getInfoMapItem(data_Manager.getInfoListItem(size - 1)).setEndTimeLine(true);
				}
			}
			data_Manager.putInfoMapItem(obj.getPhoto_id()[i], item);
			data_Manager.addInfoListItem(obj.getPhoto_id()[i]);
		}
	}
	
}
