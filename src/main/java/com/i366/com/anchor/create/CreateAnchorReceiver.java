/*
 * Receives broadcasts for the anchor creation screen and passes each recognized message to a
 * CreateAnchorLogic, picking the handler by an integer type extra.
 */
package com.i366.com.anchor.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CreateAnchorReceiver extends BroadcastReceiver {

    private CreateAnchorLogic           mLogic;
    
    public CreateAnchorReceiver(CreateAnchorLogic mLogic) {
        this.mLogic = mLogic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String _Action = intent.getAction();
        // Other actions are ignored, and a missing type extra reads as 0, which matches no case,
        // so the message is dropped.
        if ("com.i366.com.receiver.Action".equals(_Action)) {
            int _Type = intent.getIntExtra("com.i366.com.receiver.type", 0);
            switch (_Type) {
            case 368:
                mLogic.onRevGetNewPicName(intent.getParcelableExtra("com.i366.com.receiver.data"));
                break;
            case 1108:
                // Types 1108 and 1106 carry an integer result extra that reads as 0 when absent.
                int _VerifyResult = intent.getIntExtra("com.i366.com.receiver.result", 0);
                mLogic.onRevVerifyData(_VerifyResult);
                break;
            case 1106:
                int _SentResult = intent.getIntExtra("com.i366.com.receiver.result", 0);
                mLogic.onRevCreatcConsultant(_SentResult);
                break;
            }
        }
    }
}
