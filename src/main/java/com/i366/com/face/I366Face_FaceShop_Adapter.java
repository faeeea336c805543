/*
 * Binds the shared shop list to list rows and drives the buy flow started from a row's price
 * label. Each row looks up its face data by id in the application's face map and shows the name,
 * validity, member-free text, a price or "owned" label, and a preview image. Image and XML loading
 * finish asynchronously, so rows and their sub-views are tagged with strings that include the face
 * id. Callbacks and setPossess use findViewWithTag on the ListView to reach a row only while it is
 * visible. Buying runs through Adapter_Listener, which serves both the price label and the dialog
 * buttons and finally calls the logic's buyEmoticonPackage.
 */
package com.i366.com.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;

import java.text.DecimalFormat;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Face_FaceShop_Adapter extends BaseAdapter{
	/**
	 * Created on the thread that builds the adapter, the activity's thread via init. It is passed
	 * into every I366EmojiData handed to the loader.
	 */
	private Handler handler = new Handler();
	private ListView listView;
	private I366Face_Group_Data i366Face_Group_Data;
	private I366Face_FaceShop_Logic i366Face_FaceShop_Logic;
	private LayoutInflater inflater;
	private I366_Data i366Data; 
	private AddDialog addDialog;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	private int picWidth;
	private I366Face_FaceShop_Callback callback;
	private I366Face_FaceShop faceShop;
	private I366Face_XML i366Face_XML;
	
	public I366Face_FaceShop_Adapter(I366Face_FaceShop activity, ListView listView, I366Face_Group_Data i366Face_Group_Data, I366Face_FaceShop_Logic i366Face_FaceShop_Logic){
		faceShop =activity;
		this.listView = listView;
		this.i366Face_Group_Data = i366Face_Group_Data;
		this.i366Face_FaceShop_Logic = i366Face_FaceShop_Logic;
		inflater = LayoutInflater.from(activity);
		addDialog = new AddDialog(activity);
		i366Data = (I366_Data)activity.getApplication();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(activity, i366Face_Group_Data.getExecutorService(), i366Face_Group_Data.getImageCache());
		// 70dp converted to pixels, used as both the width and the height of preview images.
		picWidth = new I366Logic(activity).dip2px(70f);
		callback = new I366Face_FaceShop_Callback();
		i366Face_XML = new I366Face_XML();
	}
	
	@Override
	public int getCount() {
		// The row count is the size of the shared shop id list, which the logic refills or extends
		// per page.
		return i366Face_Group_Data.getShopFaceListSize();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366face_faceshop_item, null);
			viewHolder.data_layout = (RelativeLayout)convertView.findViewById(R.id.data_layout);
			viewHolder.face_img = (ImageView)convertView.findViewById(R.id.face_img);
			viewHolder.face_price_tv = (TextView)convertView.findViewById(R.id.face_price_tv);
			viewHolder.face_has_tv = (TextView)convertView.findViewById(R.id.face_possess_tv);
			viewHolder.face_name = (TextView)convertView.findViewById(R.id.face_name_tv);
			viewHolder.face_time = (TextView)convertView.findViewById(R.id.face_time_tv);
			viewHolder.face_desc = (TextView)convertView.findViewById(R.id.face_desc_tv);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		int faceId = i366Face_Group_Data.getShopFaceListItem(position);
		I366Face_Data_Pack_Data pack_Data = i366Data.getI366Face_Data().getFaceMap(faceId);
		showData(viewHolder, pack_Data, position);
		// A new listener is made on each bind so a recycled view always reports its current
		// position.
		viewHolder.data_layout.setOnClickListener(new MyListener(position));
		return convertView;
	}
	
	private class MyListener implements OnClickListener{
		private int position;
		public MyListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			faceShop.onItemClick(position);
		}
	}
	
	private void showData(ViewHolder viewHolder,I366Face_Data_Pack_Data pack_Data, int position) {
		viewHolder.face_name.setText(pack_Data.getFaceName());
		// A price of 0 shows the no-limit text. Any other price shows the limit text filled with
		// the face's effective time.
		if(pack_Data.getFacePrice() == 0){
			viewHolder.face_time.setText(R.string.i366face_myface_use_time_no_limit);
		}else {
			viewHolder.face_time.setText(faceShop.getString(R.string.i366face_myface_use_time_limit, pack_Data.getFaceEffectiveTime()));
		}
		// Tags are rewritten on every bind, so a recycled view stops answering to the previous
		// face id's tag.
		viewHolder.face_has_tv.setTag("face_possess_tv"+pack_Data.getFaceId());
		viewHolder.face_price_tv.setTag("face_price_tv"+pack_Data.getFaceId());
		
		// Owning the face hides the price label and shows the owned label instead. The price label
		// is only clickable when the face is not owned.
		if(i366Face_Group_Data.containsMyFaceList(pack_Data.getFaceId())){
			viewHolder.face_has_tv.setVisibility(View.VISIBLE);
			viewHolder.face_price_tv.setVisibility(View.GONE);
		}else{
			viewHolder.face_has_tv.setVisibility(View.GONE);
			viewHolder.face_price_tv.setVisibility(View.VISIBLE);
			
			String faceStr;
			// The price label reads free when the face is free for a VIP colour the user holds, or
			// when its price is 0. Otherwise the price is shown in hundredths.
			if((pack_Data.isRedFree()&&i366Data.myData.isVip_red())||
					(pack_Data.isBlueFree()&&i366Data.myData.isVip_blue())||
					(pack_Data.isGreenFree()&&i366Data.myData.isVip_green())){
				faceStr = faceShop.getString(R.string.i366counselor_service_free);
			}else if(pack_Data.getFacePrice() == 0){
				faceStr = faceShop.getString(R.string.i366counselor_service_free);
			}else {
				DecimalFormat mFormat = new DecimalFormat("#0.00");
				// For example, a price of 150 becomes 150/100 = 1.5, formatted as "1.50" and
				// followed by the currency string.
				faceStr = mFormat.format(((float)pack_Data.getFacePrice())/100) + faceShop.getString(R.string.i366main_psersonal_account_recharge_ibeans);
			}
			
			viewHolder.face_price_tv.setText(faceStr);
			viewHolder.face_price_tv.setOnClickListener(new Adapter_Listener(pack_Data));
		}
		showMember(viewHolder.face_desc, pack_Data);
		
		setFaceImg(viewHolder.face_img, pack_Data);
	}

	/**
	 * The colour labels are concatenated in red, blue, green order, then the member-free suffix is
	 * added. For example, red and green flags give red + green + suffix.
	 */
	private void showMember(TextView tv, I366Face_Data_Pack_Data pack_Data) {
		String showStr = "";
		int count = 0;
		if(pack_Data.isRedFree()){
			showStr += faceShop.getString(R.string.i366face_shop_red);
			count++;
		}
		if(pack_Data.isBlueFree()){
			showStr += faceShop.getString(R.string.i366face_shop_blue);
			count++;
		}
		if(pack_Data.isGreenFree()){
			showStr += faceShop.getString(R.string.i366face_shop_green);
			count++;
		}
		if(count > 0){
			tv.setVisibility(View.VISIBLE);
			showStr += faceShop.getString(R.string.i366face_shop_member_free);
			tv.setText(showStr);
		}else {
			// INVISIBLE rather than GONE keeps the row height the same whether or not the text is
			// present.
			tv.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * The image view is tagged with the face id first, so either load path can find it later.
	 */
	private void setFaceImg(ImageView imageView, I366Face_Data_Pack_Data pack_Data) {
		imageView.setTag("face_img"+pack_Data.getFaceId());
		// Without a preview path, the package is fetched from its download URL with type 1 and the
		// default image is shown. The resulting XML comes back through xmlLoaded, which fills in
		// the preview path and calls this method again.
		if(TextUtils.isEmpty(pack_Data.getPkg_prewUrl())){
			i366Emoji_Async_Loader.loadData(new I366EmojiData(pack_Data.getDownUrl(), pack_Data.getFaceId(), pack_Data.getDownload_version(), picWidth, picWidth, 0.0F, 1, 0, handler, callback));
			imageView.setImageResource(R.drawable.i366face_default);
		}else {
			String path = pack_Data.getEpath()+pack_Data.getPkg_prewUrl();
			// Uses the type 2 load on the preview path. A non-null result is shown at once, and
			// null leaves the default image until imageUrlLoaded supplies one.
			Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(
					new I366EmojiData(path, pack_Data.getFaceId(), pack_Data.getDownload_version(), picWidth, picWidth, 0.0F, 2, 0, handler, callback));
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);
			}else {
				imageView.setImageResource(R.drawable.i366face_default);
			}
		}
	}
	
	
	/**
	 * Updates only one face's row in place. If either tagged label is off screen, it falls back to
	 * a full notifyDataSetChanged. The VIP-free text here uses i366face_buy_free, whereas showData
	 * uses i366counselor_service_free.
	 */
	protected void setPossess(int face_id) {
		TextView s_tv = (TextView)listView.findViewWithTag("face_price_tv"+face_id);
		TextView h_tv = (TextView)listView.findViewWithTag("face_possess_tv"+face_id);
		if(s_tv == null || h_tv == null){
			notifyDataSetChanged();
			return;
		}
		I366Face_Data_Pack_Data pack_Data = i366Data.getI366Face_Data().getFaceMap(face_id);
		if(i366Face_Group_Data.containsMyFaceList(pack_Data.getFaceId())){
			h_tv.setVisibility(View.VISIBLE);
			s_tv.setVisibility(View.GONE);
		}else{
			h_tv.setVisibility(View.GONE);
			s_tv.setVisibility(View.VISIBLE);
			String faceStr ;
			if((pack_Data.isRedFree()&&i366Data.myData.isVip_red())||
					(pack_Data.isBlueFree()&&i366Data.myData.isVip_blue())||
					(pack_Data.isGreenFree()&&i366Data.myData.isVip_green())){
				faceStr = faceShop.getString(R.string.i366face_buy_free);
			}else if(pack_Data.getFacePrice() == 0){
				faceStr = faceShop.getString(R.string.i366counselor_service_free);
			}else {
				DecimalFormat mFormat = new DecimalFormat("#0.00");
				faceStr = mFormat.format(((float)pack_Data.getFacePrice())/100) + faceShop.getString(R.string.i366main_psersonal_account_recharge_ibeans);
			}
			
			s_tv.setText(faceStr);
			s_tv.setOnClickListener(new Adapter_Listener(pack_Data));
		}
		
	}
	
	private class I366Face_FaceShop_Callback implements I366EmojiCallback{

		@Override
		public void imageUrlLoaded(Bitmap d, String path, int tag) {
			// The tag is the face id, so the bitmap is applied only if that face's image view is
			// still on screen. A missing view or a null bitmap is simply ignored.
			ImageView img = (ImageView)listView.findViewWithTag("face_img"+tag);
			if(img != null && d != null){
				img.setImageBitmap(d);
			}
		}

		@Override
		public void dataLoaded(byte[] data, String uniquekey,int type, int tag) {
		}

		@Override
		public void xmlLoaded(String xmlData, String path, int tag) {
			// The raw XML is stored on the face data even if parsing fails. Only a successful
			// parse sets the emoji path and preview name and redraws the visible image through
			// setFaceImg's preview branch.
			I366Face_Data_Pack_Data pack_Data = i366Data.getI366Face_Data().getFaceMap(tag);
			FaceXmlData faceXmlData = i366Face_XML.parserXml(xmlData);
			pack_Data.setDownXml(xmlData);
			if(faceXmlData != null){
				pack_Data.setEpath(faceXmlData.getEmojiPath());
				pack_Data.setPkg_prewUrl(faceXmlData.getPkg_Prew());
				I366Face_Data_Pack_Data pack_Data2 = i366Data.getI366Face_Data().getFaceMap(tag);
				ImageView faceImg = (ImageView)listView.findViewWithTag("face_img"+tag);
				if(faceImg != null){
					setFaceImg(faceImg,pack_Data2);
				}
			}
		}
		
	}
	
	/**
	 * Purchase is skipped to a direct request when the face is VIP-free for this user, or when its
	 * price is at most the user's iMoney. Otherwise the same listener is flagged for recharge and
	 * the recharge dialog is shown. The face id is passed as both arguments of buyEmoticonPackage.
	 */
	private void buyFace(I366Face_Data_Pack_Data pack_Data, Adapter_Listener adapterListener) {
		if((pack_Data.isRedFree()&&i366Data.myData.isVip_red())||
				(pack_Data.isBlueFree()&&i366Data.myData.isVip_blue())||
				(pack_Data.isGreenFree()&&i366Data.myData.isVip_green())){
			i366Face_FaceShop_Logic.buyEmoticonPackage(pack_Data.getFaceId(), pack_Data.getFaceId());
			return;
		}
		
		if(pack_Data.getFacePrice() <= i366Data.myData.getiMoney()){
			i366Face_FaceShop_Logic.buyEmoticonPackage(pack_Data.getFaceId(), pack_Data.getFaceId());
		} else {
			adapterListener.isRecharge = true;
			showRechargeTipsDialog(adapterListener);
		}
	}
	
	/**
	 * A price of 0 is checked before the VIP-free case, so a zero-price face always gets the tips2
	 * message. A paid face shows price/100 as a float, its name and its effective time.
	 */
	private void showBuyTipsDialog(I366Face_Data_Pack_Data pack_Data, OnClickListener listener) {
		String button;
		String msg;
		if(pack_Data.getFacePrice() == 0){
			button = faceShop.getString(R.string.i366face_buy_free);
			msg = faceShop.getString(R.string.i366face_shop_buy_send_tips2,pack_Data.getFaceName());
		}else if((pack_Data.isRedFree()&&i366Data.myData.isVip_red())||
				(pack_Data.isBlueFree()&&i366Data.myData.isVip_blue())||
				(pack_Data.isGreenFree()&&i366Data.myData.isVip_green())){
			button = faceShop.getString(R.string.i366face_buy_free);
			msg = faceShop.getString(R.string.i366face_shop_buy_send_tips3,pack_Data.getFaceName());
		}else {
			button = faceShop.getString(R.string.i366gift_shop_buy_button);
			msg = faceShop.getString(R.string.i366face_shop_buy_send_tips, ((float)pack_Data.getFacePrice())/100, pack_Data.getFaceName(), pack_Data.getFaceEffectiveTime());
		}
		addDialog.showDialog_TwoButton_TwoText("", msg, button, faceShop.getString(R.string.cancel), listener);
	}
	
	private void showRechargeTipsDialog(OnClickListener listener){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, 0, listener);
	}
	
	/**
	 * One instance per price label serves three clicks: the label itself opens the buy dialog, and
	 * the dialog's OK and cancel buttons come back here because this listener is passed to the
	 * dialog. isRecharge remembers whether the open dialog is the recharge prompt.
	 */
	private class Adapter_Listener implements OnClickListener{
		private I366Face_Data_Pack_Data pack_Data;
		private boolean isRecharge;
		public Adapter_Listener(I366Face_Data_Pack_Data pack_Data) {
			this.pack_Data = pack_Data;
			isRecharge = false;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_button_2:
				addDialog.cancel();
				isRecharge = false;
				break;
			case R.id.ok_button_2:
				addDialog.cancel();
				// After a failed balance check, OK opens the recharge screen instead of retrying
				// the purchase, and the flag is cleared first.
				if(isRecharge){
					isRecharge = false;
					faceShop.startActivity(new Intent(faceShop, I366Recharge_Money.class));
					return;
				}
				buyFace(pack_Data, this);
				break;
			case R.id.face_price_tv:
				// Experience accounts get the binding dialog and never reach the buy dialog.
				if(i366Data.myData.isExperience()){
					new DialogTipsBinding(faceShop, null).showDialog();
					return;
				}
				showBuyTipsDialog(pack_Data, this);
				break;
			}
		}
		
	}
	
	private class ViewHolder{
		RelativeLayout data_layout;
		ImageView face_img;
		TextView face_name;
		TextView face_time;
		TextView face_desc;
		TextView face_price_tv;
		TextView face_has_tv;
	}
	
	
	
}
