/*
 * Holds one photo wall page: the caller sets the user id, start number and count, and the reply
 * gives up to 50 photos as ids, upload times and two packed name blocks for full and preview
 * images. recvNum bounds each decode, so the name arrays line up by index with getPhotoId and
 * getUpload_time.
 */
package com.i366.unpackdata;

public class ST_V_C_DownloadPhotoWall
{
	private int uid = 0;
	private int startNum = 0;//开始号码
	private int getNum = 0;//获取的个数
	private char  stat = 0;//状态
	private int recvNum = 0;//收的个数
	/**
	 * 50 names of 256 bytes each, every name 128 UTF-16 chars with the high byte first.
	 */
	private byte[]  photoName = new byte[256*50];//图片名
	private byte[]  previewPhotoName = new byte[256*50];//预览图片名
	private int[] photoId = new int[50];
	private int[] upload_time = new int[50];
	private int uploadLimit = 0;//0-无限制 1-每日限制
	

	public ST_V_C_DownloadPhotoWall(){
		
	}
	
	/**
	 * 获取状态
	 * @return
	 */
	public char getStat() {
		return stat;
	}

	
	public int getRecvNum() {
		// Caps the count at 50 but passes a negative count through; the two name getters turn a
		// negative count into 0.
		return recvNum <= 50 ? recvNum : 50;
	}

	
	public int getStartNum() {
		return startNum;
	}

	
	public String[] getPhotoName() 
	{
		int nums;
		if ( recvNum < 0 )
			nums = 0;
		else if ( recvNum <= 50 )
			nums = recvNum;
		else
			nums = 50;
		
		// 256 slots, but only 128 are filled; trim strips the zero tail.
		char[] tmpPhotoName = new char[128*2];
		String[] strList = new String[nums];
		
		for(int k=0; k < nums; k++)	
		{
			for( int i=0;i<128;i++)
			{
				// Entry k starts at byte k*256, so for k=2, char i comes from bytes 512+2i and
				// 513+2i.
				tmpPhotoName[i] = (char)(((photoName[k*256 + i*2] & 0xFF) << 8) 
						+ (photoName[k*256 + i*2 + 1] & 0xFF) );
			}
			
			String str = new String(tmpPhotoName).trim();
			strList[k] = str;
		}
		
		return strList;
	}

	
	public String[] getPreviewPhotoName() {
		
		int nums;
		if ( recvNum < 0 )
			nums = 0;
		else if ( recvNum <= 50 )
			nums = recvNum;
		else
			nums = 50;
		
		char[] tmpPreviewPhotoName = new char[128*2];
		String[] strList = new String[nums];
		
		for(int k=0; k < nums; k++)	
		{
			for( int i=0;i<128;i++)
			{
				tmpPreviewPhotoName[i] = (char)(((previewPhotoName[k*256 + i*2] & 0xFF) << 8) 
						+ (previewPhotoName[k*256 + i*2 + 1] & 0xFF) );
			}
			
			String str = new String(tmpPreviewPhotoName).trim();
			strList[k] = str;
		}
		
		return strList;
	}

	
	public int[] getPhotoId() {
		return photoId;
	}

	
	public void setUid(int uid) {
		this.uid = uid;
	}

	
	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	
	public void setGetNum(int getNum) {
		this.getNum = getNum;
	}

	/**
	 * 获取上传限制：0-无限制 1-每日限制
	 * @return
	 */
	public int getUploadLimit() { return uploadLimit; }
	
	/**
	 * 上传时间,UTC时间
	 * @return
	 */
	public int[] getUpload_time() { return upload_time; }
}
