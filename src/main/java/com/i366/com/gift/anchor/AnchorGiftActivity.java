/*
 * Screen listing gift records received by a consultant, either the signed-in user or another user
 * passed to it. onCreate sets the layout, then init wires up the list, builds AnchorGiftLogic and
 * AnchorGiftAdapter, registers the broadcast receiver and starts a head refresh. A pull on the
 * list calls into the logic, which sends the request. The reply comes back through the receiver,
 * and the logic then calls onNotifyDataSetChanged and onRefreshComplete here. onDestroy
 * unregisters the receiver that init registered.
 */
package com.i366.com.gift.anchor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.view.CustomListView;

import org.i366.system.AndroidSystem;

/**
 * 礼物记录
 */
public class AnchorGiftActivity extends MyActivity {
	private TextView title_text,gift_not_text;
	private CustomListView data_list;

	private AnchorGiftLogic mLogic;
	private AnchorGiftAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag says whether a translucent status bar was applied; init uses it to
		// show or hide the status bar spacer image.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_anchor_gift);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		data_list = (CustomListView)findViewById(R.id.data_list);
		data_list.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		gift_not_text = (TextView)findViewById(R.id.gift_not_text);
		title_text = (TextView)findViewById(R.id.title_text);

		AnchorGiftListener listener = new AnchorGiftListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);

		// Must come after title_text is found, because the logic's constructor sets the title
		// through onShowTitle.
		mLogic = new AnchorGiftLogic(this);
		mAdapter = new AnchorGiftAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);

		mLogic.onRegisterReceiver();

		// Called last, once the adapter and receiver exist, so a reply delivered through the
		// receiver finds them ready.
		data_list.onRefreshHeadView(true);
	}

	protected void onShowTitle(String title){
		title_text.setText(title);
	}

	protected void onNotifyDataSetChanged(){
		mAdapter.notifyDataSetChanged();
		// An empty list shows the placeholder text; any row hides it.
		if(mAdapter.getCount()>0){
			gift_not_text.setVisibility(View.GONE);
		}
		else{
			gift_not_text.setVisibility(View.VISIBLE);
		}
	}

	protected void onRefreshComplete(){
		data_list.onRefreshComplete();
	}

	class AnchorGiftListener implements View.OnClickListener , CustomListView.OnRefreshListner{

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
