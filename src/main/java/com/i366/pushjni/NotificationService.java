/*
 * Runs as a sticky background service that logs in to the push connection at start and keeps the
 * pending message list and status flags that other components read. onCreate wires up the
 * call-state listener, the connectivity and screen receivers, the timer, the list, I366PushManager
 * and the binder, and then calls connect. connect performs the login on a worker thread. Bound
 * clients get INotificationServiceImpl, whose methods set the flags and share the same list
 * object. onDestroy closes the push manager, unregisters the listeners and cancels the
 * notification.
 */
package com.i366.pushjni;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;

import org.i366.filedata.I366PushSharedPreference;

public class NotificationService extends Service {

    protected static final String Tag = "NotificationService";

    /**
     * 当前运行环境
     */
    private NotificationService notificationServiceContext;
    /**
     * 当前业务服务的远端代理
     */
    private INotificationServiceImpl notificationService;

    private ScreenReceiver sReceiver;
    private ConnectivityReceiver connectivityReceiver;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    /**
     * 创建timer对象
     */
    private Timer timer;


    /**
     * 接受消息列表
     */
    private ArrayList<PushData> arrayList;

    private I366PushManager i366PushManager;

    /**
     * These flags are written through the binder or by PhoneStateChangeListener and read through
     * the getters below. isNotificationEnable is reset to false after each login attempt in
     * connect.
     */
    private boolean isMessageBoxOpen = false;

    private boolean isVideoCallOpen = false;

    private boolean isPhoneCalling = false;

    private boolean isNotificationEnable;

    /**
     * Holds one of the three heartbeat constants below. It starts at 0, which is the idle value.
     */
    private int isHeartBeatType;

    protected final int HeartBeatIdleType = 0;
    protected final int HeartBeatSendType = 1;
    protected final int HeartBeatRevType = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        notificationServiceContext = this;
        connectivityReceiver = new ConnectivityReceiver(this);
        phoneStateListener = new PhoneStateChangeListener(this);
        sReceiver = new ScreenReceiver(this);

        // Must run after the listener and receivers above are created, because it registers them.
        registerConnectivityReceiver();
        timer = new Timer("NotificationService");

        arrayList = new ArrayList<PushData>(1);
        i366PushManager = new I366PushManager(notificationServiceContext);

        notificationService = new INotificationServiceImpl();
        // Comes last so that the binder and push manager used by the login thread already exist.
        connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown order: close the push manager, remove the receivers and the call-state
        // listener, cancel the notification, request a new start of this service, then stop the
        // timer.
        i366PushManager.onClose(0);
        unregisterReceiver(sReceiver);
        unregisterReceiver(connectivityReceiver);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        I366PushNotify i366PushNotify = new I366PushNotify(notificationServiceContext);
        i366PushNotify.cancelNoty();

