/*
 * Runs the chat screen for one conversation, whose peer id arrives as the "UserId" intent extra
 * and is read again on onNewIntent. The activity binds its views to one shared listener and hands
 * the work to helpers built in init(Intent): a data manager holding the message list, an adapter
 * drawing it, a logic object for sending, recording and voice calls, and menu, face and gift
 * panels. Results come back as numbered messages to an inner Handler, which is pushed onto a
 * HandlerManager in onCreate and popped in onDestroy. The message list is rebuilt in full by
 * notifyInfoDataChange. The bottom panels (menu, faces, gifts, keyboard) are kept apart through
 * the flag field and short delayed runnables.
 */
package com.i366.com.chatmessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;
import com.i366.com.face.I366Detail_Info_Face_GridView;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.file.I366FileDownload;
import com.i366.location.I366GetMap;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.layout.ResizeLayout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.ClsProgressbar;
import com.i366.view.MarqueeTextView;
import com.weibo.net.ShareWeiBo_Helper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

/**
 * 功能: 消息界面
 */

public class I366Detail_Info extends MyActivity {

    /**
     * Receives the numbered result messages; it is also given to the logic, adapter and share
     * helper so they can post back to this screen.
     */
    private I366Detail_Info_Handler handler;
    /**
     * Created once in init() and reused when onNewIntent switches conversation; its image cache,
     * executor and file downloader are shared with the face and gift grids.
     */
    private I366Detail_Info_Data_Manager data_Manager;
    private I366Detail_Info_Adapter adapter;
    /**
     * Rebuilt by init(Intent) for every conversation; most send, record and voice-call steps are
     * delegated to it, so it must exist before onCreate calls accept_VoiceCall.
     */
    private I366Detail_Info_Logic logic;
    /**
     * One instance serves clicks, text changes and touches for the bound views, and is also passed
     * to the logic and the adapter.
     */
    private I366Detail_Info_Listener listener;

    public I366Detail_Info() {
        super();
    }

    /**
     * Peer id from the intent, 0 when the extra is missing; it is also copied into
     * i366Data.userIdInDetailInfo, which both back paths reset to 0 before finishing.
     */
    private int UserId;
    /**
     * Friend type looked up again on each updateUI call: -2 and -3 hide the input bar, -3 also
     * turns the pull-down into a delete-all button, and values at or below 0 other than -4 remove
     * video and voice from the menu.
     */
    private int GroupId;
    private final int maxInfoLen = 512;  // 输入框输入的最大字符个数

    /**
     * Y position of the ACTION_DOWN on the record button; later MOVE events measure the upward
     * slide against it.
     */
    private float locY;
    /**
     * Set on each MOVE while recording and read on ACTION_UP to choose between stopRecord and
     * sendVoice.
     */
    private boolean cancelRecord;
    /**
     * Last accepted input text, cut to maxInfoLen; the send button passes this value on, not the
     * raw EditText content.
     */
    private String msgInfoStr;
    /**
     * Kept in step with the invite manager by onRestart and by the handler's call messages; while
     * true, the send button stays visible even with empty input.
     */
    private boolean isVoiceing;// 是否正在语音
    /**
     * Application object cast in onCreate; it supplies the toast helper, the invite manager, the
     * account data and the id of the open conversation.
     */
    private I366_Data i366Data;
    boolean isFromData;
    /**
     * Source of the per-user recent chat entry whose unread count is set to 0 on init and on every
     * list rebuild.
     */
    private RecentlyMessageManager recently_Msg_Manager;
    private I366Detail_Info_Bottom_Menu bottom_Menu;
    private I366Detail_Info_Select_Menu select_Menu;
    private I366Detail_Info_Face_GridView face_GridView;

    private Chronometer call_time_text; // 通话时间
    private MarqueeTextView friend_name_text, giftInfoTv;  // 标题好友名
    private ViewFlipper viewflipper; // 输入框 _ 录音   录音  _ 输入框 界面切换
    private ResizeLayout bottom_llayout;
    private LinearLayout bottom_menu_llayout, face_grid_contain_llayout, voice_call_content;
    private ClsProgressbar clsProgressbar;
    private ImageView pulldown_image, headset_img, mute_img, shadow_line;
    /**
     * Original pull-down icon, saved in init() so updateUI can restore it after the -3 case
     * swapped in the delete icon.
     */
    private Drawable pulldownDrawable;
    private EditText bottom_msg_edit; // 输入框
    private ListView i366detail_info_list;
    private ImageView bottom_record_or_send_image, bottom_record_image, chat_theme_bg_lalyout;
    private TextView bottom_send_image;

    /**
     * Mirrors bottom_menu_llayout visibility; only showMenuLayout and goneMenuLayout change it,
     * and both do nothing when already in the wanted state.
     */
    private boolean bottomMenuIsShow;
    private RelativeLayout common_title_rlayout, voice_call_title_rlayout, newGuide_Info;  // 免费语音通话
    /**
     * Stack of handlers: this screen's handler is pushed on create, compared with the top on
     * resume and restart, and popped on destroy.
     */
    private HandlerManager handlerManager;

    /**
     * Null until the first init(Intent); a later init uses a non-null value to tell that the
     * previous conversation's helpers must be torn down first.
     */
    private ChatThemeData chatThemeData;

    /**
     * Listens only for screen-off, so logic.sendVoice also runs when the display goes dark.
     */
    private ScreenBroadReceiver screenBroadReceiver;

