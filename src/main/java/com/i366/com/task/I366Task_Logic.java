/*
 * Builds the list of time-limited gifts, jobs and tasks that I366Task shows, and sends reward
 * claims for its entries. getMissionData queues two server requests. The parsed replies arrive
 * through addMissionData and addRobData. Each of these rebuilds its own holding list and then
 * calls addAllData, which merges both lists into mission_list and refreshes the adapter. getReward
 * records the claim and queues it; the matching result method reports through the callback, stops
 * the dialog and reloads everything via getMissionData.
 */
package com.i366.com.task;

import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;
import com.i366.unpackdata.ST_V_C_ReceiveMissionReward;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Task_Logic {
	/**
	 * Position, entry and callback of the latest getReward call; a result method reports against
	 * whatever these hold when its reply arrives.
	 */
	private int pos;
	private Mission_Info_Data rewardItem;
	private I366_Data i366Data;
	private I366Task i366Task;
	private I366_ProgressDialog mProgressDialog;
	/**
	 * mission_list is the merged list given to the adapter; m_list holds jobs and tasks and r_list
	 * holds gifts, so one reply never erases the other's entries.
	 */
	private ArrayList<Mission_Info_Data> mission_list, m_list, r_list;
	private GetRawardCallBack callBack;
	
	public I366Task_Logic(I366Task i366Task, I366_ProgressDialog mProgressDialog){
		this.i366Task = i366Task;
		this.mProgressDialog = mProgressDialog;
		// The Application must be an I366_Data; it supplies the packet builder, TCP queue, toast
		// helper and shared state.
		i366Data = ((I366_Data)(i366Task.getApplication()));
		mission_list = new ArrayList<Mission_Info_Data>(1);
		m_list = new ArrayList<Mission_Info_Data>(1);
		r_list = new ArrayList<Mission_Info_Data>(1);
	}
	
	void getMissionData(){
		// Both requests are only queued here; nothing changes locally until the replies are
		// parsed.
		OUT_REQUEST_DATA out_data = i366Data.getPackage().getMissionInfoList();
		i366Data.getTcpManager().addDataItem(out_data);
		
		out_data = i366Data.getPackage().getTimeLimitedGift();
		i366Data.getTcpManager().addDataItem(out_data);
		
		return;
	}
	
	void addMissionData(ST_V_C_Get_Mission_info_list obj){
		// Cleared first so each reply replaces the previous jobs and tasks instead of appending to
		// them.
		m_list.clear();
		int job_num = obj.getJob_list_num(), task_num = obj.getMission_list_num();
		
		// With no jobs and no tasks the loops are skipped, but addAllData still runs, so the old
		// jobs and tasks disappear from the shown list.
		if(job_num != 0 || task_num != 0){
			
			for(int i = 0; i < job_num; i++){
				Mission_Info_Data jobData = new Mission_Info_Data();
				jobData.setMission_type(Mission_Info_Data.mission_type_job);
				jobData.setJob_id(obj.getJob_id()[i]);
				jobData.setJob_type(obj.getJob_type()[i]);
				jobData.setJob_max_num(obj.getJob_max_num()[i]);
				jobData.setJob_has_did_num(obj.getJob_has_did_num()[i]);
				jobData.setJob_flag(obj.getJob_flag()[i]);
				jobData.setJob_timer(obj.getJob_timer()[i]);
				jobData.setJob_name(obj.getJob_name()[i]);
				jobData.setJob_pic_name(obj.getJob_pic_name()[i]);
				
				int rewardNum = obj.getJob_reward_list_num()[i];
				jobData.setJob_reward_list_num(rewardNum);
				
				StringBuffer sb = new StringBuffer();
				
				for(int j = 0; j < rewardNum; j++){
					Reward_Data rewardData = jobData.getNewJob_Reward();
					// Reward arrays are flat with room for 10 rewards per item: reward j of item i
					// is at i * 10 + j, e.g. item 2's second reward is index 21.
					rewardData.setReward_name(obj.getJob_reward_name()[i * 10 + j]);
					rewardData.setReward_num(obj.getJob_reward_num()[i * 10 + j]);
					jobData.addJob_Rewards(rewardData);
					
					// Builds the summary text: rewards Gold 5 and Gem 2 give "Goldx5, Gemx2", and
					// no rewards give an empty string.
					sb.append(obj.getJob_reward_name()[i * 10 + j] + "x" + obj.getJob_reward_num()[i * 10 + j]);
					if(j != rewardNum - 1)
						sb.append(", ");
				}
				
				jobData.setJob_reward_desc(sb.toString());
				m_list.add(jobData);
			}
			
			// Tasks follow the jobs in m_list and use the same ten-per-item reward layout.
			for(int i = 0; i < task_num; i++){
				Mission_Info_Data task_data = new Mission_Info_Data();
				task_data.setMission_type(Mission_Info_Data.mission_type_task);
				task_data.setTask_id(obj.getMission_id()[i]);
				task_data.setTask_max_num(obj.getMission_max_num()[i]);
				task_data.setTask_has_did_num(obj.getMission_Has_did_num()[i]);
				task_data.setTask_flag(obj.getMission_flag()[i]);
				task_data.setTask_name(obj.getMission_name()[i]);
				task_data.setTask_pic_name(obj.getMission_pic()[i]);
				
				int rewardNum = obj.getMission_Reward_list_num()[i];
				task_data.setTask_reward_list_num(rewardNum);
				
				StringBuffer sb = new StringBuffer();
				
				for(int j = 0; j < rewardNum; j++){
					Reward_Data rewardData = task_data.getNewTask_Reward();
					rewardData.setReward_name(obj.getMission_reward_name()[i * 10 + j]);
					rewardData.setReward_num(obj.getMission_reward_num()[i * 10 + j]);
					task_data.addTask_Rewards(rewardData);
					
					sb.append(obj.getMission_reward_name()[i * 10 + j] + "x" + obj.getMission_reward_num()[i * 10 + j]);
					if(j != rewardNum - 1)
						sb.append(", ");
				}
				
				task_data.setTask_reward_desc(sb.toString());
				m_list.add(task_data);
			}
		}
		
		addAllData();
	}
	
	public ArrayList<Mission_Info_Data> getMission_list() {
		return mission_list;
	}

	/**
	 * Gifts come first, then jobs, then tasks; the position given to getReward indexes this order.
	 */
	private void addAllData(){
		mission_list.clear();
		
		if(r_list.size() > 0)
			mission_list.addAll(0, r_list);
		
		if(m_list.size() > 0)
			mission_list.addAll(m_list);
		
		i366Task.notifyAdapterDataChange();
	}

	/**
	 * Only the merged list is cleared; m_list and r_list keep their entries for the next
	 * addAllData.
	 */
	void clearAllData(){
		mission_list.clear();
	}
	
	/**
	 * pos must be a valid mission_list index. A mission type other than the three known ones sends
	 * nothing, yet still replaces the stored callback and position.
	 */
	void getReward(int pos, GetRawardCallBack callBack){
		this.callBack = callBack;
		this.pos = pos;
		// Kept because getSignInOrGiftRewardResult reads this entry rather than mission_list,
		// which a reload may rebuild before the reply arrives.
		this.rewardItem = mission_list.get(pos);
		int type = mission_list.get(pos).getMission_type();
		switch(type){
		case Mission_Info_Data.mission_type_job : 
		case Mission_Info_Data.mission_type_rob : 
			getSignInOrGiftReward(pos);break;
		case Mission_Info_Data.mission_type_task : 
			getTaskReward(pos);break;
		}
		
	}
	
	private void getSignInOrGiftReward(int pos){
		// Gifts use rob_id and jobs use job_id. An id of -1 sends nothing and does not start the
		// dialog, even though its text has already been set.
		int id = -1;
		if(mission_list.get(pos).getMission_type() == Mission_Info_Data.mission_type_rob){
			mProgressDialog.setDialogText(R.string.i366main_recently_rob_rewarding);
			id = mission_list.get(pos).getRob_id();
		}else {
			mProgressDialog.setDialogText(R.string.i366main_recently_get_rewarding);
			id = mission_list.get(pos).getJob_id();
		}
		
		if(id != -1){
			OUT_REQUEST_DATA out_data = i366Data.getPackage().getReceiveGift(id);
			i366Data.getTcpManager().addDataItem(out_data);
			mProgressDialog.startDialog();
		}
		
		
	}
	
	private void getTaskReward(int pos){
		mProgressDialog.setDialogText(R.string.i366main_recently_get_rewarding);
		OUT_REQUEST_DATA out_data = i366Data.getPackage().getMissionReward(mission_list.get(pos).getTask_id());
		i366Data.getTcpManager().addDataItem(out_data);
		mProgressDialog.startDialog();
	}
	
	/**
	 * A status of 0 means success and is passed to the callback before any toast. On success with
	 * an empty message, only job entries show a toast. Any non-empty message is shown as it is.
	 */
	void getSignInOrGiftRewardResult(int status, String error_msg){
		callBack.getRawardReslut(status == 0, pos);
		if(status == 0){
			if(TextUtils.isEmpty(error_msg)){
				if(rewardItem.getMission_type() == Mission_Info_Data.mission_type_job){
					int type = rewardItem.getJob_type();
					i366Data.getI366_Toast().showToast(R.string.i366recently_reward_seccessful);
					// Claiming an online-time job resets the shared online gift-bag start time and
					// the timer to zero.
					if(type == Mission_Info_Data.Job_Type_Online){
						i366Data.S_DATA.setOnlineGiftBagStartTime(0L);
						i366Data.S_DATA.setOnlineTimer(0);
					}
				}
			}else
				i366Data.getI366_Toast().showToast(error_msg);	
		}else
			i366Data.getI366_Toast().showToast(error_msg);
		mProgressDialog.stopDialog();
		getMissionData();
	}
	
	void getTaskRewardResult(ST_V_C_ReceiveMissionReward obj){
		// Skipped when getReward never set a callback.
		if(callBack != null){
			int status = obj.getStatus();
			callBack.getRawardReslut(status == 0, pos);
			if(status == 0){
				i366Data.getI366_Toast().showToast(R.string.i366recently_reward_seccessful);
			}else
				i366Data.getI366_Toast().showToast(obj.getError_msg().trim());
			mProgressDialog.stopDialog();
			getMissionData();
		}
	}
	
	void addRobData(ST_V_C_GetTimeLimitedGiftList obj){
		// A zero or negative time_now leaves the stored server time unchanged.
		if(obj.getTime_now() > 0)
			i366Data.setServerTime(obj.getTime_now());
		// An empty reply still reaches addAllData and removes every gift from the shown list.
		r_list.clear();
		if(obj.getList_num() > 0){
			for(int i = 0; i < obj.getList_num(); i++){
				Mission_Info_Data info = new Mission_Info_Data();
				info.setMission_type(Mission_Info_Data.mission_type_rob);
				info.setRob_id(obj.getGift_id()[i]);
				info.setRob_name(obj.getGift_title()[i].trim());
				info.setRob_pic_name(obj.getGift_pic()[i].trim());
				info.setRob_id(obj.getGift_id()[i]);
				int rewardNum = obj.getReward_num()[i];
				info.setRob_reward_list_num(rewardNum);
				
				StringBuffer sb = new StringBuffer();
				
				for(int j = 0; j < rewardNum; j++){
					// This local pos shadows the field and indexes the flat reward arrays, e.g.
					// gift 1's third reward is index 12.
					int pos = i * 10 + j;
					Reward_Data rewardData = info.getNewRob_Reward();
					rewardData.setReward_id(obj.getRewardId()[pos]);
					rewardData.setReward_num(obj.getRewardNum()[pos]);
					rewardData.setReward_name(obj.getRewardName()[pos]);
					info.addRob_Rewards(rewardData);
					
					sb.append(obj.getRewardName()[pos] + "x" + obj.getRewardNum()[pos]);
					if(j != rewardNum - 1)
						sb.append(", ");
				}
				
				info.setRob_reward_desc(sb.toString());
				info.setRob_start_time(obj.getStart_time()[i]);
				info.setRob_time(obj.getAccept_time()[i]);
				info.setRob_end_time(obj.getEnd_time()[i]);
				
				r_list.add(info);
			}
		}
		
		addAllData();
	}

	/**
	 * Receives whether status was 0 and the mission_list position of the claimed entry.
	 */
	interface GetRawardCallBack{
		public void getRawardReslut(boolean success, int position);
	}
}
