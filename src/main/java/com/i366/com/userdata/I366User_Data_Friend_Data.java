/*
 * Shows another user's profile screen: identity, mood, photos, visitors, gifts and personal
 * details, with bottom actions that depend on friendship or on a pending friend request. onCreate
 * registers a Handler with a HandlerManager, then init() binds the views, reads the Friend_Data
 * extra and builds three grid adapters that share one data manager. init() then creates the logic
 * object, which receives that manager and Friend_Data and starts the user-data request. Results
 * come back to the handler as Message codes 800, 367, 90 and 364, and the handler passes them to
 * the logic. The logic fills the screen through the protected setters here. The overflow menu is
 * built from friend and blacklist state whenever the logic calls setPopupWindow(true).
 */
package com.i366.com.userdata;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.report.Report;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.i366.view.EllipsizingTextView;
import com.i366.view.I366Select_Menu;

import java.io.Serializable;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366User_Data_Friend_Data extends MyActivity {

	/**
	 * Intent extra key for the viewed user's Friend_Data. If the extra is missing or holds another
	 * type, init() uses an empty Friend_Data instead.
	 */
	public final static String NAME_STRING = "I366User_Data";
	/**
	 * Boolean intent extra. When true, the agree/ignore bar is shown and the visitor and gift
	 * sections are hidden.
	 */
	public final static String FROM_FRIEND_APPLY = "isFriendApply";
	
	/**
	 * Item ids for the overflow menu. onClick compares them against v.getId() in the same switch
	 * as the layout ids, so they must stay distinct from those R.id values.
	 */
	private final static int Edit_Note = 1;
	private final static int audio_video_set = 2;
	private final static int Delete_Friend = 3;
	private final static int Report_User = 4;
	private final static int Remove_Out_Black = 5;
	private final static int Pull_Into_Black = 6;
	
	/**
	 * The handler is pushed onto this in onCreate, compared again in onRestart and popped in
	 * onDestroy.
	 */
	private HandlerManager handlerManager;
	private I366User_Data_Friend_Data_Handler handler;
	
	/**
	 * One manager instance is shared by the photo, visitor and gift adapters and by the logic.
	 * onDestroy recycles it and stops its downloads.
	 */
	private I366User_Data_Friend_Data_Maneger data_Maneger;
	
	private ImageView user_data_pull_down_img;
	private TextView user_data_name_tv;
	private ImageView user_data_avatar_image;
	private ImageView user_data_binding_flag_qq, user_data_binding_flag_xina;
	private TextView user_data_id_tv;
	private TextView user_data_sex_age_con_tv;
	private TextView user_data_level_tv;
	
	private EllipsizingTextView user_data_mood_tv;
	private TextView user_data_photo_num_tv;
	
	private LinearLayout user_data_photo_has_llayout;
	private LinearLayout user_data_photo_no_llayout;
	private GridView user_data_photo_grid;
	private I366User_Data_Friend_Data_Photo_Adapter data_Photo_Adapter;
	private TextView user_data_visitor_num_tv;
	
	private LinearLayout user_data_visitor_has_llayout;
	private LinearLayout user_data_visitor_no_llayout;
	private GridView user_data_visitor_grid;
	private I366User_Data_Friend_Data_Visitor_Adapter data_Visitor_Adapter;
	
	private TextView user_data_gift_num_tv;
	
	private LinearLayout user_data_gift_has_llayout;
	private LinearLayout user_data_gift_no_llayout;
	private GridView user_data_gift_grid;
	private I366User_Data_Friend_Data_Gift_Adapter data_Gift_Adapter;
	private EllipsizingTextView user_data_hobby_tv;
	private EllipsizingTextView user_data_scribble_display_tv;
	private TextView user_data_birthday_display_tv;
	private TextView user_data_bloodtype_display_tv;
	private TextView user_data_birth_place_display_tv;
	private EllipsizingTextView user_data_profession_tv;
	private EllipsizingTextView user_data_school_tv;
	
	private TextView bottom_msg_tv, bottom_add_tv;
	
	private LinearLayout apply_llayout;
	private TextView bottom_agree_tv, bottom_refuse_tv;
	
	private I366Select_Menu menu;
	private I366User_Data_Friend_Data_Dialog data_Dialog;
	
	/**
	 * Taken from the Friend_Data extra. It is used for the menu friend and blacklist checks, for
	 * the dialog, and as the "UserId" extra for the report screen.
	 */
	private int userId;
	
	private I366User_Data_Friend_Data_Logic logic;
	
	/**
	 * Set once in init() from the FROM_FRIEND_APPLY extra. It decides which bottom bar is used and
	 * whether a report result is handled.
	 */
	private boolean isFriendApply;
	
	private I366_Data i366Data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		i366Data = (I366_Data) getApplication();
		
		// The handler is pushed before init() runs, and init() is what starts the user-data
		// request through the logic.
		handler = new I366User_Data_Friend_Data_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.i366user_data_friend_data);
		init();
	}
	
	@Override
	protected void onRestart() {
		// Runs each time the activity comes back to the front. It recomputes the friend buttons
		// and the menu visibility, so changes made on other screens, such as deleting or
		// blacklisting the user, show up.
		handlerManager.compareTopHandler(handler);
		judgeIsFriend();
		logic.showOrNotPopupWindow();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Order on teardown: close the menu, release the manager's resources and downloads,
		// unregister the handler, then destroy the menu.
		if (menu!=null){
			menu.dismissMenu();
		}
		data_Maneger.recycle();
		data_Maneger.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		menu.onDestroy();
		menu = null;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2000 is the one used when the Report screen is started. A result of 200001
		// is passed on to the logic only when the screen was opened from a friend request.
		if (requestCode == 2000){
			if (isFriendApply){
				if (resultCode == 200001){
					logic.reportSuccess();
				}
			}
		}
	}
	
	/**
	 * Binds every view, chooses between friend-request mode and normal mode, wires one shared
	 * listener, and creates the logic last because it needs the manager, the Friend_Data and the
	 * member container.
	 */
	private void init(){
		ImageView user_data_back_img = (ImageView) findViewById(R.id.user_data_back_img);
		user_data_pull_down_img = (ImageView) findViewById(R.id.user_data_pull_down_img);
		user_data_name_tv = (TextView) findViewById(R.id.user_data_name_tv);
		user_data_avatar_image = (ImageView) findViewById(R.id.user_data_avatar_image);
		user_data_binding_flag_qq = (ImageView) findViewById(R.id.user_data_binding_flag_qq);
		user_data_binding_flag_xina = (ImageView) findViewById(R.id.user_data_binding_flag_xina);
		user_data_id_tv = (TextView) findViewById(R.id.user_data_id_tv);
		user_data_sex_age_con_tv = (TextView) findViewById(R.id.user_data_sex_age_con_tv);
		user_data_level_tv = (TextView) findViewById(R.id.user_data_level_tv);
		LinearLayout member_container = (LinearLayout) findViewById(R.id.user_data_member_container);
		user_data_mood_tv = (EllipsizingTextView) findViewById(R.id.user_data_signature_tv);
		// Line limits for the ellipsizing fields: mood 3, hobby 16, notes 30, profession 16,
		// school 16.
		user_data_mood_tv.setMaxLines(3);
		user_data_photo_num_tv = (TextView) findViewById(R.id.user_data_photo_num_tv);
		user_data_photo_has_llayout = (LinearLayout) findViewById(R.id.user_data_photo_has_llayout);
		user_data_photo_no_llayout = (LinearLayout) findViewById(R.id.user_data_photo_no_llayout);
		user_data_photo_grid = (GridView) findViewById(R.id.user_data_photo_grid);
		user_data_visitor_num_tv = (TextView) findViewById(R.id.user_data_visitor_num_tv);
		user_data_visitor_has_llayout = (LinearLayout) findViewById(R.id.user_data_visitor_has_llayout);
		user_data_visitor_no_llayout = (LinearLayout) findViewById(R.id.user_data_visitor_no_llayout);
		user_data_visitor_grid = (GridView) findViewById(R.id.user_data_visitor_grid);
		user_data_gift_num_tv = (TextView) findViewById(R.id.user_data_gift_num_tv);
		user_data_gift_has_llayout = (LinearLayout) findViewById(R.id.user_data_gift_has_llayout);
		user_data_gift_no_llayout = (LinearLayout) findViewById(R.id.user_data_gift_no_llayout);
		user_data_gift_grid = (GridView) findViewById(R.id.user_data_gift_grid);
		user_data_hobby_tv = (EllipsizingTextView) findViewById(R.id.user_data_hobby_tv);
		user_data_hobby_tv.setMaxLines(16);
		user_data_scribble_display_tv = (EllipsizingTextView) findViewById(R.id.user_data_scribble_display_tv);
		user_data_scribble_display_tv.setMaxLines(30);
		user_data_birthday_display_tv = (TextView) findViewById(R.id.user_data_birthday_display_tv);
		user_data_bloodtype_display_tv = (TextView) findViewById(R.id.user_data_bloodtype_display_tv);
		user_data_birth_place_display_tv = (TextView)findViewById(R.id.user_data_birth_place_display_tv);
		user_data_profession_tv = (EllipsizingTextView) findViewById(R.id.user_data_profession_tv);
		user_data_profession_tv.setMaxLines(16);
		user_data_school_tv = (EllipsizingTextView) findViewById(R.id.user_data_school_tv);
		user_data_school_tv.setMaxLines(16);
		
		bottom_msg_tv = (TextView) findViewById(R.id.i366friend_bottom_message);
		bottom_add_tv = (TextView) findViewById(R.id.i366friend_not_bottom_add);
		
		apply_llayout = (LinearLayout) findViewById(R.id.i366add_friend_apply_include);
		
		bottom_agree_tv = (TextView) apply_llayout.findViewById(R.id.i366friend_apply_person_data_agree);
		bottom_refuse_tv = (TextView) apply_llayout.findViewById(R.id.i366friend_apply_person_data_ignore);
		
		user_data_photo_grid.setFocusable(false);
		user_data_visitor_grid.setFocusable(false);
		user_data_gift_grid.setFocusable(false);
		
		Friend_Data fData;
		// Any value that is not a Friend_Data, including a missing extra, gives a fresh
		// Friend_Data.
		Serializable mSerializable = getIntent().getSerializableExtra(NAME_STRING);
		if (mSerializable instanceof Friend_Data) {
			fData = (Friend_Data) mSerializable;
		}else {
			fData = new Friend_Data();
		}
		
		userId = fData.getiUserID();
		// The assignment both stores the flag and picks the branch. In normal mode the add button
		// starts grey, unclickable and disabled. Message 367 later turns it back on.
		if (isFriendApply = getIntent().getBooleanExtra(FROM_FRIEND_APPLY, false)){
			apply_llayout.setVisibility(View.VISIBLE);
			findViewById(R.id.user_data_visitor_llayout).setVisibility(View.GONE);
			findViewById(R.id.user_data_gift_llayout).setVisibility(View.GONE);
		}else {
			bottom_add_tv.setCompoundDrawablesWithIntrinsicBounds(
					0, R.drawable.goodfriend_add_logo_click, 0, 0);
			bottom_add_tv.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			bottom_add_tv.setClickable(false);
			bottom_add_tv.setEnabled(false);
		}
		
		// Created before the adapters and the logic, because all of them take this same instance.
		data_Maneger = new I366User_Data_Friend_Data_Maneger();
		
		//关闭系统的gridview点击选中状态
		ColorDrawable cd = new ColorDrawable(0);
		data_Photo_Adapter = new I366User_Data_Friend_Data_Photo_Adapter(this, data_Maneger, user_data_photo_grid);
		user_data_photo_grid.setAdapter(data_Photo_Adapter);
		user_data_photo_grid.setSelector(cd);
		
		data_Visitor_Adapter = new I366User_Data_Friend_Data_Visitor_Adapter(this, data_Maneger, user_data_visitor_grid);
		user_data_visitor_grid.setAdapter(data_Visitor_Adapter);
		user_data_visitor_grid.setSelector(cd);
		
		data_Gift_Adapter = new I366User_Data_Friend_Data_Gift_Adapter(this, data_Maneger, user_data_gift_grid);
		user_data_gift_grid.setAdapter(data_Gift_Adapter);
		user_data_gift_grid.setSelector(cd);
		
		// The dialog is opened with mode codes taken from the menu handling: 0 edits the note, 1
		// pulls into the blacklist, 2 deletes the friend, 3 removes from the blacklist.
		data_Dialog = new I366User_Data_Friend_Data_Dialog(this, userId);
		// A single listener serves view clicks, grid item clicks and the overflow menu, which is
		// built with it.
		I366User_Data_Friend_Data_Listener listener = new I366User_Data_Friend_Data_Listener();
		user_data_back_img.setOnClickListener(listener);
		user_data_avatar_image.setOnClickListener(listener);
		user_data_pull_down_img.setOnClickListener(listener);
		user_data_photo_grid.setOnItemClickListener(listener);
		user_data_visitor_grid.setOnItemClickListener(listener);
		user_data_gift_grid.setOnItemClickListener(listener);
		bottom_msg_tv.setOnClickListener(listener);
		bottom_add_tv.setOnClickListener(listener);
		bottom_agree_tv.setOnClickListener(listener);
		bottom_refuse_tv.setOnClickListener(listener);
		
		menu = new I366Select_Menu(this, listener);
		
		logic = new I366User_Data_Friend_Data_Logic(this, userId, data_Maneger, fData, member_container);
		
		// After construction the logic applies the text size, requests the user data and decides
		// whether the menu icon is shown.
		logic.showTextSize();
		logic.getUserDataFromServer();
		logic.showOrNotPopupWindow();
	}
	
	/**
	 * Item choice: a friend gets Edit note and Delete. Every user gets Report. A blacklisted user
	 * gets Remove from blacklist, any other user gets Pull into blacklist. Example: a non-friend
	 * who is not blacklisted gets 2 items, Report and Pull into blacklist. A friend who is not
	 * blacklisted gets 4.
	 */
	private void initMenu(){
		I366UserManager i366UserManager = new I366UserManager();
		// This local shadows the i366Data field but reads the same Application object.
		I366_Data i366Data = (I366_Data) getApplication();
		// The capacity of 1 is only an initial size. The lists grow to hold 2 to 4 entries.
		ArrayList<Integer> itemIds = new ArrayList<Integer>(1);
		ArrayList<Integer> itemNames = new ArrayList<Integer>(1);
		
		if (i366UserManager.isFriend(i366Data, userId)){
			itemIds.add(Edit_Note);
			itemNames.add(R.string.i366friend_data_modify_friend_notename);
			
			itemIds.add(Delete_Friend);
			itemNames.add(R.string.i366friend_data_delete_friend);
		}
		
		itemIds.add(Report_User);
		itemNames.add(R.string.i366friend_data_report_friend);
		
		if (i366UserManager.isBlackFriend(i366Data, userId)){
			itemIds.add(Remove_Out_Black);
			itemNames.add(R.string.i366friend_data_remove_black);
		}else {
			itemIds.add(Pull_Into_Black);
			itemNames.add(R.string.i366friend_data_pullintoblack);
		}
		
		menu.addItems(itemIds, itemNames);
	}
	
	protected boolean isFromAddFriendApply(){
		return isFriendApply;
	}
	
	/**
	 * Applies one text size to all four bottom buttons, whichever bar is visible.
	 */
	protected void showSize(float textSize){
		bottom_msg_tv.setTextSize(textSize);
		bottom_add_tv.setTextSize(textSize);
		
		bottom_agree_tv.setTextSize(textSize);
		bottom_refuse_tv.setTextSize(textSize);
	}
	
	/**
	 * True fills the menu items. False hides the pull-down icon with INVISIBLE, which keeps its
	 * layout space. This method never makes the icon visible again.
	 */
	protected void setPopupWindow(boolean isShow){
		if (isShow){
			initMenu();
		}else {
			user_data_pull_down_img.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void setUserName(String name){
		user_data_name_tv.setText(name);
	}
	
	/**
	 * The name is passed through logic.getUserName before it is displayed.
	 */
	protected void setReUserName(String name){
		user_data_name_tv.setText(logic.getUserName(name));
	}
	
	protected void setUserId(){
		// Concatenating with "" turns the int id into display text.
		user_data_id_tv.setText(""+userId);
	}
	
	/**
	 * Flags are only ever switched to visible here, never hidden. The integral argument is not
	 * read.
	 */
	protected void setBindingFlag(boolean isMb_Tencent, boolean isMb_Sina, int integral){
		if (isMb_Tencent){
			user_data_binding_flag_qq.setVisibility(View.VISIBLE);
		}
		if (isMb_Sina){
			user_data_binding_flag_xina.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sex 1 shows the man icon and any other value shows the women icon. Example: age 25 with con
	 * "X" shows "25 X".
	 */
	protected void setUserSex_Age_Con(int sex, int age, String con){
		user_data_sex_age_con_tv.setCompoundDrawablesWithIntrinsicBounds(
				sex==1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo, 
				0, 0, 0);
		user_data_sex_age_con_tv.setText(age + " "+con);
	}
	
	protected void setUserLevel(int lev){
		// Formats the level into the person_level string resource.
		user_data_level_tv.setText(getString(R.string.person_level, lev));
	}
	
	protected void setUserMood(String mood){
		user_data_mood_tv.setTextString(mood);
	}
	
	protected void setUserHobby(String hobby){
		user_data_hobby_tv.setTextString(hobby);
	}
	
	protected void setUserNotes(String notes){
		user_data_scribble_display_tv.setTextString(notes);
	}
	
	protected void setUserBirthday(String birthday) {
		user_data_birthday_display_tv.setText(birthday);
	}

	protected void setUserBlood(String blood) {
		user_data_bloodtype_display_tv.setText(blood);
	}

	protected void setUserBirthPlace(String place) {
		user_data_birth_place_display_tv.setText(place);
	}

	protected void setUserJob(String job) {
		user_data_profession_tv.setTextString(job);
	}

	protected void setUserSchool(String school) {
		user_data_school_tv.setTextString(school);
	}
	
	protected ImageView getUserAvatarImge(){
		return user_data_avatar_image;
	}
	
	protected void setPhotoNum(int photoNum){
		user_data_photo_num_tv.setText(""+photoNum);
	}
	
	/**
	 * Shows the grid section and re-attaches the adapter before notifying, so the grid rebuilds
	 * from the manager's current photos.
	 */
	protected void hasPhoto(){
		user_data_photo_has_llayout.setVisibility(View.VISIBLE);
		user_data_photo_no_llayout.setVisibility(View.GONE);
		notifyPhotoSetChanged();
	}
	
	protected void noPhoto(){
		user_data_photo_has_llayout.setVisibility(View.GONE);
		user_data_photo_no_llayout.setVisibility(View.VISIBLE);
	}
	
	private void notifyPhotoSetChanged(){
		user_data_photo_grid.setAdapter(data_Photo_Adapter);
		data_Photo_Adapter.notifyDataSetChanged();
	}
	
	protected void setVisitorNum(int visitorNum){
		user_data_visitor_num_tv.setText(""+visitorNum);
	}
	
	/**
	 * Same pattern as hasPhoto, applied to the visitor grid.
	 */
	protected void hasVisitor(){
		user_data_visitor_has_llayout.setVisibility(View.VISIBLE);
		user_data_visitor_no_llayout.setVisibility(View.GONE);
		notifyVisitorSetChanged();
	}
	
	protected void noVisitor(){
		user_data_visitor_has_llayout.setVisibility(View.GONE);
		user_data_visitor_no_llayout.setVisibility(View.VISIBLE);
	}
	
	private void notifyVisitorSetChanged(){
		user_data_visitor_grid.setAdapter(data_Visitor_Adapter);
		data_Visitor_Adapter.notifyDataSetChanged();
	}
	
	protected void setGiftNum(int giftnum){
		user_data_gift_num_tv.setText("" + giftnum);
	}
	
	/**
	 * Same pattern as hasPhoto, applied to the gift grid.
	 */
	protected void hasGift(){
		user_data_gift_has_llayout.setVisibility(View.VISIBLE);
		user_data_gift_no_llayout.setVisibility(View.GONE);
		notifyGiftSetChanged();
	}
	
	protected void noGift(){
		user_data_gift_has_llayout.setVisibility(View.GONE);
		user_data_gift_no_llayout.setVisibility(View.VISIBLE);
	}
	
	private void notifyGiftSetChanged(){
		user_data_gift_grid.setAdapter(data_Gift_Adapter);
		data_Gift_Adapter.notifyDataSetChanged();
	}

	/**
	 * Asks the logic for the current friend state. The overload below takes the state from its
	 * caller instead.
	 */
	protected void judgeIsFriend(){
		if (logic.judgeIsFriend()){
			isFriend();
		}else {
			notFriend();
		}
	}
	
	protected void judgeIsFriend(boolean isFriend){
		if (isFriend){
			isFriend();
		}else {
			notFriend();
		}
	}
	
	/**
	 * In friend-request mode this shows the agree/ignore bar, otherwise the add button. It then
	 * refreshes the displayed name through the logic.
	 */
	protected void judgeIsAddFriend(){
		if (isFriendApply){
			isAddFriendApply();
		}else {
			notFriend();
		}
		logic.showUserName();
	}
 	
	/**
	 * Friends get the message button. The add button is removed from the layout.
	 */
	private void isFriend(){
		bottom_msg_tv.setVisibility(View.VISIBLE);
		bottom_add_tv.setVisibility(View.GONE);
	}
	
	private void notFriend(){
		bottom_msg_tv.setVisibility(View.GONE);
		bottom_add_tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides both normal bottom buttons so only the agree/ignore bar remains.
	 */
	protected void isAddFriendApply(){
		apply_llayout.setVisibility(View.VISIBLE);
		bottom_msg_tv.setVisibility(View.GONE);
		bottom_add_tv.setVisibility(View.GONE);
	}
	
	protected void editNoteName(){
		data_Dialog.editNoteName();
	}
	
	/**
	 * Dispatches result messages by what code. 800 carries photo-wall info, 367 user info, 90 the
	 * reply to a friend request, and 364 the visitor list. Other codes are ignored.
	 */
	private class I366User_Data_Friend_Data_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 800:
				logic.setPhoto((ST_V_C_GetPhotoWallInfo)msg.obj);
				break;
				
			case 367://得到用户数据
				// In normal mode, receiving user data re-enables the add button with its active
				// icon and a color state list.
				if (!isFriendApply){
					bottom_add_tv.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.btn_bg_userdata_addfriend, 0, 0);
					
					// Reads the color selector XML so it can be built into a ColorStateList.
					XmlResourceParser xrp = getResources().getXml(R.color.txt_selector_orange_gray);
					ColorStateList csl;
					try {
						csl = ColorStateList.createFromXml(getResources(), xrp);
						bottom_add_tv.setTextColor(csl);
					} catch (Exception e) {
						// If parsing fails, the selector resource is read as a single color
						// instead.
						bottom_add_tv.setTextColor(getResources().getColor(R.color.txt_selector_orange_gray));
					} finally {
						// The parser is closed whether or not parsing succeeded.
						xrp.close();
					}
					
					bottom_add_tv.setClickable(true);
					bottom_add_tv.setEnabled(true);
				}
				// The payload is handed to the logic and displayed only when it has the expected
				// type. Otherwise only the button state changes.
				if (msg.obj instanceof ST_V_C_GetUeserInfoById){
					logic.getUserData((ST_V_C_GetUeserInfoById)msg.obj);
					logic.setUserData();
				}
				break;
				
			case 90://发送加好友申请返回
				// arg2 is passed before arg1, so the argument order differs from the Message field
				// order.
				logic.addFriendMsg(msg.arg2, msg.arg1);
				break;
				
			case 364:
				logic.setVisitor((ST_V_C_VistorInfoList)msg.obj);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	private class I366User_Data_Friend_Data_Listener implements View.OnClickListener, AdapterView.OnItemClickListener{
		@Override
		public void onClick(View v) {
			// Cases compare v.getId() against both layout view ids and the menu item constants.
			switch (v.getId()) {
			
			case R.id.i366friend_bottom_message:
				// Experience accounts get the binding tips dialog instead of the action. The same
				// check guards add, agree and ignore.
				if (i366Data.myData.isExperience()){
					new DialogTipsBinding(I366User_Data_Friend_Data.this, null).showDialog();
				}else {
					// The "IsFromInfo" extra this screen was started with is passed on to the
					// logic.
					logic.sendMessage(getIntent().getBooleanExtra("IsFromInfo", false));
				}
				break;
				
			case R.id.user_data_back_img:
				finish();
				break;
				
			case R.id.user_data_pull_down_img:
				// Tapping the pull-down icon toggles the menu.
				if (menu.isShowing()){
					menu.dismissMenu();
				}else {
					menu.showMenu();
				}
				break;
				
			case R.id.i366friend_not_bottom_add://申请添加好友
				if (i366Data.myData.isExperience()){
					new DialogTipsBinding(I366User_Data_Friend_Data.this, null).showDialog();
				}else {
					logic.addFriend();
					}
				break;
				
			case R.id.i366friend_apply_person_data_agree://同意添加
				if (i366Data.myData.isExperience()){
					new DialogTipsBinding(I366User_Data_Friend_Data.this, null).showDialog();
				}else {
					logic.agreeAdd();
				}
				break;
				
			case R.id.i366friend_apply_person_data_ignore://拒绝添加
				if (i366Data.myData.isExperience()){
					new DialogTipsBinding(I366User_Data_Friend_Data.this, null).showDialog();
				}else {
					logic.refuseAdd();
				}
				break;
				
			case R.id.user_data_avatar_image:
				logic.showHDHead();
				break;
				
			// Each menu action closes the menu first, then opens the matching dialog mode or
			// screen.
			case Edit_Note: //编辑备注
				menu.dismissMenu();
				data_Dialog.showDialog(0);
				break;

			// This item only closes the menu.
			case audio_video_set: //音视频设置
				menu.dismissMenu();
				break;
				
			case Delete_Friend: //删除好友
				menu.dismissMenu();
				data_Dialog.showDialog(2);
				break;
				
			case Report_User: //举报用户
				menu.dismissMenu();
				// Starts the report screen with request code 2000, which onActivityResult checks.
				Intent intent = new Intent(I366User_Data_Friend_Data.this, Report.class);
				intent.putExtra("UserId", userId);
				startActivityForResult(intent, 2000);
				break;
				
			case Remove_Out_Black: //移出黑名单
				menu.dismissMenu();
				data_Dialog.showDialog(3);
				break;
				
			case Pull_Into_Black: //拉入黑名单
				menu.dismissMenu();
				data_Dialog.showDialog(1);
				break;
							
			default:
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Item clicks are routed by the grid's id. Only the photo grid passes the tapped
			// position to the logic.
			switch (parent.getId()) {
			
			case R.id.user_data_photo_grid:
				logic.cheakUserPhoto(position);
				break;
				
			case R.id.user_data_gift_grid:
				logic.cheakUserGift();
				break;
				
			case R.id.user_data_visitor_grid:
				logic.cheakUserVisitor();
				break;
				
			default:
				break;
			}
		}
	}
}
