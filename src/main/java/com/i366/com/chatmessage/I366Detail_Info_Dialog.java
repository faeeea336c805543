/*
 * Builds and runs the chat screen's dialogs: yes/no prompts for clearing history or hanging up a
 * voice call, a long-press action menu for one message, a share submenu, and invite and storage
 * prompts. showLongClickDialog stores the pressed message and its list position in fields and
 * sorts the message into a menu style with getDialogTypeAndMaxItemNum. It then shows a popup whose
 * item ids are the LongClick_Dialog_Id constants. LongClick_Dialog_Listener later reads those same
 * fields to resend, delete, copy, share, re-download or buy. The two yes/no prompts share the
 * caller's listener, so type records which one is showing.
 */
package com.i366.com.chatmessage;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

import com.i366.com.R;
import com.i366.com.face.I366Face_Buy;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.prompts.I366SdCard_Size_Dialog;
import com.weibo.net.ShareWeiBo_Helper;

import java.io.File;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.gifdecoder.GifView;
import org.i366.logic.FileManage;
import org.i366.sql.SqlData;

/** 显示message Dialog */
public class I366Detail_Info_Dialog {
	// 对话框 类型
	public static final int	CLEAR_MSG		= 1;						// 删除所有的聊天记录
	public static final int	HANG_UP_VOICE	= 2;						// 挂断电话
	/** 当前对话框类型 CLEAR_MSG 或 HANG_UP_VOICE */
	private int				type;
	
	private I366Detail_Info	info;
	private I366_Data		i366Data;
	private int				userId;
	private AddDialog		addDialog;
	private I366SdCard_Size_Dialog size_Dialog;
	
	/**
	 * Click handler from the caller, shared by the clear-history and hang-up prompts; it can call
	 * getDialogType to tell which one was confirmed.
	 */
	private View.OnClickListener		listener;
		
	// LongClick_Dialog
	private final int				LongClick_Dialog_Id_Cancel			= 0;	// 取消
	private final int				LongClick_Dialog_Id_ReSend			= 1;	// 重发
	private final int				LongClick_Dialog_Id_Delete			= 2;	// 删除
	private final int				LongClick_Dialog_Id_Copy			= 3;	// 复制
	private final int				LongClick_Dialog_Id_Share			= 4;	// 分享

	/**
	 * Ids 6 and 7 are only offered by the share submenu, not by the main long-press menu.
	 */
	private final int				LongClick_Dialog_Id_ReDown			= 5;	// 下载文件
	private final int				LongClick_Dialog_Id_Share_QQ		= 6;	// 分享QQ 微博
	private final int				LongClick_Dialog_Id_Share_Sina		= 7;	// 分享新浪微博
	private final int				LongClick_Dialog_Id_BuyFace			= 8;	// 购买表情
	
	private LongClick_Dialog_Listener	longClick_Dialog_Listener;
	/**
	 * Set by showLongClickDialog and read by the listener, deleteMsg and buyFace, so those must
	 * only run after a long-press has filled them.
	 */
	private ST_V_C_SMSMessage		smsData;
	private ClipboardManager		cmb;
	private FileManage				fm;
	private int						position;

	
	private SqlData 				sqlData;
	private I366Detail_Info_Logic_SendInfo logic_SendInfo;
	private I366Detail_Info_Logic 			logic;
	private I366Detail_Info_Logic_VoiceCall	logic_VoiceCall;	
	private ShareWeiBo_Helper 		shareWeiBo_Helper;
	
