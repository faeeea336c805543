/*
 * Carries a chat gift send between Android components as a Parcelable: sender and receiver with
 * their types, gift id and count, plus sender_left_ledou, sender_score_level and a status. Callers
 * set the request fields. The last three have getters but no setters here, so within this class
 * they are assigned only in createFromParcel. writeToParcel and CREATOR move all ten fields in one
 * fixed order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_SendChattingGift implements Parcelable {
    // 消息的状态
    private char state = 0;
    // 发送者的类型
    private char sender_type = 0;
    // 接收者的类型
    private char receiver_type = 0;
    // 赠送礼物者的id
    private int sender = 0;
    // 礼物的接受者的id
    private int receiver = 0;
    // 礼物的id
    private int gift_id = 0;
    // 赠送礼物的数量，根据gift_id为单位。
    private int send_num = 0;
    // 用户剩余的爱豆
    private int sender_left_ledou = 0;
    // 用户的等级
    private int sender_score_level = 0;

    public char getState() {
        return state;
    }

    public void setState( char state ) {
        this.state = state;
    }

    // 操作执行的结果
    private char status = 0;

    public char getStatus() {
        return status;
    }

    /**
     * Sets sender_type, even though the method name differs from the field name.
     */
    public void setSend_type( char send_type ) {
        this.sender_type = send_type;
    }

    public void setReceiver_type( char receiver_type ) {
        this.receiver_type = receiver_type;
    }

    public void setSender( int sender ) {
        this.sender = sender;
    }

    public void setReceiver( int receiver ) {
        this.receiver = receiver;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id( int gift_id ) {
        this.gift_id = gift_id;
    }

    public int getSend_num() {
        return send_num;
    }

    /**
     * The count is in units of gift_id and has no range check, so zero or negative values pass
     * through.
     */
    public void setSend_num( int send_num ) {
        this.send_num = send_num;
    }

    public int getSender_left_ledou() {
        return sender_left_ledou;
    }

    public int getSender_score_level() {
        return sender_score_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ST_V_C_SendChattingGift> CREATOR = new Parcelable.Creator<ST_V_C_SendChattingGift>() {
        @Override
        public ST_V_C_SendChattingGift createFromParcel( Parcel source ) {
        	ST_V_C_SendChattingGift item = new ST_V_C_SendChattingGift();
            // Chars travel as ints: writeInt widens each char and this cast narrows it back, so
            // values from 0 to 65535 survive intact.
            item.state = ( char )source.readInt();
            item.sender_type = ( char )source.readInt();
            item.receiver_type = ( char )source.readInt();
            item.sender = source.readInt();
            item.receiver = source.readInt();
            item.gift_id = source.readInt();
            item.send_num = source.readInt();
            item.sender_left_ledou = source.readInt();
            item.sender_score_level = source.readInt();
            // status is read last, matching its place at the end of writeToParcel.
            item.status = ( char )source.readInt();

            return item;
        }

        @Override
        public ST_V_C_SendChattingGift[] newArray( int size ) {
            return new ST_V_C_SendChattingGift[size];
        }
    };

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        // The order must match createFromParcel field for field, because a Parcel stores values
        // without names.
        dest.writeInt( state );
        dest.writeInt( sender_type );
        dest.writeInt( receiver_type );
        dest.writeInt( sender );
        dest.writeInt( receiver );
        dest.writeInt( gift_id );
        dest.writeInt( send_num );
        dest.writeInt( sender_left_ledou );
        dest.writeInt( sender_score_level );
        dest.writeInt( status );
    }
}
