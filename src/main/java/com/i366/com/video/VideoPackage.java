/*
 * Builds outgoing video-chat protocol requests and applies one kind of server reply. Each sender
 * method fills a request struct, has the shared Protocol encode it into a fresh OUT_REQUEST_DATA,
 * and queues the resulting bytes on the application's TCP manager. One lazily created instance
 * holds the application and Protocol references for all calls. The reply handler rebuilds the
 * subject-class lists kept by the application's subject-class store from the ids and titles in a
 * server reply.
 */
package com.i366.com.video;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_AgreeChargeHotlineChatting;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_GameSubjectClassList;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_NewProReportUser;
import com.pack.data.ST_V_C_ReqHandleCltScr;
import com.pack.data.ST_V_C_ReqLightForSomebody;
import com.pack.data.ST_V_C_ReviewConsultantV5;
import com.pack.data.ST_V_C_ShowSubjectAnswer;
import com.pack.data.ST_V_C_TruthOrDareGame;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;
import com.pack.data.V_C_ReqGetNewPicName;

import org.i366.data.I366Application;

public class VideoPackage {

	/**
	 * Created on the first getIntent call and reused afterwards, so Context arguments passed on
	 * later calls are ignored.
	 */
	private static VideoPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	/**
	 * Only the first caller's Context is used, and only to reach its application context, so the
	 * instance keeps no reference to an Activity passed in.
	 */
	public static VideoPackage getIntent(Context mContext) {
		if (mPackage == null) {
			mPackage = new VideoPackage(mContext);
		}
		return mPackage;
	}

	private VideoPackage(Context mContext) {

		// The cast requires the running Application to be an I366Application; any other
		// Application class throws ClassCastException here.
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}

