/*
 * Shows a titled text page. The title comes from the "title" intent extra and the body from
 * FileLogic's getProtocolFile, called with the "protocol" extra; the back button closes the page.
 */
package com.i366.com.agreement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.logic.FileLogic;
import org.i366.system.AndroidSystem;

public class AgreementActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTranslucentStatus reports whether the status bar was made translucent; init shows
		// status_bar_image only in that case, otherwise it is GONE and takes no space.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		// The layout must be set before init, because init finds its views with findViewById.
		setContentView(R.layout.activity_agreement);
		init(isStatus);
	}
	
	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)this.findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		TextView title_text = (TextView)this.findViewById(R.id.title_text);
		TextView protocol_text = (TextView)this.findViewById(R.id.protocol_text);
		RegisterListener mListener = new RegisterListener();
		this.findViewById(R.id.back_text).setOnClickListener(mListener);
		
		title_text.setText(this.getIntent().getStringExtra("title"));
		protocol_text.setText(FileLogic.getIntent().getProtocolFile(this,
				this.getIntent().getStringExtra("protocol")));
	}
	
	class RegisterListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_text:{
				AgreementActivity.this.finish();
			}
			break;
			}
		}
		
	}

}
