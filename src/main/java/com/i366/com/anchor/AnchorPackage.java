package com.i366.com.anchor;

import android.content.Context;

import com.i366.com.R;
import com.i366.com.consultant.ConsultantItem;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_MobilePhoneVertify;
import com.pack.data.ST_V_C_ReqApplyConsultantV5;
import com.pack.data.ST_V_C_ReqBookmarkConsultant;
import com.pack.data.ST_V_C_ReqDeleteConsultantPhoto;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqUpdateConsultantInfo;
import com.pack.data.ST_V_C_ReqUploadConsultantPhoto;
import com.pack.data.ST_V_C_UploadVideoIntro;
import com.pack.data.ST_V_C_VerifyApplyCltContent;
import com.pack.data.V_C_ReqGetNewPicName;

import org.i366.data.I366Application;

public class AnchorPackage {
	private static AnchorPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	private AnchorPackage(Context mContext) {
		this.mApp = (I366Application) mContext.getApplicationContext();
		this.mProtocol = Protocol.getIntent();
	}

	public static AnchorPackage getIntent(Context mContext){
		if(mPackage == null)
			mPackage = new AnchorPackage(mContext);
		return mPackage;
	}
	
	/**
	 * Maps a consultant level to its icon; anything unknown shows level 5.
	 */
	public int getLevel(int level){
		int resId = R.drawable.level_5_icon;
		switch (level) {
		case 1:{
			resId = R.drawable.level_1_icon;
		}
		break;
		case 2:{
			resId = R.drawable.level_2_icon;
		}
			break;
		case 3:{
			resId = R.drawable.level_3_icon;
		}
			break;
		case 4:{
			resId = R.drawable.level_4_icon;
		}
			break;
		}
		return resId;
	}
	
