/*
 * Shows the anchor verification screen with a back button, and on creation asks AnchorPackage for
 * the current user's consultant info.
 */
package com.i366.com.anchor.create;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;

public class VerifyAnchorActivity extends MyActivity {
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		this.setContentView(R.layout.fragment_verify_anchor);
		this.init(isStatus);
	}

	private void init(boolean isStatus){
    	ImageView status_bar_image = (ImageView)this.findViewById(R.id.status_bar_image);
    	// The status bar placeholder is shown only when the status bar was made translucent, so
    	// the content is not drawn under the bar.
    	status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
    	this.findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VerifyAnchorActivity.this.finish();
			}
		});
		I366Application mApp = (I366Application)this.getApplication();
		// The user id comes from the consultant item held by the application object.
		AnchorPackage.getIntent(mApp).getConsultantInfo(mApp.getConsultantItem().getUser_id());
    }
}
