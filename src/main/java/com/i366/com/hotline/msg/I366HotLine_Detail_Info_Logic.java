/*
 * Coordinates a hotline chat screen by passing the screen's requests on to helper objects: a
 * send/receive logic for text and gifts, a dialog helper, a voice-call panel with its call logic,
 * and a screenshot report dialog. The constructor creates the send logic before the dialog helper,
 * because the dialog reads it from this object. The voice-call objects exist only after
 * initVoiceCallLogic, so the call, speaker, mute and teardown methods need that call to have
 * happened first. Refusal codes from the other side become toasts, and a suspended service is also
 * written to the shared hotline data and broadcast.
 */
package com.i366.com.hotline.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info_Logic;
import com.i366.com.chatmessage.I366Detail_Info_Voice_Call;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.invite.I366AmrEncod;
import com.i366.invite.I366Invite_Data;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.ClsProgressbar;
import com.weibo.net.ShareWeiBo_Helper;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;
import org.i366.sql.SqlData;

public class I366HotLine_Detail_Info_Logic extends I366Detail_Info_Logic {
	private I366HotLine_Detail_Info info;
	private Handler handler;
	private int userId;
	private I366_Data i366Data;
	private I366HotLine_Detail_Info_SendInfo_Logic sendInfo_Logic;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * Decides the report source code in showReportDialog and, through the dialog helper, whether
	 * the attention prompt can appear after a call.
	 */
	private boolean isInvite;
	
	private I366HotLine_Detail_Info_VoiceCall_Logic voiceCall_Logic;
	private I366HotLine_Detail_Info_Dialog info_Dialog;
	private I366Detail_Info_Voice_Call voice_Call;
	
	private CutScreen_Report_Dialog screen_Report_Dialog;
	private I366Logic_Picture logic_Picture;
	private I366Gift_GridView gift_GridView;

	/**
	 * The gift grid provides the file downloader and image cache for the picture loader, and it is
	 * kept so that isShowGiftView can read its visibility.
	 */
	public I366HotLine_Detail_Info_Logic(I366HotLine_Detail_Info info, int userId, Handler handler, boolean isInvite, ShareWeiBo_Helper shareWeiBo_Helper, I366Invite_Data data, I366Gift_GridView i366Gift_GridView, I366HotLine_Detail_Info_Data_Manager data_Manager) {
		this.info = info;
		this.userId = userId;
		this.handler = handler;
		this.isInvite = isInvite;
		i366Data = (I366_Data) info.getApplication();
		// Must come before the dialog helper is built, because that constructor calls
		// getSendInfo_Logic() on this object.
		sendInfo_Logic = new I366HotLine_Detail_Info_SendInfo_Logic(info,data_Manager);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(info, i366Gift_GridView.getI366FileDownload(), i366Gift_GridView.getImageCache());
		info_Dialog = new I366HotLine_Detail_Info_Dialog(info, new DialogListener(),shareWeiBo_Helper,data_Manager,this,data);
		screen_Report_Dialog = new CutScreen_Report_Dialog(info, handler);
		logic_Picture = new I366Logic_Picture();
		gift_GridView = i366Gift_GridView;
	}
	
	protected void queryChatThemeUse() {
		// Queries the stored theme only when no theme data is loaded, using the id of the theme
		// marked as in use.
		if (i366Data.getChatThemeLocData().isNoThemeData()) {
			new SqlData(info).queryClass.queryChatThemeUse(i366Data.getChatThemeLocData().getUseThemeId());
		}
	}

	protected void cancelDialog(){
		info_Dialog.cancelDialog();
	}
	
	public void showHangUpVoiceDialog() {
		info_Dialog.showHangUpVoiceDialog();
	}
	
	protected void showDialog() {
		info_Dialog.showDialog(isInvite);
	}
	
	protected void showLongClickDialog(ST_V_C_SMSMessage data){
		info_Dialog.showLongClickDialog(data);
	}
	
	protected I366HotLine_Detail_Info_SendInfo_Logic getSendInfo_Logic(){
		return sendInfo_Logic;
	}
		
	/**
	 * Creates both voice-call fields, which start as null; every voice method below and onDestroy
	 * dereference them.
	 */
	protected void initVoiceCallLogic(LinearLayout container){
		voice_Call =new I366Detail_Info_Voice_Call(info, userId, container, this,isInvite);
		voiceCall_Logic =new I366HotLine_Detail_Info_VoiceCall_Logic(info,handler,voice_Call);
	}
	
	protected void stopInviteRinging() {
		voiceCall_Logic.stopInviteRinging();
	}
	
