/*
 * Lets the user buy a face package as a gift for a friend. The recipient id and face id come from
 * the intent, and the pack's details come from the app-wide face map. The screen shows the pack's
 * price, validity, the user's balance and a grid of its emoji. Buying first checks the balance,
 * then queues a request on the TCP manager and shows a progress dialog. The result comes back as a
 * broadcast to BuyFaceCallback. On success it shows a toast, sends a chat message to the recipient
 * and closes. onDestroy frees the bitmaps, the thread pool, the receiver and the grid.
 */
package com.i366.com.face;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info_Logic_SendInfo;
import com.i366.com.friends.Friend_Data;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragGrid;
import com.i366.view.DragGridListener;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class I366Face_Buy_Send extends MyActivity {
	/**
	 * Intent extra keys. A missing extra makes the id 0.
	 */
	public final static String FACE_ID = "Faceid";
	public final static String USER_ID = "userid";
	private I366Face_Buy_Send_Data i366Face_Buy_Send_Data;
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;
	private ImageView face_image, face_move_image;
	private DragGrid face_grid;
	private TextView face_send_name, face_name, face_use_time, face_prise,face_my_money;
	private AddDialog addDialog;
	private I366Face_Buy_Send_Adapter adapter;
    private BuyFaceCallback mBuyFaceCallback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_buy_send);
		init();
	}

	@Override
	protected void onDestroy() {
		i366Face_Buy_Send_Data.recycle();
		i366Face_Buy_Send_Data.onStopExecutorService();
		// Matches registerReceiver at the end of init, using the same callback instance.
		unregisterReceiver();
		face_grid.recycle();
		super.onDestroy();
	}
	
	private void init(){
		i366Data = (I366_Data) getApplication();
		i366Face_Buy_Send_Data = new I366Face_Buy_Send_Data();
		addDialog = new AddDialog(this);
		mBuyFaceCallback = new BuyFaceCallback();
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog,1);
		i366Face_Buy_Send_Data.setUserId(getIntent().getIntExtra(USER_ID, 0));
		i366Face_Buy_Send_Data.setFaceId(getIntent().getIntExtra(FACE_ID, 0));
		face_image = (ImageView) findViewById(R.id.face_image);
		face_move_image = (ImageView)findViewById(R.id.face_move_image);
		face_send_name = (TextView) findViewById(R.id.face_send_name);	
		face_name = (TextView) findViewById(R.id.face_name);
		face_use_time = (TextView) findViewById(R.id.face_use_time);
		face_prise = (TextView) findViewById(R.id.face_prise);
		face_my_money = (TextView) findViewById(R.id.face_my_money);
		face_grid = (DragGrid) findViewById(R.id.face_grid);
		Buy_Listener buy_Listener = new Buy_Listener();
		findViewById(R.id.back_image).setOnClickListener(buy_Listener);
		findViewById(R.id.face_buy).setOnClickListener(buy_Listener);
		face_grid.setOnDragGridListener(buy_Listener);
	    // The pack data must be set before the adapter calls and the setters below, because they
	    // all read it.
	    i366Face_Buy_Send_Data.setData(i366Data.getI366Face_Data().getFaceMap(i366Face_Buy_Send_Data.getFaceId()));
		// A transparent selector hides the grid's press highlight.
		face_grid.setSelector(new ColorDrawable(0));
		adapter = new I366Face_Buy_Send_Adapter(this,face_grid,i366Face_Buy_Send_Data);
		face_grid.setAdapter(adapter);
		// When the pack's XML is already stored, showXml fills the image path and preview name
		// right away, so setFaceImage at the end of init can build the full preview URL.
		adapter.showXml();
		showIsDynamic(i366Face_Buy_Send_Data.getData().isDynamic());
		setFaceMyMoney();
		setFaceSendName();
		setFaceNameAndNum(i366Face_Buy_Send_Data.getData().getFaceName(),i366Face_Buy_Send_Data.getData().getFaceNum());
		setFacePriseAndUseTime(i366Face_Buy_Send_Data.getData().getFacePrice(), i366Face_Buy_Send_Data.getData().getFaceEffectiveTime());
		setFaceImage();
		registerReceiver();
	}
	
	private class Buy_Listener implements View.OnClickListener, DragGridListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.face_buy:
				// The request is sent only when the balance covers the price. Otherwise a recharge
				// dialog is shown.
				if(isMoneyEnough()){
				    SendEmoticonPackage();
				}
				break;
			}
		}

		@Override
		public void onClickDragGrid(int position) {
			// The tapped item's URL is recorded as the current GIF URL before loading, so the
			// loaded data can be matched to the latest tap.
			String url = i366Face_Buy_Send_Data.getData().getEpath() + i366Face_Buy_Send_Data.getFaceItemListItem(position).getEmojiImg();
			i366Face_Buy_Send_Data.setGifUrl(url);
			adapter.showGifData(url);
		}
	}
	
	private class BuyFaceCallback extends BuySendFaceReceiver{

		@Override
		public void onBuyFaceCallback(int result,int faceId) {
			// The result is handled only while the progress dialog is showing, that is after this
			// screen sent a request. The faceId argument is not checked.
			if(mProgressDialog.isShowing()){
				mProgressDialog.stopDialog();
				// 0 means the face package was sent successfully
				if(result == 0){
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_succeed);
					I366Detail_Info_Logic_SendInfo detail_Info_Logic_SendInfo = new I366Detail_Info_Logic_SendInfo(I366Face_Buy_Send.this);
					String content = getString(R.string.i366my_face_send_face_pack,i366Face_Buy_Send_Data.getData().getFaceName());
					// After a successful send, a chat message naming the package goes to the
					// recipient and the screen closes.
					detail_Info_Logic_SendInfo.sendFacePakge(content,i366Face_Buy_Send_Data.getUserId(),new SqlData(I366Face_Buy_Send.this));
					finish();
				}else{
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_fail);
				}
			}
		}
		
	}
	
	private void registerReceiver(){
		// Replaces the callback created in init. unregisterReceiver later uses this newer
		// instance.
		mBuyFaceCallback = new BuyFaceCallback();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach onBuyFaceCallback.
		filter.addAction("com.i366.com.face.sendface");
		registerReceiver(mBuyFaceCallback, filter);
	}
	
	private void unregisterReceiver() {
		unregisterReceiver(mBuyFaceCallback);
	}
	
	
	protected void setFaceImage(){
		String url = i366Face_Buy_Send_Data.getData().getEpath()+ i366Face_Buy_Send_Data.getData().getPkg_prewUrl();
		adapter.showFaceImg(face_image,url);
	}
	
	protected void setFaceSendName(){
        Friend_Data friend_Data = i366Data.getI366MainFriendData().getFriendData().
                getFriendMapItem(i366Face_Buy_Send_Data.getUserId());
        // The label prefers the friend's note name, then the nickname, and falls back to the user
        // id as text.
        String name = i366Face_Buy_Send_Data.getUserId()+"";
        if(!TextUtils.isEmpty(friend_Data.getNoteName())){
        	name = friend_Data.getNoteName();
        }else if(!TextUtils.isEmpty(friend_Data.getNickName())){
        	name = friend_Data.getNickName();
        }
        face_send_name.setText(getString(R.string.i366face_buy_face_send_to_other,name));
	}
	
	protected void showIsDynamic(boolean isDynamic){
		if(isDynamic){
			face_move_image.setVisibility(View.VISIBLE);
		}else{
			face_move_image.setVisibility(View.GONE);
		}
		
	}
	
	protected void setFaceNameAndNum(String mface_name, int face_num){
		String name = getString(R.string.i366account_wwalth_goods_num,face_num);
		face_name.setText(mface_name+"("+name+")");
	}
	
	protected void setFacePriseAndUseTime(int mface_prise, int face_use){
		
		if(mface_prise == 0){
			face_prise.setText(R.string.i366counselor_service_free);
			face_use_time.setText(R.string.i366face_myface_use_time_no_limit);
		}else{
			// Prices are in hundredths, so 250 shows as 2.5 followed by the unit string. A price
			// of 0 shows as free with no time limit.
			String prise = mface_prise/100.0f+getString(R.string.i366main_psersonal_account_recharge_ibeans);
			face_prise.setText(prise);
			prise = getString(R.string.i366face_myface_use_time_limit,face_use);
			face_use_time.setText(prise);
		}

	}
	
	private void setFaceMyMoney(){
		Format format=new DecimalFormat("#0.00");
		// The balance is in hundredths and formatted to two places, for example 1234 gives "12.34"
		// and 5 gives "0.05".
		float imoney = i366Data.myData.getiMoney()/100.0f;
		String iBean = format.format(imoney);
		face_my_money.setText(iBean);
	}
	
	private boolean isMoneyEnough(){
		boolean flag = true;
		int money = i366Face_Buy_Send_Data.getData().getFacePrice();
		// Both values are in the same hundredths, so a balance equal to the price is enough.
		if(i366Data.myData.getiMoney() < money){
			showRechargeTipsDialog();
			flag = false;
		}
		return flag;
	}
	
	private void showRechargeTipsDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes on either button. Only ok_button_2 opens the recharge screen.
				addDialog.cancel();
				switch (v.getId()) {
				case R.id.ok_button_2:
					startActivity(new Intent(I366Face_Buy_Send.this,I366Recharge_Money.class));
					break;

				}
			}
		});
	}
	
	

    private void SendEmoticonPackage(){
    	// The request carries the face id and the recipient id. The progress dialog is started
    	// after queuing, and its showing state decides whether BuyFaceCallback reacts.
    	OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage().SendEmoticonPackage(i366Face_Buy_Send_Data.getFaceId(),i366Face_Buy_Send_Data.getUserId());
    	i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
    	mProgressDialog.startDialog();
    }

}
