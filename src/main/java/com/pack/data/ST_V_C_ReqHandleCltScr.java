/*
 * Carries a target user id and a target server id, with a state value, all set by the caller, plus
 * sender_id and status. Only createFromParcel fills sender_id and status. writeToParcel and
 * CREATOR both move five ints in the order target_user_id, target_server_id, state, sender_id,
 * status. The two char fields are widened to int when written and narrowed back to char when read,
 * so the two lists must stay in step.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqHandleCltScr implements Parcelable {
    private int target_user_id = 0;
    private int target_server_id = 0;
    /**
     * Round-trips through the parcel as an int, and only its low 16 bits survive the cast back to
     * char.
     */
    private char state = 0;
    private int sender_id = 0;
    private char status = 0;

    public char getState() {
        return state;
    }

    public void setState(char state) {
        this.state = state;
    }

    public int getSender_id() {
        return sender_id;
    }

    public char getStatus() {
        return status;
    }

    public ST_V_C_ReqHandleCltScr() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTarget_user_id(int target_user_id) {
        this.target_user_id = target_user_id;
    }

    public void setTarget_server_id(int target_server_id) {
        this.target_server_id = target_server_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(target_user_id);
        dest.writeInt(target_server_id);
        dest.writeInt(state);
        dest.writeInt(sender_id);
        dest.writeInt(status);
    }

    public static final Creator<ST_V_C_ReqHandleCltScr> CREATOR = new Creator<ST_V_C_ReqHandleCltScr>() {

        @Override
        public ST_V_C_ReqHandleCltScr createFromParcel(Parcel source) {
            ST_V_C_ReqHandleCltScr item = new ST_V_C_ReqHandleCltScr();
            item.target_user_id = source.readInt();
            item.target_server_id = source.readInt();
            item.state = (char) source.readInt();
            item.sender_id = source.readInt();
            item.status = (char) source.readInt();
            return item;
        }

        @Override
        public ST_V_C_ReqHandleCltScr[] newArray(int size) {
            return new ST_V_C_ReqHandleCltScr[size];
        }

    };
}