	/**
	 * After the call starts and its status is reset, the panel's speaker and mute flags are pushed
	 * to the screen so its buttons match the new state.
	 */
	protected void startVoiceCall() {
		voiceCall_Logic.startVoiceCall();
		voice_Call.initStaus();
		info.switchToHeadsetOrSpeaker(voice_Call.isTalk_f());
		info.switchToMuteOrNot(voice_Call.isTalk_On_Off());
	}
	
	protected void stopCallTimeLimitThread() {
		voiceCall_Logic.stopCallTimeLimitThread();
	}
	
	protected void stopVoiceCall() {
		voiceCall_Logic.stopVoiceCall();
	}
	
	/**
	 * Toggles on the panel first, then reads the new flag back to update the screen;
	 * switchToMuteOrNot follows the same order.
	 */
	public void switchToHeadsetOrSpeaker() {
		voice_Call.switchToHeadsetOrSpeaker();
		showSpeakerOrEarPhone();
	}

	public void showSpeakerOrEarPhone() {
		info.switchToHeadsetOrSpeaker(voice_Call.isTalk_f());
	}

	public void switchToMuteOrNot() {
		voice_Call.switchToMuteOrNot();
		showVoiceOpenOrClose();
	}

	public void showVoiceOpenOrClose() {
		info.switchToMuteOrNot(voice_Call.isTalk_On_Off());
	}
	
	protected boolean isTalk_f(){
		return voice_Call.isTalk_f();
	}
	
	protected void initStaus(){
		voice_Call.initStaus();
	}
	
	protected void openVoiceCall(){
		voice_Call.openVoiceCall(false);
	}
	
	protected void closeVoiceCall(){
		voice_Call.closeVoiceCall();
	}
	
	protected void accept_VoiceCall() {
		voiceCall_Logic.accept_VoiceCall();
	}

	protected void invite(I366Invite_Data data) {
		voiceCall_Logic.invite(userId, data);
	}
	
	protected boolean isNeedHangUpVoiceCall(){
		return voiceCall_Logic.isNeedHangUpVoiceCall();
	}

	protected void onReqSend(final ST_V_C_SendInstantMessageInfo obj) {
		sendInfo_Logic.onReqSend(obj);
	}
	
	protected void onRecvMessage(ST_V_C_RecvInstantMessageInfo obj) {
		sendInfo_Logic.onRecvMessage(obj);
	}
	
	protected void sendGift(final ST_V_C_SendChattingGift obj) {
		sendInfo_Logic.sendGift(obj);
	}
	
	protected void onRecvGift(final ST_V_C_ReceiveChattingGiftNotice obj) {
		sendInfo_Logic.onRecvGift(obj);
	}
	
	/**
	 * An empty or null message only shows a toast and nothing is sent. The input box is cleared in
	 * both cases.
	 */
	protected void sendTextMsg(String msg){
		if (!TextUtils.isEmpty(msg)) {
			sendInfo_Logic.sendTextOrFace(msg,userId);
			info.notifyInfoDataChange(true);
		}else{
			i366Data.getI366_Toast().showToast(R.string.sendmessnull);
		}
		info.clearInputEditText();
	}
	
