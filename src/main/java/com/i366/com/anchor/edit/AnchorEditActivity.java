/*
 * Edits the consultant's mood text and saves it through AnchorEditLogic. The logic object loads
 * the stored mood into the edit box, keeps the typed text, and listens for the save reply from
 * init until onDestroy. The activity only supplies the views and the progress dialog. One listener
 * object handles clicks, text changes and dialog cancellation.
 */
package com.i366.com.anchor.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

public class AnchorEditActivity extends MyActivity {
    private EditText                   content_edit;
    
    private ProgressDialog             mProgressDialog;
    private AnchorEditLogic           mLogic;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		this.setContentView(R.layout.activity_anchor_edit);
		this.init(isStatus);
	}
	
	@Override
    protected void onDestroy()
    {
        // This unregisters the receiver registered in init, and it relies on init having set
        // mLogic.
        mLogic.onUnRegisterReceiver();
        super.onDestroy();
    }
	
	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)this.findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		
		content_edit = (EditText)this.findViewById(R.id.content_edit);
		AnchorEditListener listener = new AnchorEditListener();
		this.findViewById(R.id.back_text).setOnClickListener(listener);
		this.findViewById(R.id.save_text).setOnClickListener(listener);
        content_edit.addTextChangedListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		// Building the logic also fills content_edit with the saved mood, so content_edit must be
		// bound first.
		mLogic = new AnchorEditLogic(this);
		mLogic.onRegisterReceiver();
	}	

	class AnchorEditListener implements View.OnClickListener, TextWatcher, ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
		    // The keyboard is hidden on any click, before the action runs.
		    TextLogic.getIntent().hideKeyBroad(AnchorEditActivity.this.getApplication(), 
		            AnchorEditActivity.this.content_edit);
			switch(v.getId()){
			case R.id.back_text:
			    AnchorEditActivity.this.finish();
				break;
				
			case R.id.save_text:
			    AnchorEditActivity.this.mLogic.onUpdateConsultantInfoapplyConsultant();
				break;
			}
			
		}

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The focus check ignores changes made in code, such as the setText made while
            // AnchorEditLogic is still being built and mLogic is still null.
            if(AnchorEditActivity.this.content_edit.hasFocus())
                AnchorEditActivity.this.mLogic.onInputChanged(s.toString());
        }

        @Override
        public void onCancel(String CancelTag)
        {
            // Cancelling only closes the dialog. The save request already sent still gets its
            // reply in AnchorEditLogic.
            mProgressDialog.cancelDialog();
        }

	}
	protected void onShowProgressDialog(){
	    mProgressDialog.showDialog("", R.string.audir_processing);
	}
	
	protected void onCancelProgressDialog(){
	    mProgressDialog.cancelDialog();
	}
	
	protected boolean isShowing(){
	    return mProgressDialog.isShowing();
	}
	
	protected void onShowMood(String mood)
    {
        this.content_edit.setText(mood);
    }
}
