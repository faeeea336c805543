/*
 * Activity that shows a pull-to-refresh grid of consultants, with three filter tabs, a rotating
 * advertising banner and routes into the consultant apply, verification and profile screens. An
 * I366Main_Hotline_Logic and the grid adapter share one I366Main_Hotline_Data_UI: the logic fills
 * it and the adapter reads it. Network messages reach onMessageListener, which either hands the
 * payload to the logic or just refreshes the adapter. init must run before any lifecycle callback
 * that touches pull_layout, logic or adapter. When hosted inside I366Main it shares that parent's
 * I366MainData and popup manager.
 */
package com.i366.com.hotline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.i366.com.R;
import com.i366.com.hotline.ad.Ad_Data_Manager;
import com.i366.com.hotline.ad.I366Live_Ad_Web;
import com.i366.com.hotline.data.I366Main_HotLine_Verification;
import com.i366.com.hotline.data.I366Main_Hotline_Apply;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;
import com.i366.com.hotline.data.I366Main_Hotline_Photo_Data;
import com.i366.com.main.I366Main;
import com.i366.com.main.I366MainData;
import com.i366.file.I366DeleteloadItem;
import com.i366.file.I366FileDeleteload;
import com.i366.file.I366LoadCallback;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;
import com.i366.unpackdata.V_C_ResUserStatusList;
import com.listener.ChildListener;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import java.util.TimerTask;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * Implements ChildListener so network message dispatches arrive through onMessageListener as a
 * what code plus two ints and a payload object.
 */
public class I366Main_Hotline extends Activity implements ChildListener {
	private I366Main_Hotline_Adapter adapter;
	private I366Main_Hotline_Logic logic;
	private I366Main_Hotline_Data_UI i366Main_Hotline_Data;
	private I366Main_Hotline_Listener listener;
	private I366_Data i366Data;
	private I366MainData i366MainData;
	
	private I366Pull_Refresh_Layout pull_layout;
	private GridView gridView; 
	private RelativeLayout no_person;
	private ViewFlipper ad_flipper;
	private RelativeLayout ad_layout;
	private TextView new_guest;
	private TextView star_guest;
	private TextView recommend_guest;
	private HotlineSiftMenu siftMenu;
	
	
	/**
	 * Created at most once, and only when more than one ad is shown; runs on the application-wide
	 * timer and is cancelled in onDestroy.
	 */
	private AD_TimerTask ad_TimerTask;
	/**
	 * Once set by the close button, showAdView keeps the banner hidden; nothing in this class
	 * clears it again.
	 */
	private boolean clickCloseAd;
	/**
	 * Target pixel size for ad images, converted from 320 by 38 dip in init and passed to the
	 * image loader.
	 */
	private int picAdWidth;
	private int picAdHeight;
	
	/**
	 * Created lazily in GoToCounselor; its two buttons send ok_button_2 and cancel_button_2 clicks
	 * to the shared listener.
	 */
	private AddDialog addDialog;
	
