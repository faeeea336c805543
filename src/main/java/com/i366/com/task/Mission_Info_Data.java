/*
 * Holds one entry of the task screen. A single class has three field groups: sign-in jobs, tasks
 * and time-limited gifts. mission_type tells which group is filled. I366Task_Logic sets
 * mission_type and the matching group, and leaves the other two groups at their defaults. Rewards
 * are kept both as a Reward_Data list and as a ready-made text summary. The stored reward count is
 * set separately from that list.
 */
package com.i366.com.task;

import java.util.ArrayList;

public class Mission_Info_Data {
	
	/**
	 * Values of mission_type; getReward sends jobs and gifts down one claim path and tasks down
	 * another.
	 */
	public static final int mission_type_job = 0x01;
	public static final int mission_type_task = 0x02;
	public static final int mission_type_rob = 0x03;
	
	/**
	 * Status values for job_flag and task_flag, copied from the server reply.
	 */
	public static final int mission_completed_not_received = 0x00;
	public static final int mission_completed_had_received = 0x02;
	public static final int mission_doing = 0x01;
	
	/**
	 * Values of job_type; a successful claim of a Job_Type_Online entry resets the shared online
	 * timer.
	 */
	public static final int Job_Type_Sing_In = 0x01;
	public static final int Job_Type_Online = 0x02;
	
	/**
	 * Starts at -1, which matches none of the three types, so getReward sends nothing for an entry
	 * whose type was never set.
	 */
	private int mission_type = -1;
	
	//签到属性
	private int job_id = -1;
	private int job_type = 0;
	private int job_max_num = 0;
	private int job_has_did_num = 0;
	/**
	 * Flags start as mission_doing, so an entry built without a flag reads as in progress.
	 */
	private int job_flag = mission_doing;
	private int job_timer = 0;
	private String job_name = "";
	private String job_pic_name = "";
	private int job_reward_list_num = 0;
	/**
	 * Starts empty and only grows through addJob_Rewards; setJob_reward_list_num does not touch
	 * it.
	 */
	private ArrayList<Reward_Data> job_Rewards = new ArrayList<Reward_Data>(1);
	private String job_reward_desc = "";
	
	//任务属性
	private int task_id = -1;
	private int task_max_num = 0;
	private int task_has_did_num = 0;
	private int task_flag = mission_doing;
	private String task_name = "";
	private String task_pic_name = "";
	/**
	 * Stored as given, not derived from task_Rewards; I366Task_Logic sets it to the number of
	 * rewards it then adds.
	 */
	private int task_reward_list_num = 0;
	private ArrayList<Reward_Data> task_Rewards = new ArrayList<Reward_Data>(1);
	private String task_reward_desc = "";
	
	//领取抢
	private int rob_id = 0;
	private String rob_name = "";
	private String rob_pic_name = "";
	private int rob_reward_list_num = 0;
	private ArrayList<Reward_Data> rob_Rewards = new ArrayList<Reward_Data>(1);
	private String rob_reward_desc = "";
	/**
	 * Gift start, accept and end times as sent in the gift list reply; all default to 0.
	 */
	private long rob_start_time = 0;
	private long rob_time = 0;
	private long rob_end_time = 0;
	
	public int getMission_type() {
		return mission_type;
	}

	public void setMission_type(int mission_type) {
		this.mission_type = mission_type;
	}

	public int getJob_id() {
		return job_id;
	}

	public void setJob_id(int job_id) {
		this.job_id = job_id;
	}

	public int getJob_type() {
		return job_type;
	}

	public void setJob_type(int job_type) {
		this.job_type = job_type;
	}

	public int getJob_max_num() {
		return job_max_num;
	}

	public void setJob_max_num(int job_max_num) {
		this.job_max_num = job_max_num;
	}

	public int getJob_has_did_num() {
		return job_has_did_num;
	}

	public void setJob_has_did_num(int job_has_did_num) {
		this.job_has_did_num = job_has_did_num;
	}

	public int getJob_flag() {
		return job_flag;
	}

	public void setJob_flag(int job_flag) {
		this.job_flag = job_flag;
	}

	public int getJob_timer() {
		return job_timer;
	}

