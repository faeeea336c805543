/*
 * Turns photo detail info into the display fields of the matching album data item, and handles the
 * prompt and request for deleting a photo. addPhotoInfo writes the formatted upload time,
 * description, ding and cai counts, source text and view count into the item, then asks the
 * activity to refresh its list. deletePic builds a delete item from a stored info record and the
 * temporary folder, together with the picture server address and port. The prompt and dismiss
 * methods both use the single AddDialog created in the constructor.
 */
package com.i366.com.lookpic.myalbum;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.i366.com.R;
import com.i366.file.I366DeleteloadItem;
import com.i366.file.I366FileDeleteload;
import com.i366.file.I366LoadCallback;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.I366_Album_DetailInfo;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366My_Album_Detail_Logic {
	private I366My_Album_Detail i366My_Album_Detail;
	private I366AlbumPhotoData i366AlbumPhotoData;
	private I366_Data i366Data;
	private AddDialog addDialog;

	public I366My_Album_Detail_Logic(I366My_Album_Detail i366My_Album_Detail,
			Handler handler, I366AlbumPhotoData i366AlbumPhotoData) {
		this.i366My_Album_Detail = i366My_Album_Detail;
		this.i366AlbumPhotoData = i366AlbumPhotoData;
		i366Data = (I366_Data) i366My_Album_Detail.getApplication();
		addDialog = new AddDialog(i366My_Album_Detail);
	}

	/**
	 * 添加相片信息
	 * 
	 * @param info
	 */
	void addPhotoInfo(I366_Album_DetailInfo info) {
		I366AlbumDataItem data = i366AlbumPhotoData.getPhotoDataMap(info
				.getiPhotoId());
		int month = info.getMonth();
		int day = info.getDay();
		int hour = info.getHour();
		int minte = info.getMinute();
		// Month, day, hour and minute are zero-padded to two digits and the year is not, e.g.
		// month 3, day 7, hour 9, minute 5 give "Y/03/07 09:05" where Y is the year as given.
		String uploadTime = info.getYear() + "/"
				+ (month < 10 ? ("0" + month) : ("" + month)) + "/"
				+ (day < 10 ? ("0" + day) : ("" + day)) + " "
				+ (hour < 10 ? ("0" + hour) : ("" + hour)) + ":"
				+ (minte < 10 ? ("0" + minte) : ("" + minte));
		data.setUploadTime(uploadTime);
		// A null or empty comment falls back to a prompt string; a comment made only of spaces
		// passes this check and is stored as an empty string after trimming.
		if (!TextUtils.isEmpty(info.getStr_comment())) {
			data.setPhotoDesc(info.getStr_comment().trim());
		} else {
			data.setPhotoDesc(i366My_Album_Detail
					.getString(R.string.i366main_personal_say_something));
		}

		data.setDingNum(info.getGoodNum());
		data.setCaiNum(info.getBadNum());
		// upload platform: 3 = Symbian, 4 = Android, anything else = iPhone
		String photoFrom = i366My_Album_Detail.getString(
				R.string.i366picture_detail_from,
				(info.getUploadPlat() == 3 ? "Symbian" : (info
						.getUploadPlat() == 4 ? "Android"
						: "iPhone")));
		data.setPhotoFrom(photoFrom);
		data.setBeViewedNum(info.getViewTimes());
		// Without this refresh the gallery would keep showing the values it had before this
		// update.
		i366My_Album_Detail.notifyDataSetChanged();
	}

	/**
	 * 图片删除请求
	 */
	void deletePic(int PhotoId) {
		// The info record is used without a check, so the photo id must already have an entry in
		// the application's info map.
		I366_Album_DetailInfo info = i366Data.getInfoMap(PhotoId);
		I366FileDeleteload i366FileDeleteload = new I366FileDeleteload();
		// Both the preview path and the full photo path are the temporary folder joined with the
		// stored file names.
		i366FileDeleteload.AddItem(new I366DeleteloadItem(
				NetworkData.TcpPicAddress, NetworkData.TcpPicPort,
				i366Data.getTempFileFolder() + info.getStr_previewName(),
				i366Data.getTempFileFolder() + info.getStr_photoName(),
				(short) 52, new I366LoadCallback() {

					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnProgress(String filepath, String filename,
							float percentage) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
							boolean isSuccess) {

					}
				}));
	}

	/**
	 * 删除相片提示
	 * 
	 * @param onClickListener
	 */
	void deleteDilaog(View.OnClickListener onClickListener) {
		// Only the prompt text and the caller's listener are passed; the other arguments are zero.
		addDialog.showDialog_TwoButton_TwoText(
				0,
				R.string.i366my_picture_detail_delete_prompt,
				0,
				0,
				onClickListener);
	}

	void dismissDialog() {
		// Cancels the same dialog instance that deleteDilaog shows.
		addDialog.cancel();
	}
}
