/*
 * Describes a request and reply for the VIP product list. The reply carries up to 64 products as
 * parallel int arrays (type, valid time, price) and three fixed-width byte buffers. The string
 * getters decode those buffers, high byte first, into trimmed strings and bound the count the same
 * way getNumber does.
 */
package com.i366.unpackdata;

/**
 * 功能: 往Vip产品请求服务器返回的结构体
 * 
 *         
 */
public class ST_V_C_GetVipProductList {

	private final int	enum_api_vip_product_list_max		= 64;		/* 列表最大数量 */
	private final int	enum_api_vip_product_text_name_len	= 32;		/* 往Vip产品名称描述的字节长度 */
	private final int	enum_api_vip_product_serial_num		= 50;		/* 往Vip产品编号的字节长度 */
	private final int	enum_api_vip_product_pic_name_len	= 256;		/* 往Vip产品图片名称的字节长度 */
	// 请求数据
	private int			user_id								= 0;
	// 收到的回复------------------------------------
	private char		status								= 0;		// 状态返回 0 正常返回
	private int			number								= 0;		// 数量
	private int[]		itype								= new int[enum_api_vip_product_list_max];	// Vip 产品类型
	private int[]		valid_time							= new int[enum_api_vip_product_list_max];	// Vip有效时间
	private int[]		price								= new int[enum_api_vip_product_list_max];	// Vip价格
	private byte[]		text								= new byte[enum_api_vip_product_list_max * enum_api_vip_product_text_name_len];	// Vip描述信息
	private byte[]		serial_number						= new byte[enum_api_vip_product_list_max * enum_api_vip_product_serial_num];	// Vip商品的唯一ID
	private byte[]		picture								= new byte[enum_api_vip_product_list_max * enum_api_vip_product_pic_name_len];	// Vip图片信息

	public char getStatus() {
		return status;
	}

	public int getNumber() {
		// Caps the reported count at the 64-entry array capacity. A negative count is returned
		// unchanged.
		return number > enum_api_vip_product_list_max ? enum_api_vip_product_list_max:number;
	}

	public int[] getItype() {
		return itype;
	}

	public int[] getValid_time() {
		return valid_time;
	}

	public int[] getPrice() {
		return price;
	}

	/**
	 * The output holds min(number, 64) texts. Each 32-byte slot gives 16 characters, and the
	 * unwritten zero tail of the buffer is trimmed away.
	 */
	public String[] getText() {

		int size = enum_api_vip_product_list_max;
		if (number <= enum_api_vip_product_list_max) {
			size = number;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_vip_product_text_name_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_vip_product_text_name_len / 2; j++) {
				data[j] = (char) (((text[i * enum_api_vip_product_text_name_len + j * 2] & 0xff) << 8) + (text[i * enum_api_vip_product_text_name_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * Each 50-byte slot decodes to 25 characters; for example, product 2 starts at byte 100.
	 */
	public String[] getSerial_number() {

		int size = enum_api_vip_product_list_max;
		if (number <= enum_api_vip_product_list_max) {
			size = number;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_vip_product_serial_num];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_vip_product_serial_num / 2; j++) {
				data[j] = (char) (((serial_number[i * enum_api_vip_product_serial_num + j * 2] & 0xff) << 8) + (serial_number[i * enum_api_vip_product_serial_num + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}

	/**
	 * Each 256-byte slot decodes to 128 characters; for example, product 1 starts at byte 256.
	 */
	public String[] getPicture() {

		int size = enum_api_vip_product_list_max;
		if (number <= enum_api_vip_product_list_max) {
			size = number;
		}

		String[] string = new String[size];
		char[] data = new char[enum_api_vip_product_pic_name_len];

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < enum_api_vip_product_pic_name_len / 2; j++) {
				data[j] = (char) (((picture[i * enum_api_vip_product_pic_name_len + j * 2] & 0xff) << 8) + (picture[i * enum_api_vip_product_pic_name_len + j * 2 + 1] & 0xff));
			}

			string[i] = new String(data).trim();
		}
		return string;
	}



	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
