/*
 * Lists the counselor's preset leave-message texts as tappable rows in a vertical dialog and sends
 * the chosen one to the user given to showDialog. Each showDialog rebuilds the rows from the
 * application's current list, tagging every row with its index as a string. A tap parses that tag,
 * checks it again against the list size, wraps the text as XML and queues a consultant
 * leave-message request on the TCP manager. A bad tag or stale index shows a failure toast
 * instead, and the dialog closes after every tap.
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

/**
 * 咨询师服务，点击发送留言按钮后显示的对话框
 */
public class Leave_Msg_Dialog extends Dialog {
    private I366_Data i366Data;
    private LayoutInflater inflater;
    private LinearLayout parentLayout;
    private LinearLayout.LayoutParams params;
    private MyDialogListener listener;
    /**
     * Recipient id, set by showDialog before the rows are built and read by sendMsg when a row is
     * tapped.
     */
    private int userId;
    private Face face;


    public Leave_Msg_Dialog(Context context) {
        super(context, R.style.MYdialog);
        setCanceledOnTouchOutside(true);
        // The container is built in code rather than from a layout, and rows are added straight
        // into it.
        parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundResource(R.drawable.bg_shape_popup_full);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(parentLayout);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inflater = LayoutInflater.from(context);
        listener = new MyDialogListener();
        i366Data = (I366_Data) context.getApplicationContext();
        face = new Face(context);
    }

    private class MyDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // The tag holds the row index as text, e.g. "2"; a non-numeric tag throws
                // NumberFormatException and goes to the catch.
                int index = Integer.parseInt((String) v.getTag());
                int size = i366Data.getCounselor_Service_Data().getLeaveMsgList().size() ;
                // The list is read again at tap time because it may have changed since the rows
                // were drawn; an out-of-range index is reported as a failure instead of being
                // sent.
                if(index >= 0 && index < size) {
                    String leaveMsg = i366Data.getCounselor_Service_Data().getLeaveMsgList().get(index);
                    sendMsg(leaveMsg);
                }else {
                    i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
                }
            } catch (NumberFormatException e) {
                i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
            }
            // Runs after both the send and the failure toast, so every tap closes the dialog.
            cancel();
        }

    }

    private void initViews() {
        parentLayout.removeAllViews();
        ArrayList<String> list = i366Data.getCounselor_Service_Data().getLeaveMsgList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.i366dialog_list_item_center_leave_msg, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            tv.setText(face.replaceString(list.get(i)));
            tv.setTag("" + i);
            tv.setOnClickListener(listener);
            // Padding is saved because setBackgroundResource can replace it with the drawable's
            // padding; it is restored after the background is set.
            int left = tv.getPaddingLeft();
            int right = tv.getPaddingRight();
            int top = tv.getPaddingTop();
            int bottom = tv.getPaddingBottom();
            // The first row takes the top background, the last row the bottom background with its
            // divider hidden, and the rest the center one; with a single item, row 0 takes the top
            // style and keeps its divider.
            if (i == 0)
                tv.setBackgroundResource(R.drawable.btn_bg_popup_top);
            else if (i == (size - 1)) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
                tv.setBackgroundResource(R.drawable.btn_bg_popup_bottom);
            } else
                tv.setBackgroundResource(R.drawable.btn_bg_popup_center);
            tv.setPadding(left, top, right, bottom);
            parentLayout.addView(view, params);
        }
    }

    /**
     * Closing before rebuilding means an already visible dialog is shown again with fresh rows for
     * the new user.
     */
    public void showDialog(int userId) {
        this.userId = userId;
        cancel();
        initViews();
        show();
    }

    private void sendMsg(String leaveMsg) {
        String msg = new LeaveMsgDataParser().consistLeaveMsgXML(leaveMsg, 1);
        OUT_REQUEST_DATA out = i366Data.getPackage().ReqConsultantLeaveMessage(0, userId, msg);
        i366Data.getTcpManager().addDataItem(out);
    }

}
