/*
 * Turns face names in text into inline images. The constructor pairs each drawable in faceLogs
 * with the Chinese and English names at the same index in two string-array resources. It fills a
 * name-to-drawable map and compiles one regex that matches any of the names. replaceString and
 * setFaceSpen place an ImageSpan over each match. getReplace returns how many characters to take
 * off the end of the text: the whole face name if one ends it, otherwise one.
 */
package com.i366.com.face;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.i366.com.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Face {

	private Context context;

	private  Pattern pattern;

	private HashMap<String, Integer> images;
	
	/**
	 * Drawable ids in face order; index i here belongs to index i in both name arrays.
	 */
	public Integer[] faceLogs;

	public String[] faceNames_CH;

	public Face(Context context) {
		this.context = context;				
		
		faceLogs = new Integer[] {
				R.drawable.sys_face_001_smile, R.drawable.sys_face_002_curl_lips, R.drawable.sys_face_003_lust,
				R.drawable.sys_face_004_daze, R.drawable.sys_face_005_proud, R.drawable.sys_face_006_tear,
				R.drawable.sys_face_007_shy, R.drawable.sys_face_008_shut, R.drawable.sys_face_009_sleep,
				R.drawable.sys_face_010_cry, R.drawable.sys_face_011_awkward, R.drawable.sys_face_012_rage,
				R.drawable.sys_face_013_naughty, R.drawable.sys_face_014_bared_teeth, R.drawable.sys_face_015_surprise,
				R.drawable.sys_face_016_sad, R.drawable.sys_face_017_cool, R.drawable.sys_face_018_cold_sweat,
				R.drawable.sys_face_019_crazy, R.drawable.sys_face_020_spit, R.drawable.sys_face_021_giggle,
				R.drawable.sys_face_022_cute, R.drawable.sys_face_023_supercilious_look,
				R.drawable.sys_face_024_arrogance, R.drawable.sys_face_025_hungry, R.drawable.sys_face_026_sleepy,
				R.drawable.sys_face_027_shock, R.drawable.sys_face_028_sweat, R.drawable.sys_face_029_silly_laugh,
				R.drawable.sys_face_030_soldier, R.drawable.sys_face_031_struggle, R.drawable.sys_face_032_curse,
				R.drawable.sys_face_033_doubt, R.drawable.sys_face_034_hiss, R.drawable.sys_face_035_dizzy,
				R.drawable.sys_face_036_torment, R.drawable.sys_face_037_decline, R.drawable.sys_face_038_skull,
				R.drawable.sys_face_039_beat, R.drawable.sys_face_040_goodbye, R.drawable.sys_face_041_wipe_sweat,
				R.drawable.sys_face_042_pull_nose, R.drawable.sys_face_043_clap, R.drawable.sys_face_044_embarrassing,
				R.drawable.sys_face_045_grin, R.drawable.sys_face_046_left_hum, R.drawable.sys_face_047_right_hum,
				R.drawable.sys_face_048_yawn, R.drawable.sys_face_049_contempt, R.drawable.sys_face_050_grievance,
				R.drawable.sys_face_051_gonna_cry, R.drawable.sys_face_052_insidious, R.drawable.sys_face_053_kiss,
				R.drawable.sys_face_054_scare, R.drawable.sys_face_055_pitiful, R.drawable.sys_face_056_kitchen_knife,
				R.drawable.sys_face_057_watermelon, R.drawable.sys_face_058_beer, R.drawable.sys_face_059_basketball,
				R.drawable.sys_face_060_ping_pong, R.drawable.sys_face_061_coffee, R.drawable.sys_face_062_rice,
				R.drawable.sys_face_063_pig, R.drawable.sys_face_064_rose, R.drawable.sys_face_065_languish,
				R.drawable.sys_face_066_affection, R.drawable.sys_face_067_love, R.drawable.sys_face_068_heartbreak,
				R.drawable.sys_face_069_cake, R.drawable.sys_face_070_lightning, R.drawable.sys_face_071_bomb,
				R.drawable.sys_face_072_knife, R.drawable.sys_face_073_football, R.drawable.sys_face_074_ladybug,
				R.drawable.sys_face_075_poo, R.drawable.sys_face_076_moon, R.drawable.sys_face_077_sun,
				R.drawable.sys_face_078_gift, R.drawable.sys_face_079_hug, R.drawable.sys_face_080_strong,
				R.drawable.sys_face_081_weak, R.drawable.sys_face_082_shake_hands, R.drawable.sys_face_083_victory,
				R.drawable.sys_face_084_salute, R.drawable.sys_face_085_seduce, R.drawable.sys_face_086_fist,
				R.drawable.sys_face_087_poor, R.drawable.sys_face_088_like, R.drawable.sys_face_089_no,
				R.drawable.sys_face_090_ok, R.drawable.sys_face_091_happiness, R.drawable.sys_face_092_firecracker,
				R.drawable.sys_face_093_lantern, R.drawable.sys_face_094_fortune, R.drawable.sys_face_095_sing,
				R.drawable.sys_face_096_shopping, R.drawable.sys_face_097_mail, R.drawable.sys_face_098_handsome,
				R.drawable.sys_face_099_cheers, R.drawable.sys_face_100_pray, R.drawable.sys_face_101_muscle,
				R.drawable.sys_face_102_lollipops, R.drawable.sys_face_103_milk, R.drawable.sys_face_104_noodles,
				R.drawable.sys_face_105_bananas, R.drawable.sys_face_106_plain, R.drawable.sys_face_107_drive,
				R.drawable.sys_face_108_left_train, R.drawable.sys_face_109_car, R.drawable.sys_face_110_right_train,
				R.drawable.sys_face_111_cloudy, R.drawable.sys_face_112_rain, R.drawable.sys_face_113_banknote,
				R.drawable.sys_face_114_panda, R.drawable.sys_face_115_bulb, R.drawable.sys_face_116_windmill,
				R.drawable.sys_face_117_clock, R.drawable.sys_face_118_umbrella, R.drawable.sys_face_119_balloon,
				R.drawable.sys_face_120_ring, R.drawable.sys_face_121_sofa, R.drawable.sys_face_122_tissue,
				R.drawable.sys_face_123_drug, R.drawable.sys_face_124_pistol, R.drawable.sys_face_125_frog};		
		// Both name arrays must have exactly as many entries as faceLogs, or fillMap throws
		// IllegalStateException.
		faceNames_CH = context.getResources().getStringArray(R.array.facename_ch);									

		String[] faceNames_EN = context.getResources().getStringArray(R.array.facename_en);	

		images = fillMap(faceNames_CH, faceNames_EN);
		pattern = buildPattern(faceNames_CH, faceNames_EN);
	}

	/**
	 * Afterwards pattern is null and the map is empty, so the replace methods must not be called
	 * again on this instance.
	 */
	public void onDestroy(){
		faceLogs=null;
		pattern = null;
		images.clear();
	}

	private HashMap<String, Integer> fillMap(String[] faceNames_CH, String[] faceNames_EN) {
		if (faceLogs.length != faceNames_CH.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		if (faceLogs.length != faceNames_EN.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap<String, Integer> hashmap = new HashMap<String, Integer>(faceNames_CH.length + faceNames_EN.length);
		for ( int i = 0; i < faceNames_CH.length; i++) {
			hashmap.put(faceNames_CH[i], faceLogs[i]);
		}
		// English names are put after Chinese ones, so if one string appears in both arrays at
		// different indexes, the English entry's drawable wins.
		for (int i = 0; i < faceNames_EN.length; i++) {
			hashmap.put(faceNames_EN[i], faceLogs[i]);
		}
		return hashmap;
	}

	private Pattern buildPattern(String[] faceNames_CH, String[] faceNames_EN) {
		// The capacity is only a starting size; the builder grows as the quoted names are
		// appended.
		StringBuilder patternString = new StringBuilder(faceNames_CH.length * 2 + faceNames_EN.length * 2 + 1);
		patternString.append('(');
		for (String smileyCH : faceNames_CH) {
			// Pattern.quote makes any regex characters in a name match literally.
			patternString.append(Pattern.quote(smileyCH));
			patternString.append('|');
		}
		for (String smileyEN : faceNames_EN) {
			patternString.append(Pattern.quote(smileyEN));
			patternString.append('|');
		}
		// Swaps the trailing '|' for ')', giving (n1|n2|...|nk). Alternatives are tried in this
		// order, so if one name is a prefix of a later name, the earlier, shorter one matches at
		// that position.
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * 替换表情
	 */
	public CharSequence replaceString(CharSequence text) {
		int resId = 0;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// The lookup cannot return null here, because every alternative in the pattern is a
			// key of images.
			resId = images.get(matcher.group()).intValue();
			// 0x21 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
			// span is not drawn as part of the image.
			builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), 0x21);
		}
		return builder;
	}
	/**
	 * 
	 * @param spans 要设置表情的文本
	 * @param faceString 要匹配表情的文字
	 */
	public void setFaceSpen(Spannable spans,String faceString){
		int  resId=0;
		// Match positions come from faceString but are applied to spans, so faceString must line
		// up character for character with the text of spans.
		Matcher matcher = pattern.matcher(faceString);
		while (matcher.find()) {
			resId = images.get(matcher.group()).intValue();
			spans.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), 0x21);
		}
	}

	/**取得当前输入框最右边一个表情*/
	public int getReplace(CharSequence text) {
		// Null or empty text returns 0.
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		// Defaults used when nothing matches.
		int start = 0;
		int end = 1;
		Matcher matcher = pattern.matcher(text);
		// Only the last match is kept, which is the rightmost face.
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
		}
		//如果当前截取表情为最后一位
		if (end == text.length()) {
			end = end - start;
		} else {
			//最后一位不是表情
			end = 1;
		}
		return end;
	}
}
