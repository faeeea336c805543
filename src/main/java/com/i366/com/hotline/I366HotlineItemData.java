/*
 * Serializable record of one hotline counselor's profile, prices, verification, review and weekly
 * service figures, filled through setters and read back through getters. Most members store and
 * return values as given. The nickname, avatar, statement, big head picture and monologue
 * accessors trim whitespace on both store and read. The impress votes are the one derived part:
 * setImpressData turns the vote arrays into ImpressData pairs, sorts them with VoteSift and keeps
 * at most the top two, which getVoteListSize and getVoteData then expose. setImpress_total_num
 * must be called first, since it decides how many entries are read.
 */
package com.i366.com.hotline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 热线咨询师数据
 */
public class I366HotlineItemData implements Serializable  {
	private static final long serialVersionUID = 1L;
	/**
	 * These two have no initializer, so Java starts them at 0, like the other ints.
	 */
	private int disqualification_credit ;//封号扣除积分
	private int update_service_type_flag ;//服务类型更新标记
	private int iUserID 	  = 0;	// 用户ID
	private int iSex	  	  = 0;	// 用户性别
	private int iStatus	      = 0;	// 用户状态
	private int service_type  = 0;
	private int iCredit       = 0;	// 信誉值
	private int service_active= 0;
	private int bookmark_flag = 0;
	/**
	 * String fields start empty rather than null, so the trimming getters work before any setter
	 * has run.
	 */
	private String  NickName  = "";	// 昵称
	private String  picName	  = "";	// 头像
	private String  statement = "";	//  个人宣言（对外）
	private String  big_head_pic	  = "";	// 大头像
	
	private int video_service_price=0;  	//视频服务价格
	private int voice_service_price=0;	//语音服务价格
	private int update_price_flag=0;		//价格有更新 
	/**
	 * Starts at -2, outside the 0, 1 and 2 values HotlineSiftMenu tests for, so a record that was
	 * never set falls to that menu's last branch.
	 */
	private int verified			=-2;		//认证状态
	private int push_flag			=0;		//有无推送状态
	private int push_service_online_flag=0;//是否在在线服务中   
	private int push_server_busy_flag=0;//服务器繁忙
	private int iplat				=0; 	// app平台标识
	private int followers			=0; 	//粉丝数
	private int identity_verify_state=0; 	//身份认证状态   
	private int cert_verify_state 	=0; 		//证书认证状态
	private int apply_date 	 		=0; 		//申请认证时间
	private int next_apply_date		=0; 		//下次申请认证时间
	private String monologue		=""; 		//独白
	private int impress_total_num=0; 	//印象总数
	/**
	 * Only setImpressData changes this list, by clearing and refilling it. The list object itself
	 * is never replaced, so it is never null.
	 */
	private ArrayList<ImpressData> voteList = new ArrayList<ImpressData>(); // 印象票列表，按票数由大到小排序，最多两条
	private int receive_gift_total=0; // 收到礼物的总数
	private int receive_gift_list_size=0; //收到礼物的种类总数
	/**
	 * Starts as an empty array, so reading it before any set gives length 0 rather than null.
	 */
	private String[] receive_gift_pic_arr= new String[]{};  // 收到礼物的图片名数组
	private String check_code			 = ""; 	//资料修改验证码
	private String phone_number 		 = "";  //手机号
	private String identity_front_pic	 = "";  //身份证正面照
	private String identity_back_pic	 = ""; //身份证背面照
	private String video_link_url   	 = ""; //视频地址
	/**
	 * The level starts at 1, not 0.
	 */
	private int consultant_level	   	 =1; //咨询师等级
	private int clt_weekly_service_score=0;  //当周服务评分之和
	private int clt_service_time_length=0; //历史总服务时长
	private int clt_service_got_ledou=0; //历史总服务获得服务收益乐豆数
	private int clt_service_sum=0; //历史总服务总单数
	private int clt_service_score=0; //历史总服务总分数
	private int weekly_service_count=0; //周服务流水量
	private int weekly_accept_service=0; //周订单接受量
	private int is_can_change_ledou=0; //此周是否可以换乐豆
	private int weekly_system_sent=0; //周系统补贴
	// Review counts; set from the consultant's profile.
	private int good_review=0;
	private int medium_review=0;
	private int bad_review=0;
	/**
	 * Tag ids of the consultant's services; empty rather than null until set.
	 */
	private int[] tag_array=new int[]{};
	// Service class (category) id.
	private char consultant_category=0;
	// The consultant's own tag text.
	private String custom_tag="";
	
	
	public void setGood_review(int good_review) {
		this.good_review = good_review;
	}
	public void setMedium_review(int medium_review) {
		this.medium_review = medium_review;
	}
	public void setBad_review(int bad_review) {
		this.bad_review = bad_review;
	}
	public int[] getTag_array() {
		return tag_array;
	}
	/**
	 * Stores the caller's array itself, not a copy. A null passed here replaces the empty default.
	 */
	public void setTag_array(int[] tag_array) {
		this.tag_array = tag_array;
	}
	public char getConsultant_category() {
		return consultant_category;
	}
	public void setConsultant_category(char consultant_category) {
		this.consultant_category = consultant_category;
	}
	public String getCustom_tag() {
		return custom_tag;
	}
	public void setCustom_tag(String custom_tag) {
		this.custom_tag = custom_tag;
	}
	
