/*
 * Routes call signalling for video and audio calls between the UI, incoming server packets and the
 * call logic. Incoming packets arrive in onInviteAccept with a numeric type code, and each is cast
 * and forwarded to I366InviteLogic. Outgoing actions (invite, accept, refuse, cancel, hang up) are
 * switched on a call kind: 0 is video and 1 to 3 are audio. A shared media-start value held in
 * I366Invite_Starts gates them: invites go ahead only while it is 0, and accepts only while it is
 * non-zero. The remaining methods pass straight through to the media object owned by the logic.
 */
package com.i366.invite;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.i366.media.FriendCameraThread;
import com.i366.media.VideoCameraThread;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.ST_V_C_GET_UDP_ADD;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_INVITE_DATA;
import com.i366.unpackdata.ST_V_C_MY_ONLINE_STATUS;
import com.i366.unpackdata.ST_V_C_REJECT_DATA;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.i366.unpackdata.ST_V_C_VioceAccept;
import com.i366.unpackdata.ST_V_C_VioceCancel;
import com.i366.unpackdata.ST_V_C_VioceInvite;
import com.i366.unpackdata.ST_V_C_VioceRefuse;

import org.i366.data.I366_Data;

public class I366InviteManager  implements I366Invite {
	
	private I366_Data i366Data;
	private I366Invite_Starts i366Invite_Starts;
	/**
	 * Created with this manager as its I366Invite, so the logic can call back into the same object
	 * whose media-start value gates the calls below.
	 */
	private I366InviteLogic i366InviteLogic;
	
	
	public I366InviteManager(I366_Data i366Data) {
		super();
		this.i366Data = i366Data;
		i366Invite_Starts = new I366Invite_Starts();
		i366InviteLogic = new I366InviteLogic(i366Data,this);
	}

	@Override
	public void onInviteAccept(Object obj,int iType) {
		// Each case checks the packet class before casting, so a packet with the right type code
		// but another class is dropped. Type 101 needs no packet, and type 17 uses its packet only
		// as a trigger.
		switch (iType) {
		case 24:
			if(obj instanceof ST_V_C_INVITE_DATA)
				i366InviteLogic.isVideo_Accept((ST_V_C_INVITE_DATA)obj);
			break;
		case 25:
			if(obj instanceof ST_V_C_REJECT_DATA)
				i366InviteLogic.isVideo_Refuse((ST_V_C_REJECT_DATA)obj);	//视频收到对方拒绝
			break;
		case 101:
			i366InviteLogic.isVideo_Cancel();
			break;		
		case 17:
			if(obj instanceof ST_V_C_MY_ONLINE_STATUS)
				i366InviteLogic.isOnline();
			break;
		case 30://视频获得离自己最近的UDP地址
			if(obj instanceof ST_V_C_GET_UDP_ADD)
				i366InviteLogic.recv_udp_add((ST_V_C_GET_UDP_ADD)obj);
			break;
		case 386:
			if(obj instanceof ST_V_C_VioceCancel)
				i366InviteLogic.isAudio_Cancel((ST_V_C_VioceCancel)obj);
			break;
		case 385:
			if(obj instanceof ST_V_C_VioceRefuse)
				i366InviteLogic.isAudio_Refuse((ST_V_C_VioceRefuse)obj);
			break;
		case 384:
			if(obj instanceof ST_V_C_VioceInvite)
				i366InviteLogic.isIdle((ST_V_C_VioceInvite)obj);
			break;
		case 387:
			if(obj instanceof ST_V_C_VioceAccept)
				i366InviteLogic.isAccept((ST_V_C_VioceAccept)obj);
			break;
		case 872:
			if(obj instanceof ST_V_C_HotlineChattingChargeReq)
				i366InviteLogic.isChattingCharge((ST_V_C_HotlineChattingChargeReq)obj);
			break;	
		case 879:
			if(obj instanceof ST_V_C_ReceiveHandupNotice)
				i366InviteLogic.handupNotice((ST_V_C_ReceiveHandupNotice)obj);
			break;
		default:
			break;
		}
	}

