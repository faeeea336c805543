/*
 * Shows pending push messages as a list and lets the user dismiss them or open one. onCreate
 * rebuilds the list from indexed intent extras into an I366PushData object, which it shares with
 * Message_Box_Adapter. It also registers a MessageBoxUpdateReceiver and binds NotificationService,
 * and both feed MessageBoxHandler on the main thread. The handler stores the service binder when
 * it arrives and merges later updates by sender, refreshing the adapter. Until that binder message
 * comes the binder field is null, so its uses are either null-checked or wrapped in a caught
 * NullPointerException.
 */
package com.i366.pushjni;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.welcome.Welcome;
import com.i366.ui.manager.ScreenManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.i366.filedata.I366AndroidSystem;

public class MessageBox extends Activity {
    private ListView listView;

    private Button ignore_button;
    /**
     * 适配器
     */
    private Message_Box_Adapter listViewAdapter;

    private I366PushData i366PushData;
    /**
     * 接收广播
     */
    private MessageBoxUpdateReceiver updateReceiver;
    /**
     * 消息引擎
     */
    private MessageBoxHandler handler;

    private ScreenManager screenManager;

    private I366ServiceConnection i366ServiceConnection;

    /**
     * Null until MessageBoxHandler receives the binder, and assigned only there.
     */
    private NotificationService.INotificationServiceImpl notificationService;

    private RelativeLayout message_box_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenManager = new ScreenManager();
        // Registered with the ScreenManager so that popAllActivity in onItemClick closes it
        // together with the other tracked activities; onDestroy pops it again.
        screenManager.pushActivity(this);

        setContentView(R.layout.message_box);

        //初始化控件
        listView = (ListView) findViewById(R.id.message_box_listview);
        ignore_button = (Button) findViewById(R.id.message_box_ignore);
        message_box_layout = (RelativeLayout) findViewById(R.id.message_box_layout);

        // Created with no looper argument during onCreate, so it runs on the main thread. Messages
        // from the receiver and the service connection are therefore handled where touching the
        // adapter is allowed.
        handler = new MessageBoxHandler();
        i366PushNotify = new I366PushNotify(this);
        i366AndroidSystem = new I366AndroidSystem(this);
        i366PushData = new I366PushData();

        // Extras are indexed: the count is under NAME_STRING_SIZE and item i is under NAME_STRING
        // plus i. A count of 2 reads the keys ending in 0 and 1. A missing count gives 0 and an
        // empty list, and entries that are not PushData are skipped.
        int size = getIntent().getIntExtra(Constants.NAME_STRING_SIZE, 0);
        for (int i = 0; i < size; i++) {
            Serializable serializable_i = getIntent().getSerializableExtra(Constants.NAME_STRING + i);
            if (serializable_i instanceof PushData) {
                i366PushData.addArrayList((PushData) serializable_i);
            }
        }

        // The adapter reads the same I366PushData object, so later changes made by the handler
        // appear after notifyDataSetChanged.
        listViewAdapter = new Message_Box_Adapter(this, listView, i366PushData);//初始化适配器设置适配器
        listView.setAdapter(listViewAdapter);
        MessageBoxListener listener = new MessageBoxListener();
        ignore_button.setOnClickListener(listener);
        listView.setOnItemClickListener(listener);

        updateReceiver = new MessageBoxUpdateReceiver(handler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.i366.pushjni.MESSAGE_BOX_UPDATE");
        // From Android 13 a runtime receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, intentFilter);
        }

