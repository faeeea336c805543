/*
 * Text helpers for marked-up messages. They join a list of strings, cut a string into alternating
 * plain and highlighted segments between start and stop markers, pair up the positions of a marker
 * character to extract the text between each pair, and split on a regex while dropping empty
 * pieces.
 */
package com.i366.ui.prompts;

import java.util.ArrayList;

public class AnalyzingSpecialMsg {
	public String getStrFromList(ArrayList<String> strList) {
		//新生成的字符串
		StringBuffer sbf = new StringBuffer();
		for (int i = 0; i < strList.size(); i++) {
			// Each element is trimmed before joining, so spaces at the joins are lost. For
			// example, ["a ", " b"] gives "ab".
			sbf = sbf.append(strList.get(i).toString().trim());
		}
		return sbf.toString().trim();
	}
	
	//在线消息显示 公共
	public ArrayList<ArrayList<String>> getOnLinePublicIndex(String str, String start, String stop) {		
		//消息正文索引
		ArrayList<ArrayList<String>> msg_3 = new ArrayList<ArrayList<String>>(2);
		ArrayList<String> msg_2 = new ArrayList<String>(1);
		msg_2.clear();
		//初始
		msg_2.add(str);
		//高亮显示部分
		ArrayList<String> msg = new ArrayList<String>(1);
		msg.clear();
		boolean i = true;
		// Each pass splits only the last segment. With "a[b]c[d]e", "[" and "]", msg_2 becomes [a,
		// b, c[d]e] and then [a, b, c, d, e], and msg becomes [b, d]. Even indices hold plain text
		// and odd indices hold highlighted text.
		while (i) {
			int size = msg_2.size();
			String strExt = msg_2.get(size - 1);
			int start_i = strExt.indexOf(start);
			// The search for stop begins after the start marker, so a stop marker that appears
			// before start is not matched.
			int stop_i = strExt.indexOf(stop, start_i + start.length());
			if (start_i != -1 && stop_i != -1) {
				String str1 = strExt.substring(start_i + start.length(), stop_i);
				msg.add(str1);
				String str2 = strExt.substring(0, start_i);
				msg_2.set(size - 1, str2);
				msg_2.add(str1);
				String str3 = strExt.substring(stop_i + stop.length(), strExt.length());
				msg_2.add(str3);
			}
			else {
				i = false;
			}
			
		}		
		msg_3.add(msg_2);
		msg_3.add(msg);
		return msg_3;		
	}	
	
	public ArrayList<String> getHighLightMsg(String str, char c) {
		//索引
		ArrayList<int[][]> strList = getSpecialStrIndex(str, c);
		//高亮显示部分
		ArrayList<String> msg = new ArrayList<String>();
		for (int i = 0; i < strList.size(); i++) {
			int[][] msgIndexList = strList.get(i);
			int indexStart = msgIndexList[0][0];
			int indexStop = msgIndexList[0][1];
			// The characters at the two marker positions are excluded. With "x#ab#y" and '#', the
			// pair (1, 4) yields "ab".
			String str1 = str.substring(indexStart + 1, indexStop);
			msg.add(str1.trim());
		}
		return msg;
	}
	
	public ArrayList<int[][]> getSpecialStrIndex(String str, char c) {
		//索引
		ArrayList<int[][]> str_3 = new ArrayList<int[][]>(1);
		//记录索引
		ArrayList<Integer> str_2 = new ArrayList<Integer>(1);
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == c) {
				str_2.add(i);
			}
			// Positions are paired in order. With "x#ab#y#", (1, 4) becomes a pair, and the
			// unpaired position 6 is dropped when the loop ends.
			if (str_2.size() == 2) {
				int[][] msgIndexList = new int[1][2];
				msgIndexList[0][0] = str_2.get(0);
				msgIndexList[0][1] = str_2.get(1);
				str_3.add(msgIndexList);
				str_2.clear();
			}
		}
		return str_3;
	}
	
	public ArrayList<String> spliteSpecialStr(String str, String regex){
		String[] str_2 = str.split(regex);
		ArrayList<String> arrayList = new ArrayList<String>();		
		for (int i = 0; i < str_2.length; i++) {
			// Empty pieces are dropped, so leading or repeated separators leave no blank entries.
			if (str_2[i].length() != 0)
				arrayList.add(str_2[i]);
		}
		return arrayList;
	}	
}
