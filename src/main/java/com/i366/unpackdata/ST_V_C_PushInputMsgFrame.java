package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_PushInputMsgFrame 
 * @Description: (弹出“消息输入框”消息返回体)
 */
public class ST_V_C_PushInputMsgFrame {
	private char msg_type=0;           // 根据此类型创建不同的按钮（发送消息或者举报）
	/**
	 * Bit flags, so both can be set: value 3 allows both the system keyboard and voice input.
	 */
	private char input_method=0;       // 输入消息的方法 bit0:系统自带键盘 bit1:乐豆语音
	private String input_text="";
	
	/**
	 * @return the msg_type
	 */
	public char getMsg_type() {
		return msg_type;
	}
	/**
	 * @return the input_method
	 */
	public char getInput_method() {
		return input_method;
	}
	/**
	 * @return the input_text
	 */
	public String getInput_text() {
		return input_text;
	}
	
	
}