	public I366Detail_Info_Dialog(I366Detail_Info info,int userId,View.OnClickListener listener,
			ShareWeiBo_Helper shareWeiBo_Helper,I366Detail_Info_Logic_SendInfo logic_SendInfo,SqlData sqlData
			,I366Detail_Info_Logic logic,I366Detail_Info_Logic_VoiceCall	logic_VoiceCall){
		this.info					=	info;
		this.userId					=	userId;
		this.listener				=	listener;
		this.shareWeiBo_Helper		=	shareWeiBo_Helper;
		this.logic_SendInfo			=	logic_SendInfo;
		this.sqlData				=	sqlData;
		this.logic					=	logic;
		this.logic_VoiceCall		=	logic_VoiceCall;
		
		
		// The application object is cast to I366_Data to reach the shared chat list, toast,
		// recent-chat and download managers.
		i366Data					=	(I366_Data) info.getApplication();
		fm							=	new FileManage();
		longClick_Dialog_Listener	=	new LongClick_Dialog_Listener();
		cmb 						=	(ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		addDialog					=	new AddDialog(info);
		size_Dialog					=	new I366SdCard_Size_Dialog(info);
	}
	
	
	/** 得到当前对话框类型 */
	public int getDialogType(){
		return type;
	}
	public void showHangUpVoiceDialog(){
		// Same value as HANG_UP_VOICE.
		type	=	2;
		addDialog.showDialog_TwoButton_TwoText(0,R.string.i366detail_info_dialog_voice_finish,R.string.i366counselor_exit_voice_service_ok
				,0, listener);
	}

	/** 关闭Dialog */
	public void cancelDialog() {
		if(addDialog!=null)addDialog.cancel();
		size_Dialog.cancelDialog();
	}
	public void showDeleteAllInfoDialog(){
		// Same value as CLEAR_MSG.
		type	=	1;
		addDialog.showDialog_TwoButton_TwoText(0,R.string.deleteInformation,R.string.clear
				,0, listener);
	}
	
	public void showLongClickDialog(ST_V_C_SMSMessage data,int position){
		this.position	=	position;
		this.smsData	=	data;
		// The style picks the extra items; for example a text (type 0) in state 0 gives 1, so the
		// menu reads Copy, Share, Delete, Cancel.
		int maxItem		=	getDialogTypeAndMaxItemNum();
		
		ArrayList<String> msgStr	=	new ArrayList<String>();
		ArrayList<Integer> dialogViewId	=	new ArrayList<Integer>();
		switch (maxItem) {
		case 1:{
			msgStr.add(getString(R.string.i366detail_info_dialog_function_copy));
			dialogViewId.add(LongClick_Dialog_Id_Copy);
			
			msgStr.add(getString(R.string.share));
			dialogViewId.add(LongClick_Dialog_Id_Share);
			break;
		}
		case 2:{
			msgStr.add(getString(R.string.Resend));
			dialogViewId.add(LongClick_Dialog_Id_ReSend);
			break;
		}
		case 3:{
			msgStr.add(getString(R.string.Resend));
			dialogViewId.add(LongClick_Dialog_Id_ReSend);
			break;
		}
		case 4:{
			msgStr.add(getString(R.string.Redown));
			dialogViewId.add(LongClick_Dialog_Id_ReDown);
			break;
		}case 5:{	//购买表情
			msgStr.add(getString(R.string.i366gift_shop_buy_button));
			dialogViewId.add(LongClick_Dialog_Id_BuyFace);
			break;
		}case 6:{
			msgStr.add(getString(R.string.Resend));
			dialogViewId.add(LongClick_Dialog_Id_ReSend);
			
			msgStr.add(getString(R.string.i366gift_shop_buy_button));
			dialogViewId.add(LongClick_Dialog_Id_BuyFace);
			break;
		}default:
			break;
		}
		// Delete and Cancel are appended for every style, including 0 and any value the switch
		// does not match.
		msgStr.add(getString(R.string.delete));
		dialogViewId.add(LongClick_Dialog_Id_Delete);
		
		msgStr.add(getString(R.string.cancel));
		dialogViewId.add(LongClick_Dialog_Id_Cancel);
		
		// The listener switches on v.getId() against the ids in dialogViewId, so the label list
		// and the id list must stay aligned by index.
		addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId, longClick_Dialog_Listener);
	}
	

