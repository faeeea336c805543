/*
 * Drives one live room screen: the constructor registers a broadcast receiver for room actions
 * and, when a network is present, sends a join request through the client manager held by
 * I366_Data. The on* methods send requests to the room server, and the protected Rev* methods each
 * parse one JSON string, update the shared hall item and room data lists, then ask I366Live_Room
 * to refresh the matching view. RevUserJoinRoom is the hub after a successful join: it fills room
 * state, starts the stream and sends follow-up requests for members, gift log, mic users and the
 * fan rank. Chat records throughout use vip type 1 to 3 for the green, blue and red flags and 4
 * for the anchor, whose user id is the room id.
 */
package com.i366.com.live;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.sendgift.GiftEfficiency_Data_Manager;
import com.i366.com.system_settings.I366System;
import com.i366.ui.dialog.Add_Friend_Dialog;
import com.i366.ui.prompts.I366Log;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.GiftMovieViewPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registration of the receiver happens in the constructor and is undone only by
 * UnRegisterReceiver, so the owning screen has to call that once it is done with this object.
 */
public class I366Live_Room_Logic {

	private static final String Tag = "I366Live_Room_Logic";
	
	/**
	 * The screen this logic drives; every view refresh, toast-driven exit and finish call goes
	 * through it.
	 */
	private I366Live_Room i366Live_Room;
	/**
	 * Room lists shared with the screen (chat, audience, mic, fans, tags, images); the Rev methods
	 * fill them and then call the screen's matching notify method.
	 */
	private I366Live_Room_Data i366Live_Room_Data;
	/**
	 * Hall entry for the room; its room id stands in as the anchor's user id in chat records, and
	 * the Rev methods keep its online flag, level, cover, stream url, mic switch, ban end time and
	 * member count current.
	 */
	private I366Main_Live_Hall_Item i366Main_Live_Hall_Item;
	/**
	 * Application object cast from the screen; supplies the current user's data, the broadcast
	 * client manager, the TCP manager, the gift shop data and toasts.
	 */
	private I366_Data  i366Data;
	
	private I366Live_Room_Dialog room_Dialog;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds this object; it is handed to the image loader together with callback.
	 */
	private Handler handler = new Handler();
	/**
	 * Shares the executor and image cache of the room data, so cover loads reuse what other parts
	 * of the room have already cached.
	 */
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	private Add_Friend_Dialog add_Friend_Dialog;
	/**
	 * Tells showGiftEffAnimation whether a prepared effect exists for a given gift count.
	 */
	private GiftEfficiency_Data_Manager data_Manager;
	private GiftMovieViewPopup giftMovieViewPopup;
	/**
	 * Receives the asynchronous cover image when setCounselorHead finds no bitmap ready.
	 */
	private I366Live_Room_Logic_Callback callback;

	/**
	 * Pixel size of 66 dp on this device, used as width, height and a further size argument for
	 * the cover request.
	 */
	private final int picHeadWidth;

	private I366Live_Room_Receiver i366Live_Room_Receiver;

	/**
	 * Maps wealth levels and anchor levels to drawable ids for the anchor name and the gift log
	 * badges.
	 */
	private I366Live_Room_Resources mResources;
	/**
	 * Shown from the constructor while joining; stopped when the join result arrives with a
	 * handled outcome or when the receiver is unregistered.
	 */
	private I366_ProgressDialog mProgressDialog;
	
	/**
	 * User id taken from the join response and used for the gift log and mic user list requests.
	 */
	private int uid;
	/**
	 * Makes queryRibbon run once per instance, even when RevUserJoinRoom succeeds again after a
	 * reconnect.
	 */
	private boolean isFirst = true;
	
	/**
	 * Only image results are used; the xml and raw data callbacks do nothing.
	 */
	private class I366Live_Room_Logic_Callback implements I366EmojiCallback{

		@Override
		public void xmlLoaded(String xmlStr, String urlKey, int format) {
			
		}

		@Override
		public void dataLoaded(byte[] bit, String urlKey, int index, int format) {
		
		}

		@Override
		public void imageUrlLoaded(Bitmap bp, String urlKey, int format) {
			// The url key must still equal the current cover image, so a late result for a cover
			// that has since been replaced by a join response does not overwrite the head image.
			if (bp != null && urlKey.equals(i366Main_Live_Hall_Item.getCover_image())) {
				ImageView mImageView = i366Live_Room.getCounselorHeadImg();
				mImageView.setImageBitmap(bp);
			}
		}
		
	}
	
    /**
     * Wires collaborators first, then registers the receiver, then either shows the no-network
     * notice or starts the progress dialog and sends the join request; the receiver is therefore
     * in place before any join request goes out.
     */
    public I366Live_Room_Logic(I366Live_Room get_i366Live_Room,I366Live_Room_Data get_i366Live_Room_Data,
    		I366Live_Room_Dialog get_room_Dialog,I366Main_Live_Hall_Item i366Main_Live_Hall_Item,
    		GiftEfficiency_Data_Manager data_Manager) {
    	i366Live_Room = get_i366Live_Room;
    	this.i366Live_Room_Data = get_i366Live_Room_Data;
    	this.i366Main_Live_Hall_Item = i366Main_Live_Hall_Item;
    	this.data_Manager = data_Manager;
    	i366Data = (I366_Data)get_i366Live_Room.getApplication();
    	
    	room_Dialog = get_room_Dialog;
    	add_Friend_Dialog = new Add_Friend_Dialog(get_i366Live_Room,null);
	    giftMovieViewPopup = new GiftMovieViewPopup(i366Live_Room);
	    // The loader needs the room data's executor and cache, so get_i366Live_Room_Data must be
	    // fully set up before this logic is constructed.
	    i366Emoji_Async_Loader = new I366Emoji_Async_Loader(get_i366Live_Room, get_i366Live_Room_Data.getExecutorService(), get_i366Live_Room_Data.getImageCache());
	    callback = new I366Live_Room_Logic_Callback();
	    
	    picHeadWidth = new I366Logic(get_i366Live_Room).dip2px(66);
	    
	    // Label count argument 1 is passed through as given; the dialog is only started below when
	    // a network is present.
	    mProgressDialog = new I366_ProgressDialog(get_i366Live_Room, "正在进入房间", 1);
	    
	    mResources = new I366Live_Room_Resources();
	    
    	registerReceiver();
    	// A net type of 0 takes the no-network branch: no progress dialog and no join request, so
    	// nothing in the room is loaded until a later onJoinRoom or onConnect call.
    	I366System mI366System = new I366System(get_i366Live_Room,i366Data.myData.getiUserID());
		int net_type = mI366System.getNetType();
		if(net_type == 0){
			room_Dialog.noNetNotice();
		}else{
			mProgressDialog.startDialog();
			onJoinRoom();
		}
	}
    
    /**
     * Listens for five actions: room data, a new broadcast login key, invites, reconnect and
     * error; the receiver gets this object so it can route each action to the matching method
     * here.
     */
    private void registerReceiver(){
		i366Live_Room_Receiver = new I366Live_Room_Receiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.i366.com.live.rev_live_room");
		mFilter.addAction("com.i366.com.live.ReqBroadcastLoginKey");
		mFilter.addAction("com.i366.com.live.invite");
		mFilter.addAction("com.i366.com.live.rev_live_room_connect");
		mFilter.addAction("com.i366.com.live.rev_live_room_error");
		i366Live_Room.registerReceiver(i366Live_Room_Receiver, mFilter);
	}
	
	/**
	 * Also stops the progress dialog, so a screen closed during joining does not leave the dialog
	 * showing.
	 */
	protected void UnRegisterReceiver(){
		i366Live_Room.unregisterReceiver(i366Live_Room_Receiver);
		mProgressDialog.stopDialog();
	}
	
	/**
	 * Reads the user id and broadcast login key from myData on every call, so a key stored later
	 * by a key refresh is picked up by the next call; server ip and port come from the hall item.
	 */
	protected void onJoinRoom(){
		i366Data.getI366BCClientManager().onJoinRoom(
				i366Data.myData.getiUserID(), i366Data.myData.getBroadcast_login_key(), 
				10, 
				i366Main_Live_Hall_Item.getRoom_id(), 
				i366Main_Live_Hall_Item.getBls_server_ip(), 
				i366Main_Live_Hall_Item.getBls_server_port());
	}
	
	protected void onLeaveRoom(){
		// Used before each rejoin in onConnect, on errors and when the user is kicked, so the
		// client manager leaves the room before the next step.
		i366Data.getI366BCClientManager().onLeaveRoom();
	}
	
	protected void onGetRoomUserRankList(int room_id){
		i366Data.getI366BCClientManager().onGetRoomUserRankList(room_id);
	}
	
