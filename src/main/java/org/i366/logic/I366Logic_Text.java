/*
 * Validation and text helpers built mostly on java.util.regex, with a few device queries. Each
 * check compiles its pattern on every call and uses matches(), so the whole string must fit;
 * getHighLightTest instead uses find() and colours only the first match. setRollingInfo joins the
 * rolling strings after passing each through AnalyzingSpecialMsg with the highlight tags, and
 * I366Logic_Password calls isNumericOrLetter for its format check.
 */
package org.i366.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.i366.ui.prompts.AnalyzingSpecialMsg;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class I366Logic_Text {
	/**
	 * 全中文验证(不包含空格)
	 * @param str
	 */
	public boolean isAllChinese(String str) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5\uF900-\uFA2D]+$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 验证 全部为中文或空白字符
	 * 
	 * @param str
	 */
	public boolean isChineseAndSpace(String str) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5\uF900-\uFA2D\\s]+$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 汉字或英文
	 * @param str
	 */
	public boolean isChineseAndEn(String str){
		// The * quantifier lets an empty string pass, unlike the two checks above, which need at
		// least one character.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA5\uF900-\uFA2Da-zA-Z]*$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断是否有前置摄像头
	 */
	public boolean judgeHavePreCamera(){
		boolean bl = false;

		// The camera enumeration calls used here exist from API level 9, so older versions report
		// no front camera without querying.
		if(Integer.parseInt(Build.VERSION.SDK) > 8){
			for(int i = 0; i < Camera.getNumberOfCameras(); i++){
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
					bl = true;
					return bl;
				}
			}
		}

		return bl;
	}
	
	/**
	 * 判断当前Activity是否是栈顶
	 */
	public boolean isTopActivity(String packageName,Context mContext) {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task's top activity is checked, and only by its package name.
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if(tasksInfo.size() > 0){
			String cmpNameTemp = tasksInfo.get(0).topActivity.getPackageName();
			if (packageName.equals(cmpNameTemp)) {
				return true;
			}
		}
		return false;
	}
	/*
	 *  匹配是否全数字
	 * @param str
	 */
	public  boolean isNumeric(String str){
		if(str == null || str.trim().length() == 0)
		{
			return false;
		}
		 // Blank input is rejected first because "[0-9]*" alone accepts an empty string.
		 Pattern p = Pattern.compile("[0-9]*");
		 Matcher m = p.matcher(str);
		 return m.matches();
	}
	/**
	 * 匹配是否只含数字或字母
	 * @param str
	 */
	public  boolean isNumericOrLetter(String str){
		 // An empty string matches here.
		 Pattern p = Pattern.compile("[0-9a-zA-Z]*");
		 Matcher m = p.matcher(str);
		 return m.matches();
	}
	
	/**
	 * 是否只由xml特殊字符组成
	 */
	public  boolean isXML(String str){
			 // An empty string matches here as well.
			 Pattern p = Pattern.compile("^[<&>'\"]*");
			 Matcher m = p.matcher(str);
		     return m.matches();
	}

	/**
	 * 包进CDATA，文本中的"]]>"拆到两段CDATA里
	 */
	public String toCDATA(String str){
		// "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>, so the terminator never sits inside a
		// single section; a null argument becomes the text "null" through String.valueOf.
		return "<![CDATA[" + String.valueOf(str).replace("]]>", "]]]]><![CDATA[>") + "]]>";
	}
	
	/** 
	* 是否是合法的邮件地址（含有中文字符时不合法）
	* @param strEmail 
	*/ 
	public  boolean CheckMailAddress(String strEmail) 
	{ 
		if (strEmail == null){ 
			return false;	
		}
		else if (!strEmail.contains("@") || !strEmail.contains(".") || CheckChinese(strEmail) ){ 
			return false;	 
		}  
		Pattern p = Pattern.compile("^(\\w+([-.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)*$");
		 Matcher m = p.matcher(strEmail);
		 return  m.matches();
	} 
	
	/** 
	* 邮箱地址输入框输入字符限制
	* @param strEmail 
	*/  
	public boolean CheckMailInput(String strEmail){
		Pattern p = Pattern.compile("[-.a-zA-Z0-9_@]*");
		 Matcher m = p.matcher(strEmail);
		 return m.matches();
	}
	
	/** 
	* 含有中文字符返回true
	* @param str 
	*/ 
	public boolean CheckChinese(String str){
		if (str == null || str.trim().length() == 0)
		{
			return false;
		}
		for (int i = 0; i < str.length(); i++)
		{		
			// 获取一个字符
			String temp = "" + str.charAt(i);			
			// 判断是否为中文字符
			if (temp.getBytes().length > 1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 标注文本颜色（只标注第一处匹配）
	 * @param srcStr
	 * @param descStr
	 * @param color
	 */
	public SpannableString getHighLightTest(String srcStr,String descStr,int color){
		SpannableString mString = new SpannableString(srcStr);
		
		// descStr is compiled as a regex, so characters such as . or ( keep their special meaning.
		Pattern p = Pattern.compile(descStr);
		Matcher m = p.matcher(mString);
		if (m.find()) {
			int s = m.start();
			int e = m.end();
			mString.setSpan(new ForegroundColorSpan(color), s, e,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return mString;
	}

	public String setRollingInfo(ST_V_C_ReqGetRollingStringText obj){
		AnalyzingSpecialMsg analyzingSpecialMsg = new AnalyzingSpecialMsg();
		StringBuffer sb = new StringBuffer();		
		for(int i = 0; i < obj.getTotal_num(); i++){
			//内容
			ArrayList<String> strArray2 = (ArrayList) analyzingSpecialMsg.getOnLinePublicIndex(obj.getRolling_str()[i], "<highlight>", "</highlight>").get(0);
			sb.append(analyzingSpecialMsg.getStrFromList(strArray2));
			// Ten spaces go between entries but not after the last; the loop runs getTotal_num
			// times, so the rolling array needs at least that many strings.
			if (i != obj.getTotal_num() - 1) {
				sb.append("          ");
			}
			strArray2.clear();
		}
		return sb.toString().trim();
	}
}
