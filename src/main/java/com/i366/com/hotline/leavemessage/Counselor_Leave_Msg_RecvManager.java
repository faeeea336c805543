/*
 * Processes one server batch of counselor leave messages. Each XML payload is parsed into a map,
 * and only payloads of type 1 are stored. For these, the sender fields at the same index in the
 * parallel arrays fill a LeaveMsgData object, which is inserted into the database. The new-message
 * flag is then set and a notification sound is started. When the batch flag is 0, messages are
 * reloaded from the database and the top handler is sent message 982. Otherwise the next batch is
 * requested over TCP, and its reply comes back to recvLeaveMsg.
 */
package com.i366.com.hotline.leavemessage;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.i366.com.R;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetCTLeaveMessages;

import java.io.IOException;
import java.util.HashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Media_Manager;
import org.i366.sql.SqlData;

public class Counselor_Leave_Msg_RecvManager {

	private Context mContext;
	private I366_Data i366Data;

	private SqlData sqlData;
	private LeaveMsgDataManager manager;

	private LeaveMsgDataParser parser;

	private MediaPlayer mediaPlayer;
	private I366Media_Manager i366mm;

	private I366Sysrem_Logic sysrem_Logic;

	public Counselor_Leave_Msg_RecvManager(Context context, SqlData sqlData) {
		this.mContext = context;
		this.sqlData = sqlData;

		i366Data = (I366_Data) mContext.getApplicationContext();

		manager = LeaveMsgDataManager.getLeaveMsgDataManager();
		parser = new LeaveMsgDataParser();

		mediaPlayer = new MediaPlayer();
		i366mm = new I366Media_Manager(mContext);

		sysrem_Logic = new I366Sysrem_Logic();
	}

	public void recvLeaveMsg(ST_V_C_ReqGetCTLeaveMessages obj) {
		// Every sender array is indexed by i, up to getSent_num().
		for (int i = 0; i < obj.getSent_num(); i++) {
			HashMap<String,String> infoMap = parser.parserXml(obj.getMessage()[i]);
			// Payloads without message_type are skipped, and a non-numeric type is caught and
			// ignored.
			if (infoMap.containsKey("message_type")){
				try {
					int type = Integer.valueOf(infoMap.get("message_type"));
					if(type==1){
						String info=infoMap.get("message");
						if(info==null){
							// A missing message text is stored as an empty string.
							info="";
						}
						LeaveMsgData data = manager.getMsgData(-1);
						data.setUserId(obj.getSender_id()[i]);
						data.setUserName(obj.getSender_nickname()[i]);
						data.setUserSex(obj.getSender_sex()[i]);
						data.setUserPic(obj.getSender_picname()[i]);
						data.setMsgInfo(info);
						data.setMsgType(type);
						data.setMsgTime(obj.getSend_time()[i]);
						data.setMsgRead(1);
						sqlData.insertClass.insertLeaveMsg(data);
						i366Data.isNewMsg = true;
						// Called once per stored message, but a sound still playing is not
						// restarted.
						startNewMsgRinging();
					}
				} catch (NumberFormatException e) {

				}
			}
		}
		
		// a flag of 0 means every message has been sent, otherwise request the next batch
		if(obj.getSent_all_flag()==0){
			// After the final batch, the list is reloaded from the database.
			sqlData.queryClass.queryCounselorLeaveMsg();
			Handler handelr = new HandlerManager().getTopHandler();
			// With no top handler registered, the refresh message is simply not sent.
			if (handelr != null) {
				handelr.sendEmptyMessage(982);
			}
		}else{
			getLeaveMsg();
		}
		
	}

	private void startNewMsgRinging() {
		int RINGING = R.raw.i366sms;
		if (mediaPlayer != null) {
			// A player that is not playing is released and replaced by a new one.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.release();
				startRinging(RINGING);
			}
		} else {
			startRinging(RINGING);
		}
	}

	private void startRinging(int RINGING) {
		mediaPlayer = MediaPlayer.create(mContext, RINGING);
		i366mm.setI366MessMute(mediaPlayer);
		try {
			// Exceptions from prepare are ignored, and the flow continues to the warning-voice
			// check.
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {

		} catch (IOException e) {

		}
		// The player is released once playback completes, or at once when sound is off.
		if (sysrem_Logic.isWarningVoice(mContext, i366Data.myData.getiUserID())) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					// The field is cleared only if it still points to this player, so a newer
					// player is never dropped.
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
				}
			});
			mediaPlayer.start();
		} else {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	private void getLeaveMsg(){
		// Builds the request packet and queues it on the TCP manager.
		OUT_REQUEST_DATA out = i366Data.getPackage().ReqCTGetLeaveMessages();
		i366Data.getTcpManager().addDataItem(out);
	}

}
