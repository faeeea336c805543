/*
 * Turns server packets for offline mail, help-desk messages, broadcasts and gift replies into
 * stored chat messages and message-center entries. getMsgType maps each mail entry's server type
 * to a local category. The entry is then filtered by the block, poke and stranger settings and
 * stored through sqlData.insertClass by a per-category handler. Finally it is announced with a
 * ringtone, a message to the top UI handler and, while the app is in the background, a system
 * notification. State is shared through the I366_Data application object, and one MediaPlayer
 * field is reused so a new ringtone never interrupts one still playing.
 */
package com.i366.com.chatmessage;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.face.I366Face_Data;
import com.i366.com.face.I366Face_Data_Pack_Data;
import com.i366.com.friends.Friend_Data;
import com.i366.com.msgcenter.FillMsgCenterList;
import com.i366.com.msgcenter.MessageCenterData;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.com.system_settings.I366System;
import com.i366.location.I366Logic_Location;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GetOnlineMsg;
import com.i366.unpackdata.ST_V_C_GiftMessageList;
import com.i366.unpackdata.ST_V_C_ReqPuGiftMsg;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Media_Manager;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;

public class I366ReceveMessage_Manager
{
    /**
     * Server-side type codes for friend-request events. getText and recvFriendMsg compare the raw
     * server type against them, and getMsgType folds them, together with 5, 7 and 8, into the
     * friend category.
     */
    public final static int type_recv_add                     = 2;
    public final static int type_other_accept_beadd           = 3;
    public final static int type_other_accept_beadd_and_addme = 4;
    public final static int type_other_addme                  = 13;
    public final static int type_default_beadd                = 6;

    private Context mContext;
    private SqlData sqlData;
    private I366UserManager i366UserManager;
    private I366MessageXml i366MessageXml;
    private I366ChatMessage_DownLoad_UpLoad downLoad;
    private HandlerManager handlerManager;
    private MediaPlayer mediaPlayer;// 新消息铃声
    private I366_Data i366Data;
    private I366Media_Manager i366mm;
    /**
     * Created lazily on the first mail batch because it needs the logged-in user's id. The
     * shielding checks only run from receveMsg, after it exists.
     */
    private I366System i366System;
    private I366Logic_Location i366Logic_Location;
    private I366Logic i366Logic;

    /**
     * Server type codes and local category codes share these constants. getMsgType maps server
     * types to categories 0, 1 and 5, plus the literals 2 (voice record), 3 (gift), 9 (task) and
     * 16 (XML). So the same number means different things in each space: server type 2 is a friend
     * request, but category 2 is a voice record.
     */
    private final int type_text                 = 0;
    private final int type_pic                  = 1;
    private final int type_default_refuse_add   = 5;
    private final int type_other_refuse_beadd   = 7;
    private final int type_other_default_beadd  = 8;
    private final int type_record               = 9;
    private final int type_gift                 = 10;
    private final int type_version_lower        = 11;
    private final int type_poke                 = 12;
    private final int type_task_complete        = 14;    //接收到的是完成任务
    private final int type_xml                  = 15;

    /**
     * The context, or else its application context, must be an I366_Data, since both branches cast
     * to it. The player created here is never prepared; the first ringtone request finds it idle,
     * releases it and creates a real one.
     */
    public I366ReceveMessage_Manager(Context mContext, SqlData sqlData, I366UserManager i366UserManager, I366Logic i366Logic, I366ChatMessage_DownLoad_UpLoad downLoad, HandlerManager handlerManager)
    {
        this.mContext = mContext;
        this.sqlData = sqlData;
        this.i366UserManager = i366UserManager;
        this.downLoad = downLoad;
        this.handlerManager = handlerManager;
        this.i366Logic = i366Logic;

        if (mContext instanceof I366_Data)
        {
            this.i366Data = (I366_Data) mContext;
        }
        else
        {
            this.i366Data = (I366_Data) mContext.getApplicationContext();
        }

        i366MessageXml = new I366MessageXml();
        i366Logic_Location = new I366Logic_Location();
        mediaPlayer = new MediaPlayer();
        i366mm = new I366Media_Manager(mContext);
    }

