/*
 * Parcelable holder for a target uid, a light count, a bookmark value and a status. Each field has
 * a plain getter and setter. writeToParcel writes the four values as ints in declaration order,
 * and CREATOR reads them back in the same order. status is widened from char to int on the way out
 * and cast back to char on the way in, so adding a field means inserting it at the same position
 * in both places.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqLightForSomebody implements Parcelable {
    private int target_uid = 0;
    private int light_num = 0;
    private int bookmark = 0;
    /**
     * Only the low 16 bits of this value survive the int round trip through the parcel.
     */
    private char status = 0;

    public int getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(int target_uid) {
        this.target_uid = target_uid;
    }

    public int getLight_num() {
        return light_num;
    }

    public void setLight_num(int light_num) {
        this.light_num = light_num;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public ST_V_C_ReqLightForSomebody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(target_uid);
        dest.writeInt(light_num);
        dest.writeInt(bookmark);
        dest.writeInt(status);
    }

    public static final Creator<ST_V_C_ReqLightForSomebody> CREATOR = new Creator<ST_V_C_ReqLightForSomebody>() {

        @Override
        public ST_V_C_ReqLightForSomebody createFromParcel(Parcel source) {
            ST_V_C_ReqLightForSomebody item = new ST_V_C_ReqLightForSomebody();
            item.target_uid = source.readInt();
            item.light_num = source.readInt();
            item.bookmark = source.readInt();
            item.status = (char) source.readInt();
            return item;
        }

        @Override
        public ST_V_C_ReqLightForSomebody[] newArray(int size) {
            return new ST_V_C_ReqLightForSomebody[size];
        }

    };
}
