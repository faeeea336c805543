/*
 * Runs the outgoing side of a video invite: it reads the invite data from the launching intent,
 * shows the callee's name, avatar and either a plain call title or a hotline price, and sends the
 * invite through the shared invite manager. It then pauses other music and plays a looping dial
 * tone. A background thread ticks every 200 ms, posting animation frames to the handler and, after
 * 300 ticks, a timeout message. Replies, the hang-up button and the timeout all end the screen the
 * same way: stop the ring, finish, and pop the handler that onCreate pushed onto the handler
 * manager.
 */
package com.i366.com.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.hotline.FreedomCardData;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_REJECT_DATA;
import com.i366.view.MarqueeTextView;

import java.io.File;
import java.io.IOException;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;
import org.i366.logic.I366Media_Manager;

/**
 * 
 * 发起视频邀请的界面，播放拨号铃声并等待对方应答，点挂断按钮取消邀请。
 *
 */
public class I366Video_Invite extends MyActivity{
	
	/**
	 * 全局变量
	 */
	private I366_Data i366Data;
	
	/**
	 * 播放器
	 */
	private MediaPlayer mediaPlayer;
	
	/**
	 * 媒体管理类,控制铃声静音
	 */
	private I366Media_Manager i366mm;
	
	/**
	 * Intent extra keys: one holds the serialized invite data, the other a boolean that switches
	 * the screen into hotline mode.
	 */
	public static final String NAME_STRING = "I366Invite_Data";
	public static final String IsFromHotLine = "IsFromHotLine";
	private I366Video_Invite_Handler i366Video_Invite_Handler;
	private HandlerManager handlerManager;
	
	private int userId;
	private boolean isHotline;
	/**
	 * Written on the UI thread in onDestroy and read by the animation thread's loop; volatile so
	 * the thread sees the change and stops ticking.
	 */
	private volatile boolean isDestroyed;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before the animation thread starts, because the thread posts to
		// it straight away.
		i366Video_Invite_Handler = new I366Video_Invite_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(i366Video_Invite_Handler);
		i366Data = (I366_Data)getApplication();
		setContentView(R.layout.callout);
		
		init();//初始化
		
