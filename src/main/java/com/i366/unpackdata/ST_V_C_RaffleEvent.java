package com.i366.unpackdata;

/**
 * Result of a draw. draw_type and multiple are set for the request; multiple only counts when
 * draw_type is 1.
 */
public class ST_V_C_RaffleEvent {
	private char status = 0;
	/**
	 * ledou_num and score_num are the prize, so they only mean something when this flag is 1.
	 */
	private char luckly_flag = 0;		// 是否中奖标志位 0:没有中奖 1:中奖
	private int luckly_id = 0;			// 中奖ID
	private int ledou_num = 0;			// 中奖奖励的乐豆数
	private int score_num = 0;			// 中奖奖励的积分值
	private int draw_type = 0;			// 当前为何种抽奖方式 0:砸蛋抽奖 1:金币抽奖
	private int multiple = 0;			// 当前抽奖方式为金币抽奖时 记录倍数
	
	/**
	 * @return the status
	 */
	public char getStatus() {
		return status;
	}
	/**
	 * @return the luckly_flag
	 */
	public char getLuckly_flag() {
		return luckly_flag;
	}
	/**
	 * @return the luckly_id
	 */
	public int getLuckly_id() {
		return luckly_id;
	}
	/**
	 * @return the ledou_num
	 */
	public int getLedou_num() {
		return ledou_num;
	}
	/**
	 * @return the score_num
	 */
	public int getScore_num() {
		return score_num;
	}
	/**
	 * @param multiple the multiple to set
	 */
	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}
	/**
	 * @param draw_type the draw_type to set
	 */
	public void setDraw_type(int draw_type) {
		this.draw_type = draw_type;
	}
	
	

}
