/*
 * Builds the chat-list records for one conversation and sends outgoing text over TCP, updating the
 * records when the server answers. An outgoing message is added with state 5 and an id from
 * getSessionid, and the same id goes into the request packet. onReqSend later matches the
 * response's session id to that record, then sets state 0 and the server's time. Incoming
 * messages, received gifts and confirmed sent gifts are appended the same way. Every add first
 * calls addSeparator, and info is notified so the list shown from data_Manager redraws.
 */
package com.i366.com.hotline.msg;

import com.i366.com.R;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;

import java.util.Calendar;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic_Date;

/***
 * 发送信息处理类
 * */
public class I366HotLine_Detail_Info_SendInfo_Logic {

	/**
	 * 应用程序信息对象
	 * */
	private I366_Data i366Data;

	private I366HotLine_Detail_Info_Data_Manager data_Manager;

	private I366HotLine_Detail_Info info;

	public I366HotLine_Detail_Info_SendInfo_Logic(
			I366HotLine_Detail_Info info,
			I366HotLine_Detail_Info_Data_Manager data_Manager) {
		this.data_Manager = data_Manager;
		this.info = info;
		// The application object supplies server time, the packet builder, the TCP queue and the
		// current invite partner used below.
		this.i366Data = (I366_Data) info.getApplication();
	}

	/**
	 * 发送信息
	 */
	public void sendTextOrFace(String str_msg, int send_whoid) {
		// A zero recipient id sends nothing and adds no record.
		if (send_whoid != 0) {
			// 添加分隔条数据对象
			addSeparator();

			// 信息对象
			ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
			smsData.setiUserID(send_whoid);
			smsData.setStr_txt(str_msg);
			smsData.setiTime(i366Data.getServerTime());
			// iOut 0 marks the user's own message and 1 the partner's; the display side picks the
			// bubble style and status views from it.
			smsData.setiOut(0);
			// State 5 is pending: the display shows a progress bar for it until onReqSend changes
			// it to 0.
			smsData.setiState(5);
			// The id is stored on the record and sent in the packet, so the server's response can
			// be matched back to this record.
			int id = getSessionid();
			smsData.set_ID(id);
			data_Manager.addDataToMsgList(smsData);

			// 发送消息请求数据包
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.sendInstantMessage(send_whoid, str_msg, id);
			i366Data.getTcpManager().addDataItem(outData);

		}
	}

	/**
	 * 重发
	 */
	public void reSendTextOrFace(ST_V_C_SMSMessage data) {
		// A resend reuses the record's existing id, so the record is not added again and onReqSend
		// still finds it.
		data.setiState(5);
		int id = (int) data.get_ID();
		// 发送消息请求数据包
		OUT_REQUEST_DATA outData = i366Data.getPackage()
				.sendInstantMessage(data.getiUserID(), data.getStr_txt().trim(), id);
		i366Data.getTcpManager().addDataItem(outData);
	}

	/**
	 * 添加一个分隔条
	 */
	public void addSeparator() {
		// 查看是否需要添加分隔条
		int size = data_Manager.getMsgListSize();
		// A date header is added only while the list is empty, so only the first entry gets one.
		if (size == 0) {
			long time = i366Data.getServerTime();
			Calendar calendar = Calendar.getInstance();
			// Server time is in seconds; Calendar needs milliseconds and uses the device's default
			// time zone. MONTH is zero-based, so March (2) is stored as 3.
			calendar.setTimeInMillis(time * 1000);
			int y = calendar.get(Calendar.YEAR);
			int m = calendar.get(Calendar.MONTH) + 1;
			int d = calendar.get(Calendar.DAY_OF_MONTH);
			I366Logic_Date i366LogicDate = new I366Logic_Date(info);
			// 分隔条数据
			ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
			smsData.setiSeparator(0);
			smsData.setStr_separator(i366LogicDate.getDateString(y, m, d, false));
			smsData.setiYear(y);
			smsData.setiMonth(m);
			smsData.setiDay(d);
			smsData.setiTime(time);
			data_Manager.addDataToMsgList(smsData);
		}
	}