    /**
     * 接收发邮件
     * 
     * @param emailRers
     */
    public void receveMsg(V_C_ResReadEmailLIst emailRers)
    {

        // Must exist before isStopReceve runs below, because the poke and stranger checks read its
        // settings.
        if (i366System == null)
        {
            i366System = new I366System(mContext, i366Data.myData.getiUserID());
        }

        if (emailRers.getiEmailNum() > 0)
        {
            int user_id;
            int MsgType;
            int size;
            String[] ArrSendName = emailRers.getArrSendName();
            String[] iHeadPicName = emailRers.getiHeadPicName();

            // At most four entries are processed per call; for example, 7 reported entries give a
            // size of 4.
            if (emailRers.getiEmailNum() > 4)
            {
                size = 4;
            }
            else
            {
                size = emailRers.getiEmailNum();
            }

            for (int i = 0; i < size; i++)
            {
                int type = emailRers.getiType()[i];
                user_id = emailRers.getiSendId()[i];
                // Category for the server type: server 10 (gift) gives 3, server 11 or 12 gives 0
                // (text), and an unlisted type gives -1.
                MsgType = getMsgType(type);
                int sex = emailRers.getiSendSex()[i];

                // Skipped entries get no storage, ringtone, UI message or notification. For sender
                // ids up to 100000, isStopReceve never filters.
                if (isStopReceve(type, MsgType, user_id, sex))
                {
                    continue;
                }

                // A completed task (server type 14) only bumps the local counter; no message row,
                // ringtone or UI update follows.
                if (MsgType == 9)
                {
                    updateMyTaskCompleteNum();
                }
                else
                {

                    // The sender's profile is saved before the message is built, and recvFriendMsg
                    // reuses the returned record.
                    Friend_Data fData = insertUserData(user_id, ArrSendName[i].trim(), sex, iHeadPicName[i].trim());

                    ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage();
                    msgData.setiUserID(emailRers.getiSendId()[i]);
                    msgData.setiOut(1);
                    msgData.setiRead(1);
                    msgData.setiTime(emailRers.getiSendTime()[i]);
                    msgData.setiType(MsgType);

                    // Dispatch is on the category, not the server type. Gifts (3) share the text
                    // path and voice records (2) share the picture path, where each handler
                    // branches again on MsgType.
                    switch (MsgType)
                    {
                    case type_text:
                    case 3:
                    {
                        recvTextMsg(MsgType, msgData, type, i, emailRers);

                    }
                    break;
                    case type_pic:
                    case 2:
                    {
                        recvPicOrRecordMsg(MsgType, msgData, i, emailRers);
                    }
                    break;
                    case type_default_refuse_add:
                    {
                        recvFriendMsg(type, msgData, i, emailRers, fData);
                    }
                    break;

                    case 16:
                    {
                        recvXmlMsg(msgData, i, emailRers);
                    }
                    break;
                    }

                    // Ringing, the UI message and the notification come after the handler, so
                    // msgData carries whatever the handler stored. updateUI passes the final type,
                    // possibly rewritten by recvTextInvite or recvXmlMsg, as the message object.
                    startNewMsgRinging(MsgType);

                    updateUI(90, type, user_id, msgData.getiType());
                    updateNotice(msgData);
                }
            }
        }

        // The next batch is requested when the server reported 4 or more entries. At most 4
        // are handled per call, as capped above.
        if (emailRers.getiEmailNum() >= 4)
        {
            OUT_REQUEST_DATA data = i366Data.getPackage().ReadEmailList();
            i366Data.getTcpManager().addDataItem(data);
        }
    }

    /**
     * 是否停止接收
     */
    private boolean isStopReceve(int type, int msgType, int userId, int sex)
    {
        if (userId > 100000)
        {
            // The checks short-circuit in this order, so a blacklisted sender is rejected without
            // consulting the poke or stranger settings. Gifts bypass only the blacklist check.
            return isNosupportMsg(msgType) || isBlackUser(type, userId) || isShielding_Poke(type) || isShielding_Stranger(type, userId, sex);
        }

        return false;
    }

    /**
     * 戳一下提醒是否屏蔽
     */
    private boolean isShielding_Poke(int type)
    {
        // Compared against the raw server type, so only server pokes (12) are subject to this
        // setting.
        if (type == type_poke)
        {
            return i366System.isShielding_poke();
        }

        return false;
    }

    /**
     * 是否屏蔽陌生人
     */
    private boolean isShielding_Stranger(int type, int userId, int sex)
    {
        // Only these six server types are screened for strangers: text, version-lower, poke,
        // picture, record and XML. Friend events, gifts and task notices pass this check.
        if (type == type_text || type == type_version_lower || type == type_poke || type == type_pic || type == type_record || type == type_xml)
        {
            if (!i366UserManager.isFriend(i366Data, userId))
            {
                // && binds tighter than ||, so a non-friend is rejected when both genders are
                // refused, or when the refused gender matches. The male setting pairs with sex 1
                // and the female setting with sex 2. Example: male refused, female allowed, sex 2
                // gives false, and the message is kept.
                return i366System.isRejectMaleMess() && i366System.isRejectFemaleMess() || i366System.isRejectMaleMess() && sex == 1 || i366System.isRejectFemaleMess() && sex == 2;
            }
        }

        return false;
    }

