package org.i366.sql;

/**
 * Table and column names for the local SQLite store. Each string is the SQL identifier itself, so
 * changing one changes the column every query built from it names. Names repeat across tables:
 * "time", "type", "name", "state" and "sex" appear in several. USER_BIND_PHONE and LAND_PHONE are
 * both "phone". FRIENDS_GROUP_ID and GROUP_ID are both "groupid". A repeated name is only
 * unambiguous inside one table. A query that reads two tables sharing a name must qualify it with
 * the table. Coded columns keep the number meanings given in their own comments. For example,
 * MSG_STATE runs 1 to 4, MSG_SEND_RECEIVE uses 1 for sent and 0 for received, and LAND_TYPE uses
 * -1 for automatic. A new code has to stay clear of the values already listed for that column.
 */
public class SQLiteStaticData {
	/**
	 * 表:TABLE_ALL_USERDATA 用户数据
	 */
	public static final String TABLE_ALL_USERDATA = "userdata";
	/**
	 * 表:TABLE_MY_USER 个人信息 
	 */ 
	public static final String TABLE_MY_USER = "myuser";
	//用户id
	public static final String USER_ID = "userid";
	//用户名称
	public static final String USER_NAME = "name";
	//绑定手机
	public static final String USER_BIND_PHONE = "phone";
	//用户年龄
	public static final String USER_AGE = "age";
	//用户爱好
	public static final String USER_HOBBY = "hobby";
	//用户职业
	public static final String USER_JOB = "job";
	//用户学校
	public static final String USER_SCHOOL = "school";
	//用户生日出生年
	public static final String USER_BIRTH_YEAR = "year";
	//用户生日出生月
	public static final String USER_BIRTH_MOTH = "month";
	//用户生日出生日
	public static final String USER_BIRTH_DAY = "day";
	//用户性别 0 男 1 女
	public static final String USER_SEX = "sex";
	//用户出生地址
	public static final String USER_BIRTH_PLACE = "city";
	//用户签名
	public static final String USER_SIGNATURE = "signature";
	//用户备注
	public static final String USER_NOTE = "note";
	//恋爱状态
	public static final String USER_LOVESTATE = "lovestate";
	//用户登陆等级
	public static final String USER_LEVEL = "level";
	//用户头像
	public static final String USER_PHOTO = "photo";
	//消息设置 0 默认1 桌面方式 2 横幅 3 抖动
	public static final String USER_MESSAGE_USE = "messageusue";
	//好友列表 0默认显示好友名称 1 显示好友备注
	public static final String USER_FRIENDS_USE = "friendsuse";
	//手机通讯录 0 默认显示好友名称 1 显示好友备注
	public static final String USER_CONTACTS_USE = "contactsuse";
	//仅我可见的个人资料，好友可见个人资料，公开可见个人资料
	//我的爱问币可见状态
	public static final String USER_FLAG_INTEGRAL = "flag_integral";
	//qq微博可见状态
	public static final String USER_FLAG_WEIBO_QQ = "flag_qq";
	//新浪微博可见状态
	public static final String USER_FLAG_WEIBO_XINA = "flag_xina";
	// 第三方帐号登录名称
	public static final String Third_Party_Login_Id = "third_party_login_id";
	// 第三方帐号登录密钥
	public static final String Third_Party_Login_Key = "third_party_login_key";
	/**
	 * 表:LAND 自动登陆的类型 
	 */ 
	public static final String TABLE_LAND = "land";
	// 登录方式1手机2邮箱3QQ -1自动
	public static final String LAND_TYPE = "landtype";
	// 手机号
	public static final String LAND_PHONE = "phone";
	// 邮箱号
	public static final String LAND_EMAIL = "emailaddress";
	// QQ号
	public static final String LAND_QQ = "qqnumber";
	// 登录密码
	public static final String LAND_PASSWORD = "password";
	// 登录方式
	public static final String LAND_AUTO_TYPE = "autotype";
	// 纬度
	public static final String LAND_LATITUDE = "latitude";
	// 经度
	public static final String LAND_LONGIYUDE = "longitude";
	// 登陆时间
	public static final String LAND_TIME = "time";
	/**
	 * 表:TABLE_HARRY Harry列表
	 */
	public static final String TABLE_HARRY = "harry";
	// harry时间
	public static final String HARRY_TIME = "time";

