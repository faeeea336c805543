/*
 * Queues gift banners for a video screen and plays them one at a time, whether the gift was sent
 * or received. onSendGift and onRevGift append an entry, and only the entry that makes the queue
 * one long starts playback. onStartGift fills the banner views from the head entry, slides the
 * banner in, and hands the gift picture to GiftMoveView. One VideoGiftListener is shared by
 * GiftMoveView and both image loads. When GiftMoveView reports onStopGiftMove, that listener drops
 * the head entry and starts the next one, so the queue drains in arrival order.
 */
package com.i366.com.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.gift.GiftItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.GiftMoveView;

import java.util.ArrayList;

public class VideoGiftMove {
	private LinearLayout gift_animation_layout;
	private ImageView gift_head_image;
	private ImageView gift_animation_pic_image;
	private TextView gift_user_text;
	private TextView gift_content_text;
	
	private Context mContext;
	private GiftMoveView mGiftMoveView;
	/**
	 * Pending banners in arrival order; index 0 is the one on screen, and it is removed only when
	 * its move animation ends.
	 */
	private ArrayList<StartGiftItem> mGiftItems;
	
	private VideoGiftListener listener;
	
	public VideoGiftMove(Context mContext,GiftMoveView mGiftMoveView,LinearLayout gift_animation_layout,
			ImageView gift_head_image,ImageView gift_animation_pic_image,TextView gift_user_text,TextView gift_content_text){
		// The application context is kept, not the one passed in, and it is used only for colours
		// and loading the slide-in animation.
		this.mContext = mContext.getApplicationContext();
		this.mGiftMoveView = mGiftMoveView;
		this.gift_animation_layout = gift_animation_layout;
		this.gift_head_image = 	gift_head_image;	
		this.gift_animation_pic_image = gift_animation_pic_image;
	    this.gift_user_text = gift_user_text;
	    this.gift_content_text = gift_content_text;
	    this.listener = new VideoGiftListener();
	    this.mGiftItems = new ArrayList<StartGiftItem>();
	    // The same listener also receives image-loading callbacks, so banner images and the
	    // end-of-move signal share one handler.
	    this.mGiftMoveView.setOnGiftMoveListener(listener);
	}
	//我送人的
	public void onSendGift(String user_name,String user_pic,String gift_pic,String text){
		StartGiftItem mGiftItem = new StartGiftItem();
		mGiftItem.user_name = user_name;
		mGiftItem.user_pic = user_pic;
		mGiftItem.gift_pic = gift_pic;
		mGiftItem.text = text;
		mGiftItem.isSend = true;
		mGiftItems.add(mGiftItem);
		// Playback starts only when the queue goes from empty to one entry. For example, if a
		// second gift arrives while the first is animating, the size becomes 2, nothing starts
		// now, and onStopGiftMove plays it later.
		if(mGiftItems.size() == 1){
			onStartGift();
		}
	}
	//人送我的
	public void onRevGift(String user_pic,GiftItem item){
		StartGiftItem mGiftItem = new StartGiftItem();
		// The user name is left empty because the received-gift layout hides the user text view.
		mGiftItem.user_name = "";
		mGiftItem.user_pic = user_pic;
		mGiftItem.gift_pic = item.getGift_pic_name();
		// The label is built from the gift's name inside square brackets after a fixed prefix.
		mGiftItem.text = "赠送成功：["+item.getGift_name()+"]";
		mGiftItem.isSend = false;
		mGiftItems.add(mGiftItem);
		if(mGiftItems.size() == 1){
			onStartGift();
		}
	}
	
	public void onComputeScroll() {
		mGiftMoveView.onComputeScroll();
    }
	
