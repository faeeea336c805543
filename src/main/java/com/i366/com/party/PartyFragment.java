/*
 * Hosts the party screen. initView wires the list, the title controls and two menus to one inner
 * PartyListener that forwards events to PartyLogic. The protected and public methods are hooks the
 * logic calls back to refresh the list, change selection, or update the title status icon and sift
 * menu. The Kitkat check controls whether a status bar spacer image is shown.
 */
package com.i366.com.party;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.menu.StatusSiftMenu;
import com.i366.view.CustomListView;

import org.i366.system.AndroidSystem;

public class PartyFragment extends Fragment
{
	private CustomListView		data_list;
	private PartySelectMenu		mSelectMenu;
	private PartyAdapter		mAdapter;
	private PartyLogic			mLogic;
	private StatusSiftMenu		mSiftMenu;
	private ImageView			title_head_image;
	private TextView			title_text;
	private View				mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_party, container, false);
		initView();
		return mView;
	}

	private void initView()
	{
		ImageView status_bar_image = (ImageView) mView.findViewById(R.id.status_bar_image);
		// The status bar spacer is visible only when the system reports Kitkat.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		if (isStatus)
		{
			status_bar_image.setVisibility(View.VISIBLE);
		}
		else
		{
			status_bar_image.setVisibility(View.GONE);
		}
		title_text = (TextView) mView.findViewById(R.id.title_text);
		data_list = (CustomListView) mView.findViewById(R.id.data_list);
		// A fully transparent selector, so tapped rows show no highlight.
		data_list.setSelector(new ColorDrawable(0));
		title_head_image = (ImageView) mView.findViewById(R.id.title_head_image);
		PartyListener listener = new PartyListener();
		mView.findViewById(R.id.data_layout).setOnClickListener(listener);
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);
		mView.findViewById(R.id.title_text).setOnClickListener(listener);
		mView.findViewById(R.id.title_select_layout).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);
		data_list.setOnFootListener(listener);
		data_list.setOnItemClickListener(listener);
		// The logic is created before the menus and the adapter, because PartySelectMenu reads its
		// party_select value and PartyAdapter reads its lists.
		mLogic = new PartyLogic(this);
		mSiftMenu = new StatusSiftMenu(getActivity(), mView.findViewById(R.id.title_layout), listener);
		mSelectMenu = new PartySelectMenu(getActivity(),mLogic.getParty_select(),listener);
		mAdapter = new PartyAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
		// The adapter is attached before data is initialised, so notifications from the logic
		// reach a list that already has its adapter; the header then shows the refreshing state.
		mLogic.onInitData();
		data_list.onRefreshHeadView(true);
	}

	protected void onRefreshComplete()
	{
		data_list.onRefreshComplete();
	}
	
	protected void onNotifyDataSetChanged()
	{
		mAdapter.notifyDataSetChanged();
	}
	
	protected void onSetSelection(int position)
	{
		data_list.setSelection(position);
	}

	protected void onShowStatus(int left)
	{
		title_text.setCompoundDrawablesWithIntrinsicBounds(left, 0, R.drawable.party_arrow, 0);
	}

	protected void onSetMenu(int accept)
	{
		mSiftMenu.onSetMenu(accept);
	}

	public void onBroadcastReceiver(Intent intent)
	{
		// mView is set only in onCreateView. Broadcasts and image updates arriving before that are
		// dropped instead of touching unset fields.
		if(mView!=null)
		{
			mLogic.onBroadcastReceiver(intent);
		}
	}

	public void onSetImageResource(int resid)
	{
		if(mView!=null)
		{
			title_head_image.setImageResource(resid);
		}
	}

	class PartyListener implements View.OnClickListener, CustomListView.OnRefreshListner, CustomListView.OnFootListener, AdapterView.OnItemClickListener,StatusSiftMenu.OnSiftMenuListener,PartySelectMenu.OnSelecMenuListener
	{
		@Override
		public void onClick(View v)
		{
			// data_layout also routes clicks here, but no case matches its id, so those clicks do
			// nothing.
			switch (v.getId())
			{
				case R.id.title_text:
					mSiftMenu.showMenu("");
					break;
				case R.id.title_head_layout:
					((I366MainActivity) getActivity()).onShowMenu(true);
					break;
				case R.id.title_select_layout:
					mSelectMenu.showMenu("");
					break;
			}
		}

		@Override
		public void onHeadLoading()
		{
			mLogic.onHeadLoading();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The logic gets position-2, so its index is two less than the raw list position.
			// Adding or removing rows above the user rows means changing this offset.
			mLogic.onItemClick(position-2);
		}

		@Override
		public boolean onFootComplete()
		{
			// Always reports the footer as not complete.
			return false;
		}

		@Override
		public void onFootLoading()
		{
			mLogic.onFootLoading();
		}

		@Override
		public void OnSiftMenuOpen(String tag){}

		@Override
		public void OnSiftMenuClose(String tag){}

		@Override
		public void OnSiftMenu(String tag, int index)
		{
			// The chosen sift menu index becomes the logic's status; the tag is ignored.
			mLogic.onSetStatus(index);
		}

		@Override
		public void onSelecMenu(String tag, int index)
		{
			mLogic.onSelecMenu(index);
		}
	}

}