	/**
	 * Passes add_remove through unchanged with the user and room ids; RevBookmarkRoom only reacts
	 * with a toast when the result is 20000 or above.
	 */
	protected void onBookBroadcast(boolean add_remove){
		i366Data.getI366BCClientManager().onBookBroadcast(
				i366Data.myData.getiUserID(),
				i366Main_Live_Hall_Item.getRoom_id(),
				add_remove);
	}
	
	/**
	 * Sends a chat line and, for private lines, also adds a local copy to the private list, since
	 * the private list here is filled from this copy and from RevRoomMessage.
	 */
	protected void onRoomMessage(RoomMemberData mChatData,String msg,boolean isPrivate){
		// The direction is 20 when the target is the anchor (user id equal to room id), 30 when
		// the target id is 0, otherwise 0; RevRoomMessage treats 20 as a line addressed to the
		// anchor.
		int msg_direction = 0;
		if (mChatData.getUser_id() == i366Main_Live_Hall_Item.getRoom_id()) {
			msg_direction = 20;
		}else if (mChatData.getUser_id() == 0) {
			msg_direction = 30;
		}
		i366Data.getI366BCClientManager().onRoomMessage(
				msg_direction,
				i366Data.myData.getiUserID(),
				mChatData.getUser_id(),
				msg,
				isPrivate);
		if (isPrivate) {
			Live_Chat_Data mLive_Chat_Data = new Live_Chat_Data();
			mLive_Chat_Data.setUser_id(i366Data.myData.getiUserID());
			// Checked red first, then blue, then green, so a user with several flags gets the
			// highest: red and green both set gives type 3. With no flag the type is left as the
			// record's default.
			if (i366Data.myData.isVip_red()) {
				mLive_Chat_Data.setUser_vip_type(3);
			}else if(i366Data.myData.isVip_blue()){
				mLive_Chat_Data.setUser_vip_type(2);
			}else if(i366Data.myData.isVip_green()){
				mLive_Chat_Data.setUser_vip_type(1);
			}
			mLive_Chat_Data.setUser_wealth_level(i366Data.myData.getWealth_level());
			mLive_Chat_Data.setDst_id(mChatData.getUser_id());
			mLive_Chat_Data.setDst_name(mChatData.getUser_name());
			// The anchor target gets type 4 before any vip flag is looked at, so the anchor never
			// shows a vip colour here.
			if (mChatData.getUser_id() == i366Main_Live_Hall_Item.getRoom_id()) {
				mLive_Chat_Data.setDst_vip_type(4);
			}else if(mChatData.isVip_red()){
				mLive_Chat_Data.setDst_vip_type(3);
			}else if(mChatData.isVip_blue()){
				mLive_Chat_Data.setDst_vip_type(2);
			}else if(mChatData.isVip_green()){
				mLive_Chat_Data.setDst_vip_type(1);
			}
			mLive_Chat_Data.setDst_wealth_level(mChatData.getWealth_level());
			// Chat type 2 is the type RevRoomMessage also sets for received messages, so local and
			// received private lines render alike.
			mLive_Chat_Data.setChat_type(2);
			mLive_Chat_Data.setMsg(msg);
			i366Live_Room_Data.addPrivateChatList(mLive_Chat_Data);
			i366Live_Room.notifyPrivateChatDataSetChanged();
		}
	}
	
	protected void onGetRoomMemberList(int start_idx,int get_num){
		// start_idx is the offset into the member list; RevRoomMemberList clears the audience list
		// only when the reply's start_idx is 0.
		i366Data.getI366BCClientManager().onGetRoomMemberList(start_idx,get_num);
	}
	
	protected void onSendHongBao(){
		// Sends the room id and the current user's id; the resulting count arrives through
		// RevHongBaoUpdate.
		i366Data.getI366BCClientManager().onSendHongBao(
				i366Main_Live_Hall_Item.getRoom_id(), 
				i366Data.myData.getiUserID());
	}
	
	protected void onKickRoomMember(int userId){
		// The outcome is reported through RevKickUserResult, and the room-wide notice through
		// RevKickUser.
		i366Data.getI366BCClientManager().onKickRoomMember(
				i366Data.myData.getiUserID(), userId);
	}
	
	protected void onRoomMemberShutUp(int userId){
		// The outcome is reported through RevShutUpResult, and the room-wide notice through
		// RevMemberShutUp.
		i366Data.getI366BCClientManager().onRoomMemberShutUp(
				i366Data.myData.getiUserID(), userId);
	}
	
