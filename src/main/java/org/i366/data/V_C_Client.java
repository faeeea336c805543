/*
 * Collects the integer codes that tag messages between this Android client and its server, along
 * with local notification codes, video tuning numbers, call refusal reasons and the folders the
 * client stores files in. Every int here is a static final literal, so the compiler copies its
 * value into each class that reads it. A changed number takes effect only after those readers are
 * rebuilt, and reading one of these ints never loads this class. The String paths depend on a
 * runtime call, so they are computed once, when the class is first initialized, and stay fixed for
 * the rest of the process.
 */
package org.i366.data;

import android.os.Environment;

/**
 * Holds only static members and keeps no per-instance state, so an instance would add nothing that
 * the static fields don't already give.
 */
public class V_C_Client {
	/**
	 * CustomId, LanguageId and ProductId each hold 1 and ClientPlatformType holds 4; because they
	 * are separate names, each can be changed on its own even though three of them currently share
	 * a value.
	 */
	public static final int CustomId = 1 ;
	public static final int LanguageId = 1; //语言
	public static final int ProductId = 1 ;//产品
	public static final int ClientPlatformType = 4; // 客户端平台
	
	/**
	 * Message type codes start here. If two codes are used as case labels in one switch they must
	 * differ, or the switch won't compile. This block is not in numeric order (17 follows 7, 14
	 * comes before 13), so scan the whole file before picking a number for a new code.
	 */
	public static final int DTYPE_ST_V_C_SYNC = 1;	//同步消息
	
	public static final int DTYPE_ST_V_C_MY_INFO_DATA = 5;	//我的信息
	public static final int DTYPE_ST_V_C_LATEST_CONTACTS = 6;	//最新联系人信息
	public static final int DTYPE_ST_V_C_ONLINE_CONTACTS = 7;	//在线联系人
	public static final int DTYPE_ST_V_C_MY_ONLINE_STATUS = 17;	//我的在线状态信息
	
	public static final int DTYPE_ST_V_C_COMMIT_MY_INFO = 8;	//提交我的信息
	public static final int DTYPE_ST_V_C_LOVER_IN_SAME_CITY = 9;	//同城中的情侣
	public static final int DTYPE_ST_V_C_SEARCH_V_NUMBER = 11;	//搜索号码
	public static final int DTYPE_ST_V_C_ADVANCED_SEARCH = 14;	//高级搜索信息
	public static final int DTYPE_ST_V_C_MY_ALL_CONTACT = 13;	//我的所有定制信息
	public static final int DTYPE_ST_V_C_ADD_FRIEND = 16;	//把对方加入我的联系人
	public static final int DTYPE_ST_V_C_REMOVE_FRIEND = 15;	//把对方从我的联系人里移除
	public static final int DTYPE_ST_V_C_PHONE_NUM_BIND = 18;	//绑定手机号
	public static final int DTYPE_ST_V_C_LOG_IN = 23;	//登录信息
	public static final int DTYPE_ST_V_C_CHARGE_INFO = 20;	//充值信息
	public static final int DTYPE_ST_V_C_REJECT_DATA = 25;	//拒绝请求
	/**
	 * 36 follows 25 here, and 35 and 37 sit on either side of it, so this small block runs 35–37
	 * even though the lines are out of order.
	 */
	public static final int DTYPE_ST_V_C_COMMON_USER_STATUS_LIST = 36;	//我的联系人状态列表
	public static final int DTYPE_ST_V_C_PRECONDITION = 35;	//进新房间前置协议
	public static final int DTYPE_ST_V_C_PUSH_PEER_INFO = 37;	//推送信息
	public static final int DTYPE_ST_V_C_ERROR_INFO = 255; //错误信息提示
	//视频和后台交互
	public static final int DTYPE_ST_V_C_AUDIO_PACKAGE = 27;	//语音邀请和回复协议包
	public static final int DTYPE_ST_V_C_TEXT_PACKAGE = 28;	//文本消息协议
	
	public static final int DTYPE_ST_V_C_VIDEO_PACKAGE = 26;	//视频邀请和回复协议包
	/**
	 * The DTYPR_ video values are tuning parameters, not message codes, and they reuse numbers
	 * from the message range: VIDEO_WIFI is 5 like MY_INFO_DATA, and the wifi frame rate 15
	 * matches REMOVE_FRIEND. Keep them out of any switch over message types.
	 */
	public static final int DTYPR_ST_V_C_VIDEO_G = 3;	//2G网络视频参数
	/**
	 * The 2G and wifi bitrates are both 100 but are named separately, so either network's rate can
	 * be tuned without touching the other.
	 */
	public static final int DTYPR_ST_V_C_VIDEO_G_BITRATE = 100;	// 视频的码流
	/**
	 * The wifi value of 200 is noted as 0.2s, so these times are in milliseconds, and 333 here
	 * means the 2G reset waits about a third of a second, longer than on wifi. The same number 333
	 * is also REVIEW_PHOTOWALL further down, in a different role.
	 */
	public static final int DTYPR_ST_V_C_VIDEO_G_TIME = 333;	//2G 网络下，关闭对方视频窗口，再次成功发起视频时的重置时间
	
