/*
 * Converts chat message extras between XML text and I366MessageXmlData. The two builders write a
 * root element holding one value element per field, each named by a name attribute, with an iType
 * entry first that gives the message kind. parserXml reads such a document back: it visits each
 * value element, matches its name against the key constants and calls the matching setter on a new
 * data object. Builders and parser share only these key strings, so a key changed on one side no
 * longer reads back on the other.
 */
package com.i366.com.chatmessage;

import android.text.TextUtils;

import com.i366.ui.prompts.I366Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.i366.logic.I366Logic_Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * xml数据操作
 */
public class I366MessageXml {
	/**
	 * Log tag for the parse errors reported by parserXml.
	 */
	private final static String Tag = "I366MessageXml";
	/**
	 * Shared helper whose toCDATA wraps the free-text fields in both builders.
	 */
	private final I366Logic_Text logic_Text = new I366Logic_Text();
	
	/**
	 * Key under which both builders write the message kind; the parser also accepts "type" and
	 * "message_type" for the same field.
	 */
	private final String iType = "iType";
	/**定义数据类型**/
	private final String Type = "type";
	

	/**定义 离线推送指令**/
	private final String Message_type = "message_type";
	/**
	 * Element name of each field entry; the parser looks up every element with this name.
	 */
	private final String Value = "value";
	/**
	 * Attribute on each field entry that holds the key.
	 */
	private final String Name = "name";

	/**定义本地地理位置的Key**/
	public static final int iType_Lat_long = 1;
	private final String Key_Lat_long_Longitude = "longitude" ; 
	private final String Key_Lat_long_Latitude = "latitude" ; 
	private final String Key_Lat_long_Address = "address"; 
	public static final String Key_Lat_long_Location = "location"; 
	public static final String Key_Lat_long_Url = "uri";
	
	
	/** 定义需求表情数据的Key **/
	public static final int iType_Emoticon_Msg = 2;
	private final String Sender_Id = "sender_id";           //发送方id
	private final String Sender_Sex =  "sender_sex";        //发方性别
	private final String Sender_Name =  "sender_name";      //发方名字
	private final String Sender_Pic = "sender_pic";         //发方头像
	
	private final String PAG_ID = "pag_id";                          //包编号
	private final String PAG_INC_NUM = "pag_inc_num";                //数量
	private final String PAG_TYPE = "pag_type";                      //包类型
	private final String PAG_PRICE = "pag_price";                    //包价格
	private final String PAG_VALID_TIME = "pag_valid_time";          //有效时间
	private final String PAG_REAL_SIZE = "pag_real_size";            //包内文件大小
	private final String URL_VERSION = "url_version";                //url版本号
	private final String SYSDATE = "sysdate";                        //服务器时间
	private final String EXPIRE_DATA = "expire_date";                //过期时间
	private final String PAG_NAME = "pag_name";                      //包名称
	private final String NOTICE_MSG = "notice_msg";                  //没有购买时的提示信息
	private final String PAG_DOWNLOAD_URL = "pag_download_url";      //包下载地址
	private final String SENDER = "sender";							//文件发送人
	private final String EMO_URL = "emo_url";              //icon 网络地址
	private final String EMO_NAME = "emo_name";			//emoticon名称
	
	private final String GREEN_VIP = "green_vip";		//绿钻
	private final String BULE_VIP = "bule_vip";			//蓝钻
	private final String RED_VIP = "red_vip";			//粉钻
	
	/**
	 * 扩展Xml信息
	 */
	private final String ADD_SCORES = "add_scores";//好友涨经验的值
	private final String MESSAGE = "message";

	/**
	 * 扩展Xml信息结束
	 */
	
	/**定义离线视频请求的Key**/
	public static final int Offline_invite_message_type_video = 4;
	
	
	/**定义离线音频请求的Key**/
	public static final int Offline_invite_message_type_voice = 5;
	
	
	/**定义离线推送的自定数据**/
	public static final int iType_Exp_Package_Mag = 3;
	/**扩展积分漂浮出现的 **/
	public static final int iType_Score_Mag = 6;//加分的定义
	
