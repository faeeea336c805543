/*
 * Shows the user's own photos in a gallery and lets them share, re-describe or delete the selected
 * one. init copies each id from the application's info list into an I366AlbumPhotoData in the same
 * order, queues an info request for each over the TCP manager, and builds the adapter and menu.
 * Server replies and share results arrive as messages on I366My_Album_Detail_Handler, and
 * MyAlbumActivity_Listener turns clicks and gallery selection into requests. Every action reads
 * the id at the gallery's selected position, so the gallery, the local id list and the info list
 * must keep one order.
 */
package com.i366.com.lookpic.myalbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.i366.com.I366Edit_Context_Activity;
import com.i366.com.R;
import com.i366.com.lookpic.myhotlinealbum.MyGallery;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.I366Select_Menu;
import com.weibo.net.ShareWeiBo_Helper;

import org.i366.data.I366_Data;

/**
 * activity of browse one's own personal photo album.
 * */
public class I366My_Album_Detail extends MyActivity {
	private I366_Data i366Data;
	private I366My_Album_Detail_Handler handler;
	private HandlerManager handlerManager;
	private I366My_Album_Detail_Logic album_Detail_Logic;
	private I366My_Album_Detail_Adapter adapter;//gallery's adapter.
	private I366AlbumPhotoData i366AlbumPhotoData;//store all information of the photos.
	private ShareWeiBo_Helper shareWeiBo_Helper;
	
	private I366Select_Menu menu;//pull down menu.
	private MyGallery myGallery;//gallery displaying the photos.
	
	/**
	 * These four values are both the item ids given to menu.addItems and the cases in onClick.
	 * They share that switch with layout view ids, so their values must not clash with them.
	 */
	private final int Share_Sina = 1;//share to sina
	private final int Share_QQ = 2;//share to QQ
	private final int Edit_Desc = 3;//edit photo's description.
	private final int Delete_Pic = 4;
	
