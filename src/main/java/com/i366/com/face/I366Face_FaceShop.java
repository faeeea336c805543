/*
 * Shows the emoticon shop as a pull-to-refresh ListView and handles the screen's paging and
 * purchase feedback. I366Face_Group_Data is borrowed from an I366Face_Group parent when there is
 * one, and is otherwise created here. The same instance is handed to the logic and adapter
 * objects, so pages the logic stores are what the adapter counts and draws. Paged results arrive
 * through onMessageListener and go to the logic, which then calls back into this activity's
 * protected methods to refresh the list and the pull header and footer. Purchase results come back
 * through a broadcast receiver that init registers and onDestroy unregisters.
 */
package com.i366.com.face;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.ST_V_C_ReqGetEmoticonMall;
import com.listener.ChildListener;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

public class I366Face_FaceShop extends Activity implements ChildListener{
	private ListView face_listview;
	private I366_Data i366Data;
	private I366Face_Group_Data i366Face_Group_Data;
	private I366Pull_Refresh_Layout face_grid_pull;
	private I366Face_FaceShop_Logic i366Face_FaceShop_Logic;
	
	private I366Face_FaceShop_Adapter adapter;
	
	private I366_ProgressDialog mProgressDialog;
	
	private BuyFaceCallback mBuyFaceCallback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_faceshop);
		i366Data = (I366_Data)getApplication();
		init();
	}
	
	@Override
	protected void onRestart() {
		// When the activity comes back into view, the parent group is asked to rebuild its face
		// data, and the adapter is re-set so every row re-reads ownership and prices.
		if(getParent() instanceof I366Face_Group){
			I366Face_Group parent = (I366Face_Group)getParent();
			parent.initFaceShowData();
		}
		face_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// This pairs with the registration done in init, so the receiver lives exactly as long as
		// this activity.
		unregisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		face_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onNewIntent(intent);
	}

	private void init(){
		mProgressDialog = new I366_ProgressDialog(I366Face_FaceShop.this, R.string.loadingdialog, 1);
		
		face_grid_pull = (I366Pull_Refresh_Layout)findViewById(R.id.i366face_faceshop_pull);
		face_listview = (ListView)findViewById(R.id.face_listview);
		// Sharing the parent's data object keeps the shop list and the owned-face list the same
		// instances that the group and its other screens see.
		if(getParent() instanceof I366Face_Group){
			i366Face_Group_Data = (I366Face_Group_Data)((I366Face_Group)getParent()).getI366Face_Group_Data();
		}else {
			i366Face_Group_Data = new I366Face_Group_Data();
		}
		// The logic and the adapter receive the same group data, so ids the logic adds become
		// visible through getCount once notifyDataSetChanged runs.
		i366Face_FaceShop_Logic = new I366Face_FaceShop_Logic(this, i366Face_Group_Data);
		
		FaceShop_Listener callback = new FaceShop_Listener();
		face_grid_pull.setOnHeaderRefreshListener(callback);
		face_grid_pull.setOnFooterRefreshListener(callback);
		// The footer starts hidden, and the list is first filled through the header refresh path,
		// which requests from index 0.
		face_grid_pull.onCancelFooterView();
		face_listview.setSelector(new ColorDrawable(0));//点击后无颜色
		
		adapter = new I366Face_FaceShop_Adapter(this, face_listview,i366Face_Group_Data, i366Face_FaceShop_Logic);
		face_listview.setAdapter(adapter);
		face_grid_pull.onHeaderView(true);
		
		registerReceiver();
	}

	private void registerReceiver() {
		mBuyFaceCallback = new BuyFaceCallback();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.i366.com.face.buyface");
		registerReceiver(mBuyFaceCallback, intentFilter);
	}
	
	private void unregisterReceiver() {
		unregisterReceiver(mBuyFaceCallback);
	}

	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	
	protected void onRefreshComplete(){
		face_grid_pull.onRefreshComplete();
	}
	
	protected void onCancelHeaderView() {
		face_grid_pull.onCancelHeaderView();
	}
	
	protected void onCancelFooterView() {
		face_grid_pull.onCancelFooterView();
	}

	protected void setPossess(int face_id) {
		adapter.setPossess(face_id);
	}

	protected void startDialog() {
		mProgressDialog.startDialog();
	}
	
	@Override
	public void onMessageListener(int Wparam, int Lparam,int StatusCode, Object objValue) {
		switch (Wparam) {
		case 963:
			if(objValue instanceof ST_V_C_ReqGetEmoticonMall){
				i366Face_FaceShop_Logic.ReqGetEmoticonMallInfoList((ST_V_C_ReqGetEmoticonMall)objValue);
			}
			break;
		}
	}

	/**
	 * The position is turned into a face id through the shared shop list before it is passed,
	 * along with the user id, to the purchase screen.
	 */
	protected void onItemClick(int position) {
		Intent mIntent = new Intent(this, I366Face_Buy.class);
		mIntent.putExtra("faceId", i366Face_Group_Data.getShopFaceListItem(position));
		mIntent.putExtra("userId", i366Face_Group_Data.getUserId());
		startActivity(mIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private class BuyFaceCallback extends BuySendFaceReceiver {

		@Override
		public void onBuyFaceCallback(int ret, int face_id) {
			// The progress dialog acts as a pending-purchase flag. It is started only by the
			// logic's buyEmoticonPackage, so a broadcast that arrives while it is not showing is
			// ignored entirely, including its toast.
			if(mProgressDialog.isShowing()){
				mProgressDialog.stopDialog();
			}else {
				return;
			}
			
			// A ret of 0 counts as success. Any other value shows the failure toast and leaves the
			// list untouched.
			if(ret == 0){
				i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
				if(getParent() instanceof I366Face_Group){
					I366Face_Group parent = (I366Face_Group)getParent();
					parent.initFaceShowData();
				}
				face_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}else {
				i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
			}
		}
		
	}
	
	private class FaceShop_Listener implements OnHeaderRefreshListener, OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// Appends the next page: with 50 ids loaded, the request starts at index 50.
			i366Face_FaceShop_Logic.getEmoticonMallInfoList(i366Face_Group_Data.getShopFaceListSize());
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// A request from index 0 makes the logic clear the list before refilling it.
			i366Face_FaceShop_Logic.getEmoticonMallInfoList(0);
		}
		
	}
	

}
