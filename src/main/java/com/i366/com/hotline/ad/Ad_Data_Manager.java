/*
 * Keeps two separate ad lists, hotline and HD, each with clear, add, size and get methods. Both
 * getters wrap a non-negative index with a modulo, so with 3 entries index 4 returns entry 1. A
 * negative index or an empty list gives null. Live_Ad_Data is an inner, non-static class holding a
 * picture, link and title, so building one outside this class needs a manager instance.
 */
package com.i366.com.hotline.ad;

import java.util.ArrayList;

public class Ad_Data_Manager {

	// 热线栏目的广告
	private ArrayList<Live_Ad_Data> hotlineList = new ArrayList<Live_Ad_Data>();

	public void clearHotlineAdList() {
		hotlineList.clear();
	}

	public void addHotlineAdData(String ad_pic, String ad_link, String ad_title) {
		hotlineList.add(new Live_Ad_Data(ad_pic, ad_link, ad_title));
	}

	public int getHotlineAdSize() {
		return hotlineList.size();
	}

	public void addHotlineAdData(Live_Ad_Data ad_Data) {
		hotlineList.add(ad_Data);
	}

	public Live_Ad_Data getHotlineAdData(int index) {
		Live_Ad_Data ad=null;
		if(index>=0){
			if(getHotlineAdSize()>0){
				ad=hotlineList.get(index % getHotlineAdSize());
			}
		}
		return ad;
	}

	private ArrayList<Live_Ad_Data> hdList = new ArrayList<Live_Ad_Data>();

	public void clearHDList() {
		hdList.clear();
	}

	public void addHDData(String ad_pic, String ad_link, String ad_title) {
		hdList.add(new Live_Ad_Data(ad_pic, ad_link, ad_title));
	}

	public int getHDSize() {
		return hdList.size();
	}

	public void addHDData(Live_Ad_Data ad_Data) {
		hdList.add(ad_Data);
	}

	public Live_Ad_Data getHDData(int index) {
		Live_Ad_Data ad=null;
		if(index>=0){
			if(getHDSize()>0){
				ad=hdList.get(index % getHDSize());
			}
		}
		return ad;
	}

	public class Live_Ad_Data {
		private String ad_pic;
		private String ad_link;
		private String ad_title;

		public Live_Ad_Data() {
			this.ad_pic = "";
			this.ad_link = "";
			this.ad_title = "";
		}

		public Live_Ad_Data(String ad_pic, String ad_link, String ad_title) {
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
