/*
 * Registration screen that, when the "Experience" intent extra is true or absent, binds a trial
 * account instead. Input is checked while typing: each text change is posted to the handler, which
 * keeps the last accepted text per field and puts it back when the logic rejects new text. The
 * code and submit buttons hand the trimmed fields to I366Register_Logic; replies arrive as handler
 * messages 950 and 1105, and login broadcasts arrive through the receiver, and both are passed
 * back to the logic. The handler is pushed on HandlerManager in onCreate and popped in onDestroy,
 * the receiver is registered in init and unregistered in onDestroy, and a countdown thread
 * re-enables the code button.
 */
package com.i366.com.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.mobilecertification.CountTime_Thread;
import com.i366.com.mobilecertification.CountTime_Thread_CallBack;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_GuestRegister;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;

/**
 * 注册界面
 */
public class I366Register extends MyActivity {
  
  /**
   * Intent extra key read in init with a default of true, so an intent without it opens binding
   * mode.
   */
  public static final String LOGIN_EXPERIENCE_STRING = "Experience";
  
  /** 是否绑定体验账号 */
  private boolean isExperience; // 执行绑定体验帐号操作
  
  /** 我已阅读并同意协议 */
  private boolean checkBoxIsChecked = true;
  
  /** 手机号 */
  private EditText myAccount;
  /** 密码 */
  private EditText inputPassWd;
  /** 确认密码 */
  private EditText verifyPassWd;
  /** 验证码 */
  private EditText verifyCode;
  /** 完成 */
  private TextView ok_Btn;
  /** 获取验证码 */
  private TextView code_btn;
  /** 手机号错误提示框 */
  private TextView error_phone;
  /** 验证码错误提示框 */
  private TextView error_verify_code;
  /** 密码错误提示框 */
  private TextView error_pwd;
  /** 确认密码错误提示框 */
  private TextView error_pwd2;
  /**
   * Last accepted phone, password and confirmation values; they stay null until the field first
   * accepts text and are used to revert rejected input.
   */
  private String accStr, pwd, verPwd;
  /**
   * Created in init and stopped in onDestroy; each tick updates the verification code button.
   */
  private CountTime_Thread time_Thread;
  
  private HandlerManager handlerManager;
  private Register_Handler handler;
  
  private Listener listener;
  private AddDialog addDialog;
  private I366Register_Logic logic;
  
  protected static final int LOGIN_STRING = 10;
  
  private I366Register_Receiver i366Register_Receiver;

  
  /**
   * onCreate
   * 
   * @param savedInstanceState
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Register_Handler();
    handlerManager = new HandlerManager();
    handlerManager.pushHandler(handler);
    setContentView(R.layout.i366register);
    init();
  }
  
  @Override
  protected void onRestart() {
    handlerManager.compareTopHandler(handler);
    super.onRestart();
  }
  
  @Override
  protected void onDestroy() {
    // Relies on init having run, because logic and the receiver are used without null checks; the
    // countdown stops before the handler it posts to is popped.
    logic.onDestroy();
    UnRegisterReceiver();
    if (time_Thread != null) {
      time_Thread.stopCount();
    }
    handlerManager.popHandler(handler);
    super.onDestroy();
  }
  
  private void RegisterReceiver() {
    i366Register_Receiver = new I366Register_Receiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.i366.com.Login");
    registerReceiver(i366Register_Receiver, filter);
  }
  
  private void UnRegisterReceiver() {
    unregisterReceiver(i366Register_Receiver);
  }
  
  /**
   * 初始化
   */
  private void init() {
    myAccount = (EditText) findViewById(R.id.myaccount);
    inputPassWd = (EditText) findViewById(R.id.inputpasswd);
    verifyPassWd = (EditText) findViewById(R.id.verifypasswd);
    verifyCode = (EditText) findViewById(R.id.verification_code);
    ok_Btn = (TextView) findViewById(R.id.ok);
    code_btn = (TextView) findViewById(R.id.verification_code_btn);
    CheckBox readagreement = (CheckBox) findViewById(R.id.readagreement);
    readagreement.setChecked(true);
    error_phone = (TextView) findViewById(R.id.error_phone);
    error_verify_code = (TextView) findViewById(R.id.error_verify_code);
    error_pwd = (TextView) findViewById(R.id.error_pwd);
    error_pwd2 = (TextView) findViewById(R.id.error_pwd2);
    listener = new Listener();
    findViewById(R.id.back).setOnClickListener(listener);
    findViewById(R.id.protocollinker).setOnClickListener(listener);
    ok_Btn.setOnClickListener(listener);
    code_btn.setOnClickListener(listener);
    readagreement.setOnCheckedChangeListener(listener);
    myAccount.addTextChangedListener(listener);
    inputPassWd.addTextChangedListener(listener);
    verifyPassWd.addTextChangedListener(listener);
    
    addDialog = new AddDialog(this);
    
    // A missing extra counts as binding mode, which also changes the title.
    isExperience = getIntent().getBooleanExtra(LOGIN_EXPERIENCE_STRING, true);
    if (isExperience) {
      ((TextView) findViewById(R.id.titleInfo1))
          .setText(R.string.register_binding);
    }
    logic = new I366Register_Logic(this, handler);
    RegisterReceiver();// 注册广播事件
    // count shows the remaining seconds in gray while the button stays unclickable; isOver
    // restores the original text and the orange style and makes it clickable again.
    time_Thread = new CountTime_Thread(handler, new CountTime_Thread_CallBack() {
      
      public void isOver() {
        code_btn.setText(R.string.i366checking_mobile_notice6);
        code_btn.setClickable(true);
        code_btn.setFocusable(true);
        code_btn.setTextColor(Color.WHITE);
        code_btn.setBackgroundResource(R.drawable.btn_bg_orange_orange);
      }
      
      public void count(int count) {
        code_btn.setText(getString(R.string.i366checking_mobile_notice7)
            + String.valueOf(count) + "s");
        code_btn.setTextColor(Color.GRAY);
        code_btn.setBackgroundResource(R.drawable.btn_bg_gray_gray);
      }
    });
  }
  
