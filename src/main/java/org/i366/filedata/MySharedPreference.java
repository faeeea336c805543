/*
 * Persists three integer-to-integer tables and a per-room time, each in its own private
 * SharedPreferences file. Unlike I366SystemFile's file, these file names carry no user ID. The
 * public methods only forward to four inner helpers built in the constructor, and each helper
 * opens its file by a fixed name on every call through the outer Context. Tables are saved with
 * each int key written as its decimal string and loaded back by parsing those strings into a map
 * the caller supplies.
 */
package org.i366.filedata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 保存/读取数据
 */
public class MySharedPreference {
	
	private Context mContext;
	
	private ScoLevRelation scoLevRelation ;//积分与等级关系
	private WealthStarRelation wealthStarRelation;//财富与星级关系
	private CharmStarRelation charmStarRelation;//魅力与星级关系
	private LiveRoomRobMicLimit robMicLimit;//直播间抢麦放弃限制
	
	public MySharedPreference(Context mContext){
		this.mContext = mContext ;
		scoLevRelation = new ScoLevRelation();
		wealthStarRelation = new  WealthStarRelation() ;
		charmStarRelation = new CharmStarRelation();
		robMicLimit = new LiveRoomRobMicLimit() ;
	}
	
	/**
	 * 保存放弃抢麦时间 roomId房间号
	 */
	public void saveRobMicGiveUpData(int roomId, long giveUpTime){
		robMicLimit.saveRobMicGiveUpData(roomId, giveUpTime);
	}
	
	/**
	 * 获取该房间号的放弃抢麦时间
	 */
	public long getRobMicGiveUpTime(int roomId){
		return robMicLimit.getRobMicGiveUpTime(roomId);
	}
	
	
	
	/**
	 * 保存用户积分与等级的对应关系
	 */
	public void saveScoLevRelationPreData(LinkedHashMap<Integer,Integer> LEVEL_RELTS_MAP){
		// Saving merges: keys already stored but absent from the new map stay in the file, so a
		// later load still returns them.
		scoLevRelation.saveScoLevRelationPreData(LEVEL_RELTS_MAP);
	}
	
	/**
	 * 获取用户积分与等级的对应关系
	 */
	public void getScoLevRelationPreData(LinkedHashMap<Integer,Integer> LEVEL_RELTS_MAP){
		// The caller's map is cleared and refilled in place; nothing is returned.
		scoLevRelation.getScoLevRelationPreData(LEVEL_RELTS_MAP);
	}
	
	
	/**
	 * 保存魅力与星级关系
	 */
	public void saveCharmStarRelationPreData(LinkedHashMap<Integer,Integer> charmMap){
		charmStarRelation.saveCharmStarRelationPreData(charmMap);
	}
	
	/**
	 * 获取魅力与星级关系
	 */
	public void getCharmStarRelationPreData(LinkedHashMap<Integer,Integer> charmMap){
		charmStarRelation.getCharmStarRelationPreData(charmMap);
	}
	
	/**
	 * 保存财富与星级关系
	 */
	public void saveWealthStarRelationPreData(LinkedHashMap<Integer,Integer> wealthMap){
		wealthStarRelation.saveWealthStarRelationPreData(wealthMap);
	}
	
	/**
	 * 获取财富与星级关系
	 */
	public void getWealthStarRelationPreData(LinkedHashMap<Integer,Integer> wealthMap){
		wealthStarRelation.getWealthStarRelationPreData(wealthMap);
	}
	
	
	
	private class ScoLevRelation{
		/**
		 * 保存用户积分与等级的对应关系
		 */
		private void saveScoLevRelationPreData(LinkedHashMap<Integer,Integer> LEVEL_RELTS_MAP){
			// A null or empty map leaves the stored table untouched rather than clearing it.
			if(LEVEL_RELTS_MAP==null||LEVEL_RELTS_MAP.size()==0){
				return;
			}
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_sco_lev_relation", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_editor = sp.edit();
			for (Iterator<Map.Entry<Integer, Integer>> iter  = LEVEL_RELTS_MAP.entrySet().iterator(); iter.hasNext();)
			{
				Map.Entry<Integer, Integer> entry = iter.next();
				int key = entry.getKey();
				int values = entry.getValue();
				// Key 5 is stored as "5" with its value and replaces any earlier value for 5. All
				// the puts go out in the single commit after the loop.
				sp_editor.putInt(key + "", values);
			}
			sp_editor.commit();
		}
		
		
		/**
		 * 获取用户积分与等级的对应关系
		 */
		private void getScoLevRelationPreData(LinkedHashMap<Integer,Integer> LEVEL_RELTS_MAP){
			// The map must not be null. It is cleared first so it holds only what the file
			// contains, and it stays empty when the file has no entries.
			LEVEL_RELTS_MAP.clear();
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_sco_lev_relation", Context.MODE_PRIVATE);
			Map<String,?> map = sp.getAll();
			if(map != null){
				for (Iterator<?> iter  = map.entrySet().iterator(); iter.hasNext();){
					// The unchecked cast holds because the save method writes only ints to this
					// file. getAll promises no order, so the refilled map's iteration order need
					// not match the order the entries were saved in.
					Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
					String key = entry.getKey();
					int values = entry.getValue();
					// Integer.valueOf parses each key back; for example, "5" becomes 5.
					LEVEL_RELTS_MAP.put(Integer.valueOf(key), values);
				}
			}
		}
		
	}
	
	
	private class WealthStarRelation{

