/*
 * Runs a search screen: pressing Enter in the text field hands the trimmed query to
 * PartySearchLogic, whose broadcast replies update the shared party data and call back into
 * onNotifyDataSetChanged to redraw the results list. The logic object owns both the result ids and
 * the party items the adapter reads, so it must exist before the adapter is built. Its receiver is
 * registered in init and unregistered in onDestroy, tying it to the activity's lifetime. A "no
 * data" label is shown or hidden on each refresh.
 */
package com.i366.com.party.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.system.AndroidSystem;

public class PartySearchActivity extends MyActivity {
	
	private EditText search_edit;
	private ImageView search_cancel_image;

	private TextView data_not_text;
	
	private ListView data_list;
	
	private PartySearchLogic mLogic;
	private PartySearchAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag is passed to init, which shows the status_bar_image view only when it
		// is true and removes it from layout otherwise.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_party_search);
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		// mLogic is created in init during onCreate, so the receiver registered there is released
		// here before the activity is torn down.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		
		search_cancel_image = (ImageView)findViewById(R.id.search_cancel_image);
		search_edit = (EditText)findViewById(R.id.search_edit);
		
		data_not_text = (TextView)findViewById(R.id.data_not_text);
		data_list = (ListView)findViewById(R.id.data_list);
		// A fully transparent drawable as selector means tapped rows show no highlight.
		data_list.setSelector(new ColorDrawable(0));
		
		// A single listener object serves the cancel text, the clear image, the Enter key and row
		// taps.
		PartySearchListener listener = new PartySearchListener();
		search_edit.setOnKeyListener(listener);
		findViewById(R.id.cancel_text).setOnClickListener(listener);
		search_cancel_image.setOnClickListener(listener);
		data_list.setOnItemClickListener(listener);
		
		// The logic must be built before the adapter, because the adapter's getCount and getView
		// read the logic's id list and party data.
		mLogic = new PartySearchLogic(this);
		mLogic.onRegisterReceiver();
		
		mAdapter = new PartySearchAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
	}
	
	/**
	 * Called by the logic after each reply; for example a search that yields no ids leaves
	 * getCount at 0 and the empty label is shown.
	 */
	protected void onNotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		if (mAdapter.getCount() == 0) {
			data_not_text.setVisibility(View.VISIBLE);
		} else {
			data_not_text.setVisibility(View.GONE);
		}
	}
	
	class PartySearchListener implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_text:
				PartySearchActivity.this.finish();
				break;
			case R.id.search_cancel_image:
				// Only the input text is cleared; the current results stay in the list.
				PartySearchActivity.this.search_edit.setText("");
				break;
			}
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacting only to ACTION_UP makes one Enter press send a single search instead of one
			// for key down and one for key up.
			if (keyCode == KeyEvent.KEYCODE_ENTER 
					&& event.getAction() == KeyEvent.ACTION_UP) {
				mLogic.onSearch(search_edit.getText().toString().trim());
			}
			// Returning false leaves the key event unconsumed, so the EditText still gets its
			// default handling.
			return false;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The raw position is forwarded; the logic checks it against its list bounds.
			mLogic.onItemClick(position);
		}
		
	}
	
}