	public static final int DTYPR_ST_V_C_VIDEO_WIFI = 5;	//wifi等网络视频参数
	public static final int DTYPR_ST_V_C_VIDEO_WIFI_BITRATE = 100;	// 视频的码流
	/**
	 * Only wifi has a frame rate constant; the 2G group defines a bitrate and a reset time but no
	 * frame rate.
	 */
	public static final int DTYPR_ST_V_C_VIDEO_WIFI_FrameRate = 15;	//帧率
	public static final int DTYPR_ST_V_C_VIDEO_WIFI_TIME = 200;	//Wifi 网络下，关闭对方视频窗口，再次成功发起视频时的重置时间  0.2s
	
	
	/**
	 * The send code 60 and its result code 61 are adjacent values, which keeps each request next
	 * to its reply.
	 */
	public static final int DTYPE_ST_V_C_INTER_USER_DATA = 60; //发送好友调教数据
	public static final int DTYPE_ST_V_C_INTER_USER_DATA_RET = 61; //接受好友调教数据结果

	/**
	 * The REQ_ names share one number space with the DTYPE_ codes: 87–98 fall between values used
	 * by DTYPE_ entries, so the prefix does not mark a separate range.
	 */
	public static final int REQ_SEND_EMAIL = 89;	//发邮件
	public static final int REQ_USER_BING_PHONE = 87;	//用户绑定手机号(不发通知邮件)
	public static final int REQ_READ_EMAIL_LIST = 90;	//读取邮件信息
	public static final int REQ_GET_NEWPIC_ID = 98;   //获取最换头像的时间

	//发起单聊相关的协议号
	public static final int DTYPE_ST_V_C_LOCK_INVITE_DATA = 32;	//发起锁定请求
	/**
	 * The lock invite 32, accept 33 and refuse 34 are consecutive, so the three steps of one
	 * exchange stay grouped by value.
	 */
	public static final int DTYPE_ST_V_C_LOCK_ACCEPT_DATA = 33;	//接受发起锁定请求
	public static final int DTYPE_ST_V_C_LOCK_REFUSE_DATA = 34;	//拒绝发起锁定请求

	//发起视频邀请
	public static final int DTYPE_ST_V_C_INVITE_DATA = 24;	//邀请相关结构
	
	
	/**
	 * UDP address 30, status list 31 and SMS invite 29 sit just below the lock codes 32–34, which
	 * makes 24–37 a nearly continuous run when read together with the invite code 24.
	 */
	public static final int DTYPE_ST_V_C_UDP_ADD = 30;	//UDP地址
	public static final int DTYPE_ST_V_C_USER_STATUS_LIST_INFO = 31;	//用户列表状态
	public static final int DTYPE_ST_V_C_PHONE_NUM_INVITE = 29;	//发送短信邀请朋友的协议包
	
	public static final int DTYPE_ST_V_C_GET_PHONEBOOK = 105; // 获取手机通讯录列表

	public static final int DTYPE_ST_V_C_GET_USERINFOLIST = 99; // 获取在线用户信息
		
	public static final int DTYPE_ST_V_C_GET_VERSIONINFO = 106; // 获取版本信息
	public static final int DTYPE_ST_V_C_CHANGE_PWD = 107; // 修改密码
	
	/**
	 * 101 and 104 skip 102 and 103, which have no name in this file; 105 is used by GET_PHONEBOOK
	 * above.
	 */
	public static final int DTYPE_ST_V_C_REQ_DROPPED_INVITE = 101; //最后一次拨打未成功
	public static final int DTYPE_ST_V_C_OFFLINE = 104;//被踢下线
	
	/**
	 * 111 and 112 form a request and status pair; the 0/1 meaning in the comment applies to the
	 * value carried with 111.
	 */
	public static final int DTYPE_ST_V_C_RELOGIN = 111;//判断是否需要重新登录 0-不需要 1-需要
	public static final int DTYPE_ST_V_C_RELOGIN_STAUS = 112;//重新登录状态回传
	
	public static final int DTYPE_ST_V_C_SENDMSG = 109; //发送消息
	public static final int DTYPE_ST_V_C_RECVMSG = 110;//接收消息

