/*
 * Shows a friend's photos in a swipeable gallery that opens at the position given in the launching
 * Intent. init copies each photo id with its preview and big file names from the
 * Photo_TimeLine_Data extra into one I366AlbumPhotoData, then queues one info request per photo on
 * the TCP manager. Replies reach the inner handler, which a HandlerManager pushes on create,
 * rechecks on restart and pops on destroy. The pull-down menu shares, saves or reports the
 * selected photo, and the handler applies photo details, ding/cai vote replies and share results.
 */
package com.i366.com.lookpic.friendalbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.lookpic.myalbum.I366AlbumDataItem;
import com.i366.com.lookpic.myalbum.I366AlbumPhotoData;
import com.i366.com.lookpic.myhotlinealbum.MyGallery;
import com.i366.com.report.Report;
import com.i366.com.userdata.Photo_TimeLine_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReviewPhotoWall;
import com.i366.view.I366Select_Menu;
import com.weibo.net.ShareWeiBo_Helper;

import java.io.Serializable;
import java.util.ArrayList;

import org.i366.data.I366_Data;

/**
 * 功能介绍: 好友相册 详细信息（画廊）
 * 
 */
public class I366Friends_Album_Detail extends MyActivity {
	/**
	 * The application object, cast to I366_Data, supplies the packet builder, TCP manager, toasts
	 * and temp folder used below.
	 */
	private I366_Data									i366Data;

	private I366Friends_Album_Detail_Handler						handler;
	private HandlerManager										handlerManager;
	private ShareWeiBo_Helper									shareWeiBo_Helper;									
	private I366Select_Menu										menu;

	private I366Friends_Album_Detail_Adapter						adapter;
	private I366AlbumPhotoData									i366AlbumPhotoData;
	private I366Friends_Album_Detail_Logic							friends_Album_Detail_Logic;
	private I366_ProgressDialog									mProgressDialog;
	private MyGallery												myGallery;
	private Photo_TimeLine_Data										timeLine_Data;

	/**
	 * These menu ids are matched in the same onClick switch as the R.id values.
	 */
	private final int											Share_Sina	= 1;
	private final int											Share_QQ	= 2;
	private final int											Save_Pic	= 3;
	private final int											Report_Pic	= 4;

