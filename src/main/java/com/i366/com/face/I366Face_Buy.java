/*
 * Shows one face pack for buying or sending. It reads the pack id and target user from the Intent
 * and looks the pack up in the application's I366Face_Data. It then fills the name, price,
 * validity and member-free labels, and loads the preview and item grid through
 * I366Face_Buy_Adapter. Buying sends a request through the TCP manager and shows a progress
 * dialog. The result comes back as a broadcast handled by BuyFaceCallback, which closes the dialog
 * and refreshes the balance.
 */
package com.i366.com.face;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragGrid;
import com.i366.view.DragGridListener;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;

public class I366Face_Buy extends MyActivity {

	/**
	 * Intent extra keys, read in init and passed on to the send screen.
	 */
	public final static String FACE_ID="faceId";//表情编号
	public final static String USER_ID="userId";//好友ID
	
	private ImageView face_move_image,face_image;
	private TextView face_name,face_use_time,face_prise,face_member_free;
	private TextView face_my_money;
	private Button face_buy;
	private DragGrid face_grid;
	private BuyFaceCallback mBuyFaceCallback;
	private I366_Data i366Data;
	private I366Face_Buy_Data i366Face_Buy_Data;
	private I366Face_Buy_Adapter adapter;
	private I366_ProgressDialog  mProgressDialog;
	
