/*
 * Binds each face id in the shared my-face list to a row with its name, expiry text and preview
 * image. Images go through an I366Emoji_Async_Loader that uses the group's executor and bitmap
 * cache. When a face has no preview path yet, the adapter requests the pack XML (type 1). The
 * callback parses it, stores the paths on the face data and reruns setFaceImg, which then requests
 * the preview bitmap (type 2). Each row's image view is tagged "face_img" plus the face id, so
 * callbacks can find the row still showing that face.
 */
package com.i366.com.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366Face_MyFace_Adapter extends BaseAdapter{

	private I366Face_MyFace i366Face_MyFace;
	private LayoutInflater inflater;
	private ListView listView;
	/** 表情商店、我的表情 用到的数据源 */
	private I366Face_Group_Data i366Face_Group_Data;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	/**
	 * Created on the constructing thread and passed with every load request.
	 */
	private Handler handler = new Handler();
	private int picWidth;
	private I366Face_MyFace_Callback callback;
	private I366_Data i366Data;
	private I366Logic_Date logic_Date;
	private I366Face_XML i366Face_XML;
	
	public I366Face_MyFace_Adapter(I366Face_MyFace argActivity , ListView argListView , I366Face_Group_Data argData){
		i366Face_MyFace = argActivity;
		listView = argListView;
		i366Face_Group_Data = argData;
		inflater = LayoutInflater.from(i366Face_MyFace);
		i366Data = (I366_Data) argActivity.getApplication();
		logic_Date = new I366Logic_Date(i366Face_MyFace);
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(i366Face_MyFace, i366Face_Group_Data.getExecutorService(),
				i366Face_Group_Data.getImageCache());
		// Used as both width and height in every image request.
		picWidth = new I366Logic(argActivity).dip2px(70.0f);
		callback = new I366Face_MyFace_Callback();
		i366Face_XML = new I366Face_XML();
	}
	
	@Override
	public int getCount() {
		return i366Face_Group_Data.getMyFaceListSize();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Each new row gets a ViewHolder stored as its tag, so recycled rows skip the
			// findViewById calls.
			convertView = inflater.inflate(R.layout.i366face_myface_item, null);
			holder.face_img = (ImageView)convertView.findViewById(R.id.face_img);
			holder.face_name = (TextView)convertView.findViewById(R.id.face_name);
			holder.face_time = (TextView)convertView.findViewById(R.id.face_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The position maps through the shared id list to the face data held by the application.
		int faceId = i366Face_Group_Data.getMyFaceListItem(position);
		I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
		showData(holder, data, position);
		return convertView;
	}
	
	private void showData(ViewHolder holder , I366Face_Data_Pack_Data data , int position){
		/** 表情包名称 */
		holder.face_name.setText(data.getFaceName());
		// The expiry time is compared with the server time directly but multiplied by 1000 before
		// formatting. The long literal keeps that product from overflowing: 3,000,000 × 1000
		// exceeds the int range, but as a long it gives 3,000,000,000.
		if(data.getFaceExpireTime() < i366Data.getServerTime()){
			holder.face_time.setText(R.string.i366face_shop_expired);
			holder.face_time.setTextColor(Color.RED);
		}else{
			int[] kk = logic_Date.getiDate(data.getFaceExpireTime() * 1000l);
			String str = logic_Date.getDateString(kk[0], kk[1], kk[2], true);
			holder.face_time.setTextColor(0xff808080);
			// The expired check runs first, so a free pack past its expiry still shows the expired
			// text. Otherwise a price of 0 shows the no-limit text instead of the date.
			if(data.getFacePrice() == 0){
				String timeStr = i366Face_MyFace.getString(R.string.i366face_myface_use_time_limit_2);
				timeStr += i366Face_MyFace.getString(R.string.i366face_myface_use_time_no_limit);
				holder.face_time.setText(timeStr);
			}else{
				holder.face_time.setText(i366Face_MyFace.getString(R.string.i366face_shop_expiry_date, str));
			}
		}
		setFaceImg(holder.face_img, data);
	}
	
	private void setFaceImg(ImageView faceImg , I366Face_Data_Pack_Data data){
		// The tag is set before loading, so a recycled row is retagged and a late result for its
		// previous face no longer finds this view.
		faceImg.setTag("face_img" + data.getFaceId());
		// With no preview path yet, the row shows the default image while the XML is fetched from
		// the download URL.
		if(TextUtils.isEmpty(data.getPkg_prewUrl())){
			// 类型 1：先下载表情包的 xml
			i366Emoji_Async_Loader.loadData(new I366EmojiData(data.getDownUrl(), 
					data.getFaceId(), data.getDownload_version(), picWidth, picWidth, 0.0f, 1, 0, handler, callback));
			faceImg.setImageResource(R.drawable.i366face_default);
		}else{
			// The preview file path is the emoji path followed by the preview name, both filled in
			// by xmlLoaded.
			String filePath = data.getEpath() + data.getPkg_prewUrl();
			// 类型 2：加载预览图片
			Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(filePath, data.getFaceId(), data.getDownload_version(), 
					picWidth, picWidth, 0.0f, 2, 0, handler, callback));
			// When no bitmap is returned at once, the default image stays until imageUrlLoaded
			// supplies one.
			if(bitmap != null){
				faceImg.setImageBitmap(bitmap);
			}else{
				faceImg.setImageResource(R.drawable.i366face_default);
			}
		}
	}
	
	private class ViewHolder{
		ImageView face_img;
		TextView face_name;
		TextView face_time;
	}
	
	private class I366Face_MyFace_Callback implements I366EmojiCallback{

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String imageUrl, int faceId) {
			// Returns null when no row currently carries this face's tag, and the result is then
			// dropped.
			ImageView faceImg = (ImageView)listView.findViewWithTag("face_img" + faceId);
			if(faceImg != null && imageBitmap != null ){
				faceImg.setImageBitmap(imageBitmap);
			}
		}

		@Override
		public void dataLoaded(byte[] jarStream, String filepath,int position, int faceId) {	
		}

		@Override
		public void xmlLoaded(String xmlsteam, String filepath, int faceId) {
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			FaceXmlData xmlData = i366Face_XML.parserXml(xmlsteam);
			// The raw XML is stored even when parsing fails. The paths and image are updated only
			// when parsing succeeds.
			data.setDownXml(xmlsteam);
			if(xmlData != null){
				data.setEpath(xmlData.getEmojiPath());
				data.setPkg_prewUrl(xmlData.getPkg_Prew());
				ImageView faceImg = (ImageView)listView.findViewWithTag("face_img" + faceId);
				if(faceImg != null){
    				// The face data now carries the preview path, so this call takes the type 2
    				// branch.
    				setFaceImg(faceImg, data);
    			}
			}
		}
	}
}
