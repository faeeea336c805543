/*
 * Holds fixed-capacity buffers for a consultant tag list, sized by the constants below, with text
 * kept in packed byte buffers as consecutive fixed-width slots. The count getters clamp each
 * stored count to its capacity, and the string and row getters use those clamped counts to decide
 * how many slots to convert. Each text slot is read two bytes per char, high byte first, and then
 * trimmed, so zero padding at the end of a slot disappears. Only user_id has a setter.
 */
package com.i366.unpackdata;

/**
 * 请求获取问派标签列表结构体
 */
public class ST_V_C_ReqGetConsultantTagList {

	/**
	 * The plain constants are capacities in entries, and each *_len constant is the byte width of
	 * one slot, so a slot holds len/2 chars; for example, 16 bytes give 8 chars.
	 */
	private final int enum_api_consultant_tag_total = 200;// 标签总数
	private final int enum_api_consultant_tag_name_len = 16;// 标签名字节长度
	private final int enum_api_consultant_category_num = 50;
	private final int enum_api_consultant_hotword_num = 50;
	private final int enum_api_consultant_category_name_len = 16;
	private final int enum_api_consultant_hotword_len = 16;
	private final int enum_api_consultant_category_tag_num = 50;
	private final int enum_api_consultant_sort_max_num = 10;// 排序方式数量
	private final int enum_api_consultant_sort_name_len = 16;
	private final int enum_api_consultant_leave_message_list_size = 20;// 自动留言条数
	private final int enum_api_auto_leave_message_len = 64;// 自动留言字节长度

	private int user_id;
	private char status;
	private int total_num;
	private int[] tag_id;
	private int[] display_order;
	private byte[] tag_name;
	private int[] tag_active_flag;
	private int consultant_category_num;
	private int hot_word_num;
	private int sort_method_num;
	private int[] category_id;
	private byte[] category_name;
	private int[] tag_num;
	private int[] tag_id_arr;
	private byte[] hot_word_arr;
	private int[] method_id;
	private byte[] method_name;
	private String update_info_notice;
	private int leave_msg_list_size;
	private byte[] leave_msg;

	public ST_V_C_ReqGetConsultantTagList() {
		user_id = 0;
		status = 0;
		total_num = 0;
		consultant_category_num = 0;
		hot_word_num = 0;
		sort_method_num = 0;
		leave_msg_list_size = 0;
		update_info_notice = "";
		tag_id = new int[enum_api_consultant_tag_total];
		display_order = new int[enum_api_consultant_tag_total];
		// This is a flat buffer of 200 slots × 16 bytes = 3200 bytes, where slot i starts at byte
		// i*16.
		tag_name = new byte[enum_api_consultant_tag_total
				* enum_api_consultant_tag_name_len];
		tag_active_flag = new int[enum_api_consultant_tag_total];
		category_id = new int[enum_api_consultant_category_num];
		category_name = new byte[enum_api_consultant_category_num
				* enum_api_consultant_category_name_len];
		tag_num = new int[enum_api_consultant_category_num];
		// The layout is row-major: category i owns entries i*50 to i*50+49, for 2500 ints in all.
		tag_id_arr = new int[enum_api_consultant_category_num
				* enum_api_consultant_category_tag_num];
		hot_word_arr = new byte[enum_api_consultant_hotword_num
				* enum_api_consultant_hotword_len];
		method_id = new int[enum_api_consultant_sort_max_num];
		method_name = new byte[enum_api_consultant_sort_max_num
				* enum_api_consultant_sort_name_len];
		leave_msg = new byte[enum_api_consultant_leave_message_list_size
				* enum_api_auto_leave_message_len];
	}

	public char getStatus() {
		return status;
	}

	public int getTotal_num() {
		// Counts above capacity are cut down, so a stored 250 yields 200, and the decoding loops
		// stay inside the buffers.
		return total_num <= enum_api_consultant_tag_total ? total_num
				: enum_api_consultant_tag_total;
	}

	public int[] getTag_id() {
		// Returns the internal array itself with all 200 slots, not only the first getTotal_num()
		// entries, so writes by the caller change this object.
		return tag_id;
	}

