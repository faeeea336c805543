/*
 * Rebuilds the recent list from RecentlyMessageManager: initList empties I366Main_Recently_Data,
 * adds the message stored under each key of the manager's map, then sorts it with
 * RecentlyComparator.
 */
package com.i366.com.recently;

import com.i366.manager.msg_list.RecentlyMessageManager;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public class I366Main_Recently_Logic {

	private I366Main_Recently_Data rData;
	private RecentlyMessageManager rManager;
	
	public I366Main_Recently_Logic(I366Main_Recently_Data i366Main_Recently_Data,RecentlyMessageManager recently_Msg_Manager){
		rData = i366Main_Recently_Data;
		rManager = recently_Msg_Manager;
	}
	
	protected void initList(){
		// A ConcurrentModificationException during the loop or the sort ends the rebuild silently,
		// leaving the list as far as it got.
		try {
			rData.clearMessageList();
			Set<Integer> set = rManager.getRecentlyMsgMapKeySet();
			Iterator<Integer> it = set.iterator();
			while(it.hasNext()){
				rData.addMessageList(rManager.getRecentlyChatMsg(it.next()));
			}
			Collections.sort(rData.getMessageList(), new RecentlyComparator());
		} catch (ConcurrentModificationException e) {
		}
	}
}