	private void onStartGift(){
		// This guard makes the call harmless when onStopGiftMove runs with an empty queue.
		if(mGiftItems.size() > 0){
			// The head entry is only read here; it stays queued until onStopGiftMove removes it.
			final StartGiftItem item = mGiftItems.get(0);
			if(item.isSend){
				onStartSendGift(item);
			}else{
			    onStartRevGift(item);
			}
			// The banner text and images are filled before the gift picture starts moving.
			mGiftMoveView.onShowGiftMove(item.gift_pic);
		}
	}
	//启动动画
	private void onStartRevGift(final StartGiftItem item){
		// The received style uses a different text colour and hides the sender name, unlike
		// onStartSendGift.
		gift_content_text.setTextColor(mContext.getResources().getColor(R.color.text_fa5687));
		gift_user_text.setVisibility(View.GONE);
		displayHeadImage(item.user_pic);
		displayGiftImage(item.gift_pic);
		gift_content_text.setText(item.text);
		gift_animation_layout.setVisibility(View.VISIBLE);
		Animation buttom = AnimationUtils.loadAnimation(mContext, R.anim.video_gift_in);
		// With fill-after enabled, the banner stays at the animation's end position instead of
		// snapping back.
		buttom.setFillEnabled(true);
		buttom.setFillAfter(true);
		gift_animation_layout.startAnimation(buttom);	
	}
	//启动动画
	private void onStartSendGift(final StartGiftItem item){
		gift_content_text.setTextColor(mContext.getResources().getColor(R.color.text_ffe760));
		gift_user_text.setVisibility(View.VISIBLE);
		displayHeadImage(item.user_pic);
		displayGiftImage(item.gift_pic);
		gift_content_text.setText(item.text);
		gift_user_text.setText(item.user_name);
		gift_animation_layout.setVisibility(View.VISIBLE);
		Animation buttom = AnimationUtils.loadAnimation(mContext, R.anim.video_gift_in);
		buttom.setFillEnabled(true);
		buttom.setFillAfter(true);
		gift_animation_layout.startAnimation(buttom);
	}
	
	/**
	 * A plain value holder for one queued banner. isSend picks the sent or received layout.
	 */
	class StartGiftItem{
		boolean isSend;
		String user_name = "";
		String user_pic = "";
		String gift_pic = "";
		String text = "";
	}
	
	private void displayHeadImage(String path){
		ImageOptions options = new ImageOptions.Builder()
		.setKey(path+"_"+640)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag(path+"_"+640)
		.setUri(path).setRoundPixels(640)
		.setDstName(NetworkData.TcpPicAddress)
		.setDstPort(NetworkData.TcpPicPort)
		.setType((short) 43)
		.setShowWidth(150f)
		.showImageForEmptyUri(R.drawable.create_head_icon)
		.showImageOnFail(R.drawable.create_head_icon)
		.showStratImage(R.drawable.create_head_icon)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(gift_head_image, options,listener);
	}
	
	private void displayGiftImage(String path) {
		ImageOptions options = new ImageOptions.Builder()
		.setKey(path)
		.setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag(path)
		.setUri(path)
		.setDstName(NetworkData.TcpPicAddress)
		.setDstPort(NetworkData.TcpPicPort)
		.setType((short) 46)
		.setShowWidth(150f)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(gift_animation_pic_image, options,listener);
	}
	
	
	class VideoGiftListener implements ImageLoadingListener, GiftMoveView.OnGiftMoveListener{

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
			
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// The loaded bitmap goes to the view in the banner whose tag matches the load tag. If
			// neither banner image carries that tag, the bitmap is dropped.
			ImageView imageView = (ImageView)gift_animation_layout.findViewWithTag(tag);
			if(imageView != null){
				imageView.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,int imageRes) {
			// A bitmap that is already available is shown directly. Otherwise the given drawable
			// resource is shown.
			if(mBitmap != null){
				imageView.setImageBitmap(mBitmap);
			}else{
				imageView.setImageResource(imageRes);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
			
		}

		@Override
		public void onStopGiftMove() {
			// The finished head entry is removed before the next one starts, so each entry plays
			// once.
			if(mGiftItems.size() > 0){
				mGiftItems.remove(0);
			}
			onStartGift();
		}
		
	}
}
