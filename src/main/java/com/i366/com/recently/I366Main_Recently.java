/*
 * Shows the recent-conversation list as a child screen of I366Main: logic.initList, built over
 * recentlyMsgData and the shared RecentlyMessageManager, fills the list, and the adapter draws it,
 * with an empty-state layout shown instead when it has no entries. A pseudo-entry of type 17 under
 * id -5 is written to the manager whenever friend recommendations exist. Updates from elsewhere
 * arrive through onMessageListener, whose codes trigger a redraw, a full rebuild or a dialog
 * cancel. Clicks open a screen chosen by entry type and reset an unread count; long clicks open a
 * delete dialog for every type except 17.
 */
package com.i366.com.recently;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.friendaddapply.I366Friends_Apply;
import com.i366.com.friendrecomend.ActivityFriendRecomend;
import com.i366.com.hotline.leavemessage.Counselor_Leave_Msg_Board;
import com.i366.com.main.I366Main;
import com.i366.com.main.I366MainData;
import com.i366.com.msgcenter.I366Message_Center;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.listener.ChildListener;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class I366Main_Recently extends Activity implements ChildListener{
	
	private I366_Data i366Data;
	/**
	 * 显示最近联系人数据管理器
	 */
	private RecentlyMessageManager rManager;
	/**
	 * 最近显示联系人界面数据
	 */
	private I366Main_Recently_Data recentlyMsgData;
	protected I366Main_Recently_Logic logic;
	/**
	 * 界面适配器
	 */
	private I366Main_Recently_Adapter adapter;
	private ListView msgListview;
	private I366Main_Recently_Listener listener;
	private I366Main_Recently_Dialog recentlyDialog;//最近联系人页面对话框类
	private RelativeLayout noMsgLayout;//没有消息布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366main_recently);
		init();
		
		// The new-user guide step is shown only when the parent window currently has focus.
		if(((I366Main)getParent()).isWindowsFocus()){
			((I366Main)getParent()).newGuide.showNewGuide(1);
		}
		//加入好友推荐
			addFriendRecomend();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		//加入好友推荐
		addFriendRecomend();
		//更新消息信息
		updateUI();
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		updateUI();
		super.onRestart();
	}

	

	@Override
	protected void onResume() {
		// Coming to the front counts as seeing new messages, so the global flag and the parent's
		// indicator are cleared before the list is rebuilt.
		i366Data.isNewMsg = false;
		((I366Main)getParent()).new_msg_flag.setVisibility(View.INVISIBLE);
		updateUI();
		super.onResume();
	}

	//重写菜单事件，父类中有菜单定义好，所以这里直接引用父类中的方法，可在底部显示菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		return getParent().onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return getParent().onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so this child consumes no key event
		// and skips Activity's own key handling.
		return false;
	}


	private void init(){
		i366Data = (I366_Data) getApplication();
		rManager = i366Data.getI366Main_Recently_MsgData_Manager();
		recentlyMsgData = new I366Main_Recently_Data();
		logic = new I366Main_Recently_Logic(recentlyMsgData, rManager);//主页面逻辑类对象
		recentlyDialog = new I366Main_Recently_Dialog(this, i366Data,recentlyMsgData, rManager);//对话框类对象
		listener = new I366Main_Recently_Listener(this);

		noMsgLayout=(RelativeLayout) findViewById(R.id.i366main_recently_no_chat_layout);
		msgListview = (ListView) findViewById(R.id.i366main_recently_list);

		I366MainData myData;
		// When hosted by anything other than I366Main, the adapter gets a fresh I366MainData
		// instead of the parent's.
		if(getParent() instanceof I366Main){
			myData = ((I366Main)getParent()).getI366MainData();
		}else{
			myData = new I366MainData();
		}

		adapter = new I366Main_Recently_Adapter(this, recentlyMsgData, myData, msgListview);
		msgListview.setAdapter(adapter);
		msgListview.setOnItemClickListener(listener);
		msgListview.setOnItemLongClickListener(listener);

		updateUI();
	}

	private void addFriendRecomend(){
		int recomendFriendSize = 0;
		// With no recommendations nothing is added, and an entry written earlier is not removed
		// here.
		recomendFriendSize = i366Data.getI366MainFriendData().getFriendData().getRecomendFriendListSize();

		//有推荐好友信息
		if(recomendFriendSize != 0){
			// Only the first displayed entry is checked for the -5 id; if it is there, the
			// existing entry is left as it is.
			if(recentlyMsgData.getMessageListSize() > 0 &&
					recentlyMsgData.getMessageListItem(0).getiUserID() == -5)
				return;

			// The entry is fetched from and written back to the manager under id -5, marked read,
			// stamped with the server time, and its unread count set to the number of
			// recommendations, so 3 recommendations give iReadNum 3.
			int _friendId = -5;
			ST_V_C_SMSMessage smsMsg = rManager.getRecentlyChatMsg(_friendId);
			smsMsg.setiRead(1);
			smsMsg.setiTime(i366Data.getServerTime());
			smsMsg.setiType(17);
			smsMsg.setiReadNum(recomendFriendSize);
			rManager.putRecentlyChatMsg(_friendId, smsMsg);

		}
	}

	//更新消息信息
	protected void updateUI(){
		// initList rebuilds recentlyMsgData first, so the empty check below sees the current
		// count; the adapter is notified only when the list is shown.
		logic.initList();
		if(recentlyMsgData.getMessageListSize() == 0){
			msgListview.setVisibility(View.GONE);
			noMsgLayout.setVisibility(View.VISIBLE);
		}else{
			msgListview.setVisibility(View.VISIBLE);
			noMsgLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj) {
		switch(what){
			case 36://最近联系人更改
				// Redraws from the current recentlyMsgData without rebuilding it.
				adapter.notifyDataSetChanged();
				break;

			case 90://标识为已读
			case 982://加入密锁
				// Codes 90 and 982 both clear the new-message flag and the parent's indicator,
				// then rebuild the list.
				i366Data.isNewMsg = false;
				((I366Main)getParent()).new_msg_flag.setVisibility(View.INVISIBLE);
				updateUI();
				break;

			case 384://取消对话框
				recentlyDialog.cancelDialog();
				break;

			case 999:
				// Does the same as 90, but also writes the recommendation entry first so the
				// rebuild can include it.
				i366Data.isNewMsg = false;
				((I366Main)getParent()).new_msg_flag.setVisibility(View.INVISIBLE);
				//加入好友推荐
				addFriendRecomend();
				updateUI();
				break;

			case 10029:  //信息监听
				updateUI();
				break;


		}
	}

	/**
	 * 最近显示联系人事件
	 */
	private class I366Main_Recently_Listener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

		private I366Main_Recently i366Main_Recently;

		public I366Main_Recently_Listener(I366Main_Recently i366Main_Recently) {
			super();
			this.i366Main_Recently = i366Main_Recently;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			//获得消息
			ST_V_C_SMSMessage smsMsg = recentlyMsgData.getMessageListItem(position);
			if(smsMsg.getiType() != 17){
			// Example: a type 6 entry maps to listType 3, type 10 to 7, type 5 to 2, and any other
			// type to 4.
			int listType = 4;//正常类型
			switch(smsMsg.getiType()){
				case 5:
					listType = 2;//朋友好友申请类型
					break;
				case 6:
					listType = 3;//消息中心类型
					break;
				case 10:
					listType = 7;//留言板类型
					break;
			}
				recentlyDialog.showDeleteDialog(smsMsg.getiUserID(), position, listType);
				return true;
			}

			// A long press that opens no dialog is reported as not consumed.
			return false;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Chooses the target screen by entry type; for types 10, 5 and 6 the unread count is
			// reset on the entry the manager holds under the fixed ids -3, -1 and -2 rather than
			// under the clicked entry's own id, and type 17 resets nothing.
			ST_V_C_SMSMessage smsMsg = recentlyMsgData.getMessageListItem(position);

			if(smsMsg.getiType() == 17){//好友推荐
				//跳转到好友推荐界面
				Intent intent = new Intent(i366Main_Recently, ActivityFriendRecomend.class);
				i366Main_Recently.startActivity(intent);

			}
			else if(smsMsg.getiType() == 10){//留言攻略
				//重置未读信息条数
				rManager.getRecentlyChatMsg(-3).setiReadNum(0);

				Intent intent = new Intent(i366Main_Recently, Counselor_Leave_Msg_Board.class);
				i366Main_Recently.startActivity(intent);
			}
			else if(smsMsg.getiType() == 5){//加好友申请
				//重置未读信息条数
				rManager.getRecentlyChatMsg(-1).setiReadNum(0);

				Intent intent = new Intent(i366Main_Recently, I366Friends_Apply.class);
				i366Main_Recently.startActivity(intent);
			}
			else if(smsMsg.getiType() == 6){
				//重置未读信息条数
				rManager.getRecentlyChatMsg(-2).setiReadNum(0);

				Intent intent = new Intent(i366Main_Recently, I366Message_Center.class);
				i366Main_Recently.startActivity(intent);

			}
			else{
				// Every other type is a chat with the user in iUserID; that id both resets its
				// unread count and is passed to I366Detail_Info as the UserId extra.
				int friendId = smsMsg.getiUserID();
				//重置未读信息条数
				rManager.getRecentlyChatMsg(friendId).setiReadNum(0);

				Intent intent = new Intent(i366Main_Recently, I366Detail_Info.class);
				intent.putExtra("UserId", friendId);
				i366Main_Recently.startActivity(intent);
			}

		}
	}


	








}
