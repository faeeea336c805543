/*
 * Builds and swaps the panels of a live room's message area: public chat, private chat, audience,
 * and a fans ranking panel with three sub-tabs. The constructor inflates every panel once, with no
 * parent, and each show method later clears the caller's container and adds the chosen panel, so
 * the container holds one panel at a time. The fans panel has its own inner container, switched
 * the same way by showFansTab, which tracks the selected tab in fans_type. The notify methods
 * refresh the adapters from the shared room data object, and the audience list pages in more
 * members through the logic object.
 */
package com.i366.com.live;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.listener.OnFooterRefreshListener;

/**
 * 直播间界面
 */
public class I366Live_Room_View {
	
	/**
	 * Context for every inflation and passed to each adapter; onDestroy sets it to null.
	 */
	private I366Live_Room i366Live_Room;   
	private I366Live_Room_Logic logic;
	/**
	 * Shared data object handed to every adapter; it also supplies the audience count used as the
	 * paging offset.
	 */
	private I366Live_Room_Data i366Live_Room_Data;
	/**
	 * Outer container supplied by the caller; the four show methods replace its single child with
	 * one of the prebuilt panels.
	 */
	private LinearLayout i366live_room_msg_layout;
	private I366Live_Room_Dialog i366Live_Room_Dialog;
	
	private View i366live_room_public_chat_view;
	private ListView i366live_room_public_chat_list;
	private I366live_Room_Public_Chat_Adapter i366live_Room_Public_Chat_Adapter;
	
	private View i366live_room_private_chat_view;
	private ListView i366live_room_private_chat_list;
	private I366live_Room_Private_Chat_Adapter i366live_Room_Private_Chat_Adapter;

	private View i366live_room_audience_view;
	private ListView i366live_room_audience_list;
	private I366Pull_Refresh_Layout i366live_room_pull_list_layout;
	private I366Live_Room_Audience_Adapter i366Live_Room_Audience_Adapter;
	
	private View i366live_room_fans_view;
	
	private ImageView i366live_room_day_fans_image;
	private TextView i366live_room_day_fans_text;
	
	private ImageView i366live_room_super_fans_image;
	private TextView i366live_room_super_fans_text;
	
	private ImageView i366live_room_month_fans_image;
	private TextView i366live_room_month_fans_text;
	
	private LinearLayout i366live_room_fans_list_layout;
	
	private View i366live_room_fans_day_view;
	private ListView i366live_room_fans_day_list;
	private I366Pull_Refresh_Layout i366live_room_fans_day_pull_list_layout;
	private I366Live_Room_Fans_Adapter i366Live_Room_Fans_Day_Adapter;
	
	private View i366live_room_fans_super_view;
	private ListView i366live_room_fans_super_list;
	private I366Pull_Refresh_Layout i366live_room_fans_super_pull_list_layout;
	private I366Live_Room_Fans_Adapter i366Live_Room_Fans_Super_Adapter;
	
	private View i366live_room_fans_month_view;
	private ListView i366live_room_fans_month_list;
	private I366Pull_Refresh_Layout i366live_room_fans_month_pull_list_layout;
	private I366Live_Room_Fans_Adapter i366Live_Room_Fans_Month_Adapter;
	
	/**
	 * Selected fans tab: 1 is day, 2 is month, 3 is super. It starts at 0, so the first
	 * showFansTab(3) call in initFans passes the equality check and draws the super tab.
	 */
	private int fans_type;
	