	public String[] getTag_name() {
		int len = getTotal_num();
		String[] tag_names = new String[len];
		char[] tag_name_char = new char[enum_api_consultant_tag_name_len];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < enum_api_consultant_tag_name_len / 2; j++) {
				// For example, char 0 of tag 2 comes from bytes 32 and 33, and bytes 0x4E and 0x2D
				// give (0x4E << 8) + 0x2D = 0x4E2D. The & 0xff stops a negative byte from
				// sign-extending.
				tag_name_char[j] = (char) (((tag_name[i
						* enum_api_consultant_tag_name_len + j * 2] & 0xff) << 8) + (tag_name[i
						* enum_api_consultant_tag_name_len + j * 2 + 1] & 0xff));
			}
			// trim() also removes leading and trailing spaces and control chars, not just the
			// padding.
			tag_names[i] = new String(tag_name_char).trim();
		}
		return tag_names;
	}

	public int[] getDisplay_order() {
		return display_order;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int[] getTag_active_flag() {
		return tag_active_flag;
	}

	public int getConsultant_category_num() {
		return consultant_category_num <= enum_api_consultant_category_num ? consultant_category_num
				: enum_api_consultant_category_num;
	}

	public int getHot_word_num() {
		return hot_word_num <= enum_api_consultant_hotword_num ? hot_word_num
				: enum_api_consultant_hotword_num;
	}

	public int getSort_method_num() {
		return sort_method_num <= enum_api_consultant_sort_max_num ? sort_method_num
				: enum_api_consultant_sort_max_num;
	}

	public int[] getCategory_id() {
		return category_id;
	}

	public String[] getCategory_name() {
		int len = getConsultant_category_num();
		String[] category_names = new String[len];
		// Decoding works as in getTag_name, using 16-byte category slots where category i starts
		// at byte i*16.
		char[] tag_name_char = new char[enum_api_consultant_category_name_len];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < enum_api_consultant_category_name_len / 2; j++) {
				tag_name_char[j] = (char) (((category_name[i
						* enum_api_consultant_category_name_len + j * 2] & 0xff) << 8) + (category_name[i
						* enum_api_consultant_category_name_len + j * 2 + 1] & 0xff));
			}
			category_names[i] = new String(tag_name_char).trim();
		}
		return category_names;
	}

	public int[] getTag_num() {
		return tag_num;
	}

	public int[][] getTag_id_arr() {
		int consultant_category_num = getConsultant_category_num() > enum_api_consultant_category_num ? enum_api_consultant_category_num
				: getConsultant_category_num();
		// Each row holds a full 50 entries even when tag_num[i] is smaller. For example, row 1,
		// column 3 reads tag_id_arr[1*50 + 3] = tag_id_arr[53].
		int[][] arr = new int[consultant_category_num][enum_api_consultant_category_tag_num];
		for (int i = 0; i < consultant_category_num; i++) {
			for (int j = 0; j < enum_api_consultant_category_tag_num; j++) {
				arr[i][j] = tag_id_arr[i
						* enum_api_consultant_category_tag_num + j];
			}
		}
		return arr;
	}

	public String[] getHot_word_arr() {
		int hot_word_num = getHot_word_num();
		String[] result = new String[hot_word_num];
		char[] tag_name_char = new char[enum_api_consultant_hotword_len];
		for (int i = 0; i < hot_word_num; i++) {
			for (int j = 0; j < enum_api_consultant_hotword_len / 2; j++) {
				tag_name_char[j] = (char) (((hot_word_arr[i
						* enum_api_consultant_hotword_len + j * 2] & 0xff) << 8) + (hot_word_arr[i
						* enum_api_consultant_hotword_len + j * 2 + 1] & 0xff));
			}
			result[i] = new String(tag_name_char).trim();
		}
		return result;
	}

	public int[] getMethod_id() {
		return method_id;
	}

	public String[] getMethod_name() {
		int method_name_num = getSort_method_num();
		// Sort method names use up to 10 slots of 16 bytes and are decoded like tag names.
		char[] tag_name_char = new char[enum_api_consultant_sort_name_len];
		String[] result = new String[method_name_num];
		for (int i = 0; i < method_name_num; i++) {
			for (int j = 0; j < enum_api_consultant_sort_name_len / 2; j++) {
				tag_name_char[j] = (char) (((method_name[i
						* enum_api_consultant_sort_name_len + j * 2] & 0xff) << 8) + (method_name[i
						* enum_api_consultant_sort_name_len + j * 2 + 1] & 0xff));
			}
			result[i] = new String(tag_name_char).trim();
		}
		return result;
	}

	public String getUpdate_info_notice() {
		return update_info_notice;
	}

	public int getLeave_msg_list_size() {
		return leave_msg_list_size <= enum_api_consultant_leave_message_list_size ? leave_msg_list_size
				: enum_api_consultant_leave_message_list_size;
	}

	public String[] getLeave_msg() {
		int leave_msg_list_size = getLeave_msg_list_size();
		String[] result = new String[leave_msg_list_size];
		// Auto messages use 64-byte slots, so each string has up to 32 chars. Message i starts at
		// byte i*64, so message 3 starts at byte 192 of the 1280-byte buffer.
		char[] datas = new char[enum_api_auto_leave_message_len];
		for (int i = 0; i < leave_msg_list_size; i++) {
			for (int j = 0; j < enum_api_auto_leave_message_len / 2; j++) {
				datas[j] = (char) (((leave_msg[i
						* enum_api_auto_leave_message_len + j * 2] & 0xff) << 8) + (leave_msg[i
						* enum_api_auto_leave_message_len + j * 2 + 1] & 0xff));
			}
			result[i] = new String(datas).trim();
		}
		return result;
	}

}
