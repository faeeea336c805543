/*
 * Holds only int constants shared across the client: client identity values, two families of
 * result codes, message package type codes, video settings and chat refusal reasons. RevDataLogic
 * uses DTYPE_ST_V_C_LOG_IN as the "com.i366.com.receiver.type" extra of the broadcast it sends on
 * a failed login, and DTYPE_ST_V_C_GET_VERSIONINFO for the broadcast it sends after storing
 * version info. Receivers of those broadcasts tell packages apart by that type value alone.
 */
package com.pack;

/**
 * Has no state and no methods; every member is a compile-time constant, so a changed value only
 * reaches callers once they are recompiled.
 */
public class V_C_Client {

    /**
     * Fixed client identity values; nothing in RevDataLogic reads these, and their meaning comes
     * from whatever protocol fields they are written into.
     */
    public final static int ClientPlatformType = 4;
    public static final int LanguageId = 1;

    public static final int product_id = 1; /*超级密聊*/
    public static final int lele_branch = 0;
    public static final int project_id = 11;/*密聊项目*/
    public static final int CustomId = 162;

    /**
     * SDS_OK is 1 while SDS_REQ_OK below is 0, so a result must be checked against the family of
     * the request that produced it; treating 1 as success in the SDS_REQ family would read a phone
     * error as success.
     */
    public static final int SDS_OK = 1;
    public static final int SDS_ERROR = 100;

    public static final int SDS_REQ_OK = 0;
    public static final int SDS_REQ_PHONE_ERROR = 1;
    public static final int SDS_REQ_CODE_ERROR = 2;

    /**查找密码发送返回值*/
    public static final int SDS_REQ_FIND_EMAIL_bINDING_ERROR = 2;
    /**
     * SDS_REQ_FIND_EMAIL_bINDING_ERROR shares the value 2 with SDS_REQ_CODE_ERROR, so a result of
     * 2 can only be read once the request it answers is known.
     */
    public static final int SDS_REQ_FIND_EMAIL_NULL_ERROR = 3;



    /*发送的消息包类型*/
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD = 959;
    /**
     * The service record pair sits at 958 and 959, a block apart from the phone operations at 950,
     * 952 and 953.
     */
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD = 958;

    /*移动设备操作消息包定义*/
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_REGISTERED = 950;
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_CERTIFY = 952;
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD = 953;

    /**
     * Package type codes are not kept in numeric order; a new code must differ from every other
     * DTYPE value, because a receiver picks its handler from the type extra alone.
     */
    public final static int DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG = 1001;
    public final static int DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN = 969;
    /**
     * The consultant request codes 922 to 924 and 930 share the V4_6_0 prefix with codes as low as
     * 872, so the prefix does not say which numeric block a code falls in.
     */
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANTS = 924;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO = 922;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO = 923;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_CONSULTANT_INFO_HAS_CHANGED = 883;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_RECV_CONSULTANT_STATUS = 882;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_UPLOAD_CONSULTANT_PHOTO = 930;

    public final static int DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO = 880;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT = 881;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY = 878;

    public final static int DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT = 872;
    public final static int DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER = 879;

    public final static int DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER = 885;

    /**
     * The four voice invitation steps take consecutive codes 384 to 387, in the order invite,
     * refuse, cancel, accept.
     */
    public final static int DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING = 384;
    public final static int DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING = 385;
    public final static int DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE = 386;
    public final static int DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE = 387;

    /*修改密码*/
    public final static int DTYPE_ST_V_C_CHANGE_PWD = 107;

    /*邮件相关*/
    public final static int DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK = 149; /*问题反馈*/

    /*通过邮箱找回密码*/
    public final static int DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL = 377; /*发送邮件*/

    /*用户登录注册相关*/
    public final static int DTYPE_ST_V_C_READ_EMAIL_LIST = 90; /*读取email列表*/
    /**
     * RevDataLogic.onRevNewEmail answers a new email by asking MsgPackage to read the email list
     * again, so the list is read back rather than the new email being carried in the package.
     */
    public final static int DTYPE_ST_V_C_NEW_EMAIL = 92; /*收到新邮件*/
    public final static int DTYPE_ST_V_C_OFFLINE = 104;  /*被下线*/

