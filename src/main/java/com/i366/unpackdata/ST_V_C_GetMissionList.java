/*
 * Holds up to three missions as parallel type, max and count arrays, plus packed description and
 * picture text that is decoded per mission on demand, two bytes per character, high byte first.
 */
package com.i366.unpackdata;

/* V_C_GetMissionList */
public class ST_V_C_GetMissionList {
     
	private int     uid                 =   0; //用户ID
	private char	stat				=	0;
	private int 	listNum				=	0;
	private int[]	missionType			=	new int[3];
	private int[]	missionMax			=	new int[3];
	private int[]	missionNum			=	new int[3];
	private byte[] missionDesc		=	new byte[200*3];
	private byte[] missionPic		=	new byte[256*3*2];
	
	
	public char getStat() {
		return stat;
	}

	public int getListNum() {
		return listNum;
	}
	
	public int[] getMissionType() {
		return missionType;
	}

	public int[] getMissionMax() {
		return missionMax;
	}
	
	public int[] getMissionNum() {
		return missionNum;
	}	
	
	public String[] getMissionDesc() {	
		int msgNum = 3;
		// The count is min(listNum, 3). A negative listNum makes the array allocation below throw
		// NegativeArraySizeException.
		if(listNum <= 3){
			msgNum = listNum;
		}
		String[] string = new String[msgNum];
		char[] data = new char[100*2];	
		for(int i=0;i<msgNum;i++){
			for(int j=0;j<100;j++){
				data[j] = (char) (((missionDesc[i*200+j*2] & 0xFF) << 8)+ (missionDesc[i*200+j*2+1] & 0xFF));         
			}
			
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}	
	
	public String[] getMissionPic() {		
		int msgNum = 3;
		if(listNum <= 3){
			msgNum = listNum;
		}
		String[] string = new String[msgNum];
		char[] data = new char[256*2];		
		for(int i=0;i<msgNum;i++){
			for(int j=0;j<256;j++){
				// The picture stride is 512 bytes, which matches the 256*3*2 buffer split into
				// three records of 256 chars.
				data[j] = (char) (((missionPic[i*512+j*2] & 0xFF) << 8)+ (missionPic[i*512+j*2+1] & 0xFF));         
			}			
			
			String tmpData = new String(data);
			string[i] = tmpData.trim();
		}
		return string;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
