/*
 * Builds and shows the app's pop-up dialogs through one Dialog field: message boxes with one to
 * three texts, a text-entry box, a time-gated urgent prompt, pick lists, and a gift-count list
 * with pictures. Each public show method turns string ids into texts with getString and passes
 * them to a private builder. The builder cancels any showing dialog, inflates a layout, fills its
 * texts, wires the caller's listener and shows a new Dialog. cancel() closes the current dialog
 * and empties the picture cache. editStr keeps the edit box's text for getEditStr, and handler
 * defers watcher and picture work.
 */
package com.i366.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.live.RoomMemberData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.picopreate.ImageLoadCallBack;
import org.i366.picopreate.PicDown;
import org.i366.sql.SqlData;

/**
 * One instance holds at most one live dialog at a time, so showing another one replaces whatever
 * this instance showed before.
 */
public class AddDialog {
    private Context mContext;
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * Text of the edit dialog, kept in step by its watcher and set back to the starting text on
     * each showing of that dialog.
     */
    private String editStr = "";
    /**
     * Bound to the looper of the thread that runs the constructor, so posted work runs on that
     * thread; the constructor needs a thread with a looper, such as the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Decoded gift pictures keyed by file path; soft references let the VM reclaim them under
     * memory pressure, and showPic decodes any cleared entry again.
     */
    private LinkedHashMap<String, SoftReference<Drawable>> imgCache;
    private I366_Data i366Data;

    public AddDialog(Context context) {
        mContext = context;
        // The application object must be an I366_Data, or this cast throws ClassCastException.
        i366Data = (I366_Data) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // Initial capacity 1 and load factor 1; the map grows as pictures are added and shrinks
        // only through clear().
        imgCache = new LinkedHashMap<String, SoftReference<Drawable>>(1, 1);
    }