	/**
	 * Built on first use only, so later showOpenService calls reuse the dismiss listener given the
	 * first time.
	 */
	private I366Main_HotLine_Open_Service_Dialog OSDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.i366main_hotline);
        init();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 (Activity.RESULT_FIRST_USER) reaches the logic; RESULT_OK (-1) and
		// RESULT_CANCELED (0) are ignored.
		if (resultCode == 1) {
			logic.onActivityResult(data);
		}
	}
	
	/**
	 * Each regain of focus rebuilds the banner and asks the parent's popup manager to show its
	 * popup, the latter only when hosted by I366Main.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			showAdView();
			if (this.getParent() instanceof I366Main)
				((I366Main) this.getParent()).getPopupManger().showPopo(true);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Same refresh steps as onRestart: close any running pull animation, redraw the grid, let
		// the logic reload, rebuild the banner.
		pull_layout.onRefreshComplete();
		notifyDataSetChanged();
		logic.onRestartData();
		showAdView();
		super.onNewIntent(intent);
	}
	
	
	@Override
	protected void onRestart() {
		notifyDataSetChanged();
		pull_layout.onRefreshComplete();
		logic.onRestartData();
		showAdView();
		super.onRestart();
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the task from posting showNext after destruction; it is null when fewer than two
		// ads were ever shown.
		if (ad_TimerTask != null) {
			ad_TimerTask.cancel();
		}
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returns false for every key without calling super, so this activity never consumes a key
    	// event itself.
    	return false;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu handling is delegated to the parent activity, so this screen must be embedded in
		// one.
		return this.getParent().onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return this.getParent().onMenuOpened(featureId, menu);
	}
    
    private void init() {
    	// The application object doubles as shared app state (ads, toasts, timer, TCP manager,
    	// user data).
    	i366Data = (I366_Data) getApplication();
    	
    	listener = new I366Main_Hotline_Listener();
    	pull_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366main_hotline_pull_grid_layout);
    	gridView = (GridView) findViewById(R.id.i366main_hotline_grid);
    	no_person = (RelativeLayout) findViewById(R.id.i366hoteline_no_person_rlayout);
    	ad_layout = (RelativeLayout) findViewById(R.id.i366main_live_hall_advertising_layout);
    	ad_flipper = (ViewFlipper) findViewById(R.id.i366main_live_hall_advertising_flipper);
    	new_guest = (TextView)findViewById(R.id.new_guest);
    	
    	star_guest = (TextView)findViewById(R.id.star_guest);
    	recommend_guest = (TextView)findViewById(R.id.recommend_guest);
    	// One listener instance handles clicks, grid item clicks and both pull directions.
    	ad_flipper.setOnClickListener(listener);
    	
    	findViewById(R.id.ad_close).setOnClickListener(listener);
    	findViewById(R.id.siftmenu).setOnClickListener(listener);
    	new_guest.setOnClickListener(listener);
    	
    	star_guest.setOnClickListener(listener);
    	recommend_guest.setOnClickListener(listener);
    	gridView.setOnItemClickListener(listener);
    	pull_layout.setOnHeaderRefreshListener(listener);
    	pull_layout.setOnFooterRefreshListener(listener);
    	
    	
		i366Main_Hotline_Data = new I366Main_Hotline_Data_UI();
		logic = new I366Main_Hotline_Logic(this, i366Main_Hotline_Data);
    	
    	
    	// Sharing the parent's I366MainData gives the ad loader the parent's executor and image
    	// cache; standalone, a fresh instance is used.
    	if (this.getParent() instanceof I366Main) {
			i366MainData = ((I366Main) this.getParent()).getI366MainData();
		} else {
			i366MainData = new I366MainData();
		}
    	
    	adapter = new I366Main_Hotline_Adapter(this, i366Main_Hotline_Data, i366MainData, gridView);
    	gridView.setAdapter(adapter);
    	// A transparent selector removes the grid's default pressed highlight.
    	gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	I366Logic i366Logic = new I366Logic(this);
    	picAdWidth = i366Logic.dip2px(320);
    	picAdHeight = i366Logic.dip2px(38);
    	siftMenu = new HotlineSiftMenu(this);
    	
    	// The footer stays hidden until a header refresh reports more data.
    	pull_layout.onCancelFooterView();
		showAdView();
		// Initial load uses filter code 70, the same code the new_guest tab sends.
		logic.siftData(70);
    }
    
    /**
     * Highlights one tab: index 1 new_guest, 2 star_guest, 3 recommend_guest; the chosen tab gets
     * white text on orange, the others orange text on white. Any other index changes nothing.
     */
    private void showTitle(int index)
    {
    	switch (index) {
		case 1:
			new_guest.setTextColor(getResources().getColor(R.color.txt_white));
			new_guest.setBackgroundResource(R.drawable.i366main_hotline_title_left_orange);
			star_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			star_guest.setBackgroundResource(R.drawable.i366main_hotline_title_center_white);
			recommend_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			recommend_guest.setBackgroundResource(R.drawable.i366main_hotline_title_right_white);
			break;

		case 2:
			new_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			new_guest.setBackgroundResource(R.drawable.i366main_hotline_title_left_white);
			star_guest.setTextColor(getResources().getColor(R.color.txt_white));
			star_guest.setBackgroundResource(R.drawable.i366main_hotline_title_center_orange);
			recommend_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			recommend_guest.setBackgroundResource(R.drawable.i366main_hotline_title_right_white);
			break;
			
		case 3:
			new_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			new_guest.setBackgroundResource(R.drawable.i366main_hotline_title_left_white);
			star_guest.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			star_guest.setBackgroundResource(R.drawable.i366main_hotline_title_center_white);
			recommend_guest.setTextColor(getResources().getColor(R.color.txt_white));
			recommend_guest.setBackgroundResource(R.drawable.i366main_hotline_title_right_orange);
			break;
			
		default:
			break;
		}
    }
    
    protected void showAdView() {
    	// The banner appears only if the user has not closed it, the parent is I366Main and its
    	// popup manager allows the hotline ad.
    	if (!clickCloseAd && this.getParent() instanceof I366Main && ((I366Main) this.getParent()).getPopupManger().isCanShowHotlineAd()) {
    		int adsize = i366Data.getAd_Data_Manager().getHotlineAdSize();
    		if (adsize > 0) {
    			ad_layout.setVisibility(View.VISIBLE);
    			// Pages are rebuilt from scratch each call, so repeated focus or restart calls do
    			// not duplicate them.
    			ad_flipper.removeAllViews();
    			for (int i = 0; i < adsize; i++) {
    				View convertView = LayoutInflater.from(this).inflate(R.layout.i366main_live_hall_advertising, null);
    		    	ImageView ad_image = (ImageView) convertView.findViewById(R.id.i366main_live_hall_advertising_image);
    		    	Ad_Data_Manager.Live_Ad_Data data = i366Data.getAd_Data_Manager().getHotlineAdData(i);
    		    	// A null ad entry adds no page.
    		    	if (data != null) {
    					showADPic(ad_image, data.getAd_pic());
    					ad_flipper.addView(convertView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    		    	}
				}
    			// First rotation after 10 s, then every 10 s; a single ad never rotates.
    			if (ad_TimerTask == null && adsize > 1) {
    				ad_TimerTask = new AD_TimerTask();
    	    		((I366_Data) getApplication()).getTimer().schedule(ad_TimerTask, 10000, 10000);
    			}
    		}
    		else {
    			ad_layout.setVisibility(View.GONE);
    		}
    	}
    	else {
    		ad_layout.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The URL is stored as the view's tag so the asynchronous callback can find this view later. A
     * bitmap returned at once is shown immediately; otherwise the image is cleared and
     * showshowADPic fills it when imageUrlLoaded delivers it.
     */
    protected void showADPic(ImageView imageView, String url) {
    	imageView.setTag(url);
    	I366Emoji_Async_Loader asyncLoader = new I366Emoji_Async_Loader(this, i366MainData.getExecutorService(), i366MainData.getImageCache());
		Bitmap bmp = asyncLoader.loadDrawable(new I366EmojiData(url, 0, 0, picAdWidth, picAdHeight, 0.0f, 5, 0, new Handler(), new I366EmojiCallback() {
			
			@Override
			public void xmlLoaded(String xmlStr, String filename, int faceType) {}
			
			@Override
			public void imageUrlLoaded(Bitmap imageBMP, String url, int faceType) {
				showshowADPic(imageBMP, url);
			}
			
			@Override
			public void dataLoaded(byte[] imageDB, String url, int faceType, int emojiid) {}
		}));
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		}
		else {
			imageView.setImageBitmap(null);
		}
    }
    
    protected void showshowADPic(Bitmap imageBMP, String url) {
    	// Looks the view up by its URL tag inside the flipper; if two ads share a URL, only the
    	// first matching view is updated.
    	ImageView imageView = (ImageView) ad_flipper.findViewWithTag(url);
		if (imageView != null) {
			if (imageBMP != null) {
				imageView.setImageBitmap(imageBMP);
			}
		}
    }
    
    /**
     * A flag of 1 hides the footer loader; any other value shows it so a footer pull can request
     * more.
     */
    protected void onHeaderRefreshComplete(int Sent_all_flag) {
		this.notifyDataSetChanged();
		pull_layout.onRefreshComplete();
		if (Sent_all_flag != 1) {
			pull_layout.onShowFooterView();
		}
		else {
			pull_layout.onCancelFooterView();
		}
	}
    
    protected void onRefreshComplete() {
		pull_layout.onRefreshComplete();
	}
	
	protected void onHeaderView(boolean refresh)
	{
		pull_layout.onHeaderView(refresh);
	}
	
	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	
	protected void showNotData() {
		no_person.setVisibility(View.VISIBLE);
		pull_layout.setVisibility(View.GONE);
	}
	
	protected void showData() {
		no_person.setVisibility(View.GONE);
		pull_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Re-setting the adapter returns the grid to its first item.
	 */
	protected void setSelectionFrist() {
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Updates only one user's status image, found by the tag "StatusText" plus the id, e.g. user
	 * 42 gives "StatusText42". Rows not currently built are skipped, and the status comes from the
	 * application-level hotline data map.
	 */
	protected void notifyOneDataSetChanged(int UserID) {
		ImageView statusImg = (ImageView) gridView.findViewWithTag("StatusText" + UserID);
		if (statusImg != null) {
			adapter.setStatus(statusImg, i366Data.getI366Main_Hotline_Data().getDataMapItem(UserID));
		}
	}
	
	protected void onCancelFooterView() {
		pull_layout.onCancelFooterView();
	}
	
	protected void onShowFooterView() {
		pull_layout.onShowFooterView();
	}

	@Override
	public void onMessageListener(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		// consultant user status list
		case 36:
			if (obj instanceof V_C_ResUserStatusList) {
				notifyDataSetChanged();
				// A client flag of 1 also scrolls the grid back to the top.
				int flg = ((V_C_ResUserStatusList)obj).getiClientFlg();
				if (flg == 1) {
					this.setSelectionFrist();
				}
			}
			break;
			
		// consultant list
		case 924:
			if (obj instanceof ST_V_C_ReqGetConsultantList) {
				logic.reqGetBookMarkConsultantList((ST_V_C_ReqGetConsultantList)obj);
			}
			break;
			
		// consultant info changed
		case 883:
			if (obj instanceof ST_V_C_ConsultantInfoChanged) {
				logic.reqConsultantInfoHasChanged((ST_V_C_ConsultantInfoChanged)obj);
			}
			break;
			
		// Only redraws the grid.
		case 886:
			notifyDataSetChanged();
			break;
			
		// leave message result
		case 981:
			// arg1 picks the toast: 0 message left, 1 time-interval limit, 2 qualification
			// revoked, anything else failure.
			if (arg1 == 0) {
				i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_ok);
			}
			else if (arg1 == 1) {
				i366Data.getI366_Toast().showToast(R.string.i366friend_data_not_tong_time_interval);
			}
			else if (arg1 == 2) {
				i366Data.getI366_Toast().showToast(R.string.i366counselor_qualification_be_revocation);
			}
			else {
				i366Data.getI366_Toast().showToast(R.string.counselor_leave_msg_fail);
			}
			break;
			
		// Ad data changed, so the banner is rebuilt.
		case 1104:
			showAdView();
			break;
			
		// close popup
		case 922:
			// Hides the parent's popup when hosted by I366Main.
			if (this.getParent() instanceof I366Main)
				((I366Main) this.getParent()).getPopupManger().showPopo(false);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * run executes on the timer thread; the Handler, created on the thread that built the task
	 * (the UI thread in showAdView), posts showNext back there because views may only change on
	 * that thread.
	 */
	private class AD_TimerTask extends TimerTask
	{
		private Handler handler = new Handler();
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ad_flipper.showNext();
				}
			});
		}
	}
	
	private class I366Main_Hotline_Listener implements View.OnClickListener, OnHeaderRefreshListener, AdapterView.OnItemClickListener, OnFooterRefreshListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.siftmenu:
				// Casts the parent without a type check, and opens the sift menu only while no
				// popup is showing.
				if (!((I366Main) I366Main_Hotline.this.getParent()).getPopupManger().isShowing()) {
					siftMenu.showSiftMenu();
				}
				break;
				
			// Tab filter codes: new_guest 70, star_guest 80, recommend_guest 60.
			case R.id.new_guest:
				showTitle(1);
				logic.siftData(70);
				break;
			case R.id.star_guest:
				showTitle(2);
				logic.siftData(80);
				break;
			case R.id.recommend_guest:
				showTitle(3);
				logic.siftData(60);
				break;
			case R.id.i366main_live_hall_advertising_flipper:
				// The displayed page index selects the ad whose link and title open in
				// I366Live_Ad_Web.
				int index = ad_flipper.getDisplayedChild();
				Ad_Data_Manager.Live_Ad_Data adData = i366Data.getAd_Data_Manager().getHotlineAdData(index);
				if (adData != null) {
					String url = adData.getAd_link();
		            String title = adData.getAd_title();
					Intent intent = new Intent(I366Main_Hotline.this, I366Live_Ad_Web.class);
					intent.putExtra("key_url", url);
					intent.putExtra("key_title", title);
					startActivity(intent);
				}
				break;
				
				
			case R.id.ad_close:
				// Hidden until the activity is recreated, since clickCloseAd also blocks
				// showAdView.
				clickCloseAd = true;
				ad_layout.setVisibility(View.GONE);
				break;
				
			// Confirming re-application first deletes the uploaded pictures, then deletePic moves
			// to the apply screen.
			case R.id.ok_button_2:
				addDialog.cancel();
				deletePic();
				break;
				
			case R.id.cancel_button_2:
				addDialog.cancel();
				break;
				
			default:
				break;
			}
			
		}
		
		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// A header pull reloads from offset 0; a footer pull continues from the current list
			// size, e.g. 20 loaded items request from 20.
			logic.onRefreshPull(0);
		}
		
		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			logic.onRefreshPull(i366Main_Hotline_Data.getArrayListSize());
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			logic.onItemClick(position);
		}
		
	}
	
	protected void GoToCounselor() {
		// Experience accounts get the binding tips dialog. Other users are routed by verified
		// state: 1 profile, 0 verification, 2 re-apply prompt, any other value the apply screen.
		if (((I366_Data)getApplication()).myData.isExperience()) {
			DialogTipsBinding tipsBinding = new DialogTipsBinding(this, null);
			tipsBinding.showDialog();
		}
		else {
			// verification state: 1 verified, 0 in progress, 2 failed
			if (i366Data.i366HotlineItemData.getVerified() == 1) {
				startActivity(new Intent(this, I366Main_Hotline_MyInfo.class));
			}
			else if (i366Data.i366HotlineItemData.getVerified() == 0) {
				startActivity(new Intent(this, I366Main_HotLine_Verification.class));
			}
			else if (i366Data.i366HotlineItemData.getVerified() == 2) {
				if (addDialog == null) {
					// The dialog is built on the parent activity's context, and its buttons report
					// to the shared listener.
					addDialog = new AddDialog(this.getParent());
				}
				addDialog.showDialog_TwoButton_TwoText(0, R.string.i366re_apply_prompt, R.string.i366re_apply, R.string.i366hotline_invite_use_card_later, listener);
			}
			else {
				startActivity(new Intent(this, I366Main_Hotline_Apply.class));
			}
		}
	}
	
	protected void GoToHotlineSift(int siftType) {
		Intent intent = new Intent(this, I366Main_Hotline_Sift.class);
		intent.putExtra("sift_type", siftType);
		startActivity(intent);
	}
	
	/**
	 * Deletes pictures as a chain. The first request removes the big head picture and its preview
	 * with type 117. Each completion checks the hotline photo list again and, if it is not empty,
	 * queues deletion of entry 0 with type 127 and the same callback. Once the list is empty, a
	 * removeConsultant request is sent, the apply screen opens and verified becomes -1. The
	 * success flag passed to OnComplete is not consulted.
	 */
	protected void deletePic() {
		I366FileDeleteload i366FileDeleteload = new I366FileDeleteload();
		I366LoadCallback i366Callback = new I366LoadCallback() {
			
			@Override
			public void OnStart(String filepath, String filename) {
			}
			
			@Override
			public void OnProgress(String filepath, String filename, float percentage) {
			}
			
			@Override
			public void OnComplete(String filepath, String filename, boolean isSuceess) {
				if (i366Data.getHotline_Photo_DatasSize() > 0) {
					I366Main_Hotline_Photo_Data photo_Data = i366Data.getHotline_Photo_DatasItem(0);
					I366DeleteloadItem deleteloadItem = new I366DeleteloadItem(NetworkData.TcpPicAddress,
							NetworkData.TcpPicPort, i366Data.getMyPictureFileFolder() + photo_Data.getPhoto(),
							i366Data.getMyPictureFileFolder() + photo_Data.getPrew_photo(), (short) 127, this);
					i366FileDeleteload.AddItem(deleteloadItem);
				}
				else {
					OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage().removeConsultant(i366Data.myData.getiUserID());
					i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
					startActivity(new Intent(I366Main_Hotline.this, I366Main_Hotline_Apply.class));
					i366Data.i366HotlineItemData.setVerified(-1);
				}
			}
		};
		
		I366DeleteloadItem deleteloadItem = new I366DeleteloadItem(NetworkData.TcpPicAddress,
				NetworkData.TcpPicPort, i366Data.getMyPictureFileFolder()+i366Data.i366HotlineItemData.getBig_head_pic(),
				i366Data.getMyPictureFileFolder()+i366Data.i366HotlineItemData.getPicName(), (short) 117, i366Callback);
		i366FileDeleteload.AddItem(deleteloadItem);
	}
	
	
	/**
	 * Built once with the parent activity's context; later calls only show it again, so their
	 * listener argument is not used.
	 */
	public void showOpenService(DialogInterface.OnDismissListener listener) {
		if (OSDialog == null) {
			OSDialog = new I366Main_HotLine_Open_Service_Dialog(this.getParent(), listener);
		}
		OSDialog.show();
	}
}