	/**
	 * Returns an empty string instead of throwing if the resource lookup fails.
	 */
	private String getString(int id){
		String str	=	"";
		try {
			str	=	info.getString(id);
		} catch (Exception e) {}
		return str;
	}
	/** 得到弹出框的样式 (删除 取消 总会附加)
	 *<br>
	 *<br>0    只有删除 取消
	 *<br>1    复制 分享
	 *<br>2    重发
	 *<br>3    重发
	 *<br>4    重新下载
	 *<br>5    购买表情
	 *<br>6    重发 购买表情   */
	private int getDialogTypeAndMaxItemNum(){
		// Stays 0 (Delete and Cancel only) for unlisted message types and for states that the
		// nested switches do not match.
		int maxItem			=	0;

		int msgType			=	smsData.getiType();
		int sendState		=	smsData.getiState();
		int sender			=	smsData.getiOut();
		
		switch (msgType) {
		case 0:{
			switch (sendState) {
			case 0:
				maxItem	=	1;
				break;
			case 1:
				maxItem	=	3;
				break;
			}
			break;
		}case 1:case 2:{
			switch (sender) {
			case 0:
				switch (sendState) {
				case 0:
					maxItem		=	0;
					break;
				case 1:
					maxItem		=	2;
					break;
				}
				break;
			case 1:{
				String filePath	=	smsData.getStr_path();
				// The .png and .jpg suffixes are stripped before the file check; for example a
				// path /x/a.jpg checks /x/a, and if that file is missing the picture name becomes
				// a.jpg.
				File file		=	new File(filePath.replace(".png", "").replace(".jpg", ""));
				// An existing file with a state other than 1 adds nothing; a missing file, or
				// state 1, gives the re-download style 4. Before that, this classification step
				// rewrites the message's picture or voice name.
				if(file.exists() && sendState != 1){
					maxItem		=	0;
				}else{
					if(msgType == 1){
						smsData.setStr_picName(file.getName() + ".jpg");
					}else if(msgType == 2){
						smsData.setStr_voiceName(file.getName());
					}
					maxItem		=	4;
				}
				break;
			}
			}
			break;
		}case 3:case 4:case 7:{
			maxItem		=	0;
			break;
		}case 8:{	//位置信息
			switch (sendState) {
			case 0:
				maxItem	=	0;
				break;
			case 1:
				maxItem	=	2;
				break;
			}
			break;
		}case 14:{
			// Emoticons always offer Buy; only iOut 0 with state 1 also offers Resend, which is
			// style 6.
			if(sender == 0 && sendState == 1){
				maxItem	=	6;
			}else{
				maxItem	=	5;
			}
			break;
		}default:
			break;
		}
		return maxItem;	
	}
	
	
	private void showShareDialog(){
		ArrayList<String> msgStr	=	new ArrayList<String>();
		ArrayList<Integer> dialogViewId	=	new ArrayList<Integer>();		
		
		msgStr.add(getString(R.string.i366main_more_qq));
		dialogViewId.add(LongClick_Dialog_Id_Share_QQ);	
		msgStr.add(getString(R.string.i366main_more_sina));
		dialogViewId.add(LongClick_Dialog_Id_Share_Sina);	

		msgStr.add(getString(R.string.cancel));
		dialogViewId.add(LongClick_Dialog_Id_Cancel);
		
		addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId, longClick_Dialog_Listener);
	}
	private class LongClick_Dialog_Listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Both dialogs are closed before any action runs, so the share submenu opens from a
			// dismissed popup.
			cancelDialog();
			switch (v.getId()) {
			case LongClick_Dialog_Id_ReSend:{
				// Types other than 0, 1, 2, 8 and 14 are not resent and the screen is not
				// refreshed.
				int type		=	smsData.getiType();
				if(type == 0)	{										//文本类
					logic_SendInfo.reSendTextOrFace(smsData,sqlData);
					info.notifyInfoDataChange();
				}else if(type == 1 || type == 2){		//文件类
					logic_SendInfo.reSendPictureOrVoice(smsData,sqlData);
					info.notifyInfoDataChange();
				}else if(type	==	8){									//位置信息
					logic_SendInfo.reSendLocation(smsData,sqlData);
					info.notifyInfoDataChange();
				}else if(type	==	14){												//表情
					logic_SendInfo.reSendGif(smsData,sqlData);
					info.notifyInfoDataChange();
				}
				break;
			}case LongClick_Dialog_Id_Delete:{
				deleteMsg();
				break;
			}case LongClick_Dialog_Id_Copy:{
				cmb.setText(smsData.getStr_txt());
				break;
			}case LongClick_Dialog_Id_Cancel:{
				cancelDialog();
				break;
			}case LongClick_Dialog_Id_Share:{
				showShareDialog();
				break;
			}case LongClick_Dialog_Id_ReDown:{
				// State 4 is set before the refresh and the download, so the row redraws with the
				// new state at once.
				smsData.setiState(4);
				info.notifyInfoDataChange();
				i366Data.getChatMessage_DownLoad_UpLoad().downLoadFile(smsData);
				break;
			}case LongClick_Dialog_Id_Share_QQ:{
				shareWeiBo_Helper.shareTextToTencent(smsData.getStr_txt());
				break;
			}case LongClick_Dialog_Id_Share_Sina:{
				shareWeiBo_Helper.shareTextToSina(smsData.getStr_txt());
				break;
			}case LongClick_Dialog_Id_BuyFace:{
				buyFace();
				break;
			}
			}
		}
	}
	
	/** 删除一条消息 */
	private void deleteMsg(){
		// A voice message that is playing is refused with a toast and left untouched.
		if(smsData.getiType() == 2)	{		//语音
			//语音正在播放时不能删除
			if(smsData.getVoicePlay()){
				i366Data.getI366_Toast().showToast(R.string.i366detail_info_delete_notice_voice_playing);
				return;
			}
		}
		int type	=	smsData.getiType();
		if(type	==	14){									//从界面上销毁此表情
			// The GIF view is found by the tag emo_url plus list position, and its onDestroy runs
			// before the row is removed.
			String tag			=	smsData.getEmo_url()+position;
			GifView gifView		=	(GifView)info.getListView().findViewWithTag(tag);
			if(gifView!=null){
				gifView.onDestroy();
			}
		}
		long MSG_Id	=	smsData.get_ID();
		// The code treats -1 as failure, 0 as no messages left for the contact, and 1 as other
		// messages remaining.
		int result	=	sqlData.deleteClass.deleteOneMessage(MSG_Id,userId);
		if(result	==	-1){
			i366Data.getI366_Toast().showToast(R.string.delete_not);	//删除失败
		}else{	//删除成功
			i366Data.getI366_Toast().showToast(R.string.delete_ok);
			
			if(result	==	0)	{	//删除全部数据
				// Empties the on-screen list and drops this sender from the recent-chat list.
				i366Data.getChatMessageManager().clearChatMsgDataList();	//删除界面消息
				
				i366Data.getI366Main_Recently_MsgData_Manager().removeRecentlyChatMsg(smsData.getiUserID());

			}else if(result	==	1){	//删除部分数据
				
				//从界面中移除消息
				int chatMsgSize		=	i366Data.getChatMessageManager().getChatMsgListSize();
				
				// j is declared outside the loop, so after it ends j is either the index of the
				// removed message or chatMsgSize if no match was found; the cleanup below relies
				// on that value.
				int j				=	0;
				//在界面列表中查找此消息
				for (j = 0; j < chatMsgSize; j++) {
					long msgId	=	i366Data.getChatMessageManager().getChatMsgList().get(j).get_ID();
					if(MSG_Id	==	msgId){
						if(type	==	1 || type	==	2){
							fm.deleteFile(smsData.getStr_path().trim());
						}
						i366Data.getChatMessageManager().removeChatMsgData(j);//删除界面上的消息
						break;
					}
				}
				// The message at j is already removed, so get(j) is now the item that followed it.
				// If the removed item was last and the item before it has separator 0, that item
				// is removed too and the friend data for userId is dropped. For example, with 5
				// items and the match at j=4, item 3 is checked. In the middle case, both the new
				// item j and item j-1 must have separator 0.
				if(j==chatMsgSize-1){
					if(j>0 && i366Data.getChatMessageManager().getChatMsgList().get(j-1).getiSeparator()==0){
						i366Data.getChatMessageManager().removeChatMsgData(j-1);//删除上一个界面上的消息
						i366Data.getI366MainFriendData().removeData(userId);
					}
				}else if(j>0 && j<chatMsgSize-1 && i366Data.getChatMessageManager().getChatMsgList().get(j).getiSeparator()==0
						&& i366Data.getChatMessageManager().getChatMsgList().get(j-1).getiSeparator()==0){
					i366Data.getChatMessageManager().removeChatMsgData(j-1);//删除上一个界面上的消息
				}
				
			}
			// The screen is refreshed only after a successful delete.
			info.notifyInfoDataChange();
		}
	}
	/** 购买表情 */
	private void buyFace() {
		Intent intent	=	new Intent(info,I366Face_Buy.class);
		// The emoticon package id and the message's user id are passed as the extras faceId and
		// userId.
		intent.putExtra("faceId",smsData.getPag_id());
		intent.putExtra("userId",smsData.getiUserID());
		info.startActivity(intent);
	}
	public void onDestroy() {
		addDialog.onDestroy();
	}

	/**
	 * Returns what addDialog.harryDialog returns for this user and type; its button closes the
	 * dialog and sends the invite message of the same type.
	 */
	protected boolean harryDialog(final int type){
		return addDialog.harryDialog(userId,type,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDialog.cancel();
				logic.sendInviteHarryMsg(type);
			}
		});
	}
	
	protected void netNotWifiDialog(final int type){

		addDialog.showDialog_TwoButton_TwoText(0,R.string.i366invite_notice_net_not_wifi,R.string.i366invite,R.string.cancel,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDialog.cancel();
				// Only a press on ok_button_2 acts: type 0 starts a video invite, and any other
				// type starts a voice call with true.
				if(v.getId() == R.id.ok_button_2){
					if(type	==	0){	//视频邀请
						logic.inviteVideo();
					}else{
						logic_VoiceCall.inviteVoiceCall(true);
					}
				}
			}
		});
	}
	/**
	 * Shows the prompt that was built in the constructor.
	 */
	protected void size_Dialog(){
		size_Dialog.showDialog();
	}
}
