/*
 * Carries a withdrawal request as a Parcelable: request id, amount, payee name, bank name, card
 * number, phone and a result status. Other code can set the request fields but not read them, and
 * can read the status but not set it; within the class the status is assigned only in
 * createFromParcel. writeToParcel and CREATOR move the seven fields in one fixed order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_Update_IDou_Exchange_Money implements Parcelable{

	/**
	 * 提款请求id
	 */
	private int exchange_id = 0;
	/**
	 * 提款的爱豆数量
	 */
	private int exchange_money = 0;
	/**
	 * 收款人姓名
	 */
	private String user_name = "";
	/**
	 * 收款银行名称
	 */
	private String bank_card_name = "";
	/**
	 * 收款银行卡号
	 */
	private String bank_card_number = "";
	/**
	 * 收款人手机号
	 */
	private String phone_num = "";
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';
	
	public char getStatus() {
		return status;
	}
	
    // 设置提款请求id
    public void setExchange_id( int exchange_id ) {
    	this.exchange_id = exchange_id;
	}
    // 设置提款的爱豆数量
    public void setExchange_money( int exchange_money ) {
    	// The amount is a plain int with no range check, so zero or negative values pass through
    	// unchanged.
    	this.exchange_money = exchange_money;
	}
    // 设置收款人姓名
    public void setUser_name( String user_name ) {
    	this.user_name = user_name;
	}
    // 设置收款银行名称
    public void setBank_card_name( String bank_card_name ) {
    	this.bank_card_name = bank_card_name;
	}
    // 设置收款银行卡号
    public void setBank_card_number( String bank_card_number ) {
    	this.bank_card_number = bank_card_number;
	}
    // 设置收款人手机号
    public void setPhone_num( String phone_num ) {
    	this.phone_num = phone_num;
	}
	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Creator<ST_V_C_Update_IDou_Exchange_Money> CREATOR = new Creator<ST_V_C_Update_IDou_Exchange_Money>() {
	    @Override
	    public ST_V_C_Update_IDou_Exchange_Money createFromParcel( Parcel source ) {
	    	ST_V_C_Update_IDou_Exchange_Money item = new ST_V_C_Update_IDou_Exchange_Money();
    		item.exchange_id = source.readInt();
    		item.exchange_money = source.readInt();
    		// The four strings are read in the order they are written; a null set through a setter
    		// travels as null.
    		item.user_name = source.readString();
    		item.bank_card_name = source.readString();
    		item.bank_card_number = source.readString();
    		item.phone_num = source.readString();
    		// status goes last: writeInt writes it, and it is narrowed back to char here.
    		item.status = (char)source.readInt();
	        return item;
	    }

	    @Override
	    public ST_V_C_Update_IDou_Exchange_Money[] newArray( int size ) {
	        return new ST_V_C_Update_IDou_Exchange_Money[size];
	    }
	};

	@Override
	public void writeToParcel( Parcel dest, int flags ) {

        dest.writeInt( exchange_id );
        dest.writeInt( exchange_money );
        dest.writeString( user_name );
        dest.writeString( bank_card_name );
        dest.writeString( bank_card_number );
        dest.writeString( phone_num );
        dest.writeInt( status );
	}
}
