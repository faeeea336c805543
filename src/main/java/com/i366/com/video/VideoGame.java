/*
 * Runs one rock-paper-scissors round inside a video chat, followed after a win or a loss by the
 * truth-or-dare subject step. The int field type acts as a small state machine. Local throws enter
 * through onVideoGame and the peer's events through the onRev methods; each checks type first, so
 * events that arrive out of turn are dropped. Moves and subject requests go out through the shared
 * VideoPackage. getResultGame works out the result locally, and onResult shows it and, two seconds
 * later, moves to the next state. VideoGameListener handles clicks, timer ticks and the
 * paid-answer prompt, and OnGameRoundListener reports back to the host screen.
 */
package com.i366.com.video;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.invite.InviteInfo;
import com.i366.dialog.PromptDialog;
import com.i366.view.RotateView;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;

import org.i366.data.I366Application;
import org.i366.log.I366Log;
import org.i366.log.I366Toast;

public class VideoGame {


	private LinearLayout video_game_layout,game_spot_layout;
	private View game_process_layout,game_result_layout;
	private TextView video_game_text,video_game_result_text;
	private TextView video_game_name_text;
	private ImageView video_game_mine_image,video_game_user_image;
	private ImageView video_game_process_image;
	private RotateView video_process_image;

	/**
	 * One listener instance is shared by the name text, both dialogs and the rotate timer, so all
	 * their callbacks arrive in VideoGameListener.
	 */
	private VideoGameListener listener;
	private I366Toast mToast;
	private SubjectItem mSubjectItem;
	private InviteInfo mInfo;
	private I366Application mApp;
	private VideoGameDialog mGameDialog;
	private PromptDialog mPromptDialog;
	private VideoPackage mPackage;
	private OnGameRoundListener mListener;

	/**
	 * States held in type: idle, then invite (we threw first) or accept (the peer threw first),
	 * then outcome, then select (a subject is being chosen), then rev_truth_dare (a subject is on
	 * screen).
	 */
	private final int idle_type = 0;
	private final int invite_type = 1;
	private final int accept_type = 2;
	private final int outcome_type = 3;
	private final int select_type = 4;
	private final int rev_truth_dare_type = 5;
	/**
	 * type starts at 0, which is idle_type. select_class_id is the class last requested, and the
	 * next_text button reuses it.
	 */
	private int type,select_class_id;
	private int mine_select = 0;                      //我选的
	private int user_select = 1;                      //对方选的 
	private String nick_name;
	private boolean isConsult;
	/**
	 * Seconds allowed for a throw. onTruthTime ends the round once the elapsed count reaches this
	 * value.
	 */
	private final int max_truth_time = 10;


	/**
	 * The dialogs receive listener, so it is built before them. init runs last because it looks up
	 * views under video_game_layout and registers the timer callback.
	 */
	public VideoGame(Activity mActivity,LinearLayout video_game_layout,
			TextView video_game_name_text,InviteInfo mInfo,String nick_name,
			boolean isConsult,OnGameRoundListener mListener){


		this.video_game_layout = video_game_layout;
		this.video_game_name_text = video_game_name_text;
		this.mInfo = mInfo;
		this.nick_name = nick_name;
		this.isConsult = isConsult;
		this.mListener = mListener;
		// The application object supplies the subject class lists and the user's balance.
		this.mApp = (I366Application)mActivity.getApplication();
		this.listener = new VideoGameListener();
		this.mGameDialog = new VideoGameDialog(mActivity,listener,isConsult);
		this.mPromptDialog = new PromptDialog(mActivity,listener);
		this.mPackage = VideoPackage.getIntent(mApp);
		this.mToast = I366Toast.getToast(mActivity);
		this.mSubjectItem = new SubjectItem();
		video_game_name_text.setOnClickListener(listener);
		//加载资源
		init();
	}

