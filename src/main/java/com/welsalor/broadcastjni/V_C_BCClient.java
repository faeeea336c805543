package com.welsalor.broadcastjni;

/**
 * 视频/聊天业务相关常量定义
 *
 */
public class V_C_BCClient {

	/*************************** BC协议相关常量定义 ***************************/
	// 角色定义
	public static final int BCSGI_IdentityUser = 10; // 普通用户
	/**
	 * Identity values are protocol numbers, not ordinals. Keep 10, 20 and 30 exactly as they are,
	 * or change them together with the other side of the protocol.
	 */
	public static final int BCSGI_IdentityAnchor = 20; // 房间主播(主持人)

	public static final int BCSGI_IdentityConsultant = 30; // 客服

	// 定义聊天类型
	public static final int BCMD_UserToUser = 0; // 点对点
	/**
	 * Chat types are not declared in numeric order: AnchorToUser is 10 and UserToAll is 30. Never
	 * renumber them by their position in this list.
	 */
	public static final int BCMD_UserToAnchor = 20; // 用户对主播(主持人)
	public static final int BCMD_AnchorToAll = 40; // 主播对所有人
	public static final int BCMD_AnchorToUser = 10; // 主播对点
	public static final int BCMD_UserToAll = 30; // 用户对所有人
	
	// 定义级别
	public static final int BCAnchor_LevelRecommand = 100; // 主播推荐
	/**
	 * Levels step by 100, with the recommended level lowest: Recommand 100, SubRecommand 200,
	 * Newbie 300, Default 400. Sorting ascending puts recommended anchors first.
	 */
	public static final int BCAnchor_LevelSubRecommand = 200; //副推荐
	public static final int BCAnchor_LevelNewbie = 300; //新秀
	public static final int BCAnchor_LevelDefault = 400; //普通

	// 聊天业务包类型
	public static final int BCPT_GetRoomList = 100; // 请求主播(直播间)列表包
	/**
	 * The 1xx codes are standalone requests for lists, info and version. Room traffic uses the 2xx
	 * codes below.
	 */
	public static final int BCPT_GetMiscInfo = 101; // 请求其它相关信息包
	public static final int BCPT_GetNewVersion = 103; // 请求最新版本号
	public static final int BCPT_GetRoomUserRankList = 105; // 请求直播间用户排行榜

	public static final int BCPT_UserJoinRoom = 200; // 加入房间包
	public static final int BCPT_BroadcastUserJoinRoom = 201; // 广播用户加入房间包(广播对方IP和端口及用户名等信息)
	public static final int BCPT_BroadcastUserLeaveRoom = 202; // 广播用户离开房间包

	public static final int BCPT_BroadcastAnchorStateChange = 203; // 广播主播状态改变信息包
	/**
	 * BroadcastAnchorInfo is 502, outside the 2xx range it is listed with. Match packets by
	 * constant, not by numeric range.
	 */
	public static final int BCPT_BroadcastAnchorInfo = 502; // 广播主播信息包
	public static final int BCPT_RoomMessage = 210; // 房间聊天信息包

	public static final int BCPT_SendGift = 220; //发送礼物
	/**
	 * A result packet uses its request code plus one: 220/221 here, 250/251 for kicks and 260/261
	 * for shut-up.
	 */
	public static final int BCPT_SendGiftResult = 221; //发送礼物结果
	public static final int BCPT_TakeSeat = 230; //请求主持人同意上座
	public static final int BCPT_GetChairInfo = 231; //获取座位信息
	public static final int BCPT_GetRoomMemberList = 240; //获取房间成员列表
	public static final int BCPT_OnlineNumberUpdate = 243; //在线人数更新
	/**
	 * ColorBar 242 is declared after OnlineNumberUpdate 243, and GetRoomMemberList is 240.
	 * Declaration order does not follow value order.
	 */
	public static final int BCPT_ColorBar = 242; //色条
	public static final int BCPT_GetSendGiftLog = 244; //获取最近送礼列表

