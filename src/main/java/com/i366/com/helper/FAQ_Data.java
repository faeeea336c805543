/*
 * Holds one help group for the expandable list: a title that defaults to an empty string, and an
 * ordered list of content entries that the adapter shows as that group's children.
 */
package com.i366.com.helper;

import java.util.ArrayList;

/**
 * 保存从帮助xml中读取到的数据
 */
public class FAQ_Data {
	
	private String title="";
	
	private ArrayList<FAQ_Data_Content> contentList=new ArrayList<FAQ_Data_Content>();
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		this.title=title;
	}
	/**
	 * 返回标题
	 */
	public String gettitle(){
		return title;
	}
	
	/**
	 * 添加内容数据
	 * @param data
	 */
	public void addContentDataToList(FAQ_Data_Content data){
		contentList.add(data);
	}
	
	/**
	 * 获取内容数据
	 * @return
	 */
	public ArrayList<FAQ_Data_Content> getContentList(){
		return contentList;
	}
}