	public I366Live_Room_View(I366Live_Room i366Live_Room, I366Live_Room_Data i366Live_Room_Data, LinearLayout i366live_room_msg_layout, I366Live_Room_Logic logic, I366Live_Room_Dialog i366Live_Room_Dialog, View.OnClickListener fansTabListener) {
		this.i366live_room_msg_layout = i366live_room_msg_layout;
		this.i366Live_Room = i366Live_Room;
		this.i366Live_Room_Data = i366Live_Room_Data;
		this.i366Live_Room_Dialog = i366Live_Room_Dialog;
		this.logic = logic;
		initView(fansTabListener);
	}
	private void initView(View.OnClickListener fansTabListener){
		// One inflater, built from the room context, creates every panel; initFans runs last
		// because it selects a tab once its lists exist.
		LayoutInflater inflater = LayoutInflater.from(i366Live_Room);
		initPublicChat(inflater);
		initPrivateChat(inflater);
		initAudience(inflater);
		initFans(inflater, fansTabListener);
	}
	
	/**
     * 界面即将销毁
     */
    protected void onDestroy() {
    	// Drops the context reference and detaches whichever panel is shown. Of the adapters, only
    	// the private chat adapter gets an onDestroy call here.
    	i366Live_Room = null;
    	i366live_room_msg_layout.removeAllViews();
    	i366live_Room_Private_Chat_Adapter.onDestroy();
    }
	
    /**
     * 初始化公聊
     */
	private void initPublicChat(LayoutInflater inflater){
		// Inflated with no parent so that showPublicChatMsgList can attach it to the outer
		// container later.
		i366live_room_public_chat_view = inflater.inflate(R.layout.i366live_room_list, null);
		i366live_room_public_chat_list = (ListView) i366live_room_public_chat_view.findViewById(R.id.i366live_room_msg_list);
		// The transparent selector removes the row press highlight, and always-scroll transcript
		// mode keeps the list at its bottom as messages are added.
		i366live_room_public_chat_list.setSelector(new ColorDrawable(0));
		i366live_room_public_chat_list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		i366live_Room_Public_Chat_Adapter = new I366live_Room_Public_Chat_Adapter(i366Live_Room_Data, i366Live_Room, i366Live_Room_Dialog, i366live_room_public_chat_list);
		i366live_room_public_chat_list.setAdapter(i366live_Room_Public_Chat_Adapter);
	}
	/**
     * 初始化私聊
     */
	private void initPrivateChat(LayoutInflater inflater){
		// Uses the same layout and settings as public chat but a separate ListView and adapter, so
		// each list keeps its own scroll position.
		i366live_room_private_chat_view = inflater.inflate(R.layout.i366live_room_list, null);
		i366live_room_private_chat_list = (ListView) i366live_room_private_chat_view.findViewById(R.id.i366live_room_msg_list);
		i366live_room_private_chat_list.setSelector(new ColorDrawable(0));
		i366live_room_private_chat_list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		i366live_Room_Private_Chat_Adapter = new I366live_Room_Private_Chat_Adapter(i366Live_Room_Data, i366Live_Room, i366Live_Room_Dialog, i366live_room_private_chat_list);
		i366live_room_private_chat_list.setAdapter(i366live_Room_Private_Chat_Adapter);
	}
	
	/**
     * 初始化观众席位
     */
	private void initAudience(LayoutInflater inflater){
		i366live_room_audience_view = inflater.inflate(R.layout.i366live_room_audience_list, null);
		i366live_room_audience_list = (ListView) i366live_room_audience_view.findViewById(R.id.i366live_room_msg_list);
		i366live_room_pull_list_layout = (I366Pull_Refresh_Layout) i366live_room_audience_view.findViewById(R.id.i366live_room_pull_list_layout);
		// Header and footer both start hidden, so the audience list has no pull action until
		// setShowFooterView(true) is called.
		i366live_room_pull_list_layout.onCancelHeaderView();
		i366live_room_pull_list_layout.onCancelFooterView();
		i366live_room_audience_list.setSelector(new ColorDrawable(0));
		i366Live_Room_Audience_Adapter = new I366Live_Room_Audience_Adapter(i366Live_Room_Data, i366Live_Room, i366live_room_audience_list);
		i366live_room_audience_list.setAdapter(i366Live_Room_Audience_Adapter);
		
		i366live_room_pull_list_layout.setOnFooterRefreshListener(new OnFooterRefreshListener() { // 添加上拉监听
			@Override
			public void onFooterRefresh(I366Pull_Refresh_Layout view) {
				// Passes the number of audience entries already held as the first argument and 50
				// as the second; with 100 entries loaded, the call is onGetRoomMemberList(100,
				// 50). notifyAudienceDataSetChanged ends the refresh state afterwards.
				logic.onGetRoomMemberList(i366Live_Room_Data.getAudienceListSize(), 50);
			}
		});
	}
	