	/**************************** 广播用户控制相关命令包  ***************************/
	public static final int BCPT_UserGetMicrophoneResult			= 271;	//用户请求获得麦克风回复包	
	/**
	 * 271, 273 and 274 are replies or lists from the server, while 275 carries a control action.
	 * Keep each reply separate from the request that caused it.
	 */
	public static final int BCPT_UserGiveUpMicrophoneResult		= 273;	//用户请求放弃麦克风回复包
	public static final int BCPT_MicrophoneUserList				= 274;	//用户拥有麦克风的列表 
	public static final int BCPT_MicrophoneControl				= 275;	//用户控制麦克风

	/**
	 * RoomShutdown 245 and HongBao 248 fall in the 24x range, although they are declared after the
	 * microphone codes.
	 */
	public static final int BCPT_RoomShutdown = 245; //关闭房间包
	
	public static final int BCPT_KickRoomMember = 250;	//踢人	
	public static final int BCPT_KickRoomMemberResult = 251;	//踢人结果
	public static final int BCPT_RoomMemberShutUp = 260;	//禁言
	public static final int BCPT_RoomMemberShutUpResult = 261;	//禁言结果
	public static final int BCPT_HongBao = 248;			//发红包
	/******************************** 相关key值定义  **********************************/
	public static final String USER_LIST = "user_list"; //直播间用户列表 array
	/**
	 * Keys are matched as exact strings, and the value may differ from the constant name, so copy
	 * the string value, not the name.
	 */
	public static final String DAY_RANK_LIST = "day_rank_list"; //直播间日排行榜列表
	public static final String MONTH_RANK_LIST = "month_rank_list"; //直播间月排行榜列表
	public static final String TOTAL_RANK_LIST = "total_rank_list"; //直播间累计排行榜列表
	public static final String RoomList = "room_list"; //主播列表
	public static final String START_FLAG = "start_flag"; // 主播状态标志 int
	public static final String Anchor_Level = "anchor_level"; // 主播级别 int
	public static final String Guest = "guest"; // 房间来客数 int 
	public static final String HONGBAO_NUM = "hongbao_num"; // 红包数 int 
	public static final String GIFT_LEVEL = "gift_level"; // 主播礼物级别 int 
	public static final String ROOM_GIFT_LEVEL_UPDATE = "room_gift_level_update"; // 房间主播礼物级别改变
	
	public static final String ROOM_GIFT_LEVEL = "room_gift_level"; // 房间内礼物级别 int 

	// 用户相关信息
	public static final String Login_Result = "login_result"; // 登录结果 int
	public static final String Result = "result"; // 结果
	public static final String User_Id = "user_id"; // 用户id	int
	public static final String User_Name = "user_name"; // 用户名string
	public static final String Anchor_Name = "anchor_name"; // 主播名 string
	public static final String User_Pic = "user_pic"; // 用户图像ID（string）
	public static final String Anchor_Online = "anchor_online"; // 主播是否在线bool
	public static final String Online = "online"; // 是否在线
	public static final String Anchor_Gender = "anchor_gender"; // 主播性别string
	public static final String Room_id = "room_id"; // 房间id long
	public static final String Rtmp_Url = "rtmp_url"; // 拉流地址 string
	public static final String Bls_Server_Ip = "bls_server_ip"; // BLS服务器IP
	public static final String Bls_Server_Port = "bls_server_port"; // BLS服务器端口

	public static final String Taken_Uid = "taken_uid"; // 上座用户id int
	public static final String Taken_Uname = "taken_uname"; // 上座用户名string
	public static final String Taken_Upic = "taken_upic"; // 上座用户图像Url string
	public static final String User_Mood = "user_mood"; // 用户签名 string
	/**
	 * The value is plain "gender", and the next key is "score_level". Neither carries the user_
	 * prefix that the constant names suggest.
	 */
	public static final String User_Gender = "gender"; // 用户性别 string
	public static final String User_Score_Level = "score_level"; // 用户积分等级
	public static final String WEALTH_LEVEL = "wealth_level"; // 财富等级
	public static final String User_Ride_Name = "ride_name"; // 坐骑名   string
	public static final String User_Ride_Verb = "ride_verb"; // 坐骑动作 string
	public static final String User_Ride_Gif = "ride_gif"; // 坐骑gif  string
	public static final String User_Ride_Static_Pic = "ride_static_pic"; // 坐骑静态图片 string

