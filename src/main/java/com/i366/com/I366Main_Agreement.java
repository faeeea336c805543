/*
 * Shows a screen whose title and body text come from the title and protocol intent extras, and
 * closes when the back image is tapped.
 */
package com.i366.com;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i366.ui.manager.MyActivity;

public class I366Main_Agreement extends MyActivity {

	public static final String STRING_PROTOCOL = "protocol";

	public static final String STRING_LOG = "log";

	public static final String STRING_TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366agreement);
		init();
	}

	private void init() {
		TextView title_text = (TextView) findViewById(R.id.i366agreement_title_text);
		TextView protocol_text = (TextView) findViewById(R.id.i366agreement_protocol_text);
		title_text.setText(getIntent().getStringExtra(STRING_TITLE));
		protocol_text.setText(getIntent().getStringExtra(STRING_PROTOCOL));
		// If the log extra is missing, setNotify gets true.
		setNotify(getIntent().getBooleanExtra(STRING_LOG, true));
		findViewById(R.id.i366agreement_back_image).setOnClickListener(
				new I366Agreement_Listener());
	}

	private class I366Agreement_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366agreement_back_image:
				finish();
				break;
			}
		}
	}
}
