/*
 * Shows a two-button prompt with the binding tip as its message. Either button closes the dialog.
 * Cancel then reports false to the optional listener. Confirm first opens the I366Register
 * activity and then reports true. The constructor inflates the layout and wires both buttons to
 * onClick, and showDialog skips show when the dialog is already visible.
 */
package com.i366.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.registration.I366Register;

/**
 * 绑定手机号时的弹框
 */
public class DialogTipsBinding extends Dialog implements View.OnClickListener {
    private OnButtonClickListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cancel runs before the callback, so the listener sees the dialog already closed; the
            // listener may be null, in which case only the close happens.
            case R.id.cancel_button_2://取消
                cancel();
                if (listener != null)
                    listener.btnClick(false);
                break;
            // The registration screen is started before the listener is told true, so the callback
            // runs after the new activity has been requested.
            case R.id.ok_button_2://确定
                cancel();
                Intent intent = new Intent(getContext(), I366Register.class);
                getContext().startActivity(intent);
                if (listener != null)
                    listener.btnClick(true);
                break;
        }
    }

    public interface OnButtonClickListener {
        void btnClick(boolean isConfirmed);
    }

    public DialogTipsBinding(Context context, OnButtonClickListener listener) {
        super(context, R.style.MYdialog);
        this.listener = listener;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.i366dialog_two_text_two_button, null);
        setContentView(view);
        ((TextView) findViewById(R.id.message_text_2)).setText(R.string.binding_tips);
        findViewById(R.id.cancel_button_2).setOnClickListener(this);
        findViewById(R.id.ok_button_2).setOnClickListener(this);
    }

    /**
     * The guard keeps repeated calls from calling show on a dialog that is already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
