/*
 * Activity screen for one emoticon pack the user holds: it shows the pack's preview, item grid,
 * price, time limit and the user's balance, and lets the user buy, send or delete the pack. init
 * reads the pack id and user id from the launching intent, looks up the pack in the application's
 * face data, and hands that shared data object to the adapter, which fills the grid and loads
 * images. Buy and delete queue requests on the application's TCP manager. A buy shows a progress
 * dialog that BuyFaceCallback closes when a result for the same pack id arrives. onDestroy
 * releases the shared data and unregisters the receiver that init registered.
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
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragGrid;
import com.i366.view.DragGridListener;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class I366Face_MyFace_Manager_Exceed extends MyActivity {
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;
	private DragGrid face_grid;
	private ImageView face_image, face_move_image;
	private TextView face_name, face_prise, face_use_time, face_my_money;
	private Button face_buy;
	private I366Face_MyFace_Manager_Exceed_Adapter adapter;
	private I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data;
	private AddDialog addDialog;
	private BuyFaceCallback mBuyFaceCallback;
	private SqlData mSqlData;
	/**
	 * Intent extra keys: init reads the pack id and user id with them, and the send button
	 * forwards both under the same keys.
	 */
	public static final String Face_Id = "faceId";
	public static final String USER_ID = "userId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_myface_manager_exceed);
		init();
	}

	@Override
	protected void onRestart() {
		// The balance is read again here because it may have changed while another screen, such as
		// the recharge screen opened from the low-balance dialog, was in front.
		setFaceMyMoney();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The shared data also owns the executor service used by the adapter's loader, so stopping
		// it here ends pending image and XML loads before the grid is recycled.
		i366Face_MyFace_Manager_Data.recycle();
		i366Face_MyFace_Manager_Data.onStopExecutorService();
		unregisterReceiver();
		face_grid.recycle();
		super.onDestroy();
	}

	/**
	 * 注册表情购买广播
	 */
	private void registerReceiver() {
		mBuyFaceCallback = new BuyFaceCallback();
		IntentFilter IF = new IntentFilter();
		IF.addAction("com.i366.com.face.buyface");
		registerReceiver(mBuyFaceCallback, IF);
	}

	/**
	 * 反注册广播
	 */
	private void unregisterReceiver() {
		unregisterReceiver(mBuyFaceCallback);
	}

	private void init() {
		// The Application object doubles as the app-wide data holder: user data, face data, the
		// request package builder and the TCP manager are all reached through it.
		i366Data = (I366_Data) getApplication();
		mSqlData = new SqlData(this);
		i366Face_MyFace_Manager_Data = new I366Face_MyFace_Manager_Data();
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);

		// Missing extras fall back to 0.
		i366Face_MyFace_Manager_Data.setFaceId(getIntent().getIntExtra(Face_Id, 0));
		i366Face_MyFace_Manager_Data.setUserId(getIntent().getIntExtra(USER_ID, 0));

		face_move_image = (ImageView) findViewById(R.id.face_move_image);
		face_image = (ImageView) findViewById(R.id.face_image);
		face_name = (TextView) findViewById(R.id.face_name);
		face_use_time = (TextView) findViewById(R.id.face_use_time);
		face_prise = (TextView) findViewById(R.id.face_prise);
		face_my_money = (TextView) findViewById(R.id.face_my_money);
		face_grid = (DragGrid) findViewById(R.id.face_grid);
		face_buy = (Button) findViewById(R.id.face_buy);

		// Every later step calls getData() without a null check, so the pack id must map to loaded
		// pack data in the face data.
		i366Face_MyFace_Manager_Data.setData(i366Data.getI366Face_Data().getFaceMap(i366Face_MyFace_Manager_Data.getFaceId()));

		Mangeer_Listener listener = new Mangeer_Listener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		findViewById(R.id.face_delete).setOnClickListener(listener);
		face_buy.setOnClickListener(listener);
		findViewById(R.id.face_send).setOnClickListener(listener);
		face_grid.setOnDragGridListener(listener);

		addDialog = new AddDialog(this);

		face_grid.setSelector(new ColorDrawable(0));
		adapter = new I366Face_MyFace_Manager_Exceed_Adapter(this, face_grid, i366Face_MyFace_Manager_Data);
		face_grid.setAdapter(adapter);
		// showXml runs before setFaceImage because, when cached XML exists, it fills Epath and the
		// preview file name that setFaceImage joins into the preview URL.
		adapter.showXml();
		showIsDynamic(i366Face_MyFace_Manager_Data.getData().isDynamic());
		setFaceMyMoney();
		setFaceVip(i366Face_MyFace_Manager_Data.getData());
		setFaceName(i366Face_MyFace_Manager_Data.getData().getFaceName(), i366Face_MyFace_Manager_Data.getData().getFaceNum());
		setFacePrise(i366Face_MyFace_Manager_Data.getData().getFacePrice());
		setFaceImage();
		// Registered last; onDestroy unregisters this same receiver instance.
		registerReceiver();
	}

	private void setFaceVip(I366Face_Data_Pack_Data data) {
		// && binds tighter than ||, so the pack is free when any of the three colour flags matches
		// the user's VIP of that colour. In that case the button reads as free and the member-time
		// label is shown; otherwise the pack's effective time is formatted into the time-limit
		// string.
		if (data.isRedFree() && i366Data.myData.isVip_red() || data.isBlueFree() && i366Data.myData.isVip_blue() || data.isGreenFree()
				&& i366Data.myData.isVip_green()) {
			face_buy.setText(R.string.i366face_buy_free);
			setFaceTimeLimite(getString(R.string.i366face_buy_user_member_time));
		} else {
			String timeText = getString(R.string.i366face_myface_use_time_limit, data.getFaceEffectiveTime());
			setFaceTimeLimite(timeText);
		}
	}

	/**
	 * 显示或隐藏动态标签
	 * 
	 * @param isMove
	 */
	private void showIsDynamic(boolean isMove) {
		if (isMove) {
			face_move_image.setVisibility(View.VISIBLE);
		} else {
			face_move_image.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置表情的价格
	 */
	protected void setFacePrise(int prise) {
		// The price is stored in hundredths and divided as a float, so 250 shows as 2.5 and 200 as
		// 2.0, followed by the currency label.
		String priseText = new StringBuilder().append(prise / 100f).append(getString(R.string.i366main_psersonal_account_recharge_ibeans))
				.toString();
		face_prise.setText(priseText);
	}

	/**
	 * 设置表情我的余额
	 */
	private void setFaceMyMoney() {
		// The balance is also in hundredths, formatted with two decimals: 1234 gives 12.34 and 5
		// gives 0.05.
		Format mFormat = new DecimalFormat("#0.00");
		String moneyText = mFormat.format(i366Data.myData.getiMoney() / 100f);
		face_my_money.setText(moneyText);
	}

	/**
	 * 设置表情名称
	 * 
	 * @param name
	 */
	protected void setFaceName(String name, int num) {
		String numText = getString(R.string.i366account_wwalth_goods_num, num);
		// Produces name(numText), with the item count formatted into the goods-count string.
		face_name.setText(new StringBuilder().append(name).append("(").append(numText).append(")").toString());
	}

	/**
	 * 設置表情時間的顯示
	 */
	protected void setFaceTimeLimite(String time) {
		face_use_time.setText(time);
	}

	/**
	 * 設置表情圖片
	 */
	protected void setFaceImage() {
		// The preview URL is the pack's Epath followed by its preview file name; the adapter
		// remembers this string and the target view so a late download can still reach face_image.
		String Pkg_prewUrl = new StringBuilder().append(i366Face_MyFace_Manager_Data.getData().getEpath()).append(i366Face_MyFace_Manager_Data.getData().getPkg_prewUrl()).toString();
		adapter.showFaceImg(face_image, Pkg_prewUrl);
	}

	/**
	 * 判断用户余额是否充足
	 */
	private boolean isMoneyEnough() {
		// Balance and price are both raw hundredths, so they compare directly; a shortfall shows
		// the recharge dialog and returns false, which stops the buy or send action.
		int prise = i366Face_MyFace_Manager_Data.getData().getFacePrice();
		if (i366Data.myData.getiMoney() < prise) {
			showRechargeTipsDialog();
			return false;
		}
		return true;
	}

	/**
	 * 弹出充值对话框
	 */
	private void showRechargeTipsDialog() {
		addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						// Only the second button opens the recharge screen; any other click just
						// closes the dialog.
						if (v.getId() == R.id.ok_button_2) {
							startActivity(new Intent(I366Face_MyFace_Manager_Exceed.this, I366Recharge_Money.class));
						}
					}
				});
	}

	/**
	 * 弹出删除表情对话框
	 */
	private void deleteFaceTipsDialog() {
		addDialog.showDialog_TwoButton_TwoText(0, R.string.i366face_myface_delete_notice, R.string.delete, R.string.cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						if (v.getId() == R.id.ok_button_2) {
							deleteFace();
						}
					}
				});
	}

	/**
	 * 删除表情
	 */
	private void deleteFace() {
		// Deletion queues the server request, removes the pack from the local database and from
		// the app's expiry list, then closes the screen without waiting for a server reply.
		OUT_REQUEST_DATA outData = i366Data.getPackage().DeleteEmoticonPackage(i366Face_MyFace_Manager_Data.getData().getFaceId());
		i366Data.getTcpManager().addDataItem(outData);
		mSqlData.deleteClass.deleteMyFacePack(i366Face_MyFace_Manager_Data.getData().getFaceId());
		i366Data.getI366Face_Data().removeExpireyFaceList(i366Face_MyFace_Manager_Data.getData().getFaceId());
		finish();
	}

	/***************************************************** 监听类 *****************************************************/

	private class Mangeer_Listener implements View.OnClickListener, DragGridListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.face_delete:
				deleteFaceTipsDialog();
				break;
			case R.id.face_buy:
				if (isMoneyEnough()) {
					// The request is only queued here; the progress dialog stays up until
					// BuyFaceCallback receives a result for this pack.
					OUT_REQUEST_DATA outData = i366Data.getPackage().BuyEmoticonPackage(i366Face_MyFace_Manager_Data.getData().getFaceId(), i366Face_MyFace_Manager_Data.getData().getFaceId());
					i366Data.getTcpManager().addDataItem(outData);
					mProgressDialog.startDialog();
				}
				break;
			case R.id.face_send:
				// Sending also requires enough balance for the pack price; the pack and user ids
				// are forwarded to the person-selection screen.
				if (isMoneyEnough()) {
					Intent intent = new Intent(I366Face_MyFace_Manager_Exceed.this, I366Face_Selecte_Send_Person.class);
					intent.putExtra(Face_Id, i366Face_MyFace_Manager_Data.getFaceId());
					intent.putExtra(USER_ID, i366Face_MyFace_Manager_Data.getUserId());
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onClickDragGrid(int position) {
			// The item URL is built exactly as the adapter's getView builds it, and it is stored
			// as the current GIF URL so the adapter's dataLoaded applies only data for the most
			// recently tapped item.
			String url = new StringBuilder().append(i366Face_MyFace_Manager_Data.getData().getEpath()).append(i366Face_MyFace_Manager_Data.getFaceItemListItem(position).getEmojiImg()).toString();
			i366Face_MyFace_Manager_Data.setGifUrl(url);
			adapter.showGifData(url);
		}
	}

	/***************************************************** 购买表情广播 *****************************************************/

	private class BuyFaceCallback extends BuySendFaceReceiver {
		@Override
		public void onBuyFaceCallback(int status, int faceId) {
			// Results for other packs, or results arriving while no progress dialog is showing,
			// are ignored. Status 0 shows success and closes the screen; any other status shows
			// failure and leaves the screen open.
			if (faceId == i366Face_MyFace_Manager_Data.getFaceId()) {
				if (mProgressDialog.isShowing()) {
					if (status == 0) {
						mProgressDialog.stopDialog();
						i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
						finish();
					} else {
						mProgressDialog.stopDialog();
						i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
					}
				}
			}
		}
	}
}