	/**
	 * Red, blue and green VIP levels are separate keys, one level each.
	 */
	public static final String Vip_Red = "vip_red"; // vip等级  
	public static final String Vip_Blue = "vip_blue";
	public static final String Vip_Green = "vip_green";
	public static final String ANCHOR_LEVEL_IMAGE = "anchor_level_image"; // 主播级别图片
	
	public static final String Animation_Id = "animation_id"; // 动画id
	public static final String Msg_Drt = "msg_drt";
	public static final String Is_Private = "is_private"; // 是否私聊
	public static final String CURRENT_SPEAKER = "current_speaker"; // 当前发言人
	public static final String Member_List = "member_list"; // 成员列表


	// 聊天相关信息
	public static final String Msg = "msg"; // 聊天内容 utf8
	public static final String Src_Id = "src_id"; // 来信人id	int
	public static final String Src_Name = "src_name"; // 来信人姓名string
	public static final String Src_Identity = "src_identity"; // 来信人身份 int
	public static final String Src_Vip_Red = "src_vip_red"; // 来信人原VIP等级 int
	public static final String Src_Vip_Blue = "src_vip_blue"; // 来信人蓝VIP等级 int
	public static final String Src_Vip_Green = "src_vip_green"; // 来信人绿VIP等级 int
	/**
	 * Src_Red_Vip ("src_red_vip") and Src_Vip_Red ("src_vip_red") are different strings. Both
	 * exist, so read the one the packet actually carries.
	 */
	public static final String Src_Red_Vip = "src_red_vip";
	public static final String Src_Blue_Vip = "src_blue_vip";
	public static final String Src_Green_Vip = "src_green_vip";
	public static final String Gift_Id = "gift_id";	//礼物id int
	public static final String Gift_Name = "gift_name";	//礼物名 utf8
	public static final String Gift_Unit = "gift_unit";	//礼物单位 utf8
	public static final String Gift_Pic = "gift_pic";	//礼物图片Url string
	public static final String Gift_Num = "gift_num";	//礼物数量 int
	public static final String Gift_Log_Arr = "gift_log_arr";	//送礼记录列表

	public static final String Consume_Ledou = "consume_ledou";	//消费乐豆 int
	public static final String Got_Num = "got_num";	//收到礼物数量 int
	public static final String SRC_LEVEL = "src_level";	//来信人等级
	public static final String SRC_WEALTH_LEVEL = "src_wealth_level";	//来信人财富等级
	
	public static final String Dst_Id = "dst_id";	//收礼者id int
	public static final String Dst_Name = "dst_name";	//收礼者name utf8
	public static final String Dst_Identity = "dst_identity"; // 收礼人身份 int
	public static final String Dst_Vip_Red = "dst_vip_red"; // 收礼人原VIP等级 int
	public static final String Dst_Vip_Blue = "dst_vip_blue"; //收礼人蓝VIP等级 int
	public static final String Dst_Vip_Green = "dst_vip_green"; // 收礼人绿VIP等级 int
	/**
	 * Dst_Red_Vip and Dst_Vip_Red are likewise distinct keys; do not merge them.
	 */
	public static final String Dst_Red_Vip = "dst_red_vip";
	public static final String Dst_Blue_Vip = "dst_blue_vip";
	public static final String Dst_Green_Vip = "dst_green_vip";
	public static final String DST_LEVEL = "dst_level";	//收礼人等级
	public static final String DST_WEALTH_LEVEL = "dst_wealth_level";	//收礼人财富等级

	public static final String Chair_Id = "chair_id";	//座位id int
	/**
	 * Chair_Id identifies a seat, while Chair_Idx is its sequence number. They are separate
	 * fields.
	 */
	public static final String Chair_Idx = "chair_idx";	//座位序号
	public static final String Chair_List = "chair_list";	//座位列表

