/*
 * Holds one consultant's profile and passes it between Android components as a Parcelable. The
 * constructor gives every field a starting value and allocates each array at a fixed capacity.
 * createFromParcel fills a fresh instance field by field, and writeToParcel writes the same fields
 * in the same order, so the two lists must stay aligned entry for entry. Picture names live in
 * flat byte buffers of 80-byte slots, and the array getters decode them into trimmed strings.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqGetConsultantInfo implements Parcelable {
	/**
	 * These constants fix the array capacities. Each name buffer is slot count times slot bytes: 4
	 * × 80 = 320 bytes for each photo buffer, and 6 × 80 = 480 bytes for gift pictures.
	 */
	private final int enum_api_consultant_photo_num = 4;
	private final int enum_api_picname_len = 80;
	private final int enum_api_consultant_tag_num = 20;
	private final int enum_api_consultant_impress_total = 50 ;
	private final int enum_api_gift_max_num = 6;
	private final int enum_api_gift_pic_namelen = 80;

	private int		  consultant_id;   
	/**
	 * Char fields travel through the parcel as ints and are cast back on reading, which keeps
	 * their low 16 bits; several getters widen them back to int.
	 */
	private char      status;          
	private char      sex;             
	private String     nickname;        
	private String     statement;       
	private String     small_head_pic;  
	private String     big_head_pic;    
	private char      service_type;    
	private char      service_active;  
	private int        good_review;     
	private int        medium_review;
	private int        bad_review;      
	private int        credit;          
	private char      verified;        
	private int        photo_num;
	private char	  bookmark_flag;
	/**
	 * Holds one id per photo slot (4 entries); prew_photo and photo below hold the matching names
	 * at 80 bytes per slot.
	 */
	private int        photo_id[];      
	private byte       prew_photo[];    
	private byte       photo[];         
	private int        video_service_price;
	private int        voice_service_price;
	private char        tag_num;         
	/**
	 * Always holds 20 entries; getTag_num reports how many of them count, clamped to 20.
	 */
	private int        tag_array[];     
	private char        update_price_flag;
	private char		push_flag;
	private char		freeze_flag;
	private int			disqualification_credit;
	private char        consultant_category;	///< 级别id
	private int     followers;                 ///< 粉丝
	private int 		free_minutes;				///< 限时免费视频时间（分钟）
	private char		identity_verify_state;		///< 证件验证状态 0未申请 1申请等待 2通过 3未通过
	private char		cert_verify_state;			///< 证书验证状态 0未申请 1申请等待 2通过 3未通过
	private int	 		apply_date;
	private int			next_apply_date;
	private String 		custom_tag;
	private char		update_service_type_flag;	///< 是否需要调用客户端更新代码
	private String		my_notice;
	/**
	 * Set here rather than in the constructor, so a new instance still starts at 0.
	 */
	private int 		impress_total_num = 0;
	/**
	 * impress_id and vote_number are both sized 50 and are written and read back to back.
	 */
	private int			impress_id[];
	private int			vote_number[];
	private int			receive_gift_total;
	private int			receive_gift_list_size;
	/**
	 * Flat buffer of 6 slots of 80 bytes each, decoded by getReceive_gift_pic.
	 */
	private byte 		receive_gift_pic_arr[];
	private int 		consultant_level;		//坐席级别
	private int         weekly_service_score;	//一周服务星座 0~100
	private int         weekly_service_time_length;	//一周咨询时长
	private int 		weekly_service_got_ledou;//一周获得乐豆数量
	private int         clt_service_sum;	//平滑后服务总星座
	private int 		clt_service_score;	//平滑后服务星座
	private int         weekly_service_count;    	//老板数
	private int         weekly_accept_service;    	//上周接受的服务
	private int         is_can_change_ledou;    	//下周是否允许修改成我的乐豆
	private int         weekly_system_sent;    	//系统赠送
	
	private int			video_intro_sec;
	private String		video_preview_pic;
	private String		video_intro_url;
	
	/**
	 * Allocates each array at its full capacity and gives strings a non-null empty value.
	 * createFromParcel depends on this, because it reads array contents into these preallocated
	 * arrays rather than creating new ones.
	 */
	public ST_V_C_ReqGetConsultantInfo() {
		consultant_id			= 0;
		status					= 0;
		sex						= 0;
		nickname				= "";
		statement				= "";
		small_head_pic			= "";
		big_head_pic			= "";
		service_type			= 0;
		service_active			= 0;
		good_review				= 0;
		bad_review				= 0;
		credit					= 0;
		verified				= 0;
		photo_num				= 0;
		bookmark_flag			= 0;
		photo_id				= new int [enum_api_consultant_photo_num];
		prew_photo				= new byte[enum_api_consultant_photo_num * enum_api_picname_len];
		photo					= new byte[enum_api_consultant_photo_num * enum_api_picname_len];
		video_service_price		= 0;
		voice_service_price		= 0;
		tag_num					= 0;
		tag_array				= new int [enum_api_consultant_tag_num];
		update_price_flag		= 0;
		push_flag				= 0;
		freeze_flag				= 0;
		disqualification_credit	= 0;
		consultant_category		= 0;
		followers				= 0;
		free_minutes			= 0;
		identity_verify_state	= 0;
		cert_verify_state		= 0;
		apply_date				= 0;
		next_apply_date			= 0;
		custom_tag              = "";
		update_service_type_flag = 0;
		my_notice               = "";
		impress_id = new int[enum_api_consultant_impress_total];
		vote_number= new int[enum_api_consultant_impress_total];
		receive_gift_total		= 0;
		receive_gift_list_size	= 0;
		receive_gift_pic_arr	= new byte[enum_api_gift_max_num * enum_api_gift_pic_namelen];
		consultant_level		= 0;
		weekly_service_score	= 0;
		weekly_service_time_length	= 0;
		weekly_service_got_ledou	= 0;
		clt_service_sum         = 0;
		clt_service_score       = 0;
		weekly_service_count	= 0;
		weekly_accept_service	= 0;
		is_can_change_ledou		= 0;
		weekly_system_sent        =0;
		
		video_intro_sec			= 0;
		video_preview_pic		= "";
		video_intro_url			= "";
	}
	
	public int getConsultant_id() {
		return consultant_id;
	}

	public void setConsultant_id(int consultant_id) {
		this.consultant_id = consultant_id;
	}

	public char getStatus() {
		return status;
	}
	
	public int getSex() {
		return sex;
	}
	/**
	 * These string getters trim leading and trailing characters at or below space, such as zero
	 * padding; getCustom_tag and getMy_notice further down return their strings untrimmed.
	 */
	public String getNickname() {
		return nickname.trim();
	}
	public String getStatement() {
		return statement.trim();
	}
	public String getSmall_head_pic() {
		return small_head_pic.trim();
	}
	public String getBig_head_pic() {
		return big_head_pic.trim();
	}
	public int getService_type() {
		return service_type;
	}
	public int getService_active() {
		return service_active;
	}
	public int getGood_review() {
		return good_review;
	}

	public int getMedium_review() {
		return medium_review;
	}
	
	public int getBad_review() {
		return bad_review;
	}
	public int getCredit() {
		return credit;
	}
	public int getVerified() {
		return verified;
	}
	/**
	 * Clamps the photo count to the four slots, so a stored 7 gives 4 and a stored 3 gives 3. The
	 * decoders below therefore index no further than byte 3*80+79 = 319 of the 320-byte buffers.
	 */
	public int getPhoto_num() {
		return (photo_num <= enum_api_consultant_photo_num) ? photo_num
				: enum_api_consultant_photo_num;
	}
	public int getBookmark_flag() {
		return bookmark_flag;
	}
	public int[] getPhoto_id() {
		return photo_id;
	}
	/**
	 * Decodes the first getPhoto_num() slots. Slot i starts at byte i*80, and its 80 bytes form 40
	 * chars, high byte first. Only the first 40 entries of data are written; the other 40 stay
	 * zero. Each slot overwrites those same first 40 entries, so nothing carries over between
	 * slots. trim() drops the zero tail and padding, so a 3-letter name padded with zeros comes
	 * back as a 3-character string.
	 */
	public String[] getPrew_photo() {
		int size = getPhoto_num();
		String[] string = new String[size];
		char[] data = new char[enum_api_picname_len];
		for (int i = 0; i < size; i++) {
			// each name is stored as big-endian UTF-16 code units
			for (int j = 0; j < enum_api_picname_len / 2; j++) {
				// Masking with 0xff undoes sign extension, so a byte of -1 contributes 0xff rather
				// than 0xffffffff before the shift; for example, bytes 0x4E 0x2D yield the char
				// 0x4E2D.
				data[j] = (char) (((prew_photo[i * enum_api_picname_len + j * 2] & 0x000000ff) << 8) + (prew_photo[i
						* enum_api_picname_len + j * 2 + 1] & 0x000000ff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	/**
	 * Uses the same slot layout and decoding as getPrew_photo, applied to the photo buffer.
	 */
	public String[] getPhoto() {
		int size = getPhoto_num();
		String[] string = new String[size];
		char[] data = new char[enum_api_picname_len];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_picname_len / 2; j++) {
				data[j] = (char) (((photo[i * enum_api_picname_len + j * 2] & 0x000000ff) << 8) +( photo[i
						* enum_api_picname_len + j * 2 + 1] & 0x000000ff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	public int getVideo_service_price() {
		return video_service_price;
	}
	public int getVoice_service_price() {
		return voice_service_price;
	}
	/**
	 * Because tag_num is a char, it is never negative; values above 20 are clamped, so 25 gives
	 * 20.
	 */
	public int getTag_num() {
		return (tag_num <= enum_api_consultant_tag_num) ? tag_num
				: enum_api_consultant_tag_num;
	}
	public int[] getTag_array() {
		return tag_array;
	}
	public char getUpdate_price_flag() {
		return update_price_flag;
	}
	public int getPush_flag() {
		return push_flag;
	}
	public int getFreeze_flag() {
		return freeze_flag;
	}
	public int getDisqualification_credit() {
		return disqualification_credit;
	}
	public char getConsultant_category() {
		return consultant_category;
	}
	public int getFollowers() {
		return followers;
	}
	public int getFree_minutes() {
		return free_minutes;
	}
	public char getIdentity_verify_state() {
		return identity_verify_state;
	}
	public char getCert_verify_state() {
		return cert_verify_state;
	}
	public int getApply_date() {
		return apply_date;
	}
	public int getNext_apply_date() {
		return next_apply_date;
	}
	public String getCustom_tag() {
		return custom_tag;
	}

	public char getUpdate_service_type_flag() {
		return update_service_type_flag;
	}
	
	public String getMy_notice() {
		return my_notice;
	}
	public int getImpress_total_num() {
		return impress_total_num;
	}
	public int[] getImpress_id() {
		return impress_id;
	}
	public int[] getVote_number() {
		return vote_number;
	}
	
	public int getReceive_gift_total() {
		return receive_gift_total;
	}
	
	public int getReceive_gift_list_size() {
		return receive_gift_list_size;
	}
	
	/**
	 * Decodes the first getReceive_gift_list_size() slots of the gift buffer, each 80 bytes read
	 * as 40 high-byte-first chars. Zero padding is trimmed the same way as in getPrew_photo.
	 */
	public String[] getReceive_gift_pic() {
		int size =getReceive_gift_list_size();
	
		String[] string = new String[size];
		char[] data = new char[enum_api_gift_pic_namelen];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_gift_pic_namelen / 2; j++) {
				data[j] = (char) (((receive_gift_pic_arr[i * enum_api_gift_pic_namelen + j * 2] & 0x000000ff) << 8) + (receive_gift_pic_arr[i
						* enum_api_gift_pic_namelen + j * 2 + 1] & 0x000000ff));
			}
			string[i] = new String(data).trim();
		}
		return string;
	
	}

	public int getConsultant_level() {
		return consultant_level;
	}

	public int getWeekly_service_score() {
		return weekly_service_score;
	}

	public int getWeekly_service_time_length() {
		return weekly_service_time_length;
	}

	public int getWeekly_service_got_ledou() {
		return weekly_service_got_ledou;
	}

	public int getClt_service_sum() {
		return clt_service_sum;
	}

	public int getClt_service_score() {
		return clt_service_score;
	}

	public int getWeekly_service_count() {
		return weekly_service_count;
	}

	public int getWeekly_accept_service() {
		return weekly_accept_service;
	}

	public int getIs_can_change_ledou() {
		return is_can_change_ledou;
	}

	public int getWeekly_system_sent() {
		return weekly_system_sent;
	}
	
	public int getVideo_intro_sec() {
		return video_intro_sec;
	}

	/**
	 * Only consultant_id and the three video fields have setters; every other field changes only
	 * through createFromParcel.
	 */
	public void setVideo_intro_sec(int video_intro_sec) {
		this.video_intro_sec = video_intro_sec;
	}

	public String getVideo_preview_pic() {
		return video_preview_pic;
	}

	public void setVideo_preview_pic(String video_preview_pic) {
		this.video_preview_pic = video_preview_pic;
	}

	public String getVideo_intro_url() {
		return video_intro_url;
	}

	public void setVideo_intro_url(String video_intro_url) {
		this.video_intro_url = video_intro_url;
	}

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel. A Parcel carries no field
	 * names, so the reads must match the writes in order and type; one misplaced read shifts every
	 * later value.
	 */
	public static final Parcelable.Creator<ST_V_C_ReqGetConsultantInfo> CREATOR = new Creator<ST_V_C_ReqGetConsultantInfo>() {
        @Override
        public ST_V_C_ReqGetConsultantInfo createFromParcel(Parcel source) {
            // Starting from the default constructor supplies the preallocated arrays that the
            // readIntArray and readByteArray calls below fill in place. The sender's arrays
            // therefore need these same lengths.
            ST_V_C_ReqGetConsultantInfo item = new ST_V_C_ReqGetConsultantInfo();
            item.consultant_id          = source.readInt();
            // Each char was written with writeInt, so it is read as an int and cast back; a
            // written 2 becomes char 2 again.
            item.status                 = (char)source.readInt();
        	item.sex                    = (char)source.readInt();
        	item.nickname               = source.readString();
        	item.statement              = source.readString();
        	item.small_head_pic         = source.readString();
        	item.big_head_pic        	= source.readString();
        	item.service_type           =(char)source.readInt();
        	item.service_active         = (char)source.readInt();
        	item.good_review        	= source.readInt();
        	item.medium_review          = source.readInt();
        	item.bad_review             = source.readInt();
        	item.credit            		= source.readInt();
        	item.verified               = (char)source.readInt();
        	// photo_num is stored as read and clamped only when getPhoto_num is called.
        	item.photo_num              = source.readInt();
        	item.bookmark_flag          = (char)source.readInt();
        	source.readIntArray (item.photo_id );           	// int [enum_api_consultant_photo_num]
        	source.readByteArray (item.prew_photo);
        	source.readByteArray (item.photo);
            item.video_service_price    = source.readInt();
            item.voice_service_price    = source.readInt();   
            // tag_num goes through a char cast here, so a written 25 stays 25 until getTag_num
            // clamps it to 20.
            item.tag_num                = (char)source.readInt();  
            source.readIntArray ( item.tag_array );
            item.update_price_flag      = (char)source.readInt();
            item.push_flag				= (char)source.readInt();
            item.freeze_flag			= (char)source.readInt();
            item.disqualification_credit= source.readInt();
            item.consultant_category      = (char)source.readInt();	///< 级别id
            item.followers    			= source.readInt();                 ///< 粉丝
            item.free_minutes    	 = source.readInt();				///< 限时免费视频时间
            item.identity_verify_state = (char)source.readInt();		///< 证件验证状态
            item.cert_verify_state	= (char)source.readInt();			///< 证书验证状态
            item.apply_date		= source.readInt();
            item.next_apply_date    = source.readInt();
            item.custom_tag = source.readString();
            item.update_service_type_flag = (char)source.readInt();
            item.my_notice = source.readString();
            // impress_total_num is read as a plain int; the two arrays after it are always filled
            // at their full 50 entries whatever this count is.
            item.impress_total_num = source.readInt();
            source.readIntArray( item.impress_id );           	// int [enum_api_consultant_impress_total]
            source.readIntArray( item.vote_number);           	// int [enum_api_consultant_impress_total]
            item.receive_gift_total = source.readInt();
            item.receive_gift_list_size = source.readInt();
            // The gift name buffer is read whole (480 bytes), independent of
            // receive_gift_list_size read just before it.
            source.readByteArray(item.receive_gift_pic_arr);
            item.consultant_level = source.readInt();
            item.weekly_service_score = source.readInt();
            item.weekly_service_time_length = source.readInt();
            item.weekly_service_got_ledou = source.readInt();
            item.clt_service_sum = source.readInt();
            item.clt_service_score = source.readInt();
            item.weekly_service_count = source.readInt();
            item.weekly_accept_service = source.readInt();
            item.is_can_change_ledou = source.readInt();
            item.weekly_system_sent = source.readInt();

            // The video fields are the last entries in both methods. A new field must go at the
            // same position in both createFromParcel and writeToParcel.
            item.video_intro_sec = source.readInt();
            item.video_preview_pic = source.readString();
            item.video_intro_url = source.readString();
            return item;
        }

        @Override
        public ST_V_C_ReqGetConsultantInfo[] newArray(int size) {
            return new ST_V_C_ReqGetConsultantInfo[size];
        }
    };
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt ( consultant_id );
        dest.writeInt ( status );
        dest.writeInt ( sex );
        dest.writeString ( nickname );
        dest.writeString ( statement );
        dest.writeString ( small_head_pic );
        dest.writeString ( big_head_pic );
        dest.writeInt ( service_type );
        dest.writeInt ( service_active );
        dest.writeInt ( good_review );
        dest.writeInt ( medium_review );
        dest.writeInt ( bad_review );
        dest.writeInt ( credit );
        dest.writeInt ( verified );
        dest.writeInt ( photo_num );
        dest.writeInt ( bookmark_flag );
        // The photo arrays go out at full capacity (4 ints, then 320 and 320 bytes), whatever
        // photo_num says.
        dest.writeIntArray ( photo_id );
        dest.writeByteArray ( prew_photo );
        dest.writeByteArray ( photo );
        dest.writeInt ( video_service_price );
        dest.writeInt ( voice_service_price );
        // tag_num is a char widened to int here; the 20-entry tag_array follows in full.
        dest.writeInt ( tag_num );
        dest.writeIntArray ( tag_array );
        dest.writeInt ( update_price_flag );
        dest.writeInt ( push_flag );
        dest.writeInt ( freeze_flag );
        dest.writeInt ( disqualification_credit );
        dest.writeInt ( consultant_category );
        dest.writeInt ( followers );
        dest.writeInt ( free_minutes );
        dest.writeInt ( identity_verify_state );
        dest.writeInt ( cert_verify_state );
        dest.writeInt ( apply_date );
        dest.writeInt ( next_apply_date );
        dest.writeString ( custom_tag );
        dest.writeInt ( update_service_type_flag );
        dest.writeString ( my_notice );
        // The count goes before the two 50-entry arrays; createFromParcel reads them back in this
        // same order.
        dest.writeInt ( impress_total_num );
        dest.writeIntArray ( impress_id );
        dest.writeIntArray ( vote_number );
        dest.writeInt(receive_gift_total);
        dest.writeInt(receive_gift_list_size);
        // Written at its full 480 bytes; the list size written just before tells
        // getReceive_gift_pic how many slots to decode.
        dest.writeByteArray(receive_gift_pic_arr);
        dest.writeInt(consultant_level);
        dest.writeInt(weekly_service_score);
        dest.writeInt(weekly_service_time_length);
        dest.writeInt(weekly_service_got_ledou);
        dest.writeInt(clt_service_sum);
        dest.writeInt(clt_service_score);
        dest.writeInt(weekly_service_count);
        dest.writeInt(weekly_accept_service);
        dest.writeInt(is_can_change_ledou);
        dest.writeInt(weekly_system_sent);
        // Kept in step with the last reads in createFromParcel: one int, then two strings.
        dest.writeInt(video_intro_sec);
        dest.writeString(video_preview_pic);
        dest.writeString(video_intro_url);
    }	
}
