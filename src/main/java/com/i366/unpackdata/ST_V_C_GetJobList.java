/*
 * Holds a paged task list request and its reply, where the user id and a paging id go out and the
 * reply holds up to 10 tasks in ten-slot parallel arrays, with listNum saying how many are used.
 * Task names, descriptions and picture addresses are fixed-width byte rows that the String getters
 * decode two bytes per char, high byte first, with trimmed padding. Each task also owns up to 10
 * rewards whose names sit in a nested byte buffer that getRewardName decodes using per-task counts
 * from joblistNum.
 */
package com.i366.unpackdata;

public class ST_V_C_GetJobList {
	
	//传递给服务器
	private int uid = 0; 			// 用户id
	private int maxId = 0;			// 服务器返还id(用于分页)
	//服务器返还
	private char stat = 0;			// 0成功
	private int totalNum = 0;		// 任务列表总数
	private int listNum = 0;		// 下面任务列表数,最大10
	private int[] jobType = new int[10];	// 返还任务类型
	private int[] jobId = new int[10];		// 任务ID
	private int[] jobMax = new int[10];		// 任务最大可领取数,0表示无上限
	private int[] jobTimer = new int[10];	// 任务间隔时间,单位：小时
	private int[] jobNum = new int[10];		// 任务可领取奖励数
	private int[] joblistNum = new int[10];	// 任务奖励列表数
	/**
	 * Row widths are 30 bytes for names, 100 for descriptions and 256 for each picture address,
	 * ten rows per buffer.
	 */
	private byte[] jobName = new byte[10 * 30];		// 任务名称
	private byte[] jobDesc = new byte[10 * 100];	// 任务描述
	private byte[] jobPic = new byte[10 * 256];   // 任务图标地址
	private byte[] jobRewardPic = new byte[10 * 256]; // 任务中奖品地址
	// 奖励列表
	private int[] rewardId;		// 奖品ID
	private byte[] rewardName;					// 奖品名称
	private int[] rewardNum;		// 奖品数量
	
	public ST_V_C_GetJobList() {
		this.jobRewardPic = new byte[10 * 256];
		// 奖品
		this.rewardId = new int[100];
		// rewardId and rewardNum get 100 slots, which covers 10 tasks of 10 rewards each.
		this.rewardNum = new int[100];
		// 3000 bytes = 10 tasks × 10 rewards × 30 bytes, and reward i of task k starts at byte
		// k*300 + i*30.
		this.rewardName = new byte[10 * 10 * 30];
	}
	public char getStat() {
		return stat;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getListNum() {
		return listNum;
	}
	public int[] getJobType() {
		return jobType;
	}
	public int[] getJobId() {
		return jobId;
	}
	public int[] getJobMax() {
		return jobMax;
	}
	public int[] getJobTimer() {
		return jobTimer;
	}
	public int[] getJobNum() {
		return jobNum;
	}
	public String[] getJobName() {
		int len = 10;
		// A listNum above 10 is cut to 10 to match the ten buffer rows, and a negative listNum
		// makes the allocation throw NegativeArraySizeException; the other task getters apply the
		// same rule.
		if(listNum<=10)
			len = listNum;
		
		String[] string = new String[len];
		char[] data = new char[30];
		
		for (int i = 0; i < len; i++) {
			// Gives 15 chars per 30-byte row, so task 4 starts at byte 120; chars 15..29 stay zero
			// and trim() removes them.
			for (int j = 0; j < 30/2; j++) {
				data[j] =  (char) (((jobName[i * (30) + j*2] & 0xFF) << 8)
						+ (jobName[i * (30) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	public String[] getJobDesc() {
		int len = 10;
		if(listNum<=10)
			len = listNum;
		
		String[] string = new String[len];
		// 100-byte rows give 50 chars, so only the first half of data is filled and its zero tail
		// is trimmed.
		int inr = 100/2;
		char[] data = new char[100];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < inr; j++) {
				data[j] =  (char) (((jobDesc[i * (100) + j*2] & 0xFF) << 8)
						+ (jobDesc[i * (100) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	public String[] getJobPic() {
		int len = 10;
		if(listNum<=10)
			len = listNum;
		
		String[] string = new String[len];
		// 256-byte rows give 128 chars, and task i starts at byte i*256.
		int inr = 256/2;
		char[] data = new char[256];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < inr; j++) {
				data[j] =  (char) (((jobPic[i * (256) + j*2] & 0xFF) << 8)
						+ (jobPic[i * (256) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public String[] getJobRewardPic() {
		int len = 10;
		if(listNum<=10)
			len = listNum;
		
		String[] string = new String[len];
		// Same decoding as getJobPic, reading jobRewardPic.
		int inr = 256/2;
		char[] data = new char[256];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < inr; j++) {
				data[j] =  (char) (((jobRewardPic[i * (256) + j*2] & 0xFF) << 8)
						+ (jobRewardPic[i * (256) + j*2 + 1] & 0xFF));
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public int[] getJoblistNum() {
		return joblistNum;
	}
	public int[] getRewardId() {
		return rewardId;
	}
	public String[] getRewardName() {
		int len = 10;
		if(listNum<=10)
			len = listNum;

		// Gives ten result slots per task, with reward i of task k at index k*10 + i; slots past a
		// task's reward count stay null.
		String[] string = new String[len*10];
		
		for (int k = 0; k < len; k++) {
			
			int num = 10;
			// Caps each task's reward count at 10, and a zero or negative count decodes nothing
			// and leaves that task's ten slots null.
			if(joblistNum[k]<=10)
				num = joblistNum[k];
			char[] data = new char[30];
			
			for (int i = 0; i < num; i++) {
				for (int j = 0; j < 30/2; j++) {
					// For task 1, reward 2, this reads from byte 300 + 60 = 360 and takes 15
					// chars.
					data[j] =  (char) (((rewardName[(k * (10 * 30)) + (i * (30)) + j*2] & 0xFF) << 8)
							+ (rewardName[(k * (10 * 30)) + (i * (30)) + j*2 + 1] & 0xFF));
				}
				// data is made fresh for each task and reused across its rewards; chars 15..29 are
				// never written, so trim() strips that zero padding.
				string[(k*10)+i] = new String(data).trim();
			}
		}
		return string;
	}
	public int[] getRewardNum() {
		return rewardNum;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setMaxId(int maxId) {
		this.maxId = maxId;
	}
	
}
