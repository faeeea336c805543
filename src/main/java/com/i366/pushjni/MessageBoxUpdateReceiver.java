/*
 * Forwards message-box update broadcasts to a handler. On the MESSAGE_BOX_UPDATE action, a
 * PushData extra under NAME_STRING is posted as message 10042, which MessageBoxHandler merges into
 * the list. Other actions and extras that are not PushData are ignored.
 */
package com.i366.pushjni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * 消息框更新广播接收器
 */
public class MessageBoxUpdateReceiver extends BroadcastReceiver {
    private Handler handler;

    public MessageBoxUpdateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.i366.pushjni.MESSAGE_BOX_UPDATE".equals(action)) {
            Serializable serializable = intent.getSerializableExtra(Constants.NAME_STRING);
            if (serializable instanceof PushData) {
                PushData pushData = (PushData) serializable;
                // obtainMessage targets the given handler, so the update is processed on that
                // handler's thread rather than inside onReceive.
                Message msg = handler.obtainMessage(10042, pushData);
                handler.sendMessage(msg);
            }
        }
    }
}
