/*
 * Settings fragment that shows the picture cache size, the receive-message toggle and the update
 * status. Taps lead to password, feedback, about, update, cache clearing and logout. One
 * SetListener object serves as the click, slide-toggle, progress-dialog and prompt-dialog
 * listener. Clearing the cache goes through a confirmation prompt, then a background
 * ClearCacheThread deletes the files and posts the UI reset back to the main thread.
 */
package com.i366.com.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.com.password.SetPasswordActivity;
import com.i366.dialog.ProgressDialog;
import com.i366.dialog.PromptDialog;
import com.i366.view.SlipButton;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.system.AndroidSystem;
import org.i366.system.SystemConfig;

/**
 * 设置
 */
public class SetFragment extends Fragment {

	private View mView;
	private TextView cache_size_text;
	private I366Toast mToast;
	private ProgressDialog mProgressDialog;
	private PromptDialog mPromptDialog;
	private ClearCacheThread mCacheThread;
	private SlipButton recv_msg_slip;
	private I366Application mApp;
	private TextView update_apk_text;
	private ImageView title_head_image;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_set, container, false);
		initView();
		return mView;
	}
	
	@Override
	public void onDestroy() {
		// recv_msg_slip is assigned in initView, so this relies on onCreateView having run.
		recv_msg_slip.recycle();
		super.onDestroy();
	}

	private void initView(){
		ImageView status_bar_image = (ImageView)mView.findViewById(R.id.status_bar_image);
		// Here the spacer follows only the platform check; the fragment does not change the window
		// itself.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		mApp = (I366Application)getActivity().getApplication();
		title_head_image = (ImageView)mView.findViewById(R.id.title_head_image);
		cache_size_text = (TextView)mView.findViewById(R.id.cache_size_text);
		update_apk_text = (TextView)mView.findViewById(R.id.update_apk_text);
		recv_msg_slip = (SlipButton)mView.findViewById(R.id.recv_msg_slip);
		SetListener listener = new SetListener();
		mView.findViewById(R.id.set_password_text).setOnClickListener(listener);
		mView.findViewById(R.id.feed_back_text).setOnClickListener(listener);
		mView.findViewById(R.id.about_text).setOnClickListener(listener);
		mView.findViewById(R.id.clear_cache_layout).setOnClickListener(listener);
		mView.findViewById(R.id.update_apk_layout).setOnClickListener(listener);
		mView.findViewById(R.id.annul_text).setOnClickListener(listener);
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);
		recv_msg_slip.setOnChangedListener(listener);
		mToast = I366Toast.getToast(getActivity());
		mProgressDialog = new ProgressDialog(getActivity(), listener);
		mPromptDialog = new PromptDialog(getActivity(), listener);
		cache_size_text.setText(FileLogic.getIntent().getAutoFileOrFilesSize(FileLogic.PIC_TEMP_FILE));
		// The toggle sits left when receiving messages is off. onSlipChanged writes the inverse
		// back, so left always means off.
		recv_msg_slip.setIsLeft(!SystemConfig.getIntence(mApp).getRecv_Msg()? true : false);
		// An update counts as available only when the stored version is strictly greater than the
		// installed version code. Equal values show the current version name instead.
		if (mApp.getVersionInfo().getVersion() > AndroidSystem.getIntent().getiVersionCode(mApp)) {
			update_apk_text.setText(R.string.update_have_text);
			update_apk_text.setTextColor(0xFFFF0000);
		}else {
			update_apk_text.setText(AndroidSystem.getIntent().getVersionName(mApp));
		}
	}
	
	/**
	 * This can be called before the view exists. The mView check skips it then, because
	 * title_head_image is only set in initView.
	 */
	public void onSetImageResource(int resid){
		if (mView != null) {
			title_head_image.setImageResource(resid);
		}
	}
	
	class SetListener implements View.OnClickListener, ProgressDialog.CancelListener, PromptDialog.OnPromptListener,
			SlipButton.OnChangedListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_head_layout:
				((I366MainActivity)getActivity()).onShowMenu(true);
				break;
			case R.id.set_password_text:
				startActivity(new Intent(getActivity(), SetPasswordActivity.class));
				break;
			case R.id.feed_back_text:
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
				break;
			case R.id.about_text:
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
			case R.id.update_apk_layout:
				// Same comparison as in initView, checked again on each tap so newer version info
				// is used.
				if (mApp.getVersionInfo().getVersion() > AndroidSystem.getIntent().getiVersionCode(mApp)) {
					((I366MainActivity)getActivity()).onUpdateVersionInfo();
				}else {
					mToast.showToast(R.string.update_version_hint);
				}
				break;
			case R.id.clear_cache_layout:
				// The "clean" tag is passed back to the prompt callbacks, which do not read it.
				mPromptDialog.showDialog("clean", R.string.clear_data_prompt, R.string.cancel_text, R.string.ok_text);
				break;
			case R.id.annul_text:
				// The application handles the logout state first; then the login screen opens with
				// auto_login set to false.
				mApp.getExitOrAnnul().onAnnulToLogin();
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("auto_login", false);
				startActivity(intent);
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
		}

		@Override
		public void onPromptRightListener(String tag) {
			// Any earlier clearing thread is interrupted before a new one starts. The progress
			// dialog stays up until the new thread posts its result.
			mPromptDialog.cancelDialog();
			if (mCacheThread != null) {
				mCacheThread.interrupt();
			}
			mProgressDialog.showDialog("", R.string.clear_processing);
			mCacheThread = new ClearCacheThread();
			mCacheThread.start();
		}

		@Override
		public void onSlipChanged(View v, boolean isLeft) {
			// Stores the inverse of isLeft, so the right position means messages are received.
			SystemConfig.getIntence(mApp).setRecv_Msg(isLeft? false : true);
		}
	}

	private class ClearCacheThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// This runs off the main thread, so the UI reset must go through post on
				// cache_size_text.
				FileLogic.getIntent().deleteFile(FileLogic.PIC_TEMP_FILE, false);
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cache_size_text.post(new Runnable() {
				@Override
				public void run() {
					// The display is set to a fixed 0KB rather than measuring the folder again.
					cache_size_text.setText("0KB");
					mProgressDialog.cancelDialog();
				}
			});
		}
	}
}