	/**
	 * The 10001–10009 codes, like the later 10013–10042 runs, sit far above every server code
	 * below 3000. A local code picked from the 10000s therefore won't meet a server code defined
	 * here, as long as it avoids the 100xx values already taken.
	 */
	public static final int DTYPE_ST_V_C_SMS_PIC = 10005; //发送短信邀请朋友的协议包 辅助10005
	public static final int DTYPE_ST_V_C_GIFT_BAG_PIC = 10001;
	public static final int DTYPE_ST_V_C_APP_PIC = 10004;
	public static final int DTYPE_ST_V_C_GIFI_PIC = 10006;
	public static final int DTYPE_ST_V_C_ITEMS_PIC = 10007;
	public static final int DTYPE_ST_V_C_GIFI_ANIMATION = 10008;

	
	public static final int DTYPE_ST_V_C_REQ_SET_ADDFRIEND_STATUS =  114;//设置是否析个人信息同意其人添加为好友 0 不允许 1 允许
	public static final int DTYPE_ST_V_C_REQ_GET_ADDFRIEND_STATUS =  115;//获取是否析个人信息同意其人添加为好友 0 不允许 1 允许
	public static final int DTYPE_ST_V_C_REQ_RESPONSE_EMAIL = 116;//回复邮件
	public static final int DTYPE_ST_V_C_REQ_GET_SMSPLAT_CONTENT = 117;//获取sms邀请内容
	public static final int DTYPE_ST_V_C_REQ_GET_SHARE_CONTENT = 113;//获取分享内容
	public static final int DTYPE_ST_V_C_REQ_GET_FRIENDLIST = 118;//获取好友列表
	public static final int DTYPE_ST_V_C_REQ_GET_USERINFOBYPHONE = 119;//通过手机号获取用户信息
	public static final int DTYPE_ST_V_C_REQ_SET_COUNTRYCODE = 120;//设置手机国家码
	public static final int DTYPE_ST_V_C_REQ_GET_USIDBYIMSI = 121;//通过imsi获取用户usid
	/**
	 * The V3_0_0 codes take the odd numbers 377, 379 and 381 and interleave with 374–376 defined
	 * further down, so the 370s are split across several blocks.
	 */
	public static final int DTYPE_ST_V_C_V3_0_0_REQ_INPUT_MESSAGE_INFO = 379;//消息框输入信息发送（设置用户交友属性）
	public static final int DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL = 377;//通过邮箱修改密码
	public static final int DTYPE_ST_V_C_V3_0_0_REQ_GET_MY_LBS_INFO = 381;//获取我的位置信息
	
	//"不需要服务器回复"的发送消息消息协议
	public static final int DTYPE_ST_V_C_REQ_SEND_GIFT = 122; //发送礼物协议消息包
	/**
	 * 331 completes the photo wall run 330–336, whose other members are declared in the photo wall
	 * block below.
	 */
	public static final int DTYPE_ST_V_C_REQ_DOWNLOAD_PHOTO_WALL = 331;//下载照片墙
	//"收到的免费礼物不需要应答"
	public static final int DTYPE_ST_V_C_REQ_RECEIVE_GIFT = 440;//收到用户赠送的免费礼物

	//免费礼物
	public static final int DTYPE_ST_V_C_V4_2_4_REQ_GET_TIME_LIMITED_GIFT = 452;//拉取免费礼物信息

	//UDP点对点
	public static final int DTYPE_ST_V_C_REQ_UDP_P2P_ADDR = 132;
	/**
	 * The UDP point-to-point codes are 132 and 134; 133 has no name in this file.
	 */
	public static final int DTYPE_ST_V_C_REQ_UDP_P2P_CHECK = 134;

	 //请求滑动排行榜
	public static final int DTYPE_ST_V_C_REQ_GET_GIFT_TOP = 136;//请求滑动排行榜
	public static final int DTYPE_ST_V_C_REQ_READ_NEW_GIFTMSG = 137;//收到的消息被读取
	
	//普通礼物map
	public static final int DTYPR_ST_V_C_REQ_GET_MARKETGIFT_LIST = 124;//:请求得到市场的礼物列表
	public static final int DTYPR_ST_V_C_REQ_BUY_GIFT = 125;//:请求购买礼物通知发送礼物
	public static final int DTYPR_ST_V_C_REQ_GET_MYGIFT_MESSAGE = 126;//:请求得到我的礼物信息
	public static final int DTYPR_ST_V_C_REQ_GET_MYGIFT_INFO = 127;//:请求得到我的礼物中某个礼物的信息
	/**
	 * Unlike its neighbours, which use 124–130, this change notification takes 10009 from the
	 * 10000s range of local codes.
	 */
	public static final int DTYPR_ST_V_C_REQ_GET_MYGIFT_INFO_CHANGE = 10009;//:请求得到我的礼物中某个礼物的信息改变
	public static final int DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT = 128;//:请求得到我最近的礼物信息
	/**
	 * 129 is skipped between 128 and 130 and has no name here.
	 */
	public static final int DTYPR_ST_V_C_REQ_GIFT_TRANSTO_COINS = 130;//:请求礼物转化为爱豆
	
