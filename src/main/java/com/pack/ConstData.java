/*
 * Shared static constants: preview and avatar frame sizes, image quality, integer message codes,
 * the server endpoint, preference keys, and voice-recording limits, paths and markers. All of them
 * are final except IMSI_NUMBER, so a write to it changes the value every reader sees.
 */
package com.pack;

public class ConstData {

	/** 视频数据长宽约束 */
	public static final int PreviewWidth = 272;
	public static final int PreviewHeight = 272;
	/** 头像框像素约束 */
	public static final int FrameSizeWidth = 100;
	public static final int FrameSizeHeight = 100;
	/**头像质量的约束*/
	public static final int PictureQuality = 40;

	/** 消息类型约束 */
	// ------------------------------------------------------------------------
	/** 视频播发完毕，或者停止视频录制 */
	public static final int RefreshViewBeforeColseVideo = 1;
	/** 语音录制结束后，发送停止录制消息 */
	public static final int VoiceOfRecordingEnd = 0;
	/** 点击BACK按钮关闭视频时，发送停止录制消息 */
	public static final int BackButtonPressed = 3;
	/** 网络发送过来的聊天信息*/
	public static final int ChatMessage=4;
	/** 新的录音文件到来的时候，发出此消息*/
	public static final int NewRecvVocieRecorderFile = 6;
	/** 录音结束，刷新录音按钮的文字*/
	public static final int RefreshVoiceRecorderButtonText=7;
	/** 媒体播放结束*/
	public static final int EndOfMediaPlayer=8;

	// ------------------------------------------------------------------------

	/** 网络服务器相关的约束 */
	// ------------------------------------------------------------------------
	public static final String ServiceAddress = "192.168.1.24";
	/** 网络服务器相关的约束 */
	public static final int ServicePort = 7788;
	// -----------------------------------------------------------------------
	
	/** IMSI号sharedpreferences存储IMSI号码需要用到的关键字常量 */
	public static final String PhoneConstData = "phone_const_data";
	public static final String IMSI_NUMBER_FLAG = "imsi_number_flag";
	/**
	 * Starts empty and is not filled in this class, so readers get whatever a caller last
	 * assigned.
	 */
	public static String IMSI_NUMBER = "";
	
	/** SD卡音频的格式 */
	public static final String FormatOfAmr = ".amr";
	/** 时间的长度，记录一段30秒钟的语音（毫秒） */
	public static final int TimeOfRecording = 30000;
	/** 时间的长度，记录一段30秒钟的语音（秒） */
	public static final int TimeOfRecordingBySecond = 30;
	public static final String ExternalFileDiskPath="/sdcard/";
	public static final String OwnMachineIsRecording="own machine is recording...";
	public static final String OwnRecordVoiceIsSended="own record";
	
	/**
	 * Chunk size in bytes used when reading a voice file.
	 */
	public static final int BufferSizeForReadVoiceFile=4096;
	
	/**
	 * The field is final but the array contents are not, so all users of the constant share and
	 * can change the same four bytes.
	 */
	public static final byte[] endOfVoiceRecordFileForSend={0x11,0x11,0x11,0x11};

}
