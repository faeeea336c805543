/*
 * Holds the PartyItem taken from the launching intent and pushes its fields to the activity's
 * onShow methods. Button actions either start other activities with the user's ID or call
 * UserPackage. Follow changes the item locally, sends the bookmark and sets result 10011 with the
 * updated item. Broadcast replies reach the onRev methods through PartyInfoReceiver; they merge
 * data into the same item and redraw either the whole screen or only the invite button.
 */
package com.i366.com.party.info;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.anchor.report.AnchorReportActivity;
import com.i366.com.gift.user.UserGiftActivity;
import com.i366.com.invite.InviteManager;
import com.i366.com.party.PartyItem;
import com.i366.com.user.LeveLightActivity;
import com.i366.com.user.LevelInfo;
import com.i366.com.user.LevelLightItem;
import com.i366.com.user.UserPackage;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_NotifyOnlineUserCase;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.TextLogic;

public class PartyInfoLogic {
	private PartyInfoActivity mActivity;
	private ArrayList<String> mGiftList;
	private PartyItem mPartyItem;
	private TextLogic mTextLogic;
	private I366Toast mToast;
	private I366Application mApp;
	private PartyInfoReceiver mReceiver;
	private UserPackage mPackage;
	public PartyInfoLogic(PartyInfoActivity mActivity) {
		this.mActivity = mActivity;
		mApp = (I366Application) mActivity.getApplication();
		mPackage = UserPackage.getIntent(mApp);
		mTextLogic = new TextLogic();
		mGiftList = new ArrayList<String>();
		// Every method reads mPartyItem without a null check, so the launching intent must carry
		// the "PartyItem" extra.
		mPartyItem = mActivity.getIntent().getParcelableExtra("PartyItem");
		mToast = I366Toast.getToast(mActivity);
	}
	protected ArrayList<String> getGiftList(){
		return mGiftList;
	}
	
