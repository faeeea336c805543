/*
 * Singleton that owns the single InviteInfo and InviteStarts shared by every invite flow. It
 * routes incoming event objects by type code to InviteLogic and offers the actions screens call:
 * invite, accept, cancel, refuse, hang up and vote. The media-state value gates the flows.
 * Outgoing invites start only from 0 and set 1, incoming invites set 2, onIsVideoStarts reports
 * true only for 3, and the vote screens set 4. Cancel, refuse and the idle paths return the state
 * to 0. Because the same InviteInfo is reused, fields a flow does not overwrite keep their values
 * from the previous session.
 */
package com.i366.com.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.i366.com.consultant.ConsultantItem;
import com.i366.com.invite.party.PartyInviteActivity;
import com.i366.com.invite.user.UserInviteActivity;
import com.i366.com.party.PartyItem;
import com.i366.com.video.uservote.UserVoteActivity;
import com.i366.com.video.vote.VoteActivity;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;
import com.pack.data.V_C_ResDropped;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class InviteManager {

	private static InviteManager mInviteManager;
	
	private Context mContext;
	private InviteLogic mLogic;
	private InviteStarts mStarts;
	private InviteInfo mInviteInfo;
	
	private I366Application mApp;
	
	/**
	 * The context passed on the first getInstance call is kept for the singleton's lifetime and is
	 * used to start UserInviteActivity.
	 */
	private InviteManager(Context mContext) {
		this.mContext = mContext;
		this.mLogic = new InviteLogic(mContext);
		this.mStarts = new InviteStarts();
		this.mInviteInfo = new InviteInfo();		
		this.mApp = (I366Application)mContext.getApplicationContext();
	}
	
	/**
	 * Created on the first call; later calls ignore their argument and return the same instance.
	 */
	public static InviteManager getInstance(Context mContext) {
		if (mInviteManager == null) {
			mInviteManager = new InviteManager(mContext);
		}
		return mInviteManager;
	}

	public void onRevInvite(Object obj, int iType) {
		// Each case checks the object's class before casting, so an object of the wrong type for
		// its code is ignored, as is any unknown code.
		switch(iType) {
		case 17:
			mLogic.onRevOnline();
			break;
		case 24:
			{
				if (obj instanceof ST_V_C_INVITE_DATA) {
					mLogic.onRevUserAccept(mInviteInfo, mStarts, (ST_V_C_INVITE_DATA)obj);
				}
			} break;
		case 25:
			{
				if (obj instanceof ST_V_C_REJECT_DATA) {
					mLogic.onRevUserRefuse(mInviteInfo, (ST_V_C_REJECT_DATA)obj);
				}
			} break;
		case 30:
			{
				if (obj instanceof ST_V_C_GET_UDP_ADD) {
					
					// UDP address events are forwarded only while the state is non-zero.
					if (mStarts.getMediaStarts() != 0) {
						mLogic.onRevUdpAddr((ST_V_C_GET_UDP_ADD)obj, mInviteInfo);
					}
				}
			} break;
		case 101:
			{
				if (obj instanceof V_C_ResDropped) {
					mLogic.onRevUserCancelVideo(mInviteInfo, (V_C_ResDropped)obj);
				}
			} break;
		case 384:
			{
				if (obj instanceof ST_V_C_VioceInvite) {
					// An incoming consult invite is taken only from the idle state. For example,
					// at state 1 after our own outgoing invite, an invite with own_id 9 is refused
					// through onConsulRefuseVideoBusy without touching mInviteInfo.
					if (mStarts.getMediaStarts() == 0) {
						// The state is set before the activity starts, so a second invite that
						// arrives meanwhile takes the busy branch.
						mStarts.setMediaStarts(2);
						mLogic.onRevConsulInvite(
							mInviteInfo, (ST_V_C_VioceInvite)obj);
					}
					else {
						//当前正忙，拒绝邀请
						ST_V_C_VioceInvite data = (ST_V_C_VioceInvite)obj;
						mLogic.onConsulRefuseVideoBusy(
							data.getOwn_id(), data.getOwn_server_id());
					}
				}
			} break;
		case 385:				
			{
				if (obj instanceof ST_V_C_VioceRefuse) {
					mLogic.onRevConsulRefuseVideo(
						mInviteInfo, (ST_V_C_VioceRefuse)obj);
				}
			} break;
		case 386:
			{
				if (obj instanceof ST_V_C_VioceCancel) {
					mLogic.onRevConsulCancelVideo(
						mInviteInfo, (ST_V_C_VioceCancel)obj);
				}
			} break;
		case 387:
			{
				if (obj instanceof ST_V_C_VioceAccept) {
					mLogic.onRevConsulAcceptVideo(
						mInviteInfo, (ST_V_C_VioceAccept)obj);
				}
			} break;
		case 872:
			{
				if (obj instanceof ST_V_C_HotlineChattingChargeReq) {
					ST_V_C_HotlineChattingChargeReq item = 
						(ST_V_C_HotlineChattingChargeReq)obj;
					// Only notify type 1 together with request type 2 stores the service id; codes
					// 872 and 1119 are handled the same way.
					if (item.getNotify_type() == 1
						&& item.getRequest_type() == 2) {
						mInviteInfo.setService_key_id(item.getService_id());
					}
				}
			} break;
		case 1119:
			{
				if (obj instanceof ST_V_C_HotlineChattingChargeReq) {
					ST_V_C_HotlineChattingChargeReq item = 
						(ST_V_C_HotlineChattingChargeReq)obj;
					if (item.getNotify_type() == 1
						&& item.getRequest_type() == 2) {
						mInviteInfo.setService_key_id(item.getService_id());
					}
				}
			} break;
		default: break;
		}
	}
	
	//获得视频聊天邀请	
	public void onGotConsulInviteVideo(ConsultantItem item) {
		// A request made while any session state is active is silently dropped.
		if (mStarts.getMediaStarts() == 0) {
			mStarts.setMediaStarts(1);
			
			mInviteInfo.setUser_id(item.getUser_id());
			mInviteInfo.setNick_name(item.getNick_name());
			mInviteInfo.setPic_name(item.getUrl());
			mInviteInfo.setFollower(item.getFollower());
			mInviteInfo.setBookmark_flag(item.getBookmark_flag());
			mInviteInfo.setService_price(item.getService_price());
			
			Intent intent = new Intent(mContext, UserInviteActivity.class);
			intent.putExtra("invite_info", mInviteInfo);
			// mContext need not be an Activity, so NEW_TASK is set.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		}
	}
	
	public void onConsulInviteVideo() {
		mLogic.onConsulInviteVideo(mInviteInfo);
	}
	
	public void onConsulAcceptVideo() {
		mLogic.onConsulAcceptVideo(mInviteInfo);
	}
	
	public void onConsulCancelVideo() {
		mLogic.onConsulCancelVideo(mInviteInfo);
		// The state is reset only after InviteLogic has sent the cancel and hung up.
		mStarts.setMediaStarts(0);
	}
	
	public void onConsulRefuseVideo() {
		mLogic.onConsulRefuseVideo(mInviteInfo);
		mStarts.setMediaStarts(0);
		// Refusing also re-enables the keyguard if onRevScreenON had disabled it.
		mLogic.onRevScreenOFF();
	}
	
	//获得视频聊天结束	
	public void onGotConsulVideoVote(Activity mActivity) {
		mLogic.onSetHangUp();
		
		// A service id above zero sends the session to the vote screen with state 4. For example,
		// after a charge notice carrying service id 12, VoteActivity opens, while with the default
		// 0 the state returns to idle and the keyguard is restored.
		if (mInviteInfo.getService_key_id() > 0) {
			mStarts.setMediaStarts(4);
			
			Intent intent = new Intent(mActivity, VoteActivity.class);
			intent.putExtra("invite_info", mInviteInfo);
			mActivity.startActivity(intent);
		}
		else {
			mStarts.setMediaStarts(0);
			mLogic.onRevScreenOFF();
		}
	}
	
	//获得视频聊天邀请	
	public void onGotUserInviteVideo(Activity mActivity, PartyItem item, I366Toast mToast) {
		if (mStarts.getMediaStarts() == 0) {
			
			//还要判断是否在邀请表里
			int result = mApp.getSQLiteHelper().queryIsInviteStatus(mApp, 
				mApp.getUserInfo().getUser_id(),
				item.getUser_id(), mApp.getSystermTime());

			if (result == 1) {
				mToast.showToast("邀请过于频繁，请稍候再试");
			}
			else if (result == 2) {
				mToast.showToast("对方拒绝了您的邀请");
			}
			else {
				mStarts.setMediaStarts(1);

				mInviteInfo.setUser_id(item.getUser_id());
				mInviteInfo.setNick_name(item.getNick_name());
				mInviteInfo.setPic_name(item.getPic_url());
				mInviteInfo.setFollower(item.getFollower_num());
				mInviteInfo.setBookmark_flag(item.getBookmark_flag());
				mInviteInfo.setServer_id(item.getServer_id());
				// Party invites use a fixed price of 5 rather than a value from the item.
				mInviteInfo.setService_price(5);

				Intent intent = new Intent(mActivity, PartyInviteActivity.class);
				intent.putExtra("invite_info", mInviteInfo);
				mActivity.startActivity(intent);
			}
		}
	}
	
	public void onUserInviteVideo() {
		mLogic.onUserInviteVideo(mInviteInfo);
	}
	
	public void onUserAcceptVideo() {
		mLogic.onUserAcceptVideo(mInviteInfo);
	}
	
	public void onUserCancelVideo() {
		mLogic.onUserCancelVideo(mInviteInfo);
		mStarts.setMediaStarts(0);
	}
	
	public void onUserRefuseVideo() {
		mLogic.onUserRefuseVideo(mInviteInfo);
		mStarts.setMediaStarts(0);
		mLogic.onRevScreenOFF();
	}
	
	//获得会员结束视频聊天
	public void onGotUserVideoVote(Activity mActivity) {
		mLogic.onSetHangUp();
		// Unlike the consult path, this always goes to the vote screen, whatever the service id.
		mStarts.setMediaStarts(4);
		
		Intent intent = new Intent(mActivity, UserVoteActivity.class);
		intent.putExtra("invite_info", mInviteInfo);
		mActivity.startActivity(intent);
	}
	
	public void onSetConsultHangUp() {
		mLogic.onSetHangUp();
		mStarts.setMediaStarts(0);
		mLogic.onRevScreenOFF();
	}
	
	public void onRevScreenON() {
		mLogic.onRevScreenON();
	}
	
	public void onSetStartsIdle() {
		mStarts.setMediaStarts(0);
		mLogic.onRevScreenOFF();
	}
	
	public boolean onIsVideoStarts() {
		// No method in this class sets state 3, so this is true only after some other code has set
		// it.
		return mStarts.getMediaStarts() == 3 ? true : false;
	}
	
	public void onSetUserSex() {
		// State 5 is not 0, so while it holds, outgoing invites are not started and incoming
		// consult invites are refused as busy.
		mStarts.setMediaStarts(5);
	}
}
