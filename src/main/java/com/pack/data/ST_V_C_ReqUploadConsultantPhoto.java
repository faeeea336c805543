/*
 * Parcelable that carries a user id and two photo strings set by the caller, plus a status, a
 * server user id and a photo id, which only createFromParcel assigns. writeToParcel and CREATOR
 * move the values in the same order: int, two Strings, then three ints. status is widened from
 * char to int and narrowed back.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqUploadConsultantPhoto implements Parcelable {
    private int user_id = 0;
    /**
     * Written with Parcel.writeString, so a null passed to setPrew_photo arrives as null after the
     * round trip rather than as "".
     */
    private String prew_photo = "";
    private String photo = "";
    private char status = 0;
    private int server_user_id = 0;
    private int photo_id = 0;

    public char getStatus() {
        return status;
    }

    public ST_V_C_ReqUploadConsultantPhoto() {
    }

    public int getServer_user_id() {
        return server_user_id;
    }

    public int getPhoto_id() {
        return photo_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPrew_photo(String prew_photo) {
        this.prew_photo = prew_photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_id);
        dest.writeString(prew_photo);
        dest.writeString(photo);
        dest.writeInt(status);
        dest.writeInt(server_user_id);
        dest.writeInt(photo_id);
    }

    public static final Creator<ST_V_C_ReqUploadConsultantPhoto> CREATOR = new Creator<ST_V_C_ReqUploadConsultantPhoto>() {

        @Override
        public ST_V_C_ReqUploadConsultantPhoto createFromParcel(Parcel source) {
            ST_V_C_ReqUploadConsultantPhoto item = new ST_V_C_ReqUploadConsultantPhoto();
            item.user_id = source.readInt();
            // readString returns null wherever null was written, so prew_photo and photo may be
            // null on the rebuilt item.
            item.prew_photo = source.readString();
            item.photo = source.readString();
            // Cast back to char, so only the low 16 bits of the written int are kept.
            item.status = (char) source.readInt();
            item.server_user_id = source.readInt();
            item.photo_id = source.readInt();
            return item;
        }

        @Override
        public ST_V_C_ReqUploadConsultantPhoto[] newArray(int size) {
            return new ST_V_C_ReqUploadConsultantPhoto[size];
        }

    };
}
