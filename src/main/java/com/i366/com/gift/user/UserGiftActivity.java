/*
 * Shows a list of gifts a user has received, with a header pull-to-refresh, and wires the pieces
 * together. init() builds the views, then a UserGiftLogic that sets the title and owns the gift
 * data, then a UserGiftAdapter that reads that data for the list. A refresh asks the logic to send
 * a request, and its reply arrives through a broadcast receiver. The logic then calls back
 * onNotifyDataSetChanged and onRefreshComplete to redraw the rows and end the refresh.
 */
package com.i366.com.gift.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.view.CustomListView;

import org.i366.system.AndroidSystem;

public class UserGiftActivity extends MyActivity {

	private TextView title_text;
	private CustomListView data_list;
	private TextView gift_not_text;

	private UserGiftAdapter mAdapter;
	private UserGiftLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Whether a translucent status bar could be set decides below if the spacer image under it
		// is shown.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);

		setContentView(R.layout.activity_anchor_gift);

		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that init() registered, so no broadcast reaches the logic after
		// the activity is gone.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {

		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		data_list = (CustomListView) findViewById(R.id.data_list);
		// A fully transparent selector hides the row press highlight.
		data_list.setSelector(new ColorDrawable(0x00000000));

		gift_not_text = (TextView) findViewById(R.id.gift_not_text);
		// title_text must be found before UserGiftLogic is built, because its constructor calls
		// onShowTitle right away.
		title_text = (TextView) findViewById(R.id.title_text);

		AnchorGiftListener listener = new AnchorGiftListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);

		mLogic = new UserGiftLogic(this);
		mAdapter = new UserGiftAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);

		// Registered before the first refresh is started, so the reply to that refresh can reach
		// the logic.
		mLogic.onRegisterReceiver();

		data_list.onRefreshHeadView(true);
	}

	protected void onShowTitle(String title) {
		title_text.setText(title);
	}

	/**
	 * The "no gifts" text is shown only when the adapter has zero rows after the redraw.
	 */
	protected void onNotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		if (mAdapter.getCount() > 0) {
			gift_not_text.setVisibility(View.GONE);
		} else {
			gift_not_text.setVisibility(View.VISIBLE);
		}
	}

	protected void onRefreshComplete() {
		data_list.onRefreshComplete();
	}

	class AnchorGiftListener implements View.OnClickListener, CustomListView.OnRefreshListner {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void onHeadLoading() {
			mLogic.onHeadLoading();
		}
	}
}