	public void setJob_timer(int job_timer) {
		this.job_timer = job_timer;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getJob_pic_name() {
		return job_pic_name;
	}

	public void setJob_pic_name(String job_pic_name) {
		this.job_pic_name = job_pic_name;
	}

	public int getJob_reward_list_num() {
		return job_reward_list_num;
	}

	public void setJob_reward_list_num(int job_reward_list_num) {
		this.job_reward_list_num = job_reward_list_num;
	}

	/**
	 * Returns the live list, so changes made by the caller show up in this entry.
	 */
	public ArrayList<Reward_Data> getJob_Rewards() {
		return job_Rewards;
	}

	public void addJob_Rewards(Reward_Data job_Reward) {
		this.job_Rewards.add(job_Reward);
	}

	/**
	 * Only creates an empty Reward_Data; the entry does not hold it until it is passed to
	 * addJob_Rewards.
	 */
	public Reward_Data getNewJob_Reward(){
		return new Reward_Data();
	}
	
	/**
	 * Defaults to -1; getTaskReward sends it without the -1 check used for job ids.
	 */
	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getTask_max_num() {
		return task_max_num;
	}

	public void setTask_max_num(int task_max_num) {
		this.task_max_num = task_max_num;
	}

	public int getTask_has_did_num() {
		return task_has_did_num;
	}

	public void setTask_has_did_num(int task_has_did_num) {
		this.task_has_did_num = task_has_did_num;
	}

	public int getTask_flag() {
		return task_flag;
	}

	public void setTask_flag(int task_flag) {
		this.task_flag = task_flag;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_pic_name() {
		return task_pic_name;
	}

	public void setTask_pic_name(String task_pic_name) {
		this.task_pic_name = task_pic_name;
	}

	public int getTask_reward_list_num() {
		return task_reward_list_num;
	}

	public void setTask_reward_list_num(int task_reward_list_num) {
		this.task_reward_list_num = task_reward_list_num;
	}

	public ArrayList<Reward_Data> getTask_Rewards() {
		return task_Rewards;
	}

	public void addTask_Rewards(Reward_Data task_Reward) {
		this.task_Rewards.add(task_Reward);
	}
	
	public Reward_Data getNewTask_Reward(){
		return new Reward_Data();
	}

	public String getTask_reward_desc() {
		return task_reward_desc;
	}

	public void setTask_reward_desc(String task_reward_desc) {
		this.task_reward_desc = task_reward_desc;
	}

	/**
	 * Text in the form "namexcount, namexcount" built by I366Task_Logic; empty by default.
	 */
	public String getJob_reward_desc() {
		return job_reward_desc;
	}

	public void setJob_reward_desc(String job_reward_desc) {
		this.job_reward_desc = job_reward_desc;
	}

	/**
	 * Defaults to 0 rather than -1, so getSignInOrGiftReward, which skips only -1, sends a claim
	 * even if setRob_id was never called.
	 */
	public int getRob_id() {
		return rob_id;
	}

	public void setRob_id(int rob_id) {
		this.rob_id = rob_id;
	}

	public String getRob_name() {
		return rob_name;
	}

	public void setRob_name(String rob_name) {
		this.rob_name = rob_name;
	}

	public String getRob_pic_name() {
		return rob_pic_name;
	}

	public void setRob_pic_name(String rob_pic_name) {
		this.rob_pic_name = rob_pic_name;
	}

	public int getRob_reward_list_num() {
		return rob_reward_list_num;
	}

	public void setRob_reward_list_num(int rob_reward_list_num) {
		this.rob_reward_list_num = rob_reward_list_num;
	}

	public String getRob_reward_desc() {
		return rob_reward_desc;
	}

	public void setRob_reward_desc(String rob_reward_desc) {
		this.rob_reward_desc = rob_reward_desc;
	}

	public ArrayList<Reward_Data> getRob_Rewards() {
		return rob_Rewards;
	}

	public void addRob_Rewards(Reward_Data rob_Rewards) {
		this.rob_Rewards.add(rob_Rewards);
	}

	public Reward_Data getNewRob_Reward(){
		return new Reward_Data();
	}
	
	public long getRob_start_time() {
		return rob_start_time;
	}

	public void setRob_start_time(long rob_start_time) {
		this.rob_start_time = rob_start_time;
	}

	public long getRob_time() {
		return rob_time;
	}

	public void setRob_time(long rob_time) {
		this.rob_time = rob_time;
	}

	public long getRob_end_time() {
		return rob_end_time;
	}

	public void setRob_end_time(long rob_end_time) {
		this.rob_end_time = rob_end_time;
	}
}
