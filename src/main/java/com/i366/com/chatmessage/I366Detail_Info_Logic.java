/*
 * Coordinates the chat detail screen's actions for one friend by building helpers in the
 * constructor and forwarding screen events to them. The helpers cover text, voice, location and
 * gift messages, picture sending, dialogs, the voice-call panel, voice recording and screenshot
 * reports. Chat history is read from the local database in pages that grow by 30 on each call.
 * Recording shares two flags: startRecord sets isRecord, and sendVoice or stopRecord clear it and
 * block a new start for 800 ms. OK and Cancel presses in the delete-all and hang-up dialogs come
 * back through InfoDialogListener, and onDestroy ends the call and releases every helper.
 */
package com.i366.com.chatmessage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.invite.I366Video_Invite;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.system_settings.I366System;
import com.i366.invite.I366AmrEncod;
import com.i366.invite.I366Invite_Data;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.prompts.I366Selected_Pic_Menu;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.ClsProgressbar;
import com.weibo.net.ShareWeiBo_Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.gifdecoder.GifView;
import org.i366.logic.I366Logic_File;
import org.i366.logic.I366Logic_Picture;
import org.i366.sql.SqlData;

/**
 * 详情页面的业务逻辑处理类.</br>
 * 详情页面需要处理聊天信息，消息记录，聊天主题，视频呼叫，图片、涂鸦、位置 共享等项信息的发送<br>
 * 特对此部分的业务逻辑处理抽取成1个单独的业务处理类
 */
public class I366Detail_Info_Logic {

    /**
     * 每次请求聊天数据的条数
     */
    private final int eachReqNum = 30;

    /**
     * 语音控制类
     */
    private Record record;

    /**
     * 语音呼叫UI及UI操作类
     */
    private I366Detail_Info_Voice_Call voice_Call;

    /**
     * 语音通话逻辑处理类
     */
    private I366Detail_Info_Logic_VoiceCall logic_VoiceCall;

    /**
     * 处理图片的业务逻辑类
     */
    private I366Detail_Info_Logic_Pic logic_Pic;

    /**
     * 处理图片选择的业务代码类
     */
    private I366Selected_Pic_Menu selected_Pic_Menu;

    /**
     * 语音控制点击限制
     */
    private boolean touchLimite = false;

    /**
     * 是否录制状态
     */
    private boolean isRecord;

    /**
     * 好友ID
     */
    private int userId;

    /**
     * 好友资料对象
     */
    private Friend_Data friendData;

    private I366Detail_Info info;

    private Handler handler;

    /**
     * 用于处理dialog
     */
    private I366Detail_Info_Dialog info_Dialog;

    private RecentlyMessageManager recently_Msg_Manager;

    /**
     * 数据的实体类
     */
    private I366_Data i366Data;

    private SqlData sqlData;

    /**
     * logic_SendInfo 用于发送用户编辑的信息
     */
    private I366Detail_Info_Logic_SendInfo logic_SendInfo;

    private I366Logic_File logic_File;

    private CutScreen_Report_Dialog screen_Report_Dialog;

    private I366Logic_Picture logic_Picture;

    /**
     * 是否为邀请状态
     */
    private boolean isInvite;

    /**
     * 已请求的聊天数据条数
     */
    private int requestNum;


