/*
 * Shares text or a picture to Tencent or Sina microblog for the logged-in user, and follows the
 * app's official account on each platform. The entry points are tencentOauth and sinaOauth. Both
 * reject userId "0" and a device clock far from the server clock. They then use one of three
 * tokens: one cached in SharedPreferences, one given to the constructor, or a new one from an
 * authorization screen. For Tencent that screen is a WebView activity whose result comes back
 * through tencentShare; for Sina it is a dialog whose result comes back through weiboListener.
 * Progress and outcomes go to the static handler as WEBVIEW_SENDED or WEBVIEW_SHARE with an arg1
 * code, and a successful share queues a completion packet for the server. The bind flag is set
 * once authorization is attempted, so a second expired-token reply ends in failure rather than
 * another authorization round.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.tencent.weibo.api.FriendsAPI;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.json.JSONObject;

/**
 * @类名: I366_WeiboHelp
 * @功能描述: 使用新浪平台和腾讯平台的接口，进行一键分享，以及关注功能
 */
public class I366_WeiboHelp {
	
	/**
	 * The string "0" stands for no logged-in user, and both oauth methods then post arg1 8 and
	 * stop. It also prefixes every preference key, so each user keeps separate tokens.
	 */
	private String userId;//用户ID
	/**
	 * When false, the oauth methods try a cached token first. It becomes true when authorization
	 * is opened or an expired-token retry starts, so a second expiry posts a failure instead of
	 * retrying again.
	 */
	private boolean bind;//是否绑定
	private Activity mActivity;
	/**
	 * Static, so every instance posts to the handler passed to whichever instance was constructed
	 * last.
	 */
	static Handler handler;
	private String shareCon;//分享的内容
	private String sharePic;//分享的图片
	private final String tencenti366Name = "i366_love";
	private OAuthV2 oauthv2;//腾讯平台分享参数
	
	/**
	 * Set only by the seven-argument constructor; when true, sinaOauth shares straight away with
	 * the constructor's access_token, skipping cache and authorization.
	 */
	private boolean thirdPartyBind;//第三方登入
	
	/**
	 * Set by getShareOauth from the stored expiry time divided by 1000, only when that expiry has
	 * not passed.
	 */
	private long experise_in;//默认秒
	/**
	 * Comes from the constructor, or from getShareOauth, which overwrites it with the cached value
	 * or null.
	 */
	private String access_token;
	
	public static final int WEBVIEW_SENDED = 30029;//已发送
	public static final int WEBVIEW_OAUTH = 30030;
	public static final int WEBVIEW_SHARE = 30031;
	/**
	 * Name of the SharedPreferences file; the suffixes below are appended to userId, so user 42
	 * stores its Sina token under "42_sina_access".
	 */
	private String WEIBO_SHARE = "weibo_share";	
	private String SINA_SHARE_ACCESS = "_sina_access";
	private String SINA_SHARE_EXPERISE = "_sina_experise";
	private String TENCENT_SHARE_ACCESS = "_tencent_access";
	private String TENCENT_SHARE_EXPERISE = "_tencent_expires";
	
	private String sinai366Name;//新浪官方微博名称
	/**
	 * Request code used when tencentOauth opens I366_WebView with startActivityForResult.
	 */
	public static final int oauthRequest = 2;
	
	/**
	 * @功能描述: 在第一方绑定的情况下使用
	 * @param con
	 * @param weiboHandler
	 * @param uid
	 * @param bind
	 * @param content
	 * @param pic
	 */
	public I366_WeiboHelp(Activity con, Handler weiboHandler, String uid, boolean bind, String content, String pic) {
		// Leaves thirdPartyBind false and access_token null, so a Sina share goes through the
		// cache or the authorization dialog.
		mActivity = con;
		handler = weiboHandler;
		userId = uid;
		this.bind = bind;
		shareCon = content;
		sharePic = pic;
	}
	
	/**
	 * @功能描述: 在第三方绑定的情况下使用
	 * @param con
	 * @param weiboHandler
	 * @param uid
	 * @param bind
	 * @param content
	 * @param pic
	 * @param token
	 */
	public I366_WeiboHelp(Activity con, Handler weiboHandler, String uid, boolean bind, String content, String pic, String token) {
		mActivity = con;
		handler = weiboHandler;
		userId = uid;
		thirdPartyBind = bind;
		shareCon = content;
		sharePic = pic;
		access_token = token;
	}
	
