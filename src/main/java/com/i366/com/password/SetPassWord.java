/*
 * Screen for setting a new password on the account whose numeric ID comes in the "UserID" intent
 * extra. Tapping the complete button checks the two entries one rule at a time, shows a dialog and
 * stops at the first failure, and otherwise hands a change_pwd request to the shared TCP manager.
 * The reply arrives later as message 107 in SetPassWord_Handler, which toasts the outcome and
 * closes the screen on success. That handler is pushed onto HandlerManager in onCreate, passed to
 * compareTopHandler in onRestart and popped in onDestroy.
 */
package com.i366.com.password;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Text;

/**
 *  设置密码
 *
 */
@SuppressLint("HandlerLeak")
public class SetPassWord extends MyActivity
{

	private EditText myAcccount;
	
	private EditText inputPassWd;
	
	private EditText verifyPassWd;
	
	/**
	 * Built when the field is initialised, so it already exists when onCreate registers it with
	 * HandlerManager.
	 */
	private SetPassWord_Handler handler = new SetPassWord_Handler();
	
	private HandlerManager handlerManager;
	
	private I366_Data i366Data;
	
	private String vnum;
	private AddDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.setpasswd);
		
		i366Data = ((I366_Data)getApplication());
		
		init();
		
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		handlerManager.compareTopHandler(handler);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		handlerManager.popHandler(handler);
	}

	private void init()
	{
		myAcccount = (EditText)findViewById(R.id.myaccount);
		
		// If the extra is missing, getIntExtra returns the default 0, so vnum becomes "0".
		vnum = "" + getIntent().getIntExtra("UserID", 0);
		
		myAcccount.setText(getResources().getString(R.string.i366friend_data_detail_info_id)+": "+vnum);
		
		inputPassWd = (EditText)findViewById(R.id.inputpasswd);
		verifyPassWd = (EditText)findViewById(R.id.verifypasswd);
		
		Button completeBn = (Button)findViewById(R.id.complete);
		
		Listener listener = new Listener(this);
		
		completeBn.setOnClickListener(listener);
		myDialog = new AddDialog(this);
	}
	
	/**
	 * The constructor takes the activity but keeps nothing; onClick reaches complete() through the
	 * inner-class link to the enclosing SetPassWord.
	 */
	class Listener implements View.OnClickListener
	{
		public Listener(SetPassWord setPassWord)
		{
			super();
		}

		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.complete:
				{
					complete();
				}
				break;
			}
		}
		
	}
	
	private void complete()
	{
		String passwd_1 = inputPassWd.getText().toString().trim();
		String passwd_2 = verifyPassWd.getText().toString().trim();
		
		if (passwd_1 == null || passwd_2 == null)
		{
			myDialog.showDialog_OneButton_TwoText(0, R.string.passwdisnull, 0);

			return;
		}
		
		// The entries were trimmed above, so input made only of spaces counts as empty here.
		if (passwd_1.length() == 0 || passwd_2.length() == 0)
		{
			myDialog.showDialog_OneButton_TwoText(0, R.string.passwdisnull, 0);

			return;
		}
		
		// Only the first entry is length-checked; the second must equal it in the next check, so
		// both end up in range. For example, 5 characters is rejected and 14 is accepted.
		if (passwd_1.length() < 6 || passwd_1.length() > 14)
		{
			myDialog.showDialog_OneButton_TwoText(0, R.string.passwordleng, 0);
			
			return;
		}
		
		// String.equals is exact and case-sensitive, so "Abc123" and "abc123" count as different.
		if (!passwd_1.equals(passwd_2))
		{
			myDialog.showDialog_OneButton_TwoText(0, R.string.passwordsdiffer, 0);
			return;
		}
		
		
		I366Logic_Text  i366LogicText = new I366Logic_Text();
		
		if(!(i366LogicText.isNumericOrLetter(passwd_1)&&i366LogicText.isNumericOrLetter(passwd_2)))
		{
			myDialog.showDialog_OneButton_TwoText(0, R.string.passworderror, 0);

			return;
		}
		
		// The user ID is read from the intent again with the same default of 0, and the request is
		// only passed to addDataItem; the outcome is handled in SetPassWord_Handler.
		OUT_REQUEST_DATA outData = i366Data.getPackage().change_pwd(getIntent().getIntExtra("UserID", 0), (char)1, "", passwd_1);
		i366Data.getTcpManager().addDataItem(outData);
		
		
	}
	
	class SetPassWord_Handler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
				// 修改密码结果
				case 107:
				{
					// Result codes 0 and 3 both count as success; any other value only toasts
					// failure and leaves the screen open for another try.
					if (msg.arg1 == 0 ||msg.arg1 == 3 )
					{
						i366Data.getI366_Toast().showToast(R.string.setsuccessful);
						finish();
					}
					else
					{
						i366Data.getI366_Toast().showToast(R.string.setfailed);
					}
				}
				break;
			}
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		// Only the back key is consumed here; other keys get the default key handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