		/**
		 * 获取财富与星级关系
		 */
		private void getWealthStarRelationPreData(LinkedHashMap<Integer,Integer> wealthMap){
			// Works like getScoLevRelationPreData but reads the wealth file, so the same clearing,
			// casting and ordering rules apply.
			wealthMap.clear();
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_wealth_star_relation", Context.MODE_PRIVATE);
			Map<String,?> map = sp.getAll();
			if(map != null){
				for (Iterator<?> iter  = map.entrySet().iterator(); iter.hasNext();){
					Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
					String key = entry.getKey();
					int values = entry.getValue();
					wealthMap.put(Integer.valueOf(key), values);
				}
			}
		}
		
		/**
		 * 保存财富与星级关系
		 */
		private void saveWealthStarRelationPreData(LinkedHashMap<Integer,Integer> wealthMap){
			// As with the level table, a null or empty map keeps the stored wealth entries as they
			// are.
			if(wealthMap==null||wealthMap.size()==0){
				return;
			}
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_wealth_star_relation", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_editor = sp.edit();
			for (Iterator<Map.Entry<Integer, Integer>> iter  = wealthMap.entrySet().iterator(); iter.hasNext();)
			{
				Map.Entry<Integer, Integer> entry = iter.next();
				int key = entry.getKey();
				int values = entry.getValue();
				sp_editor.putInt(key + "", values);
			}
			sp_editor.commit();
		}
		
	}
	
	
	
	
	private class CharmStarRelation{
		
		/**
		 * 获取魅力与星级关系
		 */
		private void getCharmStarRelationPreData(LinkedHashMap<Integer,Integer> charmMap){
			// Works like getScoLevRelationPreData but reads the charm file.
			charmMap.clear();
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_charm_star_relation", Context.MODE_PRIVATE);
			Map<String,?> map = sp.getAll();
			if(map != null){
				for (Iterator<?> iter  = map.entrySet().iterator(); iter.hasNext();){
					Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
					String key = entry.getKey();
					int values = entry.getValue();
					charmMap.put(Integer.valueOf(key), values);
				}
			}
		}
		
		/**
		 * 保存魅力与星级关系
		 */
		private void saveCharmStarRelationPreData(LinkedHashMap<Integer,Integer> charmMap){
			if(charmMap==null||charmMap.size()==0){
				return;
			}
			SharedPreferences sp = mContext.getSharedPreferences("i366_pref_charm_star_relation", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_editor = sp.edit();
			for (Iterator<Map.Entry<Integer, Integer>> iter  = charmMap.entrySet().iterator(); iter.hasNext();)
			{
				Map.Entry<Integer, Integer> entry = iter.next();
				int key = entry.getKey();
				int values = entry.getValue();
				sp_editor.putInt(key + "", values);
			}
			sp_editor.commit();
		}
		
		
	}
	
	
	/**
	 * 直播间抢麦控制
	 */
	private class LiveRoomRobMicLimit{
		/**
		 * 保存放弃抢麦时间 roomId房间号
		 */
		private void saveRobMicGiveUpData(int roomId, long giveUpTime){
			SharedPreferences sp = mContext.getSharedPreferences("i366live_room_mic_rob_limit", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_editor = sp.edit();
			// Stores one long per room under the room number's decimal string; a later save for
			// the same room replaces the earlier time.
			sp_editor.putLong(roomId+"", giveUpTime);
			sp_editor.commit();
		}
		
		/**
		 * 获取该房间号的放弃抢麦时间
		 */
		private long getRobMicGiveUpTime(int roomId){
			SharedPreferences sp = mContext.getSharedPreferences("i366live_room_mic_rob_limit", Context.MODE_PRIVATE);
			// Returns 0 for a room that has no saved time.
			return sp.getLong(roomId+"", 0);
		}
	}
	
	
}
