/*
 * Runs one dialog that cannot be cancelled by the user and holds three panels: a topic picker with
 * a 30-second countdown, an answer view, and another user's answer view with a heart vote.
 * onSetType shows one panel at a time and runs the countdown only for select_type. onShowSubject
 * and onShowAnswerSubject load the same URL into all three web views. The countdown ticks on a
 * shared Timer thread and posts digit updates to the UI thread. When it runs out on the picker, it
 * calls the listener's onConfirmTruthOrDareSubject.
 */
package com.i366.com.video;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.view.HeartView;

import java.util.Timer;
import java.util.TimerTask;

import org.i366.data.I366Application;
import org.i366.logic.PictureLogic;

public class VideoGameDialog {

	/**
	 * Countdown length in seconds. onStartTask draws the starting digits directly as resIds[3] and
	 * resIds[0], so changing this value also means changing those indices.
	 */
	private final int max_time = 30;
	public static final int select_type = 1;
	public static final int answer_type = 3;
	public static final int user_answer_type = 4;
	/**
	 * Digit images indexed by digit value 0 to 9; the countdown picks entries with k/10%10 and
	 * k%10.
	 */
	private static final int resIds[] = new int[] { R.drawable.topic_0,
			R.drawable.topic_1, R.drawable.topic_2, R.drawable.topic_3,
			R.drawable.topic_4, R.drawable.topic_5, R.drawable.topic_6,
			R.drawable.topic_7, R.drawable.topic_8, R.drawable.topic_9 };
	private Dialog mDialog;
	private VideoGame.VideoGameListener listener;
	private I366Application mApp;
	
	private View select_topic;
	private LinearLayout class_layout,time_layout;
	private MyWebView mSubject;
	private ImageView time_0_image,time_1_image;
	private TextView item_name_text,ok_text,next_text;
	
	private View answer_topic;
	private TextView title_text,answer_text;
	private MyWebView mAnswerSubject;
	
	private View user_answer_topic;
	private TextView user_title_text,user_name_text,user_answer_text;
	private MyWebView mUserSubject;
	private LinearLayout hearts_layout;
	private ImageView user_hearts_image;
	private HeartView mHeartView;
	
	private int type;
	private MyTimerTask mTimerTask;
	/**
	 * One Timer thread is shared by every countdown. A TimerTask cannot be scheduled twice, so
	 * each start creates a fresh MyTimerTask on it.
	 */
	private Timer mTimer; 
	private ScaleAnimation mTimeAnimation;// 倒计时动画
	private boolean isConsult; //是否是求检
	public VideoGameDialog( Context mContext,VideoGame.VideoGameListener listener,boolean isConsult){
		this.mApp = (I366Application)mContext.getApplicationContext();
		this.listener = listener;
		this.isConsult = isConsult;
		mTimer = new Timer();
		mDialog = new Dialog(mContext, R.style.MYdialog);
		initView();
	}
	
	private void initView(){
		View mView = LayoutInflater.from(mApp).inflate(R.layout.dialog_video_game, null);
		mHeartView = (HeartView) mView.findViewById(R.id.heartview);

		select_topic = mView.findViewById(R.id.include_select_topic);
		class_layout = (LinearLayout) select_topic.findViewById(R.id.class_layout);
		mSubject = new MyWebView((WebView) select_topic.findViewById(R.id.subject_web));
		
		time_layout = (LinearLayout) select_topic.findViewById(R.id.time_layout);
		time_0_image = (ImageView) select_topic.findViewById(R.id.time_0_image);
		time_1_image = (ImageView) select_topic.findViewById(R.id.time_1_image);
		ok_text = (TextView) select_topic.findViewById(R.id.ok_text);
		next_text = (TextView) select_topic.findViewById(R.id.next_text);
		ok_text.setOnClickListener(listener);
		next_text.setOnClickListener(listener);
		onInitSubjectClass();
		
		
		answer_topic = mView.findViewById(R.id.include_answer_topic);
		title_text = (TextView) answer_topic.findViewById(R.id.title_text);
		answer_text = (TextView) answer_topic.findViewById(R.id.answer_text);
		mAnswerSubject = new MyWebView((WebView) answer_topic.findViewById(R.id.subject_web));
		answer_topic.findViewById(R.id.back_image).setOnClickListener(listener);
		answer_topic.findViewById(R.id.hide_text).setOnClickListener(listener);
		answer_text.setOnClickListener(listener);
		
		
		user_answer_topic = mView.findViewById(R.id.include_user_answer_topic);
		hearts_layout = (LinearLayout) user_answer_topic.findViewById(R.id.hearts_layout);
		user_title_text = (TextView) user_answer_topic.findViewById(R.id.title_text);
		user_name_text = (TextView) user_answer_topic.findViewById(R.id.name_text);
		user_answer_text =  (TextView) user_answer_topic.findViewById(R.id.answer_text);
		mUserSubject = new MyWebView((WebView) user_answer_topic.findViewById(R.id.subject_web));
		user_hearts_image = (ImageView) user_answer_topic.findViewById(R.id.hearts_image);
		user_answer_topic.findViewById(R.id.back_image).setOnClickListener(listener);
		user_answer_topic.findViewById(R.id.hide_text).setOnClickListener(listener);
		user_hearts_image.setOnClickListener(listener);
		user_answer_text.setOnClickListener(listener);
		
		LinearLayout data_layout = (LinearLayout) mView.findViewById(R.id.data_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) data_layout.getLayoutParams();
		DisplayMetrics dm = mApp.getResources().getDisplayMetrics();
		params.width = dm.widthPixels - PictureLogic.getIntent().dip2px(mApp, 30);
		data_layout.setLayoutParams(params);
		
		mDialog.setContentView(mView);
		// The back key does not close the dialog; only cancelDialog, onCancelDialog or onDestroy
		// close it.
		mDialog.setCancelable(false);
	}
	
