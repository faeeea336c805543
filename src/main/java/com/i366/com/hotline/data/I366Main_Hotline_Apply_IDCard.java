/*
 * Lets the user pick front and back ID card photos and passes the chosen files back to the
 * application form. The activity only holds the two image views and records which side was tapped;
 * I366Main_Hotline_Apply_IDCard_Logic runs the picture menu, processes the returned image and sets
 * the result. The logic reads isFront() when a picture arrives to decide where it goes.
 */
package com.i366.com.hotline.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

public class I366Main_Hotline_Apply_IDCard extends MyActivity implements View.OnClickListener {
	private ImageView idCardFront, idCardBack;
	private boolean isFront;// 判断修改的是前面的身份证照面还是后面身份证照面
	private I366Main_Hotline_Apply_IDCard_Logic logic;
	private TextView idcard_back_text, idcard_front_text;
	public final static String idcard_back = "idcard_back";
	public final static String idcard_front = "idcard_front";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apply_back_image:
				logic.finish();
				break;
			case R.id.apply_save_btn:
				logic.upLoadIdCard();
				break;
			case R.id.apply_idcard_back_image:
				// The side is recorded before the menu opens, because the logic checks isFront()
				// only later, when the picked or captured picture comes back.
				isFront = false;
				logic.showSelectedPicMenu();
				break;
			case R.id.apply_idcard_front_image:
				isFront = true;
				logic.showSelectedPicMenu();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366main_hotline_apply_idcard);
		init();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its code, goes to the logic object, which filters it by RESULT_OK
		// and by the menu's request codes.
		logic.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean boolReturn;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns true to consume the key, so closing goes only through the logic's finish
			// path, which sets no result.
			logic.finish();
			boolReturn = true;
		} else {
			boolReturn = super.onKeyDown(keyCode, event);
		}
		return boolReturn;
	}

	private void init() {
		idCardFront = (ImageView) findViewById(R.id.apply_idcard_front_image);
		idCardBack = (ImageView) findViewById(R.id.apply_idcard_back_image);
		idcard_back_text = (TextView) findViewById(R.id.apply_idcard_back_text);
		idcard_front_text = (TextView) findViewById(R.id.apply_idcard_front_text);
		findViewById(R.id.apply_back_image).setOnClickListener(this);
		findViewById(R.id.apply_save_btn).setOnClickListener(this);
		idCardFront.setOnClickListener(this);
		idCardBack.setOnClickListener(this);
		logic = new I366Main_Hotline_Apply_IDCard_Logic(this);

	}

	protected boolean isFront() {
		return isFront;
	}

	protected void setFrontPic(Bitmap bit) {

		// A null bitmap keeps the placeholder text and the previous image; the text is hidden only
		// once a real picture is shown.
		if (bit != null) {
			this.idcard_front_text.setVisibility(View.INVISIBLE);
			idCardFront.setImageBitmap(bit);
		}
	}

	protected void seBackPic(Bitmap bit) {
		if (bit != null) {
			idCardBack.setImageBitmap(bit);
			this.idcard_back_text.setVisibility(View.INVISIBLE);
		}
	}
}