	/**
	 * 表:TABLE_RIBBON 开头语列表
	 */
	public static final String TABLE_RIBBON = "ribbon";
	/**
	 * The ribbon table stores its time as "rtime", not the "time" used by the harry, land, message
	 * and call-record tables.
	 */
	public static final String RIBBON_TIME = "rtime";
	
	/**
	 * 表:TABLE_MESSAGE 聊天信息 
	 */ 
	public static final String TABLE_MESSAGE = "message";
	//聊天用户ID
	public static final String OWNER_ID = "ownerid";
	//消息状态 1未读未通知 2未读已通知 3已读未通知 4已读已通知
	public static final String MSG_STATE = "state";
	//消息类型 1 文本系统消息 2 文本表情消息 3 语音消息 4 图片消息 5 图暂未开放 
	//6 系统会话提示 7语音未读提醒 8 双方做为好友提醒
	public static final String MSG_TYPE = "type";
	//聊天文字
	public static final String MSG_TEXT = "text";
	//文件路径
	public static final String MSG_PATH = "path";
	//发送时间
	public static final String MSG_TIME = "time";
	//是否是接收的消息 1发送 0接收
	public static final String MSG_SEND_RECEIVE = "sendreceive";
	//是否已读
	public static final String MSG_ISREAD = "isread";
	//语音时间
	public static final String MSG_DURATION = "duration";
	//语音是否读取
	public static final String MSG_VOICEREAD = "voiceread";
	// 申请状态，添加好友申请过程中的状态记录，620：未通过验证的联系人发了消息，
	// 621：我已将他加为好友，但他尚未同意，622：对方拒绝，623：已经同意，
	// 624：未通过验证的联系人添加我为好友的申请，待我同意
	public static final String MSG_APPLY_STATE="applystate";
	
	/**
	 * 表:TABLE_FRIENDS 朋友表 
	 */ 
	public static final String TABLE_FRIENDS = "friends";
//	好友备注位置
	public static final String FRIENDS_NOTE_NAME = "notename";
//	分组ID位置
	public static final String FRIENDS_GROUP_ID = "groupid";
	
	/**
	 * 表:TABLE_GROUPINFO 分组信息表 
	 */ 
	public static final String TABLE_GROUPINFO = "groupinfo";
	/**
	 * This is the same string as FRIENDS_GROUP_ID, so friend rows and group rows are matched on a
	 * column of one name.
	 */
	public static final String GROUP_ID = "groupid";
	/**
	 * Display name of a group, keyed by GROUP_ID.
	 */
	public static final String GROUP_NAME = "groupname";
	
	/**
	 * 表:TABLE_BLACK 黑名单表 
	 */ 
	public static final String TABLE_BLACK = "blacklist";
	
	/**
	 * 表:TABLE_CONTACTS 通讯录表 
	 */ 
	public static final String TABLE_CONTACTS = "contacts";
	//姓名
	public static final String CONTACTS_NAME = "name";
	//手机
	public static final String CONTACTS_PHONE_NUMBER = "phonenumber";
	//全拼码
	public static final String CONTACTS_NAME_QUANPIN_CODE = "quanpincode";
	//简拼码
	public static final String CONTACTS_NAME_INITIAL_CODE = "initialcode";
	//全拼
	public static final String CONTACTS_NAME_QUANPIN = "quanpin";
	//简拼
	public static final String CONTACTS_NAME_INITIAL = "initial";
	//手机号是否绑定了 0未绑定 1绑定
	public static final String CONTACTS_ISBINDDING = "isbinding";
	
