/*
 * Forwards broadcasts for the main screen to I366Main, choosing a handler by the intent action.
 * The offline action shuts the session down: it stops the invite manager and LoginService, pops
 * the activity stack through ScreenManager and resets parts of the main screen. The sign-in and
 * gift actions carry a Serializable payload under one shared extra key. Each branch forwards the
 * payload only when it is of the expected type, so a missing or mismatched extra is ignored, and
 * so are actions not listed.
 */
package com.i366.com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.ST_V_C_DailySignInfoList;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqGetSevenDayReward;
import com.i366.unpackdata.ST_V_C_SendGiftNoticeOnline;
import com.i366.unpackdata.ST_V_C_SevenDayRewardInfoList;
import com.pack.LoginService;

import org.i366.data.I366_Data;

public class I366Main_Receiver extends BroadcastReceiver {

    private I366Main i366Main;

    public static final String DATA_TYPE = "Protocol";
    public static final String DATA_STRING = "DATA_STRING";

    public static final String I366MAIN_OFFLINE_STRING = "com.i366.com.offline";

    /**
     * Extra key shared by every payload-carrying action, the gift action included.
     */
    public static final String I366MAIN_REV_DATA_STRING = "Task_Sign";
    public static final String I366MAIN_LOGIN_STRING = "com.i366.com.Login";
    public static final String I366MAIN_GIFT_STRING = "com.i366.com.Gift";

    public static final String I366MAIN_SIGNMEMBERINFOLIST = "com.i366.com.MemberSignInfoList";
    public static final String I366MAIN_SIGNEDMEMBER = "com.i366.com.MemberSigned";
    public static final String I366MAIN_SIGNSEVENDAYSINFOLIST = "com.i366.com.SevenDaysSignInfoList";
    public static final String I366MAIN_SIGNEDSEVENDAYS = "com.i366.com.SevenDaysSigned";

    /**
     * The receiver's only state is this activity, which every branch calls into.
     */
    public I366Main_Receiver(I366Main i366Main) {
        this.i366Main = i366Main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service-side teardown (invite manager, LoginService) runs before the screen calls
        // that follow.
        if (I366MAIN_OFFLINE_STRING.equals(intent.getAction())) {
            I366_Data i366Data = (I366_Data) i366Main.getApplication();
            i366Data.getI366InviteManager().onStop();
            i366Main.stopService(new Intent(i366Main, LoginService.class));
            ScreenManager screenManager = new ScreenManager();
            screenManager.popActivityTop(i366Main);
            i366Main.showNullSearchText();
            i366Main.annul2();
        } else if (I366MAIN_SIGNSEVENDAYSINFOLIST.equals(intent.getAction())) {
            // instanceof is false for null, so a broadcast without this extra does nothing.
            Object object = intent.getSerializableExtra(
                    I366Main_Receiver.I366MAIN_REV_DATA_STRING);
            if (object instanceof ST_V_C_SevenDayRewardInfoList) {
                ST_V_C_SevenDayRewardInfoList data = (ST_V_C_SevenDayRewardInfoList) object;
                i366Main.reqGetSevenDaysSignInfoList(data);
            }
        } else if (I366MAIN_SIGNEDSEVENDAYS.equals(intent.getAction())) {
            Object object = intent.getSerializableExtra(I366Main_Receiver.I366MAIN_REV_DATA_STRING);
            if (object instanceof ST_V_C_ReqGetSevenDayReward) {
                ST_V_C_ReqGetSevenDayReward data = (ST_V_C_ReqGetSevenDayReward) object;
                i366Main.reqSevenDaysSigned(data);
            }

        } else if (I366MAIN_SIGNMEMBERINFOLIST.equals(intent.getAction())) {
            Object object = intent.getSerializableExtra(
                    I366Main_Receiver.I366MAIN_REV_DATA_STRING);
            if (object instanceof ST_V_C_DailySignInfoList) {
                ST_V_C_DailySignInfoList data = (ST_V_C_DailySignInfoList) object;
                i366Main.reqGetMemberSignInfoList(data);
            }
        } else if (I366MAIN_SIGNEDMEMBER.equals(intent.getAction())) {
            Object object = intent.getSerializableExtra(I366Main_Receiver.I366MAIN_REV_DATA_STRING);
            if (object instanceof ST_V_C_ReqDailySigned) {
                ST_V_C_ReqDailySigned data = (ST_V_C_ReqDailySigned) object;
                i366Main.reqMemberSigned(data);
            }
        } else if (I366MAIN_GIFT_STRING.equals(intent.getAction())) {
            Object object = intent.getSerializableExtra(I366Main_Receiver.I366MAIN_REV_DATA_STRING);
            if (object instanceof ST_V_C_SendGiftNoticeOnline) {
                ST_V_C_SendGiftNoticeOnline gift = (ST_V_C_SendGiftNoticeOnline) object;
                i366Main.reqGift(gift);
            }
        }
    }
}