    /**
     * 是否是不支持的消息
     */
    private boolean isNosupportMsg(int msgType)
    {
        // -1 is getMsgType's result for any server type it does not list.
        return msgType == -1;
    }

    /**
     * 是否是黑名单用户
     */
    private boolean isBlackUser(int type, int userId)
    {
        // Gift messages (server type 10) are exempt from the blacklist.
        if (type != type_gift)
        {
            return i366UserManager.isBlackFriend(i366Data, userId);
        }

        return false;
    }

    /**
     * Maps a raw server type to the local category used for dispatch and storage. Server types 2
     * to 8 and 13 all land in category 5, the friend category.
     */
    public int getMsgType(int type)
    {
        int MsgType = -1;// 消息类型 -1:不支持的消息

        switch (type)
        {
        case type_text:
        case type_version_lower:
        case type_poke:
        {
            MsgType = this.type_text;
        }
        break;
        case type_pic:
        {
            MsgType = this.type_pic;
        }
        break;
        case type_default_refuse_add:
        case type_other_refuse_beadd:
        case type_other_default_beadd:
        case type_recv_add:
        case type_other_accept_beadd:
        case type_other_accept_beadd_and_addme:
        case type_other_addme:
        case type_default_beadd:
        {
            MsgType = this.type_default_refuse_add;
        }
        break;
        case type_record:
        {
            MsgType = 2;
        }
        break;
        case type_gift:
        {
            MsgType = 3;
        }
        break;
        case type_task_complete:
        {
            MsgType = 9;
        }
        break;
        case type_xml:
        {
            MsgType = 16;
        }
        break;

        }

        return MsgType;
    }

    /**
     * 更新完成任务的次数
     */
    private void updateMyTaskCompleteNum()
    {
        // Read-modify-write on the shared S_DATA counter, done once per task-complete entry in the
        // batch.
        i366Data.S_DATA.setTaskCompleteNum(i366Data.S_DATA.getTaskCompleteNum() + 1);
    }

    /**
     * 插入好友数据
     * 
     * @param user_id
     * @param NickName
     * @param sex
     * @param headPicName
     */
    private Friend_Data insertUserData(int user_id, String NickName, int sex, String headPicName)
    {
        // Takes the friend-map record for the id and overwrites its id, nickname, sex and picture
        // with the sender's values before saving. The map entry and the database row therefore
        // carry the same latest profile.
        Friend_Data fData = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(user_id);
        fData.setiUserID(user_id);
        fData.setNickName(NickName);
        fData.setiSex(sex);
        fData.setPicName(headPicName);
        sqlData.insertClass.insertOneUserData(fData);

        return fData;
    }

    /**
     * Queues a personal gift-info request with both arguments 0; it is called once per gift
     * message received.
     */
    private void getMyGift()
    {
        OUT_REQUEST_DATA data = i366Data.getPackage().getPersonalGiftInfo(0, 0);
        i366Data.getTcpManager().addDataItem(data);
    }

    /**
     * Friend events replace the server text with a fixed localized string. A plain request (server
     * 2) is the exception: it keeps the sender's text and falls back to the standard apply string
     * only when that text is empty. Gifts (server 10) take the separate check below, so their text
     * becomes the gift prefix followed by the server text. Every other type returns txt unchanged.
     */
    private String getText(int type, String txt)
    {
        if (type == type_other_accept_beadd || type == type_other_default_beadd)
        {
            txt = mContext.getString(R.string.addfriendType2_agree);
        }
        else if (type == type_other_accept_beadd_and_addme)
        {
            txt = mContext.getString(R.string.addfriendType1_agree_add);
        }
        else if (type == type_other_addme || type == type_default_beadd)
        {
            txt = mContext.getString(R.string.addfriendType4_add);
        }
        else if (type == type_default_refuse_add || type == type_other_refuse_beadd)
        {
            txt = mContext.getString(R.string.addfriendType3_refuse);
        }
        else if (type == type_recv_add)
        {
            if (TextUtils.isEmpty(txt))
            {
                txt = mContext.getString(R.string.addfriendType5_apply);
            }
        }

        if (type == type_gift)
        {
            String gNews = mContext.getResources().getString(R.string.i366my_gift_recv_gift);
            txt = gNews + txt;
        }

        return txt;
    }

