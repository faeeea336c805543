/*
 * Renders each row id in the shared list as a row with the account text and a delete icon, reading
 * account data from the app-wide I366Login_Data by row id. Tapping the text selects the account
 * through getSelectedAcc and closes the drop-down. Tapping the icon calls deleteSelectedAcc, which
 * changes this same list and refreshes the adapter.
 */
package com.i366.com.logging_in;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.unpackdata.Land_Data;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Login_DropDown_Adapter extends BaseAdapter {

	private I366_Data i366Data;

	private I366Login_DropDown i366Login_DropDown;

	/**
	 * The same list instance the drop-down owns and edits.
	 */
	private ArrayList<Integer> list;

	private LayoutInflater inflater;

	public I366Login_DropDown_Adapter(Context mContext, ArrayList<Integer> list, I366Login_DropDown i366Login_DropDown) {

		this.list = list;
		this.i366Login_DropDown = i366Login_DropDown;
		i366Data = (I366_Data) mContext.getApplicationContext();
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Reuses recycled rows through the ViewHolder tag, but attaches new listeners on every bind so
	 * each captures the row's current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366login_acc_list_item, null);
			holder.login_acc_tv = (TextView) convertView.findViewById(R.id.login_acc_tv);
			holder.login_delete_img = (ImageView) convertView.findViewById(R.id.login_delete_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final int pos = position;
		Land_Data data = i366Data.getI366Login_Data().getLandMapItem(list.get(pos));
		holder.login_acc_tv.setText(data.getAccount().trim());

		holder.login_acc_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// list.get(pos) runs at click time, so it reads whatever the list holds at that
				// index then.
				i366Login_DropDown.getSelectedAcc(list.get(pos));
				i366Login_DropDown.dismiss();
			}
		});
		holder.login_delete_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				i366Login_DropDown.deleteSelectedAcc(list.get(pos));
			}
		});
		return convertView;
	}

	private class ViewHolder {

		TextView login_acc_tv;
		ImageView login_delete_img;

	}

}
