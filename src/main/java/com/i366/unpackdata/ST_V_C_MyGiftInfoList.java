package com.i366.unpackdata;

/**
 *MainActivity - 用户消费礼品情况返回体 （分套餐包返回）
 */
public class ST_V_C_MyGiftInfoList {
	private char iStatus=0;
	private int iGiftNum=0;//礼品列表数量，可能小于8
	private int istartnum=0;//当前返回体起始位置
	private int iMoney=0;
	/**
	 * Every list holds up to 200 entries; only the first iGiftNum belong to this batch.
	 */
	private int[] iGiftid=new int[200];
	private int[] iGiftSum=new int[200];
	private int[] iGiftLevel=new int[200];//礼品等级:0 普通礼品,1 强绑定礼品,2 弱绑定礼品,3 新增.金钻礼品,4.银钻 5.铜钻 6.大铜钻
	private int[] iGiftPrice = new int[200];
	private int[] gift_price_cents = new int[200];
	
	/**
	 * Each name takes 30 bytes at two bytes per char, so entry i starts at byte i*30. Picture
	 * names take 80 bytes each.
	 */
	private byte[] giftname=new byte[30*200];
	private byte[] giftpic=new byte[80*200];
	
	/**
	 * @return the iStatus
	 */
	public char getiStatus() {
		return iStatus;
	}
	/**
	 * @return the iGiftNum
	 */
	public int getiGiftNum() {
		return iGiftNum;
	}
	/**
	 * @return the iGiftid
	 */
	public int[] getiGiftid() {
		return iGiftid;
	}
	/**
	 * @return the iGiftSum
	 */
	public int[] getiGiftSum() {
		return iGiftSum;
	}
	/**
	 * @return the iGiftLevel
	 */
	public int[] getiGiftLevel() {
		return iGiftLevel;
	}
	/**
	 * @return the iMoney
	 */
	public int getiMoney() {
		return iMoney;
	}
	
	/**
	 * @return the giftname
	 */
	public String[] getGiftname() {
		// Slots from iGiftNum up to 199 stay null in the returned array.
		String[] temp=new String[200];
		char[] temp2=new char[15];
		for(int i=0;i<iGiftNum;i++)
		{
			for(int j=0;j<15;j++)
			{
				// Big-endian pair: bytes 0x4E and 0x2D give (0x4E<<8)+0x2D = 0x4E2D. The 0xff mask
				// keeps a negative byte from sign-extending.
				temp2[j]=(char)(((giftname[i*30+j*2]&0xff)<<8)+(giftname[i*30+j*2+1]&0xff));
			}
			temp[i]=new String(temp2);
		}
		return temp;
	}
	/**
	 * @return the iGiftPrice
	 */
	public int[] getiGiftPrice() {
		return iGiftPrice;
	}
	/**
	 * @return the giftpic
	 */
	public String[] getGiftpic() {
		// Same layout as the names, with 40 chars per picture and entry i starting at byte i*80.
		String[] temp=new String[200];
		char[] temp2=new char[40];
		for(int i=0;i<iGiftNum;i++)
		{
			for(int j=0;j<40;j++)
			{
				temp2[j]=(char)(((giftpic[i*80+j*2]&0xff)<<8)+(giftpic[i*80+j*2+1]&0xff));
			}
			temp[i]=new String(temp2);
		}
		return temp;
	}
	/**
	 * @return the istartnum
	 */
	public int getIstartnum() {
		return istartnum;
	}
	/**
	 * @return the gift_price_cents
	 */
	public int[] getGift_price_cents() {
		return gift_price_cents;
	}
	
	
	
}