	/**
	 * when activity was created, to be called to initialization objects.
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created and pushed before init, because init hands it to
		// ShareWeiBo_Helper and to the logic object.
		handler = new I366My_Album_Detail_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366album_detail_info_gallery);
		init();
	}
	@Override
	protected void onDestroy() {
		// Downloads are stopped first, then the handler is popped and the menu released.
		i366AlbumPhotoData.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		menu.onDestroy();
		menu = null;
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
		//recycle pictures in memory.
		i366AlbumPhotoData.recycle();
	}
	@Override
	protected void onRestart() {
		// Redraws the gallery after onStop recycled the cached bitmaps and cleared the cache.
		adapter.notifyDataSetChanged();
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	/**
	 * resume data came back from some other activity.
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// Request code 2 carries an OAuth result, and only a RESULT_OK result is passed to
				// the helper.
				shareWeiBo_Helper.oauthResult(data);
			}
			break;
		case 10001:
			// Request 10001 is the editor started by the Edit_Desc entry with TYPE 4. Only result
			// code 10002 together with that TYPE applies the new text.
			if (resultCode == 10002) {
				int TYPE = data.getIntExtra("TYPE", -1);
				if (TYPE == 4) {
					String desc = data.getStringExtra("StringData").trim();
					int iPhotoId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
					// The description is written both to the local item and to the application's
					// info map, so the two copies stay in step.
					i366AlbumPhotoData.getPhotoDataMap(iPhotoId).setPhotoDesc(desc);
					i366Data.getInfoMap(iPhotoId).setStr_comment(desc);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	/**
	 * initialize components.
	 * */
	private void init() {
		i366AlbumPhotoData = new I366AlbumPhotoData();
		i366Data = (I366_Data)getApplication();
		shareWeiBo_Helper = new ShareWeiBo_Helper(this, handler);
		album_Detail_Logic = new I366My_Album_Detail_Logic(this, handler, i366AlbumPhotoData);
		// Ids are appended in info-list order, so gallery position n, local list index n and
		// info-list index n all name the same photo.
		for (int i = 0; i < i366Data.getInfoList().size(); i++) {
			int iPhotoId = (Integer) i366Data.getInfoList().get(i);
			I366AlbumDataItem photoItem = i366AlbumPhotoData.getPhotoDataMap(iPhotoId);
			I366_Album_DetailInfo infoItem = i366Data.getInfoMap(iPhotoId);
			
			photoItem.setPicPhotoName(infoItem.getStr_previewName());
			photoItem.setBigPhotoName(infoItem.getStr_photoName());
			
			i366AlbumPhotoData.addArrayList(iPhotoId);
			
			// Each photo gets its own info request. Replies come back as message 332 and are
			// merged by addPhotoInfo.
			OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage().info_by_picName(iPhotoId);
			i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
		}
		// The position defaults to 0 when the starting intent gives none.
		int position = this.getIntent().getIntExtra("position", 0);
		myGallery = (MyGallery) findViewById(R.id.album_detail_gallery);
		adapter = new I366My_Album_Detail_Adapter(this, i366AlbumPhotoData, myGallery);
		myGallery.setAdapter(adapter);
		myGallery.setSelection(position);
		
		ImageView i366my_picture_detail_back_image = (ImageView) findViewById(R.id.album_detail_back_img);
		ImageView i366my_picture_detail_pulldown_image = (ImageView) findViewById(R.id.album_detail_pulldown_img);
		
		MyAlbumActivity_Listener listener = new MyAlbumActivity_Listener();
		i366my_picture_detail_back_image.setOnClickListener(listener);//back button.
		i366my_picture_detail_pulldown_image.setOnClickListener(listener);//menu button.
		
		myGallery.setOnItemSelectedListener(listener);//gallery to select next picture to show.
		
		menu = new I366Select_Menu(this, listener);
		// rId and nId are parallel arrays: the item with id Share_Sina shows the first string,
		// Share_QQ the second, and so on.
		int[] rId ={Share_Sina,Share_QQ,Edit_Desc,Delete_Pic};
		int[] nId = {R.string.i366main_more_sina,R.string.i366main_more_qq,R.string.i366main_personal_pic_editor_describe,R.string.delete};
		menu.addItems(rId, nId);
	}
	/**
	 * handle logic business.
	 * */
	class I366My_Album_Detail_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 332://photo info received.
				album_Detail_Logic.addPhotoInfo((I366_Album_DetailInfo)msg.obj);
				break;
			case 336:
				// An arg1 of 0 shows the success toast. The id at the gallery's selected position
				// is then removed from the info list, which is the same photo because init kept
				// both orders equal. Finally the photo count drops by one and the screen closes.
				if (msg.arg1 == 0) {
					i366Data.getI366_Toast().showToast(R.string.delete_ok);
					album_Detail_Logic.deletePic((Integer) i366Data.getInfoList().remove(myGallery.getSelectedItemPosition()));
					i366Data.myData.setPhotonum(i366Data.myData.getPhotonum() - 1);
					finish();
				} else {
					i366Data.getI366_Toast().showToast(R.string.delete_not);
				}
				break;
			case 30029:
				i366Data.getI366_Toast().showToast(R.string.share_sended);
				break;
			case 30030:
				if (msg.arg1 == 1) {
					final Bundle bundle = (Bundle)msg.obj;
					// onComplete runs on a new thread, not on the handler's thread.
					new Thread() {
						public void run() {
							super.run();
							shareWeiBo_Helper.onComplete(bundle);
						}; 
					}.start();
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				break;
			case 30031:
				if (msg.arg1 == 1) {
					i366Data.getI366_Toast().showToast(R.string.share_success);
				} else if (msg.arg1 == 7) {
					i366Data.getI366_Toast().showToast(R.string.check_sys_time);
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				break;
			case 10016:
				finish();
				break;
			}
		}
	}
	/**
	 * handle click event and select event of widgets in this activity.
	 * */
	class MyAlbumActivity_Listener implements View.OnClickListener,AdapterView.OnItemSelectedListener{

		public void onClick(View v) {
			switch (v.getId()) {
			// Both share entries send the full-size file only when the selected item's isBigDown
			// flag is set. Otherwise the click just closes the menu.
			case Share_Sina://share weibo sina.
				menu.dismissMenu();
				int iPhtotoId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
				I366AlbumDataItem item = i366AlbumPhotoData.getPhotoDataMap(iPhtotoId);
				if (item.isBigDown()) {
					shareWeiBo_Helper.sharePicToSina(getFilePath(item.getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
				}
				break;
			case Share_QQ://share weibo tencent
				menu.dismissMenu();
				iPhtotoId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
				item = i366AlbumPhotoData.getPhotoDataMap(iPhtotoId);
				if (item.isBigDown()) {
					shareWeiBo_Helper.sharePicToTencent(getFilePath(item.getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
				}
				break;
			case Edit_Desc://edit description.
				menu.dismissMenu();
				Intent intent = new Intent(I366My_Album_Detail.this,I366Edit_Context_Activity.class);
				intent.putExtra("iPhotoId", i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition()));
				intent.putExtra("TYPE", 4);
				startActivityForResult(intent, 10001);
				break;
			case Delete_Pic:
				menu.dismissMenu();
				//ask for delete photo.
				album_Detail_Logic.deleteDilaog(this);
				break;
			// The delete dialog's ok_button_2 and cancel_button_2 clicks are handled further down
			// in this same switch.
			case R.id.album_detail_back_img:
				finish();
				break;
			case R.id.album_detail_pulldown_img://to open or to close a pull down menu.
				if (menu.isShowing()) {
					menu.dismissMenu();
				} else {
					menu.showMenu();
				}
				break;
			case R.id.ok_button_2:
				album_Detail_Logic.dismissDialog();
				// Confirming sends a removal request for the selected photo. The reply arrives as
				// message 336, which updates the lists and closes the screen.
				OUT_REQUEST_DATA out_REQUEST_DATA =i366Data.getPackage().removePhoto(i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition()));
				i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
				break;
			case R.id.cancel_button_2:
				album_Detail_Logic.dismissDialog();
				break;
			}
		}

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			switch (arg0.getId()) {
			case R.id.album_detail_gallery:
				// This preloads the neighbours of the selected photo, but only when the gallery's
				// current selection equals the reported position. With 5 photos, selecting 0 loads
				// only 1, selecting 4 loads only 3, and selecting 2 loads 1 and 3.
				if (myGallery.getSelectedItemPosition() == arg2) {
					if (arg2 > 0) {
						adapter.showPic(arg2-1);
					}
					if (arg2 < i366AlbumPhotoData.getArrayListSize()-1) {
						adapter.showPic(arg2+1);
					}
				}
				break;
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
	}
	/**
	 * repaint UI
	 * */
	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	/**
	 * local file path of a photo, by its name without extension.
	 * */
	private String getFilePath(String PicName) {
		// Every ".png" and ".jpg" in the name is removed before it is appended to the temp folder
		// path. For example, "abc.jpg" becomes the folder path followed by "abc".
		return new StringBuilder(String.valueOf(i366Data.getTempFileFolder())).append(PicName.replace(".png", "").replace(".jpg", "")).toString();
	}
}
