/*
 * Signs a user in with the Tencent QQ SDK, hands the returned token and openid to the app's own
 * login path, and later pushes the QQ nickname, gender, region and avatar to the server as a
 * profile edit. doLogin starts the SDK login; LoginListener reads access_token and openid on a
 * worker thread and calls loginLele, which either starts LoginService or sends a third-party login
 * packet over TCP. getUserInfo fetches the QQ profile and downloads the avatar. If the avatar
 * decodes, new picture names are requested, and a String[] of names delivered to the static
 * handler drives uplaodHead, the upload callback and finally setQQData. The session and profile
 * fields are static, so an instance built from a Context can finish work gathered by another
 * instance.
 */
package com.i366.com.login_qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.i366.com.crop.Util;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.system_settings.I366System;
import com.i366.com.uploadpic.I366_Pic_UpLoad;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.pack.LoginService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Picture;
import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin {

	/**
	 * Static, so an instance made with the Context constructor reaches the session that doLogin
	 * created on another instance.
	 */
	private static Tencent mTencent;

	private I366_Data i366Data;
	private Context context;
	private Activity activity;

	// 昵称
	private static String nickName;
	// 性别
	private static String gender;
	// 地址
	private static String address;
	// 头像
	private static String headTempPath;

	/**
	 * Saved avatar file paths, index-aligned with headName: [0] is the 150x150 scaled copy, [1]
	 * the full-size image.
	 */
	private String[] headPath;// 图片地址信息
	private String[] headName;// 图片名称信息

	// 进度条
	private I366_ProgressDialog mProgressDialog;

	/**
	 * Static and assigned only by the Activity constructor, so it stays null until such an
	 * instance exists and is replaced by each new one.
	 */
	public static MyHandler handler = null;

	/**
	 * handleMessage casts msg.obj to String[] and uplaodHead reads key[0] and key[1], so each
	 * message must carry at least two picture names.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			uplaodHead((String[]) msg.obj);
			super.handleMessage(msg);
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param mActivity
	 */
	public QQLogin(Activity mActivity) {
		context = mActivity;
		activity = mActivity;
		// The no-argument Handler binds to the Looper of the constructing thread, so later posts
		// from the login thread run there.
		handler = new MyHandler();
		i366Data = (I366_Data) mActivity.getApplication();
	}

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 */
	public QQLogin(Context mContext) {
		// Leaves activity and handler unset, so this instance serves only the profile steps, which
		// need just context and i366Data.
		context = mContext;
		i366Data = (I366_Data) mContext.getApplicationContext();
	}

	public void doLogin(I366_ProgressDialog mProgressDialog) {
		this.mProgressDialog = mProgressDialog;
		mTencent = Tencent.createInstance(NetworkData.tencent_three_party_client_id, context);
		// Logging out a still-valid session first makes every doLogin go through the authorization
		// screen again.
		if (mTencent.isSessionValid()) {
			mTencent.logout(context);
		}
		mTencent.login(activity, "all", new LoginListener());
	}

	private boolean isReady() {
		// The openid is set by LoginListener before loginLele runs, so this holds only after a
		// login has completed in this process.
		return mTencent != null && mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null;
	}

	public void getUserInfo() {
		if (isReady()) {
			UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
			mInfo.getUserInfo(new GetUserInfoListener());
		}
	}

	private class LoginListener implements IUiListener {
		@Override
		public void onComplete(final Object response) {
			// The callback returns at once; the JSON handling and loginLele run on a new thread,
			// which is why loginLele posts the dialog start through handler.
			new Thread() {
				public void run() {
					try {
						JSONObject json = (JSONObject) response;
						// Both keys are required; if either is missing or null nothing happens and
						// no error is shown.
						if (!json.isNull("access_token") && !json.isNull("openid")) {
							String token = json.getString("access_token");
							String openid = json.getString("openid");
							// Storing the openid on the SDK token is what lets isReady pass for a
							// later getUserInfo call.
							mTencent.getQQToken().setOpenId(openid);
							loginLele(token, openid);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError e) {

		}
	}

	private class GetUserInfoListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			try {
				JSONObject json = (JSONObject) response;
				// Stays "" without figureurl_qq_2; new URL("") then throws in getHeadData, which
				// returns "", decodeFile gives null, and the profile is sent without an avatar.
				String headUrl = "";
				if (!json.isNull("nickname")) {
					nickName = json.getString("nickname");
				}
				if (!json.isNull("gender")) {
					gender = json.getString("gender");
				}
				if (!json.isNull("province")) {
					address = json.getString("province");
				}
				if (!json.isNull("city")) {
					// Appends city to province with no separator, e.g. "A" plus "B" gives "AB";
					// the null check keeps "null" out of the front.
					address = (address == null ? "" : address) + json.getString("city");
				}
				if (!json.isNull("figureurl_qq_2")) {
					headUrl = json.getString("figureurl_qq_2");
				}

				headTempPath = getHeadData(headUrl);
				Bitmap head = BitmapFactory.decodeFile(headTempPath);
				// Only when no avatar could be read is the profile sent straight away. Otherwise
				// new picture names are requested, and the profile is sent later from the upload
				// callback.
				if (head == null) {
					setQQData();
				} else {
					// Only queues the name request; the names come back as a message to handler,
					// not as a return value here.
					OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(1);
					i366Data.getTcpManager().addDataItem(outData);
				}
			} catch (JSONException e) {
			} catch (Exception e) {
			}
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError arg0) {

		}
	}

	/**
	 * Streams the URL into the fixed file /sdcard/temp in 1 KB chunks, overwriting any earlier
	 * download, and returns that path, or "" on any failure.
	 */
	private String getHeadData(String urlPath) {
		String path = null;
		InputStream is = null;
		BufferedOutputStream bos = null;
		try {
			path = "/sdcard/temp";
			URL url;
			URLConnection connection;
			BufferedInputStream bis;
			FileOutputStream fos;
			url = new URL(urlPath);
			connection = url.openConnection();
			is = connection.getInputStream();
			bis = new BufferedInputStream(is, 1024);
			fos = new FileOutputStream(path);
			bos = new BufferedOutputStream(fos, 1024);
			byte[] b = new byte[1024];
			int count;
			while ((count = bis.read(b, 0, b.length)) != -1) {
				bos.write(b, 0, count);
			}
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			path = "";
		} finally {
			Util.closeSilently(bos);
			Util.closeSilently(is);
		}
		return path;
	}

	/**
	 * 上传头像
	 * 
	 * @param key 图片名称信息
	 */
	private void uplaodHead(String[] key) {
		if (!TextUtils.isEmpty(headTempPath)) {
			Bitmap head = BitmapFactory.decodeFile(headTempPath);
			if (head != null) {
				I366Logic_Picture picture = new I366Logic_Picture();
				Bitmap bitmap = picture.zoomBitmap(head, 150, 150);
				headName = key;
				headPath = new String[2];
				headPath[0] = picture.saveBitmap(bitmap, i366Data.getMyAvatarFileFolder(), key[0]);
				headPath[1] = picture.saveBitmap(head, i366Data.getMyAvatarFileFolder(), key[1]);
				new Basic_Info_UpLoad().upLoadMyPic(headName, headPath, new short[] { 42, 100 });
				// Cleared once the upload starts, not when it succeeds, so a repeated message does
				// not upload the same avatar twice.
				headTempPath = "";
			}
		}
	}

	/**
	 * 上传头像回调
	 */
	private class Basic_Info_UpLoad extends I366_Pic_UpLoad {
		@Override
		public void onRevMessage(boolean isUpLoad) {
			if (isUpLoad) {
				// setQQData starts from myData, so setting the names first makes the profile
				// request carry the new pictures.
				i366Data.myData.setStr_PicName(headName[0]);
				i366Data.myData.setStr_BigPicName(headName[1]);
				setQQData();
			}
		}
	}

	/**
	 * 上传用户信息
	 */
	private void setQQData() {
		ST_V_C_DATA mydata = new ST_V_C_DATA();
		mydata.setDate(i366Data.myData);
		if (!TextUtils.isEmpty(nickName)) {
			mydata.setStr_NickName(nickName);
		}
		if (!TextUtils.isEmpty(gender)) {
			if (gender.trim().equals("男")) {
				mydata.setiSex(1);
			} else {
				mydata.setiSex(2);
			}
		}
		if (!TextUtils.isEmpty(address)) {
			mydata.setStr_City(address);
		}
		OUT_REQUEST_DATA outData = i366Data.getPackage().profileedit(mydata);
		i366Data.getTcpManager().addDataItem(outData);
	}

	/**
	 * Marks row -1 as the active entry and stores token, openid and land type 200 on it. With no
	 * live login, LoginService is started; otherwise a thirdPartyLogin packet carrying openid,
	 * token and the QQ client id goes straight to the TCP login address.
	 */
	private void loginLele(final String token, final String openid) {
		// handler is null when only the Context constructor has run, so the dialog is skipped
		// rather than posted.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					mProgressDialog.startDialog();
				}
			});
		}
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		i366Login_Data.setRowId(-1);
		Land_Data data = i366Login_Data.getLandMapItem(i366Login_Data.getRowId());
		data.setToken(token);
		data.setUid(openid);
		data.setLandType(200);
		if (!i366Data.isLogin()) {
			context.startService(new Intent(context, LoginService.class));
		} else {
			String MAC = new I366System(context, 0).getLocalMacAddress();
			OUT_REQUEST_DATA outData = i366Data.getPackage().thirdPartyLogin(MAC, 200, openid, token, NetworkData.tencent_three_party_client_id, "", "", "", "");
			i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
		}
	}

}
