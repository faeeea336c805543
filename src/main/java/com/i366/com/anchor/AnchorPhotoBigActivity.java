/*
 * Adds photo deletion to the full-screen gallery. Tapping an image opens a confirm dialog whose
 * tag is that image's index. Confirming sends a delete request for the photo's id, removes it from
 * the local PicData and refreshes the gallery. When no photos remain, it returns the emptied
 * PicData with result 10003 and closes.
 */
package com.i366.com.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i366.com.pic.PicItem;
import com.i366.com.pic.ShowBigGalleryActivity;
import com.i366.dialog.PromptDialog;

/**
 * 主播大图
 *
 */
public class AnchorPhotoBigActivity extends ShowBigGalleryActivity{
	
	private PromptDialog promptDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnchorPhotoBigListener listener=new AnchorPhotoBigListener();
		promptDialog=new PromptDialog(this, listener);
		
		// A missing user_id extra defaults to 0, which leaves visibility unchanged.
		int user_id=getIntent().getIntExtra("user_id", 0);
		if (user_id!=0) {
			onShowVisibility(View.GONE);
		}
	}
	class AnchorPhotoBigListener implements PromptDialog.OnPromptListener{

		@Override
		public void onPromptLeftListener(String tag) {
			promptDialog.cancelDialog();
		}

		@Override
		public void onPromptRightListener(String tag) {
			promptDialog.cancelDialog();
			try {
				// The tag is the index string set in onClickGallery. A non-numeric tag throws
				// NumberFormatException, which is swallowed, so nothing is deleted.
				int index=Integer.valueOf(tag);
				PicItem item=getPicData().getImageUrlsItem(index);
				AnchorPackage.getIntent(AnchorPhotoBigActivity.this).onDeleteConsultantPhoto(item.getPic_id());
				getPicData().removeImageUrls(index);
				if (getPicData().getImageUrlsSize()>0) {
					// The removal can leave the index past the end. For example, deleting index 2
					// of 3 leaves a size of 2, so the gallery shows index 1.
					if (index>=getPicData().getImageUrlsSize()) {
						onNotifyDataSetChanged(getPicData().getImageUrlsSize()-1);
					}else{
						onNotifyDataSetChanged(index);
					}
				}else{
					// SetAnchorLogic rebuilds the cached photo list from this returned PicData
					// when it sees result 10003.
					Intent intent=new Intent();
					intent.putExtra("picData", getPicData());
					setResult(10003, intent);
					finish();
				}
			} catch (NumberFormatException e) {
			}
			
			
		}
		
	}
	@Override
	public void onClickGallery(int index) {
		if (getPicData().getImageUrlsSize()>index) {
			promptDialog.showDialog(index+"", "是否删除该照片", "取消", "确定");
		}
	}

}
