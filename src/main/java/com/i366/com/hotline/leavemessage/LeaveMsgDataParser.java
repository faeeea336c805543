/*
 * Builds and reads a small XML envelope for leave messages. consistLeaveMsgXML wraps a message and
 * its numeric type in a leavemessage root made of value elements, each keyed by a name attribute.
 * parserXml turns any such value elements back into a name-to-text map. The builder writes into
 * the mBuffer field, which each call replaces.
 */
package com.i366.com.hotline.leavemessage;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.i366.logic.I366Logic_Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LeaveMsgDataParser {

	private StringBuffer mBuffer;
	
	public final String Title = "leavemessage";
	
	
	// 以下是Title的内容
	public final String Key_Msg_Type = "message_type";
	public final String Key_Msg = "message";
	
	public LeaveMsgDataParser() {}
	
	/**
	 * 
	* <P>Title: consistLeaveMsgXML</P>
	* <P>Description: 生成XML</P>
	* @param msg
	* @param type
	* @return String
	 */
	public String consistLeaveMsgXML(String msg,int type){
		// Each call gets a new buffer, so text from an earlier call never appears in this result;
		// the capacity of 1 grows as needed.
		mBuffer = new StringBuffer(1);
		mBuffer.append("<"+Title+">");
		
		I366Logic_Text logic_Text = new I366Logic_Text();
		// Text that isXML does not accept is passed through toCDATA, so markup characters can sit
		// inside the value element.
		if (!logic_Text.isXML(msg)) {				//检测是否XML，否，加入CDATA
			msg = logic_Text.toCDATA(msg);
		}
		append(Key_Msg, msg);
		// For type 2 the result ends with <value name="message_type">2</value></leavemessage>,
		// after the message element, which holds msg in whatever form toCDATA produced.
		append(Key_Msg_Type, type+"");
		
		mBuffer.append("</"+Title+">");
		return mBuffer.toString();
	}
	
	
	/**
	 * Writes one value element with Key as its name attribute; value is inserted as given, so it
	 * must already be valid XML content.
	 */
	private void append(String Key,String value){
		
		mBuffer.append("<value name=\"");
		mBuffer.append(Key);
		mBuffer.append("\">");
		mBuffer.append(value);
		mBuffer.append("</value>");
		
	}	
	
	
	/**
	 * Returns an empty map for null or empty input. Every caught exception is swallowed, so the
	 * result holds only the entries added before the failure.
	 */
	public HashMap<String, String> parserXml(String strXML) {
		HashMap<String, String> map = new HashMap<String, String>(1);
		if(!TextUtils.isEmpty(strXML)){
			Document doc;
			try {
				StringReader sr = new StringReader(strXML);
				InputSource is = new InputSource(sr);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// 禁止DOCTYPE与外部实体
				try {
					// Where the parser supports this feature, DOCTYPE declarations are refused, so
					// a document cannot declare its own entities.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// 部分解析器不支持该特性
				}
				dbf.setExpandEntityReferences(false);
				// 合并相邻的CDATA与文本节点
				dbf.setCoalescing(true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(is);
                Element root = doc.getDocumentElement();
				NodeList childAttributeList = root.getElementsByTagName("value");
			for (int i = 0; i < childAttributeList.getLength(); i++) {
					Element element = (Element) childAttributeList.item(i);
					String key = element.getAttribute("name");
					// An empty value element has no child and raises NullPointerException; a child
					// element instead of text raises ClassCastException. Either one ends the loop,
					// and the map keeps what was collected so far.
					Text textNode = (Text) element.getFirstChild();
					String value = textNode.getData();
					if (value == null) {
						value = "";
					} else {
						value = value.toString().trim();
					}
					// Keys and values are trimmed; a repeated name overwrites the earlier value.
					map.put(key.trim(), value);
				}
			} catch (NullPointerException e) {
			} catch (ClassCastException e) {
			} catch (ParserConfigurationException e) {
			} catch (IOException e) {
			} catch (SAXException e) {
			}
		}
		return map;
	}
	
}
