/*
 * Holds one sign-in schedule: an ordered list of sign ids and a map from id to Task_Sign_Item. It
 * also keeps flags for whether today is signed and whether fresh server data has arrived, plus the
 * id of the next sign. The dialogs walk the list by index and look each id up with getTaskSignMap,
 * which creates missing items on demand.
 */
package com.i366.ui.dialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Task_Sign_Data {
    private boolean isSignedToday;// 是否已签到
    private boolean isGetSignData;// 是否获取签到数据
    // 总天数与奖励值
    private LinkedHashMap<Integer, Task_Sign_Item> mTaskSignMap;
    // 只用于存储各项数据的id,便于插入/删除/读取
    private ArrayList<Integer> mTaskSignList;
    private int is_show_dialog;// 签到数据
    private int next_sign_id;// 下次签到id


    /**
     * Protected, so only this package or a subclass can create one; SignData does so through its
     * getters.
     */
    protected Task_Sign_Data() {
        mTaskSignList = new ArrayList<Integer>(8);
        mTaskSignMap = new LinkedHashMap<Integer, Task_Sign_Item>(8, 1.0f);
        // Starting as signed keeps the dialogs closed until setSignedToday(false) is called along
        // with real data.
        isSignedToday = true;
        isGetSignData = false;// 未接取服务端返回的签到数据
        next_sign_id = 0;
        is_show_dialog = 0;

        clearArrayList();
        mTaskSignMap.clear();
    }

    public int getIs_show_dialog() {
        return is_show_dialog;
    }

    public void setIs_show_dialog(int is_show_dialog) {
        this.is_show_dialog = is_show_dialog;
    }



    public boolean isGetSignData() {
        return isGetSignData;
    }

    public void setGetSignData(boolean isGetSignData) {
        this.isGetSignData = isGetSignData;
    }


    /**
     * Returns the live list, so changes made by a caller alter this object's order and size.
     */
    public ArrayList<Integer> getArrayList() {
        return mTaskSignList;
    }

    public int getArrayListItem(int index) {
        return mTaskSignList.get(index);
    }

    public int getArrayListSize() {
        return mTaskSignList.size();
    }

    public void addArrayList(int sign_id) {
        mTaskSignList.add(sign_id);
    }

    public void clearArrayList() {
        mTaskSignList.clear();
    }

    public boolean isSignedToday() {
        return isSignedToday;
    }

    public int getNext_sign_id() {
        return next_sign_id;
    }

    public void setSignedToday(boolean isSignedToday) {
        this.isSignedToday = isSignedToday;
    }

    public void setNext_sign_id(int next_sign_id) {
        this.next_sign_id = next_sign_id;
    }

    /**
     * Never returns null: an unknown id gets a new item carrying that id, stored so later calls
     * with the same id return the same object.
     */
    public Task_Sign_Item getTaskSignMap(int sign_id) {
        Task_Sign_Item item = mTaskSignMap.get(sign_id);
        if (item == null) {
            item = new Task_Sign_Item();
            item.setSign_id(sign_id);
            mTaskSignMap.put(sign_id, item);
        }
        return item;
    }
}
