/*
 * Drives the hotline application form, where the user supplies an avatar, name, phone number, an
 * optional SMS verification code, ID card photos and an intro video, then submits. The activity
 * owns the views and lifecycle. It hands each user action and each typed server response to
 * I366Main_Hotline_Apply_Logic, which calls back into the protected show/is/start methods to
 * update the screen. Responses arrive through a Handler registered with HandlerManager. The ID
 * card and video sub-screens are opened with startActivityForResult, and their results come back
 * through the request/result code pairs declared here.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.mobilecertification.CountTime_Thread;
import com.i366.com.mobilecertification.CountTime_Thread_CallBack;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_ReqApplyConsultantV5;
import com.i366.unpackdata.ST_V_C_VerifyApplyCltContent;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_File;

/**
 * Holds the form's views and routes events. The inner Handler feeds server replies to the logic
 * object, and the inner listener serves clicks, text edits, dialog buttons and the code countdown.
 */
public class I366Main_Hotline_Apply extends MyActivity {
    /**
     * 头像
     */
    private ImageView imgAvatar;
    /**
     * 姓名EditText
     */
    private EditText editName;
    /**
     * 手机号码Edittext
     */
    private EditText editPhone;
    /**
     * 手机验证码Edittext
     */
    private EditText editCode;
    /**
     * 身份证TextView
     */
    private TextView textIdCard;
    /**
     * 视频详情的容器
     */
    private LinearLayout apply_video;
    /**
     * 视频简介TextView
     */
    private TextView textVideo;
    /**
     * 手机号码获取验证码TextView
     */
    private TextView textGetCode;
    /**
     * 用于处理热线申请UI中的一些自定义的提示框
     */
    private AddDialog addDialog;
    /**
     * 验证码倒记时线程
     */
    private CountTime_Thread countTime_Thread;
    /**
     * 逻辑类
     */
    private I366Main_Hotline_Apply_Logic logic;
    /**
     * UI界面的监听类(监听点击事件，验证码倒记时，EditText输入事件)
     */
    private I366Main_Hotline_Apply_Listener listener;
    /**
     * UI界面的Handler类
     */
    private I366Main_Hotline_Apply_Handler handler;
    /**
     * I366Main_Hotline_Info的数据类
     */
    private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
    /**
     * 热线项的数据模型类
     */
    private I366HotlineItemData itemData;
    /**
     * 验证码的动态布局
     */
    private View codeLayout;
    /**
     * 图片异步加载类
     */
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    /**
     * 全局数据类
     */
    private I366_Data i366Data;
    /**
     * 活动Handler管理类
     */
    private HandlerManager handlerManager;
    /**
     * 水晶（一种耗时的加载效果）
     */
    private I366_ProgressDialog mProgressDialog;
    /**
     * 获取视频时，返回的地址
     */
    public static final String intentData_video_linkUrl = "video_linkUrl";
    /**
     * 上传资料时，将上传成功的结果返回给上层
     */
    public static final String intentData_upload_resault = "upload_resault";

    /**
     * Each request code is paired with the result code its sub-screen must return;
     * onActivityResult requires both values to match before choosing a branch.
     */
    public static final int requestCode_video = 0X02001;
    public static final int resaultCode_video = 0X02002;

    public static final int requestCode_upload = 0X03001;
    public static final int resaultCode_upload = 0X03002;

    public static final String intentData_idCard_back_picName = "back_picName";
    public static final String intentData_idCard_front_picName = "front_picName";

