/*
 * Pull-parses the help XML into the app-wide help data manager. It clears the manager first. The
 * helper tag gives the file's time and version, and a questions or guider tag chooses the section
 * that later entries go into. A function tag starts a new entry list with its title, each mode tag
 * inside it adds a subtitle and text, and the closing function tag commits the list. Any exception
 * is printed and stops the parse, and the stream is always closed.
 */
package com.i366.com.helper;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.xmlopreate.XmlPerser;
import org.xmlpull.v1.XmlPullParser;

/**
 * 服务器中 的readme.xml解析器<br>
 * 继承i366 的XmlPerser<br>
 * 用于解析系统中的readme.xml文件
 */
public class HelperXmlPerser extends XmlPerser {

	
	/** readme.xml中的数据保存管理器*/
	private I366UseHelper_Data_Manager manager;
	/** 临时集合数据.用于存储readme 中&lt;mode>&lt;/mode>标签中数据*/
	private ArrayList<I366UseHelper_Data_Manager.I366UseHelper_XML_Content> arrayList;
	/** readme.xml中的 &lt;function>&lt;/function>标签中title数据*/
	private String title;
	/** key值 <p>{@link I366UseHelper_Data_Manager#XML_DATA_KEY_QUESTIONS}<br>{@link I366UseHelper_Data_Manager#XML_DATA_KEY_GUIDER}*/String key;
	/** 文档版本*/
	private String xmlVersion;
	/** 文档时间*/
	private int xmlTime;
	
	/** 全局对象*/
	private I366_Data i366Data;

	/**
	 * 构造器<br>
	 * <p>获取i366Data 以及 获取i366UseHelper_Data_Manager管理器*/
	public HelperXmlPerser(Context c){
		// The manager comes from the application object, so the data it holds is shared with every
		// screen that reads it.
		i366Data= (I366_Data)c.getApplicationContext();
		manager=i366Data.getHelper_Data_Manager();
	}
	/**
	 * 获取xml版本号
	 * @return
	 */
	public String getXmlVersion(){
	return xmlVersion;
	}
	/**
	 * 获取时间
	 * @return
	 */
	public int getXmlTime(){
		return xmlTime;
	}
	
	@Override
	public void readXml(String filePath) {
		super.readXml(filePath);
	}
	
	@Override
	public void readXml(InputStream inStream) {
		//获取流后,先清空I366UseHelper_Data_Manager数据
		manager.clearData();
		
		XmlPullParser parser=Xml.newPullParser();
		try {
			parser.setInput(inStream, "UTF-8");
		
		for(int eventType=parser.getEventType();eventType!=XmlPullParser.END_DOCUMENT;eventType=parser.next()){
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name=parser.getName();
				if(name.equalsIgnoreCase("helper")){
					// Attributes are read by position, not by name: the first is parsed as an int
					// time and the second is taken as the version. A non-numeric first attribute
					// throws, and the catch below ends the whole parse.
					xmlTime=Integer.valueOf(parser.getAttributeValue(0));
					xmlVersion=parser.getAttributeValue(1);
				}else if(name.equalsIgnoreCase("questions")){
					//获取key的值
					key=I366UseHelper_Data_Manager.XML_DATA_KEY_QUESTIONS;
				}else if(name.equalsIgnoreCase("guider")){
					//获取key的值
					key=I366UseHelper_Data_Manager.XML_DATA_KEY_GUIDER;
				}else if(name.equalsIgnoreCase("function")){
					//获取title的值
					title=parser.getAttributeValue(0);
					//初始这个集合
					arrayList=new ArrayList<I366UseHelper_Data_Manager.I366UseHelper_XML_Content>();
				}else if(name.equalsIgnoreCase("mode")){
					//添加数据
					if(arrayList!=null){
					// nextText reads the text and moves past the closing mode tag. A mode tag
					// outside a function tag is skipped because the list is then null.
					arrayList.add(manager.getI366UseHelper_XML_Content(parser.getAttributeValue(0), parser.nextText()));
					}
				}
				break;
			case XmlPullParser.END_TAG:
				//遇到</function>后,保存这个记录
				if(parser.getName().equalsIgnoreCase("function")
						&& arrayList!=null){
					// The entry goes under whichever section tag was seen last. The manager copies
					// the entries, so clearing and dropping the list afterwards does not affect
					// the stored data.
					manager.addI366UseHelper_XML(key, title, arrayList);
					arrayList.clear();
					arrayList=null;
				}
				break;
			}
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closed in finally, so the stream is closed on success and on failure.
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
