/*
 * Holds the tag selection state for the counselor service screens in one lazily created shared
 * instance: the selected declar ids, the last chosen class id and a free-text custom entry. The
 * declar grid adapter reads this instance on every bind, so a change here shows at its next
 * redraw.
 */
package com.i366.com.hotline.serviceclass;

import java.util.ArrayList;

/**
 * 咨询：常用标签 数据管理类
 */
public class Counselor_Service_Class_Data_Manager {
	//选中的标签
	private ArrayList<Integer> selectedDeclarIdList;
	//允许最大选取项
	private final int maxSelectedNum = 2;
	//自定义标签内容
	private String customDeclar = "";
	//最后一次选取的分类
	private int selectedClassId = 0;
	//声明
	private static Counselor_Service_Class_Data_Manager data_Manager;
	
	private Counselor_Service_Class_Data_Manager(){
		selectedDeclarIdList = new ArrayList<Integer>(1);
	}
	
	public static Counselor_Service_Class_Data_Manager getIntence(){
		if(data_Manager == null){
			data_Manager = new Counselor_Service_Class_Data_Manager();
		}
		return data_Manager;
	}

	public int getSelectedDeclarIdListSize() {
		return selectedDeclarIdList.size();
	}

	//添加到数据管理器
	public void addDeclarIdToSelectedList(Integer declarId) {
		selectedDeclarIdList.add(declarId);
	}
	
	//添加到数据管理器指定索引值
	public void addDeclarIdToSelectedList(int index,Integer declarId) {
		// The index may equal the size, which appends; any other out-of-range index is ignored
		// silently.
		if(index>=0 && index<=getSelectedDeclarIdListSize()){
			selectedDeclarIdList.add(index,declarId);
		}
	}

	public ArrayList<Integer> getSelectedDeclarIdList() {
		// Returns the stored list itself, so a caller's edits change the kept selection.
		return selectedDeclarIdList;
	}

	public Integer getDeclarIdFromSelectedList(int index) {
		if(index>=0 && index<getSelectedDeclarIdListSize()){
			return selectedDeclarIdList.get(index);
		}else{
			return 0;
		}
	}

	/**
	 * An Integer argument selects List.remove(Object), removing the first matching id by value; a
	 * plain int picks the index overload below instead.
	 */
	public void removeDeclarIdFromSelectedList(Integer declarId) {
		selectedDeclarIdList.remove(declarId);
	}
	
	public void removeDeclarIdFromSelectedList(int index) {
		if(index>=0 && index<getSelectedDeclarIdListSize()){
			selectedDeclarIdList.remove(index);
		}
	}
	
	public void clearSelectedDeclarIdList(){
		selectedDeclarIdList.clear();
	}

	//判断是否包含指定的标签
	public boolean isContainDeclar(Integer declarId){
		return selectedDeclarIdList.contains(declarId);
	}

	public int getMaxSelectedNum() {
		return maxSelectedNum;
	}

	public String getCustomDeclar() {
		return customDeclar.trim();
	}

	public void setCustomDeclar(String customDeclar) {
		this.customDeclar = customDeclar;
	}

	//设置当前选中的分类id值
	public void setSelectedClassId(int selectedClassId) {
		this.selectedClassId = selectedClassId;
	}
	
	public int getSelectedClassId(){
		return selectedClassId;
	}
}
