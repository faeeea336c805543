/*
 * Holds one page of user search results as fixed-size buffers that can be passed between Android
 * components as a Parcelable. The constructor allocates room for 20 users: int arrays with one
 * entry per user, and byte arrays with one fixed-width slot per user for names, picture links and
 * video links. The string getters decode those slots as two-byte big-endian characters, up to the
 * capped user count. The int array getters return the buffers themselves. writeToParcel and
 * CREATOR move every field in the same order, and reading depends on the buffer sizes the
 * constructor sets.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_SearchUserInfo implements Parcelable
{
	
	/**
	 * 固定写64
	 */
	private final int enum_api_name_types_len;
	/**
	 * 以字节为单位
	 */
	private final int enum_api_picname_len;
	/**
	 * 每次最多返回20条记录
	 */
	private final int enum_api_get_user_info_list_size;
	/**
	 * url的长度，以字节为单位
	 */
	private final int enum_api_app_url_len;

	//客户端标识
	private int client_flag;
	
	//本次搜索的序号
	private int search_num;
	//搜索关键字
	private String key_words;
	
    //User结构体信息具体的用户数
	private int user_size;
	
    //用户的id
    private int[] usid;
    //与usid同样的label，代表用户的性别
    private int[] iSex;
    //心灵顾问标识，代表是否开启心灵咨询状态
    private int[] is_accept_invite;
    //每周亮灯次数总和
    private int[] light_week_sum;
    //昵称
    private byte[] arrName;
    //小头像链接地址
    private byte[] arrPicName;
    //大头像链接地址
    private byte[] arrBigPicName;
    //与usid同样的label，对应用户总的亮灯次数
    private int[] light_total_number;
    
    //视频介绍的时间，以秒为单位
    private int[] video_intro_sec;
    //视频的地址
    private byte[] video_intro_url;
    //视频第一帧预览图的地址
    private byte[] video_preview_pic;
	/**
	 * 返回的用户数，最多20
	 * @return
	 */
	public int getUser_size() {
		// Caps the count at the buffers' 20 slots so the string getters never index past them. A
		// negative count passes through unchanged, and the string getters then throw
		// NegativeArraySizeException when they create their result array.
		return user_size <= 20 ? user_size : 20;
	}
	// 客户端本地标识
	public int getClient_flag() {
		return client_flag;
	}
	public void setClient_flag( int client_flag ) {
		this.client_flag = client_flag;
	}
	// 本次搜索的序号
	public int getSearch_num() {
		return search_num;
	}
	public void setSearch_num( int search_num ) {
		this.search_num = search_num;
	}
	// 搜索关键字
	public String getKey_words() {
		return key_words;
	}
	public void setKey_words( String key_words ) {
		this.key_words = key_words;
	}
	/**
	 * 用户数量
	 * @param user_size
	 */
	public void setUser_size( int user_size )
	{
		this.user_size = user_size;
	}
	/**
	 * 用户id 
	 * @return
	 */
	public int[] getUsid() {
		// Returns the internal array itself, sized 20 by the constructor whatever user_size is, so
		// writes by the caller change this object.
		return usid;
	}
	/**
	 * 用户的性别
	 * @return
	 */
	public int[] getiSex() {
		return iSex;
	}
	/**
	 * 心灵顾问是否开启
	 * @return
	 */
	public int[] getIs_accept_invite() {
		return is_accept_invite;
	}
	/**
	 * 每周亮灯的次数总和
	 * @return
	 */
	public int[] getLight_week_sum() {
		return light_week_sum;
	}
	/**
	 * 用户昵称
	 * @return
	 */
	public String[] getArrName() 
	{
		int size = getUser_size();
		String[] string = new String[size];
		// One character buffer is reused for every user; new String copies it, so earlier results
		// are not affected.
		char[] data = new char[enum_api_name_types_len / 2];
		for( int i = 0; i < size; i++ )
		{
			for( int j = 0; j < enum_api_name_types_len / 2; j++ )
			{
				// User i's name starts at byte i*64, and each character is two bytes, high then
				// low: bytes 0x00 0x41 give 'A'. A 64-byte slot therefore yields a 32-character
				// string, and trailing zero characters are kept because this getter does not trim.
				data[j] = ( char )( ( ( arrName[i * enum_api_name_types_len + j * 2 ] & 0xFF ) << 8) + ( arrName[i * enum_api_name_types_len + j * 2 + 1] & 0xFF ) );
			}
			string[i] = new String( data );
		}
		return string;
	}
	/**
	 * 小头像链接地址
	 * @return
	 */
	public String[] getArrPicName() {
		
		int size = getUser_size();
		String[] string = new String[size];
		char[] data = new char[enum_api_picname_len / 2];
		for( int i = 0; i < size; i++ )
		{
			for( int j = 0; j < enum_api_picname_len / 2; j++ )
			{
				// Same decoding over 80-byte slots, giving 40 characters per user; user 2's link
				// starts at byte 160.
				data[j] = ( char )( ( ( arrPicName[i * enum_api_picname_len + j * 2 ] & 0xFF ) << 8 ) + ( arrPicName[i * enum_api_picname_len + j * 2 + 1] & 0xFF ) );
			}
			string[i] = new String( data );
		}
		return string;
	}
	/**
	 * 大头像链接地址
	 * @return
	 */
	public String[] getArrBigPicName() {
		
		int size = getUser_size();
		String[] string = new String[size];
		char[] data = new char[enum_api_picname_len / 2];
		for( int i = 0; i < size; i++ )
		{
			for( int j = 0; j < enum_api_picname_len / 2; j++ )
			{
				// Decodes the separate big-picture buffer with the same 80-byte slot layout as the
				// small picture.
				data[j] = ( char )( ( ( arrBigPicName[i * enum_api_picname_len + j * 2 ] & 0xFF ) << 8 ) + ( arrBigPicName[i * enum_api_picname_len + j * 2 + 1] & 0xFF ) );
			}
			string[i] = new String( data );
		}
		return string;
	}
	/**
	 * 亮灯人气值
	 * @return
	 */
	public int[] getLight_total_number() {
		return light_total_number;
	}
	/**
	 * 视频介绍的时间
	 * @return
	 */
	public int[] getVideo_intro_sec() {
		return video_intro_sec;
	}
	/**
	 * 视频介绍的地址
	 * @return
	 */
	public String[] getVideo_intro_url() {

		int size = getUser_size();
		String[] string = new String[size];
		char[] data = new char[enum_api_app_url_len / 2];
		for( int i = 0; i < size; i++ )
		{
			for( int j = 0; j < enum_api_app_url_len / 2; j++ )
			{
				// URL slots are 256 bytes, so user 1's URL spans bytes 256 to 511 and decodes to
				// 128 characters.
				data[j] = ( char )( ( ( video_intro_url[i * enum_api_app_url_len+ j * 2 ] & 0xFF ) << 8 ) + ( video_intro_url[i * enum_api_app_url_len + j * 2 + 1] & 0xFF ) );
			}
			// trim drops leading and trailing characters at or below a space, which removes zero
			// padding; the name and picture getters keep that padding.
			string[i] = new String( data ).trim();
		}
		return string;
	}
	/**
	 * 视频第一帧的预览图
	 * @return
	 */
	public String[] getVideo_preview_pic() {

		int size = getUser_size();
		String[] string = new String[size];
		char[] data = new char[enum_api_app_url_len / 2];
		for( int i = 0; i < size; i++ )
		{
			for( int j = 0; j < enum_api_app_url_len / 2; j++ )
			{
				data[j] = ( char )( ( ( video_preview_pic[i * enum_api_app_url_len+ j * 2 ] & 0xFF ) << 8 ) + ( video_preview_pic[i * enum_api_app_url_len + j * 2 + 1] & 0xFF ) );
			}
			string[i] = new String( data ).trim();
		}
		return string;
	}
	
	/**
     * 初始化各字段及缓冲区
     */
    public ST_V_C_SearchUserInfo() {
    	
    	// These widths set both the buffer sizes and the decoding strides, so changing one also
    	// changes the parcel layout.
    	this.enum_api_name_types_len = 64;
    	this.enum_api_picname_len = 80;
    	this.enum_api_get_user_info_list_size = 20;
    	this.enum_api_app_url_len = 256;
    	
    	this.client_flag = 0;
    	this.search_num	=	0;
    	this.key_words = "";
    	this.user_size = 0;
    	
    	// Each per-user int array holds 20 entries, the same cap that getUser_size applies.
    	this.usid = new int[enum_api_get_user_info_list_size];
    	this.iSex = new int[enum_api_get_user_info_list_size];
    	this.is_accept_invite = new int[enum_api_get_user_info_list_size];
    	this.light_week_sum = new int[enum_api_get_user_info_list_size];
    	this.light_total_number = new int[enum_api_get_user_info_list_size];
    	this.video_intro_sec = new int[enum_api_get_user_info_list_size];
    	
    	// Each byte buffer is 20 times its slot width: 1280 bytes for names, 1600 for each picture
    	// link and 5120 for each video link.
    	this.arrName =	new byte[enum_api_get_user_info_list_size * enum_api_name_types_len];
    	this.arrPicName = new byte[enum_api_get_user_info_list_size * enum_api_picname_len];
    	this.arrBigPicName	=	new byte[enum_api_get_user_info_list_size * enum_api_picname_len];
    	this.video_intro_url	=	new byte[enum_api_get_user_info_list_size	*	enum_api_app_url_len];
        this.video_preview_pic	=	new byte[enum_api_get_user_info_list_size	*	enum_api_app_url_len];
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<ST_V_C_SearchUserInfo> CREATOR = new Creator<ST_V_C_SearchUserInfo>() {
        @Override
        public ST_V_C_SearchUserInfo createFromParcel( Parcel source ) {
        	ST_V_C_SearchUserInfo item = new ST_V_C_SearchUserInfo();
            // Fields are read back in exactly the order writeToParcel writes them; any mismatch
            // would shift every later value.
            item.client_flag = source.readInt();
            item.search_num = source.readInt();
            item.key_words = source.readString();
            item.user_size	=	source.readInt();
            // readIntArray and readByteArray fill the arrays the constructor made and throw if the
            // parcel's array length differs, so both sides must keep the same sizes.
            source.readIntArray(item.usid);
            source.readIntArray(item.iSex);
            source.readIntArray(item.is_accept_invite);
            source.readIntArray(item.light_week_sum);
            source.readByteArray(item.arrName);
            source.readByteArray(item.arrPicName);
            source.readByteArray(item.arrBigPicName);
            source.readIntArray(item.light_total_number);
            source.readIntArray(item.video_intro_sec);
            // The preview picture comes before the intro URL here and in writeToParcel, which is
            // the reverse of their declaration order.
            source.readByteArray(item.video_preview_pic);
            source.readByteArray(item.video_intro_url);
            return item;
        }

        @Override
        public ST_V_C_SearchUserInfo[] newArray( int size ) {
            return new ST_V_C_SearchUserInfo[size];
        }
    };

    @Override
    public void writeToParcel( Parcel dest, int flags ) {

        dest.writeInt( client_flag );
        dest.writeInt( search_num );
        dest.writeString( key_words );
        // user_size is written uncapped; the cap applies only when it is read through
        // getUser_size.
        dest.writeInt( user_size );
        dest.writeIntArray( usid );
        dest.writeIntArray( iSex );
        dest.writeIntArray( is_accept_invite );
        dest.writeIntArray( light_week_sum );
        dest.writeByteArray( arrName );
        dest.writeByteArray( arrPicName );
        dest.writeByteArray( arrBigPicName );
        dest.writeIntArray( light_total_number );
        dest.writeIntArray( video_intro_sec );
        dest.writeByteArray( video_preview_pic );
        dest.writeByteArray( video_intro_url );
    }
}
