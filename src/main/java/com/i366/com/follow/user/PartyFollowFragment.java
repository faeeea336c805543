/*
 * Hosts the followed-user list: it inflates the layout, wires a pull-to-refresh list to
 * PartyFollowLogic and PartyFollowAdapter, and forwards broadcasts and activity results to the
 * logic. ConsultantListener turns list events into logic calls, and the logic calls back to end
 * refreshes and redraw rows.
 */
package com.i366.com.follow.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.view.CustomListView;

public class PartyFollowFragment extends Fragment
{
	private TextView follow_not_text;
	private PartyFollowAdapter mAdapter;
	private PartyFollowLogic mLogic;
	private CustomListView data_list;
	private View mView;
	private ConsultantListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// mView stays null until this runs, and the public entry points below check it because
		// mLogic and data_list are created only here.
		mView = inflater.inflate(R.layout.fragment_follow_list, container, false);
		initView();
		return mView;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mLogic.onActivityResult(requestCode, resultCode, data);
	}

	private void initView()
	{
		follow_not_text = (TextView) mView.findViewById(R.id.follow_not_text);
		data_list = (CustomListView) mView.findViewById(R.id.data_list);
		// A transparent selector, so tapping a row shows no highlight.
		data_list.setSelector(new ColorDrawable(0));
		listener = new ConsultantListener();
		mView.findViewById(R.id.consultant_layout).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);
		data_list.setOnFootListener(listener);
		data_list.setOnItemClickListener(listener);

		// The logic is built before the adapter because the adapter reads its list and data from
		// the first getCount.
		mLogic = new PartyFollowLogic(this);
		mAdapter = new PartyFollowAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
		data_list.onRefreshHeadView(true);
	}

	protected void onRefreshComplete()
	{
		data_list.onRefreshComplete();
	}
	public void onRefreshHeadView()
	{
		if (mView != null)
		{
			data_list.onRefreshHeadView(true);
		}
	}

	protected void onNotifyDataSetChanged()
	{
		mAdapter.notifyDataSetChanged();
		// The empty-state text shows only when the adapter has no rows, and is checked after each
		// data change.
		if (mAdapter.getCount() > 0)
		{
			follow_not_text.setVisibility(View.GONE);
		}
		else
		{
			follow_not_text.setVisibility(View.VISIBLE);
		}
	}

	public void onBroadcastReceiver(Intent intent)
	{
		// A broadcast that arrives before the view exists is dropped, since mLogic is still null.
		if (mView != null)
		{
			mLogic.onBroadcastReceiver(intent);
		}
	}
	class ConsultantListener implements View.OnClickListener, CustomListView.OnRefreshListner, AdapterView.OnItemClickListener, CustomListView.OnFootListener
	{
		@Override
		public void onClick(View v)
		{}
		@Override
		public void onHeadLoading()
		{
			mLogic.onHeadLoading();
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Shifts by one so list position 1 maps to index 0; position 0 gives -1, which the
			// logic's bounds check rejects.
			mLogic.onItemClick(position - 1);
		}
		@Override
		public boolean onFootComplete()
		{
			// Returns the logic's all-sent flag, which stays false until the first list reply
			// arrives.
			return mLogic.isSent_all_flag();
		}
		@Override
		public void onFootLoading()
		{
			mLogic.onFootLoading();
		}
	}
}