	/**
	 * Looks up the process views (timer, own-throw icon, spot layout, countdown text) and the
	 * result views (both throw icons, verdict text).
	 */
	private void init(){


		game_process_layout = video_game_layout.findViewById(R.id.game_process_layout);
		game_result_layout = video_game_layout.findViewById(R.id.game_result_layout);

		video_process_image = (RotateView)game_process_layout.findViewById(R.id.video_process_image);
		video_game_process_image = (ImageView)game_process_layout.findViewById(R.id.video_game_process_image);
		game_spot_layout = (LinearLayout)game_process_layout.findViewById(R.id.game_spot_layout);
		video_game_text = (TextView)game_process_layout.findViewById(R.id.video_game_text);


		video_game_user_image = (ImageView)game_result_layout.findViewById(R.id.video_game_user_image);

		video_game_mine_image = (ImageView)game_result_layout.findViewById(R.id.video_game_mine_image);
		video_game_result_text = (TextView)game_result_layout.findViewById(R.id.video_game_result_text);
		video_process_image.setOnRotateTimeListener(listener);
	}

	
	/**我方出拳（发起或接受剪刀石头布）*/
	public boolean onVideoGame(int select){

		// Returns false when the tap is not accepted in the current state; only idle_type and
		// accept_type take a throw.
		boolean isClickable = true;
		switch(type){
		// We throw first: store our choice, send the invite, and wait for the peer's reply.
		case idle_type:
			type = invite_type;
			mine_select = select;
			onInviteVideoGame(); 
			break;
		// The peer has already thrown, so our throw completes the round locally with no further
		// wait.
		case accept_type:
			type = outcome_type;
			mine_select = select;
			onAcceptVideoGame();	
			break;
		case rev_truth_dare_type:
			mToast.showToast("请先关闭当前题目");
			isClickable = false;
			break;
		default:
			isClickable = false;
			break;
		}
		return isClickable;
	}

	/**接受剪刀石头布*/
	public void onRevInviteVideoGame(int select){


		// The peer threw first. This is accepted only when idle, or while a subject is shown, in
		// which case that dialog is closed first. In any other state the invite is ignored.
		if(type == idle_type){

			user_select = select;
			type = accept_type;
			game_process_layout.setVisibility(View.VISIBLE);
			game_spot_layout.setVisibility(View.VISIBLE);
			video_game_process_image.setVisibility(View.GONE);
			video_game_text.setText("等待你出拳10秒");
			// false marks this as the countdown for our own throw, and onTruthTime words its text
			// that way.
			onStartTime(false);
		}else if(type == rev_truth_dare_type){
			
			mGameDialog.cancelDialog();
			user_select = select;
			type = accept_type;
			game_process_layout.setVisibility(View.VISIBLE);
			game_spot_layout.setVisibility(View.VISIBLE);
			video_game_process_image.setVisibility(View.GONE);
			video_game_text.setText("等待你出拳10秒");
			onStartTime(false);
		}
	}

