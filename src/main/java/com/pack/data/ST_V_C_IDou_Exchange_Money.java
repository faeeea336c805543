/*
 * Carries an exchange-money request through an Android Parcel. The caller fills the amount, user
 * name, bank card name and number, and phone through setters. Status and exchange_id have only
 * getters, so they change only when CREATOR rebuilds an instance. writeToParcel and
 * createFromParcel handle the seven fields in the same order, which the Parcel needs because it
 * stores no field names.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_IDou_Exchange_Money implements Parcelable {

    private int exchange_money=0;
    private String user_name="";
    private String bank_card_name="";
    private String bank_card_number="";
    private String phone_num="";
    /**
     * A char, but parceled with writeInt and cast back on read; the widening keeps every char
     * value, so the round trip is exact.
     */
    private char status=0;
    private int exchange_id=0;

    public char getStatus() {
        return status;
    }

    public void setExchange_money(int exchange_money) {
        this.exchange_money = exchange_money;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setBank_card_name(String bank_card_name) {
        this.bank_card_name = bank_card_name;
    }

    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in createFromParcel, or each later read takes
        // the wrong field's value.
        dest.writeInt(exchange_money);
        dest.writeString(user_name);
        dest.writeString(bank_card_name);
        dest.writeString(bank_card_number);
        dest.writeString(phone_num);
        dest.writeInt(status);
        dest.writeInt(exchange_id);
    }

    public static final Creator<ST_V_C_IDou_Exchange_Money> CREATOR = new Parcelable.Creator<ST_V_C_IDou_Exchange_Money>(){

        @Override
        public ST_V_C_IDou_Exchange_Money createFromParcel(Parcel source) {
            // Fields start from their defaults and are overwritten in write order; a string that
            // was written as null reads back as null, not as the empty default.
            ST_V_C_IDou_Exchange_Money st_v_c_iDou_exchange_money = new ST_V_C_IDou_Exchange_Money();
            st_v_c_iDou_exchange_money.exchange_money = source.readInt();
            st_v_c_iDou_exchange_money.user_name = source.readString();
            st_v_c_iDou_exchange_money.bank_card_name = source.readString();
            st_v_c_iDou_exchange_money.bank_card_number = source.readString();
            st_v_c_iDou_exchange_money.phone_num = source.readString();
            st_v_c_iDou_exchange_money.status = (char)source.readInt();
            st_v_c_iDou_exchange_money.exchange_id= source.readInt();
            return st_v_c_iDou_exchange_money;
        }

        @Override
        public ST_V_C_IDou_Exchange_Money[] newArray(int size) {
            return new ST_V_C_IDou_Exchange_Money[size];
        }
    };
}
