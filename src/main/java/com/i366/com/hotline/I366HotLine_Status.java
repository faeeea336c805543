/*
 * Holds the current hotline list filter (a service type, a theme and a sort type) together with
 * the int codes each may take. The setters store any value without checking it against those
 * codes.
 */
package com.i366.com.hotline;

public class I366HotLine_Status {
	
	// 服务类型  Service_Type
	public static final int Service_Type_Entire   = 0;	 // 全部（语音+视频）
	/**
	 * Voice and video use 101 and 100, the same codes I366HotlineItemData defines; 0 means both.
	 */
	public static final int Service_Type_Voice    = 101; // 语音
	public static final int Service_Type_Video    = 100; // 视频
	
	//------------------------------------------
	// 服务主题  Service_Theme
	public static final int Service_Theme_Entire  = 0;	 // 全部
	//------------------------------------------
	// 排序类型  Service_Order_Type 
	public static final int Service_Order_Type_Default    = 10; 	// 默认
	public static final int Service_Order_Type_Credit     = 20;  	// 信誉
	public static final int Service_Order_Type_BookMarked = 40;  	// 特别关注
	public static final int Service_Order_Type_Popularity = 50;  	// 人气
	public static final int Service_Order_Type_Recommanded= 60;  	// 推荐
	public static final int Service_Order_Type_New        = 70;  	// 最新
	public static final int Service_Order_Type_Other      = 80; 	// 其它
	//------------------------------------------
	
	private int service_type  = 0;
	/**
	 * Theme and sort type start at 0, which is not one of the sort codes listed above.
	 */
	private int service_theme = 0;
	private int order_type 	  = 0;
	
	public int getService_type() {
		return service_type;
	}

	public void setService_type(int _service_type) {
		service_type = _service_type;
	}

	public int getService_theme() {
		return service_theme;
	}

	public void setService_theme(int _service_theme) {
		service_theme = _service_theme;
	}
	
	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int _order_type) {
		order_type = _order_type;
	}

}
