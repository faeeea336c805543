/*
 * Drives the consultant detail screen: it looks up one consultant's record in the app-wide hotline
 * map, pushes its fields into the activity's views, and sends the follow/unfollow and
 * consultant-info requests over the TCP manager. Replies come back later through
 * reqReviewConsultantService, setConsultantInfo and reqConsultantInfoHasChanged, which change the
 * same shared item record and then redraw it via setData or the follower count. The isAttention
 * flag keeps a second follow request from being sent until a reply clears it, and isAvatarShow
 * makes the HD-avatar viewer wait until some avatar bitmap is on screen.
 */
package com.i366.com.hotline.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.Invite_Ask_Dialog;
import com.i366.com.hotline.recvgift.ActivityHotlineRecvGift;
import com.i366.com.lookpic.AvastarImgViewer;
import com.i366.com.lookpic.myhotlinealbum.I366My_HotLine_Album_Detail;
import com.i366.com.report.Report;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_Information_Logic {

	private I366Main_Hotline_Information information;
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366HotlineItemData itemData;
	private I366_Data i366Data;
	/**
	 * Set when a follow/unfollow request is sent and cleared only in reqReviewConsultantService,
	 * so at most one such request is outstanding.
	 */
	private boolean isAttention = false;// 不可重复关注

	private Invite_Ask_Dialog ask_Dialog;

	protected I366Main_Hotline_Information_Logic(
			I366Main_Hotline_Information information,
			I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data) {
		this.information = information;
		this.i366Main_Hotline_Info_Data = i366Main_Hotline_Info_Data;

		i366Data = (I366_Data) information.getApplication();
		Intent intent = information.getIntent();
		// The int extra is used as the key into the hotline data map; a missing extra gives key 0.
		int pos = intent.getIntExtra("USER_ID", 0);
		itemData = i366Data.getI366Main_Hotline_Data().getDataMapItem(pos);

		ask_Dialog = new Invite_Ask_Dialog(information);

		i366Pic_Async_Loader = new I366Pic_Async_Loader(information,
				i366Main_Hotline_Info_Data.getI366FileDownload(),
				i366Main_Hotline_Info_Data.getImageCache());
	}

	protected I366HotlineItemData getItemData() {
		return itemData;

	}

	protected void setNameText() {
		information.showNameText(itemData.getNickName());
	}

	// 在线状态 0在线 1繁忙 2离线
	private int getStatus() {
		int action = 2;// 离线

		if (itemData.getiStatus() != 0 && itemData.getiStatus() != 255) {

			if (itemData.getiStatus() == 1) {
				if (itemData.getService_active() == 1) {
					action = 0;
				}
			} else {
				action = 1;
			}
		}
		return action;

	}

	protected void showInternalMonologue() {

		information.showInternalMonologue(itemData.getMonologue());
	}

	protected void showPhotoData() {
		information.showPhotoData(i366Main_Hotline_Info_Data.getListSize());
	}

	// 显示顾问名声信誉
	protected void showCounselorReputation() {
		float sum = itemData.getClt_service_sum();

		float score = itemData.getClt_service_score();

		float s = 4;
		// Both values must be positive, otherwise the default of 4 is used. Example: score 36 over
		// 4 services gives 36 / 4 / 2 = 4.5.
		if (sum > 0 && score > 0) {
			s = score / sum / 2;
		}

		information.showCounselorReputation(s);
	}

	/**
	 * 根据状态做样式切换
	 */
	protected void setStyle() {
	
		if(itemData.getService_type() == 100)//开通视频
		{
			information.showVideo(getStatus(itemData) == 0);
		}
		else
		{
		    information.showVideo(false);
		}

	}

	/**
	 * service_active 0 always gives offline. Otherwise iStatus 1 gives online and any value other
	 * than 0, 1 or 255 gives busy. For 0 or 255 the push-server flags decide: online flag 1 gives
	 * online, or busy when the busy flag is also 1, and any other online flag gives offline.
	 */
	private int getStatus(I366HotlineItemData i366HotlineItemData) {

		int action = 2;// 离线

		if (i366HotlineItemData.getService_active() == 0) {

			action = 2;// 离线

		} else{

			if(i366HotlineItemData.getiStatus() == 1)
			{
				action = 0;


			}else if ((i366HotlineItemData.getiStatus() != 0 && i366HotlineItemData.getiStatus() != 255)) {

				action = 1;
			}
			else if(i366HotlineItemData.getiStatus() == 0 || i366HotlineItemData.getiStatus() == 255){//判断是否有前置机在线标志
				action = 2;

				if(i366HotlineItemData.getPush_service_online_flag() == 1)
				{
					//前置机表示在线
					action = 0;
					if(i366HotlineItemData.getPush_server_busy_flag() ==1)
					{
						//前置机表示繁忙
						action = 1;
					}

				}else
				{
					//前置机表示离线
					action = 2;

				}
			} 
		}

		return action;
	}

	protected void setAttentionStaus() {

		if (itemData.getBookmark_flag() == 1) {
			information.showCancelAttention();

		} else {
			information.showAddAttention();
		}
	}

	/**
	 * 关注
	 */
	protected void getAttention() {

		if (i366Data.myData.isExperience()) {
			new DialogTipsBinding(information, null).showDialog();
		} else {
			// A request is still pending, so only a toast is shown and nothing is sent.
			if (isAttention) {
				i366Data
						.getI366_Toast()
						.showToast(R.string.i366hotline_find);
			} else {
				isAttention = true;

				OUT_REQUEST_DATA data = null;
				// The request carries the opposite of the current bookmark flag: 1 to follow when
				// not yet followed, 0 to unfollow.
				if (itemData.getBookmark_flag() == 0) {
					data = i366Data.getPackage().bookmarkConsultant(
							itemData.getiUserID(), 1);
					i366Data.getTcpManager().addDataItem(data);
				} else {
					data = i366Data.getPackage().bookmarkConsultant(
							itemData.getiUserID(), 0);
					i366Data.getTcpManager().addDataItem(data);
				}
			}

		}

	}

	protected void reqReviewConsultantService(int Status, int Server_consultant_id) {
		// Cleared for every reply, even a failed one or one for another consultant, so the user
		// can retry.
		isAttention = false;
		if (Status == 0) {
			// The flag flips and the follower count moves by one only when the reply matches this
			// consultant. Status 2 gives the limit toast and any other non-zero status gives the
			// failure toast.
			if (itemData.getiUserID() == Server_consultant_id) {

				if (itemData.getBookmark_flag() == 0) {
					information.showCancelAttention();
					itemData.setBookmark_flag(1);
					itemData.setFollowers(itemData.getFollowers() + 1);
					i366Data.getI366_Toast().showToast(
							R.string.i366hotline_attention_success);
				} else {
					i366Data.getI366_Toast().showToast(
							R.string.i366hotline_unfollow);
					information.showAddAttention();
					itemData.setBookmark_flag(0);
					itemData.setFollowers(itemData.getFollowers() - 1);

				}
				setBeAttentionNum();
			}

		} else if (Status == 2) {
			i366Data.getI366_Toast().showToast(
					R.string.i366hotline_limit);
		} else {

			i366Data.getI366_Toast().showToast(
					R.string.i366hotline_fail);
		}

	}

	/**
	 * Sets the followed state locally without sending any request.
	 */
	protected void cancelAttention() {

		information.showCancelAttention();
		itemData.setBookmark_flag(1);
	}

	protected void report() {
		Intent intent = new Intent(information, Report.class);
		intent.putExtra("UserId", itemData.getiUserID());
		intent.putExtra("isHotLine", true);
		// Request code 2000 lets the activity tell the report result apart from other results.
		information.startActivityForResult(intent, 2000);
	}

	/**
	 * Redraws every part of the screen from itemData, so it can be called again after any change
	 * to the record.
	 */
	protected void setData() {
		
		showAvatar();
		setNameText();
		setBeAttentionNum();
		setAttentionStaus();
		showCounselorReputation();
		showInternalMonologue();
		showPhotoData();
		information.showGiftAdapter();
	    information.showImpression();
	     setStyle();
	     setLevel();
	     setStatus();

	}

	private void setStatus() {
		
        information.setStatus(getStatus());		
	}

	private void setLevel() {
		information.setLevel(itemData.getConsultant_level());
	}

	private void setBeAttentionNum() {
		information.setAttention(itemData.getFollowers());
	}
	
	// 头像是否已显示
	private boolean isAvatarShow = false;

	/**
	 * 显示顾问头像
	 */
	protected void showAvatar() {
		// Reset first so the HD viewer stays closed while the placeholder is showing.
		isAvatarShow = false;
		final ImageView img = information.getAvatarImage();
		I366Logic i366Logic = new I366Logic(information);
		int width = i366Logic.dip2px(75);
		int round_p = i366Logic.dip2px(4);
		// The loader either returns a cached bitmap at once or returns null and later delivers it
		// to the callback. The image is a 75dp square with 4dp rounded corners.
		Bitmap bitmap = i366Pic_Async_Loader
				.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(),
						i366Data.getMyAvatarFileFolder(), itemData.getPicName(),
						0, width, width, round_p,
						(short) 111,
						true, new Handler(), new I366DisCallback() {
							@Override
							public void imageLoaded(Bitmap imageBitmap,
									String filename, int index) {
								if (img != null) {
									img.setImageBitmap(imageBitmap);
									isAvatarShow = true;
								}
							}
						}));

		if (bitmap != null) {
			img.setImageBitmap(bitmap);
			isAvatarShow = true;
		} else {
			img.setImageResource(R.drawable.use_index_headauto);
		}
	}

	protected void getConsultantInfo() {

		OUT_REQUEST_DATA data = i366Data.getPackage().getConsultantInfo(
				itemData.getiUserID());
		i366Data.getTcpManager().addDataItem(data);

	}

	protected void setConsultantInfo(ST_V_C_ReqGetConsultantInfo consultant) {
		// A failed reply or one for another consultant changes nothing, but setData below still
		// redraws from the current record.
		if (consultant.getStatus() == 0
				&& consultant.getConsultant_id() == itemData.getiUserID()) {

			itemData.setBookmark_flag(consultant.getBookmark_flag());
			itemData.setiCredit(consultant.getCredit());
			itemData.setNickName(consultant.getNickname());
			itemData.setService_type(consultant.getService_type());
			itemData.setService_active(consultant.getService_active());
			itemData.setiSex(consultant.getSex());
			itemData.setStatement(consultant.getStatement());
			itemData.setPicName(consultant.getSmall_head_pic());
			itemData.setBig_head_pic(consultant.getBig_head_pic());
			int[] Tag_array = new int[consultant.getTag_num()];
			System.arraycopy(consultant.getTag_array(), 0, Tag_array, 0,
					consultant.getTag_num());
			itemData.setVideo_service_price(consultant
					.getVideo_service_price());
			itemData.setVoice_service_price(consultant
					.getVoice_service_price());
			itemData.setFollowers(consultant.getFollowers());
			itemData.setIdentity_verify_state(consultant
					.getIdentity_verify_state());
			itemData.setCert_verify_state(consultant.getCert_verify_state());
			itemData.setApply_date(consultant.getApply_date());
			itemData.setNext_apply_date(consultant.getNext_apply_date());
			itemData.setMonologue(consultant.getMy_notice());
			itemData.setConsultant_level(consultant.getConsultant_level());
			itemData.setClt_service_sum(consultant.getClt_service_sum());
			itemData.setClt_service_score(consultant.getClt_service_score());
			itemData.setConsultant_level(consultant.getConsultant_level());
			
			int ImpTotal = consultant.getImpress_total_num();
			itemData.setImpress_total_num(ImpTotal);
			// Impression and gift arrays are copied only when their totals are positive; the
			// totals themselves are always stored.
			if(ImpTotal > 0 )
			itemData.setImpressData(consultant.getImpress_id(), consultant.getVote_number());
			
			int receiveGiftTotal = consultant.getReceive_gift_total();
			itemData.setReceive_gift_total(receiveGiftTotal);
			if(receiveGiftTotal > 0 )
			{
				itemData.setReceive_gift_list_size(consultant.getReceive_gift_list_size());
				itemData.setReceive_gift_pic_arr(consultant.getReceive_gift_pic());
			}
			
			// The updated record is written back to the shared map under the consultant id, so
			// other screens that read the map see the new values.
			i366Data.getI366Main_Hotline_Data().putDataMapItem(
					consultant.getConsultant_id(), itemData);
			// The photo list is cleared and then refilled from the photo_id, photo and prew_photo
			// arrays, read at the same index i up to getPhoto_num().
			i366Main_Hotline_Info_Data.clearList();
			for (int i = 0; i < consultant.getPhoto_num(); i++) {
				I366Main_Hotline_Photo_Data data = new I366Main_Hotline_Photo_Data();

				data.setPhoto_id(consultant.getPhoto_id()[i]);
				data.setPhoto(consultant.getPhoto()[i]);
				data.setPrew_photo(consultant.getPrew_photo()[i]);
				i366Main_Hotline_Info_Data.addList(0, data);
			}
		}
		setData();
	}

	/**
	 * 邀请
	 */
	protected void inivite() {

		if (i366Data.myData.isExperience()) {
			new DialogTipsBinding(information, null).showDialog();
		} else {

			// The invite dialog opens only when the overload with the push-server rules reports
			// online; otherwise the tap does nothing.
			if (getStatus(itemData) == 0) {

				askInivite();
			}
		}
	}

	private void askInivite() {
		ask_Dialog.setData(itemData);
	}

	protected void cheakUserPhoto(int pos) {

		int size = i366Main_Hotline_Info_Data.getListSize();
		int[] list = new int[size];
		String[] photoNames = new String[size];
		String[] previewNames = new String[size];
		// Builds three parallel arrays in list order, so index i of each refers to the same photo
		// and pos picks the photo to open first.
		for (int i = 0; i < list.length; i++) {
			I366Main_Hotline_Photo_Data pData = i366Main_Hotline_Info_Data
					.getListItem(i);
			list[i] = i366Main_Hotline_Info_Data.getListItem(i).getPhoto_id();
			photoNames[i] = pData.getPhoto();
			previewNames[i] = pData.getPrew_photo();
		}

		Intent intent = new Intent(information,
				I366My_HotLine_Album_Detail.class);
		intent.putExtra("UserId", itemData.getiUserID());
		intent.putExtra("list", list);
		intent.putExtra("photoNames", photoNames);
		intent.putExtra("previewNames", previewNames);
		intent.putExtra("position", pos);
		information.startActivity(intent);
	}
	
	protected void cheakUserRecvGift()
	{
		Intent intent = new Intent(information,
				ActivityHotlineRecvGift.class);
		intent.putExtra("user_id", itemData.getiUserID());
		information.startActivity(intent);
	}

	protected void reqConsultantInfoHasChanged(ST_V_C_ConsultantInfoChanged consultant) {

		if(itemData.getiUserID() == consultant.getConsultant_id())
		{

		// Type 1 is a presence change: 6 sets iStatus 0, 7 sets 1, 4 sets 5, and any other code
		// sets 1, while 8 and 9 set the push-server online flag to 1 and 0 instead.
		if (consultant.getChanged_type() == 1) {
			switch (consultant.getChanged_status()) {
			case 6:
				itemData.setiStatus(0); // 繁忙
				break;
			case 7:
				itemData.setiStatus(1); // 空闲
				break;
			case 8:
				itemData.setPush_service_online_flag(1); // 在线
				break;
			case 9:
				itemData.setPush_service_online_flag(0); // 离线
				break;

			case 4:
				itemData.setiStatus(5);//暂时离开（不允许放音）
				break;
			default:
				itemData.setiStatus(1); // 留言
				break;
			}
		} else if (consultant.getChanged_type() == 2) {
			itemData.setService_type(consultant.getService_type());
			itemData.setVideo_service_price(consultant
					.getVideo_service_price());
			itemData.setVoice_service_price(consultant
					.getVoice_service_price());

			switch (consultant.getChanged_status()) {
			case 1:
				itemData.setService_active(1);
				break;
			case 2:
				itemData.setService_active(0);
				break;
			default:
				break;
			}

		}
		setData();
		}
	}

	protected void showHDHead() {
		// Does nothing until a real avatar bitmap has been shown; the big picture name is passed
		// only when it is non-empty.
		if (isAvatarShow) {
			Intent intent = new Intent(information, AvastarImgViewer.class);
			if (!TextUtils.isEmpty(itemData.getBig_head_pic()))
				intent.putExtra(AvastarImgViewer.STR_BigPicName,
						itemData.getBig_head_pic());
			intent.putExtra(AvastarImgViewer.STR_PrePicName,
					itemData.getPicName());

			intent.putExtra(AvastarImgViewer.STR_UserId, itemData.getiUserID());
			intent.putExtra(AvastarImgViewer.STR_FROM_TYPE, true);
			information.startActivity(intent);

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected void setResult() {
		Intent intent = new Intent();
		intent.putExtra("userid", itemData.getiUserID());
		intent.putExtra("Bookmark_flag", itemData.getBookmark_flag());
		// Result code 1 hands the consultant id and the final bookmark flag back to the calling
		// screen.
		information.setResult(1, intent);

	}

}