	public static final int DTYPE_ST_V_C_REQ_ORDER_SUCCESS = 153;	//等级礼物仓库数量变化协议
	public static final int DTYPE_ST_V_C_REQ_GET_LEVEL_RELATION = 155; //请求获取等级包含的服务、约束、状态信息的协议
	
	public static final int DTYPE_ST_V_C_REQ_GET_GIFT_ITEMS = 156;	//:请求得到今日限时优惠的物品结构
	public static final int DTYPE_ST_V_C_REQ_GET_GOODS_INFO = 157;	//:请求得到单个物品信息
	public static final int DTYPE_ST_V_C_REQ_CHARGE_FOR_ANDROID = 158;	//充值
	
	public static final int DTYPE_ST_V_C_REQ_GET_GIFTINFO_BY_GIFTID = 159;	//通过物品id获取物品详情
	
	public static final int DTYPE_ST_V_C_REQ_GET_MY_WEALTH_SUM = 160;	//获取个人物品总数
	public static final int DTYPE_ST_V_C_REQ_GET_CHARGE = 144;	//请求充值安卓
	public static final int DTYPE_ST_V_C_REQ_READ_CHARGE_RESULT = 145;	//读取充值结果
	public static final int DTYPE_ST_V_C_REQ_REQ_USER_BING_AGAIN = 147;	//重新绑定手机号(发送通知邮件)
	public static final int DTYPE_ST_V_C_REQ_RECV_GIFT_PUBLIC_MSG = 139;	//收到送给自己的礼物公共消息
	/**
	 * Written in hex: 0X175 is 373 and 0X199 on the next line is 409. 373 fills the gap between
	 * 372 and 374 declared further down, so a search by decimal value won't find these two.
	 */
	public static final int DTYPE_ST_V_C_REQ_GET_LOTTERY_DRAW = 0X175;
	public static final int DTYPE_ST_V_C_REQ_GET_MISSION_LIST = 0X199;

	//账号相关
	public static final int DTYPE_ST_V_C_REQ_LOGIN_BY_QQ_OR_EMAIL = 140;
	/**
	 * The account codes 140–143 and 148–150 leave 144, 145 and 147 to the charge and rebind codes
	 * in the block above, and 146 has no name.
	 */
	public static final int DTYPE_ST_V_C_REQ_GET_BACK_PWD = 141;
	public static final int DTYPE_ST_V_C_REQ_ADD_SUPPORT_NUM = 142;
	public static final int DTYPE_ST_V_C_REQ_GET_CHANGE_PWD = 143;
	public static final int DTYPE_ST_V_C_REQ_USER_CONNECT_RECORD = 148;
	public static final int DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK = 149;
	public static final int DTYPE_ST_V_C_REQ_REPORT_SOMEONE = 150;

	//位置
	public static final int DTYPE_ST_V_C_REQ_UPDATE_MY_LBS = 168;
	/**
	 * 170 lies between the location codes 168–169 and the charge result 171 and has no name here.
	 */
	public static final int DTYPE_ST_V_C_REQ_CLOSED_MY_LBS = 169;
	public static final int DTYPE_ST_V_C_REQ_OPERATORS_CHARGE_RESULT = 171;

	//好友分组与黑名单
	public static final int DTYPE_ST_V_C_REQ_ADD_FRIEND_GROUP = 300;
	public static final int DTYPE_ST_V_C_REQ_EDIT_FRIEND_GROUP = 301;
	public static final int DTYPE_ST_V_C_REQ_MOVE_FRIEND_TO_GROUP = 302;
	public static final int DTYPE_ST_V_C_REQ_ADD_FRIEND_TO_GROUP = 303;
	public static final int DTYPE_ST_V_C_REQ_MODIFY_GROUP_NAME = 304;
	public static final int DTYPE_ST_V_C_REQ_FRIEND_GROUP_LIST = 305;
	public static final int DTYPE_ST_V_C_REQ_GROUP_FRIENDS = 306;
	public static final int DTYPE_ST_V_C_REQ_UPDATE_FRIEND_DISPLAY_NAME = 307;
	public static final int DTYPE_ST_V_C_REQ_DELETE_FROM_BLACKLIST = 308;
	public static final int DTYPE_ST_V_C_REQ_ADD_TO_BLACKLIST = 309;
	public static final int DTYPE_ST_V_C_REQ_GET_BLACKLIST = 310;

