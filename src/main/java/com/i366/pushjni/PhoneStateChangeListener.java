/*
 * Mirrors the phone's call state into NotificationService: ringing and off-hook mark a call in
 * progress, idle clears it, and any other state leaves the flag unchanged. The service registers
 * it for call-state events during onCreate and removes it with LISTEN_NONE in onDestroy.
 */
package com.i366.pushjni;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateChangeListener extends PhoneStateListener {

    private final NotificationService notificationService;

    public PhoneStateChangeListener(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE:
                notificationService.setPhoneCalling(false);
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                notificationService.setPhoneCalling(true);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                notificationService.setPhoneCalling(true);
                break;
        }
    }

}
