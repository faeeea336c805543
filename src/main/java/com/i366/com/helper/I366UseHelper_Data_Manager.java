/*
 * Stores parsed help content by section key ("questions" or "guider") in insertion order. Each
 * section is a list of entries, and each entry has a title and a list of subtitle and text pairs.
 * getData creates a missing section on first access, so reads of an unknown key also add an empty
 * section. The index getters check their bounds and return "" or an empty list instead of
 * throwing. The nested types have private constructors and setters, so only this class can build
 * or change them.
 */
package com.i366.com.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * I366使用帮助xml数据管理
 */
public class I366UseHelper_Data_Manager {

	/**
	 * XML数据值：问题
	 */
	public final static String XML_DATA_KEY_QUESTIONS = "questions";
	/**
	 * XML数据值：使用向导
	 */
	public final static String XML_DATA_KEY_GUIDER = "guider";

	/**
	 * 数据集
	 */
	private LinkedHashMap<String, ArrayList<I366UseHelper_XML>> map = new LinkedHashMap<String, ArrayList<I366UseHelper_XML>>(
			2, 1);

	public void clearData() {
		// Removes both sections; HelperXmlPerser calls this before every parse.
		map.clear();
	}

	/**
	 * 获取数据 <p>
	 * 根据key值分类不同的数据,不存在时创建
	 * 
	 * @param key
	 */
	public ArrayList<I366UseHelper_XML> getData(String key) {
		// A missing key or a null value is replaced by a new empty list, so callers never get
		// null. For example, getDataSize("guider") on an empty map returns 0 and leaves an empty
		// list stored under that key.
		if (!map.containsKey(key) || map.get(key) == null) {
			ArrayList<I366UseHelper_XML> list = new ArrayList<I366UseHelper_XML>();
			map.put(key, list);
		}
		return map.get(key);
	}

	/**
	 * 添加一份内容数据
	 * 
	 * @param key
	 * @param title
	 * @param list
	 */
	public void addI366UseHelper_XML(String key, String title,
			ArrayList<I366UseHelper_XML_Content> list) {
		// Each entry is copied into a new content object, so the caller may clear or reuse its
		// list afterwards, as the parser does.
		I366UseHelper_XML xml = new I366UseHelper_XML();
		xml.setTitle(title);
		for (int i = 0; i < list.size(); i++) {
			I366UseHelper_XML_Content xml_Content = new I366UseHelper_XML_Content();
			xml_Content.setContentTitle(list.get(i).getContentTitle());
			xml_Content.setContent(list.get(i).getContent());
			xml.addContentList(xml_Content);
		}
		getData(key).add(xml);
	}

	/**
	 * 获取xml文档中的每一个数据
	 * 
	 * @param content_title
	 * @param content
	 * @return
	 */
	public I366UseHelper_XML_Content getI366UseHelper_XML_Content(
			String content_title, String content) {
		// This factory is the only way outside code gets a content object, because the constructor
		// is private.
		I366UseHelper_XML_Content xml_Content = new I366UseHelper_XML_Content();
		xml_Content.setContentTitle(content_title);
		xml_Content.setContent(content);
		return xml_Content;
	}

	/**
	 * 获取集合数据的长度
	 * 
	 * @param key
	 * @return
	 */
	public int getDataSize(String key) {
		return getData(key).size();
	}

	/**
	 * 获取标题
	 * 
	 * @param key
	 * @param index
	 * @return
	 */
	public String getTitle(String key, int index) {
		// Any index outside 0 to size-1 returns "" rather than throwing.
		if (index >= 0 && index < getDataSize(key)) {
			return getData(key).get(index).getTitle();
		} else {
			return "";
		}
	}

	/**
	 * 获取内容集合数据
	 * 
	 * @param key
	 * @param index
	 * @return
	 */
	public ArrayList<I366UseHelper_XML_Content> getContentList(String key,
			int index) {
		if (index >= 0 && index < getDataSize(key)) {
			return getData(key).get(index).getContentList();
		} else {
			// A new list is returned each time and is not stored, so adding to it changes nothing
			// in the manager.
			return new ArrayList<I366UseHelper_Data_Manager.I366UseHelper_XML_Content>();
		}
	}

	/**
	 * 获取内容集合数据长度
	 * 
	 * @param key
	 * @param index
	 * @return
	 */
	public int getContentListSize(String key, int index) {
		return getContentList(key, index).size();
	}

	/**
	 * 获取集合中内容的标题
	 * 
	 * @param key
	 * @param index
	 * @param content_index
	 * @return
	 */
	public String getContentTitle(String key, int index, int content_index) {
		// With 3 entries, content_index 3 or -1 returns "". An out-of-range index for the entry
		// itself gives size 0, so it also returns "".
		if (content_index >= 0 && content_index < getContentListSize(key, index)) {
			return getContentList(key, index).get(content_index).getContentTitle();
		} else {
			return "";
		}
	}

	/**
	 * 获取集合中内容
	 * 
	 * @param key
	 * @param index
	 * @param content_index
	 * @return
	 */
	public String getContentData(String key, int index, int content_index) {
		if (content_index >= 0 && content_index < getContentListSize(key, index)) {
			return getContentList(key, index).get(content_index).getContent();
		} else {
			return "";
		}
	}

	/**
	 * xml
	 */
	private class I366UseHelper_XML {
		/**
		 * 标题
		 */
		private String title = "";
		/**
		 * 内容集合
		 */
		private ArrayList<I366UseHelper_XML_Content> contentList = new ArrayList<I366UseHelper_Data_Manager.I366UseHelper_XML_Content>();

		/**
		 * 标题
		 */
		private void setTitle(String title) {
			this.title = title;
		}

		/**
		 * 标题
		 */
		private String getTitle() {
			return title;
		}

		/**
		 * 内容集合
		 * 
		 * @param data
		 */
		private void addContentList(I366UseHelper_XML_Content data) {
			// Entries keep the order in which they were added, which is their order in the XML.
			contentList.add(data);
		}

		/**
		 * 内容集合
		 * 
		 * @return
		 */
		private ArrayList<I366UseHelper_XML_Content> getContentList() {
			return contentList;
		}
	}

	/**
	 * xml中的内容数据
	 */
	public class I366UseHelper_XML_Content {
		/**
		 * 内容标题
		 */
		String title = "";
		/**
		 * 内容
		 */
		String content = "";

		/**
		 * A non-static inner class, so each instance belongs to a manager instance and is created
		 * only inside this class.
		 */
		private I366UseHelper_XML_Content() {
		}

		/**
		 * 内容标题
		 */
		private void setContentTitle(String title) {
			this.title = title;
		}

		/**
		 * 内容标题
		 */
		private String getContentTitle() {
			return title;
		}

		/**
		 * 内容
		 */
		private void setContent(String content) {
			this.content = content;
		}

		/**
		 * 内容
		 */
		private String getContent() {
			return content;
		}
	}
}
