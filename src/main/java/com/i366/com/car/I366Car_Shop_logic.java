/*
 * Sends the car shop's network requests and turns car-list replies into shared state. getAutoInfo
 * and buyCar queue packets on the TCP manager. reqGetAutoInfo copies each returned car's details
 * into the application-wide car data and keeps only cars the user does not own in the grid list.
 * It then tells the activity to redraw and whether to show the load-more footer.
 */
package com.i366.com.car;

import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;

import org.i366.data.I366_Data;

public class I366Car_Shop_logic {
	private static final String Tag = null;
	private I366Car_Shop shop;
	private int room_id;
	private I366_Data i366Data;
	private I366Car_Group_Data i366Car_Group_Data;
	
	/**
	 * 构造方法
	 * @param shop 所在Activity的上下文
	 * */
	public I366Car_Shop_logic(I366Car_Shop shop, I366Car_Group_Data i366Car_Group_Data) {
		this.shop = shop;
		this.i366Car_Group_Data = i366Car_Group_Data;
		// The room id comes from the launching intent and is 0 when the extra is absent. It is
		// sent with each purchase.
		room_id = shop.getIntent().getIntExtra(I366Car_Shop.ROOM_ID, 0);
		I366Log.showErrorLog(Tag, "room_id is "+room_id);
		i366Data = (I366_Data) shop.getApplication();
	}
	
	protected void getAutoInfo(final int start_idx){
		// Requests up to 50 cars starting at start_idx.
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqGetAutoInfo(0, start_idx, 50);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	
	protected void buyCar(int auto_id, int session_id){
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqBuyAuto(auto_id, session_id, room_id);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	protected void reqGetAutoInfo(ST_V_C_ReqGetAutoInfo obj){
		if(obj.getStatus() == 0){
			// A reply starting at 0 is a fresh load, so the grid list is emptied before the new
			// entries are added.
			if (obj.getStart_idx() == 0) {
				i366Car_Group_Data.clearShopCarList();
			}
			I366Car_Data i366Car_Data = i366Data.getI366Car_Data();
			for(int i = 0; i < obj.getList_size(); i++){
				i366Car_Data.addShopCarList(obj.getAuto_id()[i]);
				// Every car goes into the application-wide list, but only those with is_own_flag 0
				// go into the grid list.
				if (obj.getIs_own_flag()[i] == 0) {
					i366Car_Group_Data.addShopCarList(obj.getAuto_id()[i]);
				}
				I366Car_Data_Item item = i366Car_Data.getCarMap(obj.getAuto_id()[i]);
				item.setCarName(obj.getAuto_name()[i]);
				item.setCarPrice(obj.getAuto_price()[i]);
				item.setNew_car_flag(obj.getNew_auto_flag()[i]);
				item.setCar_valid_time(obj.getAuto_valid_time()[i]);
				int carFree = 0;
				// Flags are checked green, then blue, then red, so a car with both the blue and
				// red flags set gets 2.
				if (obj.getAuto_green_diamond_flag()[i] == 1) {
					carFree = 3;//绿会员
				}else if (obj.getAuto_blue_diamond_flag()[i] == 1) {
					carFree = 2;//蓝会员
				}else if (obj.getAuto_red_diamond_flag()[i] == 1) {
					carFree = 1;//红会员
				}
				item.setCarFree(carFree);
				// The version and URL are read from the first entry of the first page only. They
				// are stored, and the download is started once per fresh load.
				if (obj.getStart_idx() == 0 && i == 0) {
					int version = obj.getAuto_download_version()[0];
					String downurl = obj.getAuto_download_url()[0];
					i366Car_Data.setCar_xml_version(version);
					i366Car_Data.setCar_xml_down_url(downurl);
					((I366Car_Group) shop.getParent()).getCar_Down().downCarXML(downurl, version);
				}
			}
			shop.notifyDataSetChanged();
			shop.onHeaderRefreshComplete();
			// The footer stays while the server reports more cars than have been received. With a
			// total of 120, one page of 50 shows it, and the next footer refresh asks from 50.
			if (obj.getTotal_num() > i366Car_Data.getShopCarListSize()) {
				shop.onShowFooterView();
			}else{
				shop.onCancelFooterView();
			}
		}
	}
}
