/*
 * Shows users near the device's location in a pull-to-refresh list that can be filtered by sex.
 * Once location is on, the first GPS fix sends the coordinates over TCP. Server replies reach the
 * inner Handler, which passes them to the logic object; that object fills the shared nearby-data
 * object the adapter draws from. Rows are revealed in pages, 32 on the first user-info reply and 8
 * on each one after. The listener handles the location prompt, the back button, the sex menu, row
 * taps and pull refreshes.
 */
package com.i366.com.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.system_settings.I366System;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.location.I366Logic_Location;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366Location_Dialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_NearbyUserlist;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.V_C_ResUserStatusList;
import com.i366.view.I366Select_Menu;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366Nearby_Friends extends MyActivity{
	private I366Pull_Refresh_Layout i366nearby_friend_pull_list_layout;
	private ListView i366nearby_friend_list;
	private TextView i366nearby_friend_centtitle;
	private I366_Data i366Data;
	private View mainView;
	// 要显示的内容
  private final int show_all=1,show_man=2,show_girl=3;
  private I366Select_Menu menu;
  private I366Nearby_Friends_Listener listener;  //监听
  private I366Nearby_Friends_Handler i366Nearby_Friends_Handler;  //hander消息
  private I366Nearby_Friends_Adapter i366Nearby_Friends_Adapter;
  private I366Location_Dialog i366LocationDialog;
  private I366Logic_Location i366LogicLocation;
  /**
   * True until the first usable GPS fix after creation, so the location update is sent to the
   * server once per screen.
   */
  private boolean isFrist;
  private I366UserManager i366UserManager;
  private ScreenManager screenManager;
  private HandlerManager handlerManager;
  private I366Nearby_Friend_Data i366Nearby_Friend_Data;
  private I366Nearby_Friend_Logic i366Nearby_Friend_Logic;
  private I366System i366System;
  @Override
	public void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	 screenManager=new ScreenManager();
     screenManager.pushActivity(this);
  	 i366Nearby_Friends_Handler=new I366Nearby_Friends_Handler();
  	 handlerManager=new HandlerManager();
  	 handlerManager.pushHandler(i366Nearby_Friends_Handler);
  	i366Data=(I366_Data) this.getApplication();
  	LayoutInflater mFactory = LayoutInflater.from(this);
	  mainView = mFactory.inflate(R.layout.i366nearby_friends,null);
    setContentView(mainView);
    // init must run before the location check below, because it creates i366System, the location
    // logic and the dialog.
    init();
    isFrist=true;
    //是否开启位置信息
    if(i366System.isLocation_on_off()){
    	// Replaces the "all" title set in init with the stored filter: 0 gives all, 1 male, any
    	// other value female.
    	i366nearby_friend_centtitle.setText(i366Data.getI366Nearby_Friend_Status().getiNearbySex()==0?R.string.i366nearby_friend_all:
    		i366Data.getI366Nearby_Friend_Status().getiNearbySex()==1?R.string.i366nearby_friend_male:R.string.i366nearby_friend_female);
    	i366LogicLocation.start(this, i366Nearby_Friends_Handler);
    	//正在查询
  		i366nearby_friend_pull_list_layout.onHeaderView(false);
    }else{
    	// With location off, nothing is requested until the user answers the dialog in the
    	// listener's onClick.
    	i366LocationDialog.show(true);
    }
	}
  
  /**
   * 恢复
   * */
  protected void onRestart() {
    	//显示并刷新列表
    	 if(i366Nearby_Friend_Data.getNearby_Friend_List_Size()==0&&i366System.isLocation_on_off()){
    		 i366nearby_friend_pull_list_layout.onHeaderView(true);
    	 }
  		//检测最高消息
  		handlerManager.compareTopHandler(i366Nearby_Friends_Handler);
  		i366nearby_friend_pull_list_layout.onRefreshComplete();
  		i366Nearby_Friends_Adapter.notifyDataSetChanged();
    	super.onRestart();
  }
    /**
	 * @see Activity#onStop()
	 */
  protected void onStop() {
		super.onStop();
		 i366Nearby_Friend_Data.recycle();
	}
  
   /**
    * Location updates stop whenever the screen leaves the foreground and are only restarted from
    * onCreate or the dialog's OK button.
    */
   protected void onPause() {
    	 super.onPause();
    	 i366LogicLocation.stop();
    }
  protected void onDestroy() {
  	 // 关闭窗口
  	if(menu!=null)
    menu.dismissMenu();
     screenManager.popActivity(this);
     handlerManager.popHandler(i366Nearby_Friends_Handler);
  	 i366Nearby_Friend_Data.onStopI366FileDownload();
  	 menu.onDestroy();
  	 menu=null;
     super.onDestroy();
  }
 private void init(){
		//用户管理者
	    i366UserManager=new I366UserManager(); 
	    i366Nearby_Friend_Data=new I366Nearby_Friend_Data();
	    i366Nearby_Friend_Logic=new I366Nearby_Friend_Logic(i366Data,i366Nearby_Friend_Data);
	    //设置监听
	    listener=new I366Nearby_Friends_Listener();
	    i366LocationDialog=new I366Location_Dialog(this, listener);
	    i366LogicLocation=new I366Logic_Location();
	    i366System=new I366System(this,i366Data.myData.getiUserID());
	    //上下拉列表
	    i366nearby_friend_pull_list_layout=(I366Pull_Refresh_Layout)findViewById(R.id.i366nearby_friend_pull_list_layout);
		// The footer (load more) stays hidden until the first page of user info has arrived.
		i366nearby_friend_pull_list_layout.onCancelFooterView();
		i366nearby_friend_pull_list_layout.setOnHeaderRefreshListener(listener);
		i366nearby_friend_pull_list_layout.setOnFooterRefreshListener(listener);
		//返回按钮
		ImageView i366may_concern_back_image=(ImageView) findViewById(R.id.i366may_concern_back_image);
		//列表控件
		i366nearby_friend_list=(ListView) findViewById(R.id.i366nearby_friend_list);
		//标题控件
		i366nearby_friend_centtitle=(TextView) findViewById(R.id.i366may_concern_title_name_text);
		i366nearby_friend_centtitle.setText(R.string.i366nearby_friend_all);
		//设置适配器
		i366Nearby_Friends_Adapter=new I366Nearby_Friends_Adapter(this, i366Nearby_Friend_Data,i366nearby_friend_list);
		i366nearby_friend_list.setAdapter(i366Nearby_Friends_Adapter);
		i366nearby_friend_pull_list_layout.setVisibility(View.VISIBLE);
		//返回键设置监听
		i366may_concern_back_image.setOnClickListener(listener);
		//列表点击监听
		i366nearby_friend_list.setOnItemClickListener(listener);
		i366nearby_friend_centtitle.setOnClickListener(listener);
		//菜单
	 	menu=new I366Select_Menu(this, listener);
	 	// The same values come back as view ids in onClick, which is how a menu choice is told
	 	// apart from the other clicks.
	 	int[] int_value={show_all,show_man, show_girl};
	 	menu.addItems(int_value, new int[]{R.string.i366casual_look_showall,R.string.i366casual_look_showmale,
			R.string.i366casual_look_showfemale});
  }
   
 class I366Nearby_Friends_Handler extends Handler{
	  @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// Online statuses are merged into the shared data, then the visible rows are redrawn.
		case 36:  	//用户状态
			if(msg.obj instanceof V_C_ResUserStatusList){
				i366Nearby_Friend_Logic.getUsrStaus((V_C_ResUserStatusList)msg.obj);
				i366Nearby_Friends_Adapter.notifyDataSetChanged();
			}
			break;
		case 99: //用户信息列表
			if(msg.obj instanceof ST_V_C_ResUserInfoList){
				ST_V_C_ResUserInfoList st_USER_INFO_LIST=(ST_V_C_ResUserInfoList)msg.obj;
				// Only user-info replies tagged 365 belong to this screen; other user-info replies
				// are ignored.
				if(st_USER_INFO_LIST.getClient_custom_data()==365){
					i366Nearby_Friend_Logic.getUsrInfo((ST_V_C_ResUserInfoList) msg.obj);
					// Page size: 8 more rows per footer refresh, or 32 when nothing is shown yet.
					int value=8;
					if(i366Nearby_Friend_Data.getNearby_Friend_size()==0){
						i366nearby_friend_pull_list_layout.onShowFooterView();
						// On the first page, the full ID list from the nearby reply is copied into
						// the display list, and only its first index entries are shown.
						i366Nearby_Friend_Data.addAllNearby_Friend_List(i366Nearby_Friend_Data.getNearby_Friend_ID_List());
						value=32;
					}
					// For example, with 50 IDs: 0 gives 32, then 40 and 48, then 56 is clamped to
					// 50 and the footer is hidden because nothing is left.
					int index=i366Nearby_Friend_Data.getNearby_Friend_size()+value;
					if(index>=i366Nearby_Friend_Data.getNearby_Friend_List_Size()){
						index=i366Nearby_Friend_Data.getNearby_Friend_List_Size();
						i366nearby_friend_pull_list_layout.onCancelFooterView();
					}
					i366Nearby_Friends_Adapter.notifyDataSetChanged();
					i366Nearby_Friend_Data.setNearby_Friend_size(index);
					i366nearby_friend_pull_list_layout.onRefreshComplete();
					// After a first page the adapter is set again, which resets the list to its
					// top.
					if(value==32) i366nearby_friend_list.setAdapter(i366Nearby_Friends_Adapter);
				}
			}
			break;
		case 365: //附近用户列表
			if(msg.obj instanceof ST_V_C_NearbyUserlist){
				i366Nearby_Friend_Logic.getNearbyUserList((ST_V_C_NearbyUserlist)msg.obj);
			}
			break;
		case 168:
			// true starts a header refresh, which goes through onHeaderRefresh.
			i366nearby_friend_pull_list_layout.onHeaderView(true);
			break;
		case 10030://接收GPS消息
			// Needs both a valid fix and isFrist; later fixes are ignored. Latitude and longitude
			// are sent as strings.
			if(i366Data.S_DATA.isLocation()&&isFrist){
				isFrist=false;
 				OUT_REQUEST_DATA out_REQUEST_DATA=i366Data.getPackage().update_Lbs_info(i366Data.S_DATA.getiLat()+"",i366Data.S_DATA.getiLng()+"");
				i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
			}
			break;
		}
		
	}

 }
 
 class  I366Nearby_Friends_Listener implements View.OnClickListener,AdapterView.OnItemClickListener,
 OnFooterRefreshListener,OnHeaderRefreshListener{
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.cancel_button_2:
				//关闭
		         i366LocationDialog.cancel();
				//发送关闭数据
				OUT_REQUEST_DATA out_REQUEST_DATA=i366Data.getPackage().Closed_LbsInfo();
				i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
				//更改状态
				i366System.setLocation_on_off(false);
				finish();
				break;
			case R.id.ok_button_2:
				//关闭
				i366LocationDialog.cancel();
				//开始定位
				i366LogicLocation.start(I366Nearby_Friends.this, i366Nearby_Friends_Handler);
				//更改状态
				i366System.setLocation_on_off(true);
				//正在查询
		  		i366nearby_friend_pull_list_layout.onHeaderView(false);
				break;
			case R.id.i366may_concern_back_image://返回
				I366Nearby_Friends.this.finish();
				break;
			case R.id.i366may_concern_title_name_text:
				 if(menu.isShowing()){
					 menu.dismissMenu();
			    }else{
			    		 menu.showMenu();
			     }
				break;
			// Each filter choice stores its sex code, hides the footer and starts a fresh header
			// refresh. The code is also read back on the next onCreate.
			case show_all://显示所有
				menu.dismissMenu();
				i366nearby_friend_centtitle.setText(R.string.i366nearby_friend_all);
				i366Data.getI366Nearby_Friend_Status().setiNearbySex(0);
				i366nearby_friend_pull_list_layout.onCancelFooterView();
				i366nearby_friend_pull_list_layout.onHeaderView(true);
				break;
			case show_man://男生
				menu.dismissMenu();
				i366nearby_friend_centtitle.setText(R.string.i366nearby_friend_male);
				i366Data.getI366Nearby_Friend_Status().setiNearbySex(1);
				i366nearby_friend_pull_list_layout.onCancelFooterView();
				i366nearby_friend_pull_list_layout.onHeaderView(true);
				break;
			case show_girl://美女
				i366nearby_friend_centtitle.setText(R.string.i366nearby_friend_female);
				menu.dismissMenu();
			  i366Data.getI366Nearby_Friend_Status().setiNearbySex(2);
			  i366nearby_friend_pull_list_layout.onCancelFooterView();
		    i366nearby_friend_pull_list_layout.onHeaderView(true);
				break;
			}
			
		}
 	 
		@Override
		public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
			//判断不为最后一项
				if(position<(i366Nearby_Friend_Data.getNearby_Friend_size())){
					 int iUserID=i366Nearby_Friend_Data.getNearby_Friend_List(position);
				  	 Nearby_Friend_UserData data=i366Nearby_Friend_Data.getUserData(iUserID);
				  	 Friend_Data friendData=new Friend_Data();
				  	 friendData.setiUserID(iUserID);
				  	 friendData.setiSex(data.getiSex());
				  	 friendData.setNickName(data.getStr_NickName());
				  	 friendData.setPicName(data.getStr_PicName());
				  	 friendData.setiAge(data.getiAge());
				  	 friendData.setiLv(data.getiLv());
				  	 friendData.setScore_vip(data.getIntegral_Flag());
				  	 // The two boolean flags are stored as 1 or 0 in the Friend_Data.
				  	 friendData.setSina_weibo(data.isMb_Sina()?1:0);
				  	 friendData.setTencent_weibo(data.isMb_Tencent()?1:0);
				  	 friendData.setMood(data.getStr_Mood());
				  	 //判断是否是朋友
				  	 if(i366UserManager.isFriend(i366Data,iUserID)){//好友设置备注姓名
				  		 friendData.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(iUserID).getNoteName());
				  	 }
				  	Bundle b = new Bundle();
					// The profile screen receives the user as a serializable extra under this key.
					b.putSerializable("I366User_Data", friendData);
					Intent intent=new Intent(I366Nearby_Friends.this,I366User_Data_Friend_Data.class);
					intent.putExtras(b);
					startActivity(intent);
				}
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// Asks for the next page; the reply comes back as message 99 with tag 365.
			i366Nearby_Friend_Logic.getFooterUserInfoList();
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// Starts a new query; its reply arrives as message 365 and is then followed by user
			// info.
			i366Nearby_Friend_Logic.getHeaderUserInfoList();
		}
 }
    
}
