/*
 * Version-info request built only through setters, covering the product, the platform and the two
 * screen dimensions. The class has no getters.
 */
package com.i366.unpackdata;

/**
* 
* 描述： 获取当前的版本信息。
* 
* */ 
public class ST_V_C_ReqVersionInfo {
	// 当前用户所使用的产品类型
	private int iProductId 	= 0;
	// 当前所在的平台
	private int iPlatId		= 0;
	// 屏幕宽高
	private int iPingW		= 0;
	private int iPingH		= 0;
	
	public void setProduct(int iProductId) {
		this.iProductId = iProductId;
	}
	public void setPlat(int iPlatId) {
		this.iPlatId = iPlatId;
	}
	public void setWith(int iPingW) {
		this.iPingW = iPingW;
	}
	public void setHeigh(int iPingH) {
		this.iPingH = iPingH;
	}
	
	
}
