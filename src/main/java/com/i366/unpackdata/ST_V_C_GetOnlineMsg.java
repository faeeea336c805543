/*
 * Holds one online message entry: the owner's sex, id, nickname and avatar, two message texts and
 * a pendant flag, all read-only through getters. The String fields start as empty strings rather
 * than null.
 */
package com.i366.unpackdata;

/* V_C_GetOnlineMsg */
public class ST_V_C_GetOnlineMsg {
	
	private char	ownersex		=	0; // 性别
	private int		ownerid			=	0; // 用户ID
	private String	owner_name	    =	""; // 昵称
	private String	owner_pic		=	""; // 头像
	private String	msg		        =	""; // 在线描述
	private String	message2		=	""; // 在线描述2 要优先显示，并包含需要替换的内容。
	private int	notify_msg_type		=	0;   //  头像挂件：1 否则是 0
	
	public char getOwnersex() {
		return ownersex;
	}

	public int getOwnerid() {
		return ownerid;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public String getOwner_pic() {
		return owner_pic;
	}

	public String getMsg() {
		return msg;
	}

	public String getMessage2() {
		return message2;
	}

	public int getNotify_msg_type() {
		return notify_msg_type;
	}
	
}