	/**
	 * @功能描述: 腾讯平台验证参数
	 */
	public void tencentOauth() {
		// userId must be non-null; both guards run before any network or UI work.
		if(userId.equals("0")) {
			//0表示没有登入
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 8, 0);
			handler.sendMessage(msg);
			return;
		}
		
		// Refuses to share when the device clock is more than ten days from the server clock,
		// posting arg1 7.
		boolean timeDifference = timeDifference();
		if(!timeDifference){
			//时间差异过大，调试提示
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 7, 0);
			handler.sendMessage(msg);
			return;
		}
		
		// 设置腾讯平台分享参数
		oauthv2 = new OAuthV2(NetworkData.tencent_share_client_uri);
		oauthv2.setClientId(NetworkData.tencent_share_client_id);
		oauthv2.setClientSecret(NetworkData.tencent_share_client_secret);
		OAuthV2Client.getQHttpClient().shutdownConnection();
		
		if(!bind) {
			// A cached token counts only if its stored expiry has not passed and the token text is
			// non-blank. A missing expiry key reads as now plus one, so the token check alone
			// decides.
			boolean avail = getShareOauth(userId + TENCENT_SHARE_ACCESS, userId + TENCENT_SHARE_EXPERISE);
			if(avail && access_token != null && access_token.trim().length() !=0) {
				OAuthV2Client.parseAccessTokenAndOpenId(access_token, oauthv2);	//解析token
				tencentShare(oauthv2);
				return;
			}
		}
		
		//否则跳转到webView界面重新登入
		Intent tencentIntent = new Intent(mActivity, I366_WebView.class);
		int tencent = 2;
		tencentIntent.putExtra("weibo", tencent);
		tencentIntent.putExtra("oauth", oauthv2);
		mActivity.startActivityForResult(tencentIntent, oauthRequest);
		
		bind = true;//防止参数在登入失败后再次到达WebView界面
	}
	
	/**
	 * @功能描述: 腾讯平台开始分享数据
	 * @param resultOauth
	 */
	public void tencentShare(OAuthV2 resultOauth) {
		// The share runs on a new thread because tencentShare2 performs network requests; results
		// come back only as handler messages.
		final OAuthV2 result = resultOauth;
		Thread tencentShare = new Thread() {
			public void run() {
				super.run();
				tencentShare2(result);
			}
		};
		tencentShare.start();
	}
	
	/**
	 * @功能描述: 腾讯平台核心分享代码
	 * @param resultOauth
	 */
	private void tencentShare2(OAuthV2 resultOauth) {
		TAPI tAPI = new TAPI("2.a");
		try {
			String response = null;
			// A null or blank sharePic selects a text-only post. Otherwise the path must name an
			// existing regular file, or arg1 2 is posted before any request is sent.
			if(sharePic == null || sharePic.trim().length() == 0) {
				//向腾讯发送发送文本数据请求
				Message sendedMsg = handler.obtainMessage(WEBVIEW_SENDED);
				handler.sendMessage(sendedMsg);
				response = tAPI.add(resultOauth, "json", shareCon, getLocalIp());
			}else {
				//分享图片
				String filePath = sharePic;
				File file = new File(filePath); // 创建文件实例
				if (!file.exists() || file.isDirectory()) { // 判断文件是否存在
					//发送分享图片失败请求
					Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
					handler.sendMessage(msg);
					tAPI.shutdownConnection();
					return;
				}
				
				// 在分享内容后附加当前时间
				shareCon += getSystemTime();
				//向腾讯发送发送图片请求
				Message sendedMsg = handler.obtainMessage(WEBVIEW_SENDED);
				handler.sendMessage(sendedMsg);
				response = tAPI.addPic(resultOauth, "json", shareCon, getLocalIp(), sharePic);
			}
			
			/***************************关注I366官方微博*********************************/
			tencentAttention(resultOauth, tencenti366Name);
			
			/***************************分享返回值与提示*****************************************/
			JSONObject jsonObj = new JSONObject(response);
			int ret = jsonObj.getInt("ret");
			// On ret 0 the method posts arg1 1 and queues the completion packet with type byte 2,
			// while sinaShare uses 1.
			if (ret == 0 /*成功*/) {
				//发送分享成功请求
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 1, 0);
				handler.sendMessage(msg);
				
				/***************************服务器完成任务*****************************************/
				completeWeiboTask(new byte[]{2});
			}
			else if (ret == 3 /*授权过期*/){
				//用户已注销，Token过期
				if(!bind) {
					bind = true;
					tencentOauth();
					return;
				}
				
				//发送分享失败请求
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
				handler.sendMessage(msg);
			}
			else {
				//发送分享失败请求
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
				handler.sendMessage(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
			handler.sendMessage(msg);
		}

		tAPI.shutdownConnection();
	}
	
	/**
	 * @功能描述: 腾讯平台关注i366官方微博
	 * @param resultOauth
	 * @param name
	 */
	public void tencentAttention(OAuthV2 resultOauth, String name) {
		// Follows the named account; exceptions are only printed, and the connection is closed
		// afterwards in either case.
		FriendsAPI fAPI = new FriendsAPI("2.a");
		try {
			fAPI.add(resultOauth, "json", name, "");//关注i366官方微博
		} catch (Exception e) {
			e.printStackTrace();
		}

		fAPI.shutdownConnection();
	}
	
	/**
	 * @功能描述: 新浪平台开始进行分享处理
	 */
	public void sinaOauth() {

		// Same login and clock guards as tencentOauth, with the same arg1 codes 8 and 7.
		if(userId.equals("0")) {
			//0表示没有登入
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 8, 0);
			handler.sendMessage(msg);
			return;
		}
		
		boolean timeDifference = timeDifference();
		if(!timeDifference){
			//时间差异过大，调试提示
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 7, 0);
			handler.sendMessage(msg);
			return;
		}
		
		// The Weibo singleton is reconfigured on each call, and the AccessToken stored in it is
		// shared by every instance.
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(NetworkData.sina_share_client_id, NetworkData.sina_share_client_secret);
		weibo.setRedirectUrl(NetworkData.sina_share_client_uri);
		
		// thirdPartyBind takes precedence over both bind and the cache.
		if(thirdPartyBind) {
			//已经获取了token和过期时间
			sinaShare();
		}else {
			if(!bind) {
				boolean avail = getShareOauth(userId + SINA_SHARE_ACCESS, userId + SINA_SHARE_EXPERISE);
				if(avail && access_token != null && access_token.trim().length() !=0) {
					// The cached token is wrapped with the client secret and given experise_in,
					// then stored in the singleton for sinaShare to read.
					AccessToken access = new AccessToken(access_token, NetworkData.sina_share_client_secret);
					access.setExpiresIn(experise_in);
					Weibo.getInstance().setAccessToken(access);
					
					sinaShare();
					
					return;
				}
			}
			
			// The listener is kept in a public field so ShareWeiBo_Helper can forward
			// authorization results to it; it exists only once this branch has run.
			weiboListener = new WeiboDialogListener() {
				
				@Override
				public void onError(DialogError e) {
					//分享失败处理
					Message msg = handler.obtainMessage(WEBVIEW_SHARE, 5, 0);
					handler.sendMessage(msg);
				}
				
				@Override
				public void onCancel() {
					//用户退出授权
					Message msg = handler.obtainMessage(WEBVIEW_SHARE, 4, 0);
					handler.sendMessage(msg);
				}

				@Override
				public void onComplete(Bundle values) {
					//新浪微博授权成功处理
					String token = values.getString("access_token");
					String expires_in = values.getString("expires_in");
					sinaSaveOauth(token, expires_in);
					
					AccessToken access = new AccessToken(token, NetworkData.sina_share_client_secret);
					access.setExpiresIn(expires_in);
					Weibo.getInstance().setAccessToken(access);
					
					sinai366Name = mActivity.getString(R.string.i366add_friend_search_i366weibo_name);
					// Sharing starts before the follow request, and both read the token just
					// stored in the singleton.
					sinaShare();
					sinaAttention(sinai366Name);//发送关注请求
				}

				@Override
				public void onWeiboException(WeiboException e) {
					//分享异常处理
					Message msg = handler.obtainMessage(WEBVIEW_SHARE, 6, 0);
					handler.sendMessage(msg);
				}

				// This overload is empty, so a WeiboDialogError posts no message.
				@Override
				public void onError(WeiboDialogError weiboDialogError) {
					
				}
				
			};
			
			weibo.authorize(mActivity, weiboListener);
			
			bind = true;//防止授权失败后再次进入授权界面
		}
	}
	
	/**
	 * @功能描述: 新浪平台分享
	 */
	public void sinaShare() {
		Weibo shareWeibo = Weibo.getInstance();
		
		// Every callback posts WEBVIEW_SHARE: arg1 3 for I/O errors and arg1 1 on completion, and
		// completion also queues the packet with type byte 1.
		AsyncWeiboRunner.RequestListener sinaShareListener = new AsyncWeiboRunner.RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 3, 0);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onError(WeiboException e) {
				int errCode = e.getStatusCode();
				// Status 20019 is handled exactly like success, including the completion packet.
				if(errCode == 20019) {
					Message msg = handler.obtainMessage(WEBVIEW_SHARE, 1, 0);
					handler.sendMessage(msg);
					
					/***************************服务器完成任务*****************************************/
					completeWeiboTask(new byte[]{1});
					
					return;
				}else if(errCode == 21327 || errCode == 21326) {
					//授权过期
					if(!bind && !thirdPartyBind){
						bind = true;
						sinaOauth();
						return;
					}
				}
				
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(String response) {
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 1, 0);
				handler.sendMessage(msg);
				
				/***************************服务器完成任务*****************************************/
				completeWeiboTask(new byte[]{1});
			}
		};
		
		// TextUtils.isEmpty treats null and "" as no picture, but a string of spaces counts as a
		// path here and then fails the file test.
		if(!TextUtils.isEmpty(sharePic)) {
			String filePath = sharePic;
			File file = new File(filePath); // 创建文件实例
			if (!file.exists() || file.isDirectory()) { // 判断文件是否存在
				//发送分享图片失败请求
				Message msg = handler.obtainMessage(WEBVIEW_SHARE, 2, 0);
				handler.sendMessage(msg);
				return;
			}
			shareCon += getSystemTime();
		}
		// The 140-character cut runs after the 20-character timestamp is appended, so a
		// 150-character picture caption keeps only its first 140 characters and loses the
		// timestamp.
		shareCon = getCutStr();
		
		try {
			Message sendedMsg = handler.obtainMessage(WEBVIEW_SENDED);
			handler.sendMessage(sendedMsg);
			// The third-party path pairs the constructor token with the app's client secret. The
			// other path needs the singleton to hold an AccessToken already, set by sinaOauth's
			// cache branch or by onComplete.
			if(thirdPartyBind)	//第三方登入分享
				shareWeibo.share2weibo(mActivity, sinaShareListener, access_token, NetworkData.sina_share_client_secret, shareCon, sharePic);
			else
				shareWeibo.share2weibo(mActivity, sinaShareListener, shareWeibo.getAccessToken().getToken(), shareWeibo.getAccessToken().getSecret(), shareCon, sharePic);
		} catch (WeiboException e) {
			e.printStackTrace();
			// Only a WeiboException thrown by share2weibo itself lands here; failures reported
			// later arrive through sinaShareListener.
			Message msg = handler.obtainMessage(WEBVIEW_SHARE, 6, 0);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * @功能描述: 剪切要分享的文本内容，使其长度不超过140个字符
	 * @return
	 */
	private String getCutStr() {
		// Length counts Java chars, so 141 chars become the first 140 and anything up to 140 is
		// returned unchanged.
		String number = shareCon;
		
		if(number.length() > 140) {
			number = number.substring(0, 140);
		}
		
		return number;
	}
	
	/**
	 * @功能描述: 关注用户
	 * @param name
	 */
	public void sinaAttention(String name) {
		Weibo attentionWeibo = Weibo.getInstance();
		
		// Every callback is empty, so the outcome of the follow request is ignored.
		AsyncWeiboRunner.RequestListener sinaShareListener = new AsyncWeiboRunner.RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
			}
			
			@Override
			public void onError(WeiboException e) {
			}
			
			@Override
			public void onComplete(String response) {
			}
		};
		
		// Reads token and secret from the singleton, so it must run after an AccessToken has been
		// set.
		attentionWeibo.attentionWeibo(mActivity, sinaShareListener, attentionWeibo.getAccessToken().getToken(), attentionWeibo.getAccessToken().getSecret(), name);
	}
	
	/**
	 * @功能描述: 储存腾讯平台的参数
	 * @param access
	 * @param expires
	 */
	public void tencentSaveOauth(String access, String expires) {
		// Keys are prefixed with userId, so different accounts on one device keep separate Tencent
		// tokens.
		saveOauth(userId + TENCENT_SHARE_ACCESS, access, userId + TENCENT_SHARE_EXPERISE, expires);
	}

	public void sinaSaveOauth(String access, String expires) {
		saveOauth(userId + SINA_SHARE_ACCESS, access, userId + SINA_SHARE_EXPERISE, expires);
	}
	
	/**
	 * @功能描述: 储存分享平台的参数
	 * @param key1
	 * @param access
	 * @param key2
	 * @param experi
	 */
	private void saveOauth(String key1, String access, String key2, String experi) {
		// Stores an absolute expiry in epoch milliseconds: expires "7200" saved at time T gives T
		// + 7,200,000. experi must parse as a long, or Long.valueOf throws before the write.
		SharedPreferences preference = mActivity.getSharedPreferences(WEIBO_SHARE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		long current_time = System.currentTimeMillis();
		long experise_time = Long.valueOf(experi);
		long last_time = experise_time*1000 + current_time;
		
		editor.putString(key1, access);
		editor.putLong(key2, last_time);
		editor.commit();
	}
	
	/**
	 * @功能描述: 得到分享平台的参数
	 * @return
	 */
	private boolean getShareOauth(String access, String experi) {
		SharedPreferences sp = mActivity.getSharedPreferences(WEIBO_SHARE, Context.MODE_PRIVATE);

		// Overwrites access_token even when the key is missing, leaving it null.
		access_token = sp.getString(access, null);
		
		long current_time = System.currentTimeMillis();
		// A missing expiry defaults to now + 1 and so never counts as expired; an expiry exactly
		// equal to now also passes.
		long lastTime = sp.getLong(experi, current_time+1);
		if(lastTime < current_time) {
			return false;
		}else {
			experise_in = lastTime/1000;
			return true;
		}
	}
	
	/**
	 * Assigned only when sinaOauth opens the authorization dialog, and null before that.
	 */
	public WeiboDialogListener weiboListener;
	
	/**
	 * @功能描述: 腾讯分享所带参数
	 * @return
	 */
	private String getLocalIp() {
		try {
			// Returns the host address of the first non-loopback address in enumeration order,
			// IPv4 or IPv6, or null if there is none or enumeration fails.
			Enumeration<NetworkInterface> e1 = (Enumeration<NetworkInterface>) NetworkInterface.getNetworkInterfaces();
			while (e1.hasMoreElements()) {
				NetworkInterface ni = e1.nextElement();
				Enumeration<InetAddress> e2 = ni.getInetAddresses();
				while (e2.hasMoreElements()) {
					InetAddress ia = e2.nextElement();
					if (!ia.isLoopbackAddress())
						return ia.getHostAddress().toString();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @功能描述: 服务器时间与本地时间对比
	 * @return
	 */
	private boolean timeDifference(){
		I366_Data i366Data = (I366_Data)mActivity.getApplication();
		long systime = System.currentTimeMillis();
		// getServerTime is in seconds, hence the factor 1000. A device 11 days ahead gives
		// 950,400,000 ms, which is above the limit, so the method returns false.
		long servertime = i366Data.getServerTime()*1000L;
		long diff = Math.abs(systime - servertime);
		long limitDiff = 864000000L;
		if (diff > limitDiff) //如果时间差超过10天，提示还给出登陆验证失败的提示
			return false;
		return true;
	}
	
	/**
	 * @功能描述: 完成微博分享任务
	 * @param mbTypes
	 */
	private void completeWeiboTask(byte[] mbTypes) {
		I366_Data i366Data = (I366_Data) mActivity.getApplication();
		// The application's package helper builds the request from the type bytes, and the app's
		// TCP manager receives it through addDataItem.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getCompleteShareToWeibo(mbTypes);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	/**
	 * 获取系统当前的时间，精确到秒
	 * 
	 * @return 系统当前的时间
	 */
	private String getSystemTime() {
		// Uses the device's default time zone; Calendar months start at zero, hence the +1.
		Calendar calendar = Calendar.getInstance(); // 获取日历数据
		int year = calendar.get(Calendar.YEAR); // 年
		int month = calendar.get(Calendar.MONTH) + 1; // 月
		int date = calendar.get(Calendar.DATE); // 日
		int hour = calendar.get(Calendar.HOUR_OF_DAY); // 时
		int minute = calendar.get(Calendar.MINUTE); // 分
		int second = calendar.get(Calendar.SECOND); // 秒
		String sMonth = "";
		if (month < 10)
			sMonth = "0" + month;
		else
			sMonth = "" + month;
		String sDate = "";
		if (date < 10)
			sDate = "0" + date;
		else
			sDate = "" + date;
		String sHour = "";
		if (hour < 10)
			sHour = "0" + hour;
		else
			sHour = "" + hour;
		String sMinute = "";
		if (minute < 10)
			sMinute = "0" + minute;
		else
			sMinute = "" + minute;
		String sSecond = "";
		if (second < 10)
			sSecond = "0" + second;
		else
			sSecond = "" + second;
		// Each field below 10 gains a leading zero, so month 3, day 7 and hour 9 appear as 03, 07
		// and 09, after a leading tab.
		return "\t" + sMonth + "/" + sDate + "/" + year + " " 
				+ sHour + ":" + sMinute + ":" + sSecond;
	}
	
}