	//照片墙
	public static final int DTYPE_ST_V_C_REQ_UPLOAD_PHOTO_RESULT = 330;
	public static final int DTYPE_ST_V_C_REQ_GET_INFO_BY_PICNAME = 332;
	public static final int DTYPE_ST_V_C_REQ_REVIEW_PHOTOWALL = 333;
	public static final int DTYPE_ST_V_C_REQ_DESCRIPTION_PHOTOWALL = 334;
	public static final int DTYPE_ST_V_C_REQ_INFORM_PHOTOWALL = 335;
	public static final int DTYPE_ST_V_C_REQ_REMOVE_PHOTO = 336;

	public static final int DTYPE_ST_V_C_REQ_RECOMMAND_APP = 345;

	/**
	 * 364–368 sit between the phonebook codes 360–363 below and 369–372, so the phonebook numbers
	 * are split around this block.
	 */
	public static final int DTYPE_ST_V_C_REQ_GET_VISTOR_INFO = 364;	//查看用户信息
	public static final int DTYPE_ST_V_C_REQ_GET_NEARBY_USERS = 365;	//获取附近用户
	public static final int DTYPE_ST_V_C_REQ_GET_ADVSEARCH_RESULT = 366;
	public static final int DTYPE_ST_V_C_REQ_GET_USERINFO_BYID = 367;
	public static final int DTYPE_ST_V_C_REQ_GET_NEW_PICNAME = 368;
	//通讯录
	public static final int DTYPE_ST_V_C_REQ_UPLOAD_PHONE_BOOK = 360;
	public static final int DTYPE_ST_V_C_REQ_DOWNLOAD_PHONE_BOOK = 361;
	public static final int DTYPE_ST_V_C_REQ_PHONEBOOK_BACKUP = 362;
	public static final int DTYPE_ST_V_C_REQ_PHONEBOOK_DOWNLOAD = 363;
	public static final int DTYPE_ST_V_C_REQ_GET_PHONEBOOK_INFO  = 369;	//获取手机通讯录信息
	public static final int DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST  = 370;	//返回用户随机列表
	public static final int DTYPE_ST_V_C_REQ_HANDLE_PHONEBOOK_STATE = 371;	//获取处理手机通讯录的状态
	public static final int DTYPE_ST_V_C_REQ_GET_HANDLE_USER_DATA_TIME = 372;
	
	/**
	 * 375 is listed before 374; together with 376 and 0X175 (373) they complete the 370s.
	 */
	public static final int DTYPE_ST_V_C_REQ_GET_SCORE_LV_RELATION = 375;//:请求获取等级(爱心)包含的服务、约束、状态信息的协议
	public static final int DTYPE_ST_V_C_REQ_GET_PERSONAL_GIFT_INFO = 374;//:请求获取隐个人已售卖乐兜和礼物信息的倍数
	public static final int DTYPE_ST_V_C_REQ_LOTTERY_DRAW_EVENT_RESULT = 376;

	public static final int DTYPE_ST_V_C_REQ_GET_JOB_LIST = 390;
	public static final int DTYPE_ST_V_C_REQ_GET_OPEN_BOX_RESULT = 399;
	public static final int DTYPE_ST_V_C_REQ_SIGNUP_EVERYDAY = 412;

	//积分商城
	public static final int DTYPE_ST_V_C_REQ_GET_SCORE_MALL_CLASS = 421;
	public static final int DTYPE_ST_V_C_REQ_GET_SCORE_MALL_MERCHANDISE = 422;
	public static final int DTYPE_ST_V_C_REQ_BUY_SCORE_MALL_MERCHANDISE = 423;

	public static final int DTYPE_ST_V_C_REQ_RECEIVE_MISSION_REWARD = 450;
	public static final int DTYPE_ST_V_C_REQ_COMPLETE_SHARE_TO_WEIBO = 451;
	
	/**
	 * The recharge codes use 10034, 10035, 10038 and 10040; 10036, 10037 and 10039 have no name
	 * here.
	 */
	public static final int RECHARGE_GET_ORDERID = 10034;		//充值获取订单号
	public static final int RECHARGE_RETURN_RESULT = 10035;		//获取到充值的相关数据，外部充值
	public static final int RECHARGE_RETURN_SIGN = 10038;		//服务器返回的针对我们充值的签名，外部充值
	public static final int NOTIFY_RECHARGE_RESULT = 10040;		//通知界面显示充值结果，外部充值
	
	/**
	 * SET is 461 and GET is 460, the opposite of the get-before-set order used for 114/115.
	 */
	public static final int DTYPE_ST_V_C_V3_0_0_REQ_SET_PUSH_FLAG = 461; //设置推送标志
	public static final int DTYPE_ST_V_C_V3_0_0_REQ_GET_PUSH_FLAG = 460;	//获取推送标志
	
