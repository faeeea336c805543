/*
 * Shows in a list the recent visitors of one user, who defaults to the signed-in user. onCreate
 * registers a private Handler with a HandlerManager, builds the views and the shared
 * I366Recently_Visitor_Data in init, then queues a visitor_info request and shows a progress
 * dialog. When the reply arrives as message 364, Recently_Visitor_Logic loads it into the data
 * object and the dialog closes. Then either the list or the no-visitor layout is shown. Tapping a
 * row opens the profile screen with a Friend_Data copied from that visitor's cached record.
 */
package com.i366.com.recently_visitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366My_Recently_Visitor extends MyActivity {
	private I366_Data i366Data;
	private HandlerManager	handlerManager;
	private I366My_Recently_Visitor_Handler i366My_Recently_Visitor_Handler;
	private I366My_Recently_Visitor_Adapter	i366My_Recently_Visitor_Adapter;
	private I366Recently_Visitor_Data i366Recently_Visitor_Data;
	private I366UserManager	i366UserManager;
	private Recently_Visitor_Logic	recently_Visitor_Logic;
	private I366_ProgressDialog mProgressDialog;
	private ListView	i366recently_visitor_listview;
	private RelativeLayout i366recently_visitor_no_visitor_rlayout;
	private int UserId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366My_Recently_Visitor_Handler = new I366My_Recently_Visitor_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(i366My_Recently_Visitor_Handler);
		i366Data = (I366_Data) this.getApplication();
		setContentView(R.layout.i366myrecently_visitor);
		init();
		// UserId and mProgressDialog are both set inside init, so the request and the dialog have
		// to come after it.
		OUT_REQUEST_DATA outData = i366Data.getPackage().vistor_info(UserId,0,50);
		i366Data.getTcpManager().addDataItem(outData);
		mProgressDialog.startDialog();
	}

	@Override
	protected void onRestart() {
		// Hands this activity's handler back to the HandlerManager on return. It then redraws the
		// rows so getView asks the loader for avatars again after onStop called recycle on the
		// data object.
		handlerManager.compareTopHandler(i366My_Recently_Visitor_Handler);
		i366My_Recently_Visitor_Adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases cached avatar bitmaps while the screen is hidden; onRestart redraws the list so
		// they are requested again.
		i366Recently_Visitor_Data.recycle();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the handler before the activity goes away and stops any avatar downloads
		// still running.
		handlerManager.popHandler(i366My_Recently_Visitor_Handler);
		i366Recently_Visitor_Data.onStopI366FileDownload();
		super.onDestroy();
	}

	private void init(){
		i366UserManager = new I366UserManager();
		//获得好友用户id
		Intent _intent = getIntent();
		// Falls back to the signed-in user's own id when the launching Intent has no "UserId"
		// extra.
		UserId = _intent.getIntExtra("UserId",i366Data.myData.getiUserID());
		//圈圈
		mProgressDialog = new I366_ProgressDialog(this,R.string.loadingdialog,3);

		//访客全局
		i366Recently_Visitor_Data = new I366Recently_Visitor_Data();
		// The logic and the adapter built below share this one data object, so rows read whatever
		// getVistorInfo stored.
		recently_Visitor_Logic = new Recently_Visitor_Logic(i366Data,i366Recently_Visitor_Data);
		
		//返回按钮
		ImageView i366personal_data_back_image = (ImageView) findViewById(R.id.i366personal_data_back_image);
		
		i366recently_visitor_listview = (ListView) findViewById(R.id.i366recently_visitor_list);
		
		i366recently_visitor_no_visitor_rlayout = 
			(RelativeLayout) findViewById(R.id.i366recently_visitor_no_visitor_rlayout);
		
		//设置适配器
		i366My_Recently_Visitor_Adapter = new I366My_Recently_Visitor_Adapter(this,
				i366recently_visitor_listview,i366Recently_Visitor_Data);
		
		i366recently_visitor_listview.setAdapter(i366My_Recently_Visitor_Adapter);
		
		I366Recently_Visitor_Listener listener = new I366Recently_Visitor_Listener();
		//设置监听器
		i366personal_data_back_image.setOnClickListener(listener);
		i366recently_visitor_listview.setOnItemClickListener(listener);
	}
	
	/**
	 * Created in onCreate, so it is bound to the main thread's looper and can touch views
	 * directly; only message 364 is handled.
	 */
	private class I366My_Recently_Visitor_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 364:
					// Stores the decoded visitor list before the adapter is notified, so getCount
					// already reports the new size.
					recently_Visitor_Logic.getVistorInfo((ST_V_C_VistorInfoList)msg.obj);
					mProgressDialog.stopDialog();
					// With zero visitors the list is hidden and the empty-state layout is shown in
					// its place.
					i366My_Recently_Visitor_Adapter.notifyDataSetChanged();
					//如果有数据呈现列表，否则如果只有没有访客图片
					if(i366Recently_Visitor_Data.getRecentlyList_Size() > 0){
						i366recently_visitor_listview.setVisibility(View.VISIBLE);
						i366recently_visitor_no_visitor_rlayout.setVisibility(View.GONE);
					}else{
						i366recently_visitor_listview.setVisibility(View.GONE);
						i366recently_visitor_no_visitor_rlayout.setVisibility(View.VISIBLE);
					}
					
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 回调监听
	 *
	 */
	class I366Recently_Visitor_Listener implements View.OnClickListener,AdapterView.OnItemClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.i366personal_data_back_image:
					I366My_Recently_Visitor.this.finish();
					break;
				default:
					break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//单条列表的用户id
			int userId = i366Recently_Visitor_Data.getRecentlyList(position);
			//在userData列表中查找该条用户信息
			ST_V_C_DATA data = i366Recently_Visitor_Data.getUserData(userId);
			
			// Both the user id and its ST_V_C_DATA come from the data object by position, the same
			// lookups getView uses, so the clicked row and the opened profile match.
			Friend_Data fData = new Friend_Data();
			fData.setiUserID(userId);//用户id
			fData.setiSex(data.getiSex());//性别	
			fData.setNickName(data.getStr_NickName());//昵称（昵称中可包含中文）
			fData.setPicName(data.getStr_PicName());//头像
			fData.setiAge(data.getiAge());//年龄
			fData.setiLv(data.getiLv());
			// A note name exists only for friends, so it is read from the friend map only when
			// isFriend is true; otherwise it stays unset.
			if(i366UserManager.isFriend(i366Data,userId)){
				fData.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId).getNoteName());
			}
			//传递信息
			Bundle b = new Bundle();	

			b.putSerializable("I366User_Data", fData);	
			//开启信息界面
			Intent intent = new Intent(I366My_Recently_Visitor.this,I366User_Data_Friend_Data.class);
			intent.putExtras(b);
			// The Friend_Data travels as a Serializable in the bundle under the key
			// "I366User_Data".
			I366My_Recently_Visitor.this.startActivity(intent);
			
		}
		
	}
}
