/*
 * Lets the user review a consultant's service with a star score, up to two impression tags from a
 * grid and a follow checkbox, and sends the review to the server. init reads the consultant and
 * service ids from the intent and fills the header, either with fixed new-guide content or with
 * the consultant's avatar, name and follower count. submit puts a review request on the TCP queue,
 * and the reply comes back as message 1107 to MyHandler. MyHandler is pushed on a HandlerManager
 * in onCreate, passed to compareTopHandler in onResume and popped in onDestroy. The back button
 * and the back key both set the cancel result.
 */
package com.i366.com.hotline.vote;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.data.I366Main_Hotline_Info_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 *  热线情绪选择页面
 */

public class ActivityHolineVote extends MyActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, RatingBar.OnRatingBarChangeListener{
	public final static int requestCode = 0x01000001;
	/**
	 * This is a boolean intent extra; when it is true the screen shows fixed guide content and
	 * submit closes the screen without sending anything.
	 */
	public final static String intentData_isfrom_newguide = "isfrom_newguide";
	/** 开启activity 意图的参数key: 咨询师id **/
	public final static String consultant_id_key = "consultant_id";
	/** 开启activity 意图的参数key: 服务id **/
	public final static String Service_id_key = "Service_id";
	
	/** 返回时候结果码: 取消 **/
	public final static int resulteCode_fail = 0x02000002;
	
	/** 返回时候结果码: 确定 **/
	public final static int resulteCode_ok = 0x02000001;	
	
	/**
	 * Created when the field is initialised, so the same instance is pushed, compared and popped
	 * on handlerManager across the lifecycle.
	 */
	private MyHandler handler = new MyHandler();
	private I366_Data i366Data;
	private HandlerManager handlerManager;
	
	/**
	 * Stays null on the new-guide path, which is why onStop and onDestroy check it before use.
	 */
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;

	
	
	private VoteAdapter adapter;
	/** 评星的bar**/
	private RatingBar scoreRatingBar;

	/** 评星的文字**/
	private TextView score_num_text;

