/*
 * Fills an album item with the detail info received for a photo, and saves a picture to the device
 * after checking storage. setPhotoInfo writes upload time, description, good and bad counts,
 * source platform and view count into the item found by photo id, then asks the detail screen to
 * redraw.
 */
package com.i366.com.lookpic.friendalbum;

import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.lookpic.myalbum.I366AlbumDataItem;
import com.i366.com.lookpic.myalbum.I366AlbumPhotoData;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.pack.Picture;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_File;

public class I366Friends_Album_Detail_Logic {
	private I366Friends_Album_Detail i366Friends_Album_Detail;
	private I366AlbumPhotoData i366AlbumPhotoData;
	private I366Logic_File i366LogicFile;
	private I366_Data i366Data;
	
	public I366Friends_Album_Detail_Logic(I366Friends_Album_Detail i366Friends_Album_Detail,
			Handler mHandler,I366AlbumPhotoData i366AlbumPhotoData) {
		this.i366Friends_Album_Detail=i366Friends_Album_Detail;
		this.i366AlbumPhotoData=i366AlbumPhotoData;
		i366Data=(I366_Data)i366Friends_Album_Detail.getApplication();
		i366LogicFile=new I366Logic_File();
		
	}
	
	void setPhotoInfo(I366_Album_DetailInfo info) {
		I366AlbumDataItem albumData=i366AlbumPhotoData.getPhotoDataMap(info.getiPhotoId());
		int month=info.getMonth();
		int day=info.getDay();
		int hour=info.getHour();
		int Minte=info.getMinute();
		// Builds year/MM/dd HH:mm, padding one-digit fields with a zero: month 3 gives "03" and
		// minute 45 stays "45"; the year is not padded.
		String uploadTime=info.getYear()+"/"
				+(month<10?"0"+month:""+month)+"/"+(day<10?"0"+day:""+day)+" "
				+(hour<10?"0"+hour:""+hour)+":"+(Minte<10?"0"+Minte:""+Minte);
		albumData.setUploadTime(uploadTime);
		// A null or empty comment becomes an empty description; any other comment is trimmed.
		if (!TextUtils.isEmpty(info.getStr_comment())) {
			albumData.setPhotoDesc(info.getStr_comment().trim());	
		}else {
			albumData.setPhotoDesc("");
		}
		albumData.setDingNum(info.getGoodNum());
		albumData.setCaiNum(info.getBadNum());
		// Platform code 3 is shown as Symbian, 4 as Android, and any other value as iPhone.
		String photoFrom=i366Friends_Album_Detail.getString(R.string.i366picture_detail_from,
				info.getUploadPlat()==3?"Symbian":(info.getUploadPlat()==4?"Android":"iPhone"));
		albumData.setPhotoFrom(photoFrom);
		albumData.setBeViewedNum(info.getViewTimes());
		// Called last so the gallery redraws with every field already set.
		i366Friends_Album_Detail.notifyDataSetChanged();
	}
	void savePicToLocal(String PicName) {
		// Checks run in order: SD card present, then not full, then the save itself; each outcome
		// shows its own toast.
		if(i366LogicFile.ifHasSDCard()) {
			if(!i366LogicFile.judgeSDCardSizeIsFull()) {
				boolean isSaveOk=new Picture().savePicture(PicName);
				if(isSaveOk){i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_scucess);}
				else {i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_fail);}
			}else {
				i366Data.getI366_Toast().showToast(R.string.SDCardIsFull);
			}
		}else{
			i366Data.getI366_Toast().showToast(R.string.noSDCard);
		}
	}
}