    /*用户定制图像变更*/
    public final static int DTYPE_ST_V_C_COMMIT_MY_INFO = 8;

    public final static int DTYPE_ST_V_C_UDP_ADD = 30;
    public final static int DTYPE_ST_V_C_INVITE_DATA = 24;
    public final static int DTYPE_ST_V_C_REJECT_DATA = 25;
    public final static int DTYPE_ST_V_C_MY_ONLINE_STATUS = 17;

    /**
     * These DTYPR values are video settings for two network cases, not package types, so matching
     * a type value such as 10, 100 or 200 does not clash; both bitrate values are 100.
     */
    public final static int DTYPR_ST_V_C_VIDEO_WIFI = 10;
    public final static int DTYPR_ST_V_C_VIDEO_WIFI_FrameRate = 15;
    public final static int DTYPR_ST_V_C_VIDEO_WIFI_TIME = 200;
    public final static int DTYPR_ST_V_C_VIDEO_WIFI_BITRATE = 100;

    public final static int DTYPR_ST_V_C_VIDEO_G = 5;
    public final static int DTYPR_ST_V_C_VIDEO_G_TIME = 333;
    public final static int DTYPR_ST_V_C_VIDEO_G_BITRATE = 100;

    /*用户状态操作类型包*/
    public final static int DTYPE_ST_V_C_COMMON_USER_STATUS_LIST = 36; /*用户状态*/


    /*聊天相关*/
    public static final int DTYPE_ST_V_C_LOG_IN = 23; /*用户登陆消息*/

    /**获取升级的消息包*/
    public final static int DTYPE_ST_V_C_GET_VERSIONINFO = 106;

    /*根据用户ID获取用户信息*/
    public static final int DTYPE_ST_V_C_REQ_GET_USERINFO_BYID = 367;

    /*根据用户ID获取新头像图片名*/
    public static final int DTYPE_ST_V_C_REQ_GET_NEW_PICNAME = 368;

    /**
     * 101 sits just below the 104 used for being taken offline and the 106 used for version info,
     * so a new code near this range must avoid them.
     */
    public  static  final int	DTYPE_ST_V_C_REQ_DROPPED_INVITE = 101;

    /**
     * Voice invitation refusal reasons run 1 to 8 with no gaps.
     */
    public static final int invite_voice_chat_refused_reasion_user_id_error = 1;
    public static final int invite_voice_chat_refused_reasion_refuse = 2;
    public static final int invite_voice_chat_refused_reasion_offline = 3;
    public static final int invite_voice_chat_refused_reasion_selfbusy = 4;
    public static final int invite_voice_chat_refused_reasion_busy = 5;
    public static final int invite_voice_chat_refused_reasion_chatting = 6;
    public static final int invite_voice_chat_refused_reasion_nouser = 7;
    public static final int invite_voice_chat_refused_reasion_nonsupport = 8; /*不支持的聊天协议*/

    /**
     * Video refusal values 10, 50 and 100 are spaced apart instead of running in sequence like the
     * voice reasons.
     */
    public static final int invite_video_chat_refused_reasion = 10;
    public static final int invite_video_chat_refused_offline = 50;

    public final static int invite_video_chat_refused_busy = 100;

    /**
     * These reasons run 10 to 15, and 10 is also used by invite_video_chat_refused_reasion, so a
     * reason of 10 needs the kind of refusal known before it can be read.
     */
    public static final int voice_chat_refused_have_no_freedom_card = 10;
    public static final int voice_chat_refused_hotline_money_not_enough = 11;
    public static final int voice_chat_refused_client_submit_consultant_error = 12;
    public static final int voice_chat_refused_hotline_consultant_not_active = 13;
    public static final int voice_chat_refused_hl_user_enjoy_freetime_lasttime = 14;
    public static final int voice_chat_refused_hl_consultant_has_no_free_time = 15;

