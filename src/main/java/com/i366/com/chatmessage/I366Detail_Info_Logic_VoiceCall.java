/*
 * Runs one voice call from the chat screen. Outgoing calls start through inviteVoiceCall and
 * incoming ones through accept_VoiceCall; both use the application's invite manager, open the call
 * overlay and put status text on two chronometers. Once the call connects, startVoiceCall builds
 * the MediaTrans transport and the AMR encoder helper and starts both chronometers from the
 * current time. stopVoiceCall hangs up through the invite manager and then calls stopVoiceCall2,
 * which stops the encoder, stores a call-log row with the elapsed seconds and disposes of the
 * transport. The three setters at the end pass values to the encoder helper only while it exists,
 * so they do nothing before startVoiceCall or after teardown.
 */
package com.i366.com.chatmessage;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.i366.com.R;
import com.i366.com.video_audio.AmrEncod_Helper;
import com.i366.invite.I366AmrEncod;
import com.i366.invite.I366Invite_Data;
import com.i366.invite.I366Invite_SQL;
import com.media.MediaTrans;
import com.media.VideoFrameCallback;
import com.media.VoiceFrameCallback;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366Detail_Info_Logic_VoiceCall {
	
	private I366Detail_Info info;
	private int userId;
	
	/**
	 * 组件
	 */
	private I366Detail_Info_Voice_Call voice_Call;
	
	
	private AmrEncod_Helper mEncod_Helper;
	private MediaTrans mMediaTrans;
	
	private I366_Data i366Data;
	
	/**是否 主动打电话*/
	private boolean isInvite;
	
	/**
	 * time_text1 is the overlay's chronometer and time_text2 the chat screen's; both get the same
	 * text and a base set at the same moment, but only time_text1's base is used for the logged
	 * duration.
	 */
	private Chronometer time_text1;
	private Chronometer time_text2;
	
	public I366Detail_Info_Logic_VoiceCall(I366Detail_Info info,int userId,I366Detail_Info_Voice_Call voice_Call,boolean isInvite) {
		this.info = info;
		this.userId = userId;
		this.voice_Call = voice_Call;
		
		this.isInvite = isInvite;
		
		i366Data = (I366_Data)info.getApplication();
		time_text1 = this.voice_Call.getTimeTv();
		time_text2 = this.info.getTimeTv();
		
	}
	
	
	
	
	
	/**
	 * Accepts only when the invite manager reports media state 5; in any other state it returns
	 * false and changes no UI or call state.
	 */
	protected boolean accept_VoiceCall(int accept_id,String sessionkey){
		
		if(i366Data.getI366InviteManager().getMediaStarts() == 5){
			info.setVoiceing(true);
			
			voice_Call.openVoiceCall(true);
			
			time_text1.setText(R.string.i366detail_info_connecting);
			time_text2.setText(R.string.i366detail_info_connecting);
			
			i366Data.getI366InviteManager().onAccept(1);

			return true;
		}
			
		return false;
		 
		
	}
	
	protected boolean isNeedHangUpVoiceCall(){
		// True for media states 4, 5 or 6; each check asks the invite manager again.
		return i366Data.getI366InviteManager().getMediaStarts() == 5 ||
				i366Data.getI366InviteManager().getMediaStarts() == 4 ||
				i366Data.getI366InviteManager().getMediaStarts() == 6;
	}
	
	
	/**
	 * 停止语音通话
	 */
	protected void stopVoiceCall(){
		
		info.setVoiceing(false);
		
		time_text1.stop();
		time_text2.stop();
		
		voice_Call.closeVoiceCall();
		
		i366Data.getI366InviteManager().onHangUp();
		i366Data.getInvite_Data().setIsPushType(0);
		
		// Runs after the hangup so encoder and transport teardown happens even though the overlay
		// is already closing; stopVoiceCall2 can also be called alone.
		stopVoiceCall2();
	}
	
	
	/**
	 * 停止语音通话
	 */
	protected void stopVoiceCall2(){
		// Because both fields are nulled after teardown, a second call does nothing, and a call
		// that never reached startVoiceCall writes no call-log row.
		if(mEncod_Helper != null){
			mEncod_Helper.onStopAmrEncod();
			mEncod_Helper.setTalk_On_Off(false);
			
			I366Invite_SQL invite_SQL = new I366Invite_SQL(i366Data);
			// Duration is now minus time_text1's base, truncated to whole seconds: a base of
			// 10,000 ms with a current time of 75,500 ms stores 65. The last argument is 0 when
			// isInvite is set and 1 otherwise.
			invite_SQL.insertVoiceCallMsg(userId, 0, (int)((SystemClock.elapsedRealtime() - time_text1.getBase()) / 1000), 0, isInvite ? 0 : 1);
			
			mEncod_Helper = null;
		}
		
		
		if(mMediaTrans != null){
			mMediaTrans.dispose();
			mMediaTrans = null;
		}
	}
	
	
	/**
	 * 邀请 语音通话
	 */
	protected void inviteVoiceCall(boolean IsContentType){
		
		// When isCallState rejects the call, only a toast is shown and no call state or UI
		// changes.
		if(!i366Data.getI366InviteManager().isCallState(i366Data)){
			i366Data.getI366_Toast().showToast(R.string.i366detail_info_iscall_no_voicecall);
		}
		else{
			
			i366Data.myData.setNotWifiNotice();
			
            info.setVoiceing(true);
			
            info.stopPlayer();
            
            // Overwrites the constructor's value, so the logged call direction follows this
            // argument.
            this.isInvite = IsContentType;
            
			voice_Call.openVoiceCall(true);
		
			time_text1.setText(R.string.i366detail_info_calling);
			time_text2.setText(R.string.i366detail_info_calling);
			
			I366Invite_Data invite_Data = new I366Invite_Data();
			invite_Data.setiUserID(userId);
			invite_Data.setConsultant_service_price(0);
			
			// The invite carries the target user and a price of 0, sent with type 1.
			i366Data.getI366InviteManager().onInvite(userId, 1, invite_Data);
		}
	}
	
	/**
	 * 无人响应
	 */
	protected void noResponse(){
		voice_Call.closeVoiceCall();
		info.notifyInfoDataChange(true);
	}
	
	/**
	 * 对方拒绝
	 */
	protected void otherRefuse(){
		voice_Call.closeVoiceCall();
	}
	
	/**
	 * 开始语音通话
	 */
	protected void startVoiceCall(){
	
		info.setVoiceing(true);
		
		
		// The transport must be created and configured before the encoder helper, which receives
		// it in its constructor, and the helper must exist before SetCallback can wire voice
		// frames to it.
		mMediaTrans = new MediaTrans();
	    
	    mMediaTrans.SetUsers(i366Data.myData.getiUserID(),i366Data.myData.getServerID(), 
	    		i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID());
		
		mMediaTrans.SetMediaUdpAddr(NetworkData.Udp_Video.getBytes(),NetworkData.UdpPort_Video,
				                    NetworkData.Udp_Audio.getBytes(),NetworkData.UdpPort_Audio);
		
		mEncod_Helper = new AmrEncod_Helper(info, mMediaTrans);

	    mEncod_Helper.onStart();

		// The video callback gets null and zero sizes, so only voice frames reach the encoder
		// helper.
		mMediaTrans.SetCallback(new VideoFrameCallback(null, 0,0),new VoiceFrameCallback(mEncod_Helper));
		
		// Both bases are taken from separate elapsedRealtime reads, so they may differ by a
		// millisecond.
		time_text1.setBase(SystemClock.elapsedRealtime());
		time_text2.setBase(SystemClock.elapsedRealtime());
		
		time_text1.start();
		time_text2.start();
	}
	
	
	public void setI366AmrEncod(I366AmrEncod mAmrEncod) {
		if(mEncod_Helper != null){
			mEncod_Helper.setI366AmrEncod(mAmrEncod);	
		}
	}
	
	public void setAmrEncodServices(boolean isTalk_f){
		if(mEncod_Helper != null){
			mEncod_Helper.setStream(isTalk_f);
		}
	}
	
	
	public void setTalk_On_Off(boolean isTalkOnOff) {
		if(mEncod_Helper != null){
			mEncod_Helper.setTalk_On_Off(isTalkOnOff);
		}
	}


}
