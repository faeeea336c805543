package com.i366.com.logging_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.helper.I366Logic_HelperFile;
import com.i366.com.login_qq.QQLogin;
import com.i366.com.login_sina.I366Login_Sina;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDownload;
import com.i366.file.I366LoadCallback;
import com.i366.pushjni.ServiceManager;
import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.pack.NewContext;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.filedata.I366PushSharedPreference;
import org.i366.sql.SqlData;

public class I366Logic_Land {
	private static final String Tag="I366Logic_Land";
	private Context mContext;
	private I366_Data i366Data;
	private SqlData sqlData;
	private I366PushSharedPreference mPreference;

	public I366Logic_Land(Context context) {
		this.mContext=context;
		i366Data=(I366_Data)mContext.getApplicationContext();
		sqlData=new SqlData(mContext);
		mPreference=new I366PushSharedPreference(mContext);
	}

	private void setLand(){
		OUT_REQUEST_DATA outData=getLand_DATA();
		if(outData!=null){
			i366Data.getTcpManager().toSocket(true,NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort,outData);
		}
	}
	
	public OUT_REQUEST_DATA getLand_DATA(){
		Land_Data data=i366Data.getI366Login_Data().getLandMapItem(i366Data.getI366Login_Data().getRowId());
		int landType=data.getLandType();
		String acc=data.getAccount();
		String pwd=data.getPassword();
		String uid=data.getUid();
		String token=data.getToken();

		OUT_REQUEST_DATA outData = null;
		if((landType>=1&&landType<=4)&&((acc==null||acc.trim().length()==0||pwd==null||pwd.trim().length()==0))){
			//判断登陆信息是否正确
		}else if((landType==100||landType==200)&&(uid==null||uid.trim().length()==0
				||token==null||token.trim().length()==0)){
			//判断登陆信息是否正确
		}else{
			I366System i366System = new I366System(mContext, 0);
			String MAC = i366System.getLocalMacAddress();
			I366Log.showErrorLog(Tag, "landType is "+landType);
			I366Log.showErrorLog(Tag, "getRowId is "+i366Data.getI366Login_Data().getRowId());
			switch(landType){
				case 1:
					int UserID=Integer.valueOf(acc);
					outData=i366Data.getPackage().logIn_Info('\u0001', UserID, "", "",pwd, MAC,"");
					break;
				case 2:
					outData=i366Data.getPackage().logIn_Info('\u0002', 0, acc, "",pwd, MAC,"");
					break;
				case 3:
					outData=i366Data.getPackage().logIn_Info('\u0003', 0, "",acc,pwd, MAC,"");
					break;
				case 4:
					outData=i366Data.getPackage().logIn_Info('\u0004', 0, "","",pwd, MAC,acc);
					break;
				case 5:
					outData=i366Data.getPackage().ReqGuestUserLogin(i366System.getimsi(), MAC,i366System.getiVersionCode());
					break;
				case 100:
					outData=i366Data.getPackage().thirdPartyLogin(MAC,100,"","", "","","",uid,token);
					break;
				case 200:
					outData=i366Data.getPackage().thirdPartyLogin(MAC,200,uid,token,NetworkData.tencent_three_party_client_id,"","","","");
					break;
			}
		}
		return outData;
	}

	/**
	 * 登录成功后在后台线程请求初始数据
	 */
	private void getLand_Handler(){
		Thread thread = new Thread(new I366Main_Threads());
		thread.start();
	}
	private class  I366Main_Threads implements Runnable{

		@Override
		public void run() {
			new NewContext(i366Data).readShare();
			OUT_REQUEST_DATA outData=i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1,1,1,1);
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getPrevent();
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getAddFriendStatus();
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getMissionInfoList();
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getBlackList(0);
			i366Data.getTcpManager().addDataItem(outData);

			try {
				new I366Logic_HelperFile(mContext).readXML();
			} catch (Exception e) {
				e.printStackTrace();
			}

			outData=i366Data.getPackage().getTimeLimitedGift();
			i366Data.getTcpManager().addDataItem(outData);

