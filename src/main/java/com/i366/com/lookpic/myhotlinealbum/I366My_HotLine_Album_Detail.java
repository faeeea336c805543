/*
 * Full-screen gallery for browsing photos, built from parallel id, name and preview arrays passed
 * in the intent. A short fade of the top bar plays on start and on each tap. A pinch on the
 * gallery scales the centred item. A drop-down menu offers sharing to two weibo services, plus
 * deletion for the owner or saving for anyone else. The photo data is created here and shared with
 * the logic and adapter objects, and its bitmaps are recycled in onStop.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.I366Select_Menu;
import com.weibo.net.ShareWeiBo_Helper;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366My_HotLine_Album_Detail extends MyActivity implements View.OnTouchListener {

    /** 返回列表的请求值 **/
    public static final int requestCode = 1000;
    public static final int resultCode = 1001;

    /** 显示好友相册图片ID **/
    public static final String PHOTO_STRING_ID = "photo_id";

    /** Gallery对象 **/
    private MyGallery myGallery;

    /** 适配器对象 **/
    private I366My_HotLine_Album_Detail_Adapter adapter;

    /** 照片实体 */
    private I366HotLinePicData i366HotLinePicData;

    /** 主Activity的Handler **/
    private I366My_HotLine_Album_Detail_Handler handler;

    /** 逻辑控制类 **/
    private I366My_HotLine_Album_Detail_Logic logic;

    /** Handler管理器 **/
    private HandlerManager handlerManager;

    /** 数据类 **/
    private I366_Data i366Data;

    /** 菜单 **/
    private I366Select_Menu menu;

    /** 微博分享 **/
    private ShareWeiBo_Helper shareWeiBo_Helper;

    /** 文件夹 */
    private String fileFolder;
    /** 对方的Id */
    private int userId;
    /**
     * These values sit beside R.id values in the click listener's switch, so they act as the ids
     * of the menu entries registered in initMenu.
     */
    final int Share_Sina = 2;
    final int Share_QQ = 1;
    final int Delete_Pic = 3;
    final int Save_Pic = 4;

    /** 文本顶部布局 */
    private RelativeLayout showpic_top_layout;

    /** 手指按下和抬起时的横坐标 */
    private float downX;
    private float upX;

    /**
     * Pinch state: isScale turns on once a second finger lands more than 5 px away, beforeLenght
     * is the finger distance at the last applied step, and currentScale is the running size
     * factor, starting at 1.
     */
    private boolean isScale = false;
    private float beforeLenght = 0.0f;
    private float afterLenght = 0.0f;
    private float currentScale = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	handler = new I366My_HotLine_Album_Detail_Handler(this);
	handlerManager = new HandlerManager();
	// The handler is pushed here, checked against the top of the manager in onRestart, and popped
	// in onDestroy.
	handlerManager.pushHandler(handler);
	i366Data = (I366_Data) getApplication();
	setContentView(R.layout.i366hotline_album_detail_info_gallery);
	init();
    }

    @Override
    protected void onRestart() {
	// onStop recycled and cleared the bitmap cache, so the views are rebound to reload their
	// images instead of drawing recycled bitmaps.
	adapter.notifyDataSetChanged();
	handlerManager.compareTopHandler(handler);
	super.onRestart();
    }

    @Override
    protected void onStop() {
	super.onStop();
	i366HotLinePicData.recycle();
    }

    @Override
    protected void onDestroy() {
	// Downloads are stopped before the handler is popped, before menu and activity teardown.
	i366HotLinePicData.onStopI366FileDownload();
	handlerManager.popHandler(handler);
	menu.onDestroy();
	menu = null;
	super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only a successful result with request code 2 is forwarded to the weibo helper; other results
	// are ignored.
	if (requestCode == 2) {
	    if (resultCode == Activity.RESULT_OK) {
		shareWeiBo_Helper.oauthResult(data);
	    }
	}
    }

    /**
     * 初始化
     */
    private void init() {
	I366My_HotLine_Album_Detail_Listener listener = new I366My_HotLine_Album_Detail_Listener();
	showpic_top_layout = (RelativeLayout) findViewById(R.id.showpic_top_layout);
	myGallery = (MyGallery) findViewById(R.id.album_detail_gallery);

	ImageView back_image = (ImageView) findViewById(R.id.album_detail_back_img);
	back_image.setOnClickListener(listener);
	ImageView pulldown_image = (ImageView) findViewById(R.id.album_detail_pulldown_img);
	pulldown_image.setOnClickListener(listener);

	i366HotLinePicData = new I366HotLinePicData();
	logic = new I366My_HotLine_Album_Detail_Logic(this, handler, i366HotLinePicData);
	shareWeiBo_Helper = new ShareWeiBo_Helper(this, handler);

	// 初始化播放的图片
	userId = getIntent().getIntExtra("UserId", i366Data.myData.getiUserID());
	int Photo_ids[] = getIntent().getIntArrayExtra("list");
	String photoNames[] = getIntent().getStringArrayExtra("photoNames");
	String previewNames[] = getIntent().getStringArrayExtra("previewNames");
	fileFolder = i366Data.getTempFileFolder();

	// The three arrays are read as parallel: a null id array throws here, and a name array shorter
	// than the id array throws an index error.
	int size = Photo_ids.length;
	for (int i = 0; i < size; i++) {
	    I366HotLinePicItem item = new I366HotLinePicItem();
	    item.setPhotoId(Photo_ids[i]);
	    item.setBigPhotoName(photoNames[i]);
	    item.setPicPhotoName(previewNames[i]);
	    i366HotLinePicData.addArrayList(item);
	}
	// The start position defaults to 0 and is applied only after the adapter is attached.
	int index = getIntent().getIntExtra("position", 0);
	adapter = new I366My_HotLine_Album_Detail_Adapter(this, i366HotLinePicData, myGallery);
	myGallery.setAdapter(adapter);
	myGallery.setSelection(index);

	menu = new I366Select_Menu(this, listener);
	// This must run after userId is read, because initMenu compares getUserId() with the current
	// user.
	initMenu();
	
	startAnimation();
    }

    /**
     * 动画
     */
    private void startAnimation() {
	Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_alpha);
	showpic_top_layout.setVisibility(View.VISIBLE);
	showpic_top_layout.startAnimation(rotateAnimation);
	// The listener is attached after the animation starts; the end callback hides the bar again,
	// so each call makes it show briefly.
	rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

	    @Override
	    public void onAnimationStart(Animation animation) {

	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {

	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
		showpic_top_layout.setVisibility(View.INVISIBLE);
	    }
	});
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down followed by an up less than 10 px apart horizontally counts as a tap and replays
        // the top bar fade. For example, down at x=100 and up at x=105 gives 5 and replays it,
        // while a swipe to x=300 does not. The event always continues to super, so the gallery
        // still scrolls.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            
            if (Math.abs(upX - downX) < 10) {
                startAnimation();
            }

            downX = 0;
            upX = 0;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 初始化菜单
     */
    private void initMenu() {
	ArrayList<Integer> itemIds = new ArrayList<Integer>(1);
	ArrayList<Integer> itemNames = new ArrayList<Integer>(1);

	itemIds.add(Share_Sina);
	itemNames.add(R.string.i366main_more_sina);

	itemIds.add(Share_QQ);
	itemNames.add(R.string.i366main_more_qq);

	// The owner gets Delete as the third entry, and anyone else gets Save.
	if (getUserId() == i366Data.myData.getiUserID()) {
	    itemIds.add(Delete_Pic);
	    itemNames.add(R.string.delete);
	} else {
	    itemIds.add(Save_Pic);
	    itemNames.add(R.string.i366friend_data_detail_info_save);
	}
	menu.addItems(itemIds, itemNames);
    }

    /**
     * 获取对方Id
     * 
     * @return
     */
    @Override
    public int getUserId() {
	return userId;
    }

    /**
     * 获取文件夹
     * 
     * @return
     */
    String getFileFolder() {
	return fileFolder;
    }

    /**
     * 获取文件路径
     * 
     * @param PicName
     * @return
     */
    public String getFilePath(String PicName) {
	// Removes every ".png" and ".jpg" occurrence from the name and prefixes the temp folder, so
	// "a.jpg" becomes the folder path followed by "a".
	return new StringBuilder(String.valueOf(i366Data.getTempFileFolder())).append(PicName.replace(".png", "").replace(".jpg", "")).toString();
    }

    /**
     * 删除Pic
     */
    void deletePic() {
	// The delete applies to whichever item the gallery has selected at this moment.
	logic.deletePic(myGallery.getSelectedItemPosition());
    }

    /**
     * 分享腾讯微博成功后的回调
     */
    void shareWeiboOnComplete(Bundle bundle) {
	shareWeiBo_Helper.onComplete(bundle);// 腾讯微博
    }

    /**
     * 对于双点触控，获取两个手指间的距离，通过距离的变化实现对图片的缩放
     * 
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {// 获取两点之间的距离
	// Distance between the first two pointers. It needs at least two pointers, so it is only
	// called on pointer-down and while scaling; (0,0) and (3,4) give 5.
	float x = event.getX(0) - event.getX(1);
	float y = event.getY(0) - event.getY(1);
	return FloatMath.sqrt(x * x + y * y);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// Masking strips the pointer index from the action, so a second finger's down and up match the
	// cases below.
	switch (event.getAction() & MotionEvent.ACTION_MASK) {

	case MotionEvent.ACTION_POINTER_DOWN:// 有两个手指放在了Gallery上
	    beforeLenght = spacing(event);// 获取两手指之间的距离
	    if (beforeLenght > 5f) {
		isScale = true;
	    }
	    break;
	case MotionEvent.ACTION_POINTER_UP:
	    isScale = false;
	    break;
	case MotionEvent.ACTION_MOVE:// 有手指移动

	    if (isScale) {

		afterLenght = spacing(event);
		// Distances under 5 px are ignored, and so is a move with no change in distance.
		if (afterLenght < 5.0f) {
		    break;
		}
		float gapLenght = afterLenght - beforeLenght;// 求出前后两次手指位置间隔，或拉近或远离
		if (gapLenght == 0) {
		    break;
		}

		// Only changes over 5 px are applied. The rate is the change divided by 854: moving the
		// fingers 213.5 px further apart gives 0.25, so the scale goes from 1.0 to 1.25 and the
		// selected view becomes 800 by 1200.
		if (Math.abs(gapLenght) > 5f) {
		    float scaleRate = gapLenght / 854;// 求出缩放比率
		    Animation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale + scaleRate, currentScale, currentScale + scaleRate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 根据比率缩放当前Item
		    myAnimation_Scale.setDuration(100);
		    myAnimation_Scale.setFillAfter(true);// 设置图片停留在缩放后的位置
		    myAnimation_Scale.setFillEnabled(true);
		    currentScale = currentScale + scaleRate;
		    myGallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (640 * currentScale), (int) (960 * currentScale)));// 这里要获取当前处于中间位置的Item，即Gallery居于屏幕中间位置的那个Item，并对其进行缩放
		    // The baseline moves to the current distance, so each step scales by the change since
		    // the last applied step, not since the fingers landed.
		    beforeLenght = afterLenght;
		}
		// Moves are consumed while scaling; otherwise false lets the gallery handle the touch.
		return true;
	    }
	    break;
	}
	return false;
    }

    /**
     * 事件监听
     */
    class I366My_HotLine_Album_Detail_Listener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    // One listener serves the back and pull-down views, the menu entries, and the two buttons
	    // of the delete dialog.
	    switch (v.getId()) {
	    case R.id.album_detail_back_img:
		finish();
		break;
	    case R.id.album_detail_pulldown_img:
		if (menu.isShowing()) {
		    menu.dismissMenu();
		} else {
		    menu.showMenu();
		}
		break;
	    case Share_QQ:
		menu.dismissMenu();
		int positon = myGallery.getSelectedItemPosition();
		// Sharing needs the large image on disk, so nothing happens until that photo's large image
		// has loaded.
		if (i366HotLinePicData.getArrayListItem(positon).isBigDown()) {
		    shareWeiBo_Helper.sharePicToTencent(getFilePath(i366HotLinePicData.getArrayListItem(positon).getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
		}
		break;
	    case Share_Sina:
		menu.dismissMenu();
		int positon2 = myGallery.getSelectedItemPosition();
		if (i366HotLinePicData.getArrayListItem(positon2).isBigDown()) {
		    shareWeiBo_Helper.sharePicToSina(getFilePath(i366HotLinePicData.getArrayListItem(positon2).getBigPhotoName()), i366Data.getCounselor_Service_Data().getWeibo_shared_pic_buffer());
		}
		break;
	    case Delete_Pic:
		menu.dismissMenu();
		// Delete only opens a confirmation dialog; the request is sent from the dialog's OK
		// button.
		logic.deleteDilaog(this);
		break;
	    case Save_Pic:
		menu.dismissMenu();
		int positon3 = myGallery.getSelectedItemPosition();
		if (i366HotLinePicData.getArrayListItem(positon3).isBigDown()) {
		    logic.savePicToLocal(i366HotLinePicData.getArrayListItem(positon3).getBigPhotoName());
		}
		break;
	    case R.id.cancel_button_2:
		logic.dismissDialog();
		break;
	    case R.id.ok_button_2:
		logic.dismissDialog();
		int positon4 = myGallery.getSelectedItemPosition();
		// A delete request carrying the selected photo's server id is built and queued on the TCP
		// manager; nothing in this listener removes the item from the list.
		OUT_REQUEST_DATA outData = i366Data.getPackage().deleteConsultantPhoto(i366HotLinePicData.getArrayListItem(positon4).getPhotoId());
		i366Data.getTcpManager().addDataItem(outData);
		break;
	    }
	}
    }

}
