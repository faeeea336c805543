/*
 * Shows a paged list of gifts that a hotline user has received. onCreate pushes this activity's
 * handler onto HandlerManager, then builds the data manager, the logic and the adapter. The
 * logic's constructor sends the first page request. Each footer pull asks RecvGiftLogic for the
 * next page, and the reply arrives on the handler as message 1001, where it is appended and
 * redrawn. onDestroy pops the handler and recycles the manager.
 */
package com.i366.com.hotline.recvgift;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ConsultantReceiveGiftList;
import com.listener.OnFooterRefreshListener;

public class ActivityHotlineRecvGift extends MyActivity implements
		OnFooterRefreshListener, OnClickListener {

	/**
	 * Intent extra naming the user whose gifts are listed; if it is missing, 0 is used.
	 */
	public static final String user_id_key = "user_id";

	private I366Pull_Refresh_Layout refresh_Layout;
	private RecvGiftLogic logic;
	private RecvGiftAdapter adapter;
	private TextView titleTv;
	private RecvGiftDataManager dataManager;

	private HandlerManager handlerManager;
	private RecvGiftHandler handler = new RecvGiftHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerManager = new HandlerManager();
		// The handler is pushed before init runs, because the logic constructor inside init sends
		// the first request.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.activity_hotline_recv_gift);
		init();
	}

	@Override
	protected void onResume() {
		handlerManager.compareTopHandler(handler);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		// recycle shuts the manager's executor down, so the manager is not used after this point.
		dataManager.recycle();
		super.onDestroy();
	}

	private void init() {
		titleTv = (TextView) findViewById(R.id.title);
		refresh_Layout = (I366Pull_Refresh_Layout) findViewById(R.id.gift_refresh_layout);
		ListView listView = (ListView) findViewById(R.id.listview);
		findViewById(R.id.back).setOnClickListener(this);

		refresh_Layout.setOnFooterRefreshListener(this);
		dataManager = new RecvGiftDataManager();
		// The logic constructor sets the title and sends the first page request, so dataManager
		// must already exist.
		logic = new RecvGiftLogic(this, getIntent().getIntExtra(user_id_key, 0), dataManager);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// isMine, fixed here, decides which row layout the adapter uses for the whole list.
		adapter = new RecvGiftAdapter(this, dataManager, logic.isMine(), listView);
		listView.setAdapter(adapter);
		refresh_Layout.onCancelHeaderView();
	}

	@Override
	public void onFooterRefresh(I366Pull_Refresh_Layout view) {
		// Requests the next page; the offset is the number of rows already held.
		logic.getRecvGiftData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	protected void notifyGiftAdapter() {
		adapter.notifyDataSetChanged();
	}

	protected void onCancelFooterView() {
		refresh_Layout.onCancelFooterView();
	}

	protected void shwTitle(String title) {
		titleTv.setText(title);
	}

	private class RecvGiftHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is cast to ST_V_C_ConsultantReceiveGiftList, so code 1001 must always carry
			// that type.
			case 1001:
				// The refresh state is ended before rows are appended, so it ends even when the
				// page is empty.
				refresh_Layout.onRefreshComplete();
				logic.addGiftData((ST_V_C_ConsultantReceiveGiftList) msg.obj);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}