	/**
	 * Read when message 333 arrives to choose which success toast to show; it is set only through
	 * setDing.
	 */
	private boolean 											isDing ;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366Friends_Album_Detail_Handler();
		/** 添加HandlerManager **/
		handlerManager = new HandlerManager();
		// Pushed before any request is queued, so replies to the requests in init have a handler
		// to reach.
		handlerManager.pushHandler(handler);
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.i366album_detail_info_gallery);
		init();
	}

	protected void onRestart() {
		// onStop recycled the photo data, so the adapter is told to redraw when the activity
		// returns.
		adapter.notifyDataSetChanged();
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}

	protected void onStop() {
		super.onStop();
		i366AlbumPhotoData.recycle();
	}

	protected void onDestroy() {
		// Downloads are stopped before the handler is popped.
		i366AlbumPhotoData.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		menu.onDestroy();
		menu = null;
		super.onDestroy();
	}

	private void init() {
		i366AlbumPhotoData = new I366AlbumPhotoData();

		{// 获取外部 图片数据
			// A missing or wrong-typed extra falls back to a new, non-null Photo_TimeLine_Data.
			Serializable mSerializable = getIntent().getSerializableExtra("Photo_TimeLine_Data");
			if (mSerializable instanceof Photo_TimeLine_Data) {
				timeLine_Data = (Photo_TimeLine_Data) mSerializable;
			} else {
				timeLine_Data = new Photo_TimeLine_Data();
			}

		}

		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);

		friends_Album_Detail_Logic = new I366Friends_Album_Detail_Logic(this, handler, i366AlbumPhotoData);

		{// 初始化相册ID

			// Preview and big names are read at the same index as the id, so both arrays must be
			// at least as long as getPhotoIds().
			for (int i = 0; i < timeLine_Data.getPhotoIds().length; i++) {
				// The returned item is changed in place, so getPhotoDataMap must return a non-null
				// item even for an id first seen here.
				I366AlbumDataItem item = i366AlbumPhotoData.getPhotoDataMap(timeLine_Data.getPhotoIds()[i]);
				item.setPicPhotoName(timeLine_Data.getPreviewNames()[i]);
				item.setBigPhotoName(timeLine_Data.getPhotoNames()[i]);
				// The list order becomes the gallery order; getArrayListItem(position) later maps
				// a gallery position back to this id.
				i366AlbumPhotoData.addArrayList(timeLine_Data.getPhotoIds()[i]);
				// Each id gets one request; its reply arrives as message 332.
				OUT_REQUEST_DATA outData = i366Data.getPackage().info_by_picName(timeLine_Data.getPhotoIds()[i]);
				i366Data.getTcpManager().addDataItem(outData);
			}
		}

		myGallery = (MyGallery) findViewById(R.id.album_detail_gallery);

		adapter = new I366Friends_Album_Detail_Adapter(this, i366AlbumPhotoData, mProgressDialog, myGallery);
		myGallery.setAdapter(adapter);
		// Set after setAdapter so the position refers to the loaded items.
		myGallery.setSelection(timeLine_Data.getPosition());
		I366Friend_Picture_Detail_Listener listener = new I366Friend_Picture_Detail_Listener();

		ImageView pull_down_img = (ImageView) findViewById(R.id.album_detail_pulldown_img);
		pull_down_img.setOnClickListener(listener);

		ImageView i366friend_picture_detail_back_image = (ImageView) findViewById(R.id.album_detail_back_img);
		i366friend_picture_detail_back_image.setOnClickListener(listener);

		myGallery.setOnItemSelectedListener(listener);

		shareWeiBo_Helper = new ShareWeiBo_Helper(this, handler);

		menu = new I366Select_Menu(this, listener);
		initMenu();
	}

	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	
	private void initMenu() {
		ArrayList<Integer> itemIds = new ArrayList<Integer>(1);
		ArrayList<Integer> itemNames = new ArrayList<Integer>(1);
		itemIds.add(Share_Sina);
		itemNames.add(R.string.i366main_more_sina);
		itemIds.add(Share_QQ);
		itemNames.add(R.string.i366main_more_qq);
		itemIds.add(Save_Pic);
		itemNames.add(R.string.i366friend_data_detail_info_save);
		// The report entry is added only when the user id is greater than 100000.
		if(timeLine_Data.getUserId()>100000){
			itemIds.add(Report_Pic);
			itemNames.add(R.string.i366friend_data_report);
		}
		menu.addItems(itemIds, itemNames);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK.
		if(requestCode==2&&resultCode==-1){// 微博授权结果
			shareWeiBo_Helper.oauthResult(data);
		}
	}
	
	/**
	 * Every ".png" and ".jpg" in the name is removed, then the result is appended to the temp
	 * folder: folder "/tmp/" with "abc.jpg" gives "/tmp/abc".
	 */
	private String getFilePath(String PicName){
		return new StringBuilder(String.valueOf(i366Data.getTempFileFolder())).append(PicName.replace(".png", "").replace(".jpg", "")).toString();
	}
	class I366Friend_Picture_Detail_Listener implements View.OnClickListener, AdapterView.OnItemSelectedListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.album_detail_pulldown_img:
				if (menu.isShowing()) {
					menu.dismissMenu();
				} else {
					menu.showMenu();
				}
				break;
			case Share_Sina:
				menu.dismissMenu();
				// The selected gallery position is turned into a photo id through the order set in
				// init.
				int photoId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
				I366AlbumDataItem dataItem = i366AlbumPhotoData.getPhotoDataMap(photoId);
				// If the big image has not finished downloading, the click only closes the menu.
				if (dataItem.isBigDown()) {
					shareWeiBo_Helper.sharePicToSina(getFilePath(dataItem.getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
				}
				break;
			case Share_QQ:
				menu.dismissMenu();
				int photoId2 = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
				I366AlbumDataItem dataItem2 = i366AlbumPhotoData.getPhotoDataMap(photoId2);
				if (dataItem2.isBigDown()) {
					shareWeiBo_Helper.sharePicToTencent(getFilePath(dataItem2.getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
				}
				
				break;
			case Save_Pic:
				menu.dismissMenu();
				int savePicId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
				I366AlbumDataItem saveDataItem = i366AlbumPhotoData.getPhotoDataMap(savePicId);
				if (saveDataItem.isBigDown()) {
					friends_Album_Detail_Logic.savePicToLocal(getFilePath(saveDataItem.getBigPhotoName()));
				}
				break;
			case Report_Pic:
				menu.dismissMenu();
				Intent intent = new Intent(I366Friends_Album_Detail.this, Report.class);
				intent.putExtra("IsPic", true);
				intent.putExtra("PicId", i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition()));
				intent.putExtra("UserId", timeLine_Data.getUserId());
				// Started with request code 2000, which the branch in onActivityResult does not
				// match.
				startActivityForResult(intent, 2000);
				break;
			case R.id.album_detail_back_img:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
			case R.id.album_detail_gallery:
				// Preloads the neighbours of the new selection: with three photos, position 0
				// loads only 1, position 1 loads 0 and 2, and position 2 loads only 1.
				if (position > 0) {
					adapter.showPic(position - 1);
				}
				if (position < i366AlbumPhotoData.getArrayListSize() - 1) {
					adapter.showPic(position + 1);
				}
				break;
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Package-private so that other code in this package can record the vote direction.
	 */
	boolean isDing() {
		return isDing;
	}
	void setDing(boolean isDing) {
		this.isDing = isDing;
	}

	private class I366Friends_Album_Detail_Handler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 332:// 获取 相片详细信息
				// The adapter is refreshed after the details are stored so the gallery shows them.
				friends_Album_Detail_Logic.setPhotoInfo((I366_Album_DetailInfo) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 333:

				ST_V_C_ReviewPhotoWall obj=(ST_V_C_ReviewPhotoWall) msg.obj;
				// On status 0 the counts are written to the photo selected when the reply arrives.
				if(obj.getStat()==0){
					int photoId = i366AlbumPhotoData.getArrayListItem(myGallery.getSelectedItemPosition());
					if(isDing()){
						i366Data.getI366_Toast().showToast(R.string.i366friend_pic_detail_comment_success_like);
					}else{
						i366Data.getI366_Toast().showToast(R.string.i366friend_pic_detail_comment_success_dislike);
					}
					
					i366AlbumPhotoData.getPhotoDataMap(photoId).setDingNum(obj.getGoodNum());
					i366AlbumPhotoData.getPhotoDataMap(photoId).setCaiNum(obj.getBadNum());
					adapter.notifyDataSetChanged();
				}else if(obj.getStat()=='c'){
					i366Data.getI366_Toast().showToast(R.string.i366friend_pic_detail_comment_already);
				}else {
					i366Data.getI366_Toast().showToast(R.string.i366friend_pic_detail_comment_fail);
				}
				// The progress dialog is stopped for every status.
				mProgressDialog.stopDialog();
				break;
			case 30029:
				i366Data.getI366_Toast().showToast(R.string.share_sended);
				break;
			case 30030:
				if (msg.arg1 == 1) {
					final Bundle bundle = (Bundle) msg.obj;
					// onComplete runs on a new thread rather than on the handler's thread.
					new Thread() {
						public void run() {
							super.run();
							shareWeiBo_Helper.onComplete(bundle);
						}
					}.start();
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				break;
			case 30031:
				// arg1 of 1 means success, and 7 gets its own toast; any other value shows the
				// failure toast.
				if (msg.arg1 == 1) {
					i366Data.getI366_Toast().showToast(R.string.share_success);
				} else if (msg.arg1 == 7) {// 系统时间有误
					i366Data.getI366_Toast().showToast(R.string.check_sys_time);
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				break;
			}

		}
	}
}