	@Override
	public void onInvite(int iUserID, int itype,I366Invite_Data mI366Invite_Data) {	
		// Only when no call media is started is the caller's data copied into the shared invite
		// data and an invite sent. Kinds 1, 2 and 3 all send an audio invite and differ only in
		// the second argument: 0, 100 or 101.
		if(i366Invite_Starts.getMediaStarts() == 0){
			i366Data.getInvite_Data().setData(mI366Invite_Data);//保存要呼叫的数据
			switch (itype) {
			case 0:
				i366InviteLogic.invite_video(iUserID);	//发起视频邀请
				break;
			case 1:
				i366InviteLogic.invite(iUserID,0);	//发起邀请
				break;
			case 2:
				i366InviteLogic.invite(iUserID,100);	//发起邀请
				break;
			case 3:
				i366InviteLogic.invite(iUserID,101);	//发起邀请
				break;
			default:
				break;
			}
		}else{	//启动失败，直接将其拒绝
			// When a call is already under way, the top screen gets the same what code 385 that
			// onInviteAccept uses for audio refusals, with arg1 2 and no packet. If no handler is
			// registered, nothing is reported.
			Handler handler = new HandlerManager().getTopHandler();
			if(handler != null){
				Message msg = handler.obtainMessage();
				msg.obj = null;
				msg.what = 385;
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}
		}
	}	

	@Override
	public void onAccept(int itype) {
		// Accept is the reverse of invite: it acts only when the media-start value is non-zero and
		// is otherwise ignored. Video and plain audio (kinds 0 and 1) set the service id to -1
		// before accepting, while kinds 2 and 3 set it to 0.
		switch (itype) {
		case 0:
			if(i366Invite_Starts.getMediaStarts() != 0){	//已经启动
				i366Data.getInvite_Data().setService_id(-1);
				i366InviteLogic.accept_video(i366Data.getInvite_Data().getiUserID(),i366Data.getInvite_Data().getiServerID());
			}			
			break;
		case 1:
			if(i366Invite_Starts.getMediaStarts() != 0){	//已经启动
				i366Data.getInvite_Data().setService_id(-1);
				i366InviteLogic.accept_Audio(0);
			}				
			break;
		case 2:	
			if(i366Invite_Starts.getMediaStarts() != 0){	//已经启动
				i366Data.getInvite_Data().setService_id(0);
				i366InviteLogic.accept_Audio(100);
			}
			break;
		case 3:
			if(i366Invite_Starts.getMediaStarts() != 0){	//已经启动
				i366Data.getInvite_Data().setService_id(0);
				i366InviteLogic.accept_Audio(101);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefuse(int itype, int reType) {
		switch (itype) {
		case 0:
			i366InviteLogic.refuse_Video(reType);
			break;
		case 1:
		case 2:
		case 3:	
			// Only kinds 2 and 3 store the local close data, and they do so before the refusal is
			// sent.
			if(itype == 2||itype == 3){//挂断是保存下本地关闭流数据
				i366InviteLogic.saveCloseData();
			}
			i366InviteLogic.refuse_Audio(reType);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCancel(int itype) {
		switch (itype) {
		case 0:
			i366InviteLogic.cancel_video();
			break;
		case 1:
		case 2:
		case 3:
			i366InviteLogic.cancel_audio();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHangUp() {
		i366InviteLogic.onHangUp();
	}
	
	@Override
	public void onStop(){
		i366InviteLogic.onStop();
	}
	
	@Override
	public int getMediaStarts() {
		return i366Invite_Starts.getMediaStarts();
	}
	
	@Override
	public void setMediaStarts(int mediaStarts) {
		i366Invite_Starts.setMediaStarts(mediaStarts);
	}
	
	
	// The media of the call (I366Manager, held by the invite logic).

	public FriendCameraThread getFriendCameraThread() {
		return i366InviteLogic.getI366Media().getFriendCameraThread();
	}

	public VideoCameraThread getVideoCameraThread() {
		return i366InviteLogic.getI366Media().getVideoCameraThread();
	}

	/** True when the output was switched (speaker or earpiece). */
	public boolean setAmrEncodServices(boolean setStream) {
		return i366InviteLogic.getI366Media().setAmrEncodServices(setStream);
	}

	public void setTalk_On_Off(boolean isTalkOnOff) {
		i366InviteLogic.getI366Media().setTalk_On_Off(isTalkOnOff);
	}

	public void setI366AmrEncod(I366AmrEncod i366AmrEncod) {
		i366InviteLogic.getI366Media().setI366AmrEncod(i366AmrEncod);
	}

	public void setInvite(boolean isInvite) {
		i366InviteLogic.getI366Media().setInvite(isInvite);
	}

	public void setVoiceCallNotice(Context mContext, Handler handler, TextView timeTv1, TextView timeTv2) {
		i366InviteLogic.getI366Media().setVoiceCallNotice(mContext, handler, timeTv1, timeTv2);
	}

	//是否通话中
	public boolean isCallState(I366_Data i366Data){					
		// Returns true when the phone is idle, not when a call is active, so callers get false
		// while the phone is ringing or off hook.
		TelephonyManager manger = (TelephonyManager)i366Data.getSystemService(Context.TELEPHONY_SERVICE);
		return manger.getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}	

}