    /**获取广告条数*/
    public final static int DTYPE_ST_V_REQ_GET_ADVERTISEMENT_INFO_LIST = 1104;
    /**
     * 128 is listed among the 1100 codes but lies far below them.
     */
    public static final int DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT = 128;

    /**申请主播*/
    public final static int DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0 = 1106;

    /**
     * The consultant application steps take 1106, 1107 and 1108 in turn: apply, review, then
     * verify what the user filled in.
     */
    public final static int DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0 = 1107;

    public final static int DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT = 1108;//审核用户填写的主播申请


    /**
     * The game codes run 1110 to 1116, leaving 1109 unused between this block and 1108.
     */
    public final static int DTYPE_V5_4_0_REQ_INVITE_PLAY_ROCK_PAPER_SCISSORS = 1110;
    public final static int DTYPE_V5_4_0_REQ_RECEIVE_INVITE_PLAY_ROCK_PAPER_SCISSORS = 1111;
    public final static int DTYPE_V5_4_0_REQ_ACCEPT_PLAY_ROCK_PAPER_SCISSORS = 1112;
    public final static int DTYPE_V5_4_0_REQ_RECEIVE_ACCEPT_PLAY_ROCK_PAPER_SCISSORS = 1113;
    public final static int DTYPE_V5_4_0_REQ_PLAY_TRUTH_OR_DARE_GAME = 1114;
    public final static int DTYPE_V5_4_0_REQ_RECEIVE_TRUTH_OR_DARE_GAME_SUBJECT = 1115;//广播消息包给主播
    public final static int DTYPE_V5_4_0_REQ_GET_CONSUME_LEDOU_LEVEL_LIST = 1116;


    /**
     * V5_5_0 codes continue the same run from 1117 to 1128 without gaps.
     */
    public final static int DTYPE_V5_5_0_REQ_PLAY_TRUTH_OR_DARE_GAME = 1117;
    public final static int DTYPE_V5_5_0_CONFIRM_TRUTH_OR_DARE_SUBJECT = 1118;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_SEND_CHARGE_REQ_TO_CLIENT = 1119;//主动消息
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING = 1120;//主动消息
    public final static int DTYPE_ST_V_C_V5_5_0_GET_USER_INFO_BY_ID_LIST = 1121;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_BOOKMARK_SOMEBODY = 1122;//收藏
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_LIGHT_FOR_SOMEBODY = 1123;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_GET_MY_BOOKMARK_USER_LIST = 1124;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_GET_LIGHT_USER_RANKING_LIST = 1125;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_SET_USER_ACCEPT_INVITE_VIDEO_FLAG = 1126;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_KEYWORD_SEARCH_USER_INFO = 1127;
    public final static int DTYPE_ST_V_C_V5_5_0_REQ_SOMEBODY_LIGHT_FOR_ME = 1128;

    /**
     * V5_6_0 codes go on from 1129 to 1138; 1115 and 1134 are both marked as broadcast packages
     * for the same kind of game subject.
     */
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_GET_LIGHT_LEVEL_LIST = 1129;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO = 1130;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_GET_GAME_SUBJECT_CLASS = 1131;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO = 1132;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_CONFIRM_TRUTH_OR_DARE_SUBJECT = 1133;
    public final static int DTYPE_V5_6_0_REQ_RECEIVE_TRUTH_OR_DARE_GAME_SUBJECT = 1134;//广播数据类型包
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT = 1135;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_SHOW_SUBJECT_ANSWER_BY_IDOU = 1136;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_SEND_HEARTBEAT_TOGETHER = 1137;
    public final static int DTYPE_ST_V_C_V5_6_0_REQ_RECEIVE_HEARTBEAT_TOGETHER = 1138;
	
	/*Push相关*/

    /*服务器推客户端 有新邮件*/
    public final static int DTYPE_ST_V_C_GS_PHSH_I366HELPER_MESSAGE_TO_CLIENT = 2001;

    /*G-S 服务器推送smsg字段的信息到那些在线的用户上，host_id */
    public final static int DTYPE_ST_V_C_GS_PUSH_NOTIFY_TO_ALL_ONLINE_USER = 2004;
}
