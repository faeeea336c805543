/*
 * Shows the About screen with the app's version name under a label, and closes it when the back
 * image is tapped.
 */
package com.i366.com.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

public class I366Set_About extends MyActivity {

	/** i366全局对象 */
	private I366_Data i366Data;
	/** i366系统信息类 */
	private I366System i366System;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366set_about);

		init();
	}

	/**
	 * 初始数据
	 */
	private void init() {

		i366Data = (I366_Data) getApplication();
		i366System = new I366System(this, i366Data.myData.getiUserID());

		// The label resource and the version name from I366System are joined with no separator.
		String text = getString(R.string.i366more_check_update_version)
				+ i366System.getStr_VersionName();

		TextView Version = (TextView) findViewById(R.id.Version);
		Version.setText(text);

		findViewById(R.id.i366set_about_back_image).setOnClickListener(
				new I366Set_About_Listener());
	}

	class I366Set_About_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the back image is registered with this listener, so other ids do nothing.
			switch (v.getId()) {
			case R.id.i366set_about_back_image:
				finish();
				break;
			}
		}

	}

}