        //启动服务
        Intent intent = new Intent(notificationServiceContext, NotificationService.class);
        startService(intent);
        timer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return notificationService;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind rather than onBind when clients bind again
        // after all have unbound.
        return true;
    }


    /**
     * 完成与服务器的连接
     */
    protected void connect() {
        // The preferences are read and the login is made off the main thread. connectLogin skips
        // the login when the stored user id is not positive.
        new Thread() {
            @Override
            public void run() {
                I366PushSharedPreference mPreference = new I366PushSharedPreference(notificationServiceContext);
                notificationService.connectLogin(mPreference.getUserID(), mPreference.getPassword(), mPreference.getTimeToNow());
                isNotificationEnable = false;
            }
        }.start();
    }

    /**
     * 断开连接
     */
    protected void connectClose(int userId) {
        try {
            notificationService.connectClose(userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新连接
     */
    protected void ReConnect() {
        // Acts only from the idle state: it moves to the send state, sends a heartbeat and
        // schedules I366PushBeatConnect after 2000 ms. Repeated calls send nothing extra until the
        // type is set back to idle.
        if (isHeartBeatType == HeartBeatIdleType) {
            isHeartBeatType = HeartBeatSendType;
            i366PushManager.onHeartBeat();
            timer.schedule(new I366PushBeatConnect(this), 2000L);
        }
    }

    /**
     * 注册监听广播
     */
    private void registerConnectivityReceiver() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.i366.pushjni.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.i366.pushjni.CONNECTIVITY_LOGIN");
        intentFilter.addAction("com.i366.pushjni.CONNECTIVITY_ANNUL");

        registerReceiver(connectivityReceiver, intentFilter);
        registerReceiver(sReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }


    public boolean addArrayList(PushData pushData) {
        return arrayList.add(pushData);

    }

    /**
     * Merges by sender id in the same way as MessageBoxHandler: a match gets its count raised by
     * one plus the new text and time, and otherwise the item is appended. addArrayList above
     * appends without merging.
     */
    protected void addMessageList(PushData pushData) {
        for (int i = 0; i < arrayList.size(); i++) {
            PushData item = arrayList.get(i);
            if (item.getSender_id() == pushData.getSender_id()) {
                item.setiNumber(item.getiNumber() + 1);
                item.setMessage(pushData.getMessage());
                item.setPush_time(pushData.getPush_time());
                return;
            }
        }
        arrayList.add(pushData);

    }

    public ArrayList<PushData> getArrayList() {
        return arrayList;
    }

    public boolean isMessageBoxOpen() {
        return isMessageBoxOpen;
    }

    public boolean isVideoCallOpen() {
        return isVideoCallOpen;
    }

    public boolean isPhoneCalling() {
        return isPhoneCalling;
    }

    public void setPhoneCalling(boolean isPhoneCalling) {
        this.isPhoneCalling = isPhoneCalling;
    }

    public boolean isNotificationEnable() {
        return isNotificationEnable;
    }

    public int isHeartBeatType() {
        return isHeartBeatType;
    }

    public void setHeartBeatType(int isHeartBeatType) {
        this.isHeartBeatType = isHeartBeatType;
    }

    /**
     * 服务的远端代理
     */
    public class INotificationServiceImpl extends INotificationService.Stub {
        /**
         * 向服务器注册用户信息
         */
        @Override
        public void connectLogin(int userId, String userPsw, int timeToNow) {

            if (userId > 0) {
                // A null or empty password is replaced by a fixed non-empty string before the
                // login.
                String pwd = TextUtils.isEmpty(userPsw) ? "kong" : userPsw;
                i366PushManager.pushLogin(userId, pwd, timeToNow);
            }

        }

        @Override
        public void clearRecordToMessageList() throws RemoteException {
            arrayList.clear();

            I366PushNotify i366PushNotify = new I366PushNotify(NotificationService.this);
            i366PushNotify.cancelNoty();

            Intent intentToMessageBox = new Intent("com.i366.pushjni.VIDEO_CALL_FINISH");
            notificationServiceContext.sendBroadcast(intentToMessageBox);
        }

        @Override
        public void setMessageBoxOpen(boolean isOpen) throws RemoteException {
            isMessageBoxOpen = isOpen;
        }

        @Override
        public void setNotificationEnable(boolean enable) throws RemoteException {
            isNotificationEnable = enable;
        }

        @Override
        public void connectClose(int userId) throws RemoteException {
            i366PushManager.onClose(userId);
        }

        @Override
        public void setVideoCallOpen(boolean isOpen) throws RemoteException {
            isVideoCallOpen = isOpen;
        }

        @Override
        public boolean isVideoCallOpen() throws RemoteException {
            return notificationServiceContext.isVideoCallOpen();
        }

        /**
         * Returns the service's own list instance, so when MessageBox clears it, the service's
         * record is cleared too.
         */
        public ArrayList<PushData> getArrayList() {
            return arrayList;
        }
    }


}