	/**
	 * 10003 and 10002 fill the gap between 10001 and 10004 from the picture codes above.
	 */
	public static final int DTYPE_ST_V_C_REQ_GET_DELETE_ONE_CALL_RECORD = 10003;			//请求删除某一个通话记录
	public static final int DTYPE_ST_V_C_REQ_GET_USERINFOBYPHONE_NOT = 10002;		//请求通过手机号获得用户的详细信息，但是不加好友

	//语音聊天、竞价、照片墙
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_BID_USER_LIST = 382;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_USER_BID = 383;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING = 384;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING = 385;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE = 386;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE = 387;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_HOT_PHOTO_LIST = 388;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_PHOTO_INFO_BY_ID = 389;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_PHOTO_WALL = 800;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_EXCHANGE_OBJECT_INFO = 801;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_RESPONSE_EXCHANGE_OBJECT = 802;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_SET_PREVENT_HARASS_INFO = 803;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_PREVENT_HARASS_INFO = 804;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_FORCE_BIND_PHONE_NUMBER = 806;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_WEALTH_INDEX_RELATION = 807;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_CHARM_INDEX_RELATION = 808;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_README_FILE = 809;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_GET_BID_NUM_INFO = 810;
	public static final int DTYPE_ST_V_C_V4_0_0_REQ_SEND_FORCE_BIND_MSG_OK = 811;

	//VIP
	public static final int DTYPE_ST_V_C_V4_2_0_PUSH_ONLINE_TARGE_USER_MSG = 813;
	public static final int DTYPE_ST_V_C_V4_2_0_REQ_GET_VIP_PRODUCT_LIST = 820;
	public static final int DTYPE_ST_V_C_V4_2_0_REQ_GET_USER_VIP_INFO = 821;
	public static final int DTYPE_ST_V_C_V4_3_2_GET_PHOTO_INFO_BY_PHOTO_ID_LIST = 822;

	//导游、任务、兑换
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_MISSION_INFO_LIST = 870;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT = 872;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_SEND_INSTANT_MESSAGE = 874;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_RECEIVE_INSTANT_MESSAGE = 875;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_SCORE_EXCHANGE_INFO = 876;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_SCORE_EXCHANGE_RESULT = 877;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY = 878;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER = 879;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO = 880;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT = 881;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_RECV_CONSULTANT_STATUS = 882;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_CONSULTANT_INFO_HAS_CHANGED = 883;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_FREEDOM_CARD_SUM = 884;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER = 885;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_REVOKE_CONSULTANT = 886;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG = 887;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_FRIEND_LIST = 900;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_ROLLING_STRING_LIST = 901;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_APPLY_CONSULTANT_SCORE = 920;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_APPLY_CONSULTANT = 921;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO = 922;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO = 923;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS = 924;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_CANCEL_CONSULTANT = 925;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_REVIEW_CONSULTANT = 926;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_BOOKMARK_CONSULTANT = 927;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_CONSULTANT_BID = 928;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_SELF_BID = 929;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO = 930;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_DELETE_CONSULTANT_PHOTO = 931;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_MISC_INFO = 932;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_REMOVE_CONSULTANT = 933;
	public static final int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_START_INFO = 934;

	//手机认证、表情、聊天礼物
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED = 950;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_THIRD_PARTY_PHONE_CERTIFY = 951;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY = 952;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD = 953;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_CONSULTANT_MISC_INFO = 954;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_SEARCH_CLT_BY_KEYWORDS = 955;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_CONSULTANT_CERTIFY = 956;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD = 958;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD = 959;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_EMOTICON_CLASS_INFO_LIST = 962;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_EMOTICON_MALL_INFO_LIST = 963;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_EMOTICON_PACKAGE_INFO = 964;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_BUY_EMOTICON_PACKAGE = 965;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_SEND_EMOTICON_PACKAGE = 966;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_EMOTICON_INFO = 967;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_DELETE_EMOTICON_PACKAGE = 968;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN = 969;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_FUNCTION_HIDE_INFO = 970;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_MISC_INFORMATION = 971;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO = 974;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT = 975;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_RECEIVE_CHATTING_GIFT_NOTICE = 976;
	public static final int DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_LEDOU_GIFT_INFO = 977;

	//抽奖、主题、座驾、签到
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_RAFFLE_EVENT = 980;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_LEAVE_MESSAGE = 981;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_READ_LEAVE_MESSAGE = 982;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_CANCEL_MOBILE_PHONE_CERTIFY = 983;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_THEME_CLASS_INFO = 984;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_THEME_INFO = 985;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_USE_THEME = 986;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_AUTO_CLASS_LIST = 987;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_AUTO_INFO_LIST = 988;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_BUY_AUTO = 989;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_PERSONAL_AUTO_INFO = 990;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_USE_AUTO = 991;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_GET_USER_FRIEND_LIST = 992;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_RENEW_BROADCAST_LOGIN_KEY = 993;
	public static final int DTYPE_ST_V_C_4_8_0_REQ_GET_DAILY_SIGNED_INFO_LIST = 994;
	public static final int DTYPE_ST_V_C_V4_8_0_REQ_DAILY_SIGNED = 995;
	public static final int DTYPE_ST_V_C_V4_8_2_REQ_SCORE_EXCHANGE_LEDOU = 996;
	
