/*
 * Describes a time-limited gift request and its reply. The caller sets the user id, and the reply
 * gives a status, the server time and up to 16 gifts. Per-gift times, ids and reward counts are
 * parallel int arrays indexed by gift. Titles, pictures, icons and text are fixed-width byte
 * slots, one per gift, decoded with the high byte first into trimmed strings. Each gift also owns
 * a block of 10 reward slots in the reward arrays, and reward_num tells how many of those slots
 * apply.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取限时礼物
 * 
 *         
 */
public class ST_V_C_GetTimeLimitedGiftList {

	private final int	enum_api_time_limited_gift_list_max	= 16;				/* 限时礼物的最大个数 */
	private final int	enum_api_time_limited_gift_name_len	= 64;				/* 限时礼物名称的字节长度 */
	private final int	enum_api_time_limited_gift_pic_len	= 256;				/* 限时礼物图片的版本+名称的字节长度 */
	private final int	enum_api_time_limited_gift_get_text_len	= 32;			/* 获取限时礼物描述的字节长度 */
	/**
	 * This is the only public constant here, so callers can use it to index the flat reward arrays
	 * by gift.
	 */
	public final static int	enum_api_reward_list_max			= 10;			/* 奖励列表的最大长度 */ 
	private final int	enum_api_reward_name_len			= 30;				/* 奖励名称的字节长度 */

	// 请求数据
	private int			user_id								= 0;				/* 用户id */
	// 收到的回复------------------------------------
	private char		status								= 0;				/* 状态返回 0 返回成功 */
	private int			time_now							= 0;				/* 服务器当前时间点 */
	private int			list_num							= 0;				/* 列表数量 */
	private int[]	gift_id								= new int[enum_api_time_limited_gift_list_max];	/* 礼物ID */
	private int[]	start_time							= new int[enum_api_time_limited_gift_list_max];	/* 开始时间 */
	private int[]	accept_time							= new int[enum_api_time_limited_gift_list_max];	/* 礼物接收时间 */
	private int[]	end_time							= new int[enum_api_time_limited_gift_list_max];	/* 结束时间 */
	private int[]	reward_num							= new int[enum_api_time_limited_gift_list_max];	/* 奖励的数量 */
	/**
	 * Each title slot is 64 bytes, which holds 32 characters, and gift i begins at byte i*64.
	 */
	private byte[]	gift_title							= new byte[enum_api_time_limited_gift_list_max * enum_api_time_limited_gift_name_len];	/* 标题 */
	private byte[]	gift_pic							= new byte[enum_api_time_limited_gift_list_max * enum_api_time_limited_gift_pic_len];	/* 礼物图片 */
	private byte[]	gift_icon							= new byte[enum_api_time_limited_gift_list_max * enum_api_time_limited_gift_pic_len];	/* 礼物图标 */
	private byte[]	gift_get_text						= new byte[enum_api_time_limited_gift_list_max * enum_api_time_limited_gift_get_text_len];				/* 礼物获取文字 */
	/**
	 * Gift k's reward j is at index k*10+j; for example, gift 2, reward 3 is at index 23.
	 */
	private int[]	rewardId							= new int[enum_api_reward_list_max * enum_api_time_limited_gift_list_max];							/* 奖励ID   0-enum_api_reward_list_max-1：  奖励ID */
	private int[]	rewardNum							= new int[enum_api_reward_list_max * enum_api_time_limited_gift_list_max];							/* 奖励其他映象  0-enum_api_reward_list_max-1：   奖励其他映象 */
	private byte[]	rewardName							= new byte[enum_api_reward_name_len * enum_api_reward_list_max * enum_api_time_limited_gift_list_max];	/* 奖励名称 0-enum_api_reward_list_max-1：奖励名称 */

	public char getStatus() {
		return status;
	}

	public int getTime_now() {
		return time_now;
	}

	public int getList_num() {
		return list_num;
	}

	public int[] getGift_id() {
		return gift_id;
	}

	public int[] getStart_time() {
		return start_time;
	}

	public int[] getAccept_time() {
		return accept_time;
	}

	public int[] getEnd_time() {
		return end_time;
	}

	public int[] getReward_num() {
		return reward_num;
	}