    private ShareWeiBo_Helper shareWeiBo_Helper;
    private I366Detail_Info_GridView_Gift_Info gift_Info;
    private LinearLayout gift_grid_layout;
    /**
     * Message count saved in onPause; onResume compares it with the current count to spot messages
     * that came in while paused.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole chat, so the display does not time out during
        // recording or a call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The handler has to exist before init(), because the share helper, logic and adapter all
        // receive it there.
        handler = new I366Detail_Info_Handler();
        handlerManager = new HandlerManager();
        handlerManager.pushHandler(handler);
        i366Data = (I366_Data) getApplication();
        // Registered here and unregistered in onDestroy; the pair must stay balanced, because
        // unregistering a receiver that is not registered throws.
        screenBroadReceiver = new ScreenBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenBroadReceiver, filter);
        setContentView(R.layout.i366detail_info);
        // init() looks up views, so it must come after setContentView; accept_VoiceCall needs the
        // logic object that init builds.
        init();
        logic.accept_VoiceCall();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A zero or missing id keeps the current conversation and only refreshes the UI and theme;
        // a non-zero id rebuilds every per-conversation helper through init(intent).
        int userId = intent.getIntExtra("UserId", 0);
        if (userId != 0) {
            init(intent);
            logic.accept_VoiceCall();
        }
        updateUI();
        setChatTheme();
    }

    @Override
    protected void onResume() {
        handlerManager.compareTopHandler(handler);
        showFriendName();
        // Example: 10 messages at pause and 13 now make the loop scan indices 10 to 12, and the
        // first with getiOut() == 1 raises the new-message flag. A saved size of 0 skips the
        // check, as on the first resume after onCreate.
        if (size > 0 && data_Manager.getMsgListSize() > 0 && size < data_Manager.getMsgListSize()) {
            // The rebuild comes before the scan, so indices from size upward point at the freshly
            // loaded entries.
            notifyInfoDataChange(false);
            for (int i = size; i < data_Manager.getMsgListSize(); i++) {
                if (data_Manager.getDataFromoMsgList(i).getiOut() == 1) {
                    logic.showNewMsgFlag(true);
                    break;
                }
            }
        }
        updateUI();
        // The warning toast shows again on each resume while the peer's type is -2.
        if (GroupId == -2) {
            i366Data.getI366_Toast().showToast(R.string.sendsmswarm);
        }
        setChatTheme();
        notifyInfoDataChange();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        notifyInfoDataChange();
        handlerManager.compareTopHandler(handler);
        // 校对一下当前对话语音状态
        if (i366Data.getI366InviteManager().getMediaStarts() == 0) {
            // Media state 0 closes any call bar left open, state 6 marks the call as running
            // again, and any other value leaves isVoiceing unchanged.
            isVoiceing = false;
            logic.closeVoiceCall();
        } else if (i366Data.getI366InviteManager().getMediaStarts() == 6) {
            isVoiceing = true;
        }
        // Lets the face grid re-read the input box after the activity restarts.
        face_GridView.notifyEditChange();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Snapshot that onResume reads back to detect new messages.
        size = data_Manager.getMsgListSize();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Playback stops and logic.sendVoice runs each time the screen leaves view; the same call
        // is made on screen-off, on message 10025 and when the record button is released.
        stopPlayer();
        logic.sendVoice();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the theme bitmap is detached before the theme data is
        // recycled, and the handler is popped and the receiver unregistered before the data
        // manager and adapter are recycled.
        clearBg();
        chatThemeData.recycle();
        hideKeyBoard();
        logic.onDestroy();
        select_Menu.onDestroy();
        handlerManager.popHandler(handler);
        unregisterReceiver(screenBroadReceiver);
        data_Manager.recycle();
        data_Manager.onStopI366FileDownload();
        adapter.recycle();
        clsProgressbar.recycle();
        face_GridView.onDestroy();
        gift_Info.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result pairs 10/101 and 20010/20011 are checked first; every other request code is
        // acted on only when the result is RESULT_OK.
        if (requestCode == 10 && resultCode == 101) { // 地图选择位置后返回
            logic.sendLocation(data);
            notifyInfoDataChange(true);
        } else if (requestCode == 20010 && resultCode == 20011) {
            face_GridView.addFaceGroup(); // 刷新表情页
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Request 2 hands the authorisation result to the share helper.
                    shareWeiBo_Helper.oauthResult(data);
                    break;
                case 20001: {
                    // Requests 20001 and 20004 pass the returned intent on; 20002 calls
                    // getPhotoAndSend without it.
                    logic.getPicAndSend(data);
                    break;
                }
                case 20002: {
                    logic.getPhotoAndSend();
                    break;
                }
                case 20004: {// 涂鸦Chat
                    logic.getDoodleAndSend(data);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each regain of focus runs updateUI again, so the friend type and the input bar are
        // checked once more.
        if (hasFocus) {
            updateUI();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the topmost layer first, in this order: the new-guide overlay, the bottom
        // menu, the face grid, then a hang-up dialog when a call needs ending. Only when none of
        // these applies does it clear the open-conversation id and finish. Those early returns
        // skip super.onKeyDown, so the default back action does not run.
        boolean onkey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNewGuideShow()) {
                showNewGuide(false);
                return onkey;
            }
            if (bottomMenuIsShow) {
                goneMenuLayout();
                return onkey;
            } else if (!bottomMenuIsShow) {
                if (face_grid_contain_llayout.getVisibility() == View.VISIBLE) {
                    closeFace();
                    return onkey;
                } else if (logic.isNeedHangUpVoiceCall()) {
                    logic.showHangUpVoiceDialog();
                    return onkey;
                }
            }
            // Reset to 0 before finishing, the same as the back button in onClick.
            i366Data.userIdInDetailInfo = 0;
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete is consumed here so the face grid's deletion takes the place of the default
            // key handling.
            face_GridView.delInput();
            return true;
        }
        onkey = super.onKeyDown(keyCode, event);
        return onkey;
    }

    // 音量键接管
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only while media state is 0 are the volume keys taken over: each ACTION_DOWN moves the
        // music stream one step, shows the system volume UI, and is consumed. Key-up events, and
        // every key in other media states, go to the default dispatch.
        boolean onKey = true;
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (i366Data.getI366InviteManager().getMediaStarts() == 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return onKey;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return onKey;
            }
        }
        onKey = super.dispatchKeyEvent(event);
        return onKey;
    }

    private void setChatTheme() {
        chatThemeData.initData();
        adapter.setChatThemeData(chatThemeData);
        // Types -2 and -3 ask the theme for its special-group background.
        boolean isSpecialGroup = (GroupId == -2 || GroupId == -3) ? true : false;
        // A null background clears and hides the image view instead of leaving the previous
        // conversation's picture on screen.
        if (chatThemeData.getThemeBg(isSpecialGroup) != null) {
            chat_theme_bg_lalyout.setVisibility(View.VISIBLE);
            chat_theme_bg_lalyout.setImageBitmap(chatThemeData.getThemeBg(isSpecialGroup));
        } else {
            clearBg();
        }
    }

    private void clearBg() {
        // clearBg runs before chatThemeData.recycle() in both onDestroy and init(Intent), so the
        // view no longer holds the theme bitmap when the theme data is released.
        chat_theme_bg_lalyout.setImageBitmap(null);
        chat_theme_bg_lalyout.setVisibility(View.GONE);
    }

    private void init() {
        // Made once per activity and kept across conversations, unlike the helpers built in
        // init(Intent).
        data_Manager = new I366Detail_Info_Data_Manager(this);
        friend_name_text = (MarqueeTextView) findViewById(R.id.i366detail_info_friend_name_text);
        pulldown_image = (ImageView) findViewById(R.id.i366detail_info_pulldown_image);
        // Saved before updateUI can replace the image.
        pulldownDrawable = pulldown_image.getDrawable();
        headset_img = (ImageView) findViewById(R.id.i366detail_info_voice_call_headset_img);
        mute_img = (ImageView) findViewById(R.id.i366detail_info_voice_call_mute_img);
        i366detail_info_list = (ListView) findViewById(R.id.i366detail_info_list);
        bottom_llayout = (ResizeLayout) findViewById(R.id.i366detail_info_bottom_llayout);
        bottom_menu_llayout = (LinearLayout) findViewById(R.id.i366detail_info_menu_contain_llayout);
        face_grid_contain_llayout = (LinearLayout) findViewById(R.id.i366detail_info_face_grid_contain_llayout);

        bottom_msg_edit = (EditText) findViewById(R.id.i366detail_info_char_tabbar_input_edit);
        bottom_record_or_send_image = (ImageView) findViewById(R.id.i366detail_info_char_tabbar_voice_image); //语音btn && 发送btn
        bottom_send_image = (TextView) findViewById(R.id.i366detail_info_char_tabbar_send_image);
        bottom_record_image = (ImageView) findViewById(R.id.i366detail_info_char_char_tabbar_voice_image_2); // 录音的发送btn
        viewflipper = (ViewFlipper) findViewById(R.id.i366detail_info_char_tabbar_viewflipper);
        newGuide_Info = (RelativeLayout) findViewById(R.id.newguide_info);
        shadow_line = (ImageView) findViewById(R.id.shadow_line);
        voice_call_content = (LinearLayout) findViewById(R.id.i366detail_info_voice_call_content);
        giftInfoTv = (MarqueeTextView) findViewById(R.id.i366detail_info_gift_text);

        voice_call_title_rlayout = (RelativeLayout) findViewById(R.id.i366detail_info_title_voice_call_layout);
        common_title_rlayout = (RelativeLayout) findViewById(R.id.i366detail_info_title_common_rlayout);
        call_time_text = (Chronometer) findViewById(R.id.i366detail_info_voice_call_time_text);
        clsProgressbar = (ClsProgressbar) findViewById(R.id.i366detail_info_voice_call_ClsProgressbar);
        chat_theme_bg_lalyout = (ImageView) findViewById(R.id.chat_theme_bg_lalyout);
        gift_grid_layout = (LinearLayout) findViewById(R.id.i366detail_info_gift_grid_layout);
        // The listener must exist before the setOnClickListener calls below.
        listener = new I366Detail_Info_Listener();

        findViewById(R.id.i366detail_info_back_image).setOnClickListener(listener); // 返回按钮
        findViewById(R.id.i366detail_info_char_tabbar_menu_image).setOnClickListener(listener); // 更多
        findViewById(R.id.i366detail_info_char_tabbar_menu_image_2).setOnClickListener(listener); // 更多
        findViewById(R.id.i366detail_info_back_image).setOnClickListener(listener); // 返回
        findViewById(R.id.i366detail_info_voice_call_hangup_img).setOnClickListener(listener); // 挂断
        findViewById(R.id.i366detail_info_voice_call_center_llayout).setOnClickListener(listener);
        findViewById(R.id.i366detail_info_voice_call_report_img).setOnClickListener(listener); // 语音中举报按钮
        findViewById(R.id.i366detail_info_char_tabbar_face_image).setOnClickListener(listener); // 表情按钮
        findViewById(R.id.i366detail_info_char_tabbar_keyboard_image_2).setOnClickListener(listener);

        findViewById(R.id.i366detail_info_voice_call_headset_layout).setOnClickListener(listener); // 扬声器与听筒切换
        findViewById(R.id.i366detail_info_voice_call_mute_layout).setOnClickListener(listener); // 静音

        pulldown_image.setOnClickListener(listener);
        // Touching the list closes the keyboard and the panels through hide().
        i366detail_info_list.setOnTouchListener(listener);
        bottom_msg_edit.addTextChangedListener(listener); // 输入框
        bottom_msg_edit.setOnTouchListener(listener); // 输入框
        // A separate key listener routes delete on the input box through the face grid.
        bottom_msg_edit.setOnKeyListener(new EidtKeyListener());
        bottom_record_or_send_image.setOnClickListener(listener); // 语音btn 发送btn
        bottom_send_image.setOnClickListener(listener);
        // A touch listener, not a click listener, because recording follows the press, the slide
        // and the release.
        bottom_record_image.setOnTouchListener(listener); // 录音btn

        newGuide_Info.setOnClickListener(listener);
        voice_call_content.setOnClickListener(listener);
        // Per-conversation setup comes last, once every view and the listener are bound.
        init(getIntent());
    }

    private void init(Intent i) {
        UserId = i.getIntExtra("UserId", 0);
        i366Data.userIdInDetailInfo = UserId;
        isFromData = i.getBooleanExtra("INTOFROMDATA", false);
        recently_Msg_Manager = i366Data.getI366Main_Recently_MsgData_Manager();
        // Opening a conversation marks it as read.
        recently_Msg_Manager.getRecentlyChatMsg(UserId).setiReadNum(0);
        // Clearing the text fires the text watcher, which posts its work to the handler; once that
        // runnable runs, msgInfoStr is reset and the record or send button is set to match.
        bottom_msg_edit.setText(""); // 清空聊天输入框
        // chatThemeData is null only on the first call. On later calls each helper of the previous
        // conversation is torn down before being replaced, so none of them keeps running against
        // the old UserId.
        if (chatThemeData != null) {
            clearBg();
            chatThemeData.recycle();
            logic.onDestroy();
            select_Menu.onDestroy();
            adapter.recycle();
            face_GridView.onDestroy();
            gift_Info.onDestroy();
        }
        chatThemeData = new ChatThemeData(this);
        // Order matters here: logic is built before select_Menu and the adapter, which both take
        // it as an argument.
        bottom_Menu = new I366Detail_Info_Bottom_Menu(this, (GridView) findViewById(R.id.i366detail_info_menu_grid));
        shareWeiBo_Helper = new ShareWeiBo_Helper(this, handler);
        logic = new I366Detail_Info_Logic(this, UserId, listener, shareWeiBo_Helper, handler, recently_Msg_Manager, voice_call_content);
        select_Menu = new I366Detail_Info_Select_Menu(this, UserId, logic, data_Manager);
        // The face grid and, below, the gift grid share the data manager's image cache; the face
        // grid also uses its executor.
        face_GridView = new I366Detail_Info_Face_GridView(this,
                face_grid_contain_llayout,
                bottom_msg_edit,
                false,
                UserId,
                data_Manager.getImageCache(),
                data_Manager.getExecutorService());

        adapter = new I366Detail_Info_Adapter(this, data_Manager, handler, i366detail_info_list, listener, logic);
        i366detail_info_list.setAdapter(adapter);
        // A transparent selector, so tapped rows show no highlight.
        i366detail_info_list.setSelector(new ColorDrawable(0)); // 透明
        // Old gift views are removed so a repeated init does not add a second grid to the
        // container.
        gift_grid_layout.removeAllViews();
        gift_Info = new I366Detail_Info_GridView_Gift_Info(I366Detail_Info.this,
                gift_grid_layout,
                data_Manager.getImageCache(),
                data_Manager.getI366FileDownload());
        // Loads this conversation's messages before the first list rebuild.
        logic.queryChatInfo();
        notifyInfoDataChange(false);
        // Every conversation starts with the bottom menu closed.
        goneMenuLayout();
        logic.queryChatThemeUse();
    }

    protected ListView getListView() {
        return i366detail_info_list;
    }

    protected ClsProgressbar getClsProgressbar() {
        return clsProgressbar;
    }

    /**
     * Only the field changes here; the views follow on the next updateUI or showOrHideVoiceCall.
     */
    protected void setVoiceing(boolean status) {
        isVoiceing = status;
    }