	/**
	 * 表:TABLE_RECENT 最近联系人录表 
	 */ 
	public static final String TABLE_RECENT = "recent";
	//最近联系人类型 聊天，
	public static final String RENCENT_MSG_TYPE = "type";
	//最近联系人I366ID
	public static final String RENCENT_MSG_ID = "messageid";
	
	/**
	 * 表:TABLE_AUDIO_VIDEO_SET 音频/视频列表 
	 */ 
	public static final String TABLE_AUDIO_VIDEO_SET = "audio_video_set";
	//优化视频设置
	public static final String AUDIO_VIDEO_SET_VIDEO_FLAG = "video";
	//优化音频设置
	public static final String AUDIO_VIDEO_SET_AUDIO_FLAG ="audio";
	
	/**
	 * 表:TABLE_CALL_RECORD 呼叫记录列表 
	 */ 
	public static final String TABLE_CALL_RECORD = "callrecord";
	//姓名
	public static final String CALL_RECORD_NAME = "name";
	//绑定手机
	public static final String CALL_RECORD_PHONE_NUMBER = "phonenumber";
	//呼叫状态
	public static final String CALL_RECORD_STATE = "state";
	//呼叫时间
	public static final String CALL_RECORD_TIME = "time";
	//绑定手机
	public static final String CALL_RECORD_ISBINDDING = "isbind";
	//全拼码
	public static final String CALL_RECORD_NAME_QUANPIN_CODE = "quanpincode";
	//简拼码
	public static final String CALL_RECORD_NAME_INITIAL_CODE = "initialcode";
	//全拼
	public static final String CALL_RECORD_NAME_QUANPIN = "quanpin";
	//简拼
	public static final String CALL_RECORD_NAME_INITIAL = "initial";

	/**
	 * 表:TABLE_FACE 表情信息 
	 */ 
	public static final String TABLE_FACE = "face";
	//表情名称
	public static final String FACE_PACK_FACE_NAME = "fname";
	//表情图片
	public static final String FACE_PACK_FACE_PIC = "fpic";
	//表情下载地址
	public static final String FACE_PACK_FACE_DOWN_URL = "furl";
	//表情类型
	public static final String FACE_PACK_FACE_FLAG = "fflag";
	//表情使用时间
	public static final String FACE_PACK_FACE_USE_TIME = "ftime";
	
	/**
	 * 表:TABLE_FACE_HIDE 隐藏表情信息 
	 */ 
	public static final String TABLE_FACE_HIDE = "hideface";
	/**
	 * 表:TABLE_FACE_RECENTLY 最近使用的表情 
	 */ 
	public static final String TABLE_FACE_RECENTLY = "recentlyface";
	/**
	 * 表:TABLE_FACE_PACK_REVCV
	 * 收到的表情包信息 
	 */ 
	public static final String TABLE_FACE_PACK_REVCV = "myrecvface";
	/**
	 * 表:TABLE_FACE_MY_PACK 我的表情包信息 
	 */ 
	public static final String TABLE_FACE_MY_PACK = "myfacepack";
	/**
	 * 表:TABLE_FACE_PACK 表情包表
	 */
	public static final String TABLE_FACE_PACK = "facepack";
	// 包ID
	public static final String FACE_PACK_ID = "pid";
	// 包名称
	public static final String FACE_PACK_NAME = "pname";
	// 包图片
	public static final String FACE_PACK_PIC = "ppic";
	// 包发送本地磁盘位置
	public static final String FACE_PACK_SIFT = "psift";
	// 包描述文件路径
	public static final String FACE_PACK_DOWN_XML = "pxml";
	// 包内表情个数
	public static final String FACE_PACK_NUM = "pnum";
	// 包内表情下载地址
	public static final String FACE_PACK_DOWN_URL = "purl";
	// 包版本号
	public static final String FACE_PACK_VERSION = "version";
	
