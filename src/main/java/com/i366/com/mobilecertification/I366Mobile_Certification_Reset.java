/*
 * Screen that shows the phone number bound to the current user, with the middle digits masked, and
 * offers a back button and a button that opens the reset screen. The number comes from the
 * application's user data when the screen starts.
 */
package com.i366.com.mobilecertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

/**
 * 验证手机页面
 */
public class I366Mobile_Certification_Reset extends MyActivity {

	private TextView tel_tv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366mobile_certification_reset);
		init();
	}

	private void init() {
		Certification_Listener listener = new Certification_Listener();
		findViewById(R.id.back_img).setOnClickListener(listener);
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		findViewById(R.id.reset_tv).setOnClickListener(listener);
		setPhone((((I366_Data) getApplication()).myData.getStr_Phone()));
	}

	// 展示绑定的手机号
	private void showBindingTel(String tel) {
		tel_tv.setText(getString(R.string.i366mobile_certification_notice4, tel));
	}

	// 设置电话号码，中间位显示*
	private void setPhone(String tel) {
		// Masks indices length-5 to length-2 and leaves the last character shown: "13812345678"
		// becomes "138123****8". The i > 0 check means a number of five or fewer characters is not
		// masked.
		char[] ch = tel.toCharArray();
		for (int i = ch.length - 5; i < ch.length - 1 && i > 0; i++) {
			ch[i] = '*';
		}
		showBindingTel(new String(ch));
	}

	private class Certification_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.reset_tv:
				// This screen closes after starting the reset screen, so going back from there
				// does not return here.
				startActivity(new Intent(I366Mobile_Certification_Reset.this,I366Mobile_Phone_Set_Reset.class));
				finish();
				break;
			}
		}

	}

}
