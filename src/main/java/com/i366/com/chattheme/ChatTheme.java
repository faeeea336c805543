/*
 * Shows a pull-to-refresh grid of chat themes and lets the user pick one. onCreate registers a
 * Handler with a HandlerManager, and init seeds a shared ChatThemeUiData with the theme in use.
 * ChatTheme_Logic and ChatThemeAdapter both get that UI data and the grid. A header pull asks the
 * logic for server data, and message 985 hands the reply to logic.reqThemeData. Grid taps go to
 * logic.itemClick. Leaving by the back key or the back image commits a changed selection through
 * switchChatTheme.
 */
package com.i366.com.chattheme;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ReqGetThemeInfo;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

/**
 * 聊天主题列表
 */
public class ChatTheme extends MyActivity {
	
	private ChatThemeUiData mChatThemeUiData;
	private I366Pull_Refresh_Layout refresh_Layout;
	private ChatThemeAdapter adapter;
	private ChatTheme_Logic logic;
	private ChatTheme_Handler handler;
	private HandlerManager handlerManager;
	private I366_Data i366Data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is pushed here, checked as top in onRestart and popped in onDestroy, so each
		// push has one matching pop.
		handler = new  ChatTheme_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		i366Data = (I366_Data)getApplication();
		setContentView(R.layout.i366chat_theme);	
		init();
	}
	
	private void init(){
		refresh_Layout = (I366Pull_Refresh_Layout)findViewById(R.id.i366chat_theme_refresh_layout);
		GridView gridView = (GridView)findViewById(R.id.i366chat_theme_grid);
		ThemeListener listener = new ThemeListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		gridView.setOnItemClickListener(listener);
		refresh_Layout.setOnHeaderRefreshListener(listener);
		refresh_Layout.onCancelFooterView();
		mChatThemeUiData = new ChatThemeUiData();
		// The UI data starts on the theme already in use, so the adapter marks that cell as
		// selected until a tap changes getThemeId.
		mChatThemeUiData.setThemeId(i366Data.getChatThemeLocData().getUseThemeId());
		// The logic must exist before the adapter, because the adapter takes it and asks it for a
		// downloader when a preview image is missing.
		logic = new ChatTheme_Logic(this, mChatThemeUiData, gridView);
		// Colour value 0 is fully transparent, so pressed or focused grid cells get no highlight.
		gridView.setSelector(new ColorDrawable(0)); 
		adapter = new ChatThemeAdapter(this, gridView, mChatThemeUiData, logic);
		gridView.setAdapter(adapter);
		refresh_Layout.onHeaderView(true);
	}
	
	/**切换聊天主题*/
	private void switchChatTheme(){
		// Nothing happens unless the selection differs from the local choice. For example, with
		// theme 3 in use and 5 selected, the local data switches to 5 and reqUseTheme(5) is sent;
		// with 3 selected, nothing is sent.
		int switchThemeId = mChatThemeUiData.getThemeId();
		if(switchThemeId != i366Data.getChatThemeLocData().getUseThemeId()){
			i366Data.getChatThemeLocData().switchChatTheme(switchThemeId);
			logic.reqUseTheme(switchThemeId);
		}
	}
	//刷新列表
	protected void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}
	//刷新下拉完成
	protected void onRefreshComplete(){
		refresh_Layout.onRefreshComplete();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key commits the selection before the default handling runs, just as the back
		// image does, so both ways out save the choice.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			switchChatTheme();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		// The local theme id list and the UI data are released before the handler is popped.
		i366Data.getChatThemeLocData().clearThemeIdList();
		mChatThemeUiData.recycle();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	private class ChatTheme_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 985:
				// Message 985 is acted on only when its payload is an ST_V_C_ReqGetThemeInfo; any
				// other payload is dropped.
				if(msg.obj instanceof ST_V_C_ReqGetThemeInfo){
					logic.reqThemeData((ST_V_C_ReqGetThemeInfo)msg.obj);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private class ThemeListener implements View.OnClickListener,AdapterView.OnItemClickListener,OnHeaderRefreshListener,OnFooterRefreshListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				switchChatTheme();
				finish();
				break;
			default:
				break;
			}	
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			logic.itemClick(position);	
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// Each pull uses the same fixed arguments, 0 and 50, because the footer is cancelled
			// in init and onFooterRefresh does nothing.
			logic.getChatThemeDataFromServer(0, 50);
		}
	}
}