	/************************** 解析Xml数据 *********************************************/
	/**
	 * 解析数据到I366MessageXmlData,出错或为空时返回null
	 *xml 制定的xml
	 * */	 
	public I366MessageXmlData parserXml(String XmlString) {		
		// Stays null when the input is null or empty, so the method falls through to return null.
		I366MessageXmlData xmldata = null;
		// 第一步:创建字符流
		try {
			// TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
			if(!
			   TextUtils.isEmpty(XmlString)){
	 			// Created before parsing so every field starts at its default (0, "" or false) and
	 			// only keys found in the XML overwrite it.
	 			xmldata = new I366MessageXmlData();
				InputSource is = new InputSource(new StringReader(XmlString));
				// 第二步:得到DocumentBuilderFactory
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 合并相邻的CDATA与文本节点
				factory.setCoalescing(true);
				// 第三步:得到DocumentBuilder
				DocumentBuilder builder = factory.newDocumentBuilder();
				// 不加载外部实体
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Any external entity is read as empty content, so parsing never loads
						// anything from outside the string.
						return new InputSource(new StringReader(""));
					}
				});
				// 第四步:得到Document
				Document doc = builder.parse(is);
				// getElementsByTagName returns every descendant named value in document order,
				// nested ones included, not only direct children of the root.
				NodeList ChildAttributeList =doc.getDocumentElement().getElementsByTagName(Value);
				// 第五步 得到名字
				for (int i = 0; i < ChildAttributeList.getLength(); i++) {
					Element e_root = (Element) ChildAttributeList.item(i);
					// A missing name attribute yields "", which matches no branch, so that entry
					// is skipped.
					String key = e_root.getAttribute(Name);
					// Only the first child node is read. CDATA sections and text are coalesced, so
					// that node's value is the whole content. An empty element has no child, so the
					// field keeps its default. Text split by a comment keeps only the part before
					// it.
					Node TextNode = e_root.getFirstChild();
					if(TextNode != null){
						// Only text and CDATA nodes carry a value; if the first child is an
						// element, as in a value element that starts with a b tag, this is null
						// and the field becomes "".
						String value = TextNode.getNodeValue();
						if (value == null) {
							value = "";
						} else {
							// Trimming lets padded numbers parse: " 12 " becomes "12".
							value = value.toString().trim();
						}
						// Names that match no branch are skipped. When a key repeats, the later
						// element in document order overwrites the earlier one; iType, type and
						// message_type all set the same field, so the last one wins.
						if (iType.equals(key)) {
							// Integer.valueOf throws NumberFormatException on "" or non-digits
							// such as "abc", which ends the whole parse with null.
							xmldata.setiType(Integer.valueOf(value));
						} else if (Type.equals(key)) {
							 xmldata.setiType(Integer.valueOf(value));
						}else if (Key_Lat_long_Latitude.equals(key)) {
							 xmldata.setLatitude(value);
						}else if (Key_Lat_long_Longitude.equals(key)) {
							 xmldata.setLongitude(value);
						}else if (Key_Lat_long_Address.equals(key)) {
							 xmldata.setAddress(value);
						}else if (Message_type.equals(key)) {
							xmldata.setiType(Integer.valueOf(value));
						}else if (SENDER.equals(key)) {
							// sender (written by toEmoXml) and sender_id both fill the same sender
							// id field.
							xmldata.setSender_id(Integer.valueOf(value));
						}else if (PAG_ID.equals(key)) {
							xmldata.setPag_id(Integer.valueOf(value));
						}else if (PAG_INC_NUM.equals(key)) {
							xmldata.setPag_inc_num(Integer.valueOf(value));
						}else if (PAG_TYPE.equals(key)) {
							xmldata.setPag_type(Integer.valueOf(value));
						}else if (PAG_PRICE.equals(key)) {
							xmldata.setPag_price(Integer.valueOf(value));
						}else if (PAG_VALID_TIME.equals(key)) {
							xmldata.setPag_valid_time(Integer.valueOf(value));
						}else if (PAG_REAL_SIZE.equals(key)) {
							xmldata.setPag_real_size(Integer.valueOf(value));
						}else if (URL_VERSION.equals(key)) {
							xmldata.setUrl_version(Integer.valueOf(value));
						}else if (SYSDATE.equals(key)) {
							xmldata.setSysdate(Integer.valueOf(value));
						}else if (EXPIRE_DATA.equals(key)) {
							xmldata.setExpire_date(Integer.valueOf(value));
						}else if (PAG_NAME.equals(key)) {
							xmldata.setPag_name(value);
						}else if (NOTICE_MSG.equals(key)) {
							xmldata.setNotice_msg(value);
						}else if (PAG_DOWNLOAD_URL.equals(key)) {
							xmldata.setPag_download_url(value);
						}else if (EMO_URL.equals(key)) {
							xmldata.setEmo_url(value);
						}else if (Sender_Id.equals(key)) {
							xmldata.setSender_id(Integer.valueOf(value));
						}else if (Sender_Sex.equals(key)) {
							xmldata.setSender_sex(Integer.valueOf(value));
						}else if (Sender_Name.equals(key)) {
							xmldata.setSender_name(value);
						}else if (Sender_Pic.equals(key)) {
							xmldata.setSender_pic(value);
						}else if (EMO_NAME.equals(key)) {
							xmldata.setEmo_name(value);
						}else if (GREEN_VIP.equals(key)) {
							// Only exactly 1 gives true: "1" is true, "0" and "2" are false, and a
							// non-number fails the whole parse.
							xmldata.setGreen_vip(Integer.valueOf(value)==1);
						}else if (BULE_VIP.equals(key)) {
							xmldata.setBule_vip(Integer.valueOf(value)==1);
						}else if (RED_VIP.equals(key)) {
							xmldata.setRed_vip(Integer.valueOf(value)==1);
						}
						
						/** 处理扩展信息 **/
						else  if (ADD_SCORES.equals(key)) {
							xmldata.setScores(Integer.valueOf(value));
						}else  if (MESSAGE.equals(key)) {
							xmldata.setMessage(value);
						}
						/** END 处理扩展信息 END **/
					}
				}				
				// Returned only when every entry parsed; any exception below discards the fields
				// already set.
				return xmldata;
			}
		}catch(IOException e){
			// Each of the four caught exceptions is logged and the method returns null; other
			// runtime exceptions propagate to the caller.
			I366Log.showErrorLog(Tag,	"SAXException is " + e.getMessage());
		}catch(NumberFormatException e){
		
			I366Log.showErrorLog(Tag,	"SAXException is " + e.getMessage());
		}catch (ParserConfigurationException e) {
			I366Log.showErrorLog(Tag,	"SAXException is " + e.getMessage());
		}catch (SAXException e) {
			I366Log.showErrorLog(Tag,	"SAXException is " + e.getMessage());
		}
		// Reached for empty input and after any caught exception.
		return null;
	}   
	
	/************************** Xml数据 *********************************************/
	/***
	 * 
	 * @param
	 * latitude 坐标
	 * longitude 坐标
	 * address 地址,消息内容
	 * 
	 *  */
	public String toLocationXML(String latitude ,String longitude,String uri,String person,String address){
		// Capacity 1 is only a starting size; the buffer grows as entries are appended.
		StringBuffer eContent = new StringBuffer(1);	
		// person becomes the root tag name as given, so it must be a valid XML name. With person
		// "msg" the output starts with a msg tag followed by an iType entry holding 1.
		eContent.append("<"+person+">");
		append(eContent,iType,String.valueOf(iType_Lat_long));
		// latitude and longitude go in unescaped. uri and address are wrapped in CDATA, so
		// characters such as & or < are taken as plain text there.
		append(eContent,Key_Lat_long_Latitude,latitude);
		append(eContent,Key_Lat_long_Longitude,longitude);
		append(eContent,Key_Lat_long_Url,logic_Text.toCDATA(uri));
		append(eContent,Key_Lat_long_Address,logic_Text.toCDATA(address));
		eContent.append("</"+person+">");
		return eContent.toString();
	}
	
	/**
	 * Writes an emoticon package message under a root element, with iType 2 first. The int fields
	 * are written as decimal text that parserXml reads back with Integer.valueOf, negatives
	 * included. sysdate, expire_date and notice_msg, which the parser accepts, are not written
	 * here.
	 */
	public String toEmoXml(int sender,String emo_url,String emo_name,int pag_id,int pag_inc_num,int pag_type,
			 int pag_price,int pag_valid_time,int pag_real_size,int url_version,String pag_name,
			 String pag_download_url,int green_vip,int bule_vip,int red_vip){
		StringBuffer eContent = new StringBuffer(1);	
		eContent.append("<root>");
		append(eContent,iType,String.valueOf(iType_Emoticon_Msg));
		// Written under the key sender; the parser maps it to the same field as sender_id.
		append(eContent,SENDER,sender+ "");
		append(eContent,EMO_NAME,logic_Text.toCDATA(emo_name));
		append(eContent,EMO_URL,logic_Text.toCDATA(emo_url));

		append(eContent,PAG_ID,pag_id+"");
		append(eContent,PAG_INC_NUM,pag_inc_num+"");
		append(eContent,PAG_TYPE,pag_type+"");
		append(eContent,PAG_PRICE,pag_price+"");
		append(eContent,PAG_VALID_TIME,pag_valid_time+"");
		append(eContent,PAG_REAL_SIZE,pag_real_size+"");
		append(eContent,URL_VERSION,url_version+"");
		append(eContent,PAG_NAME,logic_Text.toCDATA(pag_name));
		append(eContent,PAG_DOWNLOAD_URL,logic_Text.toCDATA(pag_download_url));

		// The int is written as given, but the parser treats only 1 as true, so passing 2 reads
		// back as false.
		append(eContent,GREEN_VIP,green_vip+"");
		append(eContent,BULE_VIP,bule_vip+"");
		append(eContent,RED_VIP,red_vip+"");
		eContent.append("</root>");
		return eContent.toString();
	}
	

	/**
	 * Writes one field entry. Key goes inside a double-quoted attribute and value goes in raw, so
	 * the caller must pass either well-formed text or a CDATA section. For example, key pag_id and
	 * value 7 give a value element named pag_id with content 7.
	 */
	private void append(StringBuffer eContentBuffer, String Key,String value) {
		eContentBuffer.append("<value name=\"");
		eContentBuffer.append(Key);
		eContentBuffer.append("\">");
		eContentBuffer.append(value);
		eContentBuffer.append("</value>");
	}
	
}