	/**
	 * 接收到发送响应响应后推送来的提示信息
	 */
	protected void onReqSend(ST_V_C_SendInstantMessageInfo obj) {
		// A non-zero status leaves the record at state 5.
		if (obj.getStatus() == 0) {// 发送成功

			for (int i = 0; i < data_Manager.getMsgListSize(); i++) {
				ST_V_C_SMSMessage smsData = data_Manager.getDataFromMsgList(i);
				// The scan stops at the first record whose id equals the response's session id.
				if (smsData.get_ID() == obj.getSession_id()) {
					smsData.setiTime(obj.getSys_time());// 重置发送信息的时间
					smsData.setiState(0);
					// The new time is passed as an hour:minute string built by getTime.
					info.notifyOneDataChange(
							(int) smsData.get_ID(),
							getTime(obj.getSys_time()));
					break;
				}
			}
		}

	}

	/**
	 * 收到对其他用户进行消息发送请求响应时调用此函数
	 * */
	protected void onRecvMessage(ST_V_C_RecvInstantMessageInfo obj) {
		// Only messages from the current invite partner are added; others are ignored here.
		if (obj.getSend_id() == i366Data.getInvite_Data().getiUserID()) {
			// 添加分隔条数据对象
			addSeparator();

			// 信息对象
			ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
			smsData.setiUserID(obj.getSend_id());
			smsData.setStr_txt(obj.getSend_text().trim());
			smsData.setiTime(obj.getSend_time());
			smsData.setiOut(1);
			smsData.setiState(0);
			data_Manager.addDataToMsgList(smsData);

			info.notifyInfoDataChange(false);
		}
	}

	/**
	 * 接收礼物
	 */
	protected void onRecvGift(ST_V_C_ReceiveChattingGiftNotice obj) {
		// 添加分隔条数据对象
		addSeparator();

		// 信息对象
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(i366Data.getInvite_Data().getiUserID());
		smsData.setStr_txt(obj.getNotice_text().trim());
		smsData.setiTime(obj.getSystem_time());
		smsData.setiOut(1);
		smsData.setiState(0);
		// Type 3 makes the display parse the text for highlight markup.
		smsData.setiType(3);
		data_Manager.addDataToMsgList(smsData);

		info.notifyInfoDataChange(false);
	}

	protected void sendGift(ST_V_C_SendChattingGift obj) {
		if (obj.getStatus() == 0) {// 发送成功
			// 添加分隔条数据对象
			addSeparator();

			GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(
					obj.getGift_id());

			long time = i366Data.getServerTime();
			// 信息对象
			ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
			smsData.setiUserID(i366Data.getInvite_Data().getiUserID());
			// The gift name goes inside highlight tags, which the display strips before colouring
			// that span.
			smsData.setStr_txt(info.getString(R.string.i366my_gift_send_gift)
					+ "<highlight>[" + data.getStr_giftname() + "]</highlight>");
			smsData.setiTime(time);
			smsData.setiType(3);
			data_Manager.addDataToMsgList(smsData);

			info.notifyInfoDataChange(false);
		}
	}

	private int lastSessionid;

	/**
	 * 获取序列id
	 */
	private int getSessionid() {
		// Server time in seconds, cast to int, is used as the message id, raised above the last
		// id handed out so that messages sent within the same second get distinct ids.
		int id = (int) (i366Data.getServerTime());
		if (id <= lastSessionid) {
			id = lastSessionid + 1;
		}
		lastSessionid = id;
		return id;
	}

	/**
	 * The argument is treated as seconds. Casting to long before multiplying by 1000 avoids int
	 * overflow, since about 1.7e9 seconds times 1000 is past the int range.
	 */
	private String getTime(int milis) {
		I366Logic_Date i366LogicDate = new I366Logic_Date(info);
		int[] values = i366LogicDate.getiDate((long) milis * 1000);
		// Entries 3 and 4 of the date array are read as hour and minute, the same way the display
		// code reads them.
		return i366LogicDate.getHour_Minute(values[3], values[4]);
	}
}
