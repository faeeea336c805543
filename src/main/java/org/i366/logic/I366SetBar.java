package org.i366.logic;

import org.i366.data.I366_Data;
import org.i366.filedata.MySharedPreference;

import java.util.LinkedHashMap;

/**
 * The level bar of the personal data screen, from the level-to-score table the misc-info reply
 * saved (MySharedPreference).
 */
public class I366SetBar {

	/**
	 * Returns {score, score needed for the next level}: with the table 3 -> 200, 4 -> 300 a level
	 * 3 user with a score of 120 gets {120, 300}. With no next level in the table (top level, or
	 * no table yet) the bar is full: {score, score}.
	 */
	public int[] setLevelBar(I366_Data i366Data, int level, int score) {
		LinkedHashMap<Integer, Integer> levelMap = new LinkedHashMap<Integer, Integer>();
		new MySharedPreference(i366Data).getScoLevRelationPreData(levelMap);
		Integer next = levelMap.get(level + 1);
		int total = next != null ? next : score;
		return new int[] { score, total };
	}
}
