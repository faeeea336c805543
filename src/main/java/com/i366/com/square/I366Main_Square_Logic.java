/*
 * Supplies the square screen with the current user's profile values and opens the screens its
 * buttons lead to. Profile values are read from the application's myData and written straight into
 * the views passed in. The avatar may be set twice: first from a synchronous load result or the
 * default image, then again when the asynchronous loader calls back.
 */
package com.i366.com.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.face.I366Face_Group;
import com.i366.com.gift.I366My_Gift;
import com.i366.com.main.I366Main;
import com.i366.com.main.I366MainData;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.recommend.I366AppRecommend;
import com.i366.com.shop.I366Shop_Gift_Group;
import com.i366.com.system_settings.I366More_Set;
import com.i366.com.userdata.I366User_Data_Personal_Data;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Square_Logic {

	private I366_Data i366Data;
	private I366Main_Square square;
	private I366MainData i366MainData;
	
	public I366Main_Square_Logic(I366Main_Square i366Main_Square){
		this.square = i366Main_Square;
		i366Data = (I366_Data) i366Main_Square.getApplication();
		// Outside an I366Main host a fresh I366MainData is used, so the avatar loader then takes
		// that object's downloader and image cache rather than the parent's.
		if(square.getParent() instanceof I366Main){
			i366MainData = ((I366Main)square.getParent()).getI366MainData();
		}else{
			i366MainData = new I366MainData();
		}
	}
	
	protected boolean isTask(){
		// True only when the counselor service flag isShowYoumiAd equals 1.
		return i366Data.getCounselor_Service_Data().isShowYoumiAd() == 1;
	}
	
	protected void GoToSet() {
		// Request code 1 is matched in I366Main_Square.onActivityResult.
		square.startActivityForResult(new Intent(square, I366More_Set.class), 1);
	}

	protected void GoToMyData() {
		square.startActivity(new Intent(square, I366User_Data_Personal_Data.class));
	}

	protected void GoToMyGoods() {
		square.startActivity(new Intent(square, I366My_Gift.class));
	}

	protected void GoToMyMall() {
		square.startActivity(new Intent(square, I366Shop_Gift_Group.class));
	}

	protected void GoToRecharge() {
		square.startActivity(new Intent(square, I366Recharge_Money.class));
	}

	protected void GoToFace() {
		Intent intent = new Intent(square, I366Face_Group.class);
		intent.putExtra("groupType", 1);
		square.startActivity(intent);
	}
	
	protected void GoToGameApp() {
		Intent intent = new Intent(square, I366AppRecommend.class);
		// GoToGameApp and GoToApp open the same recommendation screen, told apart only by the
		// AppClient_iType extra: 200 here and 100 in GoToApp.
		intent.putExtra("AppClient_iType", 200);
		square.startActivity(intent);
	}
	
	protected void GoToAdCenter() {
		((I366Main) square.getParent()).getPopupManger().showHDAdWindow();
	}
	
	protected void GoToApp() {
		Intent intent = new Intent(square, I366AppRecommend.class);
		intent.putExtra("AppClient_iType", 100);
		square.startActivity(intent);
	}
	
	protected void setMyData(ImageView my_head_img, TextView my_name_tv, TextView my_ibeans_tv,
			TextView my_scroe_tv,TextView my_id_tv){
		setMyHead(my_head_img);
		setMyName(my_name_tv);
		setMyMoney(my_ibeans_tv);
		setMyLemi(my_scroe_tv);
		setMyId(my_id_tv);
	}
	
	private void setMyHead(final ImageView img){
		// The female default is used unless iSex is exactly 1.
		int resId = R.drawable.loaddata_avatar_women;
		if(i366Data.myData.getiSex()==1){
			resId = R.drawable.loaddata_avatar_men;
		}
		final String picName = i366Data.myData.getStr_PicName();
		// A blank or whitespace-only picture name skips loading and shows the default.
		if(TextUtils.isEmpty(picName.trim())){
			img.setImageResource(resId);
		}else{
			I366Logic i366Logic = new I366Logic(square);
			// The avatar is requested as a 75 dp square with a 4 dp round_p value, both converted
			// to pixels for this device.
			final int width = i366Logic.dip2px(75.0f);
			int round_p = i366Logic.dip2px(4.0f);
			I366Pic_Async_Loader loader = new I366Pic_Async_Loader(square, i366MainData.getI366FileDownload(), i366MainData.getImageCache());
			Bitmap bitmap = loader.loadDrawable(new I366BitmapData(
					i366Data.getMyAvatarFileFolder(), "", picName, 0, width,
					width, round_p, (short) 43, true, new Handler(),
					new I366DisCallback() {
						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String filename, int index) {
							if(imageBitmap != null){
								img.setImageBitmap(imageBitmap);
							}
						}
					}));
			// loadDrawable's return value is shown at once if present. Otherwise the default stays
			// until the callback supplies a non-null bitmap.
			if(bitmap!=null){
				img.setImageBitmap(bitmap);
			}else{
				img.setImageResource(resId);
			}
		}
	}
	
	private void setMyName(final TextView tv){
		String name = i366Data.myData.getStr_NickName();
		// A blank nickname falls back to the numeric user id.
		if(name.trim().length()==0){
			name = i366Data.myData.getiUserID()+"";
		}
		tv.setText(name);
	}
	
	private void setMyMoney(final TextView tv){
		Format mFormat = new DecimalFormat("#0.00");
		// iMoney is divided by 100 and shown with two decimals, so 12345 becomes "123.45".
		String str = mFormat.format((i366Data.myData.getiMoney()/100.0f));
		tv.setText(str);
	}
	
	private void setMyLemi(final TextView tv){
		tv.setText(i366Data.myData.getLemi() / 10 + "");
	} 
	
	private void setMyId(final TextView tv){
		tv.setText(i366Data.myData.getiUserID() + "");
	}
	
	protected boolean isRedDiamond() {
		return i366Data.myData.isVip_red();
	}

	protected boolean isBlueDiamond() {
		return i366Data.myData.isVip_blue();
	}

	protected boolean isGreenDiamond() {
		return i366Data.myData.isVip_green();
	}
}
