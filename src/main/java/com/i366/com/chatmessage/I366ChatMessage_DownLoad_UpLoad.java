/*
 * Queues chat-message attachments for transfer and reacts when each one finishes. downLoadFile and
 * upLoadFile pick a picture or voice item by message type (1 or 2) and hand it to the owned
 * downloader or uploader; each item's callback does the follow-up in OnComplete. A finished
 * download writes the status, and for voice the duration, to the database and to the matching
 * in-memory chat messages, then posts 10005 to the top handler. A finished upload either queues a
 * send request over TCP or marks the message failed and posts 98. onStopI366Load stops both
 * transfer queues.
 */
package com.i366.com.chatmessage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDownload;
import com.i366.file.I366FileUpload;
import com.i366.file.I366LoadCallback;
import com.i366.file.I366UploadItem;
import com.i366.manager.msg_list.ChatMessageListManager;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic_File;
import org.i366.sql.SqlData;

public class I366ChatMessage_DownLoad_UpLoad {

	private I366FileUpload i366FileUpload;
	private I366FileDownload i366FileDownload;
	private Context mContext;
	private SqlData sqlData;
	private I366_Data i366Data;
	
	public I366ChatMessage_DownLoad_UpLoad(Context context)
	{
		mContext = context;
		sqlData = new SqlData(context);
		// The application context is cast, so the app's Application object must be an I366_Data.
		i366Data = (I366_Data) context.getApplicationContext();
		
		i366FileUpload = new I366FileUpload();
		i366FileDownload = new I366FileDownload();
		
	}
	
	public void downLoadFile(ST_V_C_SMSMessage msgData) {

		int type = msgData.getiType();

		I366DownloadItem downData = null;

		if (type == 1) {

			downData = downLoadPic(msgData);

		} else if (type == 2) {

			downData = downLoadVoice(msgData);
		}
		// Any type other than 1 or 2 leaves downData null, and that null is still passed to
		// AddItem.
		i366FileDownload.AddItem(downData);
	}
	
