/*
 * Builds and runs the pop-up dialogs of a hotline chat screen: the confirm-exit prompt for a voice
 * call, the long-press menu on a chat message, its share sub-menu and the after-call step. The
 * long-press menu is filled from the pressed message's type and state, and the same listener
 * handles each item by its integer id. The pressed message is kept in a field so that the
 * listener, which runs later, acts on it. Resend goes through the send logic taken from the owning
 * logic object, and delete goes through the data manager; both then refresh the screen.
 */
package com.i366.com.hotline.msg;

import android.text.ClipboardManager;
import android.view.View;

import com.i366.com.R;
import com.i366.com.hotline.I366Main_HotLine_Evaluate_Dialog;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.weibo.net.ShareWeiBo_Helper;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class I366HotLine_Detail_Info_Dialog {

	private View.OnClickListener listener = null;
	private I366HotLine_Detail_Info info;
	private I366_Data i366Data;
	private AddDialog addDialog;
	private ShareWeiBo_Helper shareWeiBo_Helper;
	private I366HotLine_Detail_Info_Data_Manager data_Manager;
	private LongClick_Dialog_Listener longClick_Dialog_Listener;
	private ClipboardManager cmb;
	private I366Main_HotLine_Evaluate_Dialog evaluate_Dialog;
	private I366HotLine_Detail_Info_SendInfo_Logic sendInfo_Logic;
	// 长按 Dialog
	private final int LongClick_Dialog_Id_Cancel = 0;
	private final int LongClick_Dialog_Id_ReSend = 1;// 重新发送
	private final int LongClick_Dialog_Id_Delete = 2;// 删除
	private final int LongClick_Dialog_Id_Copy = 3;// 复制
	private final int LongClick_Dialog_Id_Share = 4;// 分享
	private final int LongClick_Dialog_Id_Share_QQ = 5;// qq
	private final int LongClick_Dialog_Id_Share_Sina = 6;// 新浪

	/**
	 * Set by showLongClickDialog and read by the listener, so a menu click acts on the message
	 * most recently long-pressed.
	 */
	private ST_V_C_SMSMessage smsData;
	/**
	 * Logic must already hold its send-info logic, because getSendInfo_Logic() is read here; the
	 * owning logic builds it before this object.
	 */
	public I366HotLine_Detail_Info_Dialog(I366HotLine_Detail_Info info, View.OnClickListener listener,ShareWeiBo_Helper shareWeiBo_Helper,I366HotLine_Detail_Info_Data_Manager data_Manager, I366HotLine_Detail_Info_Logic Logic,I366Invite_Data data) {
		this.info = info;
		this.listener = listener;
		this.shareWeiBo_Helper = shareWeiBo_Helper;
		this.data_Manager = data_Manager;
		i366Data = (I366_Data) info.getApplication();

		addDialog = new AddDialog(info);
		longClick_Dialog_Listener = new LongClick_Dialog_Listener();
		cmb = (ClipboardManager) info.getSystemService(info.CLIPBOARD_SERVICE);
		
		evaluate_Dialog = new I366Main_HotLine_Evaluate_Dialog(info,data.getiUserID());
		sendInfo_Logic = Logic.getSendInfo_Logic();
	}

	/**
	 * Releases the evaluation and pop-up dialogs and nulls the fields; the show and cancel methods
	 * use addDialog, so none of them should run afterwards.
	 */
	public void onDestroy() {
		evaluate_Dialog.onDestroy();
		evaluate_Dialog = null;
		
		addDialog.onDestroy();
		addDialog = null;
		longClick_Dialog_Listener =null;
		cmb =null;
	}

	public void showHangUpVoiceDialog() {
		addDialog.showDialog_TwoButton_TwoText(0, R.string.i366counselor_exit_voice_service, R.string.i366counselor_exit_voice_service_ok, 0, listener);
	}
	
	public void cancelDialog(){
		addDialog.cancel();
	}
	
	public void showLongClickDialog(ST_V_C_SMSMessage data){
		smsData =data;
		// Type 0 yields only Delete and Cancel; type 1 falls through to the case 2 code, where the
		// dialogType check leaves Resend out, giving Copy, Share, Delete, Cancel; type 2 adds
		// Resend first.
		int dialogType =getDialogTypeAndMaxItemNum();
		ArrayList<String> msgStr = new ArrayList<String>();
		ArrayList<Integer> dialogViewId = new ArrayList<Integer>();
		switch (dialogType) {
		case 0:

			break;
		case 1:

		case 2:
			if (dialogType == 2) {
				msgStr.add(getString(R.string.Resend));
				dialogViewId.add(LongClick_Dialog_Id_ReSend);
			}
			// 复制
			msgStr.add(getString(R.string.i366detail_info_dialog_function_copy));
			dialogViewId.add(LongClick_Dialog_Id_Copy);
			// 分享
			msgStr.add(getString(R.string.share));
			dialogViewId.add(LongClick_Dialog_Id_Share);
			break;
		}
		// 删除
		msgStr.add(getString(R.string.delete));
		dialogViewId.add(LongClick_Dialog_Id_Delete);
		// 取消
		msgStr.add(getString(R.string.cancel));
		dialogViewId.add(LongClick_Dialog_Id_Cancel);

		addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId,longClick_Dialog_Listener);
	}
	
	/**
	 * Only a message of type 0 gets a non-zero result: state 0 gives 1, state 1 gives 2. For
	 * example type 0 with state 3, or any other type, gives 0, so the menu offers just Delete and
	 * Cancel.
	 */
	private int getDialogTypeAndMaxItemNum() {
		int dialogType = 0;
		int type =smsData.getiType();
		int state =smsData.getiState();
		switch (type) {
		case 0:
			// 发送

			switch (state) {
			case 0:
				dialogType = 1;
				break;
			case 1:
				// 可重新发送
				dialogType = 2;
				break;
			}
			break;
		}
		return dialogType;
	}
	
	/**
	 * Opens a second pop-up with the same listener, so the QQ and Sina items also act on smsData.
	 */
	private void showShareDialog() {// 分享
		ArrayList<String> msgStr = new ArrayList<String>();
		ArrayList<Integer> dialogViewId = new ArrayList<Integer>();
		msgStr.add(getString(R.string.i366main_more_qq));
		dialogViewId.add(LongClick_Dialog_Id_Share_QQ);
		msgStr.add(getString(R.string.i366main_more_sina));
		dialogViewId.add(LongClick_Dialog_Id_Share_Sina);
		// 取消
		msgStr.add(getString(R.string.cancel));
		dialogViewId.add(LongClick_Dialog_Id_Cancel);
		addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId, longClick_Dialog_Listener);
	}
	
	/**
	 * A lookup that throws is swallowed and an empty string is returned, so the menu still shows
	 * with a blank label.
	 */
	private String getString(int resId){
		String str ="";
		try {
			str =info.getString(resId);
		} catch (Exception e) {
		}
		return str;
	}
	
	private void deleteMsg(ST_V_C_SMSMessage smsData){
		data_Manager.removeDataFromMsgList(smsData);
		//如果消息列表只有一条时间纪录则删除该时间纪录
		if(data_Manager.getMsgListSize() == 1){
			data_Manager.clearListData();
		}
		info.notifyInfoDataChange(false);
	}
	
	/**
	 * Always queues a user-info request for the current user over TCP. A positive service id opens
	 * the evaluation dialog; otherwise an invited session with service id 0 shows the attention
	 * prompt, and every other case, including a negative id, closes the screen. The invited flag
	 * is reset last on every path.
	 */
	protected void showDialog(boolean isInvite) {
		OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1);
		i366Data.getTcpManager().addDataItem(outData);
		if (i366Data.getInvite_Data().getService_id() > 0) {
			evaluate_Dialog.showDialog(i366Data.getInvite_Data().getService_id());
		} else {
			if (isInvite && i366Data.getInvite_Data().getService_id() == 0 && i366Data.getInvite_Data().isInvited()) {
				evaluate_Dialog.showAttention();
			} else {
				info.finish();
			}
		}
		i366Data.getInvite_Data().setInvited(false);
	}
	
	class LongClick_Dialog_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The menu is dismissed before any action runs, so Share can open its own pop-up in
			// its place.
			cancelDialog();
			switch (v.getId()) {
			case LongClick_Dialog_Id_Cancel:
				cancelDialog();
				break;
			case LongClick_Dialog_Id_ReSend:
				int type =smsData.getiType();
				// Resend is only offered for type 0 messages, and the type is checked again here
				// before resending.
				if (type == 0) {
					//重新发送
					sendInfo_Logic.reSendTextOrFace(smsData);
					info.notifyInfoDataChange(false);
				}
				break;
			case LongClick_Dialog_Id_Delete:
				deleteMsg(smsData);
				break;
			case LongClick_Dialog_Id_Copy:
				// Copies the message's own text field, whatever kind of message was pressed.
				cmb.setText(smsData.getStr_txt());
				break;
			case LongClick_Dialog_Id_Share:
				showShareDialog();
				break;
			case LongClick_Dialog_Id_Share_Sina:
				shareWeiBo_Helper.shareTextToSina(smsData.getStr_txt());
				break;
			case LongClick_Dialog_Id_Share_QQ:
				shareWeiBo_Helper.shareTextToTencent(smsData.getStr_txt());
				break;
			}
		}
		
	}
	
}
