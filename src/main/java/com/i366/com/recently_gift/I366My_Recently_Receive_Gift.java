/*
 * Shows the gifts a user has recently received. The user id comes from the starting intent and
 * falls back to the signed-in user's own id. onCreate registers a Handler with a HandlerManager,
 * builds the shared data, logic and adapter objects in init, then asks the logic to fetch gifts
 * for that id. The reply arrives as message 128 carrying an ST_V_C_MyRecentlyGiftList; the handler
 * hands it to the logic to fill the shared data, refreshes the adapter and switches between the
 * list and the empty view. Tapping a row opens the sender's profile screen; stopping recycles the
 * data and destroying stops downloads.
 */
package com.i366.com.recently_gift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366My_Recently_Receive_Gift extends MyActivity {
    /*
     * 最近收到的礼物列表
     * */

    private ListView i366recently_receive_gift_listview;
    private I366Pull_Refresh_Layout i366recently_receive_gift_layout;
    private RelativeLayout i366my_receive_gift_no_gift_layout;

    /**
     * Shared by the logic and the adapter: the logic writes gift rows into it and the adapter
     * reads them by position, so both must hold this same instance.
     */
    private I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data;
    private I366Recently_Receive_Gift_Logic i366Recently_Receive_Gift_Logic;
    private I366My_Recently_Receive_Gift_Adapter i366Recently_Receive_Gift_Adapter;
    private I366Recently_Receive_Gift_Handler i366Recently_Receive_Gift_Handler;
    private I366_Data i366Data;
    /**
     * Whose gifts are listed; read once in init from the "UserId" intent extra.
     */
    private int UserId;
    private I366UserManager i366UserManager;
    private HandlerManager handlerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i366Recently_Receive_Gift_Handler = new I366Recently_Receive_Gift_Handler();
        handlerManager = new HandlerManager();
        // Pushed before init and before the fetch request, so the handler is already registered
        // when the request at the end of onCreate goes out.
        handlerManager.pushHandler(i366Recently_Receive_Gift_Handler);
        setContentView(R.layout.i366myrecently_receive_gift);
        init();
        // Must run after init, which creates the logic object and reads UserId; the reply is
        // applied in the handler's case 128, not returned here.
        i366Recently_Receive_Gift_Logic.getRecvGift(UserId);
    }

    @Override
    protected void onRestart() {
        // On return to this screen the handler is checked against the manager again, then rows are
        // redrawn from whatever the data object now holds.
        handlerManager.compareTopHandler(i366Recently_Receive_Gift_Handler);
        i366Recently_Receive_Gift_Adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop; onRestart only redraws from the data object and does not fetch
        // again.
        i366Recently_Receive_Gift_Data.recycle();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the handler first, then stops downloads, both before super.onDestroy.
        handlerManager.popHandler(i366Recently_Receive_Gift_Handler);
        i366Recently_Receive_Gift_Data.onStopI366FileDownload();
        super.onDestroy();
    }

    private void init() {
        i366UserManager = new I366UserManager();
        i366Data = (I366_Data) getApplication();
        i366Recently_Receive_Gift_Data = new I366Recently_Receive_Gift_Data();
        i366Recently_Receive_Gift_Logic = new I366Recently_Receive_Gift_Logic(i366Data, i366Recently_Receive_Gift_Data);
        // Without a "UserId" extra the signed-in user's id is used.
        UserId = this.getIntent().getIntExtra("UserId", i366Data.myData.getiUserID());
        ImageView i366recently_receive_gift_back_image = (ImageView) this.findViewById(R.id.i366recently_receive_gift_back_image);
        i366my_receive_gift_no_gift_layout = (RelativeLayout) this.findViewById(R.id.i366my_receive_gift_no_gift_layout);
        i366recently_receive_gift_listview = (ListView) this.findViewById(R.id.i366recently_receive_gift_listview);
        i366recently_receive_gift_layout = (I366Pull_Refresh_Layout) this.findViewById(R.id.i366recently_receive_gift_layout);


        // Gets the same data object and the ListView, so its image callback can find rows by tag.
        i366Recently_Receive_Gift_Adapter = new I366My_Recently_Receive_Gift_Adapter(this, i366Recently_Receive_Gift_Data, i366recently_receive_gift_listview);
        i366recently_receive_gift_listview.setAdapter(i366Recently_Receive_Gift_Adapter);

        I366Recently_Receive_Gift_Listener i366Recently_Receive_Gift_Listener = new I366Recently_Receive_Gift_Listener();

        // Footer and header are set up before any data arrives; updateUI completes the header
        // refresh once the reply has been applied.
        i366recently_receive_gift_layout.onCancelFooterView();
        i366recently_receive_gift_layout.onHeaderView(false);

        i366recently_receive_gift_back_image.setOnClickListener(i366Recently_Receive_Gift_Listener);
        i366recently_receive_gift_listview.setOnItemClickListener(i366Recently_Receive_Gift_Listener);

    }

    class I366Recently_Receive_Gift_Handler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 128 with a list payload is handled; other what values or payload
                // types are ignored.
                case 128:// 最近收到的礼物
                    if (msg.obj instanceof ST_V_C_MyRecentlyGiftList) {// 获取我的最近礼物列表
                        i366Recently_Receive_Gift_Logic.setRecentlyRecvGift((ST_V_C_MyRecentlyGiftList) msg.obj);
                        i366Recently_Receive_Gift_Adapter.notifyDataSetChanged();
                        // Called after the data is set so the size check sees the new rows.
                        updateUI();
                    }
                    break;
            }
        }
    }

    private void updateUI() {

        i366recently_receive_gift_layout.onHeaderRefreshComplete();
        i366recently_receive_gift_layout.onCancelHeaderView();

        // An empty reply hides both the list and the pull-to-refresh layout and shows the no-gift
        // layout; any rows reverse this.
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

    class I366Recently_Receive_Gift_Listener implements View.OnClickListener, AdapterView.OnItemClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.i366recently_receive_gift_back_image://返回
                    I366My_Recently_Receive_Gift.this.finish();
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the data list directly, the same way the adapter's getView does.
            RecentlyGiftData data = i366Recently_Receive_Gift_Data.getRecentlyGiftDatasList(position);
            Friend_Data fData = new Friend_Data();
            fData.setiUserID(data.getUserId());
            fData.setNickName(data.getStr_NickName());
            // The friend map is read only after isFriend confirms the id, so a note name is copied
            // only for friends; for others it stays unset.
            if (i366UserManager.isFriend(i366Data, data.getUserId())) {
                fData.setNoteName(i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(data.getUserId()).getNoteName());
            }
            Bundle b = new Bundle();
            // The built Friend_Data is passed as a Serializable under the key "I366User_Data".
            b.putSerializable("I366User_Data", fData);
            Intent intent = new Intent(I366My_Recently_Receive_Gift.this, I366User_Data_Friend_Data.class);
            intent.putExtras(b);
            I366My_Recently_Receive_Gift.this.startActivity(intent);
        }
    }

}
