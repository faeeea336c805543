/*
 * Forwards update replies of type 923 from the shared receiver broadcast action to
 * AnchorEditLogic, passing along the integer result.
 */
package com.i366.com.anchor.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnchorEditReceiver extends BroadcastReceiver {

    private AnchorEditLogic           mLogic;
    
    public AnchorEditReceiver(AnchorEditLogic mLogic) {
        this.mLogic = mLogic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String _Action = intent.getAction();
        // Other actions and types are ignored.
        if ("com.i366.com.receiver.Action".equals(_Action)) {
            int _Type = intent.getIntExtra("com.i366.com.receiver.type", 0);
            switch (_Type) {
            case 923:
                // A missing result extra reads as 0, which AnchorEditLogic treats as success.
                int _Result = intent.getIntExtra("com.i366.com.receiver.result", 0);
                mLogic.onRevUpdateConsultantInfo(_Result);
                break;
            }
        }
    }

}
