/*
 * Parcelable carrier for an RPS game invitation: a target user ID, a target server ID and an item
 * level, all ints that default to 0. writeToParcel writes the three ints, and CREATOR reads them
 * back in the same order into a fresh instance.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_InvitePlayRPSGame implements Parcelable {
    private int target_user_id = 0;
    private int target_server_id = 0;
    private int rps_game_item_level = 0;

    public int getTarget_user_id() {
        return target_user_id;
    }

    public void setTarget_user_id(int target_user_id) {
        this.target_user_id = target_user_id;
    }

    public int getTarget_server_id() {
        return target_server_id;
    }

    public void setTarget_server_id(int target_server_id) {
        this.target_server_id = target_server_id;
    }

    public int getRps_game_item_level() {
        return rps_game_item_level;
    }

    public void setRps_game_item_level(int rps_game_item_level) {
        this.rps_game_item_level = rps_game_item_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire contract with createFromParcel; reordering only one side swaps
        // values silently, e.g. user 7 on server 3 would come back as user 3 on server 7.
        dest.writeInt(target_user_id);
        dest.writeInt(target_server_id);
        dest.writeInt(rps_game_item_level);
    }

    public static final Creator<ST_V_C_InvitePlayRPSGame> CREATOR = new Parcelable.Creator<ST_V_C_InvitePlayRPSGame>() {

        @Override
        public ST_V_C_InvitePlayRPSGame createFromParcel(Parcel source) {
            ST_V_C_InvitePlayRPSGame st_v_c_invitePlayRPSGame = new ST_V_C_InvitePlayRPSGame();
            st_v_c_invitePlayRPSGame.target_user_id = source.readInt();
            st_v_c_invitePlayRPSGame.target_server_id = source.readInt();
            st_v_c_invitePlayRPSGame.rps_game_item_level = source.readInt();
            return st_v_c_invitePlayRPSGame;

        }

        @Override
        public ST_V_C_InvitePlayRPSGame[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new ST_V_C_InvitePlayRPSGame[size];
        }
    };

}
