/*
 * Runs the consultant's own profile screen from an editable working copy (tempData) of the shared
 * consultant record on the application object. It pushes each field to the screen and counts
 * unsaved edits in changeCount, which decides whether the save button shows. A consultant-info
 * reply goes through setConsultantInfo, which refills the photo list and the impression and gift
 * data on the shared record, then calls setData(true) to reload tempData and redraw. A save sends
 * tempData over the TCP manager. saveDataResult acts only on a save started here: it copies the
 * edited fields back to the shared record and closes the screen if the save began on leaving.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.i366.com.I366Edit_Context_Activity;
import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.recvgift.ActivityHotlineRecvGift;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogDisclaimer;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;

import org.i366.data.I366_Data;

public class I366Main_Hotline_MyInfo_Logic extends I366Main_HotLine_Pic_Logic {
	/**
	 * Working copy of the profile; edits land here and reach the shared record only through
	 * resetData after a successful save.
	 */
	private I366HotlineItemData tempData;
	private I366Main_Hotline_MyInfo myInfo;
	private I366Main_Hotline_Info_Data info_Data;
	private I366_Data i366Data;
	private I366Main_HotLine_UpLoad_Pic upLoad_Pic;
	private AddDialog addDialog;
	private DialogDisclaimer disclaimer;
	 /**
	  * Number of pending edits; the save button is visible while it is above zero, and isSaveData
	  * reports it as non-zero.
	  */
	 private int changeCount=0;
	 /**
	  * Set by backSave so that a successful save, or choosing to give up, finishes the activity.
	  */
	 private boolean isBackSave=false;
	 /**
	  * Set only by saveData, so saveDataResult ignores save replies that this screen did not
	  * request.
	  */
	 private boolean isClickSave=false;
	protected I366Main_Hotline_MyInfo_Logic(I366Main_Hotline_MyInfo myInfo,I366Main_Hotline_Info_Data m_consultantInfo_Data){
		this.myInfo=myInfo;
		info_Data=m_consultantInfo_Data;
		i366Data=(I366_Data) myInfo.getApplication();
		tempData=new I366HotlineItemData();
		tempData.setiUserID(i366Data.myData.getiUserID());
		upLoad_Pic=new I366Main_HotLine_UpLoad_Pic(myInfo, i366Data.i366HotlineItemData.getiUserID());
		addDialog=new AddDialog(myInfo);
		// The base class gets the working copy, and modifyAvatar later reads the new avatar name
		// back from it.
		create( myInfo,tempData,m_consultantInfo_Data,upLoad_Pic);
	}
	@Override
	public void create(Activity mActivity,I366HotlineItemData i366HotlineItemData,I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data,I366Main_HotLine_UpLoad_Pic upLoad_Pic) {
		super.create(mActivity,i366HotlineItemData,i366Main_Hotline_Info_Data,upLoad_Pic);
	}
	@Override
	public boolean modifyAvatar(Intent data) {
		// After the base class handles the picked image, the avatar is redrawn from tempData's
		// picture name.
		boolean isModifyAvatar= super.modifyAvatar(data);
		myInfo.showAvatar(tempData.getPicName());
		return isModifyAvatar;
	}
	@Override
	public void showPic() {
		super.showPic();
		myInfo.updatePhotoAdapter();
	}

	protected int getPhotoSize(){
		return info_Data.getListSize();
	}	
	private void setNameText(){
		myInfo.showNameText(tempData.getNickName());
	}
	private void showLevel(){
		myInfo.showLevel(i366Data.i366HotlineItemData.getConsultant_level());
	}
	private void showInternalMonologue(){
		myInfo.showInternalMonologue(tempData.getMonologue().trim());
	}
	private void showWeekScore(){
		myInfo.showWeekScore(i366Data.i366HotlineItemData.getClt_weekly_service_score());
	}
	private void showMyMoney(){
		myInfo.showMyMoney();
	}
	private void setAttention(){
		myInfo.setAttention(tempData.getFollowers());
	}
	/**
	 * Falls back to 4 when either the service count or the total score is zero; otherwise it is
	 * score per service halved, e.g. score 80 over 10 services gives 4.0.
	 */
	private void showCounselorReputation(){
		float famous_level=4;
				float sNum= i366Data.i366HotlineItemData.getClt_service_sum();
				float mScore= i366Data.i366HotlineItemData.getClt_service_score();
				if(sNum>0&&mScore>0)
					famous_level=mScore/sNum/2;
		myInfo.showCounselorReputation(famous_level);
	}
	protected void setSwitch(DialogDisclaimer.OnButtonClickListener listener,boolean isLeft) {
		// A tap that matches the current state does nothing: left while active is 1, or right
		// while active is 0.
		if((isLeft&&tempData.getService_active()==1)||((!isLeft)&&tempData.getService_active()==0))return;
		// Turning service on only opens the disclaimer, built once with the first listener given;
		// the state changes later through setSwitch(boolean).
		if(tempData.getService_active()==0){
			if(disclaimer==null) disclaimer=new DialogDisclaimer(myInfo, true, listener, null);
			disclaimer.show();
			return;
		}
		tempData.setService_active(0);
		myInfo.showStatus(1);
		// Counts a change when the value differs from the shared record and otherwise takes one
		// back, so switching off and on again nets zero.
		isShowSaveBtn(i366Data.i366HotlineItemData.getService_active()==tempData.getService_active()?false:true);
	}
	protected void setSwitch(boolean isOK) {
		myInfo.showStatus(isOK);
		tempData.setService_active(isOK?1:0);
		isShowSaveBtn(i366Data.i366HotlineItemData.getService_active()==tempData.getService_active()?false:true);
	}
	/**
	 * Forces service off; if it was already off the count drops by one, here without the zero
	 * floor that isShowSaveBtn keeps.
	 */
	protected void setReceiver(){
		boolean isShow=false;
		if(tempData.getService_active()==0) changeCount--;
		tempData.setService_active(0);
		isShow=changeCount>0?true:false;
		myInfo.showSaveBtn(isShow);
	}
	private void showStatus(){
		myInfo.showStatus(tempData.getService_active()==1?true:false);
	}
	protected void setData(boolean isFirst){
		// The first load reloads tempData from the shared record, redraws the monologue and clears
		// pending edits; later calls only refresh the other views.
		if(isFirst){
			Cdata();
			showInternalMonologue();
			changeCount=0;
			myInfo.showSaveBtn(false);
		}
		setNameText();
		showLevel();
		setAttention();
		showCounselorReputation();
		setAvatar();
		showStatus();
		myInfo.updatePhotoAdapter();
		myInfo.showRecvGift();//显示收到的礼物
		myInfo.showImpression();
		showWeekScore();
		showMyMoney();
	}
	/**
	 * Copies only these fields. Level, weekly score and reputation are read straight from the
	 * shared record by their show methods.
	 */
	private void Cdata(){
		tempData.setiCredit(i366Data.i366HotlineItemData.getiCredit());
		tempData.setNickName(i366Data.i366HotlineItemData.getNickName());
		tempData.setService_type(i366Data.i366HotlineItemData.getService_type());
		tempData.setService_active(i366Data.i366HotlineItemData.getService_active());
		tempData.setiSex(i366Data.i366HotlineItemData.getiSex());
		tempData.setStatement(i366Data.i366HotlineItemData.getStatement());
		tempData.setPicName(i366Data.i366HotlineItemData.getPicName());
		tempData.setBig_head_pic(i366Data.i366HotlineItemData.getBig_head_pic());
		tempData.setVideo_service_price(i366Data.i366HotlineItemData.getVideo_service_price());
		tempData.setVoice_service_price(i366Data.i366HotlineItemData.getVoice_service_price());
		tempData.setFollowers(i366Data.i366HotlineItemData.getFollowers());
		tempData.setMonologue(i366Data.i366HotlineItemData.getMonologue());
	}
	protected void getConsultantInfo() {  
		new Thread(new Runnable() {
			@Override
			public void run() { 
				// Sent on a new thread; the reply is not returned here.
				OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantInfo(i366Data.i366HotlineItemData.getiUserID());
				i366Data.getTcpManager().addDataItem(outData);
			}
		}).start();
	}
	protected void setAvatar() {
		myInfo.showAvatar(tempData.getPicName());
	}
	protected void setConsultantInfo(ST_V_C_ReqGetConsultantInfo obj) {
		// Fields are taken only from a successful reply for this consultant, but setData(true)
		// runs in every case, so any reply resets tempData and drops pending edits.
		if(obj.getStatus()==0&&obj.getConsultant_id()==i366Data.i366HotlineItemData.getiUserID()){
			info_Data.clearList();
			for(int i=0;i<obj.getPhoto_num();i++){
				I366Main_Hotline_Photo_Data mhpd=new I366Main_Hotline_Photo_Data();
				mhpd.setPhoto_id(obj.getPhoto_id()[i]);
				mhpd.setPhoto(obj.getPhoto()[i]);
				mhpd.setPrew_photo(obj.getPrew_photo()[i]);
				// Each photo is inserted at index 0, so the list ends in reverse reply order: A,
				// B, C become C, B, A.
				info_Data.addList(0, mhpd);
			}
			int ntotal=obj.getImpress_total_num();//印象总数
			i366Data.i366HotlineItemData.setImpress_total_num(ntotal);
			// When a total is zero, only the total is updated and the earlier arrays stay on the
			// shared record.
			if(ntotal>0)
				i366Data.i366HotlineItemData.setImpressData(obj.getImpress_id(), obj.getVote_number());//印象及投票数
			
			int nReceive_gift_total=obj.getReceive_gift_total();
			i366Data.i366HotlineItemData.setReceive_gift_total(nReceive_gift_total);
			if(nReceive_gift_total>0){
				i366Data.i366HotlineItemData.setReceive_gift_list_size(obj.getReceive_gift_list_size());
				i366Data.i366HotlineItemData.setReceive_gift_pic_arr(obj.getReceive_gift_pic());
			}
		}
		setData(true);
	}
	protected void onSaveData(){
		// Both prices are set to 200 and the service type to 100 before every save, replacing what
		// tempData held.
		tempData.setVideo_service_price(200);
		tempData.setVoice_service_price(200);
		tempData.setService_type(100);
		saveData();
	}
	private void isShowSaveBtn(boolean isChange) {
		// Rises for an edit and falls for a revert, never below zero.
		if(isChange) changeCount++;
		else{
			if(changeCount>0) changeCount--;
		}
		myInfo.showSaveBtn(changeCount>0?true:false);
	}
	private void saveData(){
		isClickSave=true;
		// The whole working copy is sent, not just the changed fields.
		OUT_REQUEST_DATA outData = i366Data.getPackage().updateConsultantInfoapplyConsultant(tempData);
		i366Data.getTcpManager().addDataItem(outData);
	}
	protected void deleteConsultantPhoto(int photo_id){
		// Removes only the first photo with a matching id; with no match, the list and the adapter
		// are left as they were.
		for(int i=0;i<info_Data.getListSize();i++){
			if(info_Data.getListItem(i).getPhoto_id()==photo_id){
				info_Data.removeListItem(i);
				myInfo.updatePhotoAdapter();
				break;
			}
		}
	}
	boolean isSaveData(){
		return changeCount==0?false:true;
	}
	private void initChangeCount(){
		changeCount=0;
		myInfo.showSaveBtn(false);
	}
	/**
	 * Writes back only the avatar names, the monologue and the service flag, then stores the
	 * shared record in the data map under the user's own id.
	 */
	private void resetData(){
		i366Data.i366HotlineItemData.setPicName(tempData.getPicName());
		i366Data.i366HotlineItemData.setBig_head_pic(tempData.getBig_head_pic());
		i366Data.i366HotlineItemData.setMonologue(tempData.getMonologue());
		i366Data.i366HotlineItemData.setService_active(tempData.getService_active());
		i366Data.getI366Main_Hotline_Data().putDataMapItem(i366Data.myData.getiUserID(), i366Data.i366HotlineItemData);
	}
	protected void saveDataResult(int staus){
	
		if(isClickSave){
			// Status 0 is success and 4 shows the illegal-content message; any other value counts
			// as failure.
			if(staus==0){
				i366Data.getI366_Toast().showToast(R.string.saveok);
				initChangeCount();
				resetData();
				// After a failed save isBackSave stays set, so a later successful save still
				// closes the screen.
				if(isBackSave){
					myInfo.finish();
				}
			}else if(staus==4){
				i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_illegal);
			}else{
				i366Data.getI366_Toast().showToast(R.string.savefaile);
			}
		}
		// Cleared after every reply, so only the first reply after a save is acted on.
		isClickSave=false;
	}	
	private void showSaveNotice(){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.issave, R.string.i366friend_data_detail_info_save, R.string.giveup, new SaveDialogListener());
	}
	/**
	 * Always shows the save prompt and does not check changeCount itself.
	 */
	protected void backSave() {
		isBackSave=true;
		showSaveNotice();
	}
	protected void modifyInternalMonologue() {
		Intent it=new Intent(myInfo,I366Edit_Context_Activity.class);
		// Opens the shared text editor with type 6 and the current monologue;
		// setChangeInternalMonologue reads the result Intent.
		it.putExtra("TYPE", 6);
		it.putExtra("CONTENT", tempData.getMonologue());
		myInfo.startActivityForResult(it, 10001);
	}
	protected void setChangeInternalMonologue(Intent data) {
		boolean ismodify=false;
		if(data!=null){
			ismodify =data.getBooleanExtra("modify", false);
			// New text is applied only when the "modify" extra is false or absent; each applied
			// result counts as one edit, even if the text did not change.
			if(!ismodify){
				String content=data.getStringExtra("StringData");
				tempData.setMonologue(content);
				showInternalMonologue();
				isShowSaveBtn(true);
			}
		}
	}
	protected void onItemClickGift() {
		Intent it=new Intent(myInfo,ActivityHotlineRecvGift.class);
		it.putExtra("user_id", tempData.getiUserID());
		myInfo.startActivity(it);
	}
	private class SaveDialogListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before either button acts. Cancel discards edits and leaves
			// only when leaving was requested; OK saves.
			addDialog.cancel();
			switch (v.getId()) {
			case R.id.cancel_button_2:
				if(isBackSave){
					myInfo.finish();
				}
				break;
			case R.id.ok_button_2:
				onSaveData();
				break;
			}
		}
		
	}
}
