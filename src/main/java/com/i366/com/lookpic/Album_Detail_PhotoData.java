/*
 * Wraps the list of Album_Detail_Data entries behind bounds-checked access. initDataList must run
 * first: size and getDataList tolerate a missing list, but the other list methods use it directly.
 */
package com.i366.com.lookpic;

import java.io.File;
import java.util.ArrayList;

public class Album_Detail_PhotoData {
		 private ArrayList<Album_Detail_Data>  list ;
		 
		 public void initDataList(int size){
			 list = new ArrayList<Album_Detail_Data>( size );
		 }
		 
		 public int size(){
			 return list == null ? 0 : list.size();
		 }
			 
		 	public  ArrayList<Album_Detail_Data> getDataList() {
		 		return list == null ? new ArrayList<Album_Detail_Data>(1) : list;
			}
			
			/**
			 * An out-of-range index returns a fresh default entry that is not in the list, so
			 * changes to it are not kept.
			 */
			public Album_Detail_Data getDataFromList(int location){
				if(location >= 0 && location <list.size()){
					return list.get(location);
				}
				return new Album_Detail_Data();
			}
			
			/**
			 * Out-of-range indexes are ignored silently; the list size never changes here.
			 */
			public void updataInList(int location ,Album_Detail_Data  data ){
				if(location >= 0 && location <list.size()){
					list.set(location,data );
				}
			}
			
			public void addListData(Album_Detail_Data  data ){
				list.add(data);
			}
			
			public void removeDataFromList(int location ){
				if(location >= 0 && location <list.size()){
					list.remove(location);
				}
			}
		 public boolean isPhotoExists(String filePath){
			 File file = new File(filePath);
				if(file.exists()){
					return true ;
				}
				return false ;
		 }
			
	
		/** 和数据内容相关的在这里*/
		public void recycle(){
			for(int i=0;i< size(); i++){
				if( list.get(i).getPhotoBmp() != null){
					list.get(i).getPhotoBmp().recycle();
				}
				if( list.get(i).getUserAvatarBmp() != null){
					list.get(i).getUserAvatarBmp().recycle();
				}
			}
			list.clear();
		}
			
}