    /**
     * 存储文本
     * 
     * @param MsgType
     * @param msgData
     * @param type
     * @param i
     * @param emailRers
     */
    private void recvTextMsg(int MsgType, ST_V_C_SMSMessage msgData, int type, int i, V_C_ResReadEmailLIst emailRers)
    {
        msgData.setiState(0);
        msgData.setStr_txt(getText(type, emailRers.getArrtxt()[i].trim()));

        // Category 3 is the gift category; it keeps the text set above and additionally records
        // the gift id.
        if (MsgType == 3)
        {
            recvGiftMsg(msgData, i, emailRers);
        }
        else if (MsgType == type_text)
        {
            // A text entry with non-empty formatted content is an invitation whose XML may
            // reclassify the stored type.
            String xmlStr = emailRers.getArrFormatContent()[i].trim();
            if (!TextUtils.isEmpty(xmlStr))
            {// 邀请消息
                recvTextInvite(msgData, xmlStr);
            }
        }

        // The row id returned by the insert is kept on msgData, so the later steps in receveMsg
        // hold the stored row's id.
        long row_id = sqlData.insertClass.insertMessage(msgData);
        msgData.set_ID(row_id);
    }

    /**
     * Parsed XML type 4 changes the stored type to 11 and type 5 changes it to 12. Any other type,
     * or XML that parses to null, leaves the text type as it is.
     */
    private void recvTextInvite(ST_V_C_SMSMessage msgData, String xmlStr)
    {
        I366MessageXmlData data = i366MessageXml.parserXml(xmlStr);

        if (data != null)
        {
            if (data.getiType() == 4)
            {
                msgData.setiType(11);
            }
            else if (data.getiType() == 5)
            {
                msgData.setiType(12);
            }
        }
    }

    private void recvGiftMsg(ST_V_C_SMSMessage msgData, int i, V_C_ResReadEmailLIst emailRers)
    {
        // Stores the gift id, then queues the gift-info request from getMyGift.
        msgData.setiGiftid(emailRers.getiGiftid()[i]);
        getMyGift();
    }

    /**
     * 存储好友
     * 
     * @param msgData
     * @param i
     * @param emailRers
     */
    private void recvFriendMsg(int type, ST_V_C_SMSMessage msgData, int i, V_C_ResReadEmailLIst emailRers, Friend_Data fData)
    {
        msgData.setiState(0);
        msgData.setStr_txt(getText(type, emailRers.getArrtxt()[i].trim()));
        // The raw server type is stored as the apply state, keeping the exact event that category
        // 5 merges.
        msgData.setApplyState(type);

        if (type == type_other_accept_beadd || type == type_other_default_beadd || type == type_other_accept_beadd_and_addme || type == type_other_addme || type == type_default_beadd)// 接收到别人同意添加好友列表拉取每个人的个人信息好友列表与状态
        {
            // Adds the sender locally, then requests their profile and online status by id.
            i366Data.getI366MainFriendData().addFriends(fData);
            i366Data.getI366MainFriendData().setUserInfo(new int[] { fData.getiUserID() });
            i366Data.getI366MainFriendData().getUserStatusList(new int[] { fData.getiUserID() });

            // 修好友试推荐数量
            int rFriendSize = i366Data.getI366MainFriendData().getFriendData().getRecomendFriendListSize();
            // Recounts recommended users who are not yet friends. For example, 3 recommendations
            // of which 1 is now a friend give a count of 2. With an empty list, the stored count
            // is left untouched.
            if (rFriendSize > 0)
            {
                int count = rFriendSize;
                for (int recomIndex = 0; recomIndex < rFriendSize; recomIndex++)
                {
                    int userId = i366Data.getI366MainFriendData().getFriendData().getRecomendFriendUserId(recomIndex);
                    if (i366UserManager.isFriend(i366Data, userId))
                    {
                        count--;
                    }
                }
                i366Data.getI366MainFriendData().getFriendData().setRecomendCount(count);
            }
        }

        long row_id = sqlData.insertClass.insertMessage(msgData);
        msgData.set_ID(row_id);
    }