	private AddDialog addDialog;//提示框
	/**
	 * Set by showMember when the pack costs this user nothing; once true, the buy button skips the
	 * balance check.
	 */
	private boolean isFace_Buy_Free;//表情是否免费
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_buy);
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The balance is re-read on return, so a top-up made on another screen, such as the
		// recharge screen opened from the tips dialog, is shown.
		setFaceMyMoney();
	}

	@Override
	protected void onDestroy() {
		i366Face_Buy_Data.recycle();
		i366Face_Buy_Data.onStopExecutorService();
		// Pairs with registerReceiver in init; without this the activity would leak its registered
		// receiver.
		unregisterReceiver();
		face_grid.recycle();
		super.onDestroy();
	}
	
	private void init(){
		i366Data=(I366_Data)getApplication();
		addDialog=new AddDialog(this);
		i366Face_Buy_Data=new I366Face_Buy_Data();
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog,1);
		// A missing extra defaults to 0.
		i366Face_Buy_Data.setFaceId(getIntent().getIntExtra(FACE_ID, 0));
		i366Face_Buy_Data.setSendUserId(getIntent().getIntExtra(USER_ID, 0));
		
		face_image=(ImageView)findViewById(R.id.face_image);
		face_move_image=(ImageView)findViewById(R.id.face_move_image);
		face_name=(TextView)findViewById(R.id.face_name);
		face_use_time=(TextView)findViewById(R.id.face_use_time);
		face_prise=(TextView)findViewById(R.id.face_prise);
		face_my_money=(TextView)findViewById(R.id.face_my_money);
		face_grid=(DragGrid)findViewById(R.id.face_grid);
		face_member_free=(TextView)findViewById(R.id.face_member_free);
		face_buy=(Button)findViewById(R.id.face_buy);
		
		Buy_Listener blis=new Buy_Listener();
		findViewById(R.id.back_image).setOnClickListener(blis);
		face_buy.setOnClickListener(blis);
		findViewById(R.id.face_send).setOnClickListener(blis);
        face_grid.setOnDragGridListener(blis);
        
        
        // Must run before the label setters below, which all read getData().
        i366Face_Buy_Data.setData(i366Data.getI366Face_Data().getFaceMap(i366Face_Buy_Data.getFaceId()));
        // A fully transparent selector hides the default highlight on touched cells.
        face_grid.setSelector(new ColorDrawable(0));

		adapter=new I366Face_Buy_Adapter(this, face_grid, i366Face_Buy_Data);
		face_grid.setAdapter(adapter);
		adapter.showXml();
		showIsDynamic(i366Face_Buy_Data.getData().isDynamic());
		setFaceMyMoney();
		
		setFaceNameAndNum(i366Face_Buy_Data.getData().getFaceName(),i366Face_Buy_Data.getData().getFaceNum());
		setFacePrise(i366Face_Buy_Data.getData().getFacePrice());
		showMember(i366Face_Buy_Data.getData());
        setFaceImage();
		registerReceiver();
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver(){
		mBuyFaceCallback=new BuyFaceCallback();
		IntentFilter filter=new IntentFilter();
		// Buy results arrive on this action and are handled by BuyFaceCallback.
		filter.addAction("com.i366.com.face.buyface");
		registerReceiver(mBuyFaceCallback, filter);
	}
	
	/**
	 * 取消广播
	 */
	private void unregisterReceiver(){
		unregisterReceiver(mBuyFaceCallback);
	}
	
	protected void setFaceImage(){
		// The preview URL is the pack's base path with the preview file name appended.
		String Pkg_prewUrl=i366Face_Buy_Data.getData().getEpath()+i366Face_Buy_Data.getData().getPkg_prewUrl();
		adapter.showFaceImg(face_image, Pkg_prewUrl);
	}

	private void showMember(I366Face_Data_Pack_Data data){
		String member_free="";
		int member_size=0;
		// The default text shows the pack's validity period; the branches below may replace it.
		String str=getString(R.string.i366face_myface_use_time_limit,i366Face_Buy_Data.getData().getFaceEffectiveTime());
		// Each colour flag adds its label. If the user also holds that membership, the pack
		// becomes free and the text switches to member time. Example: a pack free for red and
		// green, viewed by a green member, lists red and green, shows the free button and uses the
		// member-time text.
		if(data.isRedFree()){
			if(i366Data.myData.isVip_red()){
				isFace_Buy_Free=true;
				face_buy.setText(R.string.i366face_buy_free);
				str=getString(R.string.i366face_buy_user_member_time);
			}
			member_free+=getString(R.string.i366face_shop_red);
			member_size++;
		}
		if(data.isBlueFree()){
			if(i366Data.myData.isVip_blue()){
				isFace_Buy_Free=true;
				face_buy.setText(R.string.i366face_buy_free);
				str=getString(R.string.i366face_buy_user_member_time);
			}
			member_free+=getString(R.string.i366face_shop_blue);
			member_size++;
		}
		if(data.isGreenFree()){
			if(i366Data.myData.isVip_green()){
				isFace_Buy_Free=true;
				face_buy.setText(R.string.i366face_buy_free);
				str=getString(R.string.i366face_buy_user_member_time);
			}
			member_free+=getString(R.string.i366face_shop_green);
			member_size++;
		}
		if(member_size>0){
			face_member_free.setVisibility(View.VISIBLE);
			member_free+=getString(R.string.i366face_shop_member_free);
			face_member_free.setText(member_free);
		}else{
			face_member_free.setVisibility(View.INVISIBLE);
		}
		// A price of 0 is checked last, so its unlimited-time text wins over any member-time text.
		if(i366Face_Buy_Data.getData().getFacePrice()==0){
			isFace_Buy_Free=true;
			face_buy.setText(R.string.i366face_buy_free);
			str=getString(R.string.i366face_myface_use_time_no_limit);
		}
		setFaceUseTime(str);
	}

	protected void showIsDynamic(boolean b){
        if(b){
       	 	face_move_image.setVisibility(View.VISIBLE);
        }else{
       	 	face_move_image.setVisibility(View.GONE);
        }
	}

	protected void setFaceNameAndNum(String faceName,int faceNum){
		String str=getString(R.string.i366account_wwalth_goods_num, faceNum);
		face_name.setText(faceName+"("+str+")");
	}

	protected void setFaceUseTime(String str){
		face_use_time.setText(str);
	}

	protected void setFacePrise(int Price){
		if(Price==0){
			face_prise.setText(R.string.i366counselor_service_free);
		}else{
			// Price is in hundredths: 150 shows as 1.5 followed by the unit string, since float
			// concatenation drops trailing zeros.
			String str=(float)Price/100+getString(R.string.i366main_psersonal_account_recharge_ibeans);
			face_prise.setText(str);
		}
	}
	
	private void setFaceMyMoney(){
		// The balance is also in hundredths, and this pattern always prints two decimals, so 150
		// shows as 1.50 and 5 as 0.05.
		Format mFormat = new DecimalFormat("#0.00");
		String str=mFormat.format((float)i366Data.myData.getiMoney()/100);
		face_my_money.setText(str);
	}
	
	private boolean isMoneyEnough(){
		boolean bl=true;
		// A balance equal to the price counts as enough. When it is short, the recharge dialog
		// opens as a side effect and false is returned.
		if(i366Data.myData.getiMoney()<i366Face_Buy_Data.getData().getFacePrice()){
			showRechargeTipsDialog();
			bl=false;
		}
		return bl;
	}
	
	private void showRechargeTipsDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either button closes the dialog; only ok_button_2 opens the recharge screen.
				addDialog.cancel();
				if(v.getId()==R.id.ok_button_2){
					startActivity(new Intent(I366Face_Buy.this, I366Recharge_Money.class));
				}
			}
		});
	}

	private class Buy_Listener implements View.OnClickListener,DragGridListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.face_send:
				// Experience accounts get the binding prompt instead of sending or buying.
				if(i366Data.myData.isExperience()){
					new DialogTipsBinding(I366Face_Buy.this, null).showDialog();
				}else{
					// Sending does not consult isFace_Buy_Free, so the balance check and its
					// dialog apply here whatever the member or price status.
					if(isMoneyEnough()){
						Intent intent=new Intent(I366Face_Buy.this, I366Face_Selecte_Send_Person.class);
						intent.putExtra(FACE_ID, i366Face_Buy_Data.getFaceId());
						intent.putExtra(USER_ID, i366Face_Buy_Data.getSendUserId());
						startActivity(intent);
					}
				}
				break;
			case R.id.face_buy:
				if(i366Data.myData.isExperience()){
					new DialogTipsBinding(I366Face_Buy.this, null).showDialog();
				}else{
					// Short-circuit: for a free pack isMoneyEnough is not called, so no recharge
					// dialog appears.
					if(isFace_Buy_Free||isMoneyEnough()){
						OUT_REQUEST_DATA outData=i366Data.getPackage().BuyEmoticonPackage(i366Face_Buy_Data.getFaceId(), i366Face_Buy_Data.getFaceId());
						i366Data.getTcpManager().addDataItem(outData);
						// The showing dialog also marks a pending request, since BuyFaceCallback
						// acts only while it is visible.
						mProgressDialog.startDialog();
					}
				}
				break;
			}
		}
		@Override
		public void onClickDragGrid(int position) {
			// Builds the item URL from the pack's base path and the tapped item's image name, and
			// records it before asking the adapter for the animated data.
			String url=i366Face_Buy_Data.getData().getEpath()+i366Face_Buy_Data.getFaceItemListItem(position).getEmojiImg();
			i366Face_Buy_Data.setGifUrl(url);
			adapter.showGifData(url);
		}
	}
	
	private class BuyFaceCallback extends BuySendFaceReceiver{
		@Override
		public void onBuyFaceCallback(int state, int buyFaceId) {
			// Results for another pack, or arriving when no dialog is showing, are ignored. State
			// 0 means success; any other value is reported as failure.
			if(buyFaceId==i366Face_Buy_Data.getFaceId()&&mProgressDialog.isShowing()){
				if(state==0){
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
					setFaceMyMoney();
				}else{
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
				}
			}
		}
	}
}