	/** 选择的投票**/
	private ArrayList<Integer> selectList;
	/** 咨询师头像**/
	private ImageView avatar_image;
	/** 咨询师名字**/
	private TextView counselor_name_tv;
	/** 关注数**/
	private TextView counseletor_attention_tv;
	/** 关注复选**/
	private CheckBox counseletor_attention_check;
	/** 咨询师id**/
	private int consultant_id;
	/** 服务id**/
	private int service_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to I366_Data, which supplies the vote data, the toasts,
		// the packet builder and the TCP queue used below.
		i366Data = (I366_Data) getApplication();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.activity_hotline_vote);
		
		// The content view must be set first, because init looks up every widget by id.
		init();
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The back button reports cancel and calls setMediaStarts(0), as the success and guide
			// paths also do, before closing.
			setResult(resulteCode_fail);
			i366Data.getI366InviteManager().setMediaStarts(0);
			finish();
			break;
		case R.id.submitBtn :
			submit();
			break;
		default :
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		// A rating below one star snaps back to 1; setRating notifies this listener again with 1,
		// and that second call updates the label.
		if(rating < 1){
			scoreRatingBar.setRating(1);
			
		}else{
			
			// The label shows twice the star count: 3.5 stars reads 7.0, while 5 stars is written
			// as a plain 10 rather than 10.0.
			if(rating == 5)
				score_num_text.setText("10 \u5206");
			else	
				score_num_text.setText((rating*2)+" \u5206");
		}
		
	}
	
	/**
	 * 监听键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only sets the cancel result, and super.onKeyDown still handles the key.
			setResult(resulteCode_fail);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item id is the impression id shown at that grid position, not the position itself.
		int ID = (int)adapter.getItemId(position);
		
		if(selectList.contains(ID))
			selectList.remove((Integer)ID);
		else{
			// At most two tags may be chosen, and a third tap shows the limit toast and changes
			// nothing.
			if(selectList.size() < 2)
				selectList.add(ID);
			else{
				i366Data.getI366_Toast().showToast(R.string.i366hotline_vote_limite);
				
			}
		}
		// Redraws the grid so that getView shows or hides each check image according to
		// selectList.
		adapter.notifyDataSetChanged();
	}

	
	
	@Override
	protected void onResume() {
		handlerManager.compareTopHandler(handler);
		super.onResume();
	}

	@Override
	protected void onStop() {
		if(i366Main_Hotline_Info_Data != null)
			i366Main_Hotline_Info_Data.recycle();
		
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		
		if(i366Main_Hotline_Info_Data != null)
			i366Main_Hotline_Info_Data.onStopI366FileDownload();
		
		selectList.clear();
		super.onDestroy();
	}



	/**
	 * 初始化
	 */
	private void init() {
		// A missing extra gives 0, which is then the id shown by the name fallback and the id sent
		// by submit.
		consultant_id = getIntent().getIntExtra(ActivityHolineVote.consultant_id_key, 0);
		service_id = getIntent().getIntExtra(ActivityHolineVote.Service_id_key, 0);
		GridView gridView = (GridView)findViewById(R.id.gridView);	
		scoreRatingBar = (RatingBar)findViewById(R.id.counselor_reputation_rbar);
		score_num_text = (TextView)findViewById(R.id.score_num_text);
		avatar_image = (ImageView)findViewById(R.id.counselor_avatar_image);
		counselor_name_tv = (TextView)findViewById(R.id.counselor_name_tv);
		counseletor_attention_tv = (TextView)findViewById(R.id.counseletor_attention_tv);
		counseletor_attention_check = (CheckBox)findViewById(R.id.counselor_attention);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		scoreRatingBar.setOnRatingBarChangeListener(this);
		// A transparent selector removes the grid's press highlight, so the selection shows only
		// through each item's check image.
		gridView.setSelector(new ColorDrawable(0));
		this.selectList = new ArrayList<Integer>(3);
		this.adapter = new VoteAdapter();
		gridView.setAdapter(adapter);
		
		if(getIntent().getBooleanExtra(intentData_isfrom_newguide, false)){
			avatar_image.setImageResource(R.drawable.newguide_2_avater);
			counselor_name_tv.setText(R.string.newguide_name);
			counseletor_attention_tv.setText(R.string.newguide_attention);
		}else{
			// 获取咨询师的资料
			i366Main_Hotline_Info_Data = new I366Main_Hotline_Info_Data();	
			// 头像
			I366HotlineItemData consultant_data = i366Data.getI366Main_Hotline_Data().getDataMapItem(consultant_id);
			// showAvater must run after i366Main_Hotline_Info_Data is created, because it takes
			// the downloader and image cache from that object.
			showAvater(consultant_data.getPicName());
			
			// 姓名
			String name = consultant_data.getNickName();
			// A null or empty nickname falls back to the id as text, so consultant 1024 shows
			// 1024.
			name = TextUtils.isEmpty(name) ? consultant_id +"" : name ;
			showName(name);
			
			showAttention(consultant_data.getFollowers());
		}
		
	}
	
	/**
	 * 显示头像
	 * @param picName 头像路径
	 */
	private void showAvater(String picName){
		I366Logic iLogic = new I366Logic(this);
		// The avatar is a 75 dp square with 4 dp corners, converted to pixels for the loader.
		int avaterSize = iLogic.dip2px(75);
		int corner_p = iLogic.dip2px(4);
		I366Pic_Async_Loader avatarLoader = new I366Pic_Async_Loader(this,
				i366Main_Hotline_Info_Data.getI366FileDownload(),
				i366Main_Hotline_Info_Data.getImageCache());

		I366DisCallback fileCallback = new I366DisCallback() {
			@Override
			public void imageLoaded(final Bitmap imageBitmap, final String filename,
					final int position) {

				if (avatar_image != null)
					avatar_image.setImageBitmap(imageBitmap);
			}
		};

		I366BitmapData bitmapData = new I366BitmapData(
				i366Data.getTempFileFolder(), i366Data.getMyAvatarFileFolder(),
				picName, 0, avaterSize, avaterSize,corner_p,
				(short) 0x006f, true, new Handler(), fileCallback);

		// A bitmap returned at once is shown directly; otherwise the default head image is set,
		// and fileCallback swaps in the bitmap if the loader delivers it later.
		Bitmap bitmap = avatarLoader.loadDrawable(bitmapData);
		if (bitmap != null)
			avatar_image.setImageBitmap(bitmap);
		else
			avatar_image.setImageResource(R.drawable.use_index_headauto);
	}
	
	/**
	 * 设置名字
	 * @param name
	 */
	private void showName(String name){
		counselor_name_tv.setText(name);
	}
	
	private void showAttention(int attention){
		counseletor_attention_tv.setText(attention+"");
	}
	
	/**
	 * 提交选择或评分
	 */
	private void submit(){
		if(getIntent().getBooleanExtra(intentData_isfrom_newguide, false)){
			i366Data.getI366InviteManager().setMediaStarts(0);
			finish();
		}else{
			// The rating is doubled before rounding, so 3.5 stars submits 7, matching the label
			// of 7.0. With the 1-star minimum the submitted score is a value from 2 to 10.
			int score = Math.round(scoreRatingBar.getRating() * 2);
			// The follow choice is sent as 1 or 0.
			int is_attention = counseletor_attention_check.isChecked() ? 1 : 0;
			
			// Tag ids are copied in the order they were tapped, and an empty array is sent if none
			// are chosen.
			int[] vote = new int [selectList.size()];
			if(selectList.size() >0 ){
				for(int i = 0; i < selectList.size() ; i++){
					vote[i] = selectList.get(i);
				}
			}
			
			// 是否关注用户(0-不关注/1-关注)/咨询服务评分(范围为1-10，间隔仅为1)/评价标签列表
			OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage().ReqReviewConsultantServiceV5(
					i366Data.myData.getiUserID(), consultant_id, is_attention, score,
					service_id, vote);
			// The request is only queued here; the result arrives later as message 1107 in
			// MyHandler, and the screen stays open until then.
			i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
		}
	}
	

	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//订单评价,咨询师插入评论后返回的应答！
			case 1107:
				// An arg1 of 0 means the review was accepted; any other value shows the failure
				// toast and keeps the screen open so the user can submit again.
				if(msg.arg1 == 0)
				{ //成功
					i366Data.getI366_Toast().showToast(R.string.i366vote_result_ok);
					i366Data.getI366InviteManager().setMediaStarts(0);
					// finish only schedules the close, so the consultant info request below still
					// gets queued.
					finish();
					
					OUT_REQUEST_DATA out_REQUEST_DATA=i366Data.getPackage().getConsultantInfo(consultant_id);
                    i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
				}
				else
				{ 	//失败
					i366Data.getI366_Toast().showToast(R.string.i366vote_result_no);
					
				}
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	private class ViewHolder{
		ImageView select_logo_img;
		TextView item_txt;
	}
	/**
	 * 情绪适配器
	 */
	private class VoteAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Reads the shared consultant data on every call, so the grid reflects the last tag
			// response and counts only ids with display flag 1.
			return i366Data.getCounselor_Service_Data().getVoteDataShowListSize();
		}

		@Override
		public Object getItem(int position) {
			return i366Data.getCounselor_Service_Data().getVoteData((int)getItemId(position));
		}

		@Override
		public long getItemId(int position) {
			// Positions map to impression ids through the show list, and both getItem and the
			// selection check use this id.
			return i366Data.getCounselor_Service_Data().getVoteDataShowId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and tagged with its holder only when no recycled view is
			// passed in.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(ActivityHolineVote.this, R.layout.activity_hotline_vote_grid_item, null);
				holder.item_txt = (TextView)convertView.findViewById(R.id.item_txt);				
				holder.select_logo_img = (ImageView)convertView.findViewById(R.id.select_logo_img);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}			
					
			VoteData vd = (VoteData)getItem(position);
			holder.item_txt.setText(vd.getImpress_name());
			// The colour is the int that VoteData derived from the hex string.
			holder.item_txt.setBackgroundColor(vd.getImpress_color());
			int ID = (int)getItemId(position);
			// The check image is set both ways, because a recycled row may still carry an earlier
			// row's visibility.
			if(selectList.contains(ID)){				
				holder.select_logo_img.setVisibility(View.VISIBLE);
			}else{				
				holder.select_logo_img.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		

	}
	

}
