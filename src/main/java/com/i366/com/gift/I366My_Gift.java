/*
 * Shows the user's owned gifts in a grid and lets them exchange ordinary gifts or open treasure
 * boxes. The activity keeps a local list of gift ids, an I366My_Gift_Data copied from the app-wide
 * gift cache, which the adapter reads to draw each cell and which the dialog also holds. Clicks
 * queue requests on the app's TCP manager and usually start the progress dialog. Replies arrive as
 * messages on I366My_Gift_Handler, which stops the dialog, adjusts counts in the shared caches,
 * trims or rebuilds the local list, refreshes the grid and queues follow-up requests. The handler
 * is pushed onto the HandlerManager in onCreate and popped in onDestroy.
 */
package com.i366.com.gift;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.shop.I366Shop_Gift_Group;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GetOpenBoxResult;

import org.i366.data.I366_Data;

public class I366My_Gift extends MyActivity {

    /**
     * Holds this activity's handler from onCreate until onDestroy; onRestart checks it against the
     * top entry again.
     */
    private HandlerManager handlerManager;
    private I366My_Gift_Handler i366My_Gift_Handler;
    /** -------------------------------------------------模块Layout-------------------------------------------*/
    private GridView i366my_gift_grid;
    private RelativeLayout i366my_gift_no_goods;
    /** ---------------------------------------------------全局变量------------------------------------------*/
    private I366_Data i366Data;
    /**
     * Local list of owned gift ids plus the image cache and downloader, shared with the adapter
     * and the dialog, so clearing or refilling it changes what the grid shows after
     * notifyDataSetChanged.
     */
    private I366My_Gift_Data i366My_Gift_Data;
    private I366_ProgressDialog mProgressDialog;
    /**
     * Public because the adapter's cell click opens it; it also keeps the selected gift and chosen
     * count that the handler reads back when a reply arrives.
     */
    public I366My_Gift_Dialog i366MyGiftDialog;
    private I366My_Gift_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created and pushed before any request below is queued, so it is already
        // registered when replies can come back.
        i366My_Gift_Handler = new I366My_Gift_Handler();
        handlerManager = new HandlerManager();
        handlerManager.pushHandler(i366My_Gift_Handler);
        setContentView(R.layout.i366my_gift);
        // init must run before the branch below, which uses i366Data, the adapter and the progress
        // dialog that init creates.
        init();