	/**
	 * Handles the join reply. Results below 20000 are the success path; the listed codes each have
	 * their own handling, and any other code ends the screen with a failure toast. A reply without
	 * login_result does nothing, and parse errors other than JSONException are dropped silently.
	 */
	protected void RevUserJoinRoom(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("login_result")) {
				if (person.getInt("login_result") < 20000) {
					// Stopped first so the dialog is gone even if a later field throws and the
					// rest of this branch is skipped.
					mProgressDialog.stopDialog();
					person.isNull("anchor_gender");
					// anchor_online is stored before rtmp_url is read below, because setSlideShow
					// and isCanRob use the stored value.
					if (!person.isNull("anchor_online")) {
						i366Main_Live_Hall_Item.setAnchor_online(person.getBoolean("anchor_online"));
					}
					if (!person.isNull("gift_level")) {
						i366Main_Live_Hall_Item.setAnchor_lv(person.getInt("gift_level"));
					}
					if (!person.isNull("hongbao_num")) {
						int hongbao_num = person.getInt("hongbao_num");
						i366Live_Room.setRibbonNum(hongbao_num);
					}
					// The tag list is cleared only when tag_list is present, so a reply without it
					// keeps the tags from an earlier join.
					if (!person.isNull("tag_list")) {
						JSONArray jsonObjs = person.getJSONArray("tag_list");
						i366Live_Room_Data.clearTag_list();
						for (int i = 0; i < jsonObjs.length(); i++) {
							I366Live_Room_Tag dataTag = new I366Live_Room_Tag();
							JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);
							if (!jsonObject.isNull("tag_name")) {
								dataTag.setTag_name(jsonObject.getString("tag_name"));
							}
							if (!jsonObject.isNull("tag_colour")) {
								// A hash is prefixed and then cut off again before parsing as
								// base-16, so "ff8800" parses to 16746496. Values that do not
								// parse, including eight-digit ones above 7fffffff, leave the
								// colour unset.
								String string = "#"+jsonObject.getString("tag_colour");
								try {
									dataTag.setTag_colour(Integer.parseInt(string.substring(1), 16));
								} catch (NumberFormatException e) {}
							}
							i366Live_Room_Data.addTag_list(dataTag);
						}
						i366Live_Room.addTagItem(i366Live_Room_Data.getTag_list());
					}
					// The value is read as a string and split by hand: brackets, quotes and
					// backslashes are removed and the rest split on commas, so ["a.jpg","b.jpg"]
					// yields a.jpg and b.jpg. An empty array yields one empty entry.
					if (!person.isNull("show_image_list")) {
						String image_list = person.getString("show_image_list");
						String[] strs = image_list.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split(",");
						for (int i = 0; i < strs.length; i++) {
							i366Live_Room_Data.addImage_list(strs[i]);
						}
					}
					// Stored as well as shown because showLiveNoticeDialog later picks the open or
					// close dialog from this flag.
					if (!person.isNull("is_bookmarked")) {
						boolean is_bookmarked = person.getBoolean("is_bookmarked");
						i366Live_Room.showbookmarked(is_bookmarked);
						i366Live_Room_Data.setBookMarked(is_bookmarked);
					}		
					if (!person.isNull("cover_image")) {
						i366Main_Live_Hall_Item.setCover_image(person.getString("cover_image"));
					}
					// With a url the slide show follows the anchor_online value stored above;
					// without one it is turned off with an empty url. The last argument is true
					// here and false in the state-change and error paths.
					if (!person.isNull("rtmp_url")) {
						i366Main_Live_Hall_Item.setRtmp_url(person.getString("rtmp_url"));
						i366Live_Room.setSlideShow(i366Main_Live_Hall_Item.isAnchor_online(),person.getString("rtmp_url"),true);
					}else{
						i366Live_Room.setSlideShow(false, "",true);
					}
					if (!person.isNull("ban_end_time")) {
						i366Main_Live_Hall_Item.setBan_end_time(person.getInt("ban_end_time"));
					}
					if (!person.isNull("anchor_name")) {
						i366Main_Live_Hall_Item.setAnchor_name(person.getString("anchor_name"));
					}
					// Playback starts only after the stream url has been stored; the member list
					// request asks for the first page of 20 from index 0.
					i366Live_Room.netConnect();//播放流
					onGetRoomMemberList(0,20);//拿取房间用户列表
					// Uses anchor_name, gift_level and cover_image just stored, so it must stay
					// after those fields are read.
					setCounselorData();
					// The gift log and mic list requests are sent only when the reply carries
					// user_id, and they use that id rather than myData.
					if (!person.isNull("user_id")) {
						uid = person.getInt("user_id");
						i366Data.getI366BCClientManager().onGetSendGiftLog(uid);//拿取送礼滚动日志
						i366Data.getI366BCClientManager().onGetMicrophoneUserList(uid);//拿取房间上麦用户列表
					}					
					// Robbing the mic is offered only when the anchor is online and mic_switch is
					// true; without mic_switch the previous isCanRob state is left.
					if (!person.isNull("mic_switch")) {
						boolean mic_switch =person.getBoolean("mic_switch");
						i366Main_Live_Hall_Item.setMic_switch(mic_switch);
						i366Live_Room.isCanRob(i366Main_Live_Hall_Item.isAnchor_online() && mic_switch ? true : false);
					}
					// queryRibbon reads the live room id from myData, so this line must stay
					// before it.
					i366Data.myData.setLiveRoomId(i366Main_Live_Hall_Item.getRoom_id());
					queryRibbon();
					onGetRoomUserRankList(i366Main_Live_Hall_Item.getRoom_id());//拿取粉丝排行榜			
				}else if(person.getInt("login_result") == 20023){
					OUT_REQUEST_DATA outData = i366Data.getPackage().ReqRenewBroadcastLoginKey();
					i366Data.getTcpManager().addDataItem(outData);
				}else if(person.getInt("login_result") == 25007){//被踢
					beTiNotice();
				}else if(person.getInt("login_result") == 25006){//被踢
					beTiNotice2();
				}else if (person.getInt("login_result") == 25001) {
					room_Dialog.showAudienceFull();
				}else if(person.getInt("login_result") == 25008){//房间满员
					room_Dialog.showAudienceFull();
				}else if(person.getInt("login_result") == 20033){//版本号过低
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast("版本过低");
					i366Live_Room.finish();
					i366Data.getI366BCClientManager().onGetNewVersionInfo();
				}else {
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast("进入房间失败");
					i366Live_Room.finish();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Runs its body once per instance; a non-zero time stored for the current live room id starts
	 * the cooling display on the screen.
	 */
	private void queryRibbon(){
		if (isFirst) {
			isFirst = false;
			// The stored time is looked up by the live room id set in RevUserJoinRoom just before
			// this call.
			long time = new SqlData(i366Live_Room).queryClass.queryRibbon(i366Data.myData.getLiveRoomId());
			if (time != 0) {
				i366Live_Room.startCooling(time);
			}
		}
	}
	
	/**
	 * Leaves the room first so the client no longer takes part before the dialog appears.
	 */
	private void beTiNotice(){
		onLeaveRoom();//离开服务器
		room_Dialog.beTiNotice();
	}
	
	private void beTiNotice2(){
		onLeaveRoom();//离开服务器
		room_Dialog.beTiNotice2();
	}
	
	/**
	 * Called when a new broadcast login key arrives; the join is retried with the key now in
	 * myData.
	 */
	protected void RevBroadcastLoginKey(){
		onJoinRoom();
	}
	
	/**
	 * Talk is stopped before finishing so the screen does not close with talk still running.
	 */
	protected void RevFinish(){
		i366Live_Room.stopTalk();
		i366Live_Room.finish();
	}
	
	/**
	 * Rejoins from scratch: leave, stop the video, then join again; the join reply then restarts
	 * playback through RevUserJoinRoom.
	 */
	protected void onConnect() {
		I366Log.showErrorLog("I366Live_Room_VideoLogic", "onConnect()");
		onLeaveRoom();
		i366Live_Room.onStopVideo();
		onJoinRoom();
	}
	
	/**
	 * Leaves the room, turns the slide show off with an empty url and lets the screen show its
	 * network error; no rejoin is attempted here.
	 */
	protected void onError(){
		I366Log.showErrorLog("I366Live_Room_VideoLogic", "onError()");
		onLeaveRoom();
		i366Live_Room.setSlideShow(false, "",false);
		i366Live_Room.netErr();
	}
	
	/**
	 * Turns a user-joined broadcast into a public chat line of type 1 and updates that user's
	 * audience record; a broadcast without user_id is ignored.
	 */
	protected void RevJoinRoomBroadcast(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("user_id")) {//用户id
				Live_Chat_Data data = new Live_Chat_Data();
				int user_id = person.getInt("user_id");
				// The user is added to the audience list before the record is fetched, and every
				// field below writes into the returned record; a null record would throw and be
				// dropped by the catch-all handler.
				i366Live_Room_Data.addAudienceList(user_id);
				RoomMemberData memberData = i366Live_Room_Data.getAudienceMap(user_id);
				data.setUser_id(user_id);
				if (!person.isNull("user_name")) {//昵称
					String user_name = person.getString("user_name");
					data.setUser_name(user_name);
					memberData.setUser_name(user_name);
				}
				if (!person.isNull("wealth_level")) {//财富等级
					data.setUser_wealth_level(person.getInt("wealth_level"));
					memberData.setWealth_level(person.getInt("wealth_level"));
				}
				if (!person.isNull("user_mood")) {//个性签名
					memberData.setUser_mood(person.getString("user_mood"));
				}
				if (!person.isNull("gender")) {
					memberData.setGender(person.getInt("gender"));
				}
				// Green, blue and red are applied in that order and only when true, so the last
				// true flag wins: green and red both true gives type 3.
				if (!person.isNull("vip_green")) {//绿钻
					boolean vip_green = person.getBoolean("vip_green");
					if (vip_green) {
						data.setUser_vip_type(1);
					}
					memberData.setVip_green(vip_green);
				}
				if (!person.isNull("vip_blue")) {//蓝钻
					boolean vip_blue = person.getBoolean("vip_blue");
					if (vip_blue) {
						data.setUser_vip_type(2);
					}
					memberData.setVip_blue(vip_blue);
				}
				if (!person.isNull("vip_red")) {//红钻
					boolean vip_red = person.getBoolean("vip_red");
					if (vip_red) {
						data.setUser_vip_type(3);
					}
					memberData.setVip_red(vip_red);
				}
				if (!person.isNull("ride_name")) {
					data.setRide_name(person.getString("ride_name"));
				}
				if (!person.isNull("ride_static_pic")) {
					data.setRide_static_pic(person.getString("ride_static_pic"));
				}
				// The ride gif is shown at once from the local file, before the chat line is
				// added.
				if (!person.isNull("ride_gif")) {
					data.setRide_gif(person.getString("ride_gif"));
					setGifImage(data.getRide_gif());
				}
				if (!person.isNull("ride_verb")) {
					data.setRide_verb(person.getString("ride_verb"));
				}
				data.setChat_type(1);
				i366Live_Room_Data.addPublicChatList(data);
				i366Live_Room.notifyPublicChatDataSetChanged();
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	protected void RevLeaveRoomBroadcast(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			person.isNull("user_id");
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Handles one page of the member list. Only results below 20000 are applied; each member's
	 * fields are written onto the record fetched for that user id, leaving fields absent from the
	 * page unchanged.
	 */
	protected void RevRoomMemberList(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				if(person.getInt("result") < 20000){
					// start_idx 0 marks the first page, so the list is rebuilt; later pages
					// append.
					if (!person.isNull("start_idx")) {
						int start_idx = person.getInt("start_idx");
						if (start_idx == 0) {
							i366Live_Room_Data.clearAudienceList();
						}
					}
					if (!person.isNull("member_list")) {
						JSONArray jsonObjs = person.getJSONArray("member_list");
						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);
							if (!jsonObject.isNull("user_id")) {
								int user_id = jsonObject.getInt("user_id");
								i366Live_Room_Data.addAudienceList(user_id);
								RoomMemberData data = i366Live_Room_Data.getAudienceMap(user_id);
								if (!jsonObject.isNull("user_name")) {
									data.setUser_name(jsonObject.getString("user_name"));
								}
								if (!jsonObject.isNull("wealth_level")) {
									data.setWealth_level(jsonObject.getInt("wealth_level"));
								}
								if (!jsonObject.isNull("user_mood")) {
									data.setUser_mood(jsonObject.getString("user_mood"));
								}
								if (!jsonObject.isNull("user_pic")) {
									data.setUser_pic(jsonObject.getString("user_pic"));
								}
								if (!jsonObject.isNull("gender")) {
									data.setGender(jsonObject.getInt("gender"));
								}
								if (!jsonObject.isNull("add_friend_flag")) {
									data.setAdd_friend_flag(jsonObject.getInt("add_friend_flag"));
								}
								if (!jsonObject.isNull("vip_green")) {
									data.setVip_green(jsonObject.getBoolean("vip_green"));
								}
								if (!jsonObject.isNull("vip_blue")) {
									data.setVip_blue(jsonObject.getBoolean("vip_blue"));
								}
								if (!jsonObject.isNull("vip_red")) {
									data.setVip_red(jsonObject.getBoolean("vip_red"));
								}
								if (!jsonObject.isNull("consume_ledou")) {
									data.setConsume_ledou(jsonObject.getInt("consume_ledou"));
								}
							}
						}
					}
					
					I366Log.showErrorLog("I366Live_Room_Logic", "getAudienceListSize is "+i366Live_Room_Data.getAudienceListSize());
					I366Log.showErrorLog("I366Live_Room_Logic", "getGuestNum is "+i366Live_Room_Data.getGuestNum());
					I366Log.showErrorLog("I366Live_Room_Logic", "getOnline_member is "+i366Main_Live_Hall_Item.getOnline_member());
					// The footer stays off unless this page returned members and loaded plus guest
					// count is still below the online total: 20 loaded and 5 guests with 40 online
					// shows it, 30 and 10 with 40 hides it.
					boolean isShowFooter = false;
					if (!person.isNull("got_num") && person.getInt("got_num") > 0) {
						
						if( i366Live_Room_Data.getAudienceListSize() + i366Live_Room_Data.getGuestNum() < i366Main_Live_Hall_Item.getOnline_member() )
							isShowFooter = true;
						else
							isShowFooter = false;						
					}
					i366Live_Room.setShowFooterView(isShowFooter);
					
					i366Live_Room.notifyAudienceDataSetChanged();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Handles the room-wide kick notice. If the current user is the target, the screen closes with
	 * a toast that depends on who kicked; otherwise a chat line of type 3 is built from the source
	 * and target fields.
	 */
	protected void RevKickUser(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("dst_id") && !person.isNull("is_anchor_kick")) {
				int dst_id = person.getInt("dst_id");
				boolean is_anchor_kick = person.getBoolean("is_anchor_kick");
				// The screen is finished before the toast is shown; the toast comes from the
				// application object, not from the screen.
				if (dst_id == i366Data.myData.getiUserID()) {
					i366Live_Room.finish();
					if (is_anchor_kick) {
						i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_to_anchor);
					}else {
						i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_to_member);
					}
				}else {
					Live_Chat_Data data = new Live_Chat_Data();
					data.setDst_id(dst_id);
					if (!person.isNull("dst_name")) {
						data.setDst_name(person.getString("dst_name"));
					}
					if (!person.isNull("dst_wealth_level")) {
						data.setDst_wealth_level(person.getInt("dst_wealth_level"));
					}
					// Target flags are applied green, blue, red, so the last true flag sets the
					// type.
					if (!person.isNull("dst_vip_green")) {
						boolean vip_green = person.getBoolean("dst_vip_green");
						if (vip_green) {
							data.setDst_vip_type(1);
						}
					}
					if (!person.isNull("dst_vip_blue")) {
						boolean vip_blue = person.getBoolean("dst_vip_blue");
						if (vip_blue) {
							data.setDst_vip_type(2);
						}
					}
					if (!person.isNull("dst_vip_red")) {
						boolean vip_red = person.getBoolean("dst_vip_red");
						if (vip_red) {
							data.setDst_vip_type(3);
						}
					}
					if (!person.isNull("src_id")) {
						int user_id = person.getInt("src_id");
						data.setUser_id(user_id);
					}
					if (!person.isNull("src_name")) {
						data.setUser_name(person.getString("src_name"));
					}
					if (!person.isNull("src_vip_green")) {
						boolean vip_green = person.getBoolean("src_vip_green");
						if (vip_green) {
							data.setUser_vip_type(1);
						}
					}
					if (!person.isNull("src_wealth_level")) {
						data.setUser_wealth_level(person.getInt("src_wealth_level"));
					}
					if (!person.isNull("src_vip_blue")) {
						boolean vip_blue = person.getBoolean("src_vip_blue");
						if (vip_blue) {
							data.setUser_vip_type(2);
						}
					}
					if (!person.isNull("src_vip_red")) {
						boolean vip_red = person.getBoolean("src_vip_red");
						if (vip_red) {
							data.setUser_vip_type(3);
						}
					}
					// An anchor kick replaces the source with the anchor: type 4, room id as user
					// id and the anchor name, whatever src fields were sent.
					if (is_anchor_kick) {
						data.setUser_vip_type(4);
						data.setUser_id(i366Main_Live_Hall_Item.getRoom_id());
						data.setUser_name(i366Main_Live_Hall_Item.getAnchor_name());
					}
					// A line is recorded only when both target and source ids are non-zero;
					// without src_id and without an anchor kick the source stays 0 and nothing is
					// shown.
					if (dst_id != 0 && data.getUser_id() != 0) {
						data.setChat_type(3);
						i366Live_Room_Data.addPublicChatList(data);
						i366Live_Room.notifyPublicChatDataSetChanged();
						// The kicking user also gets a success toast and the same record in the
						// private list.
						if (data.getUser_id() == i366Data.myData.getiUserID()) {
							i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_success);
							data.setChat_type(3);
							i366Live_Room_Data.addPrivateChatList(data);
							i366Live_Room.notifyPrivateChatDataSetChanged();
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Converts a received chat message into a record. msg_drt decides who stands in for the
	 * anchor, and is_private decides the list; a message without is_private is built but added to
	 * no list.
	 */
	protected void RevRoomMessage(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("msg_drt")) {
				Live_Chat_Data data = new Live_Chat_Data();
				int msg_drt = person.getInt("msg_drt");
				data.setMsg_drt(msg_drt);
				// Source and target fields are read first and may be overwritten by the anchor
				// branch below.
				if (!person.isNull("src_id")) {
					data.setUser_id(person.getInt("src_id"));
				}
				if (!person.isNull("src_name")) {
					data.setUser_name(person.getString("src_name"));
				}
				if (!person.isNull("src_vip_green")) {
					boolean vip_green = person.getBoolean("src_vip_green");
					if (vip_green) {
						data.setUser_vip_type(1);
					}
				}
				if (!person.isNull("src_vip_blue")) {
					boolean vip_blue = person.getBoolean("src_vip_blue");
					if (vip_blue) {
						data.setUser_vip_type(2);
					}
				}
				if (!person.isNull("src_vip_red")) {
					boolean vip_red = person.getBoolean("src_vip_red");
					if (vip_red) {
						data.setUser_vip_type(3);
					}
				}
				if (!person.isNull("src_wealth_level")) {
					data.setUser_wealth_level(person.getInt("src_wealth_level"));
				}
				if (!person.isNull("dst_id")) {
					int dst_id = person.getInt("dst_id");
					data.setDst_id(dst_id);
					if (!person.isNull("dst_name")) {
						data.setDst_name(person.getString("dst_name"));
					}
					if (!person.isNull("dst_vip_green")) {
						boolean vip_green = person.getBoolean("dst_vip_green");
						if (vip_green) {
							data.setDst_vip_type(1);
						}
					}
					if (!person.isNull("dst_vip_blue")) {
						boolean vip_blue = person.getBoolean("dst_vip_blue");
						if (vip_blue) {
							data.setDst_vip_type(2);
						}
					}
					if (!person.isNull("dst_vip_red")) {
						boolean vip_red = person.getBoolean("dst_vip_red");
						if (vip_red) {
							data.setDst_vip_type(3);
						}
					}
					if (!person.isNull("dst_wealth_level")) {
						data.setDst_wealth_level(person.getInt("dst_wealth_level"));
					}
				}
				// Directions 40 and 10 make the anchor the sender: type 4, room id as user id and
				// the anchor name. Direction 20 makes the anchor the target in the same way;
				// onRoomMessage sends 20 when the target id equals the room id.
				if (msg_drt == 40 
						|| msg_drt == 10) {
					data.setUser_vip_type(4);
					if (!person.isNull("room_id")) {
						data.setUser_id(person.getInt("room_id"));
					}
					if (!person.isNull("anchor_name")) {
						data.setUser_name(person.getString("anchor_name"));
					}
				}else if (msg_drt == 20) {
					data.setDst_vip_type(4);
					if (!person.isNull("room_id")) {
						data.setDst_id(person.getInt("room_id"));
					}
					if (!person.isNull("anchor_name")) {
						data.setDst_name(person.getString("anchor_name"));
					}
				}
				if (!person.isNull("msg")) {
					data.setMsg(person.getString("msg"));
				}
				// Both lists get chat type 2; private lines also raise the new-message flag on the
				// screen.
				if (!person.isNull("is_private")) {
					data.setChat_type(2);
					if (person.getBoolean("is_private")) {
						i366Live_Room_Data.addPrivateChatList(data);
						i366Live_Room.notifyPrivateChatDataSetChanged();
						i366Live_Room.showChatNewFlag(true);
					}else {
						i366Live_Room_Data.addPublicChatList(data);
						i366Live_Room.notifyPublicChatDataSetChanged();
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * A missing total counts as 0, so the hall item's online member count and the shown audience
	 * number drop to 0; the guest number is changed only when present.
	 */
	protected void RevOnlineNumberUpdate(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			int total = 0;
			if (!person.isNull("total")) {
				total = person.getInt("total");
			}
			if (!person.isNull("guest")) {
				int guest = person.getInt("guest");
				i366Live_Room_Data.setGuestNum(guest);
			}
			// RevRoomMemberList compares loaded plus guest members against this count to decide on
			// the footer.
			i366Main_Live_Hall_Item.setOnline_member(total);
			i366Live_Room.setAudienceNum(total);
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Updates the shown count, the anchor level when the update flag is set, and, when user_id is
	 * present, adds a public line of type 10 from that user to the anchor.
	 */
	protected void RevHongBaoUpdate(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("total")) {
				int total = person.getInt("total");
				i366Live_Room.setRibbonNum(total);
			}
			if (!person.isNull("room_gift_level_update")) {
				if (person.getBoolean("room_gift_level_update")) {
					if (!person.isNull("room_gift_level")) {
						i366Main_Live_Hall_Item.setAnchor_lv(person.getInt("room_gift_level"));
					}
				}
			}
			if (!person.isNull("user_id")) {
				int user_id = person.getInt("user_id");
				// Falls back to the id as text, so user 1234 without user_name appears as "1234".
				String user_name = user_id+"";
				if (!person.isNull("user_name")) {
					user_name = person.getString("user_name");
				}
				Live_Chat_Data data = new Live_Chat_Data();
				data.setUser_id(user_id);
				data.setUser_name(user_name);
				if (!person.isNull("vip_green")) {
					boolean vip_green = person.getBoolean("vip_green");
					if (vip_green) {
						data.setUser_vip_type(1);
					}
				}
				if (!person.isNull("vip_blue")) {
					boolean vip_blue = person.getBoolean("vip_blue");
					if (vip_blue) {
						data.setUser_vip_type(2);
					}
				}
				if (!person.isNull("vip_red")) {
					boolean vip_red = person.getBoolean("vip_red");
					if (vip_red) {
						data.setUser_vip_type(3);
					}
				}
				if (!person.isNull("wealth_level")) {
					data.setUser_wealth_level(person.getInt("wealth_level"));
				}
				// The target is always the anchor: room id, anchor name and type 4.
				data.setDst_id(i366Main_Live_Hall_Item.getRoom_id());
				data.setDst_name(i366Main_Live_Hall_Item.getAnchor_name());
				data.setDst_vip_type(4);
				data.setChat_type(10);
				i366Live_Room_Data.addPublicChatList(data);
				i366Live_Room.notifyPublicChatDataSetChanged();
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Handles the room-wide shut-up notice; it mirrors RevKickUser but the target stays in the
	 * room and the line uses chat type 5.
	 */
	protected void RevMemberShutUp(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("dst_id") && !person.isNull("is_anchor_op")) {
				int dst_id = person.getInt("dst_id");
				boolean is_anchor_op = person.getBoolean("is_anchor_op");
				// When the current user is the target, the ban end is set to the server time plus
				// 300 (5 times 60), before any chat line is built.
				if (dst_id == i366Data.myData.getiUserID()) {
					i366Main_Live_Hall_Item.setBan_end_time(i366Data.getServerTime() + 5*60);
				}
				Live_Chat_Data data = new Live_Chat_Data();
				data.setDst_id(dst_id);
				if (!person.isNull("dst_name")) {
					data.setDst_name(person.getString("dst_name"));
				}
				if (!person.isNull("dst_wealth_level")) {
					data.setDst_wealth_level(person.getInt("dst_wealth_level"));
				}
				if (!person.isNull("dst_vip_green")) {
					boolean vip_green = person.getBoolean("dst_vip_green");
					if (vip_green) {
						data.setDst_vip_type(1);
					}
				}
				if (!person.isNull("dst_vip_blue")) {
					boolean vip_blue = person.getBoolean("dst_vip_blue");
					if (vip_blue) {
						data.setDst_vip_type(2);
					}
				}
				if (!person.isNull("dst_vip_red")) {
					boolean vip_red = person.getBoolean("dst_vip_red");
					if (vip_red) {
						data.setDst_vip_type(3);
					}
				}
				if (!person.isNull("src_id")) {
					int user_id = person.getInt("src_id");
					data.setUser_id(user_id);
				}
				if (!person.isNull("src_wealth_level")) {
					data.setUser_wealth_level(person.getInt("src_wealth_level"));
				}
				if (!person.isNull("src_name")) {
					data.setUser_name(person.getString("src_name"));
				}
				if (!person.isNull("src_vip_green")) {
					boolean vip_green = person.getBoolean("src_vip_green");
					if (vip_green) {
						data.setUser_vip_type(1);
					}
				}
				if (!person.isNull("src_vip_blue")) {
					boolean vip_blue = person.getBoolean("src_vip_blue");
					if (vip_blue) {
						data.setUser_vip_type(2);
					}
				}
				if (!person.isNull("src_vip_red")) {
					boolean vip_red = person.getBoolean("src_vip_red");
					if (vip_red) {
						data.setUser_vip_type(3);
					}
				}
				// An anchor action replaces the source with the anchor, as in RevKickUser.
				if (is_anchor_op) {
					data.setUser_vip_type(4);
					data.setUser_id(i366Main_Live_Hall_Item.getRoom_id());
					data.setUser_name(i366Main_Live_Hall_Item.getAnchor_name());
				}
				// Shown only with non-zero target and source ids; the acting user gets a success
				// toast, the target gets a toast chosen by who acted plus the new-message flag,
				// and both get the line in the private list.
				if (dst_id != 0 && data.getUser_id() != 0) {
					data.setChat_type(5);
					i366Live_Room_Data.addPublicChatList(data);
					i366Live_Room.notifyPublicChatDataSetChanged();
					if (data.getUser_id() == i366Data.myData.getiUserID()) {
						i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_success);
						i366Live_Room_Data.addPrivateChatList(data);
						i366Live_Room.notifyPrivateChatDataSetChanged();
					}else if (dst_id == i366Data.myData.getiUserID()) {
						if (is_anchor_op) {
							i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_to_anchor);
						}else {
							i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_to_member);
						}
						i366Live_Room_Data.addPrivateChatList(data);
						i366Live_Room.notifyPrivateChatDataSetChanged();
						i366Live_Room.showChatNewFlag(true);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Maps the kick result to a toast: below 20000 is success, 20030, 20031, 25003 and 25005 have
	 * their own strings, anything else gets the generic failure string. Nothing happens without
	 * result.
	 */
	protected void RevKickUserResult(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				int result = person.getInt("result");
				if (result < 20000) {
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_success);
				}else if(result == 20030){
					i366Data.getI366_Toast().showToast(R.string.i366live_insufficient_permissions);
				}else if(result == 20031){
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_max_times_error);
				}else if(result == 25003){
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_already_error);
				}else if (result == 25005) {
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_leave_error);
				}else {
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_error);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Same mapping as RevKickUserResult with shut-up strings; 25004 replaces 25003, and 25005
	 * shares the kick string.
	 */
	protected void RevShutUpResult(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				int result = person.getInt("result");
				if (result < 20000) {
					i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_success);
				}else if(result == 20030){
					i366Data.getI366_Toast().showToast(R.string.i366live_insufficient_permissions);
				}else if(result == 20031){
					i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_max_times_error);
				}else if(result == 25004){
					i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_already_error);
				}else if (result == 25005) {
					i366Data.getI366_Toast().showToast(R.string.i366live_kick_user_leave_error);
				}else {
					i366Data.getI366_Toast().showToast(R.string.i366live_shut_up_error);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Only a result of 20000 or above is reported; success is silent.
	 */
	protected void RevBookmarkRoom(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				int result = person.getInt("result");
				if (result >= 20000) {
					i366Data.getI366_Toast().showToast(R.string.i366live_launch_notification_error);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Turns a gift broadcast into a public line of type 4. An identity of 10 means the side's
	 * fields come from the JSON; any other value puts the anchor on that side. Both identities
	 * must be present or the broadcast is ignored.
	 */
	protected void RevSendGiftBroadcast(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("src_identity") && !person.isNull("dst_identity")) {
				Live_Chat_Data data = new Live_Chat_Data();
				int src_identity = person.getInt("src_identity");
				int dst_identity = person.getInt("dst_identity");
				if (!person.isNull("gift_num")) {
					data.setGift_num(person.getInt("gift_num"));
				}
				if (!person.isNull("gift_id")) {
					data.setGift_id(person.getInt("gift_id"));
				}
				if (!person.isNull("gift_name")) {
					data.setGift_name(person.getString("gift_name"));
				}
				if (!person.isNull("gift_pic")) {
					data.setGift_pic(person.getString("gift_pic"));
				}
				if (!person.isNull("gift_unit")) {
					data.setGift_unit(person.getString("gift_unit"));
				}
				if (src_identity == 10) {
					if (!person.isNull("src_id")) {
						data.setUser_id(person.getInt("src_id"));
					}
					if (!person.isNull("src_name")) {
						data.setUser_name(person.getString("src_name"));
					}
					if (!person.isNull("src_vip_green")) {
						boolean vip_green = person.getBoolean("src_vip_green");
						if (vip_green) {
							data.setUser_vip_type(1);
						}
					}
					if (!person.isNull("src_vip_blue")) {
						boolean vip_blue = person.getBoolean("src_vip_blue");
						if (vip_blue) {
							data.setUser_vip_type(2);
						}
					}
					if (!person.isNull("src_vip_red")) {
						boolean vip_red = person.getBoolean("src_vip_red");
						if (vip_red) {
							data.setUser_vip_type(3);
						}
					}
					if (!person.isNull("src_wealth_level")) {
						data.setUser_wealth_level(person.getInt("src_wealth_level"));
					}
				}else{
					data.setUser_vip_type(4);
					data.setUser_id(i366Main_Live_Hall_Item.getRoom_id());
					data.setUser_name(i366Main_Live_Hall_Item.getAnchor_name());
				}
				if (dst_identity == 10) {
					if (!person.isNull("dst_id")) {
						int dst_id = person.getInt("dst_id");
						data.setDst_id(dst_id);
						if (!person.isNull("dst_name")) {
							data.setDst_name(person.getString("dst_name"));
						}
						if (!person.isNull("dst_vip_green")) {
							boolean vip_green = person.getBoolean("dst_vip_green");
							if (vip_green) {
								data.setDst_vip_type(1);
							}
						}
						if (!person.isNull("dst_vip_blue")) {
							boolean vip_blue = person.getBoolean("dst_vip_blue");
							if (vip_blue) {
								data.setDst_vip_type(2);
							}
						}
						if (!person.isNull("dst_vip_red")) {
							boolean vip_red = person.getBoolean("dst_vip_red");
							if (vip_red) {
								data.setDst_vip_type(3);
							}
						}
						if (!person.isNull("dst_wealth_level")) {
							data.setDst_wealth_level(person.getInt("dst_wealth_level"));
						}
					}
				}else {
					// The effect animation plays only for gifts to the anchor with a count above
					// 0.
					data.setDst_vip_type(4);
					data.setDst_id(i366Main_Live_Hall_Item.getRoom_id());
					data.setDst_name(i366Main_Live_Hall_Item.getAnchor_name());
					if (data.getGift_num() > 0) {
						showGiftEffAnimation(data.getGift_num(),data.getGift_id());
					}
				}
				// Without room_gift_level_update the anchor's level stays as it is.
				if (!person.isNull("room_gift_level_update") && person.getBoolean("room_gift_level_update")) {
					if (!person.isNull("room_gift_level")) {
						i366Main_Live_Hall_Item.setAnchor_lv(person.getInt("room_gift_level"));
					}
				}
				data.setChat_type(4);
				i366Live_Room_Data.addPublicChatList(data);
				i366Live_Room.notifyPublicChatDataSetChanged();
				// The same record object is added to the private list when the current user sent
				// it; if the user received it, a user info request with the user's own id and four
				// flags of 1 is queued over TCP and the new-message flag is raised.
				if(data.getUser_id() == i366Data.myData.getiUserID()){
					data.setChat_type(4);
					i366Live_Room_Data.addPrivateChatList(data);
					i366Live_Room.notifyPrivateChatDataSetChanged();	
				}else if (data.getDst_id() == i366Data.myData.getiUserID()) {
					OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(
							i366Data.myData.getiUserID(),
							1, 
							1, 
							1, 
							1);
					i366Data.getTcpManager().addDataItem(outData);
					data.setChat_type(4);
					i366Live_Room_Data.addPrivateChatList(data);
					i366Live_Room.notifyPrivateChatDataSetChanged();
					i366Live_Room.showChatNewFlag(true);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Builds the rolling gift log as one string and a list of image spans. Each entry is laid out
	 * as sender badges, sender name, a fixed connector, receiver badges, receiver name, then
	 * count, unit and gift name, followed by two tabs.
	 */
	protected void RevGetSendGiftLog(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("gift_log_arr")) {
				JSONArray jsonObjs = person.getJSONArray("gift_log_arr");
				// These start empty and collect every entry, so the screen gets the whole log in
				// one setGiftRollingInfo call.
				ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>(10);
				StringBuffer mBuffer = new StringBuffer(1);
				int startIndex = 0;
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);
					
					String src_name = "";
					int src_vip_type = 0;
					String dst_name = "";
					int dst_vip_type = 0;
					String gift_unit = "";
					int gift_num = 0;
					String gift_name = "";
					int src_level = 0;
					int dst_level = 0;
					
					if (!jsonObject.isNull("src_name")) {
						src_name = jsonObject.getString("src_name");
					}
					// Flags are applied green, blue, red, so the last true one wins; src_identity
					// 20 then overrides any colour with the anchor badge 4.
					if (!jsonObject.isNull("src_green_vip")) {
						if (jsonObject.getBoolean("src_green_vip")) {
							src_vip_type = 1;
						}
					}
					if (!jsonObject.isNull("src_blue_vip")) {
						if (jsonObject.getBoolean("src_blue_vip")) {
							src_vip_type = 2;
						}
					}
					
					if (!jsonObject.isNull("src_red_vip")) {
						if (jsonObject.getBoolean("src_red_vip")) {
							src_vip_type = 3;
						}
					}
					if (!jsonObject.isNull("src_identity")) {
						if (jsonObject.getInt("src_identity") == 20) {
							src_vip_type = 4;
						}
					}
					
					if (!jsonObject.isNull("dst_name")) {
						dst_name = jsonObject.getString("dst_name");
					}
					if (!jsonObject.isNull("dst_green_vip")) {
						if (jsonObject.getBoolean("dst_green_vip")) {
							dst_vip_type = 1;
						}
					}
					if (!jsonObject.isNull("dst_blue_vip")) {
						if (jsonObject.getBoolean("dst_blue_vip")) {
							dst_vip_type = 2;
						}
					}
					if (!jsonObject.isNull("dst_red_vip")) {
						if (jsonObject.getBoolean("dst_red_vip")) {
							dst_vip_type = 3;
						}
					}
					// The same precedence holds for the receiver: dst_identity 20 gives the anchor
					// badge whatever the colour flags say.
					if (!jsonObject.isNull("dst_identity")) {
						if (jsonObject.getInt("dst_identity") == 20) {
							dst_vip_type = 4;
						}
					}
	
					if (!jsonObject.isNull("gift_unit")) {
						gift_unit = jsonObject.getString("gift_unit");
					}
					
					if (!jsonObject.isNull("gift_num")) {
						gift_num = jsonObject.getInt("gift_num");
					}
					
					if (!jsonObject.isNull("gift_name")) {
						gift_name = jsonObject.getString("gift_name");
					}
					
					if (!jsonObject.isNull("src_level")) {
						src_level = jsonObject.getInt("src_level");
					}
					
					if (!jsonObject.isNull("dst_level")) {
						dst_level = jsonObject.getInt("dst_level");
					}
					
					// setVipType returns the buffer length after its badges, or startIndex
					// unchanged for type 0; the index is then reset to the length after the name
					// and connector so receiver spans start at the right place.
					startIndex = setVipType(src_vip_type,src_level,list,mBuffer,startIndex);	
					mBuffer.append(src_name + " 送给 ");
					startIndex = mBuffer.length();
					startIndex = setVipType(dst_vip_type,dst_level,list,mBuffer,startIndex);
					mBuffer.append(dst_name);
					// For 3 roses the text reads " 3" followed by unit and name, e.g. " 3支rose";
					// the trailing tabs separate entries in the rolling text.
					mBuffer.append(" " + gift_num + gift_unit + gift_name + "\t\t");
					startIndex = mBuffer.length();
				}
				i366Live_Room.setGiftRollingInfo(list,mBuffer.toString());
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * On a result below 20000, left_ledou is read without a presence check; if it is missing,
	 * getInt throws, the stack trace is printed and neither money nor toast is updated.
	 */
	protected void RevSendGiftResult(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				if(person.getInt("result") < 20000){
					int left_ledou = person.getInt("left_ledou");
					if (!person.isNull("wealth_level")) {
						i366Data.myData.setWealth_level(person.getInt("wealth_level"));
					}
					// Money is updated before showMoney so the screen reads the new value; then a
					// gift info request with argument 0 is queued over TCP.
					i366Data.myData.setiMoney(left_ledou);
					i366Live_Room.showMoney();
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_succeed);
					OUT_REQUEST_DATA outData = i366Data.getPackage().GetPersonalLedouGiftInfo(0);
					i366Data.getTcpManager().addDataItem(outData);
				}else {
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_fail);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Closes the screen only when the shut-down room id matches this room; other rooms' notices
	 * are ignored.
	 */
	protected void RevRoomShutdown(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("room_id")) {
				int room_id = person.getInt("room_id");
				if (room_id == i366Main_Live_Hall_Item.getRoom_id()) {
					i366Data.getI366_Toast().showToast(R.string.i366live_room_canceled);
					i366Live_Room.finish();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Only a matching room id with an online field is applied; the slide show is rebuilt only when
	 * the online state actually changes, using the stored stream url.
	 */
	protected void RevAnchorStateChange(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("room_id")) {
				int room_id = person.getInt("room_id");
				if (room_id == i366Main_Live_Hall_Item.getRoom_id()) {
					if (!person.isNull("online")) {
						if (i366Main_Live_Hall_Item.isAnchor_online() != person.getBoolean("online")) {
							i366Main_Live_Hall_Item.setAnchor_online(person.getBoolean("online"));
							i366Live_Room.setSlideShow(i366Main_Live_Hall_Item.isAnchor_online(),
									i366Main_Live_Hall_Item.getRtmp_url(),false);
						}
						// Re-evaluated on every matching message, so the mic option follows both
						// the anchor state and the stored mic switch.
						i366Live_Room.isCanRob(i366Main_Live_Hall_Item.isAnchor_online() && i366Main_Live_Hall_Item.isMic_switch() ? true : false);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	protected void RevGetMicrophoneResult(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				int result = person.getInt("result");
				// The screen gets true for results below 20000 and false otherwise.
				i366Live_Room.robMicResault(result < 20000 ? true : false);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	protected void RevGiveUpMicrophoneResult(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("result")) {
				int result = person.getInt("result");
				i366Live_Room.giveUpMicResault(result < 20000 ? true : false);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * The mic list is cleared before parsing, so a reply without user_list leaves it empty;
	 * updateRobMicData is called after a successful parse. Exceptions here are dropped without a
	 * trace.
	 */
	protected void RevMicrophoneUserList(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			i366Live_Room_Data.clearMicList();
			if (!person.isNull("user_list")) {
				JSONArray jsonObjs = person.getJSONArray("user_list");
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);
					if (!jsonObject.isNull("user_id")) {
						i366Live_Room_Data.addMicList(jsonObject.getInt("user_id"));
					}
					if (!jsonObject.isNull("user_name")) {
						// The record is looked up by user_id even in the user_name branch; an
						// entry with a name but no user_id throws and ends the loop, skipping
						// later entries and the refresh.
						RoomMemberData data = i366Live_Room_Data.getAudienceMap(jsonObject.getInt("user_id"));
						data.setUser_name(jsonObject.getString("user_name"));
						if (!jsonObject.isNull("wealth_level")) {
							data.setWealth_level(jsonObject.getInt("wealth_level"));
						}
					}
				}
			}
			i366Live_Room.updateRobMicData();
		}catch (JSONException e) {
		}catch (Exception e) {}
	}
	
	/**
	 * Starts or stops talk for the current user, then either adds a public line of type 9 for a
	 * starting user or removes a stopping user from the mic list and refreshes it.
	 */
	protected void RevMicrophoneControl(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("user_id")) {
				int user_id = person.getInt("user_id");
				if (!person.isNull("start_flag")) {
					boolean start_flag = person.getBoolean("start_flag");
					if (user_id == i366Data.myData.getiUserID()) {
						if (start_flag) {
							i366Live_Room.startTalk();
						}else {
							i366Live_Room.stopTalk();
						}
					}
					if (start_flag) {
						Live_Chat_Data data = new Live_Chat_Data();
						data.setUser_id(user_id);
						// The name comes from the audience record, not from this message, so it is
						// whatever earlier lists stored for that user.
						data.setUser_name(i366Live_Room_Data.getAudienceMap(user_id).getUser_name());
						if (!person.isNull("wealth_level")) {
							data.setUser_wealth_level(person.getInt("wealth_level"));
						}
						// The line always gets vip type 3, whatever the user's flags.
						data.setUser_vip_type(3);
						data.setChat_type(9);
						i366Live_Room_Data.addPublicChatList(data);
						i366Live_Room.notifyPublicChatDataSetChanged();
					}else {
						i366Live_Room_Data.removeMicUser(user_id);
						i366Live_Room.updateRobMicData();
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	protected void RevAnchorInfoUpdate(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("mic_switch")) {
				boolean mic_switch = person.getBoolean("mic_switch");
				i366Main_Live_Hall_Item.setMic_switch(mic_switch);
				// Passes mic_switch alone, whereas RevUserJoinRoom and RevAnchorStateChange also
				// require the anchor to be online.
				i366Live_Room.isCanRob(mic_switch);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Rebuilds the day, month and total fan lists for this room. All three are cleared before
	 * parsing, so a list missing from the reply ends up empty.
	 */
	protected void RevRoomRank(String jsonString){
		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if (!person.isNull("room_id")) {
				int room_id = person.getInt("room_id");
				if (room_id == i366Main_Live_Hall_Item.getRoom_id()) {
					i366Live_Room_Data.clearDayFansList();
					i366Live_Room_Data.clearMonthFansList();
					i366Live_Room_Data.clearSuperFansList();
					if (!person.isNull("day_rank_list")) {
						JSONArray day_rank_list = person.getJSONArray("day_rank_list");
						for (int i = 0; i < day_rank_list.length(); i++) {
							JSONObject dayJson = (JSONObject) day_rank_list.opt(i);
							if (!dayJson.isNull("user_id")) {
								int userId = dayJson.getInt("user_id");
								
								RoomMemberData data = i366Live_Room_Data.getAudienceMap(userId);
								
								if (!dayJson.isNull("user_name")) {
									data.setUser_name(dayJson.getString("user_name"));
								}
								
								if (!dayJson.isNull("user_pic")) {
									data.setUser_pic(dayJson.getString("user_pic"));
								}
								
								if (!dayJson.isNull("vip_green")) {
									data.setVip_green(dayJson.getBoolean("vip_green"));
								}
								
								if (!dayJson.isNull("vip_blue")) {
									data.setVip_blue(dayJson.getBoolean("vip_blue"));
								}
								
								if (!dayJson.isNull("vip_red")) {
									data.setVip_red(dayJson.getBoolean("vip_red"));
								}
								
								if (!dayJson.isNull("wealth_level")) {
									data.setWealth_level(dayJson.getInt("wealth_level"));
								}
								
								// Each rank writes consume_ledou into its own field (day, month,
								// super), so one shared record holds all three amounts; wealth
								// level and vip flags from the last list processed win.
								if (!dayJson.isNull("consume_ledou")) {
									data.setDay_consume_ledou(dayJson.getInt("consume_ledou"));
								}
								
								// The user id is added after the record is filled, so the list
								// only holds ids whose records already carry this reply's data.
								i366Live_Room_Data.addDayFansList(userId);
							}
						}
					}
					if (!person.isNull("month_rank_list")) {
						JSONArray month_rank_list = person.getJSONArray("month_rank_list");
						for (int i = 0; i < month_rank_list.length(); i++) {
							JSONObject monthJson = (JSONObject) month_rank_list.opt(i);
							if (!monthJson.isNull("user_id")) {
								int userId = monthJson.getInt("user_id");
								
								RoomMemberData data = i366Live_Room_Data.getAudienceMap(userId);
								
								if (!monthJson.isNull("user_name")) {
									data.setUser_name(monthJson.getString("user_name"));
								}
								
								if (!monthJson.isNull("user_pic")) {
									data.setUser_pic(monthJson.getString("user_pic"));
								}
								
								if (!monthJson.isNull("vip_green")) {
									data.setVip_green(monthJson.getBoolean("vip_green"));
								}
								
								if (!monthJson.isNull("vip_blue")) {
									data.setVip_blue(monthJson.getBoolean("vip_blue"));
								}
								
								if (!monthJson.isNull("vip_red")) {
									data.setVip_red(monthJson.getBoolean("vip_red"));
								}
								
								if (!monthJson.isNull("consume_ledou")) {
									data.setMonth_consume_ledou(monthJson.getInt("consume_ledou"));
								}
								
								if (!monthJson.isNull("wealth_level")) {
									data.setWealth_level(monthJson.getInt("wealth_level"));
								}
								
								i366Live_Room_Data.addMonthFansList(userId);
							}
						}
					}
					if (!person.isNull("total_rank_list")) {
						JSONArray total_rank_list = person.getJSONArray("total_rank_list");
						for (int i = 0; i < total_rank_list.length(); i++) {
							JSONObject totalJson = (JSONObject) total_rank_list.opt(i);
							if (!totalJson.isNull("user_id")) {
								int userId = totalJson.getInt("user_id");
								
								RoomMemberData data = i366Live_Room_Data.getAudienceMap(userId);
								
								if (!totalJson.isNull("user_name")) {
									data.setUser_name(totalJson.getString("user_name"));
								}
								
								if (!totalJson.isNull("user_pic")) {
									data.setUser_pic(totalJson.getString("user_pic"));
								}
								
								if (!totalJson.isNull("vip_green")) {
									data.setVip_green(totalJson.getBoolean("vip_green"));
								}
								
								if (!totalJson.isNull("vip_blue")) {
									data.setVip_blue(totalJson.getBoolean("vip_blue"));
								}
								
								if (!totalJson.isNull("vip_red")) {
									data.setVip_red(totalJson.getBoolean("vip_red"));
								}
								
								if (!totalJson.isNull("consume_ledou")) {
									data.setSuper_consume_ledou(totalJson.getInt("consume_ledou"));
								}
								
								if (!totalJson.isNull("wealth_level")) {
									data.setWealth_level(totalJson.getInt("wealth_level"));
								}
								
								i366Live_Room_Data.addSuperFansList(userId);
							}
						}
					}
					i366Live_Room.notifyFansSetChanged();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {}
	}
	
	/**
	 * Uses a prepared effect when data_Manager knows the count; otherwise picks a size by count
	 * and a flag from price and count. Both paths look the gift up in the shop data by id.
	 */
	private void showGiftEffAnimation(int num,int giftid){
    	if(data_Manager.isContains(num)){
   			giftMovieViewPopup.addGiftMovie(
   					data_Manager.getEfficiencyDownUrl(num), 
   					data_Manager.getEfficiencyDataName(num),
   					i366Data.getI366Shop_Gift_Data().getGiftMap(giftid).getStr_giftpicname());
    	}else{
    		int giftprice = i366Data.getI366Shop_Gift_Data().getGiftMap(giftid).getIgiftprice();
    		// Counts below 100 give 5, 100 to 999 give 15, 1000 and above give 25; for example 520
    		// gives 15.
    		int num_nature = 5;
    		if(num < 100){
    			num_nature = 5;
    		}else if(num < 1000){
    			num_nature = 15;
    		}else{
    			num_nature = 25;
    		}
    		// The last argument is true only for a single gift with price 1000 or more; price 1500
    		// with count 1 gives true, with count 2 gives false.
    		giftMovieViewPopup.addGiftMovie(
    				num_nature, i366Data.getI366Shop_Gift_Data().getGiftMap(giftid).getStr_giftpicname(),giftprice < 1000 ? false : (num == 1 ? true : false));
    	}
    }
	
	protected void removeGiftEffWindow(){
		// Lets the screen remove the gift effect popup, for example when it is closing.
		giftMovieViewPopup.removeView();
	}
	
	/**
	 * Shows the anchor name with the drawable for the stored anchor level, then loads the head
	 * image.
	 */
	protected void setCounselorData(){
		i366Live_Room.setCounselorName(i366Main_Live_Hall_Item.getAnchor_name(),mResources.anchorDrawableId(i366Main_Live_Hall_Item.getAnchor_lv()));
		setCounselorHead();
	}
	
	private void setCounselorHead(){
		ImageView mImageView = i366Live_Room.getCounselorHeadImg();
		// The loader returns a bitmap at once when it has one; otherwise it returns null and later
		// calls callback through handler, which sets the image if the cover url still matches.
		Bitmap bmp = i366Emoji_Async_Loader.loadDrawable(
				new I366EmojiData(i366Main_Live_Hall_Item.getCover_image(), 0, 0, 
						picHeadWidth, picHeadWidth, 
						picHeadWidth, 6, 0,
				        handler, callback));
		if(bmp != null){
			mImageView.setImageBitmap(bmp);
		}else{
			// The default head stays until the asynchronous load delivers a bitmap.
			mImageView.setImageResource(R.drawable.i366live_counselor_head_default);
		}
	}
	
	/**
	 * A friend request dialog opens only for users who are not already friends; otherwise a toast
	 * says so.
	 */
	protected void addFriend(int userId,int req_sort){
		if (!new I366UserManager().isFriend(i366Data, userId)) {
			add_Friend_Dialog.AddFriend(userId, req_sort);
		}else {
			i366Data.getI366_Toast().showToast(R.string.i366addfriend_other_is_my_friend);
		}
	}
	
	/**
	 * Chooses the dialog from the bookmark flag stored by RevUserJoinRoom.
	 */
	protected void showLiveNoticeDialog(){
		if (i366Live_Room_Data.isBookMarked()) {
			room_Dialog.showCloseLiveNotice();
		}else {
			room_Dialog.showOpenLiveNotice();
		}
	}
	
	/**
	 * Returns true when the current user has any of the green, blue or red flags.
	 */
	protected boolean isCheckedChanged(){
		boolean flag = false;
		if (i366Data.myData.isVip_green() || i366Data.myData.isVip_blue()
				 || i366Data.myData.isVip_red()) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Loads a ride gif from the common file folder and passes the bytes to the screen. The file
	 * name is the gif name with ".gif" removed, so "car.gif" reads the file "car".
	 */
	private void setGifImage(String name){
		FileInputStream localFileInputStream = null;
		byte[] mBuffer;
		int readLen;
		int len;
        try {
			localFileInputStream = new FileInputStream(new File(i366Data.getCommonFileFolder() +
					name.replace(".gif", "")));
			// available() is taken as the file length and the buffer is sized to it.
			len = localFileInputStream.available();
			mBuffer = new byte[len];
        	readLen = 0;
        	// Reads until the buffer is full or read returns 0 or less, since one read may return
        	// fewer bytes than asked for.
        	while(readLen < len){
                int readed = localFileInputStream.read(mBuffer, readLen, len-readLen);
                if(readed <= 0)
                    break;
                readLen += readed;
        	}
        	// The gif is shown only when every expected byte was read; a short read shows nothing.
        	if(readLen == len){
        		i366Live_Room.showCarGif(mBuffer, name,1);
        	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The stream is closed whether reading succeeded or failed; a close failure is only
			// printed.
			if (localFileInputStream !=null) {
				try {
					localFileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	 // Appends the vip badge and level text to mBuffer and records an image span for each; returns the next start index
	 private int setVipType(int vip_type,int level,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer,int startIndex){
		 // tempIndex tracks the buffer end after each append while startIndex marks where the next
		 // span starts; with vip_type 0 nothing is appended and startIndex is returned unchanged.
		 int tempIndex = startIndex;
		 if (vip_type > 0) {
			 I366live_Room_Chat_SpanData spanData = new I366live_Room_Chat_SpanData();
			 int imageId = 0;
			 // Callers here pass 0 to 4; each case appends a four-character badge label and picks
			 // the matching icon.
			 switch (vip_type) {
			case 1:
				imageId = R.drawable.i366live_room_chat_green;
				mBuffer.append("｛绿钻｝");
				tempIndex = mBuffer.length();
				break;
			case 2:
				imageId = R.drawable.i366live_room_chat_blue;
				mBuffer.append("｛蓝钻｝");
				tempIndex = mBuffer.length();
				break;
			case 3:
				imageId = R.drawable.i366live_room_chat_red;
				mBuffer.append("｛红钻｝");
				tempIndex = mBuffer.length();
				break;
			case 4:
				imageId = R.drawable.i366live_room_anchor;
				mBuffer.append("｛主播｝");
				tempIndex = mBuffer.length();
				break;
			}
			 // With an empty buffer and vip_type 1, the badge span covers 0 to 4.
			 spanData.setStartIndex(startIndex);
			 spanData.setEndIndex(tempIndex);
			 spanData.setiType(4);
			 spanData.setImageId(imageId);
			 list.add(spanData);
			 startIndex = tempIndex;
			 
			 // Continuing the example with level 5, "lv5" brings the length to 7 and gets a span
			 // from 4 to 7.
			 mBuffer.append("lv"+level);
			 tempIndex = mBuffer.length();
			 spanData = new I366live_Room_Chat_SpanData();
			 spanData.setStartIndex(startIndex);
			 spanData.setEndIndex(tempIndex);
			 spanData.setiType(4);
			 // Anchors use the anchor level icon and everyone else the wealth level icon, for the
			 // same level number.
			 spanData.setImageId((vip_type != 4 ? 
					 mResources.wealthId(level) : mResources.anchorDrawableId(level)));
			 list.add(spanData);
			 startIndex = tempIndex;
			 
			 // A trailing space with no span separates the badges from the name; in the example
			 // the method returns 8.
			 mBuffer.append(" ");
			 tempIndex = mBuffer.length();
			 startIndex = tempIndex;
		 }
		 return startIndex;
	 }
}
