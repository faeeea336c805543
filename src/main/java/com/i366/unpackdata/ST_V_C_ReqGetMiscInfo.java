/*
 * Holds the reply data for a misc-info request: scalar settings, several fixed-capacity int arrays
 * and flat byte buffers that pack a fixed number of bytes per list entry. Int arrays are handed
 * out as the live arrays. Byte buffers are turned into String arrays on each call: the entry count
 * is clamped to the buffer capacity, each slot is cut out at offset index times slot length, and
 * every resulting string is trimmed. Picture names use one byte per character. Prize names use two
 * bytes per character, high byte first.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetMiscInfo{
	private int wealth_level_list_size;
	private final int enum_prizes_name_len=100;   //奖品名字长
	
	private final int enum_prizes_pic_name=80; //奖品图片名称长度
	private final int enum_prizes_list_num=10; //奖品名称图片列表的数量
	private final int enum_api_keep_shot_golden_eggs_times=10;	//统计连续砸蛋次数列表
	private final int enum_api_level_count=100;	//统计成长值和等级
	private final int enum_api_function_num = 20;
	/**
	 * Up to 4 result pictures, each with an 80-byte name slot, so the success and fail name
	 * buffers below are 320 bytes each.
	 */
	private final int enum_api_ledou_exchange_result_pic_num = 4;	
	private final int enum_api_picname_len = 80;
	
	private char status;  //状态码 0表示成功,  1表示未开启
	private int shot_times;  //砸蛋机砸蛋的次数， 循环砸蛋的次数
	private int need_ledou;  //进行循环砸蛋时需要消耗的乐豆
	private int reward_ledou;  //进行循环砸蛋后所得到的的奖励乐豆
	private int keep_shot_list_size;  //列表的长度
	private int score_level_list_size;//成长值等级列表的长度
	private int score_raffle_list_size;//获取乐豆等以及奖品的长度
	private int func_num; //列表的长度
	private int result_pic_list_size;
	
	private char get_scores_way;//成长值积分获取渠道

	
	/**
	 * Three parallel arrays with a capacity of 10; getKeep_shot_list_size returns its count as
	 * stored, with no cap against that capacity.
	 */
	private int[] list_shot_times = new int[enum_api_keep_shot_golden_eggs_times];  //进行循环的次数
	private int[] list_need_ledou = new int[enum_api_keep_shot_golden_eggs_times];  //进行循环所需要的乐豆
	private int[] list_reward_ledou = new int[enum_api_keep_shot_golden_eggs_times];  //进行循环砸蛋后的奖励
	private int[] iLevel = new int[enum_api_level_count];		//等级
	private int[] iScore = new int[enum_api_level_count];		//成长值
	private int[] level = new int[enum_api_level_count];		//等级
	private int[] value = new int[enum_api_level_count];		//每日最大可获取数值
	
	/**
	 * function_id and show are read at the same index, with a capacity of 20; func_num is returned
	 * without a cap.
	 */
	private int[] function_id = new int[enum_api_function_num];			//对应的功能id
	private int[] show = new int[enum_api_function_num];					//是否显示	
	private int[] max_width = new int[enum_api_ledou_exchange_result_pic_num];							//最大宽度	
	/**
	 * Slot i occupies bytes i*80 through i*80+79, with one byte per character; getSuccess_pic_name
	 * and getFail_pic_name decode it.
	 */
	private byte[] success_pic_name = new byte[enum_api_picname_len*enum_api_ledou_exchange_result_pic_num];
	private byte[] fail_pic_name = new byte[enum_api_picname_len*enum_api_ledou_exchange_result_pic_num];
	
	/**
	 * These start as "" rather than null, so the trimming getters work even when no value has been
	 * assigned.
	 */
	private String id_login_weibo_shared_buffer = "";//登陆分享微博所需的ID
	private String weibo_shared_pic_buffer = "";//分享内容的图片地址
	private String shot_golden_rules = "";//砸蛋机规则
	private String ex_success_share_weibo = "";//乐豆兑换成功后弹出分享框的内容
	
	private int raffle_mode_type;          //当前的抽奖模式 0=乐豆模式 1=津乐成长官时
	
	//乐豆抽奖信息列表
	private int ledou_raffle_list_size;  //列表的数量
	private int[] lucklyid=new int[enum_prizes_list_num]; //获取的ID
	private int[] prize_num=new int[enum_prizes_list_num]; //获取的数量
	private int[] prize_type=new int[enum_prizes_list_num]; //获得的类型
	private int[] prize_gift_id=new int[enum_prizes_list_num];   //礼物ID
	/**
	 * Ten slots each: prize names take 100 bytes per slot at two bytes per character (at most 50
	 * characters), and picture names take 80 bytes at one byte per character.
	 */
	private byte[] prize_name = new byte[enum_prizes_list_num * enum_prizes_name_len];
	private byte[] prize_pic = new byte[enum_prizes_list_num * enum_prizes_pic_name];	
	private byte[] new_prize_pic_name = new byte[enum_prizes_list_num * enum_prizes_pic_name];
	
	//成长值抽奖信息列表
	private int[] score_lucklyid=new int[enum_prizes_list_num]; //获取的ID
	private int[] score_prize_num=new int[enum_prizes_list_num]; //获取的数量
	private int[] score_prize_type=new int[enum_prizes_list_num]; //获得的类型
	private int[] score_prize_gift_id=new int[enum_prizes_list_num];   //礼物ID
	private byte[] score_prize_name = new byte[enum_prizes_list_num * enum_prizes_name_len];
	private byte[] score_prize_pic = new byte[enum_prizes_list_num * enum_prizes_pic_name];	
	private byte[] score_new_prize_pic_name = new byte[enum_prizes_list_num * enum_prizes_pic_name];
	
	public char getStatus() {
		return status;
	}

	public int getShot_times() {
		return shot_times;
	}
	
	public int getNeed_ledou() {
		return need_ledou;
	}

	public int getReward_ledou() {
		return reward_ledou;
	}
	
	public int getKeep_shot_list_size()
	{
		return keep_shot_list_size;
	}
	
	public int[] getList_shot_times(){
		return list_shot_times;
	}
	public int[] getList_need_ledou(){
		return list_need_ledou;
	}
	public int[] getList_reward_ledou(){
		return list_reward_ledou;
	}
	
	public String getId_login_weibo_shared_buffer(){
		// trim() strips leading and trailing characters at or below U+0020, which includes NUL
		// padding.
		return id_login_weibo_shared_buffer.trim();
	}
	
	public String getWeibo_shared_pic_buffer(){
		return weibo_shared_pic_buffer.trim();
	}
	
	public int getScore_level_list_size(){
		return score_level_list_size;
	}
	
	public int getFunc_num(){
		return func_num;
	}
	
	public int[] getiLevel()
	{
		return iLevel;
	}
	
	public int[] getiScore()
	{
		return iScore;
	}
	
	public int[] getFunction_id()
	{
		return function_id;
	}
	public int[] getShow()
	{
		return show;
	}
	
	/**
	 * Unlike the other String getters, this one returns the value untrimmed.
	 */
	public String getShot_golden_rules() {
		return shot_golden_rules;
	}
	
	public int getResult_pic_list_size(){
		// Clamps the stored count to the 4 available slots: a stored 7 gives 4, and a stored 3
		// gives 3.
		return result_pic_list_size<=enum_api_ledou_exchange_result_pic_num ? result_pic_list_size : enum_api_ledou_exchange_result_pic_num;
	}
	
	/**
	 * Always has length 4, whatever the result count is; only the first getResult_pic_list_size
	 * entries correspond to decoded names.
	 */
	public int[] getMax_width() {
		return max_width;
	}

	/**
	 * Returns one trimmed string per clamped result slot, reading each slot as 80 single-byte
	 * characters.
	 */
	public String[] getSuccess_pic_name(){
		int num = getResult_pic_list_size();
		String[] buf = new String[num];
		// The char buffer is reused for every slot, but each pass overwrites all 80 positions, so
		// no text carries over from one slot to the next.
		char[] c = new char[enum_api_picname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_picname_len; ++j){
				// & 0xff turns the signed byte into 0..255 before the cast; for example, byte -23
				// becomes 233 (U+00E9) instead of a negative value.
				c[j] = (char)(success_pic_name[i*enum_api_picname_len + j] &0xff);
			}
			// Trimming removes the trailing NUL bytes that fill a short name.
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * Same decoding as getSuccess_pic_name, but reads the fail picture buffer.
	 */
	public String[] getFail_pic_name(){
		int num = getResult_pic_list_size();
		String[] buf = new String[num];
		char[] c = new char[enum_api_picname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_picname_len; ++j){
				c[j] = (char)(fail_pic_name[i*enum_api_picname_len + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public String getEx_success_share_weibo(){
		return ex_success_share_weibo.trim();
	}
	
	public int getRaffle_mode_type()
	{
		return raffle_mode_type;
	}
	
	public  int getLedou_raffle_list_size(){
		// Caps the ledou raffle count at 10, the number of prize slots; the name and picture
		// getters size their results with this value.
		return ledou_raffle_list_size<=enum_prizes_list_num ? ledou_raffle_list_size:enum_prizes_list_num;
	}
	
	/**
	 * The prize int arrays are returned as the live arrays, so a caller's writes change this
	 * object; they always have length 10.
	 */
	public int[] getLucklyid(){
		return lucklyid;
	}
	
	public int[] getPrize_num(){
		return prize_num;
	}
	
	public int[] getPrize_type(){
		return prize_type;
	}	
	
	public int[] getPrize_gift_id(){
		return prize_gift_id;
	}
	
	/**
	 * Decodes each 100-byte slot as 50 UTF-16 code units in big-endian order.
	 */
	public String[] getPrize_name(){
		int num = getLedou_raffle_list_size();
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_name_len];
		for(int i=0; i<num; ++i){
			// Only the first 50 of the 100 chars get filled; the rest stay '\0' from allocation,
			// and trim() removes them.
			for(int j=0; j<enum_prizes_name_len/2; ++j){
				// The high byte comes first: bytes 0x4E, 0x2D give U+4E2D, and 0x00, 0x41 give
				// 'A'. For slot 2 with j=3, it reads bytes 206 and 207.
				c[j] = (char)(((prize_name[i*enum_prizes_name_len + j*2 ] &0xff)<<8) + (prize_name[i*enum_prizes_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * Single-byte decoding of the 80-byte picture slots, limited to the clamped ledou count.
	 */
	public String[] getPrize_pic(){
		int num = getLedou_raffle_list_size();
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_pic_name];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_prizes_pic_name; ++j){
				c[j] = (char)(prize_pic[i*enum_prizes_pic_name + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * Same decoding as getPrize_pic, applied to the separate new-picture-name buffer.
	 */
	public String[] getNew_prize_pic_name(){
		int num = getLedou_raffle_list_size();
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_pic_name];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_prizes_pic_name; ++j){
				c[j] = (char)(new_prize_pic_name[i*enum_prizes_pic_name + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * Applies the same cap of 10 inline to score_raffle_list_size, then decodes the two-byte score
	 * prize names.
	 */
	public String[] getScore_Prize_name(){
		int num = score_raffle_list_size<=enum_prizes_list_num ? score_raffle_list_size : enum_prizes_list_num;
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_name_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_prizes_name_len/2; ++j){
				c[j] = (char)(((score_prize_name[i*enum_prizes_name_len + j*2 ] &0xff)<<8) + (score_prize_name[i*enum_prizes_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * Single-byte decoding of the score prize picture slots under the same inline cap.
	 */
	public String[] getScore_Prize_pic(){
		int num = score_raffle_list_size<=enum_prizes_list_num ? score_raffle_list_size : enum_prizes_list_num;
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_pic_name];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_prizes_pic_name; ++j){
				c[j] = (char)(score_prize_pic[i*enum_prizes_pic_name + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public String[] getScore_New_prize_pic_name(){
		int num = score_raffle_list_size<=enum_prizes_list_num ? score_raffle_list_size : enum_prizes_list_num;
		String[] buf = new String[num];
		char[] c = new char[enum_prizes_pic_name];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_prizes_pic_name; ++j){
				c[j] = (char)(score_new_prize_pic_name[i*enum_prizes_pic_name + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public int[] getScore_lucklyid(){
		return score_lucklyid;
	}
	
	public int[] getScore_prize_num(){
		return score_prize_num;
	}
	
	public int[] getScore_prize_type(){
		return score_prize_type;
	}	
	
	public int[] getScore_prize_gift_id(){
		return score_prize_gift_id;
	}
	
	/**
	 * Returns the stored count without the cap of 10 that the score name and picture getters
	 * apply.
	 */
	public  int getScore_raffle_list_size(){
		return score_raffle_list_size;
	}
	
	public char getGet_scores_way(){
		return get_scores_way;
	}
}