        // When the app-wide cache holds no gifts, ask for the personal gift list and show the
        // progress dialog; the grid stays empty until the handler rebuilds the list.
        if (i366Data.getI366Gift_Data().getMyGiftSize() == 0) {
            OUT_REQUEST_DATA outData = null;
            outData = i366Data.getPackage().getPersonalGiftInfo(0, 0);
            i366Data.getTcpManager().addDataItem(outData);
            mProgressDialog.startDialog();
        } else {
            // Otherwise queue a getHandleUserDataTime request and show the cached gifts at once,
            // without the progress dialog.
            OUT_REQUEST_DATA outData = i366Data.getPackage().getHandleUserDataTime();
            i366Data.getTcpManager().addDataItem(outData);

            i366My_Gift_Data.addAllMyGiftList(i366Data.getI366Gift_Data().getMyGift());
            adapter.notifyDataSetChanged();
            isNoGoods();
        }
    }

    @Override
    protected void onRestart() {
        // Back in the foreground: check the handler against the manager's top entry, then rebuild
        // the list from the app-wide cache so counts changed while the activity was stopped show
        // up.
        handlerManager.compareTopHandler(i366My_Gift_Handler);
        // Clearing first keeps ids from doubling, since addAllMyGiftList appends to the existing
        // list.
        i366My_Gift_Data.clearMyGiftListSize();
        i366My_Gift_Data.addAllMyGiftList(i366Data.getI366Gift_Data().getMyGift());
        adapter.notifyDataSetChanged();
        i366MyGiftDialog.updateImgToRobGiftBagResultDialog();
        isNoGoods();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recycles the cached bitmaps and empties the image cache while the screen is hidden;
        // onRestart refreshes the grid before it is seen again.
        i366My_Gift_Data.recycle();
    }

    @Override
    protected void onDestroy() {
        // Popping the handler stops replies from reaching this activity once it is gone; downloads
        // still running for cell images are then stopped.
        handlerManager.popHandler(i366My_Gift_Handler);
        i366My_Gift_Data.onStopI366FileDownload();
        super.onDestroy();
    }

    private void init() {
        i366My_Gift_Data = new I366My_Gift_Data();
        i366Data = (I366_Data) this.getApplication();
        mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 3);

        // One listener serves the back and shop buttons here and every dialog button, since it is
        // passed into the dialog; onClick tells them apart by view id.
        I366My_Gift_Listener listener = new I366My_Gift_Listener();
        ImageView i366my_gift_back_image = (ImageView) findViewById(R.id.i366my_gift_back_image);
        Button i366my_gift_received_mall_button = (Button) findViewById(R.id.i366my_gift_received_mall_button);
        i366my_gift_grid = (GridView) findViewById(R.id.i366my_gift_grid);
        i366my_gift_no_goods = (RelativeLayout) findViewById(R.id.i366my_gift_no_goods);

        i366MyGiftDialog = new I366My_Gift_Dialog(this, i366My_Gift_Data, listener);

        adapter = new I366My_Gift_Adapter(this, i366My_Gift_Data, i366my_gift_grid);
        i366my_gift_grid.setAdapter(adapter);
        // A transparent selector means tapping a cell shows no highlight.
        i366my_gift_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        i366my_gift_back_image.setOnClickListener(listener);
        i366my_gift_received_mall_button.setOnClickListener(listener);
    }

    /**
     * 判断是否有礼物
     */
    private void isNoGoods() {
        // Shows the empty-state layout instead of the grid when the local list has no ids; called
        // after each change to the list.
        if (i366My_Gift_Data.getMyGiftListSize() == 0) {
            i366my_gift_grid.setVisibility(View.GONE);
            i366my_gift_no_goods.setVisibility(View.VISIBLE);
        } else {
            i366my_gift_grid.setVisibility(View.VISIBLE);
            i366my_gift_no_goods.setVisibility(View.GONE);
        }
    }

    private class I366My_Gift_Handler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 130: {// 交换
                    mProgressDialog.stopDialog();
                    // arg1 0 means success; arg2 is an amount in hundredths, e.g. arg2 250 is
                    // shown as "2.5" in the success text.
                    if (msg.arg1 == 0) {
                        String notice = getString(R.string.success_exchange, msg.arg2 / 100f + "");
                        i366Data.getI366_Toast().showToast(notice);
                        // The count is the one chosen in the dialog before Exchange was pressed;
                        // e.g. owning 5 and exchanging 2 leaves 3 on the shared GiftInfoData.
                        int giftNum = i366MyGiftDialog.getProgress();//礼品个数
                        GiftInfoData data = i366MyGiftDialog.getData();
                        int number = data.getInum() - giftNum;//剩余个数
                        data.setInum(number);
                        // 减掉后，个数为0，直接从集合中删除
                        if (number == 0) {
                            // The id is dropped from both the app-wide cache and the local list so
                            // the grid and a later onRestart rebuild agree.
                            i366Data.getI366Gift_Data().removeMyGift(data.getIgiftid());
                            i366My_Gift_Data.removeMyGiftListSize(data.getIgiftid());

                        }
                        adapter.notifyDataSetChanged();
                        isNoGoods();
                        OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1);
                        i366Data.getTcpManager().addDataItem(outData);
                    } else {
                        i366Data.getI366_Toast().showToast(R.string.exchange_fail);
                    }
                    break;
                }

                case 374: {
                    mProgressDialog.stopDialog();
                    // Rebuilds the local list from the app-wide cache, clearing first because
                    // addAllMyGiftList appends.
                    i366My_Gift_Data.clearMyGiftListSize();
                    i366My_Gift_Data.addAllMyGiftList(i366Data.getI366Gift_Data().getMyGift());
                    adapter.notifyDataSetChanged();
                    isNoGoods();
                    break;
                }

                case 399: {
                    mProgressDialog.stopDialog();
                    ST_V_C_GetOpenBoxResult result = (ST_V_C_GetOpenBoxResult) msg.obj;
                    // The box being opened is the one the dialog still holds from the confirm
                    // click.
                    GiftInfoData data = i366MyGiftDialog.getData();
                    if (result.getStat() == 0) {

                        // Counts live in the shop gift map, looked up by the box id; one box is
                        // taken off, and at zero its id leaves both lists as in the exchange case.
                        GiftInfoData gift = i366Data.getI366Shop_Gift_Data().getGiftMap(data.getIgiftid());//扣减宝箱个数
                        int gift_num = gift.getInum() - 1;
                        gift.setInum(gift_num);
                        if (gift_num == 0) {
                        	i366Data.getI366Gift_Data().removeMyGift(data.getIgiftid());
                            i366My_Gift_Data.removeMyGiftListSize(data.getIgiftid());
                        }
                        // The key is the box's opposite gift id; one key is taken off only when
                        // the map has an entry for that id, otherwise key counts stay as they are.
                        GiftInfoData gift2 = i366Data.getI366Shop_Gift_Data().getGiftMap(data.getScoregift_opposite_giftid());//扣减钥匙个数
                        if (gift2 != null) {
                        int gift_num2 = gift2.getInum() - 1;
                        gift2.setInum(gift_num2);
                        if (gift_num2 == 0) {
                        	i366Data.getI366Gift_Data().removeMyGift(data.getScoregift_opposite_giftid());
                            i366My_Gift_Data.removeMyGiftListSize(data.getScoregift_opposite_giftid());
                        }
                        }
                        // One text per prize: gift_flag 0 gives an amount text, using the score2
                        // string for prize type 1000 and the ibeans string for any other type;
                        // otherwise name and count are joined, e.g. name "Rose" with count 3 gives
                        // "Rosex3".
                        String[] prizesArr = new String[result.getPrize_count()];
                        for (int i = 0; i < prizesArr.length; i++) {
                            if (result.getGift_flag()[i] == 0) {
                                if (result.getPrize_type()[i] == 1000) {
                                    prizesArr[i] = getString(R.string.score2, result.getPrize_num()[i]);
                                } else {// iBeans
                                    prizesArr[i] = getString(R.string.ibeans, result.getPrize_num()[i]);
                                }
                            } else {
                                prizesArr[i] = result.getPrize_name()[i] + "x" + result.getPrize_num()[i];
                            }
                        }
                        adapter.notifyDataSetChanged();
                        isNoGoods();
                        // Title and picture name are trimmed before the result dialog uses them.
                        i366MyGiftDialog.showOpenRobGiftBagResultDialog(result.getTitle().trim(), result.getBox_pic().trim(), prizesArr);
                        // After a successful opening the user info, the personal gift list and the
                        // getFreedomCardSum value are all requested again.
                        OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1);
                        i366Data.getTcpManager().addDataItem(outData);
                        outData = i366Data.getPackage().getPersonalGiftInfo(0, 0);
                        i366Data.getTcpManager().addDataItem(outData);

                        outData = i366Data.getPackage().getFreedomCardSum();
                        i366Data.getTcpManager().addDataItem(outData);
                    } else if (result.getStat() == 3) {
                        i366Data.getI366_Toast().showToast(getString(R.string.chest_open_failed1, result.getNeedLevel(), data.getStr_giftname()));
                    } else {
                        i366Data.getI366_Toast().showToast(R.string.chest_open_failed);
                    }

                    break;
                }
            }
        }
    }

    /**
     * 点击监听
     */
    class I366My_Gift_Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reduce: {
                    i366MyGiftDialog.setProgress(i366MyGiftDialog.getProgress() - 1);// 数量减
                    break;
                }
                case R.id.increase: {
                    i366MyGiftDialog.setProgress(i366MyGiftDialog.getProgress() + 1);// 数量加
                    break;
                }
                case R.id.cancel_exchange_llayout: {
                    i366MyGiftDialog.cancal();
                    break;
                }
                case R.id.exchange_llayout: {// 交换
                    // Sends the chosen id and count, then closes the dialog; case 130 reads the
                    // dialog's data and progress again when the reply comes, so those must still
                    // describe this exchange then.
                    int giftId = i366MyGiftDialog.getData().getIgiftid();
                    int giftNum = i366MyGiftDialog.getProgress();//礼品个数
                    OUT_REQUEST_DATA outData = i366Data.getPackage().trans_gift(giftId, giftNum, 0);
                    i366Data.getTcpManager().addDataItem(outData);
                    mProgressDialog.startDialog();
                    i366MyGiftDialog.cancal();
                    break;
                }
                case R.id.cancel_button_3: {
                    i366MyGiftDialog.CancelAddDialog();
                    break;
                }
                case R.id.ok_button_3: {
                    // The open request is sent when the box needs no key (opposite id 0 or
                    // required count 0) or the user holds at least the required keys; e.g. needing
                    // 2 and owning 3 sends it, needing 2 and owning 1 does not.
                    int dialogType = i366MyGiftDialog.getDialogType();
                    GiftInfoData data = i366MyGiftDialog.getData();
                    GiftInfoData infoData = i366Data.getI366Shop_Gift_Data().getGiftMap(data.getScoregift_opposite_giftid());
                    if ((data.getScoregift_opposite_giftid() == 0 ||
                            data.getScoregift_opposite_num() == 0)) {
                        //开箱子
                        OUT_REQUEST_DATA outData = i366Data.getPackage().getOpenBoxResult(-data.getIgiftid());
                        i366Data.getTcpManager().addDataItem(outData);
                        mProgressDialog.startDialog();
                    } else {
                        if (infoData.getInum() >= data.getScoregift_opposite_num()) {
                            //开箱子
                            OUT_REQUEST_DATA outData = i366Data.getPackage().getOpenBoxResult(-data.getIgiftid());
                            i366Data.getTcpManager().addDataItem(outData);
                            mProgressDialog.startDialog();
                        } else {
                            // The not-enough-keys toast appears only for dialog type 2; other
                            // types just close.
                            if (dialogType == 2) {
                                i366Data.getI366_Toast().showToast(R.string.i366_tresure_box_my_key_is_not_enough);
                            }
                        }
                    }

                    // The confirm dialog closes in every branch, whether a request was sent or
                    // not.
                    i366MyGiftDialog.CancelAddDialog();

                    break;
                }
                case R.id.i366my_gift_back_image: {
                    finish();
                    break;
                }

                case R.id.i366my_gift_received_mall_button: {
                    // Opens the shop; coming back goes through onRestart, which rebuilds the grid.
                    startActivity(new Intent(I366My_Gift.this, I366Shop_Gift_Group.class));
                    break;
                }

                case R.id.i366my_gift_open_box_dialog_close_image: {
                    i366MyGiftDialog.cancal();
                    break;
                }
            }
        }

    }
}
