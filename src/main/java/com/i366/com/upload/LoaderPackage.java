/*
 * Builds and queues a request asking the server for new upload file names. The singleton keeps the
 * application and the protocol encoder. onGetNewPicName fills the request with fixed values,
 * encodes it into an output buffer and hands the bytes to the application's TCP manager for
 * sending.
 */
package com.i366.com.upload;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.V_C_ReqGetNewPicName;

import org.i366.data.I366Application;

public class LoaderPackage {
	private static LoaderPackage mPackage;
	private Protocol mProtocol;
	private I366Application mApp;
	/**
	 * Only the application context is kept, never the context passed in.
	 */
	private LoaderPackage(Context mContext){
		mApp = (I366Application )mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}
	/**
	 * Not synchronized. Only the first call's context is used.
	 */
	public static LoaderPackage getInstance(Context mContext){
		if(mPackage==null){
			mPackage = new LoaderPackage(mContext);
		}
		return mPackage;
	}
	/**
	 * 请求产生新的上传文件名称 
	 */
	public void onGetNewPicName(){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		V_C_ReqGetNewPicName pInData = new V_C_ReqGetNewPicName();
		pInData.setType((short)1); 
		pInData.setiProductid(1);
		pInData.setIgetnum(2);
		// The encoder writes into outData, and its bytes are what gets sent.
		mProtocol.VideoClient_Create_ReqGetNewPicName(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
		
	}
}