	public void upLoadFile(ST_V_C_SMSMessage msgData) {
		
		I366UploadItem upData = null;
		
		int type = msgData.getiType();
		
		if (type == 1) {
			
			upData = upLoadPic(msgData);
			
		} else if (type == 2) {

			upData = upLoadVoice(msgData);
		}
		i366FileUpload.AddItem(upData);
		
	}
	
	
	private I366DownloadItem downLoadPic(final ST_V_C_SMSMessage msgData) {

		String filePath = i366Data.getMyPictureFileFolder();

		// The second name has every ".png" and ".jpg" removed, e.g. "a1.jpg" becomes "a1"; the
		// folder is the user's picture folder.
		return new I366DownloadItem(NetworkData.TcpPicAddress,
				NetworkData.TcpPicPort, msgData.getStr_picName(), msgData
						.getStr_picName().replace(".png", "").replace(".jpg",
								""), filePath, (short) 41,
				new I366LoadCallback() {

					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnProgress(String filepath, String filename,
							float percent) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
							boolean result) {

						// 放到SD卡完成
						int state = result ? 0 : 1;

						// state is 0 on success and 1 on failure, and that same value goes to the
						// database row found by full path, to the chat list and to the handler.
						sqlData.upDateClass.updateMessageOneStatusType(
								filepath + filename, state);

						updateUI(state, 0, (filepath + filename).trim());
					}
				});

	}
	
	private I366DownloadItem downLoadVoice(final ST_V_C_SMSMessage msgData) {

		String filePath = i366Data.getMyAudioFileFolder();

		return new I366DownloadItem(NetworkData.TcpPicAddress,
				NetworkData.TcpPicPort, msgData.getStr_voiceName(), msgData
						.getStr_voiceName(), filePath,
				(short) 45, new I366LoadCallback() {

					@Override
					public void OnStart(String filepath, String filename) {
					}

					@Override
					public void OnProgress(String filepath, String filename,
							float percent) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
							boolean result) {
						int voicetime = 0;

						// The duration is read from the file only after a successful download; a
						// failed one stores duration 0.
						if (result) {
							I366Logic_File fileTool = new I366Logic_File();
							voicetime = fileTool.getVoiceTime(mContext,
									filepath + filename);
						}
						int state = result ? 0 : 1;
						sqlData.upDateClass.updateMessageOneStatusType(
								filepath + filename, state);

						sqlData.upDateClass
								.updateMessageOneDuration(filepath + filename,
										voicetime);

						updateUI(state, voicetime, (filepath + filename)
								.trim());
					}
				});

	}

	/**
	 * Every message whose trimmed stored path equals the trimmed path gets the state, and only
	 * voice messages (type 2) also get arg2 as duration. The UI is then told through message
	 * 10005, with arg1 state, arg2 duration and obj path. path must be a String because of the
	 * cast.
	 */
	private void updateUI(int state, int arg2, Object path) {

		ChatMessageListManager chatListManager = i366Data
				.getChatMessageManager();

		for (int i = 0; i < chatListManager.getChatMsgList().size(); i++) {

			ST_V_C_SMSMessage msg_data = chatListManager.getChatMsgList().get(
					i);

			if (msg_data.getStr_path().trim().equals(((String) path).trim())) {

				msg_data.setiState(state);

				if (msg_data.getiType() == 2) {
					msg_data.setDuration(arg2);
				}
			}
		}

		// 得到他 刷新当前UI
		HandlerManager handers = new HandlerManager();

		Handler call_handler = handers.getTopHandler();

		if (call_handler != null) {
			Message handlerMsg = call_handler.obtainMessage(
					10005, state, arg2, path);

			call_handler.sendMessage(handlerMsg);
		}
	}

	// 开始上传图片
	private I366UploadItem upLoadPic(final ST_V_C_SMSMessage msgData) {

		return new I366UploadItem(NetworkData.TcpPicAddress,
				NetworkData.TcpPicPort, msgData.getStr_picName(), msgData
						.getStr_path(), (short) 40,
				new I366LoadCallback() {

					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnProgress(String filepath, String filename,
							float percent) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
							boolean result) {

						// true tells uploadResult to match against picture names; the voice upload
						// passes false.
						uploadResult(true, filename, result);

					}
				});
	}

	// 开始上传语音
	private I366UploadItem upLoadVoice(final ST_V_C_SMSMessage msgData) {

		return new I366UploadItem(NetworkData.TcpPicAddress,
				NetworkData.TcpPicPort, msgData.getStr_voiceName(), msgData
						.getStr_path(), (short) 44,
				new I366LoadCallback() {

					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnProgress(String filepath, String filename,
							float percent) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
							boolean result) {

						uploadResult(false, filename, result);
					}
				});
	}
	
	/**
	 * Scans the whole chat list and handles every message whose picture or voice name, trimmed,
	 * equals the finished file's name.
	 */
	private void uploadResult(boolean isPic , String filename , boolean result) {

		for (int i = 0; i < i366Data.getChatMessageManager()
				.getChatMsgList().size(); i++) {

			ST_V_C_SMSMessage sData = i366Data.getChatMessageManager()
					.getChatMsgList().get(i);

			String fileName = isPic ? sData.getStr_picName() : sData
					.getStr_voiceName();
			
			// Only one of the two names is non-empty, so the send request carries the file in the
			// slot for its kind.
			String picName = isPic ? filename : "";
			String voiceName = isPic ? "" : filename;

			
			if (fileName.trim().equals(filename.trim())) {

				long m_id = sData.get_ID();

				int destid = sData.getiUserID();

				// The long id is converted through its decimal string, so an id outside int range
				// would throw NumberFormatException.
				Integer sql_id = Integer.valueOf(m_id + "");

				if (result) {

					uploadSuccess(destid, sql_id, picName, voiceName);

				} else {
					uploadFialed(m_id, sData);
				}
			}
		}
	}
	
	private void uploadSuccess(int destid, int sql_id, String picName,
			String voiceName) {

		// Builds the outgoing request from the file name, destination user and database id, then
		// queues it on the TCP manager.
		OUT_REQUEST_DATA out_Data = i366Data.getPackage().SendEmail(
				picName.trim(), "", 0, destid, sql_id, voiceName.trim(), "", 0);

		i366Data.getTcpManager().addDataItem(out_Data);
	}

	private void uploadFialed(long m_id, ST_V_C_SMSMessage sData) {

		// Failure is recorded by database id and on the in-memory message, then message 98 is
		// posted with no arguments so the screen refreshes.
		sqlData.upDateClass.updateMessageOneStatusType(m_id, 1);
		sData.setiState(1);

		// 得到他 刷新当前UI
		HandlerManager handers = new HandlerManager();

		Handler call_handler = handers.getTopHandler();

		if (call_handler != null) {
			Message handlerMsg = call_handler
					.obtainMessage(98);

			call_handler.sendMessage(handlerMsg);
		}
	}
	
	
	public void onStopI366Load()
	{
		i366FileUpload.OnStop();
		i366FileDownload.OnStop();
	}
}
