/*
 * Builds the problem-feedback request packet and queues its bytes on the application's TCP
 * manager. One lazily created instance is shared, and it keeps the Application taken from the
 * first caller's context, not the activity itself.
 */
package com.i366.com.set;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ProblemBack;

import org.i366.data.I366Application;

public class FeedbackPackage {

	private static FeedbackPackage mPackage;
	private Protocol mProtocol;
	private I366Application mApp;
	
	private FeedbackPackage(Context mContext){
		mApp = (I366Application)mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}
	
	public static FeedbackPackage getIntent(Context mContext){
		if (mPackage == null) {
			mPackage = new FeedbackPackage(mContext);
		}
		return mPackage;
	}
	
	public void onGetProblemBack(String content){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ProblemBack pInData = new ST_V_C_ProblemBack();
		pInData.setContent(content);
		// The user id is read at send time, so it reflects whoever is logged in when the user
		// submits.
		pInData.setUsid(mApp.getUserInfo().getUser_id());
		mProtocol.VideoClient_Create_ReqProblemBack(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
}