    /**
     * @param info
     * @param userId
     * @param handler
     */
    public I366Detail_Info_Logic(I366Detail_Info info, int userId, I366Detail_Info.I366Detail_Info_Listener infoliTener, ShareWeiBo_Helper shareWeiBo_Helper, Handler handler,
                                 RecentlyMessageManager recently_Msg_Manager, LinearLayout i366Detail_Info_Gift_Content) {
        this.info = info;
        this.userId = userId;
        this.handler = handler;
        this.recently_Msg_Manager = recently_Msg_Manager;
        i366Data = (I366_Data) info.getApplication();
        sqlData = new SqlData(info);
        logic_SendInfo = new I366Detail_Info_Logic_SendInfo(info);
        logic_Pic = new I366Detail_Info_Logic_Pic(info, userId, logic_SendInfo, sqlData);
        selected_Pic_Menu = new I366Selected_Pic_Menu(info, true);
        // Must run before info_Dialog is built, because the dialog takes the logic_VoiceCall
        // created here.
        initVoiceCallLogic(i366Detail_Info_Gift_Content);
        info_Dialog = new I366Detail_Info_Dialog(info, userId, new InfoDialogListener(), shareWeiBo_Helper, logic_SendInfo, sqlData, this, logic_VoiceCall);
        record = new Record(info, handler);
        record.setMsgWhat(10025);
        logic_File = new I366Logic_File();
        screen_Report_Dialog = new CutScreen_Report_Dialog(info, handler);
        logic_Picture = new I366Logic_Picture();
        // Cached copy of the friend's record; getUserName refreshes it, and getFriendData returns
        // whatever was cached last.
        friendData = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);

    }

    /**
     * For the hotline chat's logic, which serves the same call panel (I366Detail_Info_Voice_Call)
     * with its own members.
     */
    protected I366Detail_Info_Logic() {
    }

    protected void queryChatThemeUse() {
        //当前没有主题数据时加载主题
        if (i366Data.getChatThemeLocData().isNoThemeData()) {
            // Runs only when no theme data is loaded locally. The first query loads the theme
            // data, and the use-info query then reads the theme id from it, so this order must
            // hold.
            sqlData.queryClass.queryChatThemeUse();
            /*查询主题使用信息*/
            sqlData.queryClass.queryChatThemeUse(i366Data.getChatThemeLocData().getUseThemeId());
        }
    }

    /**
     * 获取显示的好友名称：备注名、昵称或ID
     *
     * @return
     */
    protected String getUserName() {
        // Looked up again on every call so that a note name edited elsewhere shows up here.
        friendData = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);
        String name = friendData.getNoteName();
        // Falls back from note name to nickname to the numeric id, for example userId 1024 becomes
        // "1024". TextUtils.isEmpty treats only null and "" as empty, so a name of spaces is kept.
        if (TextUtils.isEmpty(name)) {
            name = friendData.getNickName();
        }
        if (TextUtils.isEmpty(name)) {
            name = userId + "";
        }
        return name;
    }

    /**
     * @return the friendData
     */
    public Friend_Data getFriendData() {
        // Returns the record cached by the constructor or by the last getUserName call, not a
        // fresh lookup.
        return friendData;
    }

    /**
     * @param i366Detail_Info_Gift_Content
     */
    private void initVoiceCallLogic(LinearLayout i366Detail_Info_Gift_Content) {
        //语音呼叫界面初始化
        voice_Call = new I366Detail_Info_Voice_Call(info, userId, i366Detail_Info_Gift_Content, this);
        //语音通话逻辑初始化
        logic_VoiceCall = new I366Detail_Info_Logic_VoiceCall(info, userId, voice_Call, isInvite);
    }

    /**
     * 设置mAmrEncod
     *
     * @param mAmrEncod
     */
    public void setI366AmrEncod(I366AmrEncod mAmrEncod) {
        logic_VoiceCall.setI366AmrEncod(mAmrEncod);
    }

    /**
     * 是否开启通话服务
     *
     * @param isTalk_f
     */
    public void setAmrEncodServices(boolean isTalk_f) {
        logic_VoiceCall.setAmrEncodServices(isTalk_f);
    }

    /**
     * 更改音频编码类型 分为免提和静音调整音频type
     *
     * @param isTalkOnOff
     */
    public void setTalk_On_Off(boolean isTalkOnOff) {
        logic_VoiceCall.setTalk_On_Off(isTalkOnOff);
    }

    private void showNewGuide() {
        // Shows the guide only once: the in-memory flag is cleared, and GUIDE_INFO_2 is stored as
        // false in the private "NewGuide" preferences. commit writes it synchronously.
        if (i366Data.S_DATA.isFristInInfo()) {
            info.showNewGuide(true);
            i366Data.S_DATA.setFristInInfo(false);
            SharedPreferences sp = info.getSharedPreferences("NewGuide", info.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("GUIDE_INFO_2", false);
            editor.commit();
        }
    }

    /**
     * 加载
     */
    protected void queryChatInfo() {
        // The requested count is cumulative, 30 then 60 then 90, so each call asks for the whole
        // window so far rather than just the next 30.
        requestNum += eachReqNum;
        int resultNum = sqlData.queryClass.queryDetailInformation(userId, requestNum);
        // A full result means older messages may remain, so a hasRecord placeholder goes at the
        // top of the list. For example, 60 asked and 60 returned adds the marker, while 45
        // returned adds nothing.
        if (resultNum == requestNum) {
            ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage();
            msgData.setHasRecord(true);
            i366Data.getChatMessageManager().addChatMsgData(0, msgData);
        }
    }

    /**
     * 更新此信息的类型为已读
     */
    protected void updateChatInfoStausToRead() {
        sqlData.upDateClass.updateMessageReadType(userId);
    }

    /**
     * 更新消息为已读状态
     *
     * @param UUID
     * @param staus
     */
    protected void updateMessageRead(long UUID, int staus) {
        sqlData.upDateClass.updateMessageVoiceRead(UUID, staus);
    }

    /**
     * 发送文字消息
     *
     * @param msg 文字色消息内容
     */
    protected void sendTextMsg(String msg) {
        // Whitespace-only text counts as empty and gets a toast instead of being sent; the input
        // box is cleared in both cases.
        if (!isEmpty(msg)) {
            sendTextOrFace(msg);
            info.notifyInfoDataChange(true);
        } else {
            i366Data.getI366_Toast().showToast(R.string.sendmessnull);
        }
        info.clearInputEditText();
    }

    private boolean isEmpty(String str) {
        // Trims before checking length, so "  " is empty while a null string is also handled.
        if (str == null || str.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送文字或表情表情
     *
     * @param msg
     */
    private void sendTextOrFace(String msg) {
        logic_SendInfo.sendTextOrFace(msg, userId, sqlData);
    }

    /**
     * 发送语音
     *
     * @param voiceFilePath
     * @param timeInterval
     */
    private void sendVoice(final String voiceFilePath, final int timeInterval) {
        logic_SendInfo.sendVoice(userId, voiceFilePath, sqlData, timeInterval);
    }

    /**
     * 发送相册图片
     *
     * @param m_intent
     */
    protected void getPicAndSend(Intent m_intent) {
        logic_Pic.getPicAndSend(m_intent);
    }

    /**
     * 拍照发送
     */
    protected void getPhotoAndSend() {
        logic_Pic.getPhotoAndSend(selected_Pic_Menu.getFileNameOfTakePhoto());
    }


    /**
     * 发送涂鸦图片
     *
     * @param m_intent
     */
    protected void getDoodleAndSend(Intent m_intent) {
        logic_Pic.getDoodleAndSend(m_intent);
    }

    /**
     * 发送位置信息
     */
    protected void sendLocation(Intent m_intent) {
        logic_SendInfo.sendLocation(m_intent, userId, sqlData);
    }

    /**
     * 发送礼物
     */
    protected void gotoGiftActivity() {
        info.gotoGift();
    }

    /**
     * 显示选择图片菜单项
     */
    protected void showSelectedPicMenu() {
        selected_Pic_Menu.showSelectedPicMenu();
    }

    /**
     * 取消菜单
     */
    protected void cancelSelectedPicMenu() {
        selected_Pic_Menu.cancelSelectedPicMenu();
    }

    /**
     * 删除每个人的所有的消息信息
     */
    protected void showDeleteAllInfoDialog() {
        info_Dialog.showDeleteAllInfoDialog();
    }

    /**
     * 显示挂断当前语音的提示信息
     */
    protected void showHangUpVoiceDialog() {
        info_Dialog.showHangUpVoiceDialog();
    }

    /**
     * 长按语音留言弹出对话框
     */
    protected void showLongClickDialog(ST_V_C_SMSMessage obj, int pos) {
        info_Dialog.showLongClickDialog(obj, pos);
    }

    /**
     * 根据dialog的Tag获取dialog的类型
     *
     * @return
     */
    private int getDialogType() {
        return info_Dialog.getDialogType();
    }

    /**
     * 点击对话框中的取消按钮
     */
    protected void cancelDialog() {
        // Also closes the report dialog, so any cancel path dismisses both kinds of dialog.
        info_Dialog.cancelDialog();
        screen_Report_Dialog.closeReportDialog();
    }

    /**
     * 删除一个人的所有信息
     */
    private void deleteAllInfo() {
        // The in-memory list and the recent-chat entry are cleared only when the database delete
        // succeeds; on failure only a toast is shown.
        boolean delete = sqlData.deleteClass.deleteOnePersonMessage(userId);
        if (delete) {
            // 删除所有gif表情清除数据
            for (int i = 0; i < i366Data.getChatMessageManager().getChatMsgListSize(); i++) {
                ST_V_C_SMSMessage smsData = i366Data.getChatMessageManager().getChatMsgDataFromList(i);
                // Messages of type 14 own a GifView tagged with the emoticon URL followed by the
                // list index, for example url "x" at position 3 gives tag "x3". Each one is
                // destroyed before the list is cleared, because this loop reads that list.
                if (smsData.getiType() == 14) {
                    String tag = smsData.getEmo_url() + i;
                    GifView gifView = (GifView) info.getListView().findViewWithTag(tag);
                    if (gifView != null) {
                        gifView.onDestroy();
                    }
                }
            }

            i366Data.getChatMessageManager().clearChatMsgDataList();
            recently_Msg_Manager.removeRecentlyChatMsg(userId);
            i366Data.getI366_Toast().showToast(R.string.delete_ok);
            info.notifyInfoDataChange();
        } else {
            i366Data.getI366_Toast().showToast(R.string.delete_not);
        }
    }

    /**
     * 发送提醒形象鹦鹉的消息
     */
    protected void sendInviteHarryMsg(int type) {
        int resId;
        // Type 0 sends the video text with message type 4, and any other value sends the voice
        // text with type 5.
        if (type == 0) {
            resId = R.string.i366invite_harrydialog_send_mess_video;
        } else {
            resId = R.string.i366invite_harrydialog_send_mess_voice;
        }
        String msg = info.getString(resId);
        logic_SendInfo.sendInviteHarryMsg(msg, type == 0 ? 4 : 5, userId, sqlData);
        info.notifyInfoDataChange(true);
    }

    /**
     * 要邀请的好友
     *
     * @return
     */
    protected I366Invite_Data inviteData() {
        // Builds the invite from a fresh friend lookup rather than the cached friendData.
        Friend_Data data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);
        I366Invite_Data mData = new I366Invite_Data();
        mData.setiUserID(userId);
        mData.setNickName(data.getNickName());
        mData.setPicName(data.getPicName());
        return mData;
    }

    /**
     * 邀请视频
     */
    protected void inviteVideo(int GroupId) {
        // Video invites are allowed only when the media state is 0 or 2. Any other state, a group
        // id of -2, or a state that is not callable ends the method with a toast.
        int ms = i366Data.getI366InviteManager().getMediaStarts();
        if (ms != 0 && ms != 2) {
            i366Data.getI366_Toast().showToast(R.string.i366detail_info_some_forbidden);
            return;
        }
        if (GroupId == -2) {
            i366Data.getI366_Toast().showToast(R.string.invitewarm);
            return;
        }

        if (!i366Data.getI366InviteManager().isCallState(i366Data)) {
            i366Data.getI366_Toast().showToast(R.string.i366detail_info_iscall_no_video);
            return;
        }

        // Short-circuit order matters: the non-Wi-Fi check and its dialog run only when
        // harryDialog(0) returns true. If either check stops the call here, inviteVideo() is left
        // for the dialog flow to call later.
        if (info_Dialog.harryDialog(0) && inviteNetIsWifi(0)) {
            inviteVideo();
        }
    }

    /**
     * 邀请视频.</br> 鹦鹉弹框后继续走这里去邀请视频
     */
    protected void inviteVideo() {
        i366Data.myData.setNotWifiNotice();
        Intent intent = new Intent(info, I366Video_Invite.class);
        Bundle mBundle = new Bundle();
        // The invite screen receives the friend's id, nickname and picture name as a Serializable
        // under the key "I366Invite_Data".
        mBundle.putSerializable("I366Invite_Data", inviteData());
        intent.putExtras(mBundle);
        info.startActivity(intent);
    }

    /**
     * 非Wifi网络且需要提示时弹出提示框
     */
    private boolean inviteNetIsWifi(int type) {
        // Returns true, meaning go ahead, when the network is Wi-Fi (type 4) or the non-Wi-Fi
        // notice is turned off. Otherwise it shows the notice dialog for the given type and
        // returns false.
        boolean isWifi = true;
        I366System system = new I366System(info, i366Data.myData.getiUserID());
        int netType = system.getNetType();
        // 网络类型4为Wifi
        if (netType != 4 && i366Data.myData.isNotWifiNotice()) {
            isWifi = false;
            info_Dialog.netNotWifiDialog(type);
        }
        return isWifi;
    }

    /**
     * 开始录制语音.
     */
    protected void startRecord() {
        int ms = i366Data.getI366InviteManager().getMediaStarts();
        // The media-state check is skipped while a recording is already in progress, so a repeated
        // start is not blocked by it.
        if (ms != 0 && ms != 2 && !isRecord) {
            i366Data.getI366_Toast().showToast(R.string.i366detail_info_some_forbidden);
            return;
        }

        //停止当前录音
        if (record != null) {
            record.stopRecordAudio();
        } else {
            record = new Record(info, handler);
        }

        // Returns during the 800 ms lockout set by touchTimeLimite, after the stop above has
        // already run.
        if (touchLimite) {
            return;
        }
        //若空间不够,弹框提示并返回
        if (logic_File.judgeSDCardSizeIsFull()) {
            info_Dialog.size_Dialog();
            return;
        }

        //在SD卡上创建语音文件,保存录制的语音.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        // isRecord becomes true only when external storage is mounted, so a later sendVoice
        // without a real recording does nothing.
        if (sdCardExist) {
            isRecord = true;
            info.stopPlayer();
            info.setRecordImgBg(R.drawable.i366detail_info_char_item_voice_2_down);
            record.startRecordAudio(i366Data.getMyAudioFileFolder());
        } else {
            i366Data.getI366_Toast().showToast(R.string.psd);
        }
    }

    /**
     * 结束语音接收声音，发送语音
     */
    protected void sendVoice() {
        if (record == null) {
            return;
        }
        // The recorder is stopped even when no recording was flagged, and the method returns after
        // that.
        record.stopRecordAudio();
        if (!isRecord) {
            return;
        }
        // Clearing the flag and starting the 800 ms lockout stops a quick re-press from starting a
        // new recording straight away.
        isRecord = false;
        //延时取消
        touchTimeLimite();

        info.setRecordImgBg(R.drawable.i366detail_info_char_item_voice_2_default);
        int voiceTime = record.getVoiceTime();
        // Only lengths above 1 are sent: a voiceTime of 2 is sent, while 1 or 0 shows the
        // too-short toast.
        if (voiceTime > 1) {
            sendVoice(record.getVoiceFilePath(), voiceTime);
            info.notifyInfoDataChange(true);
        } else {
            i366Data.getI366_Toast().showToast(R.string.voiceTimenot);
        }
    }

    /**
     * 结束录音
     */
    protected void stopRecord() {
        // 停止录音.
        String path = "";
        // The path stays "" when there is no recorder, so the file delete below is skipped.
        if (record != null) {
            record.stopRecordAudio();
            path = record.getVoiceFilePath();
            isRecord = false;
        }
        isRecord = false;
        //延时取消
        touchTimeLimite();
        // 取消录音，删除临时语音文件
        info.setRecordImgBg(R.drawable.i366detail_info_char_item_voice_2_default);
        // Cancelling discards the recording, so the file just written is deleted rather than sent.
        if (path.trim().length() != 0) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 限制在0.8s内
     */
    private void touchTimeLimite() {
        // The task runs on the shared application timer's thread after 800 ms, and touchLimite is
        // reset from that thread.
        touchLimite = true;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                touchLimite = false;
            }
        };
        //延时多少毫秒执行
        i366Data.getTimer().schedule(task, 800);
    }

    protected boolean isRecord() {
        return isRecord;
    }

    protected void updateRecordStaues(boolean isCancel) {
        // Relies on record being set, which the public constructor does.
        record.updateStaues(isCancel);
    }

    protected void removeRecordUI() {
        if (record != null) {
            record.stopRecordAudio();
            record.removeUI();
        }
    }

    /**
     * 拒绝原因
     *
     * @param Refuse_reason
     */
    protected void refuseReasion(int Refuse_reason) {
        // Codes 1 and 2 share the refuse message, and any code not listed shows the busy message.
        switch (Refuse_reason) {
            case (1):
            case (2):
                i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse);
                break;
            case (3):
                i366Data.getI366_Toast().showToast(R.string.invite_other_disOnline);
                break;
            case (5):
                // When the friend was being invited (push type 6), the push type is reset to 0, so
                // the next code 5 shows the busy message instead.
                if (i366Data.getInvite_Data().getIsPushType() == 6) {//被邀请中
                    i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_invited);
                    i366Data.getInvite_Data().setIsPushType(0);
                } else {//用户忙
                    i366Data.getI366_Toast().showToast(R.string.friendbusy);
                }
                break;
            case (8):
                i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse_nonsupport);
                break;
            default:
                i366Data.getI366_Toast().showToast(R.string.friendbusy);
        }
    }

    /**
     * 语音通话开始
     */
    protected void startVoiceCall() {
        // The call logic starts first, then the panel state is reset, and only then are the
        // speaker and mute indicators read back from the panel.
        logic_VoiceCall.startVoiceCall();
        //开机变量初始化
        voice_Call.initStaus();
        showSpeakerOrEarPhone();
        showVoiceOpenOrClose();
    }

    /**
     * 挂断语音通话
     */
    protected void stopVoiceCall() {
        logic_VoiceCall.stopVoiceCall();
        // Passes false to the list refresh, unlike the message-sending paths, which pass true.
        info.notifyInfoDataChange(false);
    }

    /**
     * 是否需要挂断
     */
    protected boolean isNeedHangUpVoiceCall() {
        return logic_VoiceCall.isNeedHangUpVoiceCall();
    }

    /**
     * 接受语音通话
     */
    protected void accept_VoiceCall() {
        // The call logic reports whether a recent message with this friend exists; the first-use
        // guide is shown only when none does.
        boolean haveRecentlyMessage = logic_VoiceCall.accept_VoiceCall(i366Data.getInvite_Data().getiServerID(), i366Data.getInvite_Data().getSession_key());
        if (!haveRecentlyMessage) {
            showNewGuide();
        }
    }

    /**
     * 对方拒绝语音
     */
    protected void otherRefuse() {
        logic_VoiceCall.otherRefuse();
    }

    /**
     * 对方没有相应
     */
    protected void noResponse() {
        logic_VoiceCall.noResponse();
    }

    /**
     * 语音呼叫
     *
     * @param isInvite
     */
    protected void inviteVoiceCall(boolean isInvite) {
        // Uses the same gating as video invites, with dialog type 1: the Wi-Fi check runs only
        // after the parrot dialog check passes.
        if (info_Dialog.harryDialog(1) && inviteNetIsWifi(1)) {
            logic_VoiceCall.inviteVoiceCall(isInvite);
        }
    }

    /**
     * 切换耳机播放或扬声器播放
     */
    protected void switchToHeadsetOrSpeaker() {
        voice_Call.switchToHeadsetOrSpeaker();
        showSpeakerOrEarPhone();
    }

    private void showSpeakerOrEarPhone() {
        info.showSpeakerOrEarPhone(voice_Call.isTalk_f());
    }

    /**
     * 切换通话为静音或非静音模式
     */
    protected void switchToMuteOrNot() {
        voice_Call.switchToMuteOrNot();
        showVoiceOpenOrClose();
    }

    private void showVoiceOpenOrClose() {
        info.showVoiceOpenOrClose(voice_Call.isTalk_On_Off());
    }

    /**
     * 显示语音呼叫UI
     */
    protected void openVoiceCall() {
        voice_Call.openVoiceCall(false);
    }

    /**
     * 关闭语音界面
     */
    protected void closeVoiceCall() {
        // Hides the panel first and then stops the call through stopVoiceCall2 rather than
        // stopVoiceCall.
        voice_Call.closeVoiceCall();
        logic_VoiceCall.stopVoiceCall2();
        info.notifyInfoDataChange(false);
    }

    /**
     * 打开或者关闭
     */
    protected void showOrHideVoiceCall() {
        // After toggling the panel, the speaker and mute indicators are refreshed from the panel,
        // the guide may show once, and the gift view is closed.
        info.showOrHideVoiceCall();
        showSpeakerOrEarPhone();
        showVoiceOpenOrClose();
        showNewGuide();
        closeGiftView();
    }

    /**
     * GIFT VIEW 是否显示
     *
     * @return
     */
    protected boolean isShowGiftView() {
        return info.isShowGiftView();
    }

    /**
     * GIFT VIEW 关闭
     */
    protected void closeGiftView() {
        info.closeGiftView();
    }

    /**
     * 显示图片举报
     */
    protected void showReportDialog() {
        // The screenshot is taken when this is called and passed with report type 3 and the
        // friend's id.
        screen_Report_Dialog.showReportDialog(3, logic_Picture.takeScreenShot(info), userId);
    }

    /**
     * 获取服务器图片名称后上传图片
     *
     * @param obj
     */
    protected void getPicNameResult(V_C_ReqGetNewPicName obj) {
        // Step two of the report flow: it runs after showReportDialog and before submitReport and
        // reportResult.
        screen_Report_Dialog.getPicNameResult(obj);
    }

    /**
     * 图片上传成功后提交举报信息
     */
    protected void submitReport() {
        screen_Report_Dialog.submitReport();
    }

    /**
     * 提交举报信息结果
     */
    protected void reportResult(boolean isOk) {
        if (isOk) {
            screen_Report_Dialog.reportSuccess();
        } else {
            screen_Report_Dialog.reportFail();
        }
    }

    /**
     * 显示礼物动画
     */
    protected void showGiftInfo(ArrayList<I366live_Room_Chat_SpanData> spanData, String nickName) {
        voice_Call.showGiftInfo(spanData, nickName);
    }

    /**
     * 显示新消息提示
     *
     * @param isShow
     */
    protected void showNewMsgFlag(boolean isShow) {
        voice_Call.showNewMsgFlag(isShow);
    }

    protected ClsProgressbar getClsProgressbar() {
        return info.getClsProgressbar();
    }

    /**
     * Shared click handler for the OK and Cancel buttons of dialogs built by info_Dialog;
     * getDialogType tells which dialog is open.
     */
    private class InfoDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ok_button_2:
                    // Type 1 is delete-all: playback stops first, the messages are deleted, and
                    // the friend's entry is removed from the main friend data. Type 2 hangs up the
                    // voice call.
                    if (getDialogType() == 1) {
                        info.stopPlayer();
                        deleteAllInfo();
                        i366Data.getI366MainFriendData().removeData(userId);
                    } else if (getDialogType() == 2) {
                        stopVoiceCall();
                    }
                    // The dialog closes after either action, and cancelDialog also closes the
                    // report dialog.
                    cancelDialog();
                    break;
                case R.id.cancel_button_2:
                    cancelDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 礼物赠送
     */
    public void sendGift(ST_V_C_SenfGift obj) {
        // Only a status of 0 is recorded. It stores a type 3 message made of the sent-gift text
        // plus the gift name, stamped with server time, and refreshes the list.
        if (obj.getiStatus() == 0) {
            GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(obj.getiGiftid());
            long time = i366Data.getServerTime();
            ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
            smsData.setiUserID(userId);
            smsData.setStr_txt(info.getString(R.string.i366my_gift_send_gift) + data.getStr_giftname());
            smsData.setiTime(time);
            smsData.setiType(3);
            sqlData.insertClass.insertMessage(smsData);
            info.notifyInfoDataChange();
        }
    }

    /**
     * 页面销毁
     * <br/>
     * 停止一切正在运行的操作
     */
    protected void onDestroy() {
        // The call is closed first, then messages are marked read and recording is stopped. The
        // report dialog gets onStop before its onDestroy.
        closeVoiceCall();
        updateChatInfoStausToRead();
        removeRecordUI();
        screen_Report_Dialog.onStop();
        info_Dialog.onDestroy();
        voice_Call.recycle();
        selected_Pic_Menu.onDestroy();
        screen_Report_Dialog.onDestroy();
    }


}
