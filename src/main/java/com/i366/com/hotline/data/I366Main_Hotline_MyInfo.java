/*
 * Activity screen where a counselor views and edits their own hotline profile: avatar, level,
 * reputation stars, photo grid, inner monologue, received gifts, impressions, weekly score, money
 * and service switch. onCreate registers a handler with HandlerManager, builds the views and the
 * logic object in init, and then asks the logic for the consultant info. The reply comes back as
 * message 922, which passes the data to the logic, sizes the photo grid and attaches its adapter.
 * The logic then fills the views through the show* methods. A single I366Main_Hotline_Info_Data is
 * shared by the logic, the picture loader and the photo adapter; it is recycled in onStop and its
 * downloads are stopped in onDestroy.
 */
package com.i366.com.hotline.data;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.exchange.I366Square_Exchange_IBeans;
import com.i366.com.hotline.HotlineDataInterface;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.servicerecord.Counseletor_Service_Record;
import com.i366.com.hotline.vote.VoteData;
import com.i366.ui.dialog.DialogDisclaimer;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;
import com.i366.view.I366SlipButton;
import com.i366.view.MyGridView;
import com.i366.view.SlipButtonOnChangedListener;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParsePosition;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_MyInfo extends MyActivity
	implements HotlineDataInterface,
	View.OnClickListener, AdapterView.OnItemClickListener, DialogDisclaimer.OnButtonClickListener, SlipButtonOnChangedListener{

	private I366_Data i366Data;
	private HandlerManager handlerManager;
	private I366Main_Hotline_MyInfo_Logic logic;
	private I366Main_Hotline_MyInfo_Handler handler;
	private I366Main_Hotline_MyInfo_Adapter photoAdapter;
	private I366Main_Hotline_MyInfo_RecvGift_Adapter gift_Adapter;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
	private I366Main_Hotline_MyInfo_Receiver receiver;
	
	private ImageView 	avatar_image, 
				   		level_image;
	private TextView 	name_text, 
				   		monologue_text, 
				   		ledou_text,
				   		recv_gift_num,
				   		counselor_reputation_text,
				   		counselor_attention_tv,
				   		hotline_score_text;
	private TextView[] 	impression_txt;
	private TextView 	saveBtn_text;
	private MyGridView 	photoGrid;
	private I366SlipButton service_switch_image;
	private View ledou_exchange, giftView,impressionView;
	private RatingBar counselor_reputation_rbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist and be pushed before init and getConsultantInfo, because the
		// reply to that request is delivered as a message to it.
		handler = new I366Main_Hotline_MyInfo_Handler();		
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		i366Data = (I366_Data)getApplication();
		
		setContentView(R.layout.i366main_hotline_myinfo);
		// init creates logic, so it has to run before the getConsultantInfo call below.
		init();
		logic.getConsultantInfo();
		registerReceiver();
	}
		
	@Override
	protected void onRestart() {
		// Reloads the avatar, photos and profile fields each time the screen returns to the front.
		// setData gets false here, while the first load in init passes true.
		handlerManager.compareTopHandler(handler);
		logic.setAvatar();
		logic.showPic();
		updatePhotoAdapter();
		logic.setData(false);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The shared info data frees its cached images whenever the screen is hidden, and
		// onRestart loads them again.
		i366Main_Hotline_Info_Data.recycle();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		i366Main_Hotline_Info_Data.onStopI366FileDownload();
		unregisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each child screen is told apart by a matching pair of request and result codes. Any
		// other request that ends with RESULT_OK is treated as a picked album photo, and its
		// requestCode is passed on to the upload. A delete result without a photo_id extra passes
		// 0.
		if(requestCode == 100 && resultCode == 101){
			//头像返回
			logic.modifyAvatar(intent);
		}else if(requestCode == 1000 && resultCode == 1001){
			//删除相册照片
			logic.deleteConsultantPhoto(intent.getIntExtra("photo_id", 0));

		}else if(requestCode == 10001 && resultCode == 10002){
			//内心独白返回
			logic.setChangeInternalMonologue(intent);
		}else if(resultCode == RESULT_OK){
			//相册照片
			logic.getPicAndUpLoad(intent, requestCode, false);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// When there are unsaved edits, back asks the logic to save and super is not called,
			// so the screen stays open. The method then returns false.
			if(logic.isSaveData()){
				logic.backSave();
			}else {
				is = super.onKeyDown(keyCode, event);
			}
		}else {
			is = super.onKeyDown(keyCode, event);
		}
		return is;
	}

	/** 注册广播*/
	private void registerReceiver(){
		// Listens for the hotline message broadcast for as long as the activity exists. It is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.HotlineMessage");
		receiver = new I366Main_Hotline_MyInfo_Receiver(this);
		registerReceiver(receiver, filter);
	}
	/** 取消广播 */
	private void unregisterReceiver(){
		// Guards against a receiver that was never registered, for example when onCreate did not
		// get that far.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}
	
	/** 初始化*/
	private void init(){
		avatar_image = (ImageView)findViewById(R.id.i366main_hotline_myinfo_user_avatar_image);
		level_image = (ImageView)findViewById(R.id.i366main_hotline_data_level_img);
		name_text = (TextView)findViewById(R.id.i366main_hotline_myinfo_data_name_text);
		counselor_reputation_rbar = (RatingBar)findViewById(R.id.counselor_reputation_rbar);
		counselor_reputation_text = (TextView)findViewById(R.id.counselor_reputation_text);
		counselor_attention_tv = (TextView)findViewById(R.id.counseletor_attention_tv);
		saveBtn_text = (TextView)findViewById(R.id.i366main_hotline_data_save_text);
		LinearLayout include_photo = (LinearLayout)findViewById(R.id.include_counselor_photo);
		// The ViewStub can only be inflated once, because it is replaced in the layout by its
		// content, so the grid is inflated only while photoGrid is still unset.
		if (photoGrid == null) {
			ViewStub stub = (ViewStub) include_photo.findViewById(R.id.has_photo);
			stub.inflate();
			photoGrid = (MyGridView) include_photo.findViewById(R.id.i366main_hotline_photo_grid);
		}
		service_switch_image = (I366SlipButton) findViewById(R.id.i366main_hotline_myinfo_status_switcher_btn);		
		LinearLayout include_monologue = (LinearLayout) findViewById(R.id.include_counselor_internal_monologue);
		monologue_text = (TextView) include_monologue.findViewById(R.id.counselor_certification_text);
		
		hotline_score_text = (TextView) findViewById(R.id.hotline_score_text);
		
		findViewById(R.id.i366main_hotline_myinfo_back_image).setOnClickListener(this);
		findViewById(R.id.i366main_hotline_data_service_record_text).setOnClickListener(this);
		findViewById(R.id.hotline_week_score_text).setOnClickListener(this);
		include_monologue.setOnClickListener(this);
		avatar_image.setOnClickListener(this);
		service_switch_image.setOnChangedListener(this);
		saveBtn_text.setOnClickListener(this);
		// The save button stays hidden until the logic reports a change through showSaveBtn.
		saveBtn_text.setVisibility(View.GONE);
		photoGrid.setOnItemClickListener(this);
		
		
		// The shared data object has to be created before the logic, loader and adapter that all
		// take it. The adapter is built here but is only set on the grid when the consultant info
		// arrives.
		i366Main_Hotline_Info_Data = new I366Main_Hotline_Info_Data();
		logic = new I366Main_Hotline_MyInfo_Logic(this, i366Main_Hotline_Info_Data);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(this, i366Main_Hotline_Info_Data.getI366FileDownload(), 
				i366Main_Hotline_Info_Data.getImageCache());
		photoAdapter = new I366Main_Hotline_MyInfo_Adapter(this, i366Main_Hotline_Info_Data,photoGrid);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		logic.setData(true);
	}
	/** 显示我的钱 */
	protected void showMyMoney(){
		// The exchange panel is shown only when getIs_can_change_ledou() returns 0. Its stub is
		// inflated on first use and then only shown or hidden.
		if(i366Data.i366HotlineItemData.getIs_can_change_ledou() == 0){
			if(ledou_exchange == null){
				ViewStub sub = (ViewStub) findViewById(R.id.viewstub_service_record);
				ledou_exchange = sub.inflate();
				ledou_text = (TextView) findViewById(R.id.hotline_ledou_text);
				findViewById(R.id.hotline_exchange_ledou_text).setOnClickListener(this);
			}
			ledou_exchange.setVisibility(View.VISIBLE);
			Format f = new DecimalFormat("#0.00");
			// iMoney is held in hundredths. For example, 1234 is divided by 100f and formatted as
			// "12.34".
			String p = f.format(i366Data.myData.getiMoney()/100f);
			ledou_text.setText(p);
		}else {
			if(ledou_exchange != null){
				ledou_exchange.setVisibility(View.GONE);
			}
		}
	}
	/** 显示被关注数 */
	protected void setAttention(int attentionNum){
		counselor_attention_tv.setText(attentionNum+"");
	}
	/**显示保存按钮*/
	void showSaveBtn(boolean is){
		if(is){
			saveBtn_text.setVisibility(View.VISIBLE);
		}else {
			saveBtn_text.setVisibility(View.GONE);
		}
	}
	
	protected void showNameText(String nick_name) {
		name_text.setText(nick_name);
	}
	
	protected void showLevel(int level) {

		// Clamps the level into the range of levelLogo. A level of 0 or less uses the first image,
		// and a level above the array length uses the last one.
		if (level < 1) {
			level = 1;
		}
		int index = level - 1;
		if (level > levelLogo.length) {
			index = levelLogo.length - 1;
		}
		level_image.setImageResource(levelLogo[index]);
	}
	
	protected void showStatus(int status) {
	}
	
	protected void showCounselorReputation(float counselor_reputation){
		// The text shows the score out of 10, while the bar shows half-star steps out of 5. For
		// 3.7 the text is "7.4", which parses back to 7.4, then f becomes 3.7, s becomes 3, and
		// the nonzero fraction gives 3.5 stars. A value of 3.2 also gives 3.5 stars, and 3.0 gives
		// exactly 3.
		if(counselor_reputation == 5.0f){
			counselor_reputation_text.setText("10");
			counselor_reputation_rbar.setRating(counselor_reputation);
		}else{
			DecimalFormat df = new DecimalFormat("#0.0");
			String proStr = df.format(2*counselor_reputation);//先2倍再取..0.5,0.0
			counselor_reputation_text.setText(proStr);
			float f = df.parse(proStr, new ParsePosition(0)).floatValue();
			f = f/2;
			int s = (int)f;
			float ff = s;
			if(f-s != 0){
				ff = (float) (ff+0.5);
			}
			counselor_reputation_rbar.setRating(ff);
		}
	}
	
	protected void showStatus(boolean isOpen) {
		// An open service puts the slip button on its left side.
		service_switch_image.setIsLeft(isOpen);
		showStatus(isOpen ? 0 : 1);
	}
	
	protected void showReceiver() {
		// Turns the switch to closed before the logic handles the receiver change.
		showStatus(false);
		logic.setReceiver();
	}
	
	protected void updatePhotoAdapter() {
		setPhotoGridNumColumns();
		photoAdapter.notifyDataSetChanged();
	}
	
	private void setPhotoGridNumColumns(){
		// One extra column is left for the add-photo cell, up to 4 columns. The grid width is the
		// columns times 70dp plus 3dp for each gap, so 2 photos give 3 columns and a width of
		// 210dp + 6dp.
		int num = logic.getPhotoSize();
		if(num < 4){
			num+=1;
		}else {
			num = 4;
		}
		I366Logic logic = new I366Logic(this);
		ViewGroup.LayoutParams lp = photoGrid.getLayoutParams();
		lp.width = num*logic.dip2px(70) + (num-1)*logic.dip2px(3);
		photoGrid.setLayoutParams(lp);
		photoGrid.setNumColumns(num);
	}
	
	protected void showAvatar(String prewPhoto) {
		// An empty photo name leaves the current avatar unchanged. The loader returns a bitmap it
		// already has, or null, in which case a default head is shown until the callback delivers
		// the image.
		if (!TextUtils.isEmpty(prewPhoto)) {
			I366Logic i366Logic = new I366Logic(this);
        	int width =i366Logic.dip2px(75);
        	int round_p = i366Logic.dip2px(4);
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
					i366Data.getMyAvatarFileFolder(),
					i366Data.getMyAvatarFileFolder(), prewPhoto, 0, 
					width, width, round_p, (short)111, true,  new Handler(), new I366DisCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String filename, int index) {
							if (imageBitmap != null) {
								avatar_image.setImageBitmap(imageBitmap);
							}
						}
					}));
			if (bitmap != null) {
				avatar_image.setImageBitmap(bitmap);
			}else {
				avatar_image.setImageResource(R.drawable.use_index_headauto);
			}
		}
	}
	
	protected void showInternalMonologue(String monologue) {
		monologue_text.setText(monologue);
	}
	
	protected void showRecvGift(){
		int s = i366Data.i366HotlineItemData.getReceive_gift_total();
		// The gift panel, its adapter and its grid listener are set up once, on the first call
		// with a positive total, and are reused afterwards. The grid shares this onItemClick,
		// which tells the grids apart by their ids.
		if(s > 0){
			if(giftView == null){
				ViewStub sub = (ViewStub) findViewById(R.id.viewstub_gift);
				giftView = sub.inflate();
				MyGridView grid = (MyGridView) giftView.findViewById(R.id.gift_grid);
				recv_gift_num = (TextView) findViewById(R.id.recv_gift_num);
				gift_Adapter = new I366Main_Hotline_MyInfo_RecvGift_Adapter(this, i366Main_Hotline_Info_Data, grid);
				grid.setAdapter(gift_Adapter);
				grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				grid.setOnItemClickListener(this);
			}
			giftView.setVisibility(View.VISIBLE);
			gift_Adapter.notifyDataSetChanged();
			recv_gift_num.setText(s+"");
		}else {
			if(giftView != null){
				giftView.setVisibility(View.GONE);		
			}
		}
	}
	
	protected void showImpression(){
		int listSize = i366Data.i366HotlineItemData.getVoteListSize();
		if(listSize>0){
			if(impressionView == null){
				ViewStub sub = (ViewStub) findViewById(R.id.viewstub_impression);
				impressionView = sub.inflate();
			}
			impressionView.setVisibility(View.VISIBLE);
			if(impression_txt == null){
				impression_txt = new TextView[2];
				impression_txt[0] = (TextView) impressionView.findViewById(R.id.impression_txt_1);
				impression_txt[1] = (TextView) impressionView.findViewById(R.id.impression_txt_2);
			}
			// Both impression labels are hidden first so that entries from an earlier call do not
			// stay visible. Then one label is shown for each vote, using the name and colour that
			// the service data holds for its impress_id.
			for(int i=0; i<impression_txt.length; i++){
				impression_txt[i].setVisibility(View.GONE);
			}
			for(int i=0; i<listSize; i++){
				I366HotlineItemData.ImpressData iData = i366Data.i366HotlineItemData.getVoteData(i);
				int id = iData.getImpress_id();
				VoteData vd = i366Data.getCounselor_Service_Data().getVoteData(id);
				impression_txt[i].setVisibility(View.VISIBLE);
				impression_txt[i].setText(vd.getImpress_name());
				impression_txt[i].setBackgroundColor(vd.getImpress_color());
			}
		}else {
			if(impressionView != null){
				impressionView.setVisibility(View.GONE);
			}
		}
	}
	
	protected void showWeekScore(int week_score){
		hotline_score_text.setText(week_score+" 分");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i366main_hotline_myinfo_back_image:
			// The back image follows the same unsaved-edit rule as the back key.
			if(logic.isSaveData()){
				logic.backSave();
			}else {
				finish();
			}
			
			break;
		case R.id.i366main_hotline_data_save_text:
			logic.onSaveData();
			break;
		case R.id.hotline_week_score_text:
			startActivity(new Intent(this,I366Main_Hotline_MyInfo_WeekData.class));
			break;
		case R.id.i366main_hotline_myinfo_user_avatar_image:
			logic.upLoadAvatar();
			break;
		case R.id.include_counselor_internal_monologue:
			logic.modifyInternalMonologue();
			break;
		case R.id.i366main_hotline_data_service_record_text:
			startActivity(new Intent(this,Counseletor_Service_Record.class));
			break;
		case R.id.hotline_exchange_ledou_text:
			startActivity(new Intent(this, I366Square_Exchange_IBeans.class));
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gift_grid:
			logic.onItemClickGift();
			break;
		case R.id.i366main_hotline_photo_grid:
			logic.onItemClickPhoto(position);
			break;
		}
	}	
	
	//切换服务状态
	@Override
	public void clickButton(boolean isOkBtn) {
		// The disclaimer dialog's answer is forwarded to the logic to decide the service switch
		// change.
		logic.setSwitch(isOkBtn);
	}

	/** 滚动状态改变 */
	@Override
	public void OnSlipChanged(View v,boolean isLeft) {
		// A finished slide passes the new side of the switch to the logic.
		logic.setSwitch(this ,isLeft);
		
	}

	/** 滚动中 */
	@Override
	public void OnSlipTouch(View v) {
		
	}
	
	private class I366Main_Hotline_MyInfo_Handler extends Handler{
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 922:
				// The instanceof check skips any 922 message whose payload is not consultant info.
				// The grid's columns are set before the adapter is attached, so the first layout
				// already has the right width.
				if (msg.obj instanceof ST_V_C_ReqGetConsultantInfo) {
					logic.setConsultantInfo((ST_V_C_ReqGetConsultantInfo)msg.obj);
					setPhotoGridNumColumns();
					photoGrid.setAdapter(photoAdapter);
				}
				break;
			case 923://保存个人资料之后
				// arg1 carries the result of the profile save.
				logic.saveDataResult(msg.arg1);
				break;
			}
		};
	}
	
}