	protected void onRegisterReceiver(){
		mReceiver = new PartyInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	protected void onInitData(){
		mActivity.onShowName(mPartyItem.getNick_name());
		mActivity.onShowUserId(mActivity.getString(R.string.user_id_text, mPartyItem.getUser_id()));
		mActivity.onShowSex(mPartyItem.getSex());
		mActivity.onShowFollow(mPartyItem.getBookmark_flag() == 1);
		mActivity.onShowFollow(mPartyItem.getFollower_num());
		mActivity.onShowGiftSize(mPartyItem.getGift_num());
		// The small picture URL goes in as tag and the big one as path, with type 101. That lets
		// the activity's failure handler fall back to the small picture.
		mActivity.displayImage(mPartyItem.getPic_url(), mPartyItem.getBig_pic_url(), (short) 101);
		
		int consume_ledou = mPartyItem.getConsume_ledou();
		// Only the first element of the returned array is used, as the displayed level.
		int[] info = mApp.getLevelInfo().getLevelInfo(consume_ledou);
		mActivity.onShowLevel(info[0]);
		
		// Clears before adding, because onInitData runs again after the user info reply and would
		// otherwise duplicate the gifts.
		mGiftList.clear();
		mGiftList.addAll(mPartyItem.getGiftList());
		mActivity.onNotifyGiftSetChanged();
		
		LevelLightItem mLightItem = mApp.getLevelInfo().getLightLevelInfo(mPartyItem.getLight_total());
		// Clamps level minus one into 0 to resIds.length - 1. With 10 pictures, level 15 gives 14,
		// which is capped to 9; level 0 gives -1, which is raised to 0.
		int i = mLightItem.getLevel() - 1 < LevelInfo.resIds.length ? mLightItem.getLevel() - 1 : LevelInfo.resIds.length - 1;
		i = i < 0 ? 0 : i;
		mActivity.onShowLight(LevelInfo.resIds[i],mPartyItem.getLight_day(),mPartyItem.getLight_week(),mPartyItem.getLight_month(),mPartyItem.getLight_total());
		
		onSetInvite();
	}
	
	protected void onSetInvite(){
		// The invite is enabled only when all four hold: the shown user is not the logged-in user,
		// the status is neither 0 nor 255, and the accept-invite flag is nonzero.
		if(mApp.getUserInfo().getUser_id() != mPartyItem.getUser_id() &&
				mPartyItem.getStatus() != 0
				&& mPartyItem.getStatus() != 255
				&& mPartyItem.getIs_accept_invite() != 0
				){
			mActivity.onShowInvite(true);
		}else{
			mActivity.onShowInvite(false);
		}
	}
	
	protected void onSetLight(LinearLayout light_layout,int number){//粉丝灯
		// Old images are removed first, so repeated calls replace the counter instead of appending
		// to it.
		light_layout.removeAllViews();
		// Counts of 100000 or more are drawn as one fixed picture instead of digits.
		if(number >=100000){
			View mView = View.inflate(mActivity, R.layout.light_image_item, null);
			((ImageView)mView.findViewById(R.id.image)).setImageResource(R.drawable.hundred_thousand);
			light_layout.addView(mView);
		}else{
			// Adds one image per element of getNumber's array, walking from the last index to the
			// first. Any value not below res_nums.length falls back to res_nums[0].
			int[] nums = mTextLogic.getNumber(number);
			for(int i = nums.length-1;i>=0;i--){
				View mView = View.inflate(mActivity, R.layout.light_image_item, null);
				ImageView image = (ImageView)mView.findViewById(R.id.image);
				int re = nums[i] < mTextLogic.res_nums.length?nums[i]:0;
				image.setImageResource(mTextLogic.res_nums[re]);
				light_layout.addView(mView);
			}
		}
	}
	
	protected void onGotGift(){
		Intent intent = new Intent(mActivity,UserGiftActivity.class);
		intent.putExtra("user_id", mPartyItem.getUser_id());
		intent.putExtra("user_name", mPartyItem.getNick_name());
		mActivity.startActivity(intent);
	}
	protected void onFollow(){
		// Flips the bookmark flag, moves the follower count by one in the same direction,
		// refreshes both follow views and sends 0 to unfollow or 1 to follow.
		if(mPartyItem.getBookmark_flag()==1){
			mPartyItem.setBookmark_flag(0);
			mPartyItem.setFollower_num(mPartyItem.getFollower_num() - 1);
			mActivity.onShowFollow(mPartyItem.getFollower_num());
			mActivity.onShowFollow(false);
			mPackage.onBookmarkSomebody(mPartyItem.getUser_id(), 0);
		}else{
			mPartyItem.setBookmark_flag(1);
			mPartyItem.setFollower_num(mPartyItem.getFollower_num() + 1);
			mActivity.onShowFollow(mPartyItem.getFollower_num());
			mActivity.onShowFollow(true);
			mPackage.onBookmarkSomebody(mPartyItem.getUser_id(), 1);
		}
		
		// Set on every toggle; the last call wins. The caller receives result code 10011 with the
		// updated item when this screen closes.
		Intent data = new Intent();
		data.putExtra("PartyItem", mPartyItem);
		mActivity.setResult(10011, data);
	}
	protected void onGetUserInfoById(){
		mPackage.onGetUserInfoById(mPartyItem.getUser_id());
	}
	protected void onInvite(){
		InviteManager.getInstance(mActivity).onGotUserInviteVideo(mActivity, mPartyItem,mToast);
	}
	
	protected void onReport(){
		Intent intent = new Intent(mActivity,AnchorReportActivity.class);
		intent.putExtra("user_id", mPartyItem.getUser_id());
		// Report type 3 is sent along with the user ID.
		intent.putExtra("report_type", 3);
		mActivity.startActivity(intent);
	}
	protected void onGotLeveLight(){
		Intent intent = new Intent(mActivity,LeveLightActivity.class);
		intent.putExtra("user_id", mPartyItem.getUser_id());
		intent.putExtra("image-path", mPartyItem.getPic_url());
		intent.putExtra("light_number", mPartyItem.getLight_total());
		mActivity.startActivity(intent);
	}
	
	protected void onRevGetUserInfoById(Parcelable mParcelable){
		if (mParcelable instanceof ST_V_C_GetUserInfoById ) {
			ST_V_C_GetUserInfoById ob = (ST_V_C_GetUserInfoById) mParcelable;
			// UserPackage merges the reply into mPartyItem, then the whole screen is redrawn from
			// it.
			mPackage.onRevGetUserInfoById(ob,mPartyItem);
			onInitData();
		}
	}
	protected void onRevNotifyOnlineUserCase(Parcelable mParcelable){
		if (mParcelable instanceof ST_V_C_NotifyOnlineUserCase ) {
			ST_V_C_NotifyOnlineUserCase ob = (ST_V_C_NotifyOnlineUserCase) mParcelable;
			// Reacts only to case type 10 and only when it concerns the shown user. The case
			// status becomes the accept-invite flag, which can switch the invite button.
			if(ob.getCase_type() == 10){//视频邀请状态
				if(mPartyItem.getUser_id() == ob.getCase_user_id()){
					mPartyItem.setIs_accept_invite(ob.getCase_status());
					onSetInvite();
				}
			}
		}
	}
	protected void onRevGetUserStatusList(Parcelable mParcelable){
		if (mParcelable instanceof V_C_ResUserStatusList ) {
			V_C_ResUserStatusList ob = (V_C_ResUserStatusList) mParcelable;
			// Merges the status list into the item. Only the invite button is refreshed, because
			// status is one of its conditions.
			mPackage.onRevGetUserStatusList(mPartyItem,ob);
			onSetInvite();
		}
	}
}