  protected void startCount() {
    // Sets the disabled look and the full 60 s text at once, so the button changes before the
    // thread's first tick.
    code_btn.setText(getString(R.string.i366checking_mobile_notice7) + 60
        + "s");
    code_btn.setClickable(false);
    code_btn.setFocusable(false);
    code_btn.setTextColor(Color.GRAY);
    code_btn.setBackgroundResource(R.drawable.btn_bg_gray_gray);
    time_Thread.startCount(60);
  }
  
  /**
   * 返回对话框
   */
  private void backDialog() {
    // The same listener handles the dialog's ok_button_2 and cancel_button_2 clicks; in binding
    // mode the prompt is about cancelling the binding.
    addDialog.showDialog_TwoButton_TwoText(0,
        isExperience ? R.string.cancelregister_binding : R.string.cancelregister,
        R.string.giveup, R.string.cancel, listener);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    // For every key, including back, false is returned and super is not called.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backDialog();
    }
    return false;
  }
  
  /**
   * 焦点改变时
   * 
   * @param hasFocus
   * @see android.app.Activity#onWindowFocusChanged(boolean)
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // The keyboard is hidden for the account field's window whenever the window loses focus.
    if (!hasFocus) {
      hideSoftInput();
    }
  }
  
  /**
   * 隐藏软键盘
   */
  private void hideSoftInput() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(myAccount.getWindowToken(), 0);
  }
  
  /**
   * 设置输入框的文字（EditText）
   * 
   * @param editText
   *          输入框
   * @param text
   *          字符串
   */
  private void setTextChangeContent(EditText editText, String text) {
    editText.setText(text);
    // Moves the cursor to the end after text is restored, so typing goes on after the restored
    // characters.
    editText.setSelection(editText.getText().length());
  }
  
  /**
   * 手机号错误信息
   * 
   * @param txtRes
   *          字符串资源
   */
  protected void phoneError(int txtRes) {
    // A resource id of 0 clears the message instead of showing one.
    if (txtRes != 0) {
      error_phone.setText(txtRes);
    } else {
      error_phone.setText("");
    }
  }
  
  /**
   * 验证码错误信息
   * 
   * @param txtRes
   *          字符串资源
   */
  protected void verrifyCodeError(int txtRes) {
    if (txtRes != 0) {
      error_verify_code.setText(txtRes);
    } else {
      error_verify_code.setText("");
    }
  }
  
  /**
   * 密码错误信息
   * 
   * @param txtRes
   *          字符串资源
   */
  protected void pwdError(int txtRes) {
    if (txtRes != 0) {
      error_pwd.setText(txtRes);
    } else {
      error_pwd.setText("");
    }
  }
  
  /**
   * 验证密码错误信息
   * 
   * @param txtRes
   *          字符串资源
   */
  protected void pwdError2(int txtRes) {
    if (txtRes != 0) {
      error_pwd2.setText(txtRes);
    } else {
      error_pwd2.setText("");
    }
  }
  
  private class Listener implements View.OnClickListener,
      CompoundButton.OnCheckedChangeListener, TextWatcher {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
      case R.id.back:
        backDialog();
        break;
      // No break: confirming first finishes the activity, then falls into the cancel case, which
      // dismisses the dialog.
      case R.id.ok_button_2:// 确定
        finish();
      case R.id.cancel_button_2:
        addDialog.cancel();
        break;
      case R.id.protocollinker: // 注册协议
        logic.showText();
        break;
      case R.id.ok: // 完成
        // All fields are trimmed before submission; the agreement state is passed too, although
        // the button is unclickable while it is unchecked.
        logic.registerSubmit(isExperience, myAccount.getText().toString()
            .trim(), inputPassWd.getText().toString().trim(), verifyPassWd
            .getText().toString().trim(), verifyCode.getText().toString()
            .trim(), checkBoxIsChecked);
        break;
      case R.id.verification_code_btn: // 获取验证码
        logic.registerCode(isExperience, myAccount.getText().toString().trim());
        break;
      default:
        break;
      }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence s, int start, int before,
        int count) {
      // Posted so the check runs after the current change event. The focused field decides where
      // the text belongs: account if focused, else password if focused, otherwise the confirmation
      // field.
      handler.post(new Runnable() {

        @Override
        public void run() {
          String text = s.toString();
          if (myAccount.hasFocus()) {
            if (text.length() != 0) {
              if (logic.judgeString(text)) {
                accStr = text;
              } else {
                // Restoring the text fires onTextChanged again with the last accepted value, which
                // passes the check and leaves accStr unchanged.
                setTextChangeContent(myAccount, accStr);
              }
            } else {
              accStr = "";
            }
          } else {
            // Captured now because focus may move before the nested runnable runs; any focus other
            // than the password field is treated as the confirmation field.
            final boolean inputFocused = inputPassWd.hasFocus();
            if (text.length() != 0) {
              if (logic.judgePassword(text)) {
                if (inputFocused) {
                  pwd = text;
                } else {
                  verPwd = text;
                }
              } else {
                // The restore is posted once more, so it runs only after this handler pass is
                // done.
                handler.post(new Runnable() {

                  @Override
                  public void run() {
                    setTextChangeContent(inputFocused ? inputPassWd
                        : verifyPassWd, inputFocused ? pwd : verPwd);
                  }
                });
              }
            } else {
              if (inputFocused) {
                pwd = "";
              } else {
                verPwd = "";
              }
            }
          }
        }
      });
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Records the agreement state for registerSubmit and switches the finish button between its
      // enabled orange look and its disabled gray look.
      checkBoxIsChecked = isChecked;
      if (isChecked) {
        ok_Btn.setTextColor(Color.WHITE);
        ok_Btn.setClickable(true);
        ok_Btn.setBackgroundResource(R.drawable.btn_bg_orange_orange);
      } else {
        ok_Btn.setTextColor(Color.GRAY);
        ok_Btn.setClickable(false);
        ok_Btn.setBackgroundResource(R.drawable.btn_bg_white_gray);
      }
    }
  }
  
  /**
   * 处理消息
   * 
   */
  private class Register_Handler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      // Message 950 carries a phone-registration reply, passed to the logic with the current
      // trimmed password; 1105 carries a guest-registration reply, passed with both password and
      // phone number. A message whose object has the wrong type is ignored.
      case 950:
        if (msg.obj instanceof ST_V_C_MobilePhoneRegistered) {
          logic.reqMobilePhoneRegistered(
              (ST_V_C_MobilePhoneRegistered) msg.obj,
              inputPassWd.getText().toString().trim());
        }
        break;
      case 1105:
        if (msg.obj instanceof ST_V_C_GuestRegister) {
          logic.reqMobilePhoneRegistered((ST_V_C_GuestRegister) msg.obj,
              inputPassWd.getText().toString().trim(), myAccount.getText()
                  .toString().trim());
        }
        break;
      default:
        break;
      }
    }
  }
  
  /**
   * 处理登入的广播事件
   */
  private class I366Register_Receiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.i366.com.Login".equals(action)) {
        Object obj = intent.getSerializableExtra("Task_Sign");
        // Login results are passed on only outside binding mode; in binding mode this broadcast is
        // ignored.
        if (obj instanceof ST_V_C_LOG_IN && !isExperience) {
          logic.reqLogIn((ST_V_C_LOG_IN) obj);
        }
      }
    }
  }
}
