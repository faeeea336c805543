package com.pack;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.anchor.AnchorPackage;
import com.i366.com.login.LandLogic;
import com.i366.com.msg.MsgPackage;
import com.i366.net.NetworkData;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ResVersionInfo;

import org.i366.data.I366Application;

public class RevDataLogic {
	private Context mContext;
	private static RevDataLogic mRevDataLogic;
	private I366Application mApp;
	private RevDataLogic(Context mContext){
		this.mContext = mContext;
		mApp = (I366Application)mContext.getApplicationContext();
	}
	
	public static RevDataLogic getIntent(Context mContext){
		if(mRevDataLogic == null){
			mRevDataLogic = new RevDataLogic(mContext);
		}
		return mRevDataLogic;
	}
	/**请求登录回复
	 */
	protected void onRevLogin(ST_V_C_LOG_IN obj, int flag, int endFlag){
		if(obj.getLogInResult() == '\u0001'){
			String ipAddress = obj.getReDirectAddress();
			if(ipAddress.length() > 0){
				NetworkData.TcpPicAddress = obj.getFileserver_ip();
				NetworkData.TcpPicPort= obj.getFileserver_port();
				String tcpIPAndPort[] = ipAddress.split(":");
				NetworkData.TcpLoginAddress = tcpIPAndPort[0];
				NetworkData.TcpLoginPort = Integer.valueOf(tcpIPAndPort[1]);
				NetworkData.nginx_server_upload_addr = obj.getNginx_server_upload_addr().trim();
				NetworkData.nginx_server_download_addr = obj.getNginx_server_download_addr().trim();
				
				NetworkData.tencent_three_party_client_id = obj.getTencent_three_party_client_id().trim();
				NetworkData.weixin_three_party_client_id = obj.getWeixin_three_party_client_id().trim();
				NetworkData.weixin_three_party_client_secret = obj.getWeixin_three_party_client_secret().trim();
				
				LandLogic.getIntent(mContext).onSendLogin();
			}else{
				LandLogic.getIntent(mContext).onLangLogin(obj);
			}
		}else{
			mApp.getTcpManager().onDestroy();
			Intent intent = new Intent("com.i366.com.receiver.Action");
			intent.putExtra("com.i366.com.receiver.type", V_C_Client.DTYPE_ST_V_C_LOG_IN);
			intent.putExtra("com.i366.com.receiver.data", obj);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}
	}
	protected void onRevSendBroadcast(Parcelable obj, int package_type){
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", package_type);
		intent.putExtra("com.i366.com.receiver.data", obj);
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}
	
	protected void onRevSendBroadcast(int result, int package_type){
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", package_type);
		intent.putExtra("com.i366.com.receiver.result", result);
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	protected void onRevSendBroadcast(int package_type){
		Intent intent = new Intent("com.i366.com.receiver.Action");
		intent.putExtra("com.i366.com.receiver.type", package_type);
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}
	
	protected void onRevGetConsultantInfo(ST_V_C_ReqGetConsultantInfo obj, int package_type){
		if(obj.getConsultant_id() == mApp.getUserInfo().getUser_id()){
			mApp.getConsultantItem().setUser_id(mApp.getUserInfo().getUser_id());

			if(obj.getStatus() == '\u0002'){
				mApp.getConsultantItem().setIs_anchor(-1);
			}else if(obj.getStatus() == '\0'){
				if(obj.getFreeze_flag() == 1){//被暂时冻结了
					mApp.getConsultantItem().setIs_anchor(2);
				}
				else {
					if(obj.getVerified() == 2){
						mApp.getConsultantItem().setIs_anchor(-1);
					}else{
						mApp.getConsultantItem().setIs_anchor(obj.getVerified());
					}
				}

				AnchorPackage.getIntent(mApp).onRevGetConsultantInfo(obj, mApp.getConsultantItem());
			}
		}
		onRevSendBroadcast(obj, package_type);
	}
	protected void onRevGetVersionInfo(ST_V_C_ResVersionInfo obj){
		mApp.getVersionInfo().setVersion(obj.getBigId());
		mApp.getVersionInfo().setNotice(obj.getArrTitle().trim());
		mApp.getVersionInfo().setUrl(obj.getUrl().trim());
		onRevSendBroadcast(V_C_Client.DTYPE_ST_V_C_GET_VERSIONINFO);
	}
	
	protected void onRevNewEmail(){
		MsgPackage.getIntent(mContext).onReadEmailList();
	}
}
