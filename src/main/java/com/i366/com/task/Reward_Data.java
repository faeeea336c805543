/*
 * Holds one reward's id, count and name, filled by I366Task_Logic from server reply arrays.
 */
package com.i366.com.task;

class Reward_Data {
	/**
	 * Stays -1 for job and task rewards; only gift rewards get an id.
	 */
	int reward_id = -1;
	int reward_num = 0;
	String reward_name = "";
	
	
	public Reward_Data() {
		super();
	}
	
	public int getReward_id(){
		return reward_id;
	}
	
	public void setReward_id(int id){
		this.reward_id = id;
	}
	
	public int getReward_num() {
		return reward_num;
	}
	public void setReward_num(int reward_num) {
		this.reward_num = reward_num;
	}
	public String getReward_name() {
		return reward_name;
	}
	public void setReward_name(String reward_name) {
		this.reward_name = reward_name;
	}
}