    /**
     * Closes the current dialog, if any, and drops every cached picture, so both builders and
     * button handlers that call it reset both at once.
     */
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
        imgCache.clear();
    }

    /**
     * Only empties the picture cache; a dialog that is showing stays open.
     */
    public void onDestroy() {
        imgCache.clear();
    }

    /**
     * Resource lookup that never throws: any failure, such as id 0, which matches no resource,
     * leaves the result as "". The int overloads rely on this, so an id of 0 puts an empty text on
     * screen instead of crashing.
     */
    private String getString(int id) {
        String string = "";
        try {
            string = mContext.getString(id);
        } catch (Exception e) {
        }
        return string;
    }

    /********************************************************************************************************************************************
     * <p>
     * 描述：显示一个按钮两个文本提示的弹出框
     * <p>
     * 参数：
     * <p>
     * 参数：String title     标题                         【id为0则不显示】
     * <p>
     * 参数：String message   提示的消息内容               【id为0则不显示】
     * <p>
     * 参数：String btnText   按钮文字                     【id为0则不显示】
     * <p>
     * 参数：View.OnClickListener listener   按钮监听事件 【为null则自动在方法中调用Cancel方法】
     * <p>
     * 参数：线程：UI线程
     ********************************************************************************************************************************************/
    public void showDialog_OneButton_TwoText(String title, String message,
                                             String btnText) {
        // A null listener makes the button simply close the dialog, and the back key can still
        // close it.
        initDialog_1(title, message, btnText, null, true);
    }

    /**
     * @param title    标题
     * @param message  提示的消息内容              【id为0则不显示】
     * @param btnText  按钮文字                    【id为0则不显示】
     * @param listener 按钮监听事件
     */
    public void showDialog_OneButton_TwoText(String title, String message,
                                             String btnText, View.OnClickListener listener) {
        initDialog_1(title, message, btnText, listener, true);
    }

    /**
     * Each id goes through getString, so an id of 0 or an unknown id becomes an empty text.
     */
    public void showDialog_OneButton_TwoText(int titleId, int messageId,
                                             int buttonId) {
        initDialog_1(getString(titleId), getString(messageId), getString(buttonId), null, true);
    }

    public void showDialog_OneButton_TwoText(int titleId, int messageId,
                                             int buttonId, View.OnClickListener listener) {
        initDialog_1(getString(titleId), getString(messageId), getString(buttonId), listener, true);
    }

    public void showDialog_OneButton_TwoText(int title, int message,
                                             int buttonId, View.OnClickListener listener, boolean isCancelable) {
        // The only overload here that lets the caller stop the back key from closing the dialog.
        initDialog_1(getString(title), getString(message), getString(buttonId), listener, isCancelable);
    }

    private void initDialog_1(String title, String message, String buttonStr,
                              View.OnClickListener listener, boolean isCancelable) {

        // The field holds just one dialog, so a showing one is cancelled before the field is
        // replaced and no old window stays up without a reference. cancel() here also empties
        // imgCache.
        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }
        View layout = inflater.inflate(
                R.layout.i366dialog_two_text_one_button, null);
        TextView titleText = (TextView) layout
                .findViewById(R.id.title_text_1);
        TextView messageText = (TextView) layout
                .findViewById(R.id.message_text_1);
        TextView button = (TextView) layout
                .findViewById(R.id.ok_text_1);

        titleText.setText(title);
        messageText.setText(message);
        button.setText(buttonStr);

        // Without a listener the button falls back to cancel(), so a plain notice closes itself. A
        // given listener replaces that fallback and must close the dialog itself if it should
        // close.
        layout.findViewById(R.id.ok_button_1).setOnClickListener(
                listener == null ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                } : listener);

        dialog = new Dialog(mContext, R.style.MYdialog);
        // With false the back key cannot close the dialog, so only the button can.
        dialog.setCancelable(isCancelable);
        dialog.setContentView(layout);
        dialog.show();
    }

    /********************************************************************************************************************************************
     * <p>
     * 描述：显示两个按钮两个文本提示的弹出框
     * <p>
     * 参数：
     * <p>
     * 参数：String title     标题                         【id为0则不显示】
     * <p>
     * 参数：String message   提示的消息内容               【id为0则不显示】
     * <p>
     * 参数：String okBtnText   按钮文字OK
     * <p>
     * 参数：String cancelBtnText   按钮文字cancel         【id为0则不显示】
     * <p>
     * 参数：View.OnClickListener listener   按钮监听事件
     * <p>
     * 参数：线程：UI线程
     ********************************************************************************************************************************************/
    public void showDialog_TwoButton_TwoText(String title, String message,
                                             String okBtnText, String cancelBtnText, View.OnClickListener listener) {
        initDialog_2(title, message, okBtnText, cancelBtnText, listener, true);
    }

    /**
     * Both button texts and the message come from resource ids; the back key can close this one.
     */
    public void showDialog_TwoButton_TwoText(int titleId, int messageId,
                                             int okButtonId, int cancelButtonId,
                                             View.OnClickListener listener) {
        initDialog_2(getString(titleId), getString(messageId),
                getString(okButtonId), getString(cancelButtonId), listener, true);
    }

    public void showDialog_TwoButton_TwoText(int titleId, int messageId,
                                             int okButtonId, int cancelButtonId,
                                             View.OnClickListener listener, boolean isCancelable) {
        initDialog_2(getString(titleId), getString(messageId),
                getString(okButtonId), getString(cancelButtonId), listener, isCancelable);
    }

    private void initDialog_2(String title, String message, String okBtnText,
                              String cancalButtonStr, View.OnClickListener listener, boolean isCancelable) {

        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }
        View layout = inflater.inflate(
                R.layout.i366dialog_two_text_two_button, null);
        TextView titleText = (TextView) layout
                .findViewById(R.id.title_text_2);
        TextView messageText = (TextView) layout
                .findViewById(R.id.message_text_2);
        TextView cancel = (TextView) layout
                .findViewById(R.id.cancel_text_2);
        TextView ok = (TextView) layout
                .findViewById(R.id.ok_text_2);

        titleText.setText(title);
        messageText.setText(message);
        cancel.setText(cancalButtonStr);
        ok.setText(okBtnText);

        // Both buttons share one listener, which tells them apart by view id (cancel_button_2 or
        // ok_button_2). Nothing here closes the dialog on click; Add_Friend_Dialog handles
        // ok_button_2 this way.
        layout.findViewById(R.id.cancel_button_2).setOnClickListener(listener);
        layout.findViewById(R.id.ok_button_2).setOnClickListener(listener);

        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setCancelable(isCancelable);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Same three-text box built from resource ids; serviceId fills the upper message and countId
     * the lower one.
     */
    public void showDialog_TwoButton_ThreeText(int titleId, int serviceId,
                                               int countId, int okButtonId, int cancelButtonId,
                                               View.OnClickListener listener) {
        initDialog_3(getString(titleId), getString(serviceId),
                getString(countId), getString(okButtonId),
                getString(cancelButtonId), listener);
    }

    /********************************************************************************************************************************************
     * <p>
     * 描述：显示一个两个按钮三个文本的弹出框
     * <p>
     * 参数：
     * <p>
     * 参数：String title             标题
     * <p>
     * 参数：String tipsMsg 提示消息(例如：钻石不足)
     * <p>
     * 参数：String messge           详细信息(例如: 当前钻石：0)
     * <p>
     * 参数：String okBtnText         ok按钮文字
     * <p>
     * 参数：String cancelBtnText         取消按钮文字
     * <p>
     * 参数：View.OnClickListener listener   按钮监听事件
     * <p>
     * 参数：线程：UI线程
     ********************************************************************************************************************************************/
    public void showDialog_TwoButton_ThreeText(String title, String tipsMsg,
                                               String messge, String okBtnText, String cancelBtnText,
                                               View.OnClickListener listener) {
        initDialog_3(title, tipsMsg, messge, okBtnText, cancelBtnText,
                listener);
    }

    private void initDialog_3(String title, String tipsMsg, String messge,
                              String okBtnText, String cancelBtnText,
                              View.OnClickListener listener) {

        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }
        View layout = inflater.inflate(
                R.layout.i366dialog_three_text_two_button, null);

        TextView titleText = (TextView) layout
                .findViewById(R.id.title_text_3);
        TextView tipsMsgText = (TextView) layout
                .findViewById(R.id.message_text_3_1);
        TextView messageText = (TextView) layout
                .findViewById(R.id.message_text_3_2);
        TextView cancalButton = (TextView) layout
                .findViewById(R.id.cancel_text_3);
        TextView okButton = (TextView) layout
                .findViewById(R.id.ok_text_3);

        titleText.setText(title);
        tipsMsgText.setText(tipsMsg);
        messageText.setText(messge);
        cancalButton.setText(cancelBtnText);
        okButton.setText(okBtnText);

        // Same shared-listener rule as initDialog_2, with the ids cancel_button_3 and ok_button_3.
        layout.findViewById(R.id.cancel_button_3).setOnClickListener(listener);
        layout.findViewById(R.id.ok_button_3).setOnClickListener(listener);

        // No setCancelable call here, so the Dialog default applies and the back key closes this
        // box.
        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setContentView(layout);
        dialog.show();
    }


    /**
     * maxLen caps the entry length in chars; editState is the starting text, shown with the cursor
     * placed at its end.
     */
    public void showDialog_OneEdit_TwoButton(int title, String editState, int okBtnText, int cancelBtnText, int maxLen, View.OnClickListener listener) {
        initDiallog_5(getString(title), editState, getString(okBtnText),
                getString(cancelBtnText), maxLen, listener);
    }

    /**
     * String form of the edit box; the buttons share listener, which can read the entry with
     * getEditStr.
     */
    public void showDialog_OneEdit_TwoButton(String title, String editState, String okBtnText, String cancelBtnText, int maxLen, View.OnClickListener listener) {
        initDiallog_5(title, editState, okBtnText, cancelBtnText, maxLen, listener);
    }

    private void initDiallog_5(String title, final String editstr,
                               String okBtnText, String cancelBtnText, final int maxLen,
                               View.OnClickListener listener) {

        // Set before the old dialog is cancelled, so getEditStr reports the new starting text even
        // if the user never types.
        editStr = editstr;
        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }
        View layout = inflater.inflate(
                R.layout.i366dialog_one_edit_two_btn, null);
        TextView titleText = (TextView) layout
                .findViewById(R.id.title_text_5);
        final EditText msgEdit = (EditText) layout
                .findViewById(R.id.edit_5);
        TextView cancel = (TextView) layout
                .findViewById(R.id.cancel_text_5);
        TextView ok = (TextView) layout
                .findViewById(R.id.ok_text_5);

        titleText.setText(title);
        msgEdit.setText(editstr);
        msgEdit.setSelection(msgEdit.getText().length());
        cancel.setText(cancelBtnText);
        ok.setText(okBtnText);

        layout.findViewById(R.id.cancel_button_5).setOnClickListener(listener);
        layout.findViewById(R.id.ok_button_5).setOnClickListener(listener);

        // 输入全为空白时清空，超过maxLen时截断并提示
        msgEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count) {


                // The rewrite is posted to handler rather than done inside onTextChanged, so
                // setText runs after the current change is applied. Each setText fires this
                // watcher again, and that second pass finds text within the rules and only stores
                // it. s is read when the Runnable runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String str = s.toString();

                        // Text that is nothing but blanks, such as three spaces, is wiped to "".
                        // Text like " a" has content, so it falls through to the length check with
                        // its blanks kept.
                        if (str.length() != str.trim().length()) {

                            if (str.trim().length() == 0) {

                                editStr = "";
                                msgEdit.setText(editStr);
                                return;
                            }
                        }

                        int contextLen = str.length();

                        // Example with maxLen 5: typing "abcdefg" stores and shows "abcde", moves
                        // the cursor to the end and toasts the limit. The re-fired watcher then
                        // sees 5 chars and takes the else branch.
                        if (contextLen > maxLen) {

                            editStr = str.substring(0, maxLen);
                            msgEdit.setText(editStr);
                            msgEdit.setSelection(msgEdit.getText().length());
                            i366Data.getI366_Toast().showToast(R.string.inputLimit);

                        } else {

                            editStr = str;
                        }
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // No setCancelable here, so the back key closes the box; the buttons share the caller's
        // listener, which reads the entry with getEditStr.
        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Latest accepted entry: the starting text, the user's checked text, "" after an all-blank
     * entry, or the first maxLen chars of an over-long one.
     */
    public String getEditStr() {
        return editStr;
    }

    /**
     * 距上次加急超过保持时间时，弹出加急对话框
     *
     * @param harryId
     * @param harryType
     * @param listener
     * @return 未弹出对话框时返回true，弹出对话框时返回false
     */
    public boolean harryDialog(int harryId, int harryType, View.OnClickListener listener) {

        boolean result;

        // The last urgent time for harryId comes from the local database and is compared with the
        // server clock in the same unit. Only a gap above 600 of those units opens the prompt.
        long keepHarryTime = 600L; //保持加急权限时间

        long harryTime = new SqlData(mContext).queryClass.queryHarry(harryId);

        long serverTime = i366Data.getServerTime();

        // Example: serverTime 10000 and harryTime 9300 give 700 > 600, so the dialog shows and the
        // method returns false. With harryTime 9500 the gap is 500, nothing shows and the caller
        // gets true.
        if ((serverTime - harryTime) > keepHarryTime) {

            if (dialog != null) {
                if (dialog.isShowing()) {
                    cancel();
                }
            }

            View harryView = LayoutInflater.from(mContext).inflate(
                    R.layout.i366invite_harrydialog, null);

            // Type 1 swaps in the voice wording; every other type keeps the layout's own message.
            if (harryType == 1) {

                TextView harryMess = (TextView) harryView
                        .findViewById(R.id.i366invite_harrydialog_mess_text);
                harryMess.setText(R.string.i366invite_harrydialog_mess_voice);
            }

            // The send button does only what the caller's listener does, while the cancel button
            // closes through cancel().
            harryView.findViewById(R.id.i366invite_harrydialog_send_button)
                    .setOnClickListener(listener);

            harryView.findViewById(R.id.i366invite_harrydialog_cancel_button)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cancel();
                        }
                    });

            dialog = new Dialog(mContext, R.style.MYdialog);
            dialog.setContentView(harryView);
            dialog.show();

            result = false;

        } else {

            result = true;
        }

        return result;
    }

    /********************************************************************************************************************************************
     * <p>
     * 描述：显示一个超大按钮两个文本提示的弹出框
     * <p>
     * 参数：
     * <p>
     * 参数：String title     标题                         【id为0则不显示】
     * <p>
     * 参数：String message   提示的消息内容               【id为0则不显示】
     * <p>
     * 参数：String okBtnText   按钮文字                   【id为0则不显示】
     * <p>
     * 参数：View.OnClickListener listener   按钮监听事件
     * <p>
     * 参数：线程：UI线程
     ********************************************************************************************************************************************/

    public void showDialog_One_LongButton_TwoText(int title, int message,
                                                  int okBtn, View.OnClickListener listener) {
        initDialog_6(getString(title), getString(message),
                getString(okBtn), listener);
    }

    public void showDialog_One_LongButton_TwoText(String title, String message,
                                                  String okBtn, View.OnClickListener listener) {
        initDialog_6(title, message, okBtn, listener);
    }

    private void initDialog_6(String title, String message, String okBtn,
                              View.OnClickListener listener) {

        if (dialog != null) {

            if (dialog.isShowing()) {
                cancel();
            }
        }

        View rootView = inflater.inflate(
                R.layout.i366dialog_two_text_one_long_button, null);

        TextView titleText = (TextView) rootView
                .findViewById(R.id.title_text_6);
        TextView messageText = (TextView) rootView
                .findViewById(R.id.message_text_6);
        TextView ok_btn = (TextView) rootView
                .findViewById(R.id.ok_button_6);

        titleText.setText(title);
        messageText.setText(message);
        ok_btn.setText(okBtn);

        if (listener == null) {
            ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closes only the dialog and leaves imgCache as it is; the dialog field is
                    // read at click time.
                    dialog.cancel();
                }
            });
        } else {

            ok_btn.setOnClickListener(listener);
        }

        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * titleClickable如果为true则为上下多个按钮的dialog,如果为false则是单独具有一个标题的dialog，但是点击空白区域dialog仍然消失
     *
     * @param title
     * @param titleClickable  如果true那么title会作为一个按钮加入其中，如果不是则作为标题
     * @param titleId         如果title为可以点击的按钮，那么这个值必须存在。否则其作用放哪里，或者放入dialogviewid中混合使用
     * @param titleColor
     * @param msgStr
     * @param dialogViewId
     * @param listener
     */
    public void showPopUpDialog(final String title, boolean titleClickable, int titleId, int titleColor, ArrayList<String> msgStr, ArrayList<Integer> dialogViewId, View.OnClickListener listener) {

        // If either list is empty, nothing is shown and any current dialog stays up. dialogViewId
        // needs an id for each msgStr entry, because each message row reads both lists at the same
        // index.
        if (msgStr.size() <= 0 || dialogViewId.size() <= 0) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }

        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setBackgroundResource(R.drawable.bg_shape_popup_full);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int size = 0; //总共有多少按钮
        if (title != null) {

            // A non-null title adds one row at the top; for example, a title with 2 messages gives
            // 3 rows.
            size = msgStr.size() + 1;
        } else {

            size = msgStr.size();
        }

        for (int i = 0; i < size; i++) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.i366selector_dialog_reuse_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.text);

            if ((title != null) && (i == 0)) { //多个

                tv.setText(title);
                tv.setTextColor(titleColor);

                // A clickable title gets titleId and the listener like any other row. Otherwise it
                // is a plain heading with no id and no click handler, though a touch outside still
                // closes the dialog.
                if (titleClickable) {

                    tv.setId(titleId);
                    tv.setOnClickListener(listener);
                }
            } else {

                // The message index shifts by one when the title takes row 0; with a title, row 2
                // shows msgStr.get(1) and gets the id dialogViewId.get(1).
                int temp = (title == null) ? i : (i - 1);
                tv.setText(msgStr.get(temp));
                tv.setId(dialogViewId.get(temp));
                tv.setOnClickListener(listener);
            }

            // Row 0 gets the rounded top background, the last row the bottom one with its divider
            // hidden, and the rest the middle one. A single row takes the i == 0 branch, so it
            // keeps the top background and its divider.
            if (i == 0) {

                tv.setBackgroundResource(R.drawable.btn_bg_popup_top);

            } else if (i == size - 1) {

                view.findViewById(R.id.line).setVisibility(View.GONE);
                tv.setBackgroundResource(R.drawable.btn_bg_popup_bottom);
            } else {

                tv.setBackgroundResource(R.drawable.btn_bg_popup_center);
            }

            parentLayout.addView(view, lp);
        }

        dialog = new Dialog(mContext, R.style.MYdialog);
        // A tap outside the list closes it; with no setCancelable call, the back key closes it
        // too.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentLayout);
        dialog.show();
    }

    /**
     * The pop-up list of showPopUpDialog for a live-room member: the member's name is the title,
     * resid gives the row texts, and every row carries the member as its tag for the listener.
     */
    public void showRoomPopUpDialog(RoomMemberData data, boolean titleClickable, int titleId, int titleColor, ArrayList<Integer> resid, ArrayList<Integer> dialogViewId, View.OnClickListener listener) {
        // Resolves each resource id to text first; an id that fails to resolve becomes an empty
        // row.
        ArrayList<String> msgStr = new ArrayList<String>(resid.size());
        for (int i = 0; i < resid.size(); i++) {
            msgStr.add(getString(resid.get(i)));
        }
        // The member's name goes into the title row, followed by the resolved texts in order.
        showPopUpDialog(data.getUser_name(), titleClickable, titleId, titleColor, msgStr, dialogViewId, listener);
        // Finds each message row in the dialog that showPopUpDialog just built and tags it with
        // data, so the shared listener can read the member back with getTag. Ids that find no view
        // are skipped.
        for (int i = 0; i < dialogViewId.size(); i++) {
            View row = dialog.findViewById(dialogViewId.get(i));
            if (row != null) {
                row.setTag(data);
            }
        }
    }

    /**
     * A pop-up list of gift counts: row i shows nums[i] and names[i] with the picture picNames[i]
     * from the common folder (downloaded from picDownUrls[i] when missing), and its view id is
     * nums[i]. dismissListener runs when the list closes.
     */
    public void showGiftEfficiencyDialog(String[] names, int[] nums, String[] picNames, String[] picDownUrls, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null && dialog.isShowing()) {
            cancel();
        }
        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setBackgroundResource(R.drawable.bg_shape_popup_full);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs when a download finishes, and only a success repaints. handler.post moves showPic
        // onto the thread that created handler, so the TextView is changed there.
        ImageLoadCallBack callBack = new ImageLoadCallBack() {
            @Override
            public void imageLoad(boolean isLoadsuccess, final String filePath, final View view) {
                if (isLoadsuccess) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPic((TextView) view, filePath);
                        }
                    });
                }
            }
        };
        // nums sets the row count; names, picNames and picDownUrls must be at least as long,
        // because row i reads all four arrays.
        int size = nums.length;
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.i366selector_dialog_reuse_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            // Example: nums[0] = 10 and names[0] = "rose" give the text "10 rose" and the view id
            // 10, which is how the listener learns the chosen count. Equal counts give equal ids.
            tv.setText(nums[i] + " " + names[i]);
            tv.setId(nums[i]);
            tv.setOnClickListener(listener);
            // The pictures are stored without their extension, as I366LiveLoading keeps them.
            String filePath = i366Data.getCommonFileFolder() + picNames[i].replace(".png", "");
            // A picture already in the cache or on disk shows at once; only a missing one starts a
            // download, whose callback calls showPic again for that row.
            if (!showPic(tv, filePath)) {
                // One downloader per row: a PicDown reports to the view of its latest download.
                new PicDown(callBack).down(i, picDownUrls[i], filePath, tv);
            }
            // Same row backgrounds as showPopUpDialog.
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.btn_bg_popup_top);
            } else if (i == size - 1) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
                tv.setBackgroundResource(R.drawable.btn_bg_popup_bottom);
            } else {
                tv.setBackgroundResource(R.drawable.btn_bg_popup_center);
            }
            parentLayout.addView(view, lp);
        }
        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setCanceledOnTouchOutside(true);
        // Fires on every close: a tap outside, the back key, or cancel().
        dialog.setOnDismissListener(dismissListener);
        dialog.setContentView(parentLayout);
        dialog.show();
    }

    /**
     * Puts the picture at filePath left of the row's text, through imgCache. False when there is
     * no such picture yet.
     */
    private boolean showPic(TextView tv, String filePath) {
        // A cache miss and a cleared soft reference both lead to decoding the file again. A
        // missing or undecodable file gives null and false, leaving the row without a picture.
        SoftReference<Drawable> sr = imgCache.get(filePath);
        Drawable drawable = sr != null ? sr.get() : null;
        if (drawable == null) {
            drawable = Drawable.createFromPath(filePath);
            if (drawable == null) {
                return false;
            }
            imgCache.put(filePath, new SoftReference<Drawable>(drawable));
        }
        // Places the picture at its own size left of the text, replacing any earlier left
        // drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return true;
    }

    /********************************************************************************************************************************************
     * <p>
     * 描述：显示一个带关闭按钮、两个按钮两个文本的弹出框
     * <p>
     * 参数：
     * <p>
     * 参数：String title             标题
     * <p>
     * 参数：String msg               提示消息
     * <p>
     * 参数：String okBtnText         ok按钮文字
     * <p>
     * 参数：String cancelBtnText         取消按钮文字
     * <p>
     * 参数：View.OnClickListener listener   按钮监听事件
     * <p>
     * 参数：线程：UI线程
     ********************************************************************************************************************************************/
    public void showDialog_TwoButton_TwoText_OneClose(String title, String msg,
                                                      String okBtnText, String cancelBtnText,
                                                      View.OnClickListener listener) {
        initDialog_7(title, msg, okBtnText, cancelBtnText, listener);
    }

    public void showDialog_TwoButton_TwoText_OneClose(int title, int msg,
                                                      int okBtnText, int cancelBtnText,
                                                      View.OnClickListener listener) {
        initDialog_7(getString(title), getString(msg),
                getString(okBtnText), getString(cancelBtnText), listener);
    }

    private void initDialog_7(String title, String msg, String okBtnText,
                              String cacelBtnText, View.OnClickListener listener) {

        if (dialog != null) {
            if (dialog.isShowing()) {
                cancel();
            }
        }
        View view = inflater.inflate(
                R.layout.i366dialog_two_text_two_button_close, null);

        TextView titText = (TextView) view.findViewById(R.id.title_text_7);
        TextView msgText = (TextView) view.findViewById(R.id.message_text_7);
        TextView okText = (TextView) view.findViewById(R.id.ok_text_7);
        TextView celText = (TextView) view.findViewById(R.id.cancel_text_7);

        titText.setText(title);
        msgText.setText(msg);
        okText.setText(okBtnText);
        celText.setText(cacelBtnText);

        // The close image calls dialog.cancel() directly, so unlike cancel() it leaves imgCache as
        // it is.
        view.findViewById(
                R.id.close_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        // Cancel and OK share the caller's listener, told apart by the ids cancel_button_7 and
        // ok_button_7.
        view.findViewById(R.id.cancel_button_7).setOnClickListener(listener);
        view.findViewById(R.id.ok_button_7).setOnClickListener(listener);

        dialog = new Dialog(mContext, R.style.MYdialog);
        dialog.setContentView(view);
        dialog.show();
    }
}
