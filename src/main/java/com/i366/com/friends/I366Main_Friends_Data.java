/*
 * Holds the three lists the friends screen is built from: the user ids now shown, the alpha value
 * of each shown friend, and the index labels. The logic fills them and the adapter and index bar
 * read them. The getters return the live lists themselves, so the index bar and this class hold
 * the same label list.
 */
package com.i366.com.friends;

import java.util.ArrayList;

/**
 * 好友界面的列表数据
 */
public class I366Main_Friends_Data {
    protected static final int Search_UserId_Index = 1;
    protected static final int Search_NickName_Index = 0;
    protected static final int Search_NoteName_Index = 2;

    /**
     * User ids in display order; the logic fills SpellsList alongside it, so entry i there belongs
     * to entry i here.
     */
    private ArrayList<Integer> mFriends_List = new ArrayList<Integer>(1);

    private ArrayList<String> list = new ArrayList<String>(1);
    private ArrayList<String> SpellsList = new ArrayList<String>(1);

    public ArrayList<Integer> getFriends_List() {
        return mFriends_List;
    }

    public boolean addFriends_List(Integer obj) {
        return mFriends_List.add(obj);
    }

    public int getFriends_List_Size() {
        return mFriends_List.size();
    }

    /**
     * Unboxes the stored Integer; an index outside the list throws IndexOutOfBoundsException.
     */
    public int getFriends_List_Item(int index) {
        return mFriends_List.get(index);
    }

    public boolean addAllFriends_List(ArrayList<Integer> collection) {
        return mFriends_List.addAll(collection);
    }

    public void clearFriends_List() {
        mFriends_List.clear();
    }


    public ArrayList<String> getList() {
        return list;
    }

    public int getListSize() {
        return list.size();
    }

    public void addList(int index, String object) {
        list.add(index, object);
    }

    public boolean addList(String object) {
        return list.add(object);
    }

    public String getListItem(int index) {
        return list.get(index);
    }

    public void clearList() {
        list.clear();
    }

    public ArrayList<String> getSpellsList() {
        return SpellsList;
    }

    public boolean addSpellsList(String obj) {
        return SpellsList.add(obj);
    }

    public void clearSpellsList() {
        SpellsList.clear();
    }
}