	// 发送拳王争霸游戏邀请
	public void onInvitePlayRPSGame(int user_id, int server_id, int game_level) {
		ST_V_C_InvitePlayRPSGame mGame = new ST_V_C_InvitePlayRPSGame();
		mGame.setTarget_user_id(user_id);
		mGame.setTarget_server_id(server_id);
		mGame.setRps_game_item_level(game_level);
		// 填写数据
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_InvitePlayRPSGame(mGame, outData);
		// Every sender in this class ends the same way: false plus the encoded bytes go to the TCP
		// queue, and outData is not used again.
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 接受拳王争霸游戏
	public void onAcceptPlayRPSGame(int user_id, int server_id, int game_level) {
		ST_V_C_InvitePlayRPSGame mGame = new ST_V_C_InvitePlayRPSGame();
		mGame.setTarget_user_id(user_id);
		mGame.setTarget_server_id(server_id);
		mGame.setRps_game_item_level(game_level);
		// 填写数据
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_AcceptPlayRPSGame(mGame, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 请求真心话大冒险游戏
	public void onPlayTruthOrDareGame(int user_id, int server_id) {
		ST_V_C_TruthOrDareGame mGame = new ST_V_C_TruthOrDareGame();
		mGame.setTarget_user_id(user_id);
		mGame.setTarget_server_id(server_id);
		// 填写数据
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_PlayTruthOrDareGame(mGame, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 请求真心话大冒险游戏2
	public void onPlayTruthOrDareGameV2() {
		// Unlike the first version, this request sets no target user or server id, so the struct
		// is encoded with its default field values.
		ST_V_C_TruthOrDareGame mGame = new ST_V_C_TruthOrDareGame();
		// 填写数据
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_PlayTruthOrDareGameV2(mGame, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 真心话大冒险游戏 确认进入
	public void onConfirmTruthOrDareSubject(int user_id, int server_id,
			String subject) {
		ST_V_C_TruthOrDareGame mGame = new ST_V_C_TruthOrDareGame();
		mGame.setTarget_user_id(user_id);
		mGame.setTarget_server_id(server_id);
		mGame.setSubject_string(subject);
		// 填写数据
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_ConfirmTruthOrDareSubject(mGame, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 发送撩哥评价
	public void onReviewConsultantServiceV5(int consultant_id, int bookmark,
			int review_score, int service_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_ReviewConsultantV5 pInfoData = new ST_V_C_ReviewConsultantV5();
		// Fills in the current user's id from the application, so user info must already be loaded
		// before this is called.
		pInfoData.setUser_id(mApp.getUserInfo().getUser_id());
		pInfoData.setConsultant_id(consultant_id);// 撩哥id
		pInfoData.setBookmark(bookmark);
		pInfoData.setReview_score(review_score);// 评分
		pInfoData.setService_id(service_id);
		// An empty impression array is sent with a count of 0. If impression ids are ever
		// supplied, the count on the next line must be set to match the array length.
		pInfoData.setImperss_id_arr(new int[] {});
		pInfoData.setImpress_id_num(0);
		// 填写数据
		mProtocol.VideoClient_Create_ReqReviewConsultantServiceV5(pInfoData,
				outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 请求打赏
	public void onLightForSomebody(int consultant_id, int bookmark, int light_num) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_ReqLightForSomebody pInfoData = new ST_V_C_ReqLightForSomebody();
		// The consultant id is sent as the target uid of the request.
		pInfoData.setTarget_uid(consultant_id);
		pInfoData.setLight_num(light_num);
		pInfoData.setBookmark(bookmark);
		// 填写数据
		mProtocol.VideoClient_Create_ReqLightForSomebody(pInfoData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 同意开始VIP聊天计费
	public void onConsultAgreeChattingHotlineCharge(int service_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_AgreeChargeHotlineChatting pInData = new ST_V_C_AgreeChargeHotlineChatting();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setService_id(service_id);
		mProtocol.VideoClient_Create_ReqAgreeChattingHotlineCharge(pInData,
				outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 同意开始视频聊天计费
	public void onUserAgreeVideoChattingCharge(int service_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_AgreeChargeHotlineChatting pInData = new ST_V_C_AgreeChargeHotlineChatting();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setService_id(service_id);
		mProtocol.VideoClient_Create_ReqAgreeVideoChattingCharge(pInData,
				outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 获取新的图片名称
	public void onGetNewPicName() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		V_C_ReqGetNewPicName pInData = new V_C_ReqGetNewPicName();
		// This method takes no parameters, so these three fixed values are sent on every call.
		pInData.setType(1);
		pInData.setiProductid(1);
		pInData.setIgetnum(2);
		// 填写数据
		mProtocol.VideoClient_Create_ReqGetNewPicName(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 发送举報信息
	public void onReportConsultant(int report_user_id, int report_type,
			int report_state, String report_reason, String report_image_name) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_NewProReportUser pInData = new ST_V_C_NewProReportUser();
		// Both strings are passed to the struct unchanged, with no check for null or empty values.
		pInData.setReport_user_id(report_user_id);// 被举報的id
		pInData.setReport_type(report_type);
		pInData.setReport_state(report_state);
		pInData.setReport_reason(report_reason);
		pInData.setReport_image_name(report_image_name);
		// 填写数据
		mProtocol.VideoClient_Create_ReqNewProReportUser(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 控制客户端聊天画面
	public void onHandleCltChattingScreen(int target_user_id,
			int target_server_id, int state) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_ReqHandleCltScr pInData = new ST_V_C_ReqHandleCltScr();
		// The int state is narrowed to a char, so values outside 0 to 65535 wrap around; for
		// example, 65536 is sent as 0 and -1 as 65535.
		pInData.setState((char) state);
		pInData.setTarget_server_id(target_server_id);
		pInData.setTarget_user_id(target_user_id);
		// 填写数据
		mProtocol.VideoClient_Create_ReqHandleCltChattingScreen(pInData,
				outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 取得随机题目分类
	public void onGetGameSubjectClass(int class_type) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_GameSubjectClassList pInData = new ST_V_C_GameSubjectClassList();
		pInData.setClass_type(class_type);
		// 填写数据
		mProtocol.VideoClient_Create_GetGameSubjectClass(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 请求随机取得题目
	public void onGetRandomGameSubjectInfo(int class_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		V_C_GameSubjectInfo pInData = new V_C_GameSubjectInfo();
		pInData.setClass_id(class_id);
		// 填写数据
		mProtocol.VideoClient_Create_ReqGetRandomGameSubjectInfo(pInData,
				outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 确认进入随机问题
	public void onConfirmGameSubject(int subject_id, int user_id, int server_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		V_C_ConfirmGameSubject pInData = new V_C_ConfirmGameSubject();
		// The subject id comes from the server's random-subject reply. The target ids identify the
		// other participant.
		pInData.setSubject_id(subject_id);
		pInData.setTarget_user_id(user_id);
		pInData.setTarget_server_id(server_id);
		// 填写数据
		mProtocol.VideoClient_Create_ReqConfirmGameSubject(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 完成答题
	public void onFinishAnswerSubject(int user_id, int server_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_FinishAnswerSubject pInData = new ST_V_C_FinishAnswerSubject();
		pInData.setTarget_user_id(user_id);
		pInData.setTarget_server_id(server_id);
		// 填写数据
		mProtocol.VideoClient_Create_ReqFinishAnswerSubject(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 真心话大冒险游戏-撩哥亮出答题结果
	public void onShowSubjectAnswerByIdou() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_ShowSubjectAnswer pInData = new ST_V_C_ShowSubjectAnswer();
		// 填写数据
		mProtocol
				.VideoClient_Create_ReqShowSubjectAnswerByIdou(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 心动碰撞特效回报
	public void onSendHeartbeatTogether(int user_id, int server_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// 填写数据
		ST_V_C_HeartbeatTogether pInData = new ST_V_C_HeartbeatTogether();
		// This sets the same two target fields as onFinishAnswerSubject, but in the opposite
		// order; the order of the setter calls does not affect the encoded data.
		pInData.setTarget_server_id(server_id);
		pInData.setTarget_user_id(user_id);
		// 填写数据
		mProtocol.VideoClient_Create_ReqSendHeartbeatTogether(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/*
	 * 返回服务器回报 ==========================================
	 */

	// 处理取得随机题目分类回报
	public void onRevGetGameSubjectClass(ST_V_C_GameSubjectClassList obj) {

		// Only status 0 (success) changes anything. With any other status, the stored class lists
		// are left exactly as they were.
		if (obj.getStatus() == 0) {
			// 成功
			if (obj.getClass_type() == 1) {
				mApp.getSubjectClass().clearLedongList();
			} else if (obj.getClass_type() == 2) {

				mApp.getSubjectClass().clearConsulList();
			}

			String[] list = obj.getClass_title();
			// The loop runs to list_size and not to the array lengths, so both the class_id and
			// class_title arrays must hold at least list_size entries, or an
			// ArrayIndexOutOfBoundsException is thrown. For example, with list_size 2, ids {5, 8}
			// and titles {"A", "B"}, item 5 gets the title "A" and item 8 gets "B".
			for (int i = 0; i < obj.getList_size(); i++) {
				int class_id = obj.getClass_id()[i];
				// The returned item is used without a null check, so getClassMap must return an
				// item for every id in the reply.
				SubjectClassItem item = mApp.getSubjectClass().getClassMap(
						class_id);
				item.setClass_title(list[i]);

				if (obj.getClass_type() == 1) {
					mApp.getSubjectClass().addLedongList(class_id);
				} else if (obj.getClass_type() == 2) {

					mApp.getSubjectClass().addConsulList(class_id);
				}

			}

		}
	}
}
