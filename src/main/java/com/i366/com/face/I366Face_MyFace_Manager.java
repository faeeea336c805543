/*
 * Screen for managing one owned emoticon pack. It reads the pack id and user id from the launching
 * Intent, looks the pack up in the application's face data, and shows the pack's cover, name with
 * count, dynamic flag and expiry or no-limit text. The grid lists the pack's single emoticons: an
 * item click toggles that emoticon in the hide list, and a drag-grid click loads its GIF. The hide
 * list is read from the database at start and written back when leaving through back(). Delete
 * queues a server request, removes the database and memory copies, and closes. This activity and
 * its adapter share one I366Face_MyFace_Manager_Data instance, so list changes made here are what
 * getView draws.
 */
package com.i366.com.face;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.DragGrid;
import com.i366.view.DragGridListener;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Date;
import org.i366.sql.SqlData;

public class I366Face_MyFace_Manager extends MyActivity {

	/**
	 * 我的表情 ID FRAGMENT返回 SEND一起使用
	 */
	public static final String Face_Id = "faceId";
	/**
	 * 用户ID SEND一起使用
	 */
	public static final String USER_ID = "userId";

	/*** 是不是动态标识符 **/
	private ImageView face_move_image;
	/*** 表情封面 **/
	private ImageView face_image;
	/*** 表情名称 **/
	private TextView face_name;
	/*** 表情使用时间期限 **/
	private TextView face_use_time;
	/*** 表情列表 **/
	private DragGrid face_grid;

	/*** 数据类引用 **/
	private I366_Data i366Data;

	/*** 数据库操作类引用 **/
	private SqlData mSqlData;

	/**
	 * Holds the pack record, item list, hide list, bitmap cache and thread pool shared with the
	 * adapter; its cache and pool are released in onDestroy.
	 */
	private I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data;

	private I366Face_MyFace_Manager_Adapter adapter;

