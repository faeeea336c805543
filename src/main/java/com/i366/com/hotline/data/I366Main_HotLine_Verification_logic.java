/*
 * Loads and shows the consultant profile for the signed-in user's own ID. getConsultantInfo queues
 * a request through the TCP manager. setConsultantInfo takes the reply and copies its fields into
 * itemData only when the status is 0 and the consultant ID matches, then rebuilds the shared photo
 * list. It then always calls setData, which pushes the avatar, name, service class, declarations,
 * service style and price to the verification screen. addDeclar builds the row of tag labels from
 * the same itemData.
 */
package com.i366.com.hotline.data;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;

import org.i366.data.I366_Data;

public class I366Main_HotLine_Verification_logic {
	private I366Main_HotLine_Verification verification;
	private I366_Data i366Data;
	/**
	 * Holds the fetched profile and is shared by every setter and by addDeclar; it starts with
	 * only the user ID set.
	 */
	private I366HotlineItemData itemData;
	private I366Main_Hotline_Info_Data info_Data;
	protected I366Main_HotLine_Verification_logic(I366Main_HotLine_Verification verification,I366Main_Hotline_Info_Data info_Data){
		this.verification = verification;
		this.info_Data = info_Data;
		this.i366Data = (I366_Data)verification.getApplication();
		this.itemData = new I366HotlineItemData();
		// Seeding the item with the signed-in user's ID makes getConsultantInfo request that ID,
		// and it is what setConsultantInfo compares each reply against.
		this.itemData.setiUserID(i366Data.myData.getiUserID());
	}
	
	protected void setServiceClass(){
		// The class name is looked up by the category that setConsultantInfo stored, so the lookup
		// reads whatever category the item holds at the time of the call.
		verification.setServiceClass(i366Data.getCounselor_Service_Data().getClassDataMapItem(itemData.getConsultant_category()).getClassName());
	}
	protected void setConsultantInfo(ST_V_C_ReqGetConsultantInfo obj){
		// A non-zero status or a reply for another consultant leaves itemData and the photo list
		// unchanged, but setData below still runs and redraws the screen from the values already
		// held.
		if(obj.getStatus() == 0){
			if(obj.getConsultant_id() == itemData.getiUserID()){
				itemData.setBookmark_flag(obj.getBookmark_flag());
				itemData.setiCredit(obj.getCredit());
				itemData.setNickName(obj.getNickname());
				itemData.setService_type(obj.getService_type());
				itemData.setService_active(obj.getService_active());
				itemData.setiSex(obj.getSex());
				itemData.setStatement(obj.getStatement());
				itemData.setPicName(obj.getSmall_head_pic());
				itemData.setBig_head_pic(obj.getBig_head_pic());
				itemData.setGood_review(obj.getGood_review());
				itemData.setMedium_review(obj.getMedium_review());
				itemData.setBad_review(obj.getBad_review());
				// Only the first tag_num entries of the reply's tag array are kept, so the stored
				// array length equals tag_num.
				int[] Tag_array = new int[obj.getTag_num()];
				System.arraycopy(obj.getTag_array(),0,Tag_array, 0, obj.getTag_num());
				itemData.setTag_array(Tag_array);
				// Only the price that matches the service type is stored: 100 is video and 101 is
				// voice, as the comments in setIncome mark; the other price is left as it was.
				if (itemData.getService_type() == 100) {
					itemData.setVideo_service_price(obj.getVideo_service_price());
				} else if (itemData.getService_type() == 101) {
					itemData.setVoice_service_price(obj.getVoice_service_price());
				}
				itemData.setConsultant_category(obj.getConsultant_category());
				itemData.setCustom_tag(obj.getCustom_tag().trim());
				
				// The list is cleared before refilling so that a repeated reply does not add its
				// photos twice.
				info_Data.clearList();
				for(int i=0;i<obj.getPhoto_num();i++){
					I366Main_Hotline_Photo_Data data = new I366Main_Hotline_Photo_Data();
					data.setPhoto_id(obj.getPhoto_id()[i]);
					data.setPhoto(obj.getPhoto()[i]);
					data.setPrew_photo(obj.getPrew_photo()[i]);
					
					info_Data.addList(data);
				}
				
			}
		}
		setData();
	}
	protected void setData(){
		verification.showAvatar(itemData.getPicName());
		verification.showNameText(itemData.getNickName());
		setServiceClass();
		verification.addDeclarData();
		setStyle();
		setIncome();
	}
	