    protected Chronometer getTimeTv() {
        return call_time_text;
    }

    private boolean isNewGuideShow() {
        // The null check makes a back press before the view is bound report that no guide is
        // shown.
        return newGuide_Info != null && newGuide_Info.getVisibility() == View.VISIBLE;
    }

    protected void showNewGuide(boolean isShow) {
        if (isShow) {
            newGuide_Info.setVisibility(View.VISIBLE);
        } else {
            newGuide_Info.setVisibility(View.GONE);
        }
    }

    protected void clearInputEditText() {
        bottom_msg_edit.setText("");
    }

    protected void setRecordImgBg(int resId) {
        bottom_record_image.setBackgroundResource(resId);
    }

    protected void showFriendName() {
        // The name comes from the logic, so after onNewIntent it follows the current UserId.
        friend_name_text.setText(logic.getUserName());
    }

    public void notifyInfoDataChange() {
        // Rebuilds the whole list: the unread count is zeroed, the list is cleared, all data is
        // added again, and the adapter is notified. The cost grows with the length of the
        // conversation.
        recently_Msg_Manager.getRecentlyChatMsg(UserId).setiReadNum(0);
        data_Manager.clearMsgList();
        data_Manager.addAllDataToMsgList();
        adapter.notifyInfoChange();
    }

