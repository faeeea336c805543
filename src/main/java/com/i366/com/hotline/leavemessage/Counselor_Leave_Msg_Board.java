/*
 * Screen that lists counselor leave messages held in the shared LeaveMsgDataManager, shown through
 * the board adapter. One listener handles the back and clear buttons, the dialog's cancel and OK
 * buttons, and long presses, and it hands deletion to the logic class. On stop, the screen marks
 * counselor messages read and recycles cached bitmaps. On restart it redraws the list, and on
 * destroy it stops downloads.
 */
package com.i366.com.hotline.leavemessage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.sql.SqlData;

public class Counselor_Leave_Msg_Board extends MyActivity {

	private Counselor_Leave_Msg_Board_Adapter adapter;
	private Counselor_Leave_Msg_Board_Data counselor_Leave_Msg_Board_Data;
	private Counselor_Leave_Msg_Board_Logic logic;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counselor_leave_message_board);
		init();
	}
	@Override
	protected void onRestart() {
		// Bitmaps were recycled in onStop, so redrawing makes getView request the avatars again.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	@Override
	protected void onStop() {
		new SqlData(this).upDateClass.updateCounselorMsgStatusToRead();
		super.onStop();
		// Runs after the read-status update and super.onStop, so while the screen is hidden the
		// cache holds no bitmaps.
		counselor_Leave_Msg_Board_Data.recycle();
	}
	@Override
	protected void onDestroy() {
		counselor_Leave_Msg_Board_Data.onStopI366FileDownload();
		super.onDestroy();
	}
	private void init() {
		// Must exist before the adapter, whose constructor reads its downloader and image cache.
		counselor_Leave_Msg_Board_Data = new Counselor_Leave_Msg_Board_Data();
		MsgBoardListener listener = new MsgBoardListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		findViewById(R.id.clear_text).setOnClickListener(listener);
		listView = (ListView) findViewById(R.id.leave_msg_list);
		listView.setOnItemLongClickListener(listener);
		// A fully transparent selector hides the pressed highlight on rows.
		listView.setSelector(new ColorDrawable(0x00000000));
		// The logic class passes this listener to its dialogs, so their buttons come back to
		// onClick.
		logic = new Counselor_Leave_Msg_Board_Logic(this, listener);
		adapter = new Counselor_Leave_Msg_Board_Adapter(this, listView, counselor_Leave_Msg_Board_Data);
		listView.setAdapter(adapter);
	}

	private class MsgBoardListener implements View.OnClickListener, AdapterView.OnItemLongClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.clear_text:
				logic.showClearAllDialog();
				break;
			case R.id.cancel_button_2:
				logic.cancelDialog();
				break;
			case R.id.ok_button_2:
				logic.cancelDialog();
				// isClearAll records which dialog was opened last: clear-all or delete-one.
				if (logic.isClearAll()) {
					logic.deleteAll();
					finish();
				} else {
					// deleteOne returns how many entries remain; zero closes the screen instead of
					// redrawing.
					int num = logic.deleteOne();
					if (num == 0){
						finish();
						return;
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

			logic.showClearOneDialog(pos);

			// Returning false leaves the long press unconsumed.
			return false;
		}

	}

}
