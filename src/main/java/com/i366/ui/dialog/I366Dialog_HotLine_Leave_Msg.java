/*
 * Shows a pop-up list of preset leave-message strings taken from the application's counselor
 * service data, and sends the one the user taps. showDialog stores the target user id, closes any
 * open instance, rebuilds one row per list entry and shows the dialog. Each row's tag holds its
 * index as text. On a tap, the listener parses that index and checks it against the list as it is
 * now. It then builds the message through LeaveMsgDataParser, queues a request on the shared TCP
 * manager and closes the dialog.
 */
package com.i366.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.face.Face;
import com.i366.com.hotline.leavemessage.LeaveMsgDataParser;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Dialog_HotLine_Leave_Msg extends Dialog
{
	private LinearLayout    parentLayout;
	private LinearLayout.LayoutParams params;
	private LayoutInflater inflater;
	
	private I366_Data i366Data;
	private MyDialogListener listener;
	
	private Face face;
	
	private int userId;
	
	public I366Dialog_HotLine_Leave_Msg(Context context)
	{
		super(context, R.style.MYdialog);
		
		setCanceledOnTouchOutside(true);
		
		parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundResource(R.drawable.i366dialog_pop_up_bg);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setPadding(5, 5, 5, 5);
		
		setContentView(parentLayout);
		
		params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		inflater = LayoutInflater.from(context);
		
		listener = new MyDialogListener();
		
		// The application object must be an I366_Data, otherwise this cast throws
		// ClassCastException.
		i366Data = (I366_Data)context.getApplicationContext();
		
		face = new Face(context);
	}
	
	private void initViews()
	{
		// Rows are rebuilt on every showDialog, so the old rows are dropped first to keep them
		// from stacking up.
		parentLayout.removeAllViews();
		
		TextView tv;
		
		ArrayList<String> list = i366Data.getCounselor_Service_Data().getLeaveMsgList();
		
		int size = list.size();
		for(int i = 0; i < size; i++)
		{
			View view = inflater.inflate(R.layout.i366dialog_list_item_center_leave_msg, null);
			
			tv = (TextView)view.findViewById(R.id.text);
			tv.setText(face.replaceString(list.get(i)));
			// The index is stored as a string and parsed back in MyDialogListener; for example,
			// the third row carries "2".
			tv.setTag(""+i);
			tv.setOnClickListener(listener);
			
			// setBackgroundResource can replace a view's padding with the drawable's own padding,
			// so the layout's padding is saved here and put back after the background is chosen.
			int left = tv.getPaddingLeft();
			int right = tv.getPaddingRight();
			int top = tv.getPaddingTop();
			int bottom = tv.getPaddingBottom();
			
			if(i == 0)
			{
				tv.setBackgroundResource(R.drawable.i366dialog_pop_up_top_bg_selector);
			}
			else if(i == size - 1)
			{
				// The last row hides its divider so no line is drawn below the bottom edge.
				view.findViewById(R.id.line_layout).setVisibility(View.GONE);
				tv.setBackgroundResource(R.drawable.i366dialog_pop_up_bom_bg_selector);
			}
			else
			{
				tv.setBackgroundResource(R.drawable.i366dialog_pop_up_cen_bg_selector);
			}
			
			tv.setPadding(left, top, right, bottom);
			
			parentLayout.addView(view, params);
		}
	}
	
	public void showDialog(int userId)
	{
		this.userId = userId;
		
		// Closing first means a call on an already open dialog rebuilds the rows before it is
		// shown again.
		cancel();
		
		initViews();
		
		show();
	}
	
	private void sendMsg(String leaveMsg)
	{
		LeaveMsgDataParser parser = new LeaveMsgDataParser();
		String msg = parser.consistLeaveMsgXML(leaveMsg, 1);
		
		// userId is the value stored by the latest showDialog call.
		OUT_REQUEST_DATA data = i366Data.getPackage().ReqConsultantLeaveMessage(0, userId, msg);
		i366Data.getTcpManager().addDataItem(data);
	}
	
	private class MyDialogListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				String tag = (String)v.getTag();
				int index = Integer.parseInt(tag);
				
				int size = i366Data.getCounselor_Service_Data().getLeaveMsgList().size();
				// The list is read again instead of trusting the rows on screen, so an index
				// outside its current size, like a tag that fails to parse, shows the failure
				// toast instead of sending.
				if(index >= 0 && index < size)
				{
					String leaveMsg = i366Data.getCounselor_Service_Data().getLeaveMsgList().get(index);
					sendMsg(leaveMsg);
				}
				else
				{
					i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
				}
			}
			catch(NumberFormatException ex)
			{
				i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
			}
			
			// The dialog closes after every tap, whether or not a message was queued.
			cancel();
		}
	}
}