        i366ServiceConnection = new I366ServiceConnection(handler);
        Intent intent = new Intent(this, NotificationService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binder does not come back
        // from this call; it arrives later through the handler.
        bindService(intent, i366ServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hides the list layout whenever the window loses focus and shows it again when focus
        // returns.
        if (hasFocus) {
            message_box_layout.setVisibility(View.VISIBLE);
        } else {
            message_box_layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the binding and receiver registration made in onCreate before the data they feed
        // is released below.
        unbindService(i366ServiceConnection);
        unregisterReceiver(updateReceiver);

        // Tells the service the box is closed. If the binder never arrived, the field is null and
        // the resulting NullPointerException is caught along with a RemoteException.
        try {
            notificationService.setMessageBoxOpen(false);
        } catch (RemoteException | NullPointerException e) {
        }

        screenManager.popActivity(this);

        i366PushData.recycle();
        i366PushData.onStopI366FileDownload();
        super.onDestroy();
    }

    /**
     * 事件监听器
     */
    class MessageBoxListener implements View.OnClickListener,
            AdapterView.OnItemClickListener {
        /**
         * 按钮逻辑
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Dismiss cancels the notification, empties the service's list through the binder
                // when one is bound, and closes the box.
                case R.id.message_box_ignore: {
                    i366PushNotify.cancelNoty();
                    if (notificationService != null) {
                        notificationService.getArrayList().clear();
                    }
                    finish();
                }
                break;
                default:
                    break;
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            switch (parent.getId()) {
                case R.id.message_box_listview: {
                    i366PushNotify.cancelNoty();
                    // Closes every activity tracked by ScreenManager, this one included, before
                    // routing the chosen message.
                    screenManager.popAllActivity();
                    if (notificationService != null) {
                        notificationService.getArrayList().clear();
                    }

                    // If getProcess is false or LoginService is not running, notifications are
                    // re-enabled and the message goes to the Welcome screen. Otherwise it is sent
                    // as a PUSHINNERMESSAGE broadcast. Both routes carry the clicked item and the
                    // type-10 message texts.
                    if (!i366AndroidSystem.getProcess() || !i366AndroidSystem.isServiceStarted("com.pack.LoginService")) {

                        try {
                            // Wrapped so that a missing binder does not stop the Welcome launch.
                            notificationService.setNotificationEnable(true);
                        } catch (RemoteException | NullPointerException e) {
                        }
                        Intent intent_welcome = new Intent(MessageBox.this, Welcome.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(Constants.NAME_STRING, i366PushData.getArrayListItem(position));
                        intent_welcome.putExtras(mBundle);
                        intent_welcome.putExtra(Constants.NAME_SYSM, getSystemMsg());
                        startActivity(intent_welcome);

                    } else {
                        Intent intent_innerMessage = new Intent("android.intent.action.PUSHINNERMESSAGE");
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(Constants.NAME_STRING, i366PushData.getArrayListItem(position));
                        intent_innerMessage.putExtras(mBundle);
                        intent_innerMessage.putExtra(Constants.NAME_SYSM, getSystemMsg());
                        sendBroadcast(intent_innerMessage);
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Gathers the message text of every item whose type is 10, in list order. For types 10, 3, 10
     * the result holds two strings; an empty list gives an empty array.
     */
    private String[] getSystemMsg() {
        ArrayList<String> arrayList = new ArrayList<String>(1);
        for (int i = 0; i < i366PushData.getArrayListSize(); i++) {
            PushData mData = i366PushData.getArrayListItem(i);
            if (mData.getMessage_type() == 10) {
                arrayList.add(mData.getMessage());
            }
        }

        String[] str_array = new String[arrayList.size()];
        return arrayList.toArray(str_array);
    }

    private I366AndroidSystem i366AndroidSystem;

    private I366PushNotify i366PushNotify;

    /**
     * 接受到消息的引用
     */
    class MessageBoxHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Only an object implementing INotificationService is kept. It is cast to the
                // local implementation and told the box is open, the counterpart of the false sent
                // in onDestroy.
                case 10041: {
                    if (msg.obj instanceof INotificationService) {
                        notificationService = (NotificationService.INotificationServiceImpl) msg.obj;
                        try {
                            notificationService.setMessageBoxOpen(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
                // Merges an update by sender id. The first matching row gets the new text and
                // time, and its count goes up by one, for example from 2 to 3. With no match the
                // update is appended as a new row.
                case 10042: {
                    if (msg.obj instanceof PushData) {
                        PushData pushData = (PushData) msg.obj;
                        boolean isCompletion = false;

                        for (int i = 0; i < i366PushData.getArrayListSize(); i++) {

                            PushData item = i366PushData.getArrayListItem(i);

                            if (pushData.getSender_id() == item.getSender_id()) {

                                item.setMessage(pushData.getMessage());
                                item.setPush_time(pushData.getPush_time());
                                item.setiNumber(item.getiNumber() + 1);
                                listViewAdapter.notifyDataSetChanged();
                                isCompletion = true;
                                break;
                            }
                        }

                        if (!isCompletion) {
                            i366PushData.addArrayList(pushData);
                            listViewAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
                default:
                    break;
            }
        }
    }
}
