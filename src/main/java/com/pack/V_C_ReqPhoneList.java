/*
 * Packs phone numbers into a 2000-char buffer, 20 chars each. setiUserNum must run first, because
 * setArrPhone copies only that many.
 */
package com.pack;

class V_C_ReqPhoneList {
	private int iUserNum = 0;// 发送联系人数量
	private char[] arrPhone = new char[2000];// 本地app获取通讯录电话 arrPhone[20]*iUserNum
	public void setiUserNum(int iUserNum) {
		// Clamped to the buffer capacity: 150 becomes 2000 / 20 = 100.
		this.iUserNum = Math.min(iUserNum, this.arrPhone.length / 20);
	}
	public void setArrPhone(String[] arrPhone) {
		for(int i=0;i<iUserNum;i++){
			// Numbers longer than 20 chars are cut. The passed array needs at least iUserNum
			// entries.
			for(int k=0;k<Math.min(arrPhone[i].length(), 20);k++){
				this.arrPhone[i*20+k]=arrPhone[i].charAt(k);
			}
		}
	}

}
