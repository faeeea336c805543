package com.i366.com.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.invite.InviteManager;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.sex.SetUserSexActivity;
import com.i366.com.wxapi.WeiXinApi;
import com.i366.com.wxapi.WeiXinLoginLogic;
import com.pack.data.ST_V_C_LOG_IN;

import java.io.File;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class LoginLogic {

	private LoginActivity mActivity;
	private I366Application mApp;
	private I366Toast mToast;
	
	private LoginData data;
	private LoginReceiver mReceiver;
	private WeiXinApi mWeiXinApi;
	
	public LoginLogic(LoginActivity mActivity){
		this.mActivity=mActivity;
		
		mApp=(I366Application) mActivity.getApplication();
		mToast=I366Toast.getToast(mActivity);
		data=new LoginData();
		mWeiXinApi=new WeiXinApi(mApp);
	}
	
	
	protected void onInitData(){
		onRegisterReceiver();
		mApp.getSQLiteHelper().queryLoginList(mApp,data);
		if(data.getRowListSize()>0){
			long row_id=data.getRowListItem(0);
			LoginItem item=data.getRowMap(row_id);
			
			mApp.getLoginItem().setRow_id(row_id);
			mApp.getLoginItem().setAccount(item.getAccount());
			mApp.getLoginItem().setPassword(item.getPassword());
			mApp.getLoginItem().setLand_type(item.getLand_type());
			mApp.getLoginItem().setToken(item.getToken());
			mApp.getLoginItem().setOpenid(item.getOpenid());
			mApp.getLoginItem().setRefresh_token(item.getRefresh_token());
			
			mActivity.onShowAccount(item.getAccount());
			mActivity.onShowPassword(item.getPassword());
			
			if(mActivity.getIntent().getBooleanExtra("auto_login", false)){
				onLogin();
			}else if(mActivity.getIntent().getBooleanExtra("key_tick_out", false)){
				mActivity.onShowDialog(R.string.exist_prompt);
			}
		}
	}
	
	
	public void onInputAccount(String account){
		if(!account.equals(mApp.getLoginItem().getAccount())){
			mActivity.onShowPassword("");
		}
	}
	
	
	protected void onRegisterReceiver(){
		mReceiver=new LoginReceiver(this);
		IntentFilter flter=new IntentFilter();
		flter.addAction("com.i366.com.receiver.Action");
		flter.addAction("com.i366.com.connect.Action");
		flter.addAction("com.i366.com.receiver.address.Action");
		flter.addAction("com.i366.com.weixin.login.Action");
		flter.addAction("com.i366.com.weixin.token.Action");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
			mActivity.registerReceiver(mReceiver, flter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			mActivity.registerReceiver(mReceiver, flter);
		}
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	
	// ################## Login Method Start #######################
	
	/** 自动登陆 */
	private void onLogin(){
		if(mApp.getLoginItem().getLand_type()==200){
			if(!TextUtils.isEmpty(mApp.getLoginItem().getToken())){
				mActivity.onShowProgressDialog();
				LandLogic.getIntent(mActivity).onGetLoginAddr();
			}
		}else if(mApp.getLoginItem().getLand_type()==600){
			if(!TextUtils.isEmpty(mApp.getLoginItem().getRefresh_token())){
				mActivity.onShowProgressDialog();
				WeiXinLoginLogic.getInstance(mApp).onLoginToRefreshToken(mApp.getLoginItem().getRefresh_token());
			}
		}else{
			if(!TextUtils.isEmpty(mApp.getLoginItem().getPassword())){
				mActivity.onShowProgressDialog();
				LandLogic.getIntent(mActivity).onGetLoginAddr();
			}
		}
	}
	
	
	/** 登陆*/
	protected void onLogin(String account,String password){
		if(TextUtils.isEmpty(account)){
			mToast.showToast(R.string.login_account_null_failure);
		}else if(TextUtils.isEmpty(password)){
			mToast.showToast(R.string.login_password_failure);
		}else{
			int land_type=LandLogic.getIntent(mActivity).getLand_type(account);//获得当前是哪种登陆方式
			if(land_type==0){
				mToast.showToast(R.string.login_account_failure);
			}else{
				mActivity.onShowProgressDialog();
				mApp.getLoginItem().setAccount(account);
				mApp.getLoginItem().setPassword(password);
				mApp.getLoginItem().setLand_type(land_type);
				LandLogic.getIntent(mActivity).onGetLoginAddr();
			}
		}
	}
	
	
	/** 收到登陆信息反馈*/
	protected void onRevLogin(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_LOG_IN){
			mActivity.onCancelProgressDialog();
			
			ST_V_C_LOG_IN obj=(ST_V_C_LOG_IN) parcelable;
			switch (obj.getLogInResult()) {
			case '\u0001':
				Intent intent;
				if(mApp.getUserInfo().getSex()==0) {
					InviteManager.getInstance(mApp).onSetUserSex();
					intent = new Intent(mActivity, SetUserSexActivity.class);
				} else {
					intent = new Intent(mActivity, I366MainActivity.class);
				}
				// 第三方首次登陆时标记登陆方式
				if(obj.getFirst_third_party_login_status()>0){
					if(mApp.getLoginItem().getLand_type() == 200){
						intent.putExtra("First_third_party_login", 30002);
					}else if(mApp.getLoginItem().getLand_type() == 600){
						intent.putExtra("First_third_party_login", 30003);
					}
				}
				mActivity.startActivity(intent);
				mActivity.finish();
				
				break;
				
			case '\u0002':
			case '\u0003':
			case '\u0004':
				mToast.showToast(R.string.login_account_password_error);
				break;
				
			case '\b':
				mToast.showToast(R.string.login_token_time_error);
				break;
			
			default:
				String url=obj.getVersion_url().trim();
				String promt=obj.getLoginInfo().trim();
				
				if(TextUtils.isEmpty(url)){
					if(TextUtils.isEmpty(promt)){
						mToast.showToast(R.string.login_failure);
					}else{
						mToast.showToast(promt);
					}
				}else{
					mActivity.onShowUpdateDiglog(url,promt);
				}
				break;
			}
			
		}
	}
	
	
	/** 连接失败*/
	protected void onRevConnectFailed(){
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.connect_failure);
	}
	/** TCP 服务器断链*/
	protected void onDestroyTcp(){
		mApp.getTcpManager().onDestroy();
		mActivity.onCancelProgressDialog();
	}
	
	
	protected void onUpdateResult(String result){
		if(TextUtils.isEmpty(result)){
			mToast.showToast(R.string.update_version_failure_hint);
		}else{
			File file=new File(result);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mActivity.startActivity(intent);
		}
	}
	
	
	// ################## Login Method End #########################
	
	
	
	// ################## QQ Method Start ########################
	
	
	protected void onGetTencentLoginAddr(){
		mActivity.onShowProgressDialog();
		mApp.getLoginItem().setLand_type(201);
		LandLogic.getIntent(mActivity).onGetLoginAddr();
	}
	
	
	protected void onRevTencentLoginAddr(){
		mActivity.onGotTencentLogin();
	}
	
	
	// ################## QQ Method End ##########################
	
	
	
	
	// ################## WX Method Start ########################
	
	
	
	protected void onGetWxLoginAddr(){
		if(!mWeiXinApi.isWXAppInstalled()){// 判断 手机是否安装微信
			mToast.showToast(R.string.login_token_not_wx);
		}else if(!mWeiXinApi.isWXAppSupportAPI()){//判断 手机微信的版本是否支持API
			mToast.showToast(R.string.login_token_wx_apk);
		}else{
			mActivity.onShowProgressDialog();
			mApp.getLoginItem().setLand_type(601);
			LandLogic.getIntent(mActivity).onGetLoginAddr();
		}
	}
	
	
	protected void onRevWXLoginAddr(){
		mWeiXinApi.reqWXLogin();
	}
	
	
	/** 微信 GetToken 错误*/
	protected void onRevWXLoginErr(){
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.login_token_get_error);
	}
	
	/** 微信 RefreshToken 错误*/
	protected void onRevWXRefreshErr(){
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.login_token_time_error);
	}
	
	
	
	protected void onRevWXCode(int errCode,String code){
		switch (errCode) {
		case 0:// 通过code获取access_token
			WeiXinLoginLogic.getInstance(mApp).onLoginToCode(code);
			break;

		case -2:
			mActivity.onCancelProgressDialog();
			mToast.showToast(R.string.login_token_cancel_error);
			break;

		case -4:
		default:
			mActivity.onCancelProgressDialog();
			mToast.showToast(R.string.login_token_get_error);
			break;
		}
		
	}
	
	
	// ################## WX Method End ########################
	
	
}
