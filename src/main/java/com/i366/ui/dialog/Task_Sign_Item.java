/*
 * Plain holder for one sign-in entry: an id, a base reward, a signed flag and three VIP reward
 * amounts for the green, blue and red tiers, each read and written only through its own getter and
 * setter, with no checks on the values.
 */
package com.i366.ui.dialog;

public class Task_Sign_Item {
	private int sign_id;
	private int reward_value;		//奖励军币
	/**
	 * Kept as an int rather than a boolean, so any value a caller sets is stored and returned
	 * unchanged.
	 */
	private int is_signed;			//是否领取
	
	private int green_vip_reward_value;		//VIP奖励军币
	private int blue_vip_reward_value;		//VIP奖励军币
	private int red_vip_reward_value;		//VIP奖励军币
	
	/**
	 * Every field starts at 0, so an item that is built but never filled reads as all zeros.
	 */
	public Task_Sign_Item(){
		sign_id = 0;
		reward_value = 0;
		is_signed = 0;
		green_vip_reward_value = 0;	
		blue_vip_reward_value = 0;	
		red_vip_reward_value = 0;	
	}
	
	public int getIs_signed() {
		return is_signed;
	}
	public void setIs_signed(int is_signed) {
		this.is_signed = is_signed;
	}
	public int getSign_id() {
		return sign_id;
	}
	public void setSign_id(int sign_id) {
		this.sign_id = sign_id;
	}
	public int getReward_value() {
		return reward_value;
	}
	public void setReward_value(int reward_value) {
		this.reward_value = reward_value;
	}

	public int getGreen_vip_reward_value() {
		return green_vip_reward_value;
	}

	public void setGreen_vip_reward_value(int green_vip_reward_value) {
		this.green_vip_reward_value = green_vip_reward_value;
	}

	public int getBlue_vip_reward_value() {
		return blue_vip_reward_value;
	}

	public void setBlue_vip_reward_value(int blue_vip_reward_value) {
		this.blue_vip_reward_value = blue_vip_reward_value;
	}

	public int getRed_vip_reward_value() {
		return red_vip_reward_value;
	}

	public void setRed_vip_reward_value(int red_vip_reward_value) {
		this.red_vip_reward_value = red_vip_reward_value;
	}

}