	public void onGetPhoneVertify(String phone){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_MobilePhoneVertify pInData = new ST_V_C_MobilePhoneVertify();
		pInData.setState('\u0001');
		pInData.setPhone_number(phone);
		mProtocol.VideoClient_Create_ReqMobilePhoneVertify(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	public void onVerifyData(String nick_name){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_VerifyApplyCltContent pInfoData = new ST_V_C_VerifyApplyCltContent();
		pInfoData.setUser_id(mApp.getUserInfo().getUser_id());
		pInfoData.setNickname(nick_name);
		mProtocol.VideoClient_Create_VerifyApplyCltContent(pInfoData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	public void onGetNewPicName(){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		V_C_ReqGetNewPicName pInData = new V_C_ReqGetNewPicName();
		pInData.setType(1);
		pInData.setiProductid(1);
		pInData.setIgetnum(2);
		mProtocol.VideoClient_Create_ReqGetNewPicName(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	public void onCreatcConsultant(String nick_name,String small_pic,String big_pic,String url){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqApplyConsultantV5 pInfoData = new ST_V_C_ReqApplyConsultantV5();
		pInfoData.setUser_id(mApp.getUserInfo().getUser_id());
		pInfoData.setNickname(nick_name);
		pInfoData.setSmall_head_pic(small_pic);
		pInfoData.setBig_head_pic(big_pic);
		pInfoData.setVideo_link_url(url);
		mProtocol.VideoClient_Create_ReqApplyConsultantV5(pInfoData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}

	public void getConsultantInfo(int consultant_id){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqGetConsultantInfo pInData = new ST_V_C_ReqGetConsultantInfo();
		pInData.setConsultant_id(consultant_id);
		mProtocol.VideoClient_Create_ReqGetConsultantInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	public void onRevGetConsultantInfo(ST_V_C_ReqGetConsultantInfo obj,ConsultantItem mItem){
		if(obj.getConsultant_id() == mItem.getUser_id()){
			mItem.setIs_service(obj.getService_active());
			mItem.setNick_name(obj.getNickname().trim());;
			mItem.setUrl(obj.getSmall_head_pic().trim());
			mItem.setBig_url(obj.getBig_head_pic().trim());
			mItem.setFollower(obj.getFollowers());
			mItem.setMood(obj.getMy_notice().trim());
			mItem.clearPhotoList();
			mItem.setLevel(obj.getConsultant_level());
			mItem.setWeekly_score(obj.getWeekly_service_score());
			mItem.setService_score(obj.getClt_service_score());
			mItem.setService_sum(obj.getClt_service_sum());
			mItem.setBookmark_flag(obj.getBookmark_flag());
			mItem.setVideo_intro(obj.getVideo_intro_sec());
			mItem.setVideo_intro_url(obj.getVideo_intro_url().trim());
			mItem.setVideo_preview_pic(obj.getVideo_preview_pic().trim());
			for(int i = 0;i < obj.getPhoto_num();i++){
				PhotoItem photo = new PhotoItem();
				photo.setPhoto_id(obj.getPhoto_id()[i]);
				photo.setBig_url(obj.getPhoto()[i].trim());
				photo.setUrl(obj.getPrew_photo()[i].trim());
				mItem.addPhotoList(photo);
			}
			mItem.setGift_size(obj.getReceive_gift_total());
			mItem.clearGiftList();
			for(int i = 0;i < obj.getReceive_gift_list_size();i++){
				mItem.addGiftList(obj.getReceive_gift_pic()[i]);
			}
		}
	}
	
	public void onDeleteConsultantPhoto(int photo_id){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqDeleteConsultantPhoto pInData = new ST_V_C_ReqDeleteConsultantPhoto();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setPhoto_id(photo_id);
		mProtocol.VideoClient_Create_ReqDeleteConsultantPhoto(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	public void onUpdateConsultantInfoMood(ConsultantItem data,String mood){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqUpdateConsultantInfo pInData = new ST_V_C_ReqUpdateConsultantInfo();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setService_type(100);
		pInData.setStatement(data.getStatement());
		pInData.setService_active(data.getIs_service());
		pInData.setSmall_head_pic(data.getUrl());
		pInData.setBig_head_pic(data.getBig_url());
		pInData.setVideo_service_price(200);
		pInData.setVoice_service_price(200);
		pInData.setMy_notice(mood);
		mProtocol.VideoClient_Create_ReqUpdateConsultantInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	public void onUpdateConsultantInfoService(ConsultantItem data){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqUpdateConsultantInfo pInData = new ST_V_C_ReqUpdateConsultantInfo();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setService_type(100);
		pInData.setStatement(data.getStatement());
		pInData.setService_active(data.getIs_service());
		pInData.setSmall_head_pic(data.getUrl());
		pInData.setBig_head_pic(data.getBig_url());
		pInData.setVideo_service_price(200);
		pInData.setVoice_service_price(200);
		pInData.setMy_notice(data.getMood());
		mProtocol.VideoClient_Create_ReqUpdateConsultantInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	public void onUpdateConsultantInfoPic(ConsultantItem data,String small_pic,String big_pic){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqUpdateConsultantInfo pInData = new ST_V_C_ReqUpdateConsultantInfo();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setService_type(100);
		pInData.setStatement(data.getStatement());
		pInData.setService_active(data.getIs_service());
		pInData.setSmall_head_pic(small_pic);
		pInData.setBig_head_pic(big_pic);
		pInData.setVideo_service_price(200);
		pInData.setVoice_service_price(200);
		pInData.setMy_notice(data.getMood());
		mProtocol.VideoClient_Create_ReqUpdateConsultantInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	public void onBookmarkConsultant(int consultant_id,int add_del_flag){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqBookmarkConsultant pInData = new ST_V_C_ReqBookmarkConsultant();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setConsultant_id(consultant_id);
		pInData.setAdd_del_flag(add_del_flag);
		mProtocol.VideoClient_Create_ReqBookmarkConsultant(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	public void onUploadConsultantPhoto(String prew_photo,String photo){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqUploadConsultantPhoto pInData = new ST_V_C_ReqUploadConsultantPhoto();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setPrew_photo(prew_photo);
		pInData.setPhoto(photo);
		mProtocol.VideoClient_Create_ReqUploadConsultantPhoto(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	
	public void onUploadVideoIntroInfo(int time,String url,String pic_url){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_UploadVideoIntro pInData = new ST_V_C_UploadVideoIntro();
		pInData.setVideo_flag(2);
		pInData.setVideo_intro_sec(time);
		pInData.setVideo_intro_url(url);
		pInData.setVideo_preview_pic(pic_url);
		mProtocol.VideoClient_Create_ReqUploadVideoIntroInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * Applies a server-side change notice: type 1 updates the verify status, type 2 the service on/off flag.
	 */
	public void onRevChangedStatus(ConsultantItem item,ST_V_C_ConsultantInfoChanged obj){
		if(item.getUser_id() == obj.getConsultant_id()){
			if(obj.getChanged_type() == 1){
				switch (obj.getChanged_status()) {
				case 4:
					item.setStatus(5);
					break;
				case 6:
					item.setStatus(0);
					break;
				case 7:
					item.setStatus(1);
					break;
				case 8:
					break;
				case 9:
					break;
				default:
					item.setStatus(1);
					break;
				}
			}else if(obj.getChanged_type() == 2){
				switch (obj.getChanged_status()) {
				case 1:
					item.setIs_service(1);
					break;
				case 2:
					item.setIs_service(0);
					break;
				}
			}
		}
	}
	
}