	protected void reasion(int Refuse_reason) {
		// Maps the other side's refusal code to a toast: 1 and 2 share the refusal text, and any
		// code not listed, such as 4 or 9, shows the busy text.
		switch (Refuse_reason) {
		case 1:
		case 2:// 拒绝
			i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse);
			break;
		case 3:// 不在线
			i366Data.getI366_Toast().showToast(R.string.disOnline);
			break;
		case 5:
			// Both branches show the same toast; only push type 6 is also reset to 0.
			if (i366Data.getInvite_Data().getIsPushType() == 6){
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_service_invited);
				i366Data.getInvite_Data().setIsPushType(0);
			} else {
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_service_invited);
			}
			break;
		case 8:
			i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse_nonsupport);
			break;
		case 10:// 无能量卡
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_no_card);
			break;
		case 11:// 能量不足
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_money_not_enough);
			break;
		case 12:// 服务状态改变
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_staus_change);
			break;
		case 13:// 暂停服务
		{
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_suspend_service);
			// 保存用户状态
			i366Data.getI366Main_Hotline_Data().getDataMapItem(userId).setService_active(0);
			// 发送状态广播
			Intent intent = new Intent("I366Main_Hotline_Information_Receiver");
			intent.putExtra("Type", 2);
			info.sendBroadcast(intent);
		}
			break;
		case 14:
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_enjoy_freetime_lasttime_service);
			break;
		case 15:
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_not_free_service);
			break;
		default:
			i366Data.getI366_Toast().showToast(R.string.friendbusy);
			break;
		}
	}
	  
	/**
	 * The icon is requested at 35 dip square. A bitmap that is already cached is returned at once
	 * and animated here; otherwise the callback animates it once loading finishes, and a null
	 * result from the callback shows nothing.
	 */
	protected void setGift(final String PicName, final int giftNum,final float money) {
		I366Logic i366Logic = new I366Logic(info);
		int width = i366Logic.dip2px(35.0f);
		Bitmap bitmap =i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", PicName, 0, width,width, 0.0f, (short)46, true, new Handler(), new I366DisCallback() {
			public void imageLoaded(Bitmap imageDrawable, String imageUrl, int errorno) {
				if (imageDrawable != null) {
					info.startAnimation(imageDrawable,giftNum,money);
				}
			}}));
		if (bitmap != null) {
			info.startAnimation(bitmap,giftNum,money);
		}
	}

	protected void onStopI366FileDownload() {
		screen_Report_Dialog.onStop();
	}
	
	protected void setRollingInfo(ArrayList<I366live_Room_Chat_SpanData> list,String strContent){
		info.setRollingInfo(list, strContent);
		// The rolling text goes both to the screen and to the voice-call panel, so it also shows
		// during a call.
		voice_Call.showGiftInfo(list,strContent);
	}
	
	public String getUserName(){
		return i366Data.getInvite_Data().getNickName();
	}
	
	public void sendGift(boolean isClick) {
    	info.sendGift(isClick);
    }
	
	protected void showNewMsgFlag(boolean showNewMsgFlag){
		voice_Call.showNewMsgFlag(showNewMsgFlag);
	}
	
	protected void showReportDialog(){
		// Source code 1 for an invited session and 2 otherwise, sent with a screenshot of the
		// current screen and the other user's id.
		screen_Report_Dialog.showReportDialog(isInvite ? 1 : 2, logic_Picture.takeScreenShot(info), userId);
	}
	
	protected void getPicNameResult(V_C_ReqGetNewPicName obj) {
		screen_Report_Dialog.getPicNameResult(obj);
	}
	
	protected void submitReport() {
		screen_Report_Dialog.submitReport();
	}

	protected void reportResult(boolean isOk) {
		// Success and failure each go to their own handler on the report dialog.
		if(isOk){
			screen_Report_Dialog.reportSuccess();
		}else{
			screen_Report_Dialog.reportFail();
		}
	}

	public ClsProgressbar getClsProgressbar(){
		return info.getClsProgressbar();
	}
	
	// What the call panel asks of its logic: the hotline call's audio goes through the invite
	// manager, the gift grid is this screen's.

	@Override
	public void setI366AmrEncod(I366AmrEncod mAmrEncod) {
		i366Data.getI366InviteManager().setI366AmrEncod(mAmrEncod);
	}

	@Override
	public void setAmrEncodServices(boolean isTalk_f) {
		i366Data.getI366InviteManager().setAmrEncodServices(isTalk_f);
	}

	@Override
	public void setTalk_On_Off(boolean isTalkOnOff) {
		i366Data.getI366InviteManager().setTalk_On_Off(isTalkOnOff);
	}

	@Override
	protected void gotoGiftActivity() {
		// Passes false to the screen's sendGift to open the gift view; closeGiftView passes true.
		sendGift(false);
	}

	@Override
	protected void showOrHideVoiceCall() {
		showSpeakerOrEarPhone();
		showVoiceOpenOrClose();
	}

	@Override
	protected boolean isShowGiftView() {
		return gift_GridView.isShowVisible();
	}

	@Override
	protected void closeGiftView() {
		sendGift(true);
	}

	/**
	 * Closes the call and stops ringing before the panel is recycled and the call logic destroyed,
	 * so the audio is stopped while those objects still exist. initVoiceCallLogic must have run,
	 * as voice_Call and voiceCall_Logic are used without a null check.
	 */
	protected void onDestroy(){
		closeVoiceCall();
		stopInviteRinging();
		voice_Call.recycle();
		
		voiceCall_Logic.onDestroy();
		voiceCall_Logic = null;
		sendInfo_Logic = null;
		i366Pic_Async_Loader = null;

		info_Dialog.onDestroy();
		info_Dialog = null;
		
		screen_Report_Dialog.onDestroy();
		screen_Report_Dialog  = null;
		logic_Picture = null;
	}
	
	private class DialogListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击取消
			case R.id.cancel_button_2:
				cancelDialog();
				break;
			// 点击退出语音通话
			case R.id.ok_button_2:
				// Leaving the call shuts it down step by step: audio, time-limit thread, ringing,
				// then the call itself. Only after the prompt is closed does showDialog decide
				// between evaluation, attention prompt or closing the screen.
				closeVoiceCall();
				stopCallTimeLimitThread();
				stopInviteRinging();
				stopVoiceCall();
				cancelDialog();
				showDialog();
				break;
			}
		}
	}
	
}