		pauseMusic();
		//渲染线程，渲染铃声等待动画效果
		InterfaceAnimationThread interfaceAnimationThread = new InterfaceAnimationThread();
		interfaceAnimationThread.start();
		// Ringing starts after init has sent the invite; if the player cannot be created the
		// screen simply runs silent.
		startInviteRinging();
	}
	
	protected void onRestart()
	{
		// On returning from stopped, this screen's handler goes through the manager's top-handler
		// comparison; onCreate pushed it and every finishing path pops it.
		handlerManager.compareTopHandler(i366Video_Invite_Handler);
		
		super.onRestart();
	}
	
	@Override
	protected void onDestroy()
	{
		// Set first so the animation thread stops posting before the player and the avatar bitmap
		// are released.
		isDestroyed = true;
		stopInviteRinging();//关闭铃声
		if(bit_round_avater != null)
		{
			// Only the rounded copy is held by this activity, because init already recycled the
			// decoded source, so it is recycled here once the views are gone.
			bit_round_avater.recycle();
			bit_round_avater = null;
		}
		
		handlerManager.popHandler(i366Video_Invite_Handler);
		
		super.onDestroy();
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed, so the screen is left only through hang-up, a reply or the
		// timeout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回按钮
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_HOME) {//屏蔽home按钮
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化变量，控件
	 */
	private void init(){
		i366Data = (I366_Data)getApplication();
		
		Intent intent = getIntent();
		// Used without a null check, so the launching intent must carry this extra or init fails
		// on the next call.
		I366Invite_Data i366Invite_Data = (I366Invite_Data )intent.getSerializableExtra(NAME_STRING);//得到邀请数据对象
		
		LinearLayout holdUp = (LinearLayout)findViewById(R.id.holdUp);//挂断按钮
		TextView phoneTv=(TextView)findViewById(R.id.phone);
		TextView titleTv=(TextView)findViewById(R.id.title);
		MarqueeTextView userNameTv=(MarqueeTextView)findViewById(R.id.name);//用户名
		ImageView headImg=(ImageView)findViewById(R.id.head);//用户头像
		
		isHotline = getIntent().getBooleanExtra(IsFromHotLine, false);
		userId = i366Invite_Data.getiUserID();
		
		String userName = userId + "";//用户昵称
		
		if (isHotline)
		{
			phoneTv.setText(R.string.i366hotline_invite);
			userName = i366Invite_Data.getNickName();
			
			// The hotline entry for this user ID must exist, since it is dereferenced directly; a
			// stored price of 0 shows the free-service title instead of a price.
			int videoPrice = i366Data.getI366Main_Hotline_Data().getDataMapItem(userId).getVideo_service_price();
			
			if (videoPrice == 0)
			{
				titleTv.setText(R.string.i366hotline_free_video_service);
			}
			else
			{
				String price = "";
				// The stored price is divided by 100 for consultants above level 1 and by 10
				// otherwise, using integer division: a stored 550 shows 5 at level 2 and 55 at
				// level 1.
				if (i366Data.getI366Main_Hotline_Data().getDataMapItem(userId).getConsultant_level() > 1)
				{
					price = getString(R.string.i366hotline_service_price, videoPrice / 100);
				}
				else
				{
					price = getString(R.string.i366hotline_service_price2, videoPrice / 10);
				}
				titleTv.setText(price);
			}
		}
		else
		{
			phoneTv.setText(userId+"");
			titleTv.setText(R.string.callvideo);
			
			// Display name: the friend's note name if set; otherwise the invite's nickname when
			// the friend entry has a nickname; otherwise the user ID as text. The friend entry
			// must exist for this ID.
			Friend_Data sfd1 = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);
			if(TextUtils.isEmpty(sfd1.getNoteName())){//备注名
				if(TextUtils.isEmpty(sfd1.getNickName())){//昵称
					userName=userId+"";//ID
				}else{
					userName = i366Invite_Data.getNickName();
				}
			}else{
				userName = sfd1.getNoteName();
			}
		}
		userNameTv.setText(userName);
		
		if(!TextUtils.isEmpty(i366Invite_Data.getPicName())){
			// The extension is stripped, so "abc.jpg" becomes folder plus "abc". The own-avatar
			// folder is tried first, and the temp folder is used when the file is not there.
			String head = i366Invite_Data.getPicName().replace(".png", "");//头像名
			head = head.replace(".jpg", "");
			String myPic = i366Data.getMyAvatarFileFolder()+head;
			
			File file = new File(myPic);
			
			if(!file.exists()){
				myPic = i366Data.getTempFileFolder()+head;
			}
			
			try {
				I366Logic_Picture i366LogicPic = new I366Logic_Picture();
				// If the file cannot be decoded, or memory runs out and the error is swallowed,
				// the layout's default head image stays.
				Bitmap bit_avater = i366LogicPic.getFile_to_Bitmap(myPic);
				if (bit_avater != null)
				{
					bit_round_avater = i366LogicPic.getRoundedCornerBitmap(bit_avater, 3.0F);
					headImg.setImageBitmap(bit_round_avater);
					bit_avater.recycle();
					bit_avater = null;
					i366LogicPic = null;
				}
			} catch (OutOfMemoryError e) {
			}
		}

		inviteImg = new int[]{R.drawable.inviteimg_1,R.drawable.inviteimg_2,R.drawable.inviteimg_3,R.drawable.inviteimg_4,
				R.drawable.inviteimg_5,R.drawable.inviteimg_6};
		invite_state_1 = (ImageView)findViewById(R.id.invite_state_1);
		
		// Push type is reset before the invite goes out. Hotline invites are marked type 100 and
		// sent with mode 2, while ordinary video invites use mode 0; the same type-100 test later
		// picks cancel mode 2 or 0.
		i366Data.getInvite_Data().setIsPushType(0);
		if (isHotline)
		{
			i366Invite_Data.setInvite_type(100);
			i366Data.getI366InviteManager().onInvite(userId, 2, i366Invite_Data);
		}
		else
		{
			i366Data.getI366InviteManager().onInvite(userId, 0, i366Invite_Data);
		}
		
		holdUp.setOnClickListener(new I366Video_Invite_Listener() );//挂断监听
	}

	/**
	 * Broadcasts the common music-service pause command so that a music player listening for it
	 * pauses while the dial tone plays.
	 */
	private void pauseMusic(){
		Intent intent = new Intent();
		intent.setAction("com.android.music.musicservicecommand.pause");
		intent.putExtra("command", "pause");
		sendBroadcast(intent);
	}
	/**
	 * 邀请时的UI交互更新渲染
	 */
	
	private int time;
	private ImageView invite_state_1;
	private int[] inviteImg;
	private Bitmap bit_round_avater;
	/**
	 * Ticks about every 200 ms until the activity is destroyed. Tick 300, roughly 60 seconds in,
	 * posts the timeout and ends the loop; an interrupt only cuts one sleep short.
	 */
	class InterfaceAnimationThread extends Thread{
		@Override
		public void run() {
			super.run();
			while (isDestroyed == false) {
				time++;
				// 发送到UI主线程更新渲染UI
				i366Video_Invite_Handler.sendEmptyMessage(10018);

				// 每200毫秒一次，共300次后超时
				if (time == 300) {
					i366Video_Invite_Handler.sendEmptyMessage(10017);
					break;
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 视频邀请界面的消息处理
	 */
	class I366Video_Invite_Handler extends Handler{               

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			
				case 10018://邀请等待图标渲染
					// The frame follows the tick count modulo six: tick 7 gives index 1, the
					// second image.
					invite_state_1.setImageResource(inviteImg[(time%6)]);
					break;
					
				case 10017://邀请等待超时自动断
					i366Data.getI366_Toast().showToast(R.string.no_response);
					// The cancel mode mirrors the send mode chosen in init: 2 when the shared
					// invite type is 100, otherwise 0.
					if (i366Data.getInvite_Data().getInvite_type() == 100)
					{
						i366Data.getI366InviteManager().onCancel(2);
					}
					else
					{
						i366Data.getI366InviteManager().onCancel(0);
					}
					
					stopInviteRinging();//关闭铃声
					finish();
					handlerManager.popHandler(i366Video_Invite_Handler);
					break;
					
					case 30://同意邀请
						if (isHotline)
						{
							// When a hotline call that used a free card is accepted, that card's
							// remaining count in the shared card map is lowered by one. A flag of
							// 0 means no card was used, and a card missing from the map is
							// skipped.
							if (i366Data.getInvite_Data().getUse_free_card_flag() != 0)
							{
								FreedomCardData freedomCardData = i366Data.getI366Hotline_FreedomCard().getLinkedHashMapItem(i366Data.getInvite_Data().getUse_free_card_flag());
								if (freedomCardData != null)
								{
									freedomCardData.setFree_card_sum(freedomCardData.getFree_card_sum() - 1); // 每次直接来修改剩余未使用的数量
								}
							}
						}
						stopInviteRinging();//关闭铃声
						finish();
						handlerManager.popHandler(i366Video_Invite_Handler);
						break;
						
					case 25:
						// The reject reason code selects the toast text, and codes not listed fall
						// back to the unknown text. A message without this payload shows no toast
						// but still ends the screen.
						if(msg.obj instanceof ST_V_C_REJECT_DATA){
							int state;
							ST_V_C_REJECT_DATA obj = (ST_V_C_REJECT_DATA)msg.obj;
							if (obj.getReject_reasonID() == 10)
							{
								state = R.string.noinvited;
							}
							else if (obj.getReject_reasonID() == 50)
							{
								if (isHotline)
								{
									state = R.string.disOnline;
								}
								else
								{
									state = R.string.invite_other_disOnline;
								}
							}
							else if (obj.getReject_reasonID() == 100 || obj.getReject_reasonID() == 200)
							{
								state = R.string.friendbusy;
							}
							else if (obj.getReject_reasonID() == 255)
							{
								state = R.string.nosuchbody;
							}
							else if (obj.getReject_reasonID() == 60)
							{
								state = R.string.selfbusy;
							}
							else
							{
								state = R.string.unkown;
							}
							stateStr = I366Video_Invite.this.getString(state);
							i366Data.getI366_Toast().showToast(stateStr);
						}
						stopInviteRinging();//关闭铃声
						finish();
						handlerManager.popHandler(i366Video_Invite_Handler);
					break;
					
					case 10033://取消邀请
						stopInviteRinging();//关闭铃声
						finish();
						handlerManager.popHandler(i366Video_Invite_Handler);
						break;
						
					case 17://对方忙
						i366Data.getI366_Toast().showToast(R.string.friendbusy);
						stopInviteRinging();//关闭铃声
						finish();
						handlerManager.popHandler(i366Video_Invite_Handler);
						break;
						
					case 385:
						// arg1 carries the refuse reason, which reasion turns into a toast before
						// the screen ends.
						int Refuse_reason = msg.arg1;
						reasion(Refuse_reason);
						stopInviteRinging();//关闭铃声
						finish();
						handlerManager.popHandler(i366Video_Invite_Handler);
					default:
						break;
						
			}
		}
	}
	
	private String stateStr;

	
	/**
	 * Maps a refuse reason to a toast, and codes not listed show the busy text. Code 13 also marks
	 * this user's hotline entry as service-inactive and broadcasts type 2 to the hotline
	 * information receiver.
	 */
	private void reasion(int Refuse_reason)
	{
		switch (Refuse_reason) {
			case 8:
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse_nonsupport);
				break;
			case 1://挂断
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse);
				break;
			case 2:
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_refuse);
				break;
			case 3:
				if (isHotline)
				{
					i366Data.getI366_Toast().showToast(R.string.disOnline);
				}
				else
				{
					i366Data.getI366_Toast().showToast(R.string.invite_other_disOnline);
				}
				break;
			case 10:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_no_card);
				break;
			case 11:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_money_not_enough);
				break;
			case 12:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_staus_change);
				break;
			case 13:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_suspend_service);
				i366Data.getI366Main_Hotline_Data().getDataMapItem(userId).setService_active(0);
				Intent intent = new Intent("I366Main_Hotline_Information_Receiver");
				intent.putExtra("Type", 2);
				sendBroadcast(intent);
				break;
			case 14:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_enjoy_freetime_lasttime_service);
				break;
			case 15:
				i366Data.getI366_Toast().showToast(R.string.i366hotline_user_not_free_service);
				break;
			default:
				i366Data.getI366_Toast().showToast(R.string.friendbusy);
				break;
		}
	}
	
	//-------------------------------------------------------- 邀请时的按钮操作listener
	class I366Video_Invite_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.holdUp://点击挂断按钮
				// Hang-up uses the same cancel-mode rule as the timeout, then runs the usual
				// teardown.
				if (i366Data.getInvite_Data().getInvite_type() == 100)
				{
					i366Data.getI366InviteManager().onCancel(2);
				}
				else
				{
					i366Data.getI366InviteManager().onCancel(0);
				}
				
				stopInviteRinging();
				finish();
				handlerManager.popHandler(i366Video_Invite_Handler);
				break;
			default:
				break;
			}
		}
	}
	
	private void startInviteRinging(){
		// MediaPlayer.create returns null when the resource cannot be opened; the field then stays
		// null and stopInviteRinging does nothing.
		mediaPlayer = MediaPlayer.create(this, R.raw.voice_dial);
		if(mediaPlayer == null){
			return;
		}
		
		i366mm= new I366Media_Manager(this);
		i366mm.setI366MessMute(mediaPlayer);
		mediaPlayer.setLooping(true);
		
		// Playback starts only when the call-sound setting for the logged-in user is on; otherwise
		// the created player stays silent until it is released.
		if(new I366Sysrem_Logic().isCallVoice(i366Data,i366Data.myData.getiUserID())){ 
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
			
		}
	}
	
	/**
	 * Can be called repeatedly: after the first call the field is null, so the handler paths and
	 * onDestroy may both call it.
	 */
	private void stopInviteRinging(){
		if(mediaPlayer != null){
			
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			
		}
	}
}
