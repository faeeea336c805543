/*
 * Holds up to 10 advertisements packed into fixed-width byte buffers. Each slot holds one
 * big-endian UTF-16 string, and each getter unpacks its buffer into a trimmed String array.
 */
package com.i366.unpackdata;

public class ST_V_C_AdvertisementList {
	/**
	 * Picture and link slots are 512 bytes each and title slots are 60 bytes, so each buffer is
	 * slot width times 10.
	 */
	private final int enum_api_advertisement_list_max_num = 10;//返回的广告列表最大的数量
	private final int enum_api_app_url_len = 512;   //APP url最大字节长度：字节
	private final int enum_api_msg_title_len = 60;  //文件名称标题最大字节数：字节
	
	/*返回结果*/
	private int list_size = 0;  //实际广告列表数量
	private int ad_type = 0;	 //广告类型
	private byte[] ad_pic_url = new byte[enum_api_app_url_len*enum_api_advertisement_list_max_num]; //广告图片列表(最多只获取10个)
	private byte[] ad_title = new byte[enum_api_msg_title_len*enum_api_advertisement_list_max_num];      //广告标题列表
	private byte[] ad_link_url = new byte[enum_api_app_url_len*enum_api_advertisement_list_max_num];    //广告链接url列表
	
	public int getList_size() {
		// Clamps the count to 10. For example, a list_size of 14 yields 10 entries, while a
		// negative list_size would make the getters fail when they allocate their arrays.
		return list_size <= enum_api_advertisement_list_max_num ? list_size : enum_api_advertisement_list_max_num;
	}
	public String[] getAd_pic_url() {
		int tmp1 = getList_size();
		String[] str_pic_url = new String[tmp1];
		char[] tmp_char = new char[enum_api_app_url_len];
		for(int i=0;i<tmp1;i++)
		{
			for(int j=0;j<enum_api_app_url_len/2;j++)
			{			
				// Slot i starts at byte i*512. Char j is made from byte 2j as the high half and
				// byte 2j+1 as the low half, so bytes 0x00 and 0x41 give 'A'. Only the first 256
				// chars are filled, and trim strips the zero padding.
				tmp_char[j] = (char) (((ad_pic_url[i*enum_api_app_url_len+j*2] & 0xFF) << 8) + (ad_pic_url[i*enum_api_app_url_len+j*2+1] & 0xFF));
			}
			str_pic_url[i] = (new String(tmp_char)).trim();
		}
		return str_pic_url;
	}

	public String[] getAd_title() {
		int tmp1 = getList_size();
		String[] str_ad_title = new String[tmp1];
		char[] tmp_char = new char[enum_api_msg_title_len];
		for(int i=0;i<tmp1;i++)
		{
			for(int j=0;j<enum_api_msg_title_len/2;j++)
			{
				// Title slots are 60 bytes, which gives 30 chars per title, decoded the same way.
				tmp_char[j] = (char) (((ad_title[i*enum_api_msg_title_len+j*2] & 0xFF) << 8) + (ad_title[i*enum_api_msg_title_len+j*2+1] & 0xFF));
			}
			str_ad_title[i] = (new String(tmp_char)).trim();
		}
		return str_ad_title;
	}
	public String[] getAd_link_url() {
		int tmp1 = getList_size();
		String[] str_link_url = new String[tmp1];
		char[] tmp_char = new char[enum_api_app_url_len];
		for(int i=0;i<tmp1;i++)
		{
			for(int j=0;j<enum_api_app_url_len/2;j++)
			{				
				// Link slots use the same 512-byte width and decoding as the picture URLs.
				tmp_char[j] = (char) (((ad_link_url[i*enum_api_app_url_len+j*2] & 0xFF) << 8) + (ad_link_url[i*enum_api_app_url_len+j*2+1] & 0xFF));
			}
			str_link_url[i] = (new String(tmp_char)).trim();
		}
		return str_link_url;
	}
	public int getAd_type() {
		return ad_type;
	}
	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}
}
