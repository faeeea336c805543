/*
 * Receives in-app broadcasts with the room-list action, reads the JSON payload and its protocol
 * number, and passes the payload to the hall logic. Protocol 100 goes to room-list parsing and 103
 * goes to version-info handling.
 */
package com.i366.com.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class I366Main_Live_Hall_Receiver extends BroadcastReceiver{
    /**
     * The action string and the two extra keys must match the ones used by whatever sends these
     * broadcasts.
     */
    public static final String REV_ROOM_LIST = "com.i366.com.live.rev_room_list";
    public static final String DATA_TYPE = "Protocol";
    public static final String DATA_STRING = "jsonString";
    private I366Main_Live_Hall_Logic hall_Logic;
    
    public I366Main_Live_Hall_Receiver(I366Main_Live_Hall_Logic i366Main_Live_Hall_Logic){
        this.hall_Logic = i366Main_Live_Hall_Logic;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(REV_ROOM_LIST.equals(intent.getAction()))
        {
            String jsonString = intent.getStringExtra(DATA_STRING);
            // A missing or empty payload is ignored.
            if(!TextUtils.isEmpty(jsonString)){
                // A missing protocol number reads as 0, which falls to the default case and is
                // ignored.
                switch(intent.getIntExtra(DATA_TYPE, 0)){
                    // live room list
                    case 100:
                        hall_Logic.RevRoomList(jsonString);
                        break;
                    // new client version info
                    case 103:
                        hall_Logic.reqNewClientVerInfo(jsonString);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
