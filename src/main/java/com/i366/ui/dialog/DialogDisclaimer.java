package com.i366.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.i366.com.R;

public class DialogDisclaimer extends Dialog implements View.OnClickListener {

    private OnButtonClickListener listener;  //button点击事件监听器

    /**
     * 构造方法。
     *
     * @param context         上下文
     * @param isAgreeClick    是否有两个按钮
     * @param listener        按钮点击事件监听器
     * @param onDismissListener 取消事件监听器
     */
    public DialogDisclaimer(Context context, boolean isAgreeClick, OnButtonClickListener listener, final DialogInterface.OnDismissListener onDismissListener) {
        super(context, R.style.MYdialog);
        if (onDismissListener != null) {
            setOnDismissListener(onDismissListener);
        }
        setContentView(R.layout.i366dialog_disclaimer);
        init(isAgreeClick, listener);
    }

    /**
     * 初始化
     *
     * @param isAgreeClick 是否有两个按钮
     * @param listener     按钮点击事件监听器
     */
    private void init(boolean isAgreeClick, OnButtonClickListener listener) {
        this.listener = listener;
        TextView ok_button = (TextView) findViewById(R.id.ok_button);
        if (isAgreeClick) {// 如果是显示两个按钮，看完之后进行选择
            ViewStub stub = (ViewStub) findViewById(R.id.viewstub_cancel_button);
            // The cancel button exists only after the stub is inflated, so it is wired only in
            // this branch.
            View view = stub.inflate();
            view.findViewById(R.id.cancel_button).setOnClickListener(this);
            ok_button.setText(R.string.agree);
        } else { //仅仅只是查看一下，有了解了，显示一个按钮的时候表现
            ok_button.setText(R.string.i366i_know);
        }
        ok_button.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a refusal and cancels the dialog in place of the default back
        // handling; returning false marks the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {///返回键监听处理
            if (listener != null) {//监听器不为空时，按未同意处理
                listener.clickButton(false);
            }
            cancel();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // Cancels before the callback, so the listener runs after this dialog has started
                // closing and can open the next screen. In one-button mode OK still reports true.
                cancel();
                if (listener != null) {
                    listener.clickButton(true);
                }
                break;
            case R.id.cancel_button:
                cancel();
                if (listener != null) {
                    listener.clickButton(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按钮的监听事件
     */
    public interface OnButtonClickListener {
        /**
         * 点击事件方法
         */
        void clickButton(boolean isAgreeClick);
    }
}