	public int getWeekly_service_count() {
		return weekly_service_count;
	}
	public void setWeekly_service_count(int weekly_service_count) {
		this.weekly_service_count = weekly_service_count;
	}
	public int getWeekly_accept_service() {
		return weekly_accept_service;
	}
	public void setWeekly_accept_service(int weekly_accept_service) {
		this.weekly_accept_service = weekly_accept_service;
	}
	public int getIs_can_change_ledou() {
		return is_can_change_ledou;
	}
	public void setIs_can_change_ledou(int is_can_change_ledou) {
		this.is_can_change_ledou = is_can_change_ledou;
	}
	public int getWeekly_system_sent() {
		return weekly_system_sent;
	}
	public void setWeekly_system_sent(int weekly_system_sent) {
		this.weekly_system_sent = weekly_system_sent;
	}
	public int getConsultant_level() {
		return consultant_level;
	}
	public void setConsultant_level(int consultant_level) {
		this.consultant_level = consultant_level;
	}
	public int getClt_weekly_service_score() {
		return clt_weekly_service_score;
	}
	public void setClt_weekly_service_score(int clt_weekly_service_score) {
		this.clt_weekly_service_score = clt_weekly_service_score;
	}
	public int getClt_service_time_length() {
		return clt_service_time_length;
	}
	public void setClt_service_time_length(int clt_service_time_length) {
		this.clt_service_time_length = clt_service_time_length;
	}
	public int getClt_service_got_ledou() {
		return clt_service_got_ledou;
	}
	public void setClt_service_got_ledou(int clt_service_got_ledou) {
		this.clt_service_got_ledou = clt_service_got_ledou;
	}
	public int getClt_service_sum() {
		return clt_service_sum;
	}
	public void setClt_service_sum(int clt_service_sum) {
		this.clt_service_sum = clt_service_sum;
	}
	public int getClt_service_score() {
		return clt_service_score;
	}
	public void setClt_service_score(int clt_service_score) {
		this.clt_service_score = clt_service_score;
	}
	
	public String getCheck_code() {
		return check_code;
	}
	public void setCheck_code(String _check_code) {
		check_code = _check_code;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String _phone_number) {
		phone_number = _phone_number;
	}
	
	
	public String getIdentity_front_pic() {
		return identity_front_pic;
	}
	public void setIdentity_front_pic(String _identity_front_pic) {
		identity_front_pic = _identity_front_pic;
	}
	public String getIdentity_back_pic() {
		return identity_back_pic;
	}
	public void setIdentity_back_pic(String _identity_back_pic) {
		identity_back_pic = _identity_back_pic;
	}
	public String getVideo_link_url() {
		return video_link_url;
	}
	public void setVideo_link_url(String vedio_link_url) {
		video_link_url = vedio_link_url;
	}
	// 服务类型  Service_Type
	public static final int Service_Type_Video    = 100; // 视频
	/**
	 * Video is 100 and voice 101, the same codes I366HotLine_Status uses.
	 */
	public static final int Service_Type_Voice    = 101; // 语音
	
