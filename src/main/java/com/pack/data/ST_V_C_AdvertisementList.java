/*
 * Parcelable list of up to ten advertisements whose picture URLs, titles and link URLs are packed
 * as fixed-width byte slots, one slot per entry. The three String getters decode each slot as
 * big-endian two-byte characters and trim the padding, looping over getList_size so no slot past
 * the arrays is read. writeToParcel and CREATOR move the same five fields in the same order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_AdvertisementList implements Parcelable
{
	private final int enum_api_advertisement_list_max_num = 10;
	private final int enum_api_app_url_len = 256;
	private final int enum_api_msg_title_len = 60;
	
	private int list_size = 0;                                                  // 广告位的数量
	private int ad_type = 0;                                //广告类型 1:顶部广告 2:底部广告
	private byte[] ad_pic_url = new byte[enum_api_advertisement_list_max_num*enum_api_app_url_len];           // 第i个广告图片地址（即UNICODE串)）
	private byte[] ad_title = new byte[enum_api_advertisement_list_max_num*enum_api_msg_title_len];            // 第i个广告消息主题（即UNICODE串)）
	private byte[] ad_link_url = new byte[enum_api_advertisement_list_max_num*enum_api_app_url_len];           // 第i个广告对应的链接地址(即UNICODE串)）
	
	
	
	
	/**
	 * Caps the count at the ten slots allocated; a stored 15 yields 10, while 7 is returned as is.
	 */
	public int getList_size()
	{
		if (list_size <= enum_api_advertisement_list_max_num)
		{
			return list_size;
		}
		else
		{
			return enum_api_advertisement_list_max_num;
		}
	}
	
	
	public String[] getAd_pic_url()
	{
        int len = getList_size() ;
        String[] string = new String[len] ;
        // The buffer holds 256 chars but the inner loop fills only the first 128, one per byte
        // pair; the rest stay NUL and trim removes them because they sort below space.
        char[] data = new char[enum_api_app_url_len] ;
        
        for( int i = 0 ; i < len ; i ++ )
		{
			for( int j = 0 ; j < enum_api_app_url_len / 2 ; j ++ )
			{
				// Byte 2j of slot i is the high half and byte 2j+1 the low half; the 0xFF mask
				// stops sign extension, so bytes 0x00 and 0xC9 give char 0x00C9 rather than
				// letting 0xC9 widen to -55.
				data[j] = (char)(((((int)ad_pic_url[enum_api_app_url_len *i+ j*2])&(0xFF)) << 8)+((int)ad_pic_url[enum_api_app_url_len *i+j*2 + 1]&(0xFF))) ;
			}
			
			string[i] = new String( data ) ;
			string[i] = string[i].trim() ;
		}
        
        return string ;
		
	}
	
	
	public String[] getAd_title()
	{
		int len = getList_size();
		String[] string = new String[len] ;
        // Titles use 60-byte slots, so 30 chars are decoded into this 60-char buffer and the
        // unused half is trimmed.
        char[] data = new char[enum_api_msg_title_len] ;
        
        for( int i = 0 ; i < len ; i ++ )
		{
			for( int j = 0 ; j < enum_api_msg_title_len / 2 ; j ++ )
			{
				data[j] = (char)(((((int)ad_title[enum_api_msg_title_len *i+ j*2])&(0xFF)) << 8)+((int)ad_title[enum_api_msg_title_len *i+j*2 + 1]&(0xFF))) ;
			}
			
			string[i] = new String( data ) ;
			string[i] = string[i].trim() ;
		}
        
        return string ;
	}
	
	public String[] getAd_link_url()
	{
		int len = getList_size() ;
        String[] string = new String[len] ;
        char[] data = new char[enum_api_app_url_len] ;
        
        for( int i = 0 ; i < len ; i ++ )
		{
			for( int j = 0 ; j < enum_api_app_url_len / 2 ; j ++ )
			{
				data[j] = (char)(((((int)ad_link_url[enum_api_app_url_len *i+ j*2])&(0xFF)) << 8)+((int)ad_link_url[enum_api_app_url_len *i+j*2 + 1]&(0xFF))) ;
			}
			
			string[i] = new String( data ) ;
			string[i] = string[i].trim() ;
		}
        
        return string ;
	}
	
	public int getAd_type()
	{
		return ad_type;
	}
	
	public void setAd_type(int ad_type)
	{
		this.ad_type = ad_type;
	}
	
	public static final Parcelable.Creator<ST_V_C_AdvertisementList> CREATOR = new Parcelable.Creator<ST_V_C_AdvertisementList>() {

	    // Reads fields in exactly writeToParcel's order; readByteArray fills the preallocated
	    // arrays, so the written lengths must equal theirs.
	    public ST_V_C_AdvertisementList createFromParcel(Parcel source) {
	    	ST_V_C_AdvertisementList item = new ST_V_C_AdvertisementList();
	        item.ad_type = source.readInt();
	        item.list_size = source.readInt();
	        source.readByteArray(item.ad_pic_url);
	        source.readByteArray(item.ad_title);
	        source.readByteArray(item.ad_link_url);
	        return item;
	    }

	    public ST_V_C_AdvertisementList[] newArray(int size) {
	        return new ST_V_C_AdvertisementList[size];
	    }
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(ad_type);
		dest.writeInt(list_size);
		dest.writeByteArray(ad_pic_url);
		dest.writeByteArray(ad_title);
		dest.writeByteArray(ad_link_url);
	}

}
