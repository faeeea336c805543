/*
 * Encodes a report request and queues it on the application's TCP connection, using one instance
 * cached in a static field.
 */
package com.i366.com.anchor.report;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_NewProReportUser;

import org.i366.data.I366Application;

public class AnchorReportPackage {

	private static AnchorReportPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;
	
	private AnchorReportPackage(Context mContext){
		mApp = (I366Application)mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}
	
	public static AnchorReportPackage getIntent(Context mContext){
		if(mPackage==null){
			// Only the first caller's context is used, and only to reach the application object.
			mPackage=new AnchorReportPackage(mContext);
		}
		return mPackage;
	}
	
	public void onReportConsultant(int user_id, int report_type, int report_state, String report_reason, String report_image_name) {

		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_NewProReportUser pInData = new ST_V_C_NewProReportUser();
		pInData.setReport_user_id(user_id);
		pInData.setReport_type(report_type);
		pInData.setReport_state(report_state);
		pInData.setReport_reason(report_reason);
		pInData.setReport_image_name(report_image_name);
		// The protocol writes the encoded request into outData, whose bytes are then handed to the
		// TCP manager to send.
		mProtocol.VideoClient_Create_ReqNewProReportUser(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
}
