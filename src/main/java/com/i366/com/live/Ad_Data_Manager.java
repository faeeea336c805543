/*
 * Keeps an ordered list of advertisements, each an image, link and title, which callers clear,
 * refill and then read back by index.
 */
package com.i366.com.live;

import java.util.ArrayList;

public class Ad_Data_Manager {

	private ArrayList<Live_Ad_Data> list;

	public Ad_Data_Manager(){
		list = new ArrayList<Live_Ad_Data>(2);
	}

	public void clearAdList(){
		list.clear();
	}

	public void addAdData(String ad_pic,String ad_link,String ad_title){
		list.add(new Live_Ad_Data(ad_pic, ad_link, ad_title));
	}

	public int getAdSize(){
		return list.size();
	}

	public void addAdData(Live_Ad_Data ad_Data){
		list.add(ad_Data);
	}

	/**
	 * An out-of-range index returns a fresh entry with empty strings rather than null, so callers
	 * can read its fields without a check.
	 */
	public Live_Ad_Data getAdData(int index){
		if(index>=0 && index<getAdSize()){
			return list.get(index);
		}else{
			return new Live_Ad_Data();
		}
	}

	/**
	 * Non-static inner class, so creating one from outside needs an Ad_Data_Manager instance.
	 */
	public class Live_Ad_Data{
		private String ad_pic;
		private String ad_link;
		private String ad_title;

		public Live_Ad_Data(){
			ad_pic = "";
			ad_link = "";
			ad_title = "";
		}
		
		public Live_Ad_Data(String ad_pic,String ad_link,String ad_title){
			this.ad_pic = ad_pic;
			this.ad_link = ad_link;
			this.ad_title = ad_title;
		}

		public String getAd_pic() {
			return ad_pic;
		}

		public String getAd_link() {
			return ad_link;
		}

		public String getAd_title() {
			return ad_title;
		}
	}
}