	private void initFans(LayoutInflater inflater, View.OnClickListener fansTabListener){
		i366live_room_fans_view = inflater.inflate(R.layout.i366live_room_fans_list, null);
		// All three tab headers share the caller's click listener; this class changes the selected
		// tab only through showFansTab.
		i366live_room_fans_view.findViewById(R.id.i366live_room_day_fans_layout).setOnClickListener(fansTabListener);
		i366live_room_fans_view.findViewById(R.id.i366live_room_super_fans_layout).setOnClickListener(fansTabListener);
		i366live_room_fans_view.findViewById(R.id.i366live_room_month_fans_layout).setOnClickListener(fansTabListener);
		i366live_room_day_fans_image = (ImageView) i366live_room_fans_view.findViewById(R.id.i366live_room_day_fans_image);
		i366live_room_day_fans_text = (TextView) i366live_room_fans_view.findViewById(R.id.i366live_room_day_fans_text);
		
		i366live_room_super_fans_image = (ImageView) i366live_room_fans_view.findViewById(R.id.i366live_room_super_fans_image);
		i366live_room_super_fans_text = (TextView) i366live_room_fans_view.findViewById(R.id.i366live_room_super_fans_text);
		
		i366live_room_month_fans_image = (ImageView) i366live_room_fans_view.findViewById(R.id.i366live_room_month_fans_image);
		i366live_room_month_fans_text = (TextView) i366live_room_fans_view.findViewById(R.id.i366live_room_month_fans_text);
		
		i366live_room_fans_list_layout = (LinearLayout) i366live_room_fans_view.findViewById(R.id.i366live_room_fans_list_layout);
		// The three fans lists are built before showFansTab(3) runs, because showing a tab adds
		// that tab's prebuilt view to the inner container.
		initDayFans(inflater);
		initMonthFans(inflater);
		initSuperFans(inflater);
		showFansTab(3);
	}
	/**
     * 初始化日粉丝
     */
	private void initDayFans(LayoutInflater inflater){
		// Reuses the audience list layout with header and footer hidden and no refresh listener,
		// so fans lists never page.
		i366live_room_fans_day_view = inflater.inflate(R.layout.i366live_room_audience_list, null);
		i366live_room_fans_day_list = (ListView) i366live_room_fans_day_view.findViewById(R.id.i366live_room_msg_list);
		i366live_room_fans_day_pull_list_layout = (I366Pull_Refresh_Layout) i366live_room_fans_day_view.findViewById(R.id.i366live_room_pull_list_layout);
		i366live_room_fans_day_pull_list_layout.onCancelHeaderView();
		i366live_room_fans_day_pull_list_layout.onCancelFooterView();
		i366live_room_fans_day_list.setSelector(new ColorDrawable(0));
		// The last argument 1 matches the day case in showFansTab; the month adapter gets 2 and
		// the super adapter gets 3.
		i366Live_Room_Fans_Day_Adapter = new I366Live_Room_Fans_Adapter(i366Live_Room_Data, i366Live_Room, i366live_room_fans_day_list, 1);
		i366live_room_fans_day_list.setAdapter(i366Live_Room_Fans_Day_Adapter);
	}
	/**
     * 初始化月粉丝
     */
	private void initMonthFans(LayoutInflater inflater){
		i366live_room_fans_month_view = inflater.inflate(R.layout.i366live_room_audience_list, null);
		i366live_room_fans_month_list = (ListView) i366live_room_fans_month_view.findViewById(R.id.i366live_room_msg_list);
		i366live_room_fans_month_pull_list_layout = (I366Pull_Refresh_Layout) i366live_room_fans_month_view.findViewById(R.id.i366live_room_pull_list_layout);
		i366live_room_fans_month_pull_list_layout.onCancelHeaderView();
		i366live_room_fans_month_pull_list_layout.onCancelFooterView();
		i366live_room_fans_month_list.setSelector(new ColorDrawable(0));
		i366Live_Room_Fans_Month_Adapter = new I366Live_Room_Fans_Adapter(i366Live_Room_Data, i366Live_Room, i366live_room_fans_month_list, 2);
		i366live_room_fans_month_list.setAdapter(i366Live_Room_Fans_Month_Adapter);
	}
	/**
     * 初始化超级粉丝
     */
	private void initSuperFans(LayoutInflater inflater){
		i366live_room_fans_super_view = inflater.inflate(R.layout.i366live_room_audience_list, null);
		i366live_room_fans_super_list = (ListView) i366live_room_fans_super_view.findViewById(R.id.i366live_room_msg_list);
		i366live_room_fans_super_pull_list_layout = (I366Pull_Refresh_Layout) i366live_room_fans_super_view.findViewById(R.id.i366live_room_pull_list_layout);
		i366live_room_fans_super_pull_list_layout.onCancelHeaderView();
		i366live_room_fans_super_pull_list_layout.onCancelFooterView();
		i366live_room_fans_super_list.setSelector(new ColorDrawable(0));
		i366Live_Room_Fans_Super_Adapter = new I366Live_Room_Fans_Adapter(i366Live_Room_Data, i366Live_Room, i366live_room_fans_super_list, 3);
		i366live_room_fans_super_list.setAdapter(i366Live_Room_Fans_Super_Adapter);
	}
	
