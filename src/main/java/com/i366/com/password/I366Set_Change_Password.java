/*
 * Lets the signed-in user change the password: each of the three input fields is capped at 14
 * trimmed characters as the user types, a button click validates the inputs and queues a change
 * request on the TCP manager, and the reply comes back later as message 107 on MyHandler.
 * MyHandler is pushed to a HandlerManager in onCreate and popped in onDestroy, pairing its
 * registration with the life of this screen. The new password is kept in a field between the click
 * and the reply, because a success reply writes it to the local database and then closes the
 * screen with RESULT_OK.
 */
package com.i366.com.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Password;
import org.i366.sql.SqlData;

/**
 * 修改密码类
 *
 */
public class I366Set_Change_Password extends MyActivity{
	
	private HandlerManager handlerManager;
	private I366_Data i366Data;
	
	private EditText old_pwd_edit,new_pwd_edit,confirm_pwd_edit;
	
	/**
	 * The temp fields hold the last accepted trimmed text of each field, restored when an edit
	 * pushes it past maxLen; new_password instead holds the value sent with the latest request so
	 * the reply handler can store it.
	 */
	private String temp_old_pwd,temp_new_pwd,temp_con_pwd,new_password;
	
	private MyHandler handler = new MyHandler();
	
	/**
	 * 最大密码字符长度
	 */
	private final int maxLen = 14;
	private I366_ProgressDialog mProgressDialog;//自定义的进度条类对象	
	/**
	 * 创建信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		handlerManager = new HandlerManager();
		// Paired with popHandler in onDestroy; on restart the same handler is passed to
		// compareTopHandler.
		handlerManager.pushHandler(handler);  //保存Handler到队列中
		
		i366Data = (I366_Data) getApplication();
		
		setContentView(R.layout.i366set_change_password);
		
		init();
	}
	
	/**
	 * 重启信息
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		handlerManager.compareTopHandler(handler);
	}
	
	
	/**
	 *销毁信息
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		handlerManager.popHandler(handler); //移除Handler
	}




	/**
	 * 初始化数据
	 */
	private void init(){
		
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 0);
		
		old_pwd_edit = (EditText) findViewById(R.id.i366set_change_password_old_edit);
		new_pwd_edit = (EditText) findViewById(R.id.i366set_change_password_new_edit);
		confirm_pwd_edit = (EditText) findViewById(R.id.i366set_change_password_confirm_edit);
		
		I366Set_Change_Password_Listener listener = new I366Set_Change_Password_Listener();
		findViewById(R.id.i366set_change_password_button).setOnClickListener(listener);
		findViewById(R.id.i366set_change_password_back_image).setOnClickListener(listener);
		
		//监听旧密码编辑框输入字数是否已经是最大长度
		old_pwd_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {
				
				// The check is posted rather than run inline so setText is not called from inside
				// the watcher callback; s is read only when the posted task runs.
				handler.post(new Runnable() {

					@Override
					public void run() {
						final String str = s.toString().trim();
						// Example: with 14 characters accepted, typing a 15th gives length 15 >
						// 14, so the field is reset to the stored 14-character text, the cursor
						// goes to its end and a toast is shown; that reset fires the watcher
						// again, and that pass stores the same 14-character text. Leading and
						// trailing spaces are trimmed before counting, so they do not count toward
						// the limit.
						if (str.length() > maxLen) {
							
							old_pwd_edit.setText(temp_old_pwd);
							old_pwd_edit.setSelection(old_pwd_edit.getText().length());	
							
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						} else {
							temp_old_pwd = str;
						}
					}
				
				});
			}   
			
			@Override   
			public void beforeTextChanged(CharSequence s, int start, int count,   
					int after) {
					
			}   
			