	/**
	 * The output holds min(list_num, 16) titles. Only the first 32 of the 64 buffer chars are
	 * written; the zero tail is removed by trim().
	 */
	public String[] getGift_title() {

		int size = enum_api_time_limited_gift_list_max;
		if (list_num <= enum_api_time_limited_gift_list_max) {
			size = list_num;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_time_limited_gift_name_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_time_limited_gift_name_len / 2; j++) {
				data[j] = (char) (((gift_title[i * enum_api_time_limited_gift_name_len + j * 2] & 0xff) << 8) + (gift_title[i * enum_api_time_limited_gift_name_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * Uses the same bounds and decoding as the titles over 256-byte slots, giving 128 characters
	 * per picture name.
	 */
	public String[] getGift_pic() {

		int size = enum_api_time_limited_gift_list_max;
		if (list_num <= enum_api_time_limited_gift_list_max) {
			size = list_num;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_time_limited_gift_pic_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_time_limited_gift_pic_len / 2; j++) {
				data[j] = (char) (((gift_pic[i * enum_api_time_limited_gift_pic_len + j * 2] & 0xff) << 8) + (gift_pic[i * enum_api_time_limited_gift_pic_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * Decodes the icon buffer with the same layout as the pictures.
	 */
	public String[] getGift_icon() {

		int size = enum_api_time_limited_gift_list_max;
		if (list_num <= enum_api_time_limited_gift_list_max) {
			size = list_num;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_time_limited_gift_pic_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_time_limited_gift_pic_len / 2; j++) {
				data[j] = (char) (((gift_icon[i * enum_api_time_limited_gift_pic_len + j * 2] & 0xff) << 8) + (gift_icon[i * enum_api_time_limited_gift_pic_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}	
	
	/**
	 * The if/else gives the same min(list_num, 16) bound as the other getters. Each 32-byte slot
	 * decodes to 16 characters.
	 */
	public String[] getGift_get_text() {

		int size = enum_api_time_limited_gift_list_max;
		if (list_num > enum_api_time_limited_gift_list_max) {
			size = enum_api_time_limited_gift_list_max;
		} else {
			size = list_num;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_time_limited_gift_get_text_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_time_limited_gift_get_text_len / 2; j++) {
				data[j] = (char) (((gift_get_text[i * enum_api_time_limited_gift_get_text_len + j * 2] & 0xff) << 8) + (gift_get_text[i * enum_api_time_limited_gift_get_text_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}		

	public int[] getRewardId() {
		return rewardId;
	}

	/**
	 * Returns a sparse array with one slot per reward position. Gift k's names go to indexes k*10
	 * up to k*10 + min(reward_num[k], 10) - 1, and every other slot stays null. When reward_num[k]
	 * is zero or negative, no names are decoded for that gift.
	 */
	public String[] getRewardName() {

		int size = enum_api_time_limited_gift_list_max;
		if (list_num <= enum_api_time_limited_gift_list_max) {
			size = list_num;
		} 

		// The array is sized size*16, not size*10. That still covers the highest index used,
		// 15*10+9 = 159.
		String[] string = new String[size * enum_api_time_limited_gift_list_max];

		int len;
		for (int k = 0; k < size; k++) {

			if (reward_num[k] > enum_api_reward_list_max) {
				len = enum_api_reward_list_max;
			} else {
				len = reward_num[k];
			}

			char[] data = new char[enum_api_reward_name_len];

			for (int i = 0; i < len; i++) {
				for (int j = 0; j < enum_api_reward_name_len / 2; j++) {
					// The byte offset is k*300 + i*30 + j*2. For example, gift 1, reward 2, char 0
					// reads bytes 360 and 361.
					data[j] = (char) (((rewardName[k * enum_api_reward_list_max * enum_api_reward_name_len + i * enum_api_reward_name_len + j * 2] & 0xff) << 8) + (rewardName[k * enum_api_reward_list_max * enum_api_reward_name_len + i * enum_api_reward_name_len + j * 2 + 1] & 0xff));
				}

				string[k * enum_api_reward_list_max + i] = new String(data).trim();
			}
		}
		return string;
	}

	public int[] getRewardNum() {
		return rewardNum;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