	public static final String Total = "total";	//总数 int
	public static final String Online_Member = "online_member";	//在线成员 array
	public static final String Ledou = "ledou";	//总乐豆 int
	public static final String Start_Idx = "start_idx";	//开始的位置 int
	/**
	 * Start_Idx and Req_Start_Idx are separate keys for the start position and the requested start
	 * position.
	 */
	public static final String Req_Start_Idx = "req_start_idx";	//请求开始的位置 int

	public static final String Total_Room = "total_room";	//房间总数 int
	public static final String Is_BookMarked = "is_bookmarked";	//是否已经收藏 bool

	//广播主播信息
	public static final String Show_Image_List = "show_image_list";	//主播信息 Array<String>
	public static final String UPDATE_URL = "update_url"; //	更新url	String
	public static final String UPDATE_DESC = "update_desc"; //	更新说明	String
	public static final String Ad_Title = "ad_title"; //	广告标题	String

	public static final String Ban_End_Time = "ban_end_time";	//封禁时间 String
	public static final String Xml_List = "xml_list"; //	xml文件列表String
	public static final String Xml_Name = "xml_name";	//xml名	string
	public static final String Xml_Ver = "xml_ver"; //xml版本号string
	public static final String Xml_Link = "xml_link"; //xml包下载地址string
	public static final String AD_List = "ad_list"; //	广告信息列表array<String>
	public static final String AD_Pic = "ad_pic"; //	广告图片	String
	public static final String AD_Link = "ad_link"; //	广告链接	String
	public static final String Is_Anchor_Kick = "is_anchor_kick";	//主播是否可以踢人 bool
	public static final String Is_Anchor_Op = "is_anchor_op";	//主播是否可以操作 bool
	public static final String Colorbar_Num = "colorbar_num";	//色条 
	public static final String Add_Friend_Flag = "add_friend_flag";	
	public static final String Cover_Image = "cover_image";	//封面地址 string


	/**
	 * This is different from Ledou (total) and Consume_Ledou (spent): it holds the amount left.
	 */
	public static final String Left_Ledou = "left_ledou";	//剩余乐豆 int
	public static final String MIC_SWITCH = "mic_switch";	//开启关闭麦克风的行为

	public static final String Version = "version";	//版本号
	
	public static final String TAG_LIST = "tag_list"; //标签列表 array
	public static final String TAG_NAME = "tag_name"; //标签名字 string
	public static final String TAG_COLOUR = "tag_colour"; //标签颜色 string
	
	/********************************** SDS相关错误码 begin ************************************/
	public static final int SDS_Error 				= 20000;	//SDS 通用错误
	/**
	 * Login and connection errors use the 200xx range, with SDS_Error 20000 as the general code.
	 */
	public static final int SDS_UserIdOrPassWDError = 20023;	//登陆用户名或密码错误 
	public static final int SDS_ConnectError 		= 20025;	//连接不稳定 
	public static final int SDS_UserBannedError 	= 20026;	//用户被BC服封 
	public static final int SDS_MaxTimesError 		= 20031;	//免费试用时间已用完 
	/**
	 * PermissionError 20030 is declared after MaxTimesError 20031. Compare against the constant,
	 * not the order.
	 */
	public static final int SDS_PermissionError 	= 20030;	//权限不足 
	public static final int SDS_VersionTooLowError = 20033;		//版本过低
	
	/**
	 * Room admission and moderation errors use the 250xx range.
	 */
	public static final int SDS_TooManyGuestError = 25001;	//房间来宾数目已达上限 
	public static final int SDS_AlreadyKickedError = 25003;	//用户已经被踢不能重新进入 
	public static final int SDS_AlreadyShutUpError = 25004;	//用户已经被禁言不能重新发言 
	public static final int SDS_UserNotInRoomError = 25005;	//用户不在房间中 
	public static final int SDS_KickedByAnchorError = 25006;	//用户被主播踢 
	public static final int SDS_KickedByUserError 	= 25007;	//用户被其它用户踢 
	public static final int SDS_RoomFullError 		= 25008;	//房间人数已达上限 
	/**
	 * Protocol is a string key, not an error code, even though it sits inside the error block.
	 */
	public static final String Protocol = "protocol"; // 协议头
		
	/********************************** SDS相关错误码 end ************************************/

}