	/**
	 * 表:TABLE_XML_DOWN_DATA 表情包描述xml下载信息
	 */
	public static final String TABLE_XML_DOWN_DATA = "xmldownurl";
	//描述表情包xml文件下载地址
	public static final String XML_DOWN_DATA_URL="downurl";
	//描述表情包xml文件版本
	public static final String XML_DOWN_DATA_VERSION="downversion";
	//描述表情包xml文件种类
	public static final String XML_DOWN_DATA_TYPE="xmltype";	
	/**
	 * 表:聊天主题表情设置表
	 */
	public static final String TABLE_CHAT_THEME_USE = "usechattheme";
	//主题ID
	public static final String CHAT_THEME_ID="ctid";
	//主题背景
	public static final String CHAT_THEME_BG="ctbg";
	//主题朋友发送信息
	public static final String CHAT_THEME_FRIEND_INFO="ctfriendinfo";
	//主题朋友发送信息背景图
	public static final String CHAT_THEME_FRIEND_INFO_DOWN="ctfriendinfodown";
	//主题朋友发送图片/语音
	public static final String CHAT_THEME_FRIEND_PIC="ctfriendpic";
	//主题朋友发送图片语音背景图
	public static final String CHAT_THEME_FRIEND_PIC_DOWN="ctfriendpicdown";
	//主题我发送信息
	public static final String CHAT_THEME_MY_INFO="ctmyinfo";
	//主题我发送信息背景图
	public static final String CHAT_THEME_MY_INFO_DOWN="ctmyinfodown";
	//主题我发送图片/语音
	public static final String CHAT_THEME_MY_PIC="ctmypic";
	//主题我发送图片语音背景图
	public static final String CHAT_THEME_MY_PIC_DOWN="ctmypicdown";
	/**
	 * 表:聊天下载的主题表情包
	 */
	public static final String TABLE_CHAT_THEME = "chattheme";
	
	/**
	 * 表:聊天主题设置表
	 * 0 默认的主题
	 * 1 我下载的主题
	 */
	public static final String TABLE_CHAT_THEME_HAS = "haschattheme";
	/**
	 * 表:聊天 运营商，管理提示
	 * 0 用户被限制聊天
	 * 1 用户被限制写个人信息
	 * 2 群被限制聊天
	 * 3 群被限制写群组信息
	 */
	public static final String TABLE_OPERATE_LIMITE = "operate_limite";
	/**
	 * Time of a limit notice in TABLE_OPERATE_LIMITE.
	 */
	public static final String OPERATE_TIME = "time";
	/**
	 * Kind of limit, using the 0 to 3 codes listed on TABLE_OPERATE_LIMITE.
	 */
	public static final String OPERATE_TYPE = "type";
	
	/**
	 * File name given to I366DataBase in SqlHelper, together with DATABASE_VERSION.
	 */
	public static final String DATABASE_NAME = "i366.db";
	/**
	 * <p>表:TABLE_COUNSELOR_MSG 坐席消息提示表
	 * <li>0 系统消息
	 * <li>1 主营业务提示
	 */
	public static final String TABLE_COUNSELOR_MSG = "counselor_msg";
	/**
	 * Columns of TABLE_COUNSELOR_MSG. The type column uses the 0 and 1 codes listed on that table.
	 */
	public static final String COUNSELOR_MSG_NAME = "name";
	public static final String COUNSELOR_MSG_INFO = "info";
	public static final String COUNSELOR_MSG_PIC = "pic";
	public static final String COUNSELOR_MSG_TYPE = "type";
	public static final String COUNSELOR_MSG_TIME = "time";
	/**
	 * Read flag of a counselor message.
	 */
	public static final String COUNSELOR_MSG_READ = "read";
	/**
	 * Same column name as USER_SEX in the user tables.
	 */
	public static final String COUNSELOR_MSG_SEX = "sex";
	// Version of table structure of database.
	public static final int DATABASE_VERSION = 16;
	/**
	 * ROW_ID.
	 */
	public static final String ROW_ID = "_id";
}