	/*初始化类别*/
	private void onInitSubjectClass(){
		// Builds one name row per class id, taken from the consult list or the other list
		// depending on isConsult. The first row starts selected and is stored in the
		// item_name_text field so onClassLayotItem can later remove its highlight.
		SubjectClassData mClass = mApp.getSubjectClass();
		class_layout.removeAllViews();
		mClass.getConsulListSize();
		int size;
		if (isConsult) {
			size = mClass.getConsulListSize();
		}else {
			size =  mClass.getLedongListSize();
		}
		for (int i = 0; i < size; i++) {
			View child = View.inflate(mApp, R.layout.grid_subject_class_item, null);
			ImageView item_left_image = (ImageView) child.findViewById(R.id.item_left_image);
			TextView item_name_text = (TextView) child.findViewById(R.id.item_name_text);
			if (i==0) {
				item_left_image.setVisibility(View.VISIBLE);
			}else {
				item_left_image.setVisibility(View.GONE);
			}
			int class_id;
			if (isConsult) {
				class_id = mClass.getConsulListItem(i);
			}else {
				class_id =  mClass.getLedongListItem(i);
			}
			SubjectClassItem item = mClass.getClassMap(class_id);
			item_name_text.setText(item.getClass_title());
			// The SubjectClassItem is kept on the row's text under the video_game_view key, so a
			// click handler can read it from the clicked view.
			item_name_text.setTag(R.id.video_game_view, item);
			item_name_text.setOnClickListener(listener);
			if (i==0) {
				item_name_text.setTextColor(mApp.getResources().getColor(R.color.text_fa5687));
				this.item_name_text = item_name_text;
			}
			
			class_layout.addView(child);
		}
	}
	
	/*点击小分类*/
	protected void onClassLayotItem(View mView) {
		// Only TextViews count as class rows. The previous row goes back to the normal color and
		// the clicked one gets the highlight, keeping a single selected row.
		if (mView instanceof TextView) {
			
			if (item_name_text!=null) {
				item_name_text.setTextColor(mApp.getResources().getColor(R.color.text_303030));
			}
			
			item_name_text = (TextView) mView;
			item_name_text.setTextColor(mApp.getResources().getColor(R.color.text_fa5687));
			
		}
	}
	
	/*显示对话框*/
	protected void onShowDialog(String name,int type){
		// The panel is chosen and the countdown started or stopped before the dialog appears; the
		// HeartView is then reset and redrawn.
		user_name_text.setText(name);
		onSetType(type);
		mDialog.show();
		mHeartView.onSetScroll();
		mHeartView.invalidate();
	}
	
	/*显示*/
	protected void onShowDialog(){
		mDialog.show();
	}
	/*投票后显示*/
	protected void onShowImageVote() {
		user_hearts_image.setClickable(false);
		user_hearts_image.setImageResource(R.drawable.user_vote_hearts_red);
	}
	
	/*取消对话框*/
	protected void cancelDialog() {
		// Full close: resets the vote heart to gray and clickable and releases the HeartView.
		// onCancelDialog only hides the dialog.
		user_hearts_image.setClickable(true);
		user_hearts_image.setImageResource(R.drawable.user_vote_hearts_gray);
		mDialog.cancel();
		mHeartView.recycle();
	}
	/*只关闭不释放资源*/
	protected void onCancelDialog() {
		mDialog.cancel();
	}
	/*类型*/
	protected void onSetType(int type){
		this.type = type;
		select_topic.setVisibility(View.GONE);
		answer_topic.setVisibility(View.GONE);
		user_answer_topic.setVisibility(View.GONE);
		switch (type) {
		case select_type:
			select_topic.setVisibility(View.VISIBLE);
			onStartTask();
			break;
		case answer_type:
			answer_topic.setVisibility(View.VISIBLE);
			onStopTask();
			break;
		case user_answer_type:
			user_answer_topic.setVisibility(View.VISIBLE);
			onStopTask();
			break;

		default:
			break;
		}
	}
	