	public int getiUserID() {
		return iUserID;
	}

	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}

	public int getiSex() {
		return iSex;
	}

	public void setiSex(int _iSex) {
		iSex = _iSex;
	}
	public int getiStatus() {
		return iStatus;
	}

	public void setiStatus(int _iStatus) {
		iStatus = _iStatus;
	}
	public int getService_type() {
		return service_type;
	}
	public void setService_type(int service_type) {
		this.service_type = service_type;
	}
	public int getiCredit() {
		return iCredit;
	}

	public void setiCredit(int _iCredit) {
		iCredit = _iCredit;
	}

	public String getNickName() {
		// Trims again on read, even though the setter already trimmed.
		return NickName.trim();
	}

	public void setNickName(String _NickName) {
		// A null argument throws NullPointerException from trim(). The same holds for the picName,
		// statement, big_head_pic and monologue setters.
		NickName = _NickName.trim();
	}
	
	public String getPicName() {
		return picName.trim();
		
	}

	public void setPicName(String _poto) {
		picName = _poto.trim();
	}
	public String getStatement() {
		return statement.trim();
	}

	public void setStatement(String statement) {
		this.statement = statement.trim();
	}
	public String getBig_head_pic() {
		return big_head_pic.trim();
	}

	public void setBig_head_pic(String big_head_pic) {
		this.big_head_pic = big_head_pic.trim();
	}
	public int getService_active() {
		return service_active;
	}
	public void setService_active(int service_active) {
		this.service_active = service_active;
	}
	public int getBookmark_flag() {
		return bookmark_flag;
	}
	public void setBookmark_flag(int bookmark_flag) {
		this.bookmark_flag = bookmark_flag;
	}
	public int getVideo_service_price() {
		return video_service_price;
	}
	public void setVideo_service_price(int video_service_price) {
		this.video_service_price = video_service_price;
	}
	public int getVoice_service_price() {
		return voice_service_price;
	}
	public void setVoice_service_price(int voice_service_price) {
		this.voice_service_price = voice_service_price;
	}
	
	public int getUpdate_price_flag() {
		return update_price_flag;
	}
	public void setUpdate_price_flag(int update_price_flag) {
		this.update_price_flag = update_price_flag;
	}
	public void setUpdate_service_type_flag( int _update_service_type_flag ){
		update_service_type_flag= _update_service_type_flag;
	}
	public int getUpdate_service_type_flag( ){
		return update_service_type_flag;
	}
	
	public int getVerified() {
		return verified;
	}
	public void setVerified(int verified) {
		this.verified = verified;
	}
	public int getPush_flag() {
		return push_flag;
	}
	public void setPush_flag(int push_flag) {
		this.push_flag = push_flag;
	}
	public int getPush_service_online_flag() {
		return push_service_online_flag;
	}
	public void setPush_service_online_flag(int push_service_online_flag) {
		this.push_service_online_flag = push_service_online_flag;
	}
	public int getPush_server_busy_flag() {
		return push_server_busy_flag;
	}
	public void setPush_server_busy_flag(int push_server_busy_flag) {
		this.push_server_busy_flag = push_server_busy_flag;
	}
	public int getIplat() {
		return iplat;
	}
	public void setIplat(int iplat) {
		this.iplat = iplat;
	}
	public int getDisqualification_credit() {
		return disqualification_credit;
	}
	public void setDisqualification_credit(int disqualification_credit) {
		this.disqualification_credit = disqualification_credit;
	}
	public int getFollowers() {
		return followers;
	}
	public void setFollowers(int followers) {
		this.followers = followers;
	}
	public int getIdentity_verify_state() {
		return identity_verify_state;
	}
	public void setIdentity_verify_state(int identity_verify_state) {
		this.identity_verify_state = identity_verify_state;
	}
	public int getCert_verify_state() {
		return cert_verify_state;
	}
	public void setCert_verify_state(int cert_verify_state) {
		this.cert_verify_state = cert_verify_state;
	}	
	public int getApply_date() {
		return apply_date;
	}
	public void setApply_date(int apply_date) {
		this.apply_date = apply_date;
	}
	public int getNext_apply_date() {
		return next_apply_date;
	}
	public void setNext_apply_date(int next_apply_date) {
		this.next_apply_date = next_apply_date;
	}
	
	public String getMonologue() {
		return monologue.trim();
	}
	public void setMonologue(String _monologue) {
		monologue = _monologue.trim();
	}
	public int getImpress_total_num() {
		return impress_total_num;
	}
	public void setImpress_total_num(int impress_total_num) {
		this.impress_total_num = impress_total_num;
	}
	
	/**
	 * Reads the first getImpress_total_num() entries of both arrays as id/count pairs, so both
	 * arrays must be at least that long or an ArrayIndexOutOfBoundsException is thrown. A total of
	 * 0 simply leaves voteList empty.
	 */
	public void setImpressData( int[] vote_id_arr, int[] vote_num_arr){
		ArrayList<ImpressData> templist = new ArrayList<ImpressData>(); // 全部印象票，排序后取前两项
		// The loop bound comes from the stored total, not from the lengths of the arrays.
		int vote_size = getImpress_total_num(); // 印象总数
		for ( int i = 0; i < vote_size; i++) {
			ImpressData iData = new ImpressData(vote_id_arr[i], vote_num_arr[i]);
			templist.add(iData);
		}
		// Example: pairs (id 3, 5 votes), (id 1, 5) and (id 2, 9) sort to (2,9), (1,5), (3,5), and
		// the loop below keeps (2,9) and (1,5).
		Collections.sort(templist, new VoteSift());
		
		// Clearing first means each call replaces the previous top votes instead of adding to
		// them.
		voteList.clear();
		int max = 2; // 前两项取最大值
		// Keeps the smaller of the list size and 2, so a single vote gives a one-entry list.
		int showsize = templist.size() > max ? max : templist.size();
		for ( int i = 0; i < showsize ; i++) {
			voteList.add(templist.get(i));
		}
		templist.clear();
	}
	
	/**
	 * 获取印象票列表大小（最多为两个）
	 */
	public int getVoteListSize() {
		return voteList.size();
	}
	/**
	 * 获取投票数据
	 */
	public ImpressData getVoteData( int i ) {
		// A negative or too-large index gets a fresh ImpressData(0, 0) that is not stored in
		// voteList. Callers can therefore read slots 0 and 1 without checking the size first.
		if (i >= 0 && i < getVoteListSize() ) {
			return voteList.get(i);
		}
		else {
			return new ImpressData(0, 0);  // i 越界 返回默认值
		}
	}
	
	public int getReceive_gift_total() {
		return receive_gift_total;
	}
	public void setReceive_gift_total(int receive_gift_total) {
		this.receive_gift_total = receive_gift_total;
	}
	public int getReceive_gift_list_size() {
		return receive_gift_list_size;
	}
	public void setReceive_gift_list_size(int receive_gift_list_size) {
		this.receive_gift_list_size = receive_gift_list_size;
	}
	public String[] getReceive_gift_pic_arr() {
		// Returns the stored array itself, so changes the caller makes show up in this record.
		return receive_gift_pic_arr;
	}
	public void setReceive_gift_pic_arr(String[] receive_gift_pic_arr) {
		this.receive_gift_pic_arr = receive_gift_pic_arr;
	}

	/**
	 *   处理函数 按票的数量由大到小，若相等就由id号由小到大排序
	 */
	private class  VoteSift implements Comparator<ImpressData>{
		@Override
		public int compare(ImpressData source1, ImpressData source2) {
			int i = 0;
			if ( source1.getVote_number() > source2.getVote_number()) {
				i = -1;
			}
			else if ( source1.getVote_number() < source2.getVote_number() ) {
				i = 1;
			}
			
			else if( source1.getVote_number() == source2.getVote_number() ) {
				if ( source1.getImpress_id() < source2.getImpress_id()) {
					i = -1;
				}
				else {
					i = 1;
				}
			}
			return i;
		}
	};
	
	
	/**
	 *   印象票投票数据
	 */
	public class ImpressData implements Serializable {
		private static final long serialVersionUID = 1L;
		private int impress_id;
		private int vote_number;
		public ImpressData( int _impress_id, int _vote_number) {
			impress_id = _impress_id;
			vote_number= _vote_number;
		}
		public int getImpress_id() {
			return impress_id;
		}

		public int getVote_number() {
			return vote_number;
		}
	}
}