	/**对方剪刀石头布答案回复*/
	public void onRevAcceptVideoGame(int select){

		// Only our pending invite can be answered, so late or duplicate replies in other states
		// are dropped. Leaving invite_type also stops onRotateTime from timing the round out.
		if(type == invite_type){

			type = outcome_type;
			user_select = select;
			game_process_layout.setVisibility(View.GONE);
			game_result_layout.setVisibility(View.VISIBLE);
			video_game_mine_image.setImageResource(getSelectGameIcon(mine_select)); 
			video_game_user_image.setImageResource(getSelectGameIcon(user_select));
			int result = getResultGame();
			onResult(result);
		}

	}
	/**真心话大冒险问题回复*/
	public void onRevTruthOrDareGame(V_C_ConfirmGameSubject obj){
		
		// Valid only while a subject is being chosen. It copies the confirmed subject, trimming
		// its strings, and shows it in dialog mode 3.
		if((type == select_type)){
			
			game_result_layout.setVisibility(View.GONE);
			game_process_layout.setVisibility(View.GONE);
			mSubjectItem.setIs_answer(obj.getIs_answer());
			mSubjectItem.setSubject_answer_url(obj.getSubject_answer_url().trim());
			mSubjectItem.setClass_name(obj.getClass_title().trim());
			mSubjectItem.setSubject_url(obj.getSubject_url().trim());
			mSubjectItem.setSubject_id(obj.getSubject_id());
			mGameDialog.onShowSubject(mSubjectItem);
			type = rev_truth_dare_type;
			mGameDialog.onShowDialog(nick_name, 3);
		}
		
	}
	/**真心话大冒险重新生成题目*/
	public void onRevPlayTruthOrDareGame(V_C_GameSubjectInfo obj){
		// A new random subject arrives during the outcome or select step. It refreshes the item
		// shown in the dialog without changing type.
		if((type == outcome_type) || (type == select_type)){		
			// getClassMap creates and stores an empty item for an unknown class id, so this lookup
			// never returns null.
			mSubjectItem.setClass_name(mApp.getSubjectClass().getClassMap(obj.getClass_id()).getClass_title());
			mSubjectItem.setIs_answer(obj.getIs_answer());
			mSubjectItem.setSubject_answer_url(obj.getSubject_answer_url().trim());
			I366Log.showErrorLog("", "getSubject_url:" + obj.getSubject_url().trim());
			mSubjectItem.setSubject_url(obj.getSubject_url().trim());
			mSubjectItem.setSubject_id(obj.getSubject_id());
			mGameDialog.onShowSubject(mSubjectItem);
		}
	}
	
	/**爱豆强制显示题目答案*/
	public void onRevShowSubjectAnswerByIdou(int status){
	}

	/**发起剪刀石头布*/
	private void onInviteVideoGame(){

		// Shows our own throw and hides the spot layout while waiting. The timer starts in invite
		// mode before the invite is sent.
		video_game_process_image.setImageResource(getSelectGameIcon(mine_select));
		game_process_layout.setVisibility(View.VISIBLE);
		game_result_layout.setVisibility(View.GONE);
		game_spot_layout.setVisibility(View.GONE);
		video_game_process_image.setVisibility(View.VISIBLE);
		video_game_text.setText("等待对方出拳10秒");
		onStartTime(true);
		mPackage.onInvitePlayRPSGame(mInfo.getUser_id(), mInfo.getServer_id(), mine_select);

	}
	/**接受剪刀石头布*/
	private void onAcceptVideoGame(){

		// Both throws are known at this point, so the result is shown straight after our
		// acceptance is sent.
		game_result_layout.setVisibility(View.VISIBLE);
		game_process_layout.setVisibility(View.GONE);
		mPackage.onAcceptPlayRPSGame(mInfo.getUser_id(), mInfo.getServer_id(), mine_select);
		video_game_mine_image.setImageResource(getSelectGameIcon(mine_select));
		video_game_user_image.setImageResource(getSelectGameIcon(user_select));	
		int result = getResultGame();
		onResult(result);
	}
	/**获取选择获得相应的ID*/
	private int getSelectGameIcon(int select){

		// 2 maps to paper and 3 to scissors; any other value, 0 included, falls back to the rock
		// icon.
		int id = R.drawable.game_rock_icon;
		switch(select){
		case 2:
			id = R.drawable.game_paper_icon;
			break;
		case 3:				
			id = R.drawable.game_scissors_icon;
			break;	
		}
		return id;
	}
	/**
	 * 半猜拳状态分析剪刀石头布结果
	 * -1:失败
	 * 0：平局
	 * 1：胜利
	 * */
	public int getResultGame(){

		// A win is when mine minus user equals 1 or -2. Example: mine 3 (scissors) against user 2
		// (paper) gives 1, a win, while mine 2 against user 3 gives -1, a loss. The answer_text
		// click reuses these fields, so it reflects the last round played.
		int result = 0;
		if(mine_select == user_select){
			result = 0;
		}else if(((mine_select - user_select) == 1) 
				|| ((mine_select - user_select) == -2)){
			result = 1;
		}else{
			result = -1;
		}
		return result;
	}

	private void onStartTime(boolean isInvite){

		// The boolean is passed as the text "true" or "false", the same strings onTruthTime
		// compares its timer argument with.
		this.video_process_image.onSetSystemTime(isInvite+"");
	}

