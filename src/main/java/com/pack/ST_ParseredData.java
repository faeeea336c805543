/*
 * Holds one parsed record: a type code, an end flag and a string payload, each with a getter and
 * setter, starting at 0, 0 and null.
 */
package com.pack;

class ST_ParseredData {
	private int DataType = 0;// 总类型 1byte
	private int EndFlag = 0;// 结束信息 1byte
	private String pData = null;// 自变长字符串或二进制

	public int getDataType() {
		return DataType;
	}

	public void setDataType(int dataType) {
		DataType = dataType;
	}

	public int getEndFlag() {
		return EndFlag;
	}

	public void setEndFlag(int endFlag) {
		EndFlag = endFlag;
	}

	public String getpData() {
		return pData;
	}

	public void setpData(String pData) {
		this.pData = pData;
	}

}