    /**
     * 图片消息与录音消息
     * 
     * @param MsgType
     * @param msgData
     * @param i
     * @param emailRers
     */
    private void recvPicOrRecordMsg(int MsgType, ST_V_C_SMSMessage msgData, int i, V_C_ResReadEmailLIst emailRers)
    {
        // Picture and voice rows are stored with state 4, unlike the state 0 used for text, friend
        // and XML rows.
        msgData.setiState(4);
        if (MsgType == 2)
        {
            recvRecordMsg(msgData, emailRers.getArrVoiceName()[i].trim());
        }

        if (MsgType == type_pic)
        {
            recvPicMsg(msgData, emailRers.getArrPicName()[i].trim());
        }

        long row_id = sqlData.insertClass.insertMessage(msgData);
        msgData.set_ID(row_id);

        // The download starts only after the insert, so msgData already carries its row id when
        // handed to the downloader.
        downLoadFile(msgData);
    }

    private void recvPicMsg(ST_V_C_SMSMessage msgData, String picName)
    {
        msgData.setStr_picName(picName);
        // The server-supplied picture name is resolved inside the user's picture folder by
        // getLocalFilePath.
        msgData.setStr_path(getLocalFilePath(i366Data.getMyPictureFileFolder(), picName));
    }

    private void recvRecordMsg(ST_V_C_SMSMessage msgData, String voiceName)
    {
        // Voice rows are stored with iVoiceRead 1 and a path inside the user's audio folder.
        msgData.setiVoiceRead(1);
        msgData.setStr_voiceName(voiceName);
        msgData.setStr_path(getLocalFilePath(i366Data.getMyAudioFileFolder(), voiceName));
    }

