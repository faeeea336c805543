/*
 * Builds the shop's network requests and folds the paged response into shared state. Requests for
 * mall pages and purchases are queued on the application's TCP manager. A mall page response
 * writes face ids into the shared shop list and face details into the application-wide face map,
 * then tells the activity to redraw and update its pull header and footer. buyEmoticonPackage also
 * starts the activity's progress dialog, which the purchase broadcast handler requires before it
 * reacts.
 */
package com.i366.com.face;

import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetEmoticonMall;

import org.i366.data.I366_Data;

public class I366Face_FaceShop_Logic {
	private static final String Tag = "I366Face_FaceShop_Logic";
	private I366Face_FaceShop i366Face_FaceShop;
	private I366Face_Group_Data i366Face_Group_Data;
	private I366_Data i366_Data;
	
	public I366Face_FaceShop_Logic(I366Face_FaceShop i366Face_FaceShop, I366Face_Group_Data i366Face_Group_Data) {
		this.i366Face_FaceShop = i366Face_FaceShop;
		this.i366Face_Group_Data = i366Face_Group_Data;
		i366_Data = (I366_Data)i366Face_FaceShop.getApplication();
	}
	
	protected void getEmoticonMallInfoList(int start) {
		// Each request asks for up to 50 entries from index start.
		OUT_REQUEST_DATA outData = i366_Data.getPackage().GetEmoticonMallInfoList(0, start, 50);
		i366_Data.getTcpManager().addDataItem(outData);
	}

	protected void ReqGetEmoticonMallInfoList(ST_V_C_ReqGetEmoticonMall stEmoticonMall) {
		I366Log.showErrorLog(Tag, "getStatus is "+(int)stEmoticonMall.getStatus());
		// Only status 0 is processed. Any other status changes nothing, and the refresh indicators
		// are left as they are.
		switch (stEmoticonMall.getStatus()) {
		case 0:
			I366Face_Data i366Face_Data = i366_Data.getI366Face_Data();
			// A page starting at index 0 replaces the list, and any other start appends to it.
			if(stEmoticonMall.getStart_idx() == (short)0){
				i366Face_Group_Data.clearShopFaceList();
			}
			I366Log.showErrorLog(Tag, "getList_size is "+stEmoticonMall.getList_size());
			for (int i = 0; i < stEmoticonMall.getList_size(); i++) {
				// Parallel arrays are read at the same index i for every field. Flags equal to 1
				// become true, and any other value becomes false.
				i366Face_Group_Data.addShopFaceList(stEmoticonMall.getExp_package_id()[i]);
				I366Face_Data_Pack_Data pack_Data = i366Face_Data.getFaceMap(stEmoticonMall.getExp_package_id()[i]);
				pack_Data.setFaceEffectiveTime(stEmoticonMall.getExp_package_valid_time()[i]);
				pack_Data.setDynamic(stEmoticonMall.getExp_package_type()[i]==1?true:false);
				pack_Data.setFaceName(stEmoticonMall.getExp_package_name()[i]);
				pack_Data.setFaceNum(stEmoticonMall.getExp_package_inc_num()[i]);
				pack_Data.setFacePic(stEmoticonMall.getExp_package_pic_name()[i]);
				pack_Data.setFacePrice(stEmoticonMall.getExp_package_price()[i]);
				pack_Data.setDownUrl(stEmoticonMall.getExp_package_download_url()[i]);
				pack_Data.setDownload_version(stEmoticonMall.getExp_download_version()[i]);
				pack_Data.setRedFree(stEmoticonMall.getExp_package_red_diamond_flag()[i]==1?true:false);
				pack_Data.setBlueFree(stEmoticonMall.getExp_package_blue_diamond_flag()[i]==1?true:false);
				pack_Data.setGreenFree(stEmoticonMall.getExp_package_green_diamond_flag()[i]==1?true:false);
			}
			i366Face_FaceShop.notifyDataSetChanged();
			i366Face_FaceShop.onRefreshComplete();
			i366Face_FaceShop.onCancelHeaderView();
			// The footer is hidden once the loaded count equals the server total. For example,
			// with a total of 120, pages of 50, 50 and 20 bring the size to 120 and hide it.
			if(stEmoticonMall.getTotal_num() == i366Face_Group_Data.getShopFaceListSize( )){
				i366Face_FaceShop.onCancelFooterView();
			}
			break;

		default:
			break;
		}
	}
	
	protected void buyEmoticonPackage(int id, int session) {
		OUT_REQUEST_DATA outBuy = i366_Data.getPackage().BuyEmoticonPackage(id, session);
		i366_Data.getTcpManager().addDataItem(outBuy);
		// The dialog is started after the request is queued. Its showing state is what lets the
		// buy result broadcast be handled.
		i366Face_FaceShop.startDialog();
	}

}
