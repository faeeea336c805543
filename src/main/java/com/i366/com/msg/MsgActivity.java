/*
 * Screen that shows the message history and appends new messages as they arrive. onCreate sets the
 * layout, then init wires MsgLogic and MsgAdapter together and asks the logic to load stored
 * messages. The logic calls back onNotifyDataSetChanged whenever the list changes. The receiver
 * that the logic registers during init is unregistered in onDestroy.
 */
package com.i366.com.msg;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.system.AndroidSystem;

public class MsgActivity extends MyActivity
{

	private MsgLogic mLogic;
	private MsgAdapter mAdapter;

	private TextView msg_not_text;
	private ListView data_list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The return value decides whether the status-bar placeholder image is shown or collapsed.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_msg);
		init(isStatus);

	}

	@Override
	protected void onDestroy()
	{
		// This relies on init having run, because mReceiver is only created by onInitData.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	/** 初始化数据 **/
	private void init(boolean isStatus)
	{
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		msg_not_text = (TextView) findViewById(R.id.msg_not_text);
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setSelector(new ColorDrawable(0)); // 设置选择器透明

		MsgListener listener = new MsgListener();
		findViewById(R.id.back_text).setOnClickListener(listener);

		mLogic = new MsgLogic(this);
		mAdapter = new MsgAdapter(this, mLogic);
		data_list.setAdapter(mAdapter);

		// This must come after setAdapter, because it calls back onNotifyDataSetChanged, which
		// uses mAdapter and msg_not_text.
		mLogic.onInitData();

	}

	/** 更新数据 **/
	protected void onNotifyDataSetChanged()
	{
		mAdapter.notifyDataSetChanged();
		// The empty-state text is shown only while the list has no rows.
		if (mAdapter.getCount() > 0)
		{
			msg_not_text.setVisibility(View.GONE);
		}
		else
		{
			msg_not_text.setVisibility(View.VISIBLE);
		}

		// Scrolls to the newest row; with an empty list this passes -1.
		data_list.setSelection(mAdapter.getCount() - 1); // 设置到最底部

	}

	class MsgListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.back_text:
				MsgActivity.this.finish();

				break;
			}

		}
	}

}