	// App Framework
	public static final int DTYPE_ST_V_C_GS_PHSH_FRIEND_LOGIN_IN_NOTICE = 	2002;	//通知用户联系人登陆了
	public static final int DTYPE_ST_V_C_GS_PHSH_FRIEND_LOGIN_OUT_NOTICE = 	2003;	//通知用户联系人登出了
	public static final int DTYPE_ST_V_C_GS_PHSH_I366HELPER_MESSAGE_TO_CLIENT = 2001;	//通知用户蓝标消息
	public static final int DTYPE_ST_V_C_GET_GS_TO_CLIENT_ONLINE_MSG = 2000;	//获取在线用户消息
	//输入框
	public static final int DTYPE_ST_V_C_GS_PUSH_INPUT_MESSAGE_FRAMEWORK = 2500; //推送输入框内容
	
	/**
	 * The V_REQ_ codes run 1100–1108; 1103 is declared further down, next to the free gift note.
	 */
	public static final int DTYPE_ST_V_REQ_GUEST_USER_LOGIN = 1100;//:访客登录
	public static final int DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARDS_LIST = 1101;//:领取7天新分享奖励的请求
	public static final int DTYPE_ST_V_REQ_GET_SEVEN_DAYS_REWARD = 1102;//:领取7天新分享奖励
	public static final int DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST = 1104;//:拉取广告列表请求
	public static final int DTYPE_ST_V_REQ_GUEST_USER_REGISTER = 1105;//:访客注册
	public static final int DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0 = 1106;//:申请成为导游
	public static final int DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0 = 1107;//:审核导游
	public static final int DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT = 1108;//:查询导游申请内容是否通过审核
	//打赏协议
	public static final int DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS = 999;//:获取推荐好友
	public static final int DTYPE_V5_0_0_REQ_VOTE_CONSULTANT_IMPRESS = 1000;//:对导游进行打赏，来表明你对他的印象程度
	public static final int DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG = 1001;//:获取收到的打赏礼物记录
	//通知客户端发送四大美女免费礼物
	public static final int DTYPE_ST_V_REQ_NOTIFY_SEND_GIFT_TO_ONLINE_USER = 1103;//:通知客户端发送四大美女免费礼物

	//语音消息时长限制
	public static final int VOICE_MESSAGE_TIME_LIMIT = 10025;

	//以下是错误信息定义
	//单人通话错误
	public static final int voice_chat_refused_client_submit_consultant_error = 12;//客户端填写的导游错误

	//邀请单人通话错误
	public static final int invite_voice_chat_refused_reasion_user_id_error  = 1;	//Id错误
	/**
	 * The invite refusal reasons use 1–8, and the other voice_chat_refused_ values continue at
	 * 10–15. 9 has no name here. These numbers repeat message codes (15 is REMOVE_FRIEND too), so
	 * they form a separate numbering.
	 */
	public static final int invite_voice_chat_refused_reasion_refuse  = 2;	//对方拒绝
	public static final int invite_voice_chat_refused_reasion_offline  = 3; //对方不在线
	public static final int invite_voice_chat_refused_reasion_selfbusy  = 4; //自己忙
	public static final int invite_voice_chat_refused_reasion_busy  = 5; //对方忙
	public static final int invite_voice_chat_refused_reasion_chatting  = 6; //占线
	public static final int invite_voice_chat_refused_reasion_nouser  = 7; //用户信息不存在
	public static final int invite_voice_chat_refused_reasion_nonsupport  = 8; //不支持聊天
	/**
	 * 10 is the value between the invite reasons 1–8 and the hotline reason 11; 12 is declared
	 * above under the single-call heading.
	 */
	public static final int voice_chat_refused_have_no_freedom_card = 10 ;
	
	public static final int voice_chat_refused_hotline_money_not_enough	= 11; // 专线余额不足

	//聊天情况下的错误
	public static final int voice_chat_refused_hotline_consultant_not_active = 13 ; //对方专线没有激活
	public static final int voice_chat_refused_hl_user_enjoy_freetime_lasttime  =  14; //自己使用了免费时间，高亮显示
	public static final int voice_chat_refused_hl_consultant_has_no_free_time =	15; //对方专线没有免费的时候