	/*设置心形布局显示*/
	protected void onSetHearts(boolean isConsult){
		hearts_layout.setVisibility(View.VISIBLE);
	}
	
	/*显示题目*/
	protected void onShowSubject(SubjectItem item){
		// The question goes to all three web views at once, so whichever panel is shown later
		// already has it. The answer buttons show only when getIs_answer() is 1.
		mSubject.loadUrl(item.getSubject_url());
		mAnswerSubject.loadUrl(item.getSubject_url());
		mUserSubject.loadUrl(item.getSubject_url());
		title_text.setText(item.getClass_name());
		user_title_text.setText(item.getClass_name());
		if (item.getIs_answer()==1) {
			answer_text.setVisibility(View.VISIBLE);
			user_answer_text.setVisibility(View.VISIBLE);
		}else{
			answer_text.setVisibility(View.GONE);
			user_answer_text.setVisibility(View.GONE);
		}
	}
	
	/*显示答案题目*/
	protected void onShowAnswerSubject(SubjectItem item) {
		// Swaps the question for its answer page in every view and hides both answer buttons,
		// since the answer is now on screen.
		mSubject.loadUrl(item.getSubject_answer_url());
		mAnswerSubject.loadUrl(item.getSubject_answer_url());
		mUserSubject.loadUrl(item.getSubject_answer_url());
		answer_text.setVisibility(View.GONE);
		user_answer_text.setVisibility(View.GONE);
	}

	/*销毁*/
	protected void onDestroy() {
		// Cancelling the Timer ends any running countdown thread. Scheduling on a cancelled Timer
		// throws IllegalStateException, so onStartTask must not run after this.
		mTimer.cancel();
		cancelDialog();
		mHeartView.recycle();
		onStopAnimation();
	}
	/*启动倒计时*/
	private void onStartTask() {
		// The earlier countdown is cancelled first so two tasks never update the digits together.
		// The digits reset to 3 and 0, then ticks run every 100 ms starting after 100 ms.
		onStopTask();
		time_0_image.setImageResource(resIds[3]);
		time_1_image.setImageResource(resIds[0]);
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}
	/*停止倒计时*/
	private void onStopTask() {
		if (mTimerTask!=null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	/*显示动画*/
	private void onStartAnimation() {
		onStopAnimation();
		// Scales the digits from nothing to 1.4 times their size around their center over 500 ms,
		// replayed on each new second.
		mTimeAnimation= new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  
        mTimeAnimation.setDuration(500);
        time_layout.setAnimation(mTimeAnimation);  
        mTimeAnimation.start();  
	}
	/*停止动画*/
	private void onStopAnimation(){
		if (mTimeAnimation!=null) {
			mTimeAnimation.cancel();
			mTimeAnimation = null;
		}
	}
	/**
	 * Countdown tick run on the Timer thread. The start time is taken when the task is created,
	 * and time holds the last whole second already handled, so the UI is updated once per second
	 * although ticks come every 100 ms.
	 */
	class MyTimerTask extends TimerTask{ 
		 private long time_millis = System.currentTimeMillis();
		 private long time;
		 @Override 
		 public void run() {
			 final long index = (System.currentTimeMillis()-time_millis)/1000;
			 if (index>time) {
				 time = index;
				 // Views may only be changed on the UI thread, so the update is posted there; the
				 // final index carries this tick's second into the Runnable.
				 time_0_image.post(new Runnable() {
					
					@Override
					public void run() {
						int k;
						int k1;
						int f;
						// Splits the remaining seconds into digits: 7450 ms elapsed gives index 7,
						// k = 23, tens f = 2 and ones k1 = 3. At index 30, k is 0 and the display
						// shows 00.
						k = (int) (max_time-index);
						if(k>=0){
							k1 = k%10;
							f = k/10%10;
							time_0_image.setImageResource(resIds[f]);
							time_1_image.setImageResource(resIds[k1]);
							onStartAnimation();
						}else{
							// From second 31 on, k is negative. While the picker panel is shown,
							// each later second calls onConfirmTruthOrDareSubject again until the
							// task is stopped, for example by onSetType switching panels.
							switch (type) {
							case select_type: // 随机题目中
								listener.onConfirmTruthOrDareSubject();
								break;

							default:
								break;
							}
							
						}
					}
				});
			 }
		 }
	}
}
