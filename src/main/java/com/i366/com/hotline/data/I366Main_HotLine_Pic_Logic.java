/*
 * Routes taps and results from the hotline photo area. A tap on the empty slot starts an upload
 * through the I366Main_HotLine_UpLoad_Pic given to create, and a tap on a stored photo opens the
 * album viewer with the whole list. create must run before any other method, because each method
 * uses the fields it sets. After an upload, showPic moves the shared static upload_PhotoData into
 * the photo list. modifyAvatar copies avatar names returned by the viewer into the item data.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.lookpic.myhotlinealbum.I366My_HotLine_Album_Detail;

/**对服务热线的图片选择上传，查看..业务相关的一些逻辑*/
@SuppressWarnings("deprecation")
public class I366Main_HotLine_Pic_Logic {
	private Activity mActivity;
	/**服务热线条目数据*/
	private I366HotlineItemData i366HotlineItemData;
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
	private I366Main_HotLine_UpLoad_Pic upLoad_Pic;

	public void create(Activity activity, I366HotlineItemData i366HotlineItemData, I366Main_Hotline_Info_Data data, I366Main_HotLine_UpLoad_Pic upLoad_Pic){
		this.mActivity = activity;
		this.i366HotlineItemData = i366HotlineItemData;
		this. i366Main_Hotline_Info_Data = data;
		this.upLoad_Pic = upLoad_Pic;
	}
	
	public void upLoadAvatar(){
		upLoad_Pic.upLoadAvatar();
	}
	
	/**点击图片**/
	public void onItemClickPhoto(int pos){
		//最多图片张数
		int photoNum = 3;
		
		//图片张数
		int size = i366Main_Hotline_Info_Data.getListSize();
		// With at most 3 photos, the slot right after the last photo acts as the add button. With
		// 2 photos, pos 2 starts an upload and pos 0 or 1 opens the viewer; with 3 photos every
		// tap opens the viewer.
		if (size < photoNum && pos == size ) {
			upLoad_Pic.upLoadPic();
		}else{
			int[] isChance = new int[size];
			String[] photoNames = new String[size];
			String[] previewNames = new String[size];
			for(int i = 0; i < isChance.length; i++){
				I366Main_Hotline_Photo_Data photo_Data = i366Main_Hotline_Info_Data.getListItem(i);
				isChance[i] = i366Main_Hotline_Info_Data.getListItem(i).getPhoto_id();
				photoNames[i] = photo_Data.getPhoto();
				previewNames[i] = photo_Data.getPrew_photo();
			}
			
			Intent intent = new Intent(mActivity, I366My_HotLine_Album_Detail.class);
			intent.putExtra("UserId", i366HotlineItemData.getiUserID());//UserId
			intent.putExtra("position", pos);//点击位置
			intent.putExtra("list", isChance);//photoId - group
			intent.putExtra("photoNames", photoNames);//photo_name-group
			intent.putExtra("previewNames", previewNames);//prew_photo-group
			// The three arrays are parallel by index, so the viewer can map a position to its id,
			// full name and preview name; its result comes back under request code 1000.
			mActivity.startActivityForResult(intent, 1000);
		}
	}
	
	
	/**将选择或拍摄得到的图片交给上传逻辑处理*/
	public void getPicAndUpLoad(Intent data, int requestCode, boolean Apply) {
		upLoad_Pic.getPicAndUpLoad(data, requestCode, Apply);
	}
	
	
	/**修改后的头像（由相册查看界面，对头像进行修改，点击返回按钮后）*/
	public boolean modifyAvatar(Intent data){
		boolean isModified = false;
		String preAvatarName = data.getStringExtra("preAvatarName");// 小头像
		String AvatarName = data.getStringExtra("AvatarName");// 大头像;
		// Only the small avatar names are compared, trimmed. When they differ, the big name is
		// copied as well, and true tells the caller to refresh.
		if (!preAvatarName.trim().equals(i366HotlineItemData.getPicName().trim())) {
			i366HotlineItemData.setPicName(preAvatarName);
			i366HotlineItemData.setBig_head_pic(AvatarName);
			isModified = true;
		}
		return isModified;
	}
	
	/**图片上传成功后：将新图片显示*/
	public void showPic(){
		if (I366Main_HotLine_UpLoad_Pic.upload_PhotoData != null) {
		String prePhotoName = I366Main_HotLine_UpLoad_Pic.upload_PhotoData.getPrew_photo();
		String PhotoName = I366Main_HotLine_UpLoad_Pic.upload_PhotoData.getPhoto();
		int PhotoId = I366Main_HotLine_UpLoad_Pic.upload_PhotoData.getPhoto_id();
		if (!TextUtils.isEmpty(prePhotoName) && !TextUtils.isEmpty(PhotoName)) {
			// 实例化一个Photo_Data类 添加上传成功的新照片路径
			I366Main_Hotline_Photo_Data photo_Data = new I366Main_Hotline_Photo_Data();
			photo_Data.setPhoto_id(PhotoId);
			photo_Data.setPrew_photo(prePhotoName);
			photo_Data.setPhoto(PhotoName);
			// Inserting at index 0 puts the new photo first, and nulling the static field stops a
			// later call from adding it twice.
			i366Main_Hotline_Info_Data.addList(0, photo_Data);
			I366Main_HotLine_UpLoad_Pic.upload_PhotoData = null;
			}
		}
	}
}
