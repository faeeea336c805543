/*
 * Shows the recently received gift list for the user id passed in the intent, or for the signed-in
 * user when none is passed, and serves both one's own list and another user's. A Handler is
 * registered, init builds the shared data, logic and adapter, and the logic is then asked for the
 * gifts. Message 128 with an ST_V_C_MyRecentlyGiftList closes the refresh header, fills the data,
 * refreshes the adapter and switches between list and empty views inside the handler. The adapter
 * also gets the user id to choose each row's wording; only the back image reacts to clicks.
 */
package com.i366.com.recently_gift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;

import org.i366.data.I366_Data;

public class I366Recently_Receive_Gift extends MyActivity {
    /*
     * 最近收到的礼物列表
     * */

    private ListView i366recently_receive_gift_listview;
    private I366Pull_Refresh_Layout i366recently_receive_gift_layout;
    private RelativeLayout i366my_receive_gift_no_gift_layout;
    /**
     * One instance shared by logic and adapter: the logic fills it and the adapter reads rows from
     * it.
     */
    private I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data;
    private I366Recently_Receive_Gift_Logic i366Recently_Receive_Gift_Logic;
    private I366Recently_Receive_Gift_Adapter i366Recently_Receive_Gift_Adapter;
    private I366Recently_Receive_Gift_Handler i366Recently_Receive_Gift_Handler;
    private I366_Data i366Data;
    /**
     * Compared with the signed-in user's id here and in the adapter to tell one's own list from
     * someone else's.
     */
    private int UserId;
    private HandlerManager handlerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i366Recently_Receive_Gift_Handler = new I366Recently_Receive_Gift_Handler();
        handlerManager = new HandlerManager();
        // Pushed before init and the fetch request, so the handler is registered before the
        // request goes out.
        handlerManager.pushHandler(i366Recently_Receive_Gift_Handler);
        setContentView(R.layout.i366myrecently_receive_gift);
        init();
        // Needs init to have created the logic and read UserId; the reply is applied in case 128
        // of the handler.
        i366Recently_Receive_Gift_Logic.getRecvGift(UserId);
    }

    @Override
    protected void onRestart() {
        // Checks this screen's handler against the manager again, then redraws rows from the
        // current data without fetching.
        handlerManager.compareTopHandler(i366Recently_Receive_Gift_Handler);
        i366Recently_Receive_Gift_Adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recycles the data after super.onStop each time the screen leaves view.
        i366Recently_Receive_Gift_Data.recycle();
    }

    @Override
    protected void onDestroy() {
        // Handler is unregistered and downloads stopped before super.onDestroy.
        handlerManager.popHandler(i366Recently_Receive_Gift_Handler);
        i366Recently_Receive_Gift_Data.onStopI366FileDownload();
        super.onDestroy();
    }

    private void init() {
        i366Data = (I366_Data) getApplication();
        i366Recently_Receive_Gift_Data = new I366Recently_Receive_Gift_Data();
        i366Recently_Receive_Gift_Logic = new I366Recently_Receive_Gift_Logic(i366Data, i366Recently_Receive_Gift_Data);
        // Without a "UserId" extra this is the signed-in user's own id.
        UserId = this.getIntent().getIntExtra("UserId", i366Data.myData.getiUserID());
        ImageView i366recently_receive_gift_back_image = (ImageView) this.findViewById(R.id.i366recently_receive_gift_back_image);
        i366recently_receive_gift_listview = (ListView) this.findViewById(R.id.i366recently_receive_gift_listview);
        i366my_receive_gift_no_gift_layout = (RelativeLayout) this.findViewById(R.id.i366my_receive_gift_no_gift_layout);
        i366recently_receive_gift_layout = (I366Pull_Refresh_Layout) this.findViewById(R.id.i366recently_receive_gift_layout);

        // UserId is passed so each row can pick the message resource for its own or another user's
        // list.
        i366Recently_Receive_Gift_Adapter = new I366Recently_Receive_Gift_Adapter(this, i366Recently_Receive_Gift_Data, i366recently_receive_gift_listview, UserId);
        i366recently_receive_gift_listview.setAdapter(i366Recently_Receive_Gift_Adapter);

        // Footer hidden and header set up before data arrives; the handler completes the header
        // refresh when the reply comes.
        i366recently_receive_gift_layout.onCancelFooterView();
        i366recently_receive_gift_layout.onHeaderView(false);


        I366Recently_Receive_Gift_Listener i366Recently_Receive_Gift_Listener = new I366Recently_Receive_Gift_Listener();
        i366recently_receive_gift_back_image.setOnClickListener(i366Recently_Receive_Gift_Listener);
        // For another user's list the ListView is made non-clickable and its selector replaced by
        // a fully transparent ColorDrawable, so rows show no press highlight.
        if (UserId != i366Data.myData.getiUserID()) {
            i366recently_receive_gift_listview.setClickable(false);
            i366recently_receive_gift_listview.setSelector(new ColorDrawable(0x00000000));
        }
    }

    class I366Recently_Receive_Gift_Handler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 128 with a list payload is handled; anything else falls through.
                case 128:// 最近收到的礼物
                    if (msg.obj instanceof ST_V_C_MyRecentlyGiftList) {// 获取我的最近礼物列表
                        // Header is closed first; the data is then set and the adapter notified
                        // before the size check reads the new count.
                        i366recently_receive_gift_layout.onHeaderRefreshComplete();
                        i366recently_receive_gift_layout.onCancelHeaderView();
                        i366Recently_Receive_Gift_Logic.setRecentlyRecvGift((ST_V_C_MyRecentlyGiftList) msg.obj);
                        i366Recently_Receive_Gift_Adapter.notifyDataSetChanged();
                        // No rows shows the no-gift layout and hides list and refresh layout; any
                        // rows do the reverse.
                        if (i366Recently_Receive_Gift_Data.getRecentlyGiftDatasList_Size() == 0) {
                            i366my_receive_gift_no_gift_layout.setVisibility(View.VISIBLE);
                            i366recently_receive_gift_listview.setVisibility(View.GONE);
                            i366recently_receive_gift_layout.setVisibility(View.GONE);
                        } else {
                            i366my_receive_gift_no_gift_layout.setVisibility(View.GONE);
                            i366recently_receive_gift_listview.setVisibility(View.VISIBLE);
                            i366recently_receive_gift_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only the back image uses this listener; this screen sets no item click listener on the list.
     */
    class I366Recently_Receive_Gift_Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.i366recently_receive_gift_back_image://返回
                    I366Recently_Receive_Gift.this.finish();
                    break;
            }
        }
    }

}