    public void notifyInfoDataChange(boolean needScroll) {
        notifyInfoDataChange();
        // Jumps to the last row. With needScroll it then scrolls up 30 px and, 10 ms later, back
        // down 30 px over 100 ms, giving a small bounce at the end.
        i366detail_info_list.setSelection(data_Manager.getMsgListSize() - 1);
        if (needScroll) {
            i366detail_info_list.smoothScrollBy(-30, 0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    i366detail_info_list.smoothScrollBy(30, 100);
                }
            }, 10);
        }
    }

    // 最近一次请求打开的底部面板: 1 菜单, 2 表情, 3 输入框
    private int flag = 0;


    private void updateUI() {
        I366UserManager userManager = new I366UserManager();
        // The type is read again on each call, so a change of relationship shows after the next
        // resume, focus regain, new intent or message 992.
        GroupId = userManager.getFriend_iType(i366Data, UserId);

        if (GroupId == -2 || GroupId == -3) {
            bottom_llayout.setVisibility(View.GONE);
        } else {
            bottom_llayout.setVisibility(View.VISIBLE);
        }
        if (GroupId == -3) {
            pulldown_image.setImageResource(R.drawable.dh_delete);
        } else {
            pulldown_image.setImageDrawable(pulldownDrawable);
        }
        // Example: -4 keeps video and voice, 0 and -1 remove them, and positive types keep them.
        if (GroupId <= 0 && GroupId != -4) {
            bottom_Menu.removeVideoAndVoice();
        } else {
            bottom_Menu.showVideoAndVoice();
        }
        // The select menu is not prepared for -3, where the pull-down opens the delete dialog
        // instead.
        if (GroupId != -3) {
            select_Menu.initMenu();
        }
        // During a call, the send button replaces the record button.
        if (isVoiceing) {
            showMsgSendBtn();
        }
    }

    private void showRecordBtn() {
        // showRecordBtn and showMsgSendBtn swap the two bottom buttons; after either call, exactly
        // one of them is visible.
        bottom_send_image.setVisibility(View.GONE);
        bottom_record_or_send_image.setVisibility(View.VISIBLE);
    }

    private void showMsgSendBtn() {
        bottom_send_image.setVisibility(View.VISIBLE);
        bottom_record_or_send_image.setVisibility(View.GONE);
    }

    /**
     * 按钮点击事件
     */
    protected class I366Detail_Info_Listener implements View.OnClickListener, TextWatcher, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            // While recording, clicks on all bound views are ignored, so no panel or call action
            // can break into the recording gesture.
            if (logic.isRecord()) {
                return;
            }
            switch (v.getId()) {
                case R.id.i366detail_info_back_image: { // 返回按钮
                    // An open select menu is closed first and the activity stays open; the face
                    // grid is hidden in either case.
                    if (face_grid_contain_llayout.getVisibility() == View.VISIBLE) {
                        face_grid_contain_llayout.setVisibility(View.GONE);
                    }
                    if (select_Menu.isShowing()) {
                        select_Menu.dismissMenu();
                    } else {
                        i366Data.userIdInDetailInfo = 0;
                        finish();
                    }
                    break;
                }
                case R.id.i366detail_info_pulldown_image: {
                    // hide() runs before the dialog or menu so the keyboard and the panels do not
                    // sit under it.
                    hide();
                    if (GroupId == -3) {
                        logic.showDeleteAllInfoDialog();
                    } else {
                        select_Menu.showMenu();
                    }
                    break;
                }
                case R.id.i366detail_info_char_tabbar_voice_image: { // 语音
                    switchToRecord();
                    break;
                }
                case R.id.i366detail_info_char_tabbar_send_image: {// 发送文字btn
                    // When isExperience() is true, the send, menu, face and record actions open
                    // the binding dialog and stop there.
                    if (i366Data.myData.isExperience()) {
                        new DialogTipsBinding(I366Detail_Info.this, null).showDialog();
                        return;
                    }
                    // During a call the text is passed on even when empty; otherwise blank text is
                    // not sent.
                    if (isVoiceing || !TextUtils.isEmpty(msgInfoStr)) {
                        logic.sendTextMsg(msgInfoStr);
                    }
                    break;
                }
                case R.id.i366detail_info_char_tabbar_menu_image:
                case R.id.i366detail_info_char_tabbar_menu_image_2:
                    if (i366Data.myData.isExperience()) {
                        new DialogTipsBinding(I366Detail_Info.this, null).showDialog();
                        return;
                    }
                    showOrHideBottomMenu();
                    break;
                case R.id.i366detail_info_char_tabbar_face_image: { // 表情
                    if (i366Data.myData.isExperience()) {
                        new DialogTipsBinding(I366Detail_Info.this, null).showDialog();
                        return;
                    }
                    showORhideFaceGrid();
                    break;
                }
                case R.id.i366detail_info_char_tabbar_keyboard_image_2:
                    switchToText();
                    break;

                case R.id.i366detail_info_voice_call_headset_layout:
                    logic.switchToHeadsetOrSpeaker();
                    break;

                case R.id.i366detail_info_voice_call_mute_layout:
                    logic.switchToMuteOrNot();
                    break;

                case R.id.i366detail_info_voice_call_center_llayout:
                    hide();
                    logic.openVoiceCall();
                    break;
                case R.id.i366detail_info_voice_call_hangup_img:
                    logic.showHangUpVoiceDialog();
                    break;
                case R.id.i366detail_info_voice_call_report_img:
                    hide();
                    // The report dialog opens 200 ms after hide(), so the keyboard and the panels
                    // close first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logic.showReportDialog();
                        }
                    }, 200);
                    break;
                case R.id.newguide_info:
                    showNewGuide(false);
                    break;
                case R.id.i366detail_info_earlier_message_button:
                    // Reloads the chat info and rebuilds the list without jumping to the last row.
                    logic.queryChatInfo();
                    notifyInfoDataChange();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // The text is copied now, because the CharSequence can change before the posted
            // runnable runs.
            final String text = s.toString();
            // The work is posted so the setText calls below run after this watcher callback
            // returns, not inside it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Whitespace-only input, such as "   " (length 3, trimmed length 0), is wiped.
                    // The setText("") then fires this watcher again with an empty string, which
                    // lands in the next branch when no call is active.
                    if (text.length() != text.trim().length() && text.trim().length() == 0) {
                        msgInfoStr = "";
                        bottom_msg_edit.setText(msgInfoStr);
                        if (isVoiceing) {
                            showMsgSendBtn();
                        } else {
                            showRecordBtn();
                        }
                    } else if (text.length() == 0 && !isVoiceing) { // 按了后退
                        msgInfoStr = "";
                        showRecordBtn();
                    } else {
                        showMsgSendBtn();
                        int len = text.length();
                        // Example: pasting 600 characters shows the limit toast and keeps the
                        // first 512. The setText fires the watcher again with length 512, which is
                        // then accepted as is, and the cursor moves to the end.
                        if (len <= maxInfoLen) {
                            msgInfoStr = text;
                        } else {
                            i366Data.getI366_Toast().showToast(R.string.inputLimit);
                            msgInfoStr = text.substring(0, maxInfoLen);
                            bottom_msg_edit.setText(msgInfoStr);
                            bottom_msg_edit.setSelection(bottom_msg_edit.getText().length());
                        }
                    }
                }
            });
        }

        /**
         * ==========================================================================<br>
         * 功能: 触摸监听<br>
         * 参数: v：当前事件产生的View   event：Touch事件体<br>
         * 返回值：<br>
         * ==========================================================================<br>
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isTouch = false;
            switch (v.getId()) {
                case R.id.i366detail_info_char_char_tabbar_voice_image_2: { // 录音的发送btn
                    // While the bottom menu is open, a touch on the record button only closes the
                    // menu, and no recording starts.
                    if (bottomMenuIsShow) { // 关闭底部菜单
                        goneMenuLayout();
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 开始录音
                            locY = event.getY();
                            // The press position is saved so that later slides are measured from
                            // it.
                            logic.startRecord();
                        } else if (event.getAction() == MotionEvent.ACTION_UP && logic.isRecord()) {
                            if (cancelRecord) {
                                logic.stopRecord();
                            } else { // 结束录音
                                logic.sendVoice();
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE && logic
                                .isRecord()) {
                            // Example: pressing at y=400 and sliding to y=340 gives 60 > 50, so
                            // the recording is marked cancelled; sliding back down to within 50 px
                            // clears the mark before release.
                            if (locY - event.getY() > 50) {
                                cancelRecord = true;
                                logic.updateRecordStaues(cancelRecord);
                            } else {
                                cancelRecord = false;
                                logic.updateRecordStaues(cancelRecord);
                            }
                        }
                    }
                    // Returning true keeps the following MOVE and UP events coming to this view.
                    isTouch = true;
                    break;

                }
                case R.id.i366detail_info_char_tabbar_input_edit: { // 输入框
                    // Setting flag to 3 stops any pending menu or face runnable, since each one
                    // opens its panel only while flag still holds its own value.
                    flag = 3;
                    closeFace();
                    closeGiftView();
                    goneMenuLayout();
                    // After 500 ms the list is rebuilt and jumped to its last row.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyInfoDataChange(false);
                        }
                    }, 500);
                    // This case returns false, so the EditText still takes focus and brings up the
                    // keyboard.
                    break;
                }
                case R.id.i366detail_info_list: {
                    // Touching the list closes the keyboard and the panels but returns false, so
                    // scrolling still works.
                    hide();
                    break;
                }
            }
            return isTouch;
        }
    }

    // 去视频通话
    protected void inviteVideo() {
        goneMenuLayout();
        logic.inviteVideo(GroupId);
    }

    // 邀请语音通话
    protected void inviteVoiceCall() {
        // An active call has to be hung up before a new voice invite is sent.
        if (logic.isNeedHangUpVoiceCall()) {
            goneMenuLayout();
            logic.showHangUpVoiceDialog();
        } else {
            goneMenuLayout();
            logic.inviteVoiceCall(true);
        }
    }

    // 礼物
    protected void gotoGift() {
        goneMenuLayout();
        openGiftView();
    }

    private void openGiftView() {
        gift_Info.showVisible();
    }

    protected void closeGiftView() {
        gift_Info.showGoneVisible();
    }

    protected boolean isShowGiftView() {
        return gift_Info.isShowVisible();
    }

    // 选中图片后的处理 (菜单选择)
    protected void showSelectedPicMenu() {
        goneMenuLayout();
        logic.showSelectedPicMenu();
    }

    protected void sendLocation() { //发送地图
        goneMenuLayout();
        // The result comes back to onActivityResult with request code 10.
        startActivityForResult(new Intent(this, I366GetMap.class), 10);
    }

    private void hide() {
        // Closes all four bottom layers at once.
        hideKeyBoard();
        goneMenuLayout();
        closeFace();
        closeGiftView();
    }

    protected void showSpeakerOrEarPhone(boolean isSpeaker) {
        if (isSpeaker) {
            headset_img.setImageResource(R.drawable.video_speaker_logo);
        } else {
            headset_img.setImageResource(R.drawable.video_hear_logo);
        }
    }

    protected void showVoiceOpenOrClose(boolean isOpen) {
        if (isOpen) {
            mute_img.setImageResource(R.drawable.video_mute_logo);
        } else {
            mute_img.setImageResource(R.drawable.video_converse_logo);
        }
    }

    protected void showGiftInfo(ArrayList<I366live_Room_Chat_SpanData> spans, String info) {
        // Only spans of type 1 whose range lies inside info are coloured. Example: for a
        // 10-character info, a span 3..7 is coloured, while 8..12 or 5..5 is skipped.
        // SPAN_EXCLUSIVE_INCLUSIVE makes the colour cover text later inserted at the span's end.
        SpannableStringBuilder style = new SpannableStringBuilder(info);
        for (int i = 0; i < spans.size(); i++) {
            I366live_Room_Chat_SpanData data = spans.get(i);
            int startIndex = data.getStartIndex();
            int endIndex = data.getEndIndex();
            if (startIndex >= 0 && startIndex < endIndex && endIndex <= info.length() && data.getiType() == 1) {
                ForegroundColorSpan span = new ForegroundColorSpan(data.getColor());
                style.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        giftInfoTv.setText(style);
    }

    /**
     * ==========================================================================<br>
     * 功能: 显示或隐藏语音通话栏<br>
     * 参数: <br>
     * 返回值: <br>
     * ==========================================================================<br>
     */
    protected void showOrHideVoiceCall() {
        // During a call, the call title bar takes the place of the normal title and the shadow
        // line is hidden.
        if (isVoiceing) {
            shadow_line.setVisibility(View.GONE);
            voice_call_title_rlayout.setVisibility(View.VISIBLE);
            common_title_rlayout.setVisibility(View.GONE);
            showMsgSendBtn();
        } else {
            shadow_line.setVisibility(View.VISIBLE);
            voice_call_title_rlayout.setVisibility(View.GONE);
            common_title_rlayout.setVisibility(View.VISIBLE);
            // Non-blank input is kept, and blank input is cleared; the send button is shown in
            // both cases.
            if (bottom_msg_edit.getText().toString().trim().length() != 0) {
                showMsgSendBtn();
            } else {
                bottom_msg_edit.setText("");
                showMsgSendBtn();
            }
        }
    }

    /**
     * ==========================================================================<br>
     * 功能: 文字消息切换到语音消息<br>
     * 参数: <br>
     * 返回值: <br>
     * ==========================================================================<br>
     */
    private void switchToRecord() {
        // There are three outcomes. isExperience shows the binding dialog. Media state 0 or 2
        // allows the switch only when isCallState returns true, and otherwise shows the in-call
        // toast. Any other state shows the unavailable toast.
        if (i366Data.myData.isExperience()) {
            new DialogTipsBinding(this, null).showDialog();
        } else if (i366Data.getI366InviteManager().getMediaStarts() == 0 || i366Data.getI366InviteManager().getMediaStarts() == 2) {
            if (!i366Data.getI366InviteManager().isCallState(i366Data)) {
                i366Data.getI366_Toast().showToast(R.string.i366detail_info_iscall_no_voice); // 您正在和对方通话，该功能暂时不能启用
            } else {
                hide();
                // These animations mirror the reversed pair in switchToText.
                viewflipper.setInAnimation(this, R.anim.right_in);
                viewflipper.setOutAnimation(this, R.anim.left_out);
                viewflipper.showNext();
            }
        } else {
            i366Data.getI366_Toast().showToast(R.string.i366detail_info_some_forbidden); // 当前不可用
        }
    }

    private void switchToText() {
        goneMenuLayout();
        viewflipper.setInAnimation(this, R.anim.left_in);
        viewflipper.setOutAnimation(this, R.anim.right_out);
        viewflipper.showPrevious();
    }

    private void showOrHideBottomMenu() {
        // flag 1 marks the menu as the latest request; the 260 ms runnable opens the menu only if
        // no other panel was asked for in between.
        flag = 1;
        hideKeyBoard();
        closeFace();
        closeGiftView();
        // Example: tapping the menu and then the face button within 260 ms sets flag to 2, so this
        // runnable finds flag != 1 and leaves the menu closed. An already open menu is closed
        // instead, which makes the button a toggle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomMenuIsShow) {
                    goneMenuLayout();
                } else if (flag == 1) {
                    showMenuLayout();
                }
            }
        }, 260);
        // At 340 ms, after the panel has changed, the list is rebuilt and jumped to its last row.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyInfoDataChange(false);
            }
        }, 340);
    }

    private void showMenuLayout() {
        if (!bottomMenuIsShow) {
            bottomMenuIsShow = true;
            bottom_menu_llayout.setVisibility(View.VISIBLE);
        }
    }

    private void goneMenuLayout() {
        if (bottomMenuIsShow) {
            bottomMenuIsShow = false;
            bottom_menu_llayout.setVisibility(View.GONE);
        }
    }

    private void showORhideFaceGrid() {
        // Same scheme as showOrHideBottomMenu, using flag 2 for the face grid; a face grid that is
        // already open is closed instead.
        flag = 2;
        goneMenuLayout();
        hideKeyBoard();
        closeGiftView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (face_grid_contain_llayout.getVisibility() == View.VISIBLE) {
                    closeFace();
                } else if (flag == 2) {
                    face_grid_contain_llayout.setVisibility(View.VISIBLE);
                }
            }
        }, 260);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyInfoDataChange(false);
            }
        }, 340);
    }

    private void closeFace() {
        face_grid_contain_llayout.setVisibility(View.GONE);
        face_GridView.switchFtistFace();
    }

    // 隐藏软键盘
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bottom_msg_edit.getWindowToken(), 0);
    }

    private class EidtKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean onkey = false;
            if (keyCode == KeyEvent.KEYCODE_DEL) {//抓住后退如果输入框有表情就表情退格
                onkey = true;
                // Both the down and up events of delete are consumed, but delInput runs only on
                // ACTION_DOWN, so one press removes one item.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    face_GridView.delInput();
                }
            }
            return onkey;
        }
    }

    protected void stopPlayer() {
        adapter.stopPlayer();
    }

    /**
     * Gift grid bound to this conversation: it sends gifts to UserId and passes the results to the
     * logic and to the marquee.
     */
    private class I366Detail_Info_GridView_Gift_Info extends I366Gift_GridView {

        public I366Detail_Info_GridView_Gift_Info(Activity mActivity,
                                                  LinearLayout contain_layout,
                                                  LinkedHashMap<String, SoftReference<Bitmap>> imageCache,
                                                  I366FileDownload i366FileDownload) {
            super(mActivity, contain_layout, imageCache, i366FileDownload);
        }

        /**
         * Incoming gift notices and chatting-gift send results are ignored on this screen.
         */
        @Override
        public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice giftNotice) {

        }

        @Override
        public void onSendRevCallback(ST_V_C_SendChattingGift st) {

        }

        @Override
        public void onSendRevCallback(ST_V_C_SenfGift st) {
            // The send result is passed to the logic.
            logic.sendGift(st);
        }

        @Override
        public void onSendCallback(GiftInfoData giftInfoData, int state) {
            // Sends one of the chosen gift to this conversation's UserId, passing the callback's
            // state through.
            sendGift(UserId, giftInfoData.getIgiftid(), 1, state);
        }

        @Override
        public void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> spans, String info) {
            // Rolling gift text goes both to the logic and to this screen's marquee.
            logic.showGiftInfo(spans, info);
            showGiftInfo(spans, info);
        }
    }

    private class ScreenBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Runs on screen-off, the only action in the filter registered in onCreate.
            logic.sendVoice();
        }
    }

    private class I366Detail_Info_Handler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes without a case are ignored; several cases reset isVoiceing before closing the
            // call UI.
            switch (msg.what) {
                case 17: // 语音通话断开
                    isVoiceing = false;
                    // arg1 2 selects the network toast; any other value selects the hang-up toast.
                    if (msg.arg1 == 2) { //网络异常
                        i366Data.getI366_Toast().showToast(R.string.i366main_net_is_disconnect);
                    } else {
                        i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup);
                    }
                    logic.cancelDialog();
                    logic.closeVoiceCall();
                    break;
                case 24:
                case 384: {
                    // Codes 24 and 384 both clear all transient UI: playback, dialogs, recording,
                    // the picture menu, the select menu, the keyboard and the panels.
                    stopPlayer();
                    logic.cancelDialog();
                    logic.stopRecord();
                    logic.cancelSelectedPicMenu();
                    select_Menu.dismissMenu();
                    hide();
                    break;
                }
                case 30:
                    logic.startVoiceCall();
                    break;
                case 89: {
                    notifyInfoDataChange();
                    break;
                }
                case 90:
                case 2001: {
                    // Messages for another conversation (arg2 != UserId) are dropped. arg1 5 reads
                    // the friend type again and shows the added toast. Any other value raises the
                    // new-message flag, rebuilds the list with the bounce and, for obj 15, reloads
                    // the face groups. Either way the chat is marked read.
                    if (msg.arg2 == UserId) {
                        i366Data.isNewMsg = false;
                        if (msg.arg1 == 5) {
                            updateUI();
                            i366Data.getI366_Toast().showToast(R.string.add_ok);
                        } else {
                            logic.showNewMsgFlag(true);
                            logic.cancelDialog();
                            notifyInfoDataChange(true);
                            if (msg.obj instanceof Integer && (Integer) msg.obj == 15) {
                                face_GridView.addFaceGroup(); // 刷新表情页
                            }
                        }
                        logic.updateChatInfoStausToRead();
                    }
                    break;
                }
                case 98: {
                    notifyInfoDataChange();
                    break;
                }
                case 368:
                    // The instanceof check skips a missing payload or one of another type.
                    if (msg.obj instanceof V_C_ReqGetNewPicName) {
                        logic.getPicNameResult((V_C_ReqGetNewPicName) msg.obj);
                    }
                    break;
                case 385: // 通话被拒绝
                    isVoiceing = false;
                    logic.refuseReasion(msg.arg1);
                    logic.cancelDialog();
                    logic.otherRefuse();
                    break;
                case 386: // 对方挂断了邀请
                    isVoiceing = false;
                    logic.closeVoiceCall();
                    i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_invited);
                    logic.cancelDialog();
                    break;
                case 387: // 邀请通话成功
                    isVoiceing = true;
                    break;
                case 885:
                    // arg1 0 is reported as success.
                    logic.reportResult(msg.arg1 == 0);
                    break;
                case 992:
                    updateUI();
                    break;
                case 1000: {
                    isVoiceing = false;
                    logic.closeVoiceCall();
                    break;
                }
                case 10005: { //刷新整个列表
                    // A non-zero arg1 shows the delete-failed toast; the list is rebuilt either
                    // way.
                    if (msg.arg1 != 0) {
                        i366Data.getI366_Toast().showToast(R.string.infodeletefailed);
                    }
                    notifyInfoDataChange();
                    break;
                }
                case 10013: {
                    logic.submitReport();
                    break;
                }
                case 10014:
                    logic.reportResult(false);
                    break;
                case 10017: // 邀请通话无应答
                    isVoiceing = false;
                    logic.cancelDialog();
                    logic.noResponse();
                    break;
                case 10025:
                    logic.sendVoice();
                    break;
                case 10033: // 通话被中断
                    isVoiceing = false;
                    logic.cancelDialog();
                    logic.closeVoiceCall();
                    break;
                case 30029: {
                    i366Data.getI366_Toast().showToast(R.string.share_sended);
                    break;
                }
                case 30030: {
                    if (msg.arg1 == 1) {
                        // With arg1 1, obj carries a Bundle, and onComplete runs on a new thread,
                        // off the main thread; any other arg1 shows the failure toast.
                        final Bundle mBundle = (Bundle) msg.obj;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                shareWeiBo_Helper.onComplete(mBundle);
                            }
                        }.start();
                    } else {
                        i366Data.getI366_Toast().showToast(R.string.share_failed);
                    }
                    break;
                }
                case 30031: // 分享微博结果
                    // arg1 1 is success, 7 asks the user to check the system time, and any other
                    // value is reported as failure.
                    if (msg.arg1 == 1) {
                        i366Data.getI366_Toast().showToast(R.string.share_success);
                    } else if (msg.arg1 == 7) {
                        i366Data.getI366_Toast().showToast(R.string.check_sys_time);
                    } else {
                        i366Data.getI366_Toast().showToast(R.string.share_failed);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