			@Override   
			public void afterTextChanged(Editable s) {
			}		

		});

	//监听新密码编辑框输入字数是否已经是最大长度
		new_pwd_edit.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

				handler.post(new Runnable() {

					@Override
					public void run() {
						final String str = s.toString().trim();
						// Same cap as the old-password field, with the accepted text kept in
						// temp_new_pwd.
						if (str.length() > maxLen) {

							new_pwd_edit.setText(temp_new_pwd);
							new_pwd_edit.setSelection(new_pwd_edit.getText().length());

							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						} else {
							temp_new_pwd = str;
						}
					}

				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});


		//监听确认新密码编辑框输入字数是否已经是最大长度
		confirm_pwd_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

				handler.post(new Runnable() {

					@Override
					public void run() {
						final String str = s.toString().trim();
						// Same cap again, with the accepted text kept in temp_con_pwd.
						if (str.length() > maxLen) {

							confirm_pwd_edit.setText(temp_con_pwd);
							confirm_pwd_edit.setSelection(confirm_pwd_edit.getText().length());

							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						} else {
							temp_con_pwd = str;
						}
					}

				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}
	
	
	/**
	 * 设置监听
	 *
	 */
	private class I366Set_Change_Password_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.i366set_change_password_button:
				{
					
					String old_password = old_pwd_edit.getText().toString().trim();
					new_password = new_pwd_edit.getText().toString().trim();
					String confirm_password = confirm_pwd_edit.getText().toString().trim();
					//验证输入密码箱的密码规则是否合格
					I366Logic_Password logicPassword = new I366Logic_Password();
					// A request is queued only when compareCodes accepts the three trimmed values;
					// otherwise nothing is sent and no progress dialog appears.
					if(logicPassword.compareCodes(old_password, new_password, confirm_password, i366Data)){
						
						// The dialog stays up until the 107 reply reaches MyHandler, which stops
						// it before checking the outcome.
						mProgressDialog.startDialog();
						
						//向发送队列中添加修改密码请求
						OUT_REQUEST_DATA outData = i366Data.getPackage().change_pwd(i366Data.myData.getiUserID(), 
																		'\0', old_password, new_password);
						// new_password was set above from the same trimmed text sent here, so a
						// success reply saves exactly the value in this request.
						i366Data.getTcpManager().addDataItem(outData);
						
					}
				}
				
				
				break;
				
				
			case R.id.i366set_change_password_back_image:
				
				finish();
				
				break;
			}
		}		
	}
	
	
	
	
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
			
			// Reply to the change request; the progress dialog is closed first whatever the
			// outcome.
			case 107:		
				
				mProgressDialog.stopDialog();
				
				// arg1 values 0 and 3 both count as success; 1 and 2 each get their own message,
				// and every other value is treated as failure.
				if(msg.arg1 == 0 || msg.arg1 == 3){  //设置成功
					
					i366Data.getI366_Toast().showToast(R.string.setsuccessful);
					//更新数据库中密码
					try {
						// A failure while updating the stored password is only logged, so the
						// screen still reports success and closes.
						SqlData sqlData = new SqlData(I366Set_Change_Password.this);
						sqlData.upDateClass.updateLandCode(i366Data.myData.getiUserID(), new_password);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// -1 is Activity.RESULT_OK, telling the caller the change went through.
					setResult(-1);
					finish();
					
				}else if(msg.arg1 == 1){  //密码长度不符
					i366Data.getI366_Toast().showToast(R.string.passwordleng);
					old_pwd_edit.setText("");
					new_pwd_edit.setText("");
					confirm_pwd_edit.setText("");
					
				}else if(msg.arg1 == 2){  //旧密码错误
					
					i366Data.getI366_Toast().showToast(R.string.oldpassworderror);
					// Only the old-password field is cleared here, leaving the new and confirm
					// fields for another try.
					old_pwd_edit.setText("");
					old_pwd_edit.requestFocus();
					
				}else{  //设置失败
					i366Data.getI366_Toast().showToast(R.string.setfailed);
					old_pwd_edit.setText("");
					new_pwd_edit.setText("");
					confirm_pwd_edit.setText("");
				}
				
				
				break;
			}
		}
	}
	


}