    /**
     * Joins folder and file name by plain concatenation, so folder must end with a separator to
     * yield a child path. The joined path is kept only if its canonical form lies strictly inside
     * the folder's canonical form. Otherwise, or when canonicalization throws, only the last name
     * component is appended. Example: "../../x.amr" resolves outside the folder, so the result is
     * folder + "x.amr".
     */
    private String getLocalFilePath(String folder, String fileName)
    {
        String path = folder + fileName;
        try
        {
            String basePath = new File(folder).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator))
            {
                return path;
            }
        }
        catch (IOException e)
        {
        }
        return folder + new File(fileName).getName();
    }

    /**
     * 下载文件
     * 
     * @param msgData
     */
    private void downLoadFile(ST_V_C_SMSMessage msgData)
    {
        downLoad.downLoadFile(msgData);
    }

    /**
     * The raw XML is kept in str_path before parsing. A null parse returns early, as does any XML
     * type other than 1, 2, 3 or 6, so such entries are never inserted.
     */
    private void recvXmlMsg(ST_V_C_SMSMessage msgData, int i, V_C_ResReadEmailLIst emailRers)
    {
        msgData.setiState(0);
        String xmlStr = emailRers.getArrFormatContent()[i].trim();
        msgData.setStr_path(xmlStr);
        I366MessageXmlData data = i366MessageXml.parserXml(xmlStr);

        if (data == null)
        {
            return;
        }

        switch (data.getiType())
        {
        // XML type 1 is a location, stored as type 8 with its coordinates.
        case 1:
        {
            msgData.setiType(8);
            msgData.setLocationLatitude(data.getLatitude());
            msgData.setLocationLongitude(data.getLongitude());
            // The map image URL is built from the coordinates and the app's configured location
            // image size.
            msgData.setLocationUrl(i366Logic_Location.getListUri(msgData.getLocationLatitude(), msgData.getLocationLongitude(), i366Data.getLocationSizeWidth(), i366Data.getLocationSizeHeight()));

            if (TextUtils.isEmpty(data.getAddress()))
            {
                // Without an address in the XML, the coordinates are parsed as doubles and looked
                // up. A non-numeric coordinate leaves the text unset.
                try
                {
                    msgData.setStr_txt(i366Logic_Location.getAddress(mContext, Double.parseDouble(msgData.getLocationLatitude()), Double.parseDouble(msgData.getLocationLongitude())));
                }
                catch (NumberFormatException e)
                {

                }
            }
            else
            {
                msgData.setStr_txt(data.getAddress());
            }
        }
        break;

        // XML type 6 becomes a plain text message (type 0), and its score amount is added to the
        // local user's score as a side effect of storing it.
        case 6:
        {
            msgData.setiType(0);
            msgData.setStr_txt(data.getMessage());
            i366Data.myData.setiScore(i366Data.myData.getiScore() + data.getScores());// 加幸运币
        }
        break;
        case 3:
        {
            // XML type 3 announces a face package. It is stored as type 15, with the sender id
            // taken from the XML instead of the mail entry, and then registered with the face data
            // in addFacePakgeData.
            msgData.setiType(15);
            msgData.setiState(0);
            msgData.setiUserID(data.getSender_id());
            msgData.setPag_id(data.getPag_id());
            msgData.setPag_inc_num(data.getPag_inc_num());
            msgData.setPag_type(data.getPag_type());
            msgData.setPag_price(data.getPag_price());
            msgData.setPag_valid_time(data.getPag_valid_time());
            msgData.setPag_real_size(data.getPag_real_size());
            msgData.setUrl_version(data.getUrl_version());
            msgData.setExpire_date(data.getExpire_date());
            msgData.setPag_name(data.getPag_name());
            msgData.setStr_txt(data.getNotice_msg());
            msgData.setGreenVip(data.isGreen_vip());
            msgData.setBlueVip(data.isBule_vip());
            msgData.setRedVip(data.isRed_vip());
            msgData.setDynamic(data.getPag_type() == 1);
            try
            {
                // The download URL arrives URL-encoded. It is decoded as UTF-8, and the raw value
                // is kept if the charset is rejected.
                String url = URLDecoder.decode(data.getPag_download_url(), "UTF-8");
                msgData.setPag_download_url(url);
            }
            catch (UnsupportedEncodingException e)
            {
                msgData.setPag_download_url(data.getPag_download_url());
            }

            addFacePakgeData(msgData);
        }
        break;
        case 2:
        {
            // XML type 2 is a single emoticon, stored as type 14. The face-map entry for its
            // package is updated with the package details, but its expiry date and size are not
            // touched and it is not added to either package list.
            msgData.setiType(14);
            msgData.setiUserID(data.getSender_id());
            msgData.setStr_txt(data.getEmo_name());
            msgData.setEmo_url(data.getEmo_url());
            msgData.setPag_id(data.getPag_id());
            msgData.setPag_inc_num(data.getPag_inc_num());
            msgData.setPag_type(data.getPag_type());
            msgData.setPag_price(data.getPag_price());
            msgData.setPag_valid_time(data.getPag_valid_time());
            msgData.setPag_real_size(data.getPag_real_size());
            msgData.setUrl_version(data.getUrl_version());
            msgData.setPag_name(data.getPag_name());
            msgData.setPag_download_url(data.getPag_download_url());

            I366Face_Data_Pack_Data faceData = i366Data.getI366Face_Data().getFaceMap(data.getPag_id());
            faceData.setBlueFree(data.isBule_vip());
            faceData.setRedFree(data.isRed_vip());
            faceData.setGreenFree(data.isGreen_vip());
            faceData.setDownUrl(data.getPag_download_url());
            faceData.setFaceName(data.getPag_name());
            faceData.setDownload_version(data.getUrl_version());
            faceData.setFaceEffectiveTime(data.getPag_valid_time());
            faceData.setFacePrice(data.getPag_price());
            faceData.setDynamic(data.getPag_type() == 1);
            faceData.setFaceNum(data.getPag_inc_num());
        }
        break;
        default:
            // 不支持的类型不存储
            return;
        }

        // Only XML types 1, 2, 3 and 6 reach this insert.
        long row_id = sqlData.insertClass.insertMessage(msgData);
        msgData.set_ID(row_id);
    }

    /**
     * 添加表情包数据
     */
    private void addFacePakgeData(ST_V_C_SMSMessage msgData)
    {
        // The package goes in the expired list when its expiry date is before server time,
        // otherwise in the user's list; equal times count as not expired. Example: expiry 100
        // against server time 101 is expired.
        I366Face_Data faceData = i366Data.getI366Face_Data();
        if (msgData.getExpire_date() < i366Data.getServerTime())
        {
            faceData.addExpireyFaceList(msgData.getPag_id());
        }
        else
        {
            faceData.addMyFaceList(msgData.getPag_id());
        }

        // The map entry for the package is then overwritten with every field from the message,
        // including expiry and size.
        I366Face_Data_Pack_Data face = faceData.getFaceMap(msgData.getPag_id());
        face.setDynamic(msgData.isDynamic());
        face.setFaceName(msgData.getPag_name());
        face.setFaceNum(msgData.getPag_inc_num());
        face.setFacePrice(msgData.getPag_price());
        face.setDownUrl(msgData.getPag_download_url());
        face.setDownload_version(msgData.getUrl_version());
        face.setFaceExpireTime(msgData.getExpire_date());
        face.setFaceEffectiveTime(msgData.getPag_valid_time());
        face.setFaceSize(msgData.getPag_real_size());
        face.setRedFree(msgData.isRedVip());
        face.setBlueFree(msgData.isBlueVip());
        face.setGreenFree(msgData.isGreenVip());
    }

    /**
     * 新消息铃声
     */
    private void startNewMsgRinging(int MsgType)
    {
        // Friend events (category 5) use the i366 sound; every other category, including callers
        // passing type_text, uses i366sms.
        int res = R.raw.i366sms;

        if (MsgType == type_default_refuse_add)
        {
            res = R.raw.i366;
        }

        if (mediaPlayer != null)
        {
            // A sound still playing is left alone, so a burst of messages produces one ringtone
            // rather than overlapping ones. An idle player is released and replaced.
            if (!mediaPlayer.isPlaying())
            {
                mediaPlayer.release();
                startRinging(res);
            }
        }
        else
        {
            startRinging(res);
        }
    }

    private void startRinging(int res)
    {
        // A fresh player is created for every ringtone and passed to setI366MessMute before
        // preparation.
        mediaPlayer = MediaPlayer.create(mContext, res);
        i366mm.setI366MessMute(mediaPlayer);

        try
        {
            // Exceptions from prepare are ignored, so the ringtone attempt continues.
            mediaPlayer.prepare();
        }
        catch (IllegalStateException e)
        {
        }
        catch (IOException e)
        {
        }

        // The player only sounds when the user's warning-voice setting is on. It is released once
        // playback completes, or at once when sound is off.
        if (new I366Sysrem_Logic().isWarningVoice(mContext, i366Data.myData.getiUserID()))
        {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // The finished player is released, and the field is cleared only if it still
                    // points at that player. A released player cannot be queried with isPlaying,
                    // so clearing sends the next startNewMsgRinging down the null branch.
                    mp.release();
                    if (mediaPlayer == mp)
                    {
                        mediaPlayer = null;
                    }
                }
            });
            mediaPlayer.start();
        }
        else
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 发送新消息
     * 
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    private void updateUI(int what, int arg1, int arg2, Object obj)
    {
        // The new-message flag is set even when no handler is registered; only the top handler
        // receives the message.
        i366Data.isNewMsg = true;
        Handler h = handlerManager.getTopHandler();

        if (h != null)
        {
            Message msg = h.obtainMessage(what, arg1, arg2, obj);
            h.sendMessage(msg);
        }
    }

    private void updateNotice(ST_V_C_SMSMessage msgData)
    {
        // A system notification is shown only while the app is in the background and the invite
        // manager's getMediaStarts() returns 0.
        if (!i366Logic.isAppOnForeground())
        {
            if (i366Data.getI366InviteManager().getMediaStarts() == 0)
            {
                i366Data.i366Notification.infoNotify(mContext, msgData);
            }
        }
    }

    /**
     * 接收到幸运客服离线消息
     */
    public void recvI366HelpMsg(ST_V_C_GetOnlineMsg data)
    {
        // The sender is saved, and the message is stored with server time as its timestamp and the
        // sender's picture name; the row id is not kept.
        int user_id = data.getOwnerid();

        insertUserData(user_id, data.getOwner_name().trim(), data.getOwnersex(), data.getOwner_pic().trim());

        ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage();
        msgData.setiUserID(user_id);
        msgData.setiOut(1);
        msgData.setiRead(1);
        msgData.setiTime(i366Data.getServerTime());
        msgData.setiState(0);
        msgData.setStr_txt(data.getMsg().trim());
        msgData.setStr_picName(data.getOwner_pic().trim());
        sqlData.insertClass.insertMessage(msgData);

        // Notify types 1 and 2 also queue the getFreedomCardSum request.
        if (data.getNotify_msg_type() == 1 || data.getNotify_msg_type() == 2)
        {
            OUT_REQUEST_DATA outData = i366Data.getPackage().getFreedomCardSum();
            i366Data.getTcpManager().addDataItem(outData);
        }

        // Unlike mail entries, these messages pass through no block or stranger filter and produce
        // no system notification. The sender id travels in arg2.
        updateUI(2001, 0, user_id, null);

        startNewMsgRinging(this.type_text);
    }

    /**
     * 接收到幸运客服群发离线消息
     */
    public void recvI366OnlineMsg(ST_V_C_GetOnlineMsg data)
    {
        // This broadcast goes to the message center (type 1, titled with the sender's name)
        // instead of a chat row. FillMsgCenterList gets true here and false in the other two
        // callers.
        int user_id = data.getOwnerid();

        insertUserData(user_id, data.getOwner_name().trim(), data.getOwnersex(), data.getOwner_pic().trim());

        MessageCenterData mcData = new MessageCenterData();
        mcData.setStr_Msg(data.getMessage2().trim());
        mcData.setInt_Type(1);
        mcData.setStr_Title(data.getOwner_name().trim());
        mcData.setLong_Date(i366Data.getServerTime());
        mcData.setInt_Recvid(data.getOwnerid());
        new FillMsgCenterList(mContext, mcData, true);

        updateUI(2000, 0, 0, null);

        startNewMsgRinging(this.type_text);
    }

    /**
     * 接收参与者群发的消息
     */
    public void recvGiftPublicMsg(ST_V_C_ReqPuGiftMsg data)
    {
        // A participant's broadcast goes to the message center first; then the recipient's profile
        // is saved.
        MessageCenterData mcData = new MessageCenterData();
        mcData.setStr_Title(data.getTitle().trim());
        mcData.setStr_Msg(data.getArrMsg().trim());
        mcData.setInt_Type(1);
        mcData.setLong_Date(data.getSendtime());
        mcData.setInt_Sendid(data.getIsendid());
        mcData.setInt_Recvid(data.getIrecvid());
        new FillMsgCenterList(mContext, mcData, false);

        insertUserData(data.getIrecvid(), data.getRNickName().trim(), data.getRecvSex(), data.getRPicName().trim());

        RecentlyMessageManager rm = i366Data.getI366Main_Recently_MsgData_Manager();
        // The recent-list entry under key -2 is rewritten as type 6. Its text comes from the head
        // of the shared message-center list, and its iReadNum grows by one.
        ST_V_C_SMSMessage msg = rm.getRecentlyChatMsg(-2);
        msg.setiType(6);
        msg.setStr_txt(i366Data.getMcList().get(0).getStr_Msg());
        msg.setiTime(data.getSendtime());
        msg.setiRead(1);
        msg.setiReadNum(msg.getiReadNum() + 1);
        rm.putRecentlyChatMsg(-2, msg);

        updateUI(139, 0, 0, null);

        startNewMsgRinging(this.type_text);
    }

    /**
     * 接收礼物回复通知
     */
    public void recvMyGiftNoticeMsg(ST_V_C_GiftMessageList Gifts)
    {
        // Each notice becomes a message-center entry titled with the sender's note name, or with
        // their nickname when no note name is set. An iMsgNum of 0 does nothing.
        int iMsgNum = Gifts.getiMsgNum();

        for (int i = 0; i < iMsgNum; i++)
        {
            Friend_Data fData = insertUserData(Gifts.getiSendid()[i], Gifts.getSendNickname()[i].trim(), Gifts.getiSendSex()[i], Gifts.getSPicName()[i].trim());

            String name = fData.getNoteName();

            if (TextUtils.isEmpty(name))
            {
                name = Gifts.getSendNickname()[i].trim();
            }

            MessageCenterData mcData = new MessageCenterData();
            mcData.setStr_Title(name);
            mcData.setInt_Type(0);
            mcData.setStr_Msg(Gifts.getiMsg()[i].trim());
            mcData.setLong_Date(Gifts.getSTime()[i]);
            mcData.setInt_Sendid(Gifts.getiSendid()[i]);
            mcData.setInt_Recvid(Gifts.getiRecvid()[i]);
            new FillMsgCenterList(mContext, mcData, false);

            // The recent-list entry -2 is updated once, after the last notice, from the head of
            // the message-center list. Its iReadNum grows by the whole batch count; for example, 3
            // notices add 3.
            if (i == iMsgNum - 1)
            {
                MessageCenterData cmData = i366Data.getMcList().get(0);

                RecentlyMessageManager rm = i366Data.getI366Main_Recently_MsgData_Manager();
                ST_V_C_SMSMessage msg = rm.getRecentlyChatMsg(-2);
                msg.setiType(6);
                msg.setStr_txt(cmData.getStr_Title().trim() + cmData.getStr_Msg().trim());
                msg.setiTime(cmData.getLong_Date());
                msg.setiRead(1);
                msg.setiReadNum(msg.getiReadNum() + iMsgNum);
                rm.putRecentlyChatMsg(-2, msg);
            }

            // The UI message and ringtone request run once per notice; later requests in a burst
            // are skipped while the first sound still plays.
            updateUI(126, 0, 0, null);

            startNewMsgRinging(this.type_text);
        }
    }
}