	/** 简单提示框 **/
	private AddDialog addDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366face_myface_manager);

		init();
	}

	@Override
	protected void onDestroy() {
		// Recycles every cached bitmap still alive, then calls shutdownNow, so queued loads never
		// start and running ones are interrupted.
		i366Face_MyFace_Manager_Data.recycle();
		i366Face_MyFace_Manager_Data.onStopExecutorService();
		face_grid.recycle();
		super.onDestroy();
	}

	private void init() {

		i366Data = (I366_Data) getApplication();

		mSqlData = new SqlData(this);

		i366Face_MyFace_Manager_Data = new I366Face_MyFace_Manager_Data();

		// A missing extra falls back to 0 for both ids.
		i366Face_MyFace_Manager_Data.setFaceId(getIntent().getIntExtra(
				Face_Id, 0));
		i366Face_MyFace_Manager_Data.setUserId(getIntent().getIntExtra(USER_ID,
				0));

		face_move_image = (ImageView) this.findViewById(R.id.face_move_image);
		face_image = (ImageView) this.findViewById(R.id.face_image);
		face_name = (TextView) this.findViewById(R.id.face_name);
		face_use_time = (TextView) this.findViewById(R.id.face_use_time);

		face_grid = (DragGrid) this.findViewById(R.id.face_grid);

		// Must run before the adapter is built and before the getData() reads below, because all
		// of them read this pack record.
		i366Face_MyFace_Manager_Data.setData(i366Data.getI366Face_Data()
				.getFaceMap(i366Face_MyFace_Manager_Data.getFaceId()));

		Mangeer_Listener mListener = new Mangeer_Listener();

		this.findViewById(R.id.back_image).setOnClickListener(mListener);
		this.findViewById(R.id.face_delete).setOnClickListener(mListener);
		this.findViewById(R.id.face_send).setOnClickListener(mListener);

		face_grid.setOnItemClickListener(mListener);
		face_grid.setOnDragGridListener(mListener);

		addDialog = new AddDialog(this);

		face_grid.setNotice(true);// 设置不可移动
		face_grid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置点击时候的颜色

		adapter = new I366Face_MyFace_Manager_Adapter(this, face_grid,
				i366Face_MyFace_Manager_Data);
		face_grid.setAdapter(adapter);

		// Runs after setAdapter so that notifyDataSetChanged inside it refreshes this grid; it
		// fills the item list either at once from stored XML or later through the loader callback.
		adapter.showXml();

		showIsDynamic(i366Face_MyFace_Manager_Data.getData().isDynamic());
		setFaceNameAndNum(i366Face_MyFace_Manager_Data.getData().getFaceName(),
				i366Face_MyFace_Manager_Data.getData().getFaceNum());
		setFaceTimeLimite();
		// Runs after showXml so that, when the XML is already stored, the cover path uses the
		// Epath and preview name that showXml has just written into the pack.
		setFaceImage();
		showHideFace();
	}

	/** 显示哪些表情被隐藏 **/
	private void showHideFace() {
		// Passes the shared hide list itself, so the query's results land in the list that getView
		// and the click handlers consult.
		mSqlData.queryClass.queryFaceMyHide(
				i366Face_MyFace_Manager_Data.getData().getFaceId(),
				i366Face_MyFace_Manager_Data.getHideFaceList());

	}

	// 用户点击的监听事件
	private class Mangeer_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener, DragGridListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				back();
				break;
			case R.id.face_send:
				// 送出
				if (isMoneyEnough()) {
					// Reached only when the balance covers the price; forwards the same two ids
					// under the same keys this screen was started with.
					Intent intent = new Intent(I366Face_MyFace_Manager.this,
							I366Face_Selecte_Send_Person.class);
					intent.putExtra(Face_Id,
							i366Face_MyFace_Manager_Data.getFaceId());
					intent.putExtra(USER_ID,
							i366Face_MyFace_Manager_Data.getUserId());
					startActivity(intent);
				}
				break;
			case R.id.face_delete:
				// 删除
				deleteFaceTipsDialog();
				break;
			}

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The key is Epath plus the emoji image name, e.g. "dir/" + "a.png" gives "dir/a.png",
			// the same key the adapter uses for tags and hide checks. A click removes the key if
			// present, otherwise adds it, and then updates only that cell's marker.
			String faceFileName = i366Face_MyFace_Manager_Data.getData()
					.getEpath()
					+ i366Face_MyFace_Manager_Data.getFaceItemListItem(
							position).getEmojiImg();

			if (i366Face_MyFace_Manager_Data
					.containsHideFaceList(faceFileName)) {
				i366Face_MyFace_Manager_Data
						.removeHideFaceList(faceFileName);
			} else {
				i366Face_MyFace_Manager_Data.addHideFaceList(faceFileName);
			}
			adapter.showFaceHide(faceFileName);

		}

		@Override
		public void onClickDragGrid(int position) {

			// Stores the key as the current GIF before requesting its data, so the adapter's
			// dataLoaded drops results that arrive for an earlier click.
			String faceFileName = i366Face_MyFace_Manager_Data.getData()
					.getEpath()
					+ i366Face_MyFace_Manager_Data.getFaceItemListItem(
							position).getEmojiImg();
			i366Face_MyFace_Manager_Data.setGifUrl(faceFileName);
			adapter.showGifData(faceFileName);

		}

	}

	/** 显示是否是动态的 **/
	private void showIsDynamic(boolean isDynamic) {
		if (isDynamic) {
			face_move_image.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the flag's space in the layout.
			face_move_image.setVisibility(View.INVISIBLE);
		}
	}

	protected void setFaceNameAndNum(String faceName, int iNum) {
		String faceNum = getString(R.string.i366account_wwalth_goods_num, iNum);
		// Shows the name followed by the formatted count in parentheses.
		face_name.setText(faceName + "(" + faceNum + ")");
	}

	/** 设置表情使用价格 和时间等 **/
	protected void setFaceTimeLimite() {
		// A price of 0 shows the no-limit text; any other price shows the expiry date.
		if (i366Face_MyFace_Manager_Data.getData().getFacePrice() == 0) {
			face_use_time.setText(R.string.i366face_myface_use_time_no_limit);
		} else {
			// 设置时间
			I366Logic_Date logic_Date = new I366Logic_Date(this);
			// The expiry is in seconds; multiplying by 1000L keeps the product in long, since
			// 1,500,000,000 seconds times 1000 would overflow int.
			int[] date = logic_Date.getiDate(i366Face_MyFace_Manager_Data
					.getData().getFaceExpireTime() * 1000L);
			String timeString = logic_Date.getDateString(date[0], date[1],
					date[2], true);

			face_use_time.setText(timeString);
		}
	}

	/** 显示表情封面 **/
	protected void setFaceImage() {
		String faceFileName = i366Face_MyFace_Manager_Data.getData().getEpath()
				+ i366Face_MyFace_Manager_Data.getData().getPkg_prewUrl();
		adapter.showFaceImg(face_image, faceFileName);
	}

	/** 金额是否足够 **/
	private boolean isMoneyEnough() {
		int prise = i366Face_MyFace_Manager_Data.getData().getFacePrice();
		// Only a balance strictly below the price fails: a balance of 50 against a price of 50
		// counts as enough.
		if (i366Data.myData.getiMoney() < prise) {
			showRechargeTipsDialog();
			return false;
		} else {
			return true;
		}
	}

	/** 是否充值金币对话框 **/
	private void showRechargeTipsDialog() {
		addDialog.showDialog_TwoButton_TwoText(0,
				R.string.Remaining_insufficient, R.string.i366gift_shop_recharge,
				0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						// Every button closes the dialog first; only ok_button_2 opens the
						// recharge screen.
						if (v.getId() == R.id.ok_button_2) {
							startActivity(new Intent(
									I366Face_MyFace_Manager.this,
									I366Recharge_Money.class));
						}
					}
				});
	}

	/** 显示删除表情包提示框 **/
	private void deleteFaceTipsDialog() {
		addDialog.showDialog_TwoButton_TwoText(0,
				R.string.i366face_myface_delete_notice,
				R.string.delete, R.string.cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						if (v.getId() == R.id.ok_button_2) {
							deleteFace();
						}
					}
				});
	}

	/** 删除表情包 **/
	private void deleteFace() {
		// The delete request is only queued on the TCP manager; the database and memory copies are
		// removed right away without waiting for a reply.
		OUT_REQUEST_DATA data = i366Data.getPackage().DeleteEmoticonPackage(
				i366Face_MyFace_Manager_Data.getData().getFaceId());
		i366Data.getTcpManager().addDataItem(data);

		// ---删除数据库的表情包、列表表情、列表表情的隐藏状态
		mSqlData.deleteClass.deleteMyFacePack(i366Face_MyFace_Manager_Data
				.getData().getFaceId());

		// ---删除内存表情包
		i366Data.getI366Face_Data().removeMyFaceList(
				i366Face_MyFace_Manager_Data.getData().getFaceId());

		// This path closes without saving the hide list, since the pack and its hide states have
		// just been deleted.
		finishActivity();
	}

	private void back() {
		finishActivity();
		// finish() only schedules the close, so the hide list is still written after it.
		mSqlData.insertClass.insertMyFaceHide(
				i366Face_MyFace_Manager_Data.getData().getFaceId(),
				i366Face_MyFace_Manager_Data.getHideFaceList());
	}

	private void finishActivity() {
		// Both the back path and the delete path return result code 20011 to the caller.
		setResult(20011);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听点击返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super is still called, so default back-key handling also runs after the hide list
			// has been saved.
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

}
