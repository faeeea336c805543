/*
 * Holds one box-opening result: a status, a single prize described by type, count, name, picture,
 * key and level fields, and a prize list of up to ten entries kept in parallel int arrays and
 * packed byte buffers. setBoxType and setUid take the two inputs, and everything else is read
 * through getters. getPrize_count, getPrize_name and getPrize_pic all compare prize_count with
 * enum_api_reward_list_max, so they agree on the list length.
 */
package com.i366.unpackdata;

/* V_C_GetOpenBoxResult */
public class ST_V_C_GetOpenBoxResult {

	/**
	 * These constants set the list capacity and the per-record byte widths that the decoders use.
	 * The prize_name and prize_pic arrays are sized with literals, so changing a constant without
	 * resizing the matching array moves the offsets out of step.
	 */
	private final int  enum_api_reward_list_max   = 10; 	// 返回的奖品列表最大10项
	private final int  enum_prizes_name_len       = 100; 	// 奖品名称长度
	private final int  enum_prizes_pic_name       = 80; 	// 奖品缩略图文件名长度	
	
	private int		boxType			=	0; 	// 请求的宝箱类型，1：普通宝箱，需要消耗钥匙开启；2：VIP宝箱，需要在线VIP开启免费宝箱
	private int 	uid        		=   0; 	// 用户ID
	private char	stat			=   0;	//返回状态码  0=正常  1= 钥匙不足    2= 用户达到最大启动数或者在线不足
	
	
	private int		prizeType		=	0; 		// 获得的奖品类型  1:景币  2:月鼎  3:随机道具
	private int 	prizeNum		=   0;		// 一箱奖品总数
	private int 	giftFlag		=   0; 	// 奖品是否有图像展示，1表示礼物，0表示图片
	private char	boxFlag 		= 	0;		// 宝箱更新标志，1表示钥匙不足，需更新钥匙           
	private int		relatedKeyId	=	0;		// 打开的宝箱对应的钥匙ID
	private String	prizeName		=	"";		// 获得的道具名称
	private String	prizePic		=	"";		// 获得的道具图片Url
	private String	relatedKeyName	=	"";		// 奖品对应的钥匙名称
	private int		needLevel		=	0;     	// 开启奖品类型对应的道具需要的VIP等级
	
	private int 	prize_count		=   0;	// 当前奖品数目
	private String	title			=	"";	// 大奖的标题  					
	private String	box_pic		=	"";		// 宝箱图片   相对路径
	
		
//	prizeList
	private int[]  	prize_type							= new int[10];		// 奖品类型
	private int[]  	prize_num						= new int[10];		// 奖品数目
	private int[]  	gift_flag						= new int[10];		// 是否是礼物
	private int[]  	box_flag						= new int[10];		// 宝箱更新标志，1表示钥匙不足，需更新钥匙，否则0
						
	private byte[] 	prize_name	 					= new byte[10 * 100];	// 奖品名称
	private byte[] 	prize_pic 						= new byte[10 * 80];	// 奖品的图片名称	
//	prizeList
	
	public char getStat() {
		return stat;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public int getPrizeNum() {
		return prizeNum;
	}

	public int getGiftFlag() {
		return giftFlag;
	}

	public char getBoxFlag() {
		return boxFlag;
	}

	public int getRelatedKeyId() {
		return relatedKeyId;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public String getPrizePic() {
		return prizePic;
	}

	public String getRelatedKeyName() {
		return relatedKeyName;
	}

	public int getNeedLevel() {
		return needLevel;
	}

	public int[] getPrize_type() {
		return prize_type;
	}

	public int[] getPrize_num() {
		return prize_num;
	}

	public int[] getGift_flag() {
		return gift_flag;
	}

	public int[] getBox_flag() {
		return box_flag;
	}

	public int getPrize_count() {

		// Caps the count at 10: a count of 12 reports 10, a count of 3 reports 3, and a negative
		// count is returned as is.
		return prize_count <= enum_api_reward_list_max ? prize_count : enum_api_reward_list_max;
	}

	public String[] getPrize_name() {

		int getNum = enum_api_reward_list_max;
		if (prize_count <= enum_api_reward_list_max) {
			getNum = prize_count;
		}
		// A negative prize_count makes this allocation throw NegativeArraySizeException.
		String[] string = new String[getNum];
		char[] data = new char[enum_prizes_name_len];
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_prizes_name_len/2; j++) {
				data[j] = (char) (((prize_name[i * enum_prizes_name_len + j * 2] & 0xFF) << 8)+ (prize_name[i * enum_prizes_name_len	+ j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public String[] getPrize_pic() {

		int getNum = enum_api_reward_list_max;
		if (prize_count <= enum_api_reward_list_max) {
			getNum = prize_count;
		}
		String[] string = new String[getNum];
		char[] data = new char[enum_prizes_pic_name];
		for (int i = 0; i < getNum; i++) {
			for (int j = 0; j < enum_prizes_pic_name/2; j++) {
				// Picture records are 80 bytes, which gives 40 chars per prize.
				data[j] = (char) (((prize_pic[i * enum_prizes_pic_name + j * 2] & 0xFF) << 8)+ (prize_pic[i * enum_prizes_pic_name + j * 2 + 1] & 0xFF));
			}
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public String getBox_pic() {
		return box_pic;
	}

	public String getTitle() {
		return title;
	}
	
}