	// 收到消息传控的消息
	public static final int DTYPR_ST_V_C_RECV_PHOTO_OK = 10013;
	public static final int DTYPR_ST_V_C_RECV_PHOTO_FAIL = 10014;
	public static final int DTYPR_ST_V_C_RECV_AVATAR_PIC = 10015;
	public static final int DTYPR_ST_V_C_RECV_DELETE_PHOTO_OK = 10016;
	public static final int DTYPR_ST_V_C_RECV_INVITE_TIMEOUT = 10017;
	public static final int DTYPR_ST_V_C_RECV_INVITE_ANIMATION = 10018;
	public static final int DTYPR_ST_V_C_RECV_MINE_VIDEO = 10019;
	public static final int DTYPR_ST_V_C_RECV_MINE_SAVE = 10020;
	public static final int DTYPR_ST_V_C_RECV_FRIEND_VIDEO = 10021;
	public static final int DTYPR_ST_V_C_RECV_VIDEO_TIME = 10022;
	public static final int DTYPR_ST_V_C_RECV_VIDEO_START = 10023;
	public static final int DTYPR_ST_V_C_RECV_VIDEO_SIZE = 10024;
	public static final int DTYPR_ST_V_C_RECV_DOODLE = 10028;
	public static final int DTYPR_ST_V_C_SQL_QUERY_RECENTLY = 10029;
	public static final int DTYPR_ST_V_C_LOCATION = 10030;
	public static final int DTYPR_ST_V_C_PHONE_START_MATCH = 10031;
	public static final int DTYPR_ST_V_C_SAVE = 10032;
	public static final int DTYPR_ST_V_C_TELEPHONY = 10033;
	
	/**
	 * 10041 and 10042 come after the recharge codes, which end at 10040, and close the 100xx range
	 * used here.
	 */
	public static final int SERVICE_CONNECTION = 10041;		//service的连接状态	0成功，1失败
	public static final int SERVICE_CONNECTION_UPDATE = 10042;		//service的连接状态更新显示

	//用户中心相关宏定义
	public static final String I366_FILE_ROOT = Environment.getExternalStorageDirectory() + "/lelechat";
	
	/**
	 * I366_FILE_ROOT above joins the File from Environment.getExternalStorageDirectory() to
	 * "/lelechat" through the File's string form, with no trailing slash. Each subfolder therefore
	 * starts and ends with "/": with external storage at <ext> this is <ext>/lelechat/helper/, and
	 * a file name can be appended directly.
	 */
	public static final String I366_FILE_HELPER_FILE = I366_FILE_ROOT + "/helper/";
	
	/**
	 * <ext>/lelechat/temp/. Ending in "/" lets the two folders below add their names with no
	 * leading slash.
	 */
	public static final String I366_FILE_PIC_TEMP_FILE = I366_FILE_ROOT + "/temp/";
	
	/**
	 * Static fields initialize in textual order, and a simple-name reference to a field declared
	 * further down won't compile. So I366_FILE_PIC_TEMP_FILE must stay above these two, which give
	 * <ext>/lelechat/temp/down/ and <ext>/lelechat/temp/img/.
	 */
	public static final String I366_FILE_PIC_TEMP_FILE_DOWN = I366_FILE_PIC_TEMP_FILE + "down/";
	public static final String I366_FILE_PIC_TEMP_FILE_PIC = I366_FILE_PIC_TEMP_FILE + "img/";
	
	/**
	 * <ext>/lelechat/commonImg/, built straight from the root like the helper folder.
	 */
	public static final String I366_FILE_PIC_COMMON_FILE_PIC = I366_FILE_ROOT + "/commonImg/";
	
	/**
	 * <ext>/lelechat/user/; it ends with a slash like the other root folders.
	 */
	public static final String I366_FILE_USER_FILE = I366_FILE_ROOT + "/user/";
	
	/**
	 * These three fragments hold no root and each begins with "/", so code that uses them must
	 * supply the base directory itself; they don't include I366_FILE_USER_FILE or any other path
	 * here.
	 */
	public static final String I366_FILE_USER_FILE_PIC_MY_PIC = "/myself/img/";
	public static final String I366_FILE_USER_FILE_PIC_MY_AUDIO = "/myself/audio/";
	/**
	 * The friend avatar fragment mirrors the myself/img layout under a friend folder and, like the
	 * two above, is a relative piece rather than a full path.
	 */
	public static final String I366_FILE_USER_FILE_PIC_FRIEND_AVATAR = "/friend/img/";
	//异常日志记录
	public static final String I366_FILE_EXCEPTION_FILE_PATH = I366_FILE_ROOT + "/Exception/";

	//获取爱豆协议
	public static final int DTYPE_ST_V_C_REQ_SHARE_GET_IDOU = 340;
	
}
