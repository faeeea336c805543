/*
 * Saves and reads download-URL records keyed by a type such as GIFT or CAR through SqlData's
 * insert and query helpers.
 */
package com.i366.ui.prompts;

import android.content.Context;

import org.i366.sql.SqlData;

public class XmlDownData {
	public static final String XML_TYPE_GIFT = "GIFT";
	public static final String XML_TYPE_CAR = "CAR";
	private SqlData sqlData;
	
	public XmlDownData(Context mContext) {
		this.sqlData = new SqlData(mContext);
	}
	public void saveXmlDownData(String str_url,String version,String type){
		sqlData.insertClass.insertXmlDownData(str_url, version, type);
	}
	public void getXmlDownUrl(String type,String[] resault){
		// The query runs only when the caller passes a two-slot array, which it fills in place;
		// any other length leaves the array untouched.
		if(resault.length == 2){
			sqlData.queryClass.queryXmlDownData(type, resault);
		}
	}
}