	/**
     * 显示粉丝面板
     */
	protected void showFansTab(int fans_type){
		// Selecting the tab that is already shown does nothing, so its list is not removed and
		// added again.
		if (this.fans_type != fans_type) {
			// 隐藏上一个选项图标
			switch (this.fans_type) {
			case 1:
				// The previous tab's marker becomes INVISIBLE, so it keeps its space in the
				// layout, and its label returns to opaque white.
				i366live_room_day_fans_image.setVisibility(View.INVISIBLE);
				i366live_room_day_fans_text.setTextColor(0xFFFFFFFF);
				break;
			case 2:
				i366live_room_month_fans_image.setVisibility(View.INVISIBLE);
				i366live_room_month_fans_text.setTextColor(0xFFFFFFFF);
				break;
			case 3:
				i366live_room_super_fans_image.setVisibility(View.INVISIBLE);
				i366live_room_super_fans_text.setTextColor(0xFFFFFFFF);
				break;
			default:
				break;
			}
			
			// Stored before the second switch so that the next call knows which tab to reset. A
			// value outside 1 to 3, such as 4, is stored but highlights no tab and leaves the old
			// list in the container.
			this.fans_type = fans_type;
			
			switch (fans_type) {
			case 1:
				// The new tab shows its marker and highlight color, then swaps its list into the
				// inner container.
				i366live_room_day_fans_image.setVisibility(View.VISIBLE);
				i366live_room_day_fans_text.setTextColor(0XFFF89615);
				showDayFans();
				break;
			case 2:
				i366live_room_month_fans_image.setVisibility(View.VISIBLE);
				i366live_room_month_fans_text.setTextColor(0XFFF89615);
				showMonthFans();
				break;
			case 3:
				i366live_room_super_fans_image.setVisibility(View.VISIBLE);
				i366live_room_super_fans_text.setTextColor(0XFFF89615);
				showSuperFans();
				break;
			default:
				break;
			}
		}
	}
	/**
     * 显示日粉丝
     */
	protected void showDayFans(){
		// Clearing first keeps a single list in the inner container; MATCH_PARENT lets that list
		// fill it.
		i366live_room_fans_list_layout.removeAllViews();
		i366live_room_fans_list_layout.addView(i366live_room_fans_day_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
     * 显示超级粉丝
     */
	protected void showSuperFans(){
		i366live_room_fans_list_layout.removeAllViews();
		i366live_room_fans_list_layout.addView(i366live_room_fans_super_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
     * 显示月粉丝
     */
	protected void showMonthFans(){
		i366live_room_fans_list_layout.removeAllViews();
		i366live_room_fans_list_layout.addView(i366live_room_fans_month_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
     * 显示公聊消息列表
     */
	protected void showPublicChatMsgList(){
		// Clearing the outer container first means the panel shown before is detached but kept in
		// its field for reuse.
		i366live_room_msg_layout.removeAllViews();
		i366live_room_msg_layout.addView(i366live_room_public_chat_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
     * 显示私聊消息列表
     */
	protected void showPrivateChatMsgList(){
		i366live_room_msg_layout.removeAllViews();
		i366live_room_msg_layout.addView(i366live_room_private_chat_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
     * 显示观众数据列表
     */
	protected void showAudienceDataList(){
		// Audience bubbles are cleared before the switch, so no bubble is still open when the
		// audience panel is shown again.
		popoAudienceVisiBle_Gone();
		i366live_room_msg_layout.removeAllViews();
		i366live_room_msg_layout.addView(i366live_room_audience_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
     * 显示粉丝排行列表
     */
	protected void showFansDataList(){
		popoAudienceVisiBle_Gone();
		i366live_room_msg_layout.removeAllViews();
		i366live_room_msg_layout.addView(i366live_room_fans_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
     * 通知公聊有数据改变
     */
	protected void notifyPublicChatDataSetChanged(){
		// After the refresh, the list selects its last row so the newest message is in view; with
		// 20 rows, setSelection(19) is called.
		i366live_Room_Public_Chat_Adapter.notifyDataSetChanged();
		// 设置ListView选择位置
		i366live_room_public_chat_list.setSelection(i366live_room_public_chat_list.getCount() - 1);
	}
	/**
     * 通知私聊有数据改变
     */
	protected void notifyPrivateChatDataSetChanged(){
		i366live_Room_Private_Chat_Adapter.notifyDataSetChanged();
		// 设置ListView选择位置
		i366live_room_private_chat_list.setSelection(i366live_room_private_chat_list.getCount() - 1);
	}
	/**
     * 通知粉丝有数据改变
     */
	protected void notifyFansSetChanged(){
		// All three fans adapters are refreshed, whichever tab is visible, because they read the
		// same data object.
		i366Live_Room_Fans_Month_Adapter.notifyDataSetChanged();	
		i366Live_Room_Fans_Super_Adapter.notifyDataSetChanged();	
		i366Live_Room_Fans_Day_Adapter.notifyDataSetChanged();
	}
	/**
     * 通知观众席有数据改变
     */
	protected void notifyAudienceDataSetChanged(){
		// Ends the pull-up loading state started by the footer listener, then redraws the rows.
		i366live_room_pull_list_layout.onRefreshComplete();
		i366Live_Room_Audience_Adapter.notifyDataSetChanged();
	}
	
	/**
     * 隐藏所有观众席气泡Visibility
     */
	protected void popoAudienceVisiBle_Gone(){
		i366Live_Room_Audience_Adapter.popoVisiBle_Gone(-1);
	}
	/**
     * 设置是否显示加载更多底部显示
     */
	protected void setShowFooterView(boolean isShowFooter){
		// Affects only the audience list's footer; the fans lists keep their footers hidden.
		if (isShowFooter) {
			i366live_room_pull_list_layout.onShowFooterView();
		}else {
			i366live_room_pull_list_layout.onCancelFooterView();
		}
	}
	
}
