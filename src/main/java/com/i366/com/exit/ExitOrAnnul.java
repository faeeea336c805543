/*
 * Ends a user session in three ways, all working on the shared I366_Data application object. exit
 * saves the user's data and kills the process. annul sends a logout request, clears session and
 * cached data, and reopens the login screen. annul2 does a similar teardown but sends no logout
 * request. Each method reads the user id first, so the saves use that captured id even though
 * annul and annul2 reset myData. Every path disconnects the TCP manager and finishes the activity.
 */
package com.i366.com.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.logging_in.I366Login;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.login_sina.AuthDialogListener;
import com.i366.com.main.I366Main;
import com.i366.pushjni.ServiceManager;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.pack.LoginService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.i366.data.AccessTokenKeeper;
import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class ExitOrAnnul {

	private Activity activity;
	private I366_Data i366Data;
	
	/**
	 * The activity's Application must be the I366_Data instance, or this cast throws
	 * ClassCastException.
	 */
	public ExitOrAnnul(Activity activity){
		this.activity=activity;
		i366Data = (I366_Data) activity.getApplication();
	}
	
	public void exit(){
		// Read before any teardown, so the saves below use the id of the session being closed.
		final int myUserId = i366Data.myData.getiUserID();
		if(i366Data.isLogin()){
			activity.stopService(new Intent(activity, LoginService.class));// 停止通知服务
		}
		
		//Youmi
		i366Data.onYoumiAdAppExit();
		
		// Disconnecting runs on its own thread, so exit does not wait for it before saving,
		// finishing and killing the process.
		new Thread(){
			@Override
			public void run() {
				i366Data.getTcpManager().onDestroy();
			}
		}.start();
		
		//保存数据
		SqlData sqlData = new SqlData(activity);
		sqlData.insertClass.insertUserData(myUserId);
		
		sqlData.insertClass.insertFriendsData(myUserId);
		sqlData.insertClass.insertBlackList(myUserId);
		
		new ServiceManager(activity).startService();
		
		activity.finish();

		android.os.Process.killProcess(android.os.Process.myPid());//通过杀死进程退出应用程序
	}
	
	/**
	 * 注销人物
	 */
	public void annul(){
		final int myUserId = i366Data.myData.getiUserID();
		//发送注销协议到服务器
		OUT_REQUEST_DATA outData = i366Data.getPackage().log_out();
		i366Data.getTcpManager().addDataItem(outData);//发送数据到服务器
		i366Data.getTcpManager().onDestroy();//断开与服务器的连接
		
		i366Data.getSignData().clearData();
		
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		Land_Data lan = i366Login_Data.getLandMapItem(i366Login_Data.getRowId());		
		// Only sessions whose stored land type is 100 or 200 have their login row deleted, the
		// stored access token cleared and a remote end-session call made. Other types keep their
		// saved login row.
		if (lan.getLandType() == 100 || lan.getLandType() == 200) {
				//删除登陆表数据
			SqlData sqlData = new SqlData(activity);
			sqlData.deleteClass.deleteLandInfo(i366Login_Data.getRowId());
			  // 退出新浪
			AccessTokenKeeper.clear(activity);
			// The token held in i366Data goes in as a query parameter. The request runs on its own
			// thread, so annul does not block on the network.
			final String uriEndSession = "https://api.weibo.com/2/account/end_session.json?access_token="+i366Data.token;
			new Thread(){
			@Override
			public void run() {
			try {
				HttpGet httpRequest = new HttpGet(uriEndSession);		
				
				// This HTTP request runs on its own thread; protocol and IO failures are only
				// printed, and logout carries on.
				HttpResponse httpResponse = AuthDialogListener.getNewHttpClient().execute(httpRequest);
				
				// The body is read in both branches and then discarded, so the status code does
				// not change what happens next.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					EntityUtils.toString(httpResponse.getEntity());
				}else {
					EntityUtils.toString(httpResponse.getEntity());
				}	
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}  
			}
			}.start();
		}		
		
		i366Data.S_DATA.setNotNoticeOpenServiec(true);
		
		//注销通知服务
		new ServiceManager(i366Data).annul(myUserId);
		
		//停止程序Service
		activity.stopService(new Intent(activity, LoginService.class));// 停止通知服务
		
		// Handler() binds to the calling thread's Looper, so this reset, save and clearing runs
		// only after annul returns. By then the login activity has been started and this activity
		// finished. The save comes after myData is reset but still uses the captured id.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				//设置数据
				i366Data.myData.setDate(new ST_V_C_DATA());
				i366Data.i366HotlineItemData=new I366HotlineItemData();
				i366Data.getI366Hotline_Logic().setNullStatus();
				
				//保存数据
				SqlData sqlData = new SqlData(activity);
				sqlData.insertClass.insertUserData(myUserId);
				
				sqlData.insertClass.insertFriendsData(myUserId);
				
				sqlData.insertClass.insertBlackList(myUserId);
				//清空内存数据
				
				i366Data.getI366Gift_Data().clearMyGift();//清空存储的个人礼物数据
				i366Data.getI366Casual_look_Data().clear();
				i366Data.getMyReceiveGift().clear();//清空存储的个人收到礼物数据
				i366Data.getI366Main_Recently_MsgData_Manager().clearRecentlyMsg();//清空联系人数据
				i366Data.getMcList().clear();//清空验证消息数据
				i366Data.getInfoList().clear();//清空公告数据
				i366Data.getFriendTouch().clear();//清空好友动态数据
				i366Data.getAddFriendRequest().clear();//清空
				
				//清空礼物包数据
				i366Data.S_DATA.setOnlineGiftBagStartTime(0);
				
				i366Data.getI366Face_Data().clearMyFaceList();
				i366Data.getI366Face_Data().clearExpireyFaceList();
				
				//清空当前使用主题，还原当前使用主题为默认主题
				i366Data.getChatThemeLocData().recycle();				
				i366Data.getChatThemeLocData().setUesChatThemeId(0);
				
				//清空所有朋友记录
				i366Data.getI366MainFriendData().getFriendData().clearFrinedMap();
				i366Data.getI366MainFriendData().getFriendData().clearRecomendFriendList();
				
			}
		});

		//清空MAIN数据
		if(activity instanceof I366Main){
			((I366Main) activity).showNullSearchText();
		}

		//打开登录界面
		Intent intent = new Intent(activity, I366Login.class);
		// Marks this launch of the login screen as a logout; annul2 sets DTYPE_ST_V_C_OFFLINE
		// instead.
		intent.putExtra("DTYPE_ST_V_C_ANNUL", true);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * 这不是注销，而是非正常性退出
	 */
	public void annul2(){
		// Unlike annul, this sends no logout packet and removes no login row or token. Every step
		// runs at once on the calling thread instead of in a posted Handler task.
		final int myUserId = i366Data.myData.getiUserID();
		
		i366Data.getTcpManager().onDestroy();//断开与服务器的连接
		
		i366Data.getSignData().clearData();
		
		i366Data.S_DATA.setNotNoticeOpenServiec(true);
		
		i366Data.getI366Hotline_Logic().setNullStatus();
		i366Data.myData.setDate(new ST_V_C_DATA());
		i366Data.i366HotlineItemData=new I366HotlineItemData();
		
		if(activity != null){
			//保存数据
			SqlData sqlData = new SqlData(activity);
			sqlData.insertClass.insertUserData(myUserId);
			
			sqlData.insertClass.insertFriendsData(myUserId);
			
			sqlData.insertClass.insertBlackList(myUserId);
		}
		
		//注销通知服务
		new ServiceManager(i366Data).annul(myUserId);
		
		//清空内存数据
		
		i366Data.getI366Gift_Data().clearMyGift();//清空存储的个人礼物数据
		i366Data.getMyReceiveGift().clear();//清空存储的个人收到礼物数据
		i366Data.getI366Main_Recently_MsgData_Manager().clearRecentlyMsg();//清空联系人数据
		i366Data.getMcList().clear();//清空验证消息数据
		i366Data.getInfoList().clear();//清空公告数据
		i366Data.getFriendTouch().clear();//清空好友动态数据
		i366Data.getAddFriendRequest().clear();//清空
		
		//清空礼物包数据
		i366Data.S_DATA.setOnlineGiftBagStartTime(0);
		
		i366Data.getI366Face_Data().clearMyFaceList();
		i366Data.getI366Face_Data().clearExpireyFaceList();
		
		//清空当前使用主题，还原当前使用主题为默认主题
		i366Data.getChatThemeLocData().recycle();				
		i366Data.getChatThemeLocData().setUesChatThemeId(0);
		
		//清空所有朋友记录
		i366Data.getI366MainFriendData().getFriendData().clearFrinedMap();
		i366Data.getI366MainFriendData().getFriendData().clearRecomendFriendList();
		
		//清空MAIN数据
		if(activity instanceof I366Main){
			((I366Main) activity).showNullSearchText();
		}
		
		//打开登录界面
		Intent intent = new Intent(activity, I366Login.class);
		intent.putExtra("DTYPE_ST_V_C_OFFLINE", true);
		activity.startActivity(intent);
		activity.finish();

	}
}