	protected void getConsultantInfo(){
		OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantInfo(itemData.getiUserID());
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	protected void setIncome(){
		if(itemData.getService_type() == 100){//视频
			// Integer division by 100 drops the remainder, so a price of 1250 is shown as 12.
			verification.setIncomce(itemData.getVideo_service_price() / 100);
		}else if(itemData.getService_type() == 101){//语音
			verification.setIncomce(itemData.getVoice_service_price() / 100);
		}
	}
	
	protected void setStyle(){
		if(itemData.getService_type() == 100){//视频
			verification.showStyle(R.string.i366main_hotline_apply_video);
		}else if(itemData.getService_type() == 101){//语音
			verification.showStyle(R.string.i366main_hotline_apply_audio);
		}
	}
	
	void addDeclar(LinearLayout declar_container_llayout){
		declar_container_llayout.removeAllViews();
		// size counts the tags plus one for a non-blank custom tag. For example, 2 tags and a
		// custom tag give size 3.
		int size = itemData.getTag_array().length;
		String cStr = itemData.getCustom_tag();
		if((cStr.trim()).length() != 0){
			++ size;
		}
		// With no tags and a blank custom tag, nothing is added, not even the trailing label.
		if(size != 0){
			// The loop runs size+1 times; the extra last pass adds an empty closing label. Its
			// background comes from size % 3, so size 3 gives case 0 and bg7.
			for(int i=0;i<size+1;++i){
				if(i == size){
					LinearLayout ll = new LinearLayout(verification);
					switch (size % 3) {
					case 0:
						ll.setBackgroundResource(R.drawable.tea_label_bg7);
						break;
					case 1:
						ll.setBackgroundResource(R.drawable.tea_label_bg5);						
						break;
					case 2:
						ll.setBackgroundResource(R.drawable.tea_label_bg6);
						break;
					}
					declar_container_llayout.addView(ll);
				}else{
					LinearLayout ll = new LinearLayout(verification);
					ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					TextView tv = new TextView(verification);
					tv.setTextSize(12);
					// The colours cycle by (i+1) % 3. i=0 gives 1 (green, with its own first
					// background), i=1 gives 2 (blue), i=2 gives 0 (brown), and then the cycle
					// repeats with bg4 for case 1.
					switch ((i+1) % 3) {
					case 0:
						ll.setBackgroundResource(R.drawable.tea_label_bg3);
						tv.setTextColor(0xFF7D5F3B);
						break;
					case 1:
						if(i == 0){
							ll.setBackgroundResource(R.drawable.tea_label_bg);
						}else{
							ll.setBackgroundResource(R.drawable.tea_label_bg4);
						}
						tv.setTextColor(0xFF567D3A);
						break;
					case 2:
						ll.setBackgroundResource(R.drawable.tea_label_bg2);
						tv.setTextColor(0xFF566B86);
						break;
					}
					ll.addView(tv);
					declar_container_llayout.addView(ll);
					String str = "";
					// The custom tag, when present, always takes the last text slot (i = size-1);
					// every other slot is a tag ID resolved to its declaration name.
					if(i == (size - 1) && (cStr.trim()).length() != 0){
						str = cStr.trim();
					}else{
						int id = itemData.getTag_array()[i];
						str = i366Data.getCounselor_Service_Data().getDeclarDataMap(id).getDeclarName();
					}
					tv.setText(str);
				}
			}
		}

		
	}
}
