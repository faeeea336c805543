/*
 * Carries a keyword search for consultants. The caller sets keywords and the paging start_idx, and
 * the reply side holds status, sent_all_flag, sent_num and fifty-slot per-consultant arrays.
 * Numeric columns are returned as the backing arrays. Tags and text columns are rebuilt on each
 * call: tag_array is cut into rows of six, and each byte buffer is decoded in fixed-width slots of
 * big-endian two-byte characters. Every reshaping getter caps the consultant count at 50, so index
 * i refers to the same consultant in every result.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqSreachCltByKeywords {
	
	/**
	 * Maximum consultants per reply. It sizes every per-consultant array and caps the reshaping
	 * getters.
	 */
	private final int enum_api_get_consultant_num = 50;
	/**
	 * Byte width of each nickname slot, enough for 25 characters.
	 */
	private final int enum_api_nickname_len = 50;
	/**
	 * Byte width of each picture-link slot, enough for 40 characters.
	 */
	private final int enum_api_picname_len = 80;
	/**
	 * Byte width of each statement slot, enough for 40 characters.
	 */
	private final int enum_api_consultant_statement_len = 80; 
	/**
	 * Tags per consultant; tag_array stores them back to back, one row of six after another.
	 */
	private final int enum_api_consultant_tag_num = 6;
	/**
	 * Byte width of each custom-tag slot, enough for 10 characters.
	 */
	private final int enum_api_consultant_custom_tag_len = 20;
	
	private String keywords = "";
	private int start_idx = 0;
	
	// 服务器响应字段
	private char status = 0x0;
	private int sent_all_flag = 0;
	private int sent_num = 0;
	//list_consultant_id	L	发送的用户id
	private int[] consultant_id = new int[enum_api_get_consultant_num];
	//list_sex	L	发送的用户性别
	private int[] sex = new int[enum_api_get_consultant_num];
	//list_service_type	L	发送的服务类型
	private int[] service_type = new int[enum_api_get_consultant_num];
	//list_service_active	L	发送的用户是否活跃
	private int[] service_active = new int[enum_api_get_consultant_num];
	//list_good_review	L	发送的用户的获得的好评数
	private int[] good_review = new int[enum_api_get_consultant_num];
	//L	发送的用户的获得的中评数
	private int[] medium_review = new int[enum_api_get_consultant_num];
	//list_bad_review	L	发送的用户的获得的差评数
	private int[] bad_review = new int[enum_api_get_consultant_num];
	//list_credit	L	发送的用户的获得的信用积分
	private int[] credit = new int[enum_api_get_consultant_num];
	//list_video_service_price	L	发送的用户提供视频聊天的价格
	private int[] video_service_price = new int[enum_api_get_consultant_num];
	//list_voice_service_price	L	发送的用户提供语音聊天的价格
	private int[] voice_service_price = new int[enum_api_get_consultant_num];
	//list_tag_num	L	发送的用户标签数目
	private int[] tag_num = new int[enum_api_get_consultant_num];
	//list_tag_array	L	发送的用户标签
	private int[] tag_array = new int[enum_api_get_consultant_num * enum_api_consultant_tag_num];
	//list_nickname	E	发送的用户昵称
	private byte[] nickname = new byte[enum_api_nickname_len * enum_api_get_consultant_num];
	//list_small_head_pic	E	发送的小头像访问连接
	private byte[] small_head_pic = new byte[enum_api_picname_len * enum_api_get_consultant_num];
	//list_big_head_pic	E	发送的大头像访问连接
	private byte[] big_head_pic = new byte[enum_api_picname_len * enum_api_get_consultant_num];
	//list_statement	E	发送的签名档
	private byte[] statement = new byte[enum_api_consultant_statement_len * enum_api_get_consultant_num];
	//list_consultant_category	l	发送的类别
	private int[] consultant_category = new int[enum_api_get_consultant_num];
	//list_followers	l	发送的粉丝数
	private int[] followers = new int[enum_api_get_consultant_num];
	//list_identity_verify_state	l	发送的身份认证信息列表
	private int[] identity_verify_state = new int[enum_api_get_consultant_num];
	//list_cert_verify_state	l	发送的证书认证信息列表
	private int[] cert_verify_state = new int[enum_api_get_consultant_num];
	//list_custom_tag	E	发送的用户自定义标签
	private byte[] custom_tag = new byte[enum_api_consultant_custom_tag_len * enum_api_get_consultant_num];
	
	
	public int getStart_idx() {
		return start_idx;
	}
	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}
	public char getStatus() {
		return status;
	}
	public int getSent_all_flag() {
		return sent_all_flag;
	}
	public int getSent_num() {
		// Returns the raw count without the 50 cap that the reshaping getters apply. Loops over
		// the plain int[] getters should use min(sent_num, 50).
		return sent_num;
	}
	/**
	 * Returns the 50-slot backing array itself, so caller writes change this object.
	 */
	public int[] getConsultant_id() {
		return consultant_id;
	}
	public int[] getSex() {
		return sex;
	}
	public int[] getService_type() {
		return service_type;
	}
	public int[] getService_active() {
		return service_active;
	}
	public int[] getGood_review() {
		return good_review;
	}
	public int[] getMedium_review() {
		return medium_review;
	}
	public int[] getBad_review() {
		return bad_review;
	}
	public int[] getCredit() {
		return credit;
	}
	public int[] getVideo_service_price() {
		return video_service_price;
	}
	public int[] getVoice_service_price() {
		return voice_service_price;
	}
	public int[] getTag_num() {
		return tag_num;
	}
	public int[][] getTag_array() {		
		// Takes min(sent_num, 50). A negative sent_num makes the allocation below throw
		// NegativeArraySizeException.
		int max_size = enum_api_get_consultant_num <= sent_num ? enum_api_get_consultant_num : sent_num;
		int[][] format_tag_array = new int[max_size][enum_api_consultant_tag_num];
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			for(j = 0; j < enum_api_consultant_tag_num; j ++){
				// Row i copies flat indexes i*6 through i*6+5, so consultant 2 reads
				// tag_array[12..17].
				format_tag_array[i][j] = tag_array[i * enum_api_consultant_tag_num + j];
			}	
		}
		return format_tag_array;
	}
	public String[] getNickname() {
		int max_size = sent_num <= enum_api_get_consultant_num ? sent_num : enum_api_get_consultant_num;
		String[] format_nickname = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_nickname_len];
			for(j = 0; j < enum_api_nickname_len / 2; j ++){
				// Char j of nickname i joins byte i*50+2j (high) and byte i*50+2j+1 (low), each
				// masked to 0..255. For example, 0x00 0x42 gives 'B'.
				name[j] = (char)(((int)(nickname[i * enum_api_nickname_len + j * 2] &0xff)<<8) + 
						(nickname[i * enum_api_nickname_len + j * 2 + 1] &0xff));
			}
			// Only the first 25 of the 50 chars are filled. trim() drops the zero chars left in
			// the rest, along with zero padding inside the slot.
			format_nickname[i] = (new String(name)).trim();
		}
		return format_nickname;
	}
	public String[] getSmall_head_pic() {
		int max_size = enum_api_get_consultant_num <= sent_num ? enum_api_get_consultant_num : sent_num;
		String[] format_small_head_pic = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_picname_len];
			for(j = 0; j < enum_api_picname_len / 2; j ++){
				// Same decoding with 80-byte slots and 40 chars, so consultant 1's link starts at
				// byte 80.
				name[j] = (char)(((int)(small_head_pic[i * enum_api_picname_len + j * 2] &0xff)<<8) + 
						(int)(small_head_pic[i * enum_api_picname_len + j * 2 + 1] &0xff) );
			}
			format_small_head_pic[i] = (new String(name)).trim();
		}
		return format_small_head_pic;
	}
	public String[] getBig_head_pic() {
		int max_size = enum_api_get_consultant_num <= sent_num ? enum_api_get_consultant_num : sent_num;
		String[] format_big_head_pic = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_picname_len];
			for(j = 0; j < enum_api_picname_len / 2; j ++){
				// Same 80-byte, 40-character decoding, applied to big_head_pic.
				name[j] = (char)(((int)(big_head_pic[i * enum_api_picname_len + j * 2] &0xff)<<8) + 
						(int)(big_head_pic[i * enum_api_picname_len + j * 2 + 1] &0xff));
			}
			format_big_head_pic[i] = (new String(name)).trim();
		}
		return format_big_head_pic;
	}
	public String[] getStatement() {
		int max_size = enum_api_get_consultant_num <= sent_num ? enum_api_get_consultant_num : sent_num;
		String[] format_statement = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_consultant_statement_len];
			for(j = 0; j < enum_api_consultant_statement_len / 2; j ++){
				// Same 80-byte, 40-character slots, applied to statement.
				name[j] = (char)(((int)(statement[i * enum_api_consultant_statement_len + j * 2] &0xff)<<8) + 
						(int)(statement[i * enum_api_consultant_statement_len + j * 2 + 1] &0xff));
			}
			format_statement[i] = (new String(name)).trim();
		}
		return format_statement;
	}
	public int getEnum_api_get_consultant_num() {
		return enum_api_get_consultant_num;
	}
	public int getEnum_api_nickname_len() {
		return enum_api_nickname_len;
	}
	public int getEnum_api_picname_len() {
		return enum_api_picname_len;
	}
	public int getEnum_api_consultant_statement_len() {
		return enum_api_consultant_statement_len;
	}
	public int getEnum_api_consultant_tag_num() {
		return enum_api_consultant_tag_num;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public int[] getList_consultant_category() {
		return consultant_category;
	}
	public int[] getFollowers() {
		return followers;
	}
	public int[] getIdentity_verify_state() {
		return identity_verify_state;
	}
	public int[] getCert_verify_state() {
		return cert_verify_state;
	}
	public String[] getCustom_tag() {
		int max_size = enum_api_get_consultant_num <= sent_num ? enum_api_get_consultant_num : sent_num;
		String[] format_custom_tag = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_consultant_custom_tag_len];
			for(j = 0; j < enum_api_consultant_custom_tag_len / 2; j ++){
				// 20-byte slots give 10 chars each, so consultant 3's custom tag starts at byte
				// 60.
				name[j] = (char)(((int)(custom_tag[i * enum_api_consultant_custom_tag_len + j * 2] &0xff)<<8) + 
						(custom_tag[i * enum_api_consultant_custom_tag_len + j * 2 + 1] &0xff));
			}
			format_custom_tag[i] = (new String(name)).trim();
		}
		return format_custom_tag;
	}
	
}
