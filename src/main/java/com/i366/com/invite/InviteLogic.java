/*
 * Turns invite events and local user actions into calls on the shared InvitePackage, and into UI
 * updates. It starts the incoming-invite activities, and it sends broadcasts on the
 * "com.i366.com.receiver.Action" action with an int type extra so open screens can react. Every
 * method works on an InviteInfo passed in by the caller; InviteManager passes its one shared
 * instance, so what one method fills in is seen by the next. Most incoming reply events act only
 * when their sender id equals the stored peer user id. The class also keeps a keyguard lock from a
 * screen-on call until the matching screen-off call.
 */
package com.i366.com.invite;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.i366.com.invite.consult.ConsultInviteActivity;
import com.i366.com.invite.party.PartyBeInviteActivity;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;
import com.pack.data.V_C_ResDropped;

import org.i366.data.I366Application;

public class InviteLogic {

	/**
	 * Non-null only between onRevScreenON disabling the keyguard and onRevScreenOFF re-enabling
	 * it.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private I366Application mApp;
	private InvitePackage mPackage;
	
	public InviteLogic (Context mContext) {
		// The cast throws if the application object is not an I366Application.
		this.mApp = (I366Application)mContext.getApplicationContext();
		this.mPackage = InvitePackage.getInstance(mContext);
	}
	
	protected void onRevConsulInvite(InviteInfo mInfo, ST_V_C_VioceInvite obj) {
		// The package call runs before mInfo is put into the intent, so anything it stores on
		// mInfo reaches ConsultInviteActivity.
		mPackage.onRevConsulInvite(mInfo, obj);
		
		Intent intent = new Intent(mApp, ConsultInviteActivity.class);
		intent.putExtra("invite_info", mInfo);
		// NEW_TASK is needed because the activity is started from the application context rather
		// than from an Activity. SINGLE_TOP reuses an instance already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mApp.startActivity(intent);
	}
	
	protected void onSetHangUp() {
		mPackage.onSetHangUp();
	}
	
	protected void onConsulInviteVideo(InviteInfo mInfo) {
		mPackage.onConsulInviteVideo(mInfo.getUser_id(), mInfo.getService_price());
	}
	
	protected void onConsulAcceptVideo(InviteInfo mInfo) {
		mPackage.onConsulAcceptVioce(
			mInfo.getUser_id(), mInfo.getServer_id(), 
			mInfo.getSession_key(), mInfo.getService_price(),
			mInfo.getP2p_service_type());
	}
	
	protected void onConsulCancelVideo(InviteInfo mInfo) {
		mPackage.onConsulCancelVideo(mInfo.getUser_id(), mInfo.getServer_id());
		mPackage.onSetHangUp();
	}
	
	protected void onConsulRefuseVideo(InviteInfo mInfo) {
		// Sends 13 on this path; the busy path below sends 5 instead, so the two refusals carry
		// different values.
		mPackage.onConsulRefuseVideo(mInfo.getUser_id(), mInfo.getServer_id(), 13);
		mPackage.onSetHangUp();
	}
	
	protected void onConsulRefuseVideoBusy(int user_id, int server_id) {
		mPackage.onConsulRefuseVideo(user_id, server_id, 5);
		mPackage.onSetHangUp();
	}
	
	protected void onRevConsulRefuseVideo(InviteInfo mInfo, ST_V_C_VioceRefuse obj) {
		// A refusal from anyone other than the stored peer is ignored. The broadcast type 385 is
		// the same code InviteManager dispatches this event on.
		if (obj.getOwn_id() == mInfo.getUser_id()) {
			mPackage.onSetHangUp();
			Intent intent = new Intent("com.i366.com.receiver.Action");
			intent.putExtra("com.i366.com.receiver.type", 385);
			intent.putExtra("reject_reason_id", (int) obj.getRefuse_reason());
			mApp.sendBroadcast(intent);
		}
	}
	
	protected void onRevConsulCancelVideo(InviteInfo mInfo, ST_V_C_VioceCancel obj) {
		// Same sender check as the refusal handler; a cancel from another user changes nothing.
		if (obj.getOwn_id() == mInfo.getUser_id()) {
			mPackage.onSetHangUp();
			
			Intent intent = new Intent("com.i366.com.receiver.Action");
			intent.putExtra("com.i366.com.receiver.type", 386);
			mApp.sendBroadcast(intent);
		}
	}
	
	protected void onRevConsulAcceptVideo(InviteInfo mInfo, ST_V_C_VioceAccept obj) {
		// An accept from the stored peer is recorded and answered with the accept-voice call built
		// from mInfo. An accept from any other sender is refused with the same value 5 that the
		// busy path uses.
		if (obj.getOwn_id() == mInfo.getUser_id()) {
			
			mPackage.onRevAccept(mInfo, obj);
			
			mPackage.onConsulAcceptVioce(
				mInfo.getUser_id(), mInfo.getServer_id(), 
				mInfo.getSession_key(), mInfo.getService_price(),
				mInfo.getP2p_service_type());
		}
		else {
			mPackage.onConsulRefuseVideo(obj.getOwn_id(), obj.getOwn_server_id(), 5);
		}
	}
	
	protected void onRevUserAccept(
		InviteInfo mInfo, InviteStarts mStarts, ST_V_C_INVITE_DATA obj) {
		// Branches on the shared media state. At 0 this is a fresh party invite. At 1 or 2 it is
		// taken as a reply about the current session. Any other state is refused. For example, at
		// state 1 after inviting user 42, a message from owner 42 with accept flag 1 is accepted,
		// while one from owner 7 is refused with 100.
		switch (mStarts.getMediaStarts()) {
		case 0:
			{
				// A local user whose is_accept_invite is 0 has every fresh party invite refused,
				// and the state is left at 0.
				if (mApp.getUserInfo().getIs_accept_invite() == 0) {
					//反向拒绝用户
					mPackage.onUserRefuseVideo(
						obj.getOwner_user_id(), 
						obj.getOwner_user_GS_ID(), 100);
				}
				else {

					mPackage.onRevUserInvite(mInfo, obj);
					
					// With the state at 2, a second invite arriving while this one is shown falls
					// into the case 1/2 branch. It is then refused unless it comes from the same
					// owner with the accept flag set.
					mStarts.setMediaStarts(2);
					
					Intent intent = new Intent(mApp, PartyBeInviteActivity.class);
					intent.putExtra("invite_info", mInfo);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mApp.startActivity(intent);
				}
			} break;
		case 1:
		case 2:
			{
				if (obj.getOwner_user_id() == mInfo.getUser_id()
					&& obj.getAcceptFlag() == 1) {
					
					mPackage.onRevUserInvite(mInfo, obj);
					
					mPackage.onUserAcceptVideo(
						mInfo.getUser_id(), mInfo.getServer_id(), 
						mInfo.getSession_key());
				}
				else {
					//反向拒绝用户
					mPackage.onUserRefuseVideo(
						obj.getOwner_user_id(), 
						obj.getOwner_user_GS_ID(), 100);
				}
			} break;
		default:
			{
				//反向拒绝用户
				mPackage.onUserRefuseVideo(
					obj.getOwner_user_id(), 
					obj.getOwner_user_GS_ID(), 100);
			} break;
		}
	}
	
	protected void onRevUserRefuse(InviteInfo mInfo, ST_V_C_REJECT_DATA obj) {
		// Unlike the other reply handlers, this one does not compare the sender with mInfo; any
		// refusal hangs up and is broadcast as type 25.
		mPackage.onSetHangUp();
		
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", 25);
		intent.putExtra("reject_reason_id", (int) obj.getReject_reasonID());
		mApp.sendBroadcast(intent);
	}
	
	protected void onRevUserCancelVideo(InviteInfo mInfo, V_C_ResDropped obj) {
		// Acts only when the dropped-session sender is the stored peer.
		if (obj.getiSenderid() == mInfo.getUser_id()) {
			mPackage.onSetHangUp();
			
			Intent intent = new Intent("com.i366.com.receiver.Action");
			intent.putExtra("com.i366.com.receiver.type", 101);
			mApp.sendBroadcast(intent);
		}
	}
	
	protected void onUserInviteVideo(InviteInfo mInfo) {
		mPackage.onUserInviteVideo(mInfo.getUser_id(), mInfo.getServer_id());
	}
	
	protected void onUserAcceptVideo(InviteInfo mInfo) {
		mPackage.onUserAcceptVideo(
			mInfo.getUser_id(), mInfo.getServer_id(), 
			mInfo.getSession_key());
	}
	
	protected void onUserCancelVideo(InviteInfo mInfo) {
		mPackage.onUserCancelVideo(mInfo.getUser_id(), mInfo.getServer_id());
		mPackage.onSetHangUp();
	}
	
	protected void onUserRefuseVideo(InviteInfo mInfo) {
		mPackage.onUserRefuseVideo(mInfo.getUser_id(), mInfo.getServer_id(), 10);
		mPackage.onSetHangUp();
	}
	
	protected void onRevUdpAddr(ST_V_C_GET_UDP_ADD obj, InviteInfo mInfo) {
		mPackage.onRevUdpAddr(obj);
		
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", 30);
		intent.putExtra("invite_info", mInfo);
		// Only this broadcast is limited to the app's own package. It carries the whole mInfo so
		// the receiver gets the session details along with the address event.
		intent.setPackage(mApp.getPackageName());
		mApp.sendBroadcast(intent);
	}
	
	protected void onRevOnline() {
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", 17);
		mApp.sendBroadcast(intent);
	}
	
	protected void onRevScreenON() {
		KeyguardManager km = (KeyguardManager)mApp.getSystemService(
			Context.KEYGUARD_SERVICE);
		// The keyguard is disabled only if it is currently locking input; otherwise no lock is
		// kept and a later screen-off call does nothing.
		if (km.inKeyguardRestrictedInputMode()) {
			mKeyguardLock = km.newKeyguardLock("InviteLogic");
			mKeyguardLock.disableKeyguard();
		}
	}
	
	protected void onRevScreenOFF() {
		// Clearing the field after re-enabling makes repeated screen-off calls harmless no-ops.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
	}
}
