/*
 * Parses a car-list XML stream with a pull parser and copies each entry's fields into car items
 * held by the application-wide data object. Root paths read from earlier tags are prefixed onto
 * later file names to build download URLs. Each "horse" start tag opens a fresh scratch item, and
 * the matching end tag copies it into the stored item found by id. The base class is notified
 * after each entry and once when parsing stops, whether it finished or threw.
 */
package org.i366.xmlopreate;

import android.content.Context;
import android.util.Xml;

import com.i366.com.car.I366Car_Data_Item;

import java.io.InputStream;

import org.i366.data.I366_Data;
import org.xmlpull.v1.XmlPullParser;

public class CarXmlPerser extends XmlPerser {

	private I366_Data  i366Data = null;
	private String  small_shop_RootUrl = "";
	private String  cartoonRootUrl 	   = "";
	
	
	public CarXmlPerser(Context context) {
		
		// The application object is cast to I366_Data, so the app's Application class must be that
		// type or construction throws ClassCastException.
		i366Data =(I366_Data)context.getApplicationContext();
	}
	@Override
	public void readXml(String filePath) {
		super.readXml(filePath);
	}
	@Override
	public void readXml(InputStream  inputSteam_) {
		
		XmlPullParser parser   = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例 
	
		// Scratch item for the entry being parsed; it stays null until the first horse tag, so
		// entry fields appearing before any entry are ignored.
		I366Car_Data_Item  task = null;    
		
		try {    
			 parser.setInput(inputSteam_, "UTF-8");   
		     int eventType = parser.getEventType();    
		     while (eventType != XmlPullParser.END_DOCUMENT) {  
		    	 
		  	     switch (eventType) {    
				   case XmlPullParser.START_DOCUMENT:  
			        	break;   
		          
		          case XmlPullParser.START_TAG:  
		        	  
		            String name = parser.getName();   
		            if(name.equalsIgnoreCase("version")){
		            	 super.setVersion(Integer.valueOf(parser.nextText()));
		            }else
		            if(name.equalsIgnoreCase("small_shoppath")){
		            	// A root path only affects file names read after it, since the URL is
		            	// joined when each name is read; unset roots stay empty. For example, root
		            	// "r/" and name "a.png" give "r/a.png".
		            	small_shop_RootUrl =parser.nextText();
		            }else
		            if(name.equalsIgnoreCase("cartoonpath")){
		            	cartoonRootUrl =parser.nextText();
		            }else
		            if(name.equalsIgnoreCase("horse")){
		            	task = new I366Car_Data_Item();  
		            }
		            else  if (name.equalsIgnoreCase("horse_id")) {   
		            	
		            	 if(task!=null){
		            		 int id = Integer.valueOf(parser.nextText());
		            		 task.setCarId(id);
		            		 // The id is registered in the shared car list as soon as it is read,
		            		 // before the rest of the entry is parsed.
		            		 this.i366Data.getI366Car_Data().addCarListId(id);
		            	 }
		                 
		            }else if (name.equalsIgnoreCase("horse_version")) {
		            	
		            	if(task!=null){
			            	int  version = Integer.valueOf(parser.nextText());
			            	task.setCarVersion(version);
		            	}
		            }else if (name.equalsIgnoreCase("horse_name")) {
		            	
		            	if(task!=null) task.setCarName(parser.nextText());
		            }else if (name.equalsIgnoreCase("horse_small_shop")) {
		            	
		            	if(task!=null){ 
		            		String  fileName = parser.nextText();
		            		task.setCarPicName(fileName);
		            		String  url      = small_shop_RootUrl+fileName;
		            		task.setCar_pic_down_url(url);
		            	}
		            }else if (name.equalsIgnoreCase("horse_cartoon")) {
		            	
		            	if(task!=null)
		            	{
		            		String  fileName = parser.nextText();
		            		task.setCarGifName(fileName);
		            		String  url      = cartoonRootUrl+fileName;
		            		task.setCar_gif_down_url(url);
		            	}
		            }
		            break;   	 
		          case XmlPullParser.END_TAG:   
		        	  
		        	  name = parser.getName();   
		              if(name.equalsIgnoreCase("horse")){
		            	  
		            	  if(task!=null){
		            		  // Only the stored item for this id is updated, field by field; the
		            		  // scratch item itself is discarded when the next horse tag replaces
		            		  // it.
		            		  I366Car_Data_Item  item = i366Data.getI366Car_Data().getCarMap(task.getCarId());
		            	    	  item.setCarVersion(task.getCarVersion());
		            	    	  item.setCarName(task.getCarName());
		            	    	  item.setCarPicName(task.getCarPicName());
		            	    	  item.setCar_pic_down_url(task.getCar_pic_down_url());
		            	    	  item.setCarGifName(task.getCarGifName());
		            	    	  item.setCar_gif_down_url(task.getCar_gif_down_url()); 
		            	  }
		                  super.perserOneElement();
		              }   
		              
		             break;  
		       }   
		       eventType = parser.next();   
		     }
		     super.perserAll();
		     
		} catch (Exception e) {
			// A malformed number makes Integer.valueOf throw, which stops parsing here, but
			// entries already copied keep their updates and the base class still gets its final
			// notification.
			super.perserAll();
		} finally {
			try {
				// The stream is closed here whatever happens, so callers must not reuse it; errors
				// while closing are ignored.
				inputSteam_.close();
			} catch (Exception e) {
			}
		}
	}
}
