/*
 * Holds one kind of free card a user owns: its type, a priority number that ranks card kinds, how
 * many the user holds, and whether the service still needs ledou.
 */
package com.i366.com.hotline;

public class FreedomCardData {
	
	private int  free_card_type   = 0;  // 免费卡类型
	private int  free_card_mean   = 0;  // 免费卡描述优先级数（可以比较大小判断优先级）
	private int  free_card_sum    = 0;  // 用户持有免费卡的张数
	/**
	 * Defaults to 1, so a new entry counts as needing ledou until set otherwise.
	 */
	private int  need_ledou_flag  = 1;  // 用户是否需要乐豆进行服务（1：needLD）
	
	public int getFree_card_type() {
		return free_card_type;
	}
	public void setFree_card_type(int free_card_type) {
		this.free_card_type = free_card_type;
	}
	public int getFree_card_mean() {
		return free_card_mean;
	}
	public void setFree_card_mean(int free_card_mean) {
		this.free_card_mean = free_card_mean;
	}
	public int getFree_card_sum() {
		return free_card_sum;
	}
	public void setFree_card_sum(int free_card_sum) {
		this.free_card_sum = free_card_sum;
	}
	public int getNeed_ledou_flag() {
		return need_ledou_flag;
	}
	public void setNeed_ledou_flag(int need_ledou_flag) {
		this.need_ledou_flag = need_ledou_flag;
	}

}