			outData = i366Data.getPackage().getConsultantTagList();
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getConsultantInfo(i366Data.myData.getiUserID());
			i366Data.getTcpManager().addDataItem(outData);

			//第一次请求表情列表
			outData=i366Data.getPackage().GetPersonalEmoticonInfo(0);
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().GetMiscInformation();
			i366Data.getTcpManager().addDataItem(outData);

			int UserIdList[]=new SqlData(i366Data).queryClass.queryUserId();
			if(UserIdList.length>0){
				i366Data.getI366MainFriendData().setUserInfo(UserIdList);
			}
			//设置发现广告请求数据
			outData=i366Data.getPackage().ReqGetAdvertisementList(1);
			i366Data.getTcpManager().addDataItem(outData);
			outData=i366Data.getPackage().ReqGetAdvertisementList(2);
			i366Data.getTcpManager().addDataItem(outData);

			outData=i366Data.getPackage().getFriendListV460(0);
			i366Data.getTcpManager().addDataItem(outData);

			downMyPic();

			invite();
		}
	}

	public boolean dealThirdLoginData(){
		Land_Data data= i366Data.getI366Login_Data().getLandMapItem(-1);


		if(data.getFirst_third_party_login_status()>0){
			data.setFirst_third_party_login_status(0);
			if(data.getLandType()==200){
				new QQLogin(mContext).getUserInfo();
				return true;
			}else if(data.getLandType()==100){
		        new I366Login_Sina(mContext).getUserInfo();
		        return true; 
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	private void downMyPic(){
		String picName=i366Data.myData.getStr_PicName();		
		String newPicname=picName.replace(".png", "").replace(".jpg", "");
		I366FileDownload i366FileDownload=new I366FileDownload();
		i366FileDownload.AddItem(new I366DownloadItem(NetworkData.TcpPicAddress, NetworkData.TcpPicPort, picName, newPicname, i366Data.getMyAvatarFileFolder(), (short) 43,
				new I366LoadCallback() {
			@Override
			public void OnStart(String filepath, String filename) {
			}
			@Override
			public void OnProgress(String filepath, String filename,float arg2) {
			}				
			@Override
			public void OnComplete(String filepath, String filename,boolean isSucceede) {
			}
		}));
	}	
	public void recv_login(ST_V_C_LOG_IN obj,boolean isStartParg){
		if(obj.getLogInResult()==1){
			String ip=obj.getReDirectAddress();
			if(ip.length()>0){
				NetworkData.TcpPicAddress=obj.getFileserver_ip();
				NetworkData.TcpPicPort=obj.getFileserver_port();
				String []Ttmp=ip.split(":");
				NetworkData.TcpLoginAddress=Ttmp[0];
				NetworkData.TcpLoginPort=Integer.valueOf(Ttmp[1]);
				setClient(obj);
				if(!isStartParg){
					setLand();
				}				
			}else{
				initData(obj);
				insertLandData(obj);
				getLand_Handler();
				new ServiceManager(mContext).showLogin();
				sendBroadcast(obj);
			}
		}else{
			i366Data.getTcpManager().onDestroy();			
			sendBroadcast(obj);
		}
	}	
	private void sendBroadcast(ST_V_C_LOG_IN obj ){
		Intent intent=new Intent();
		intent.setAction("com.i366.com.Login");
		intent.setPackage(mContext.getPackageName());
		Bundle mBundle=new Bundle();
		mBundle.putSerializable("Task_Sign",obj);
		intent.putExtras(mBundle);
		mContext.sendBroadcast(intent);
	}
	private void initData(ST_V_C_LOG_IN obj){
		i366Data.isNewMsg=false; 		
		i366Data.myData.setiUserID(obj.getUserID());
		i366Data.myData.setiSex(obj.getiSex());
		i366Data.myData.setStr_NickName(obj.getArrNickname().trim());
		i366Data.myData.setStr_Mood(obj.getArrMood().trim());
		i366Data.myData.setStr_PicName(obj.getArrPicName().trim());
		i366Data.myData.setiScore(obj.getIscore_sum());
		i366Data.myData.setLemi(obj.getLemi());
		i366Data.myData.setiAge(obj.getiAge());

		i366Data.myData.setStr_Phone(obj.getPhone_verified_flag() == 1?obj.getArrPhoneNum().trim():"");


		i366Data.myData.setBroadcast_login_key(obj.getBroadcast_login_key().trim());
		i366Data.myData.setiMoney(obj.getUser_ledou());

 		
		i366Data.getI366MainFriendData().updatedFriends(i366Data.myData);
		i366Data.getTcpManager().setiTcpStart(3);
		mPreference.setUserID(obj.getUserID());
        mPreference.setTimeToNow(obj.getiSysTime());

		mPreference.setPassword("");
	}
	
	
	private void insertLandData(ST_V_C_LOG_IN obj){
		if(obj.getiSysTime()>0){
			i366Data.setServerTime(obj.getiSysTime());
		}
		Land_Data data=i366Data.getI366Login_Data()
				.getLandMapItem(i366Data.getI366Login_Data().getRowId());
		i366Data.myData.setExperience(data.getLandType()==5);
		data.setvNumber(obj.getUserID());
		data.setLandTime(i366Data.getServerTime());
		data.setLandLongitude(i366Data.S_DATA.getiLng()==0?(double)180:i366Data.S_DATA.getiLng());
		data.setLandLatitude(i366Data.S_DATA.getiLat()==0?(double)90:i366Data.S_DATA.getiLat());
		data.setFirst_third_party_login_status(obj.getFirst_third_party_login_status());
		sqlData.insertClass.insertLandInfo(data);		
	}
	
	private void invite(){
		 if (i366Data.getInvite_Data().getIsPushType() == 1){//推送语音
			 i366Data.getInvite_Data().setIsPushType(5);
			 i366Data.getI366InviteManager().setMediaStarts(2);	
			 i366Data.getI366InviteManager().onAccept(0);
		}else if(i366Data.getInvite_Data().getIsPushType() == 2){//推送消息
			i366Data.getInvite_Data().setIsPushType(6);
			 i366Data.getI366InviteManager().setMediaStarts(5);
			 Intent intent=new Intent(mContext, I366Detail_Info.class);
			 intent.putExtra("ISFROMPUSH", true);
			 intent.putExtra("UserId", i366Data.getInvite_Data().getiUserID());
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 mContext.startActivity(intent);
		}else if(i366Data.getInvite_Data().getIsPushType() == 3){//推送视频
			 i366Data.getInvite_Data().setIsPushType(5);
			 i366Data.getI366InviteManager().setMediaStarts(2);
			 i366Data.getI366InviteManager().onAccept(2);
		}
	}
	private void setClient(ST_V_C_LOG_IN obj){
		NetworkData.tencent_share_client_id = obj.getTencent_share_client_id().trim();
		NetworkData.tencent_share_client_secret =obj.getTencent_share_client_secret().trim() ;
		NetworkData.tencent_share_client_uri = obj.getTencent_share_client_uri().trim();
		NetworkData.sina_share_client_id =  obj.getSina_share_client_id().trim();
		NetworkData.sina_share_client_secret =  obj.getSina_share_client_secret().trim();
		NetworkData.sina_share_client_uri =  obj.getSina_share_client_uri().trim();
		NetworkData.tencent_three_party_client_id =  obj.getTencent_three_party_client_id().trim();
		NetworkData.sina_three_party_client_id =  obj.getSina_three_party_client_id().trim();
		NetworkData.sina_three_party_client_secret = obj.getSina_three_party_client_secret().trim();
		NetworkData.sina_three_party_client_uri = obj.getSina_three_party_client_uri().trim();
		NetworkData.nginx_server_upload_addr = obj.getNginx_server_upload_addr().trim(); 
        NetworkData.nginx_server_download_addr =obj.getNginx_server_download_addr().trim(); 
	}
}