	/**
	 * Counts rounds that ended in a win or a loss, not draws, and is passed to onGameRound.
	 */
	private int index = 0;
	/**剪刀石头布分析结果*/
	private void onResult(final int result){

		// The verdict text and the network calls happen at once. The state change waits for the
		// delayed task below, so the result stays on screen.
		switch(result){

		case -1://失败	
			// A loss sends onLightForSomebody for the peer with 0 and 1, the same call the hearts
			// button makes.
			VideoPackage.getIntent(mApp).onLightForSomebody(mInfo.getUser_id(), 0, 1);
			mGameDialog.onShowImageVote();
			video_game_result_text.setText("你输了");
			break;
		case 0:
			video_game_result_text.setText("双方打平");
			break;
		case 1://胜利
			video_game_result_text.setText("你赢了");			
			// The winner picks a subject from the first class id of the consul list in consult
			// mode, otherwise from the ledong list. If that list is empty, no request is sent.
			SubjectClassData mClass = mApp.getSubjectClass();
			if(isConsult){//娱乐
				if(mClass.getConsulListSize() > 0){
					select_class_id = mClass.getConsulListItem(0);
					mPackage.onGetRandomGameSubjectInfo(select_class_id);
				}	
			}else{//瞎聊
				if(mClass.getLedongListSize() > 0){
					select_class_id = mClass.getLedongListItem(0);
					mPackage.onGetRandomGameSubjectInfo(select_class_id);
				}
			}
			break;
		default:
			break;
		}
		// After 2000 ms, a loss waits for the peer to choose a subject and a win opens the choice
		// dialog in mode 1. A draw returns to idle and lets the host enable throwing again.
		game_result_layout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				game_result_layout.setVisibility(View.GONE);
				game_process_layout.setVisibility(View.GONE);
				switch(result){
				case -1:
					type = select_type;
					video_game_process_image.setImageResource(getSelectGameIcon(mine_select));
					game_process_layout.setVisibility(View.VISIBLE);
					game_result_layout.setVisibility(View.GONE);
					game_spot_layout.setVisibility(View.GONE);
					video_game_process_image.setVisibility(View.VISIBLE);
					video_game_text.setText("等待对方选题");
					// This timer restarts in invite mode, but onRotateTime ignores ticks in
					// select_type, so no timeout fires here.
					onStartTime(true);
					index++;
					mListener.onGameRound(index);
					break;
				case 0:
					type = idle_type;
					mListener.onSetClickable();
					break;
				case 1:	
					type = select_type;
					mGameDialog.onShowDialog(mInfo.getNick_name(),1);
					index++;
					mListener.onGameRound(index);
					break;
				default:
					break;		
				}
			}
		}, 2000);	
	}

	

	/**
	 * One callback object for clicks, timer ticks and the paid-answer prompt. It reads and writes
	 * the outer game's type.
	 */
	class VideoGameListener implements View.OnClickListener,
	RotateView.OnRotateTimeListener,PromptDialog.OnPromptListener{


		@Override
		public void onClick(View v) {

			switch(v.getId()){
			case R.id.back_image://关闭
				// Closing tells the peer the subject step is over and resets to idle, so new
				// throws are accepted.
				mPackage.onFinishAnswerSubject(mInfo.getUser_id(), mInfo.getServer_id());
				type = idle_type;
				mGameDialog.cancelDialog();
				mListener.onGameBack();
				break;
			case R.id.ok_text://确认题目
				onConfirmTruthOrDareSubject();
				break;
			case R.id.video_game_name_text://显示选题内容
				video_game_name_text.setVisibility(View.INVISIBLE);
				mGameDialog.onShowDialog();
				break;
			case R.id.item_name_text://获取随机题目
				// Class rows carry their SubjectClassItem as a tag under video_game_view, and an
				// untagged view is ignored. The chosen id is kept so next_text requests from the
				// same class.
				SubjectClassItem item = (SubjectClassItem)v.getTag(R.id.video_game_view);
				if(item != null){
					select_class_id = item.getClass_id();
					mPackage.onGetRandomGameSubjectInfo(select_class_id);
					mGameDialog.onClassLayotItem(v);
				}
				break;
			case R.id.answer_text://显示题目答案
				// Uses the last round's throws. After a loss the answer costs money through the
				// prompt; otherwise it is shown free.
				if(getResultGame() == -1){//失败状态
					mPromptDialog.showDialog("", "显示答案","花费1乐豆", "取消", "确定");				
				}else{
					mGameDialog.onShowAnswerSubject(mSubjectItem);
				}
				break;
			case R.id.hide_text://关闭真心话
				// Hides the dialog but leaves the class name on the name text, and clicking that
				// text reopens the dialog.
				mGameDialog.onCancelDialog();
				video_game_name_text.setVisibility(View.VISIBLE);
				video_game_name_text.setText(mSubjectItem.getClass_name());
				break;
			case R.id.next_text://换一题
				mPackage.onGetRandomGameSubjectInfo(select_class_id);
				break;
			case R.id.hearts_image:		
				VideoPackage.getIntent(mApp).onLightForSomebody(mInfo.getUser_id(), 0, 1);
				mGameDialog.onShowImageVote();
				break;
			}
		}

		@Override
		public void onRotateTime(String timer, long maxTime) {


			// Ticks count only while a throw is awaited; in every other state they are ignored.
			switch(type){
			case invite_type:
			case accept_type:
				onTruthTime(timer,maxTime);
				break;
			}
		}

		/**确认测试内容*/
		public void onConfirmTruthOrDareSubject(){

			// subject_id starts at 0 in SubjectItem, so nothing is confirmed until a subject has
			// been received.
			if(mSubjectItem.getSubject_id() > 0){
				type = rev_truth_dare_type;
				mGameDialog.onSetHearts(isConsult);
				mGameDialog.onSetType(4);
				mPackage.onConfirmGameSubject(mSubjectItem.getSubject_id(),
						mInfo.getUser_id(), mInfo.getServer_id());
			}
		}

		@Override
		public void onPromptLeftListener(String buttonTag) {
			mPromptDialog.cancelDialog();
		}
		@Override
		public void onPromptRightListener(String objId) {
			mPromptDialog.cancelDialog();
			// The answer is requested and shown only when the balance is above 100; otherwise a
			// toast reports the shortfall.
			if(mApp.getUserInfo().getMoney() > 100){
				mPackage.onShowSubjectAnswerByIdou();
				mGameDialog.onShowAnswerSubject(mSubjectItem);
			}else{
				mToast.showToast("乐豆不足");
			}
		}
	}

	private void onTruthTime(String timer,long maxTime){

		// maxTime is the elapsed seconds. At 10 or more the round is abandoned to idle, and a
		// toast based on the timer text says who failed to throw. Otherwise the remaining time is
		// shown; for example, maxTime 3 shows 10 - 3 = 7 seconds.
		if(maxTime >= max_truth_time){
			type = idle_type;
			game_process_layout.setVisibility(View.GONE);
			if(timer.equals("true")){
				mToast.showToast("对方未出拳");
			}else{
				mToast.showToast("我未出拳");
			}
			mListener.onSetClickable();
		}else{
			if(timer.equals("true")){
				video_game_text.setText("等待对方出拳"+(max_truth_time-maxTime)+"秒");
			}else if(timer.equals("false")){
				video_game_text.setText("等待你出拳"+(max_truth_time-maxTime)+"秒");		
			}
			
		}
	}

	/**
	 * Callbacks to the host screen: the game was closed, the round counter changed, or throwing is
	 * allowed again after a draw or a timeout.
	 */
	public interface OnGameRoundListener{

		public void onGameBack();
		public void onGameRound(int index);
		public void onSetClickable();
	}

	/**
	 * Releases the rotating timer view and the game dialog; call it when the host screen goes
	 * away.
	 */
	public void onDestroy(){

		video_process_image.recycle();
		mGameDialog.onDestroy();

	}
}