    public static final int requestCode_idCard = 0X01001;
    public static final int resaultCode_idCard = 0X01002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before init(), because showCode() builds the countdown thread
        // with it and can be called from inside init().
        handler = new I366Main_Hotline_Apply_Handler();
        handlerManager = new HandlerManager();
        handlerManager.pushHandler(handler);
        setContentView(R.layout.i366main_hotline_apply);
        init();
    }


    @Override
    protected void onStop() {
        // The info data is recycled on every stop, so onRestart redraws the avatar through
        // logic.setAvatar() rather than relying on what was shown before.
        this.i366Main_Hotline_Info_Data.recycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        logic.setAvatar();
        // Passes this screen's handler to the HandlerManager again when the activity returns to
        // the foreground, so replies keep reaching this handler after another screen pushed its
        // own.
        handlerManager.compareTopHandler(handler);
        // Runs only when the video row was switched off by a full-SD-card check; it re-tests the
        // space with the same argument 20 and re-enables the row once the check no longer reports
        // full.
        if(!apply_video.isClickable() && !apply_video.isEnabled()){
            if(new I366Logic_File().judgeSDCardSizeIsFull(20)){
                textVideo.setText(R.string.hotline_apply_sdcard_size_notenough);
                apply_video.setEnabled(false);
                apply_video.setClickable(false);
            }else{
                textVideo.setText("");
                apply_video.setEnabled(true);
                apply_video.setClickable(true);
            }
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Undoes the push from onCreate so the manager stops routing messages to a handler whose
        // activity is gone.
        handlerManager.popHandler(handler);
        // 停止倒记时线程
        if (countTime_Thread != null) {
            // The thread exists only if the code layout was inflated, so it is null for users who
            // already had a phone number.
            countTime_Thread.stopCount();
        }
        i366Main_Hotline_Info_Data.onStopI366FileDownload();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with result 101 carries a new avatar. This pair is checked first, ahead of
        // the named pairs and the generic RESULT_OK fallback.
        if (requestCode == 100 && resultCode == 101) {
            logic.modifyAvatar(data);
        } else if (requestCode == requestCode_idCard && resultCode == resaultCode_idCard) {
            logic.modifyIdCard(data);
        } else if (requestCode == requestCode_video && resultCode == resaultCode_video) {
            logic.modifyVideo(data);
        } else if (requestCode == requestCode_upload && resultCode == resaultCode_upload) {
            // The upload screen may return without data or with the flag false; the form then
            // stays open so the user can retry.
            if (data != null) {
                boolean ret = data.getBooleanExtra(intentData_upload_resault, false);
                if (ret) {
                    finish();
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Reached for any result equal to RESULT_OK that no earlier pair matched, including a
            // named request code whose sub-screen returned RESULT_OK instead of its paired code;
            // the data goes to picture import.
            logic.getPicAndUpLoad(data, requestCode, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean boolReturn;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never closes the screen directly. It opens the give-up dialog, and only the
            // dialog's confirm button calls finish(); the event is not passed on to the
            // superclass.
            this.giveUpDialog();
            boolReturn = false;
        } else {
            boolReturn = super.onKeyDown(keyCode, event);
        }
        return boolReturn;
    }

    private void init() {
        // The listener is created first because every view below registers it and showCode() needs
        // it for the countdown callbacks.
        this.listener = new I366Main_Hotline_Apply_Listener();
        // 获取UI界面中的控件
        this.imgAvatar = (ImageView) this.findViewById(R.id.i366main_hotline_apply_user_avatar_image);
        this.editName = (EditText) this.findViewById(R.id.i366main_hotline_apply_name_edit);
        this.editPhone = (EditText) this.findViewById(R.id.i366main_hotline_apply_phone_edit);
        this.textIdCard = (TextView) this.findViewById(R.id.i366main_hotline_apply_idcard_text);
        this.apply_video = (LinearLayout) this.findViewById(R.id.i366main_hotline_apply_video);
        this.textVideo = (TextView) this.findViewById(R.id.i366main_hotline_apply_video_text);

        // 给控件添加监听
        this.findViewById(R.id.i366main_hotline_apply_back_image).setOnClickListener(listener);
        this.findViewById(R.id.i366main_hotline_apply_submit_text).setOnClickListener(listener);
        this.findViewById(R.id.i366main_hotline_apply_idcard).setOnClickListener(listener);
        this.apply_video.setOnClickListener(listener);
        this.imgAvatar.setOnClickListener(listener);
        // Only the name and phone fields are watched, and onTextChanged tells them apart by focus,
        // not by which field fired.
        this.editName.addTextChangedListener(listener);
        this.editPhone.addTextChangedListener(listener);

        // 初始化所有的全局数据类
        i366Main_Hotline_Info_Data = new I366Main_Hotline_Info_Data();
        itemData = new I366HotlineItemData();
        i366Data = (I366_Data) this.getApplication();
        // The loader shares the info data's downloader and image cache, so onStop's recycle() and
        // onDestroy's download stop also affect images loaded here.
        i366Pic_Async_Loader = new I366Pic_Async_Loader(this, i366Main_Hotline_Info_Data.getI366FileDownload(), i366Main_Hotline_Info_Data
                .getImageCache());
        logic = new I366Main_Hotline_Apply_Logic(this, i366Main_Hotline_Info_Data, itemData);

        this.mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 2);
        // 显示手机验证码的控件
        if (TextUtils.isEmpty(i366Data.myData.getStr_Phone())) {
            this.showCode(true);
        } else {
            this.onShowPhone(i366Data.myData.getStr_Phone());
        }

    }

    /**
     * 开启水晶
     */
    protected void startDialog() {
        this.mProgressDialog.startDialog();
    }

    /**
     * 停止水晶
     */
    protected void stopDialog() {
        this.mProgressDialog.stopDialog();
    }

    /**
     * 显示头像
     *
     * @param picName
     */
    protected void showAvatar(String picName) {
        // An empty name leaves the current image untouched instead of clearing it.
        if (!TextUtils.isEmpty(picName)) {
            I366Logic i366Logic = new I366Logic(this);
            int width = i366Logic.dip2px(75);
            int round_p = i366Logic.dip2px(4);
            // Requests a square bitmap 75 dp wide with the 4 dp round_p value. A result already
            // available is returned at once; otherwise the callback sets the image later on the
            // new Handler, which is bound to this UI thread.
            Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getMyAvatarFileFolder(), i366Data.getTempFileFolder(),
                    picName, 0, width, width, round_p, (short) 111, true, new Handler(),
                    new I366DisCallback() {

                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String filename, int p) {
                            if (imageBitmap != null) {
                                imgAvatar.setImageBitmap(imageBitmap);
                            }
                        }
                    }));
            // A null immediate result clears the view so no stale avatar stays visible until the
            // asynchronous callback delivers the new one.
            if (bitmap != null) {
                this.imgAvatar.setImageBitmap(bitmap);
            } else {
                this.imgAvatar.setImageBitmap(null);
            }
        }

    }

    /**
     * 显示TextView(要求验证码)
     *
     * @param isShow
     */
    protected void showCode(boolean isShow) {
        // 第一次获取时初始化动态布局
        if (codeLayout == null) {
            // A ViewStub can be inflated only once, so the null check on codeLayout guards every
            // later call; hiding and showing then only toggle visibility.
            ViewStub stub = (ViewStub) findViewById(R.id.viewstub_apply_code);
            codeLayout = stub.inflate();
            editCode = (EditText) codeLayout.findViewById(R.id.i366main_hotline_apply_code_edit);
            textGetCode = (TextView) codeLayout.findViewById(R.id.i366main_hotline_apply_getcode_text);
            textGetCode.setOnClickListener(listener);
            // The countdown thread posts through the activity handler and reports each tick and
            // the finish to the listener's count() and isOver().
            countTime_Thread = new CountTime_Thread(handler, listener);
        }
        if (isShow) {
            this.codeLayout.setVisibility(View.VISIBLE);
        } else {
            this.codeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示用户手机号码
     *
     * @param phone
     */
    protected void onShowPhone(String phone) {
        // The phone field already has the text watcher attached, so this setText also triggers
        // onTextChanged.
        this.editPhone.setText(phone);
    }

    /**
     * 显示对话框
     */
    private void giveUpDialog() {

        addDialog = new AddDialog(this);
        // The listener is passed in, so the dialog's cancel_button_2 and ok_button_2 clicks land
        // in onClick below, which uses this addDialog reference.
        addDialog.showDialog_TwoButton_TwoText(0, R.string.i366hotline_cancel_apply, R.string.giveup, R.string.cancel, listener);
    }

    /**
     * 隐藏输入法软键盘
     */
    private void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any window token from this activity works here; the name field's token is used even when
        // another field has focus.
        imm.hideSoftInputFromWindow(this.editName.getWindowToken(), 0);
    }

    /**
     * 显示身份证是否已经保存
     *
     * @param b
     */
    protected void isUpLoadIdCard(boolean b) {
        textIdCard.setText(b ? "已保存" : "未保存");
    }

    /**
     * 显示视频是否已经保存
     *
     * @param b
     */
    protected void isUpLoadVideo(boolean b) {
        textVideo.setText(b ? "已保存" : "未保存");
    }

    /**
     * 开始进行倒计时
     */
    protected void startCount() {
        // 改变界面显示
        textGetCode.setText(getString(R.string.i366checking_mobile_notice7) + "60s");
        // The label starts at 60s to match the 60 passed to startCount below. Clicks stay disabled
        // until isOver() restores the button.
        textGetCode.setClickable(false);
        textGetCode.setFocusable(false);
        textGetCode.setTextColor(Color.GRAY);
        textGetCode.setBackgroundResource(R.drawable.btn_bg_gray_gray);
        countTime_Thread.startCount(60);

    }


    /**
     * 自定义Handler类
     */
    private class I366Main_Hotline_Apply_Handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case accepts only its expected reply type; a message whose obj has another type
            // is dropped without a callback.
            switch (msg.what) {
                case 952:
                    if (msg.obj instanceof ST_V_C_MobilePhoneVertify) {
                        ST_V_C_MobilePhoneVertify st_v_c_mobilephonevertify = (ST_V_C_MobilePhoneVertify) msg.obj;
                        logic.getVerifyResult(st_v_c_mobilephonevertify);
                    }
                    break;
                case 1108:
                    if (msg.obj instanceof ST_V_C_VerifyApplyCltContent) {
                        ST_V_C_VerifyApplyCltContent st_v_c_verifyapplycltcontent = (ST_V_C_VerifyApplyCltContent) msg.obj;
                        logic.VerifyResult(st_v_c_verifyapplycltcontent);
                    }
                    break;
                case 1106:
                    if (msg.obj instanceof ST_V_C_ReqApplyConsultantV5) {
                        ST_V_C_ReqApplyConsultantV5 st_v_c_v5 = (ST_V_C_ReqApplyConsultantV5) msg.obj;
                        logic.submitResult(st_v_c_v5);
                    }
                    break;
                case 368:
                    if (msg.obj instanceof V_C_ReqGetNewPicName) {
                        V_C_ReqGetNewPicName v_c_reqgetnewpicname = (V_C_ReqGetNewPicName) msg.obj;
                        logic.picNameResult(v_c_reqgetnewpicname);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * UI界面的监听类
     *
     */
    private class I366Main_Hotline_Apply_Listener implements View.OnClickListener, TextWatcher, CountTime_Thread_CallBack {

        @Override
        public void onClick(View v) {
            // Serves both the form views and the give-up dialog buttons, since both register this
            // same listener.
            switch (v.getId()) {
                // 返回
                case R.id.i366main_hotline_apply_back_image:
                    giveUpDialog();
                    break;
                // 修改头像
                case R.id.i366main_hotline_apply_user_avatar_image:
                    hideKeyBroad();
                    logic.upLoadAvatar();
                    break;
                // 修改身份证
                case R.id.i366main_hotline_apply_idcard: {
                    hideKeyBroad();
                    Intent intent = new Intent(I366Main_Hotline_Apply.this, I366Main_Hotline_Apply_IDCard.class);
                    // Passes the current picture names so the ID card screen can show photos
                    // picked earlier; empty values leave its placeholders in place.
                    intent.putExtra(I366Main_Hotline_Apply_IDCard.idcard_back, logic.getIdentity_back_pic());
                    intent.putExtra(I366Main_Hotline_Apply_IDCard.idcard_front, logic.getIdentity_front_pic());
                    startActivityForResult(intent, requestCode_idCard);
                }
                break;
                // 修改简介视频
                case R.id.i366main_hotline_apply_video: {
                    // 跳转界面到视频照相界面
                    hideKeyBroad();
                    // With the card full, the row is disabled instead of opening the recorder, and
                    // onRestart re-tests the space later.
                    if (new I366Logic_File().judgeSDCardSizeIsFull(20)) {
                        textVideo.setText(R.string.hotline_apply_sdcard_size_notenough);
                        apply_video.setEnabled(false);
                        apply_video.setClickable(false);
                    } else {
                        Intent video = new Intent(I366Main_Hotline_Apply.this, I366Main_Hotline_Apply_Video.class);
                        video.setData(logic.getPathUri());
                        startActivityForResult(video, requestCode_video);
                    }
                }
                break;
                case R.id.i366main_hotline_apply_submit_text:

                    // editCode may be null here when the code layout was never inflated.
                    logic.submit(editName, editPhone, editCode);
                    hideKeyBroad();
                    break;
                case R.id.i366main_hotline_apply_getcode_text:

                    // 获取验证码
                    if (logic.getCode(editPhone)) {
                        // The keyboard is hidden only when logic.getCode accepts the number; on
                        // rejection the user can keep editing.
                        hideKeyBroad();
                    }
                    break;
                // 取消热线申请的提示框的取消操作
                case R.id.cancel_button_2:
                    addDialog.cancel();
                    break;
                // 取消热线申请的提示框的确定操作
                case R.id.ok_button_2:
                    // Confirming the give-up dialog closes the form without submitting anything.
                    addDialog.cancel();
                    finish();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * EditText输入事件监听
         */
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // Posting defers the check until after the current text change finishes. The focused
            // field then picks the logic method, so changes in a field without focus are ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String str = s.toString();
                    // 判断是否是姓名Edittext的输入事件
                    if (editName.hasFocus()) {
                        logic.textWatcherName(str, editName);
                    }
                    // 判断是否是手机号码Edittext的输入事件
                    else if (editPhone.hasFocus()) {
                        logic.textWatcherPhone(str, editPhone);
                    }
                }
            });

        }

        /**
         * 验证码倒记时(每秒回调一次)
         *
         * @param count 倒记时的秒数
         */
        @Override
        public void count(final int count) {
            // Called once a second with the seconds left, e.g. 59 gives the notice text followed
            // by "59s"; the gray style is reapplied on each tick.
            textGetCode.setText(getString(R.string.i366checking_mobile_notice7) + count + "s");
            textGetCode.setTextColor(Color.GRAY);
            textGetCode.setBackgroundResource(R.drawable.btn_bg_gray_gray);

        }

        /**
         * 验证码倒记时结束时的回调
         */
        @Override
        public void isOver() {
            // 重新激活获取验证码按钮
            textGetCode.setText(R.string.i366checking_mobile_notice6);
            // Restores clickability and the orange style so the user can request a new code.
            textGetCode.setClickable(true);
            textGetCode.setFocusable(true);
            textGetCode.setTextColor(Color.WHITE);
            textGetCode.setBackgroundResource(R.drawable.btn_bg_orange_orange);
        }

    }
}
