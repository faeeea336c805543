/*
 * A notice of a gift received during a chat. It carries the system time, the sender, the
 * receiver's remaining balance, the notice text, the gift picture name, the count and the exchange
 * value. The fields are read only through getters. Instances are filled by CREATOR from a parcel
 * whose layout writeToParcel defines: three ints, two strings, then two ints.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

//问答中聊天收到礼物的接收通知包(V->C)
public class ST_V_C_ReceiveChattingGiftNotice implements Parcelable{
	
	//	1. int      系统时间   
	private int system_time = 0;
	//	2. int      赠送者ID
	private int sender_id  = 0;
	//	3. int      接受者剩余的乐豆数
	private int receiver_left_ledou=0;
	//	4. char[]   消息通知语（动作）
	private String notice_text = "";
	//	5. char[]   礼物图片名
	private String gift_pic_name = "";
	//	6. int      赠送数目
	private int send_num=0;
	//	7. int      礼物兑换的乐豆数
	private int gifts_exchange_ledou=0;
	
	public int getSystem_time() {
		return system_time;
	}
	public String getNotice_text() {
		return notice_text;
	}
	public String getGift_pic_name() {
		return gift_pic_name;
	}
	
	public int getSender_id() {
		return sender_id;
	}
	public int getReceiver_left_ledou() {
		return receiver_left_ledou;
	}
	
	public int getGifts_exchange_ledou() {
		return gifts_exchange_ledou;
	}

	public int getSend_num() {
		return send_num;
	}
	public static final Parcelable.Creator<ST_V_C_ReceiveChattingGiftNotice> CREATOR = new Parcelable.Creator<ST_V_C_ReceiveChattingGiftNotice>()
	{
		@Override
		public ST_V_C_ReceiveChattingGiftNotice createFromParcel(Parcel source)
		{
			ST_V_C_ReceiveChattingGiftNotice item = new ST_V_C_ReceiveChattingGiftNotice();
			
			item.system_time = source.readInt();
			item.sender_id   = source.readInt();
			item.receiver_left_ledou = source.readInt();
			// The two strings sit between the third and the sixth int. Reading them anywhere else
			// would shift every later field, and send_num would pick up the wrong value.
			item.notice_text = source.readString();
			item.gift_pic_name = source.readString();
			item.send_num   = source.readInt();
			item.gifts_exchange_ledou = source.readInt();
			return item;
		}

		@Override
		public ST_V_C_ReceiveChattingGiftNotice[] newArray(int size)
		{
			return new ST_V_C_ReceiveChattingGiftNotice[size];
		}
	};
	@Override
	public int describeContents()
	{
		return 0; 
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is the parcel layout. Any new field must be added at the same position in
		// both this method and createFromParcel.
		dest.writeInt(system_time);
		dest.writeInt(sender_id);
		dest.writeInt(receiver_left_ledou);
		dest.writeString(notice_text);
		dest.writeString(gift_pic_name);
		dest.writeInt(send_num);
		dest.writeInt(gifts_exchange_ledou);
	}

}
