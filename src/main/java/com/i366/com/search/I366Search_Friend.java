/*
 * Provides a screen for finding other users, either by criteria (nickname, sex, age band, city) or
 * by one typed number, and opens I366Search_Result with an I366SearchData in its extras. One inner
 * listener handles every click and every nickname keystroke. It writes each choice into the shared
 * i366SearchData and updates the matching label. The city comes from I366Province_Select and
 * returns through onActivityResult with code 1200. init must run after setContentView, because it
 * looks up the views that the listener later uses.
 */
package com.i366.com.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.city.I366Province_Select;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

/**
 * 搜索陌生人
 */

public class I366Search_Friend extends MyActivity
{
	/**
	 * Cast from the application in onCreate; here it is used only for its toast helper.
	 */
	private I366_Data i366Data = null;
	
	/**
	 * 昵称编辑框
	 */
	private EditText name_edit = null;
	
	/**
	 * 性别
	 */
	private TextView sex_text = null;
	/**
	 * Built once in init. Each of its three items is handled in onClick, and each one closes the
	 * dialog after storing the sex code.
	 */
	private Dialog sex_dialog = null;
	
	/**
	 * 条件查找
	 */
	private EditText condition_edit = null;
	
	/**
	 * 年龄
	 */
	private TextView age_text = null;
	/**
	 * Built once in init. Each item stores a min/max age pair and closes the dialog.
	 */
	private Dialog age_dialog = null;
	
	/**
	 * 城市
	 */
	private TextView city_text = null;
	
	/**
	 * 昵称最大长度
	 */
	private final int maxLen = 8;
	
	/**
	 * 用于输入框监听
	 */
	private Handler handler = new Handler();
	
	
	/**
	 * 匹配条件
	 */
	private I366SearchData i366SearchData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast throws unless the application class is I366_Data.
		i366Data = (I366_Data)getApplication();
		
		setContentView(R.layout.i366search_friend);
		// init looks up views, so it must follow setContentView.
		init();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Hides the keyboard whenever the screen stops, using the nickname box's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(name_edit.getWindowToken(), 0);
	}
	
	/**
	 * 初始化
	 */
	private void init()
	{
		// One criteria object per activity instance. Every later choice changes this same object,
		// and it is also what gets serialized into each result Intent.
		i366SearchData = new I366SearchData();
		name_edit = (EditText)findViewById(R.id.i366search_friend_nickname_edit);
		sex_text = (TextView)findViewById(R.id.i366search_friend_sex_text);
		age_text = (TextView)findViewById(R.id.i366search_friend_age_text);
		city_text = (TextView)findViewById(R.id.i366search_friend_city_text);
		condition_edit = (EditText)findViewById(R.id.i366search_friend_condition_edit);

		LayoutInflater inflater = LayoutInflater.from(this);
		
		View sex_dialog_view = inflater.inflate(R.layout.i366search_friend_sex_dialog, null);
		sex_dialog = new Dialog(this, R.style.MYdialog);
		sex_dialog.setContentView(sex_dialog_view);
		
		View age_dialog_view = inflater.inflate(R.layout.i366search_friend_age_dialog, null);
		age_dialog = new Dialog(this, R.style.MYdialog);
		age_dialog.setContentView(age_dialog_view);
		
		
		// A single listener serves the buttons, both dialogs and the nickname watcher, so
		// Search_Name carries typed text over to the search click.
		I366Search_Friend_Listener listener = new I366Search_Friend_Listener();
		findViewById(R.id.i366search_friend_back_image).setOnClickListener(listener);
		findViewById(R.id.i366search_friend_search_button).setOnClickListener(listener);
		name_edit.addTextChangedListener(listener);
		findViewById(R.id.i366search_friend_sex_bg_text).setOnClickListener(listener);
		findViewById(R.id.i366search_friend_age_bg_text).setOnClickListener(listener);
		findViewById(R.id.i366search_friend_city_bg_text).setOnClickListener(listener);
		findViewById(R.id.i366search_friend_condition_search_btn).setOnClickListener(listener);
		
		sex_dialog_view.findViewById(R.id.i366search_friend_sex_dialog_limited_text).setOnClickListener(listener);
		sex_dialog_view.findViewById(R.id.i366search_friend_sex_dialog_male_text).setOnClickListener(listener);
		sex_dialog_view.findViewById(R.id.i366search_friend_sex_dialog_female_text).setOnClickListener(listener);
		
		age_dialog_view.findViewById(R.id.i366search_friend_age_dialog_limited_text).setOnClickListener(listener);
		age_dialog_view.findViewById(R.id.i366search_friend_age_dialog_0_17_text).setOnClickListener(listener);
		age_dialog_view.findViewById(R.id.i366search_friend_age_dialog_18_26_text).setOnClickListener(listener);
		age_dialog_view.findViewById(R.id.i366search_friend_age_dialog_27_35_text).setOnClickListener(listener);
		age_dialog_view.findViewById(R.id.i366search_friend_age_dialog_36_99_text).setOnClickListener(listener);
		
		// All three labels start as the gray "limited" text, matching the unset defaults in
		// I366SearchData.
		age_text.setText(R.string.limited);
		age_text.setTextColor(Color.GRAY);
		
		city_text.setText(R.string.limited);
		city_text.setTextColor(Color.GRAY);
		
		sex_text.setText(R.string.limited);
		sex_text.setTextColor(Color.GRAY);
		
		name_edit.setHint(R.string.limited);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 1200 is both the request code sent to the city picker and the result code tested here;
		// requestCode is not checked. A null or empty city resets the name and both codes to 0 and
		// the label to gray.
		if(resultCode == 1200)
		{
			String strCity = data.getStringExtra("city");
			if(TextUtils.isEmpty(strCity))
			{
				i366SearchData.setStr_City("");
				i366SearchData.setiCityCode(0);
				i366SearchData.setiProvinceCode(0);
				city_text.setText(R.string.limited);
				city_text.setTextColor(Color.GRAY);
			}
			else
			{
				i366SearchData.setStr_City(strCity);
				// A missing code extra falls back to 0.
				i366SearchData.setiCityCode(data.getIntExtra("city_code", 0));
				i366SearchData.setiProvinceCode(data.getIntExtra("province_code", 0));
				city_text.setText(strCity);
				city_text.setTextColor(Color.BLACK);
			}
		}
	}
	
	private class I366Search_Friend_Listener implements View.OnClickListener, TextWatcher
	{
		/**
		 * 用于昵称的输入判断
		 */
		private String Search_Name = "";
				
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Number search. Empty input shows a toast. Exactly 11 characters are taken as a
				// phone number with user id 0. Anything else must parse as an int user id, and a
				// failure such as "abc" or "9999999999" (beyond int range) shows the same toast.
				case R.id.i366search_friend_condition_search_btn:
					String str = condition_edit.getText().toString().trim();
					if(str.length() > 0)
					{
						try
						{
							Intent intent = new Intent(I366Search_Friend.this,I366Search_Result.class);
							// 11 位按手机号查找，否则按用户号查找
							if(str.length() == 11)
							{
								i366SearchData.setSearce_phone(str);
								i366SearchData.setiUserId(0);
							}
							else
							{
								int i366add_friend_search_vnumber = Integer.valueOf(str);
								i366SearchData.setSearce_phone("");
								i366SearchData.setiUserId(i366add_friend_search_vnumber);
							}
							
							Bundle mBundle = new Bundle();
							// The shared object goes into the Bundle, so the phone or user id set
							// here stays in it until a criteria search resets them.
							mBundle.putSerializable(I366SearchData.NAME_STRING, i366SearchData);
							intent.putExtras(mBundle);
							startActivity(intent);
						}
						catch (NumberFormatException e)
						{
							i366Data.getI366_Toast().showToast(R.string.i366main_friends_search_friends);
						}
					}
					else
					{
						i366Data.getI366_Toast().showToast(R.string.i366main_friends_search_friends);
					}
					break;
				case R.id.i366search_friend_sex_bg_text:	//设置性别选择
					sex_dialog.show();
					break;
				case R.id.i366search_friend_age_bg_text:	//设置年龄选择
					age_dialog.show();
					break;
				case R.id.i366search_friend_city_bg_text:	//设置城市选择
					// Sends the current codes to the picker; they are -1 before any city has been
					// picked.
					Intent intent = new Intent(I366Search_Friend.this, I366Province_Select.class);
					intent.putExtra("isNotLimited", true);
					intent.putExtra("city_code", i366SearchData.getiCityCode());
					intent.putExtra("province_code", i366SearchData.getiProvinceCode());
					startActivityForResult(intent, 1200);
					break;
				case R.id.i366search_friend_back_image:	//返回按钮
					finish();
					break;
				case R.id.i366search_friend_search_button:	//搜索按钮
					// The nickname comes from the watcher's trimmed-to-length copy, not straight
					// from the edit box.
					i366SearchData.setStr_NickName(Search_Name);
					
					// Refuses a search when no criterion is set. Age is tested by its max only,
					// since every band sets a max above 0. Only the city name is tested, not the
					// codes.
					if((i366SearchData.getiAgeMax() == 0) && (i366SearchData.getStr_City().length() == 0)
							&& (i366SearchData.getiSex() == 0) && (i366SearchData.getStr_NickName().length() == 0))
					{
						i366Data.getI366_Toast().showToast(R.string.consearchnull);
						return;
					}
					Intent mIntent = new Intent(I366Search_Friend.this,I366Search_Result.class);
					
					//搜索数据
					i366SearchData.setiUserId(-1);
					// User id -1 together with an empty phone marks this as a criteria search and
					// undoes any earlier number search on the shared object.
					i366SearchData.setSearce_phone("");
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(I366SearchData.NAME_STRING, i366SearchData);
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
					break;
				case R.id.i366search_friend_age_dialog_limited_text:	//年龄不限
					// 0/0 means no age limit; the other bands store pairs such as 18 and 26.
					i366SearchData.setiAgeMax(0);
					i366SearchData.setiAgeMin(0);
					age_text.setText(R.string.limited);
					age_text.setTextColor(Color.GRAY);
					age_dialog.cancel();
					break;
				case R.id.i366search_friend_age_dialog_0_17_text:	//0--17
					i366SearchData.setiAgeMax(17);
					i366SearchData.setiAgeMin(0);
					age_text.setText(R.string.age1);
					age_text.setTextColor(Color.BLACK);
					age_dialog.cancel();
					break;
				case R.id.i366search_friend_age_dialog_18_26_text:	//18--26
					i366SearchData.setiAgeMax(26);
					i366SearchData.setiAgeMin(18);
					age_text.setText(R.string.age2);
					age_text.setTextColor(Color.BLACK);
					age_dialog.cancel();
					break;
				case R.id.i366search_friend_age_dialog_27_35_text:	//27--35
					i366SearchData.setiAgeMax(35);
					i366SearchData.setiAgeMin(27);
					age_text.setText(R.string.age3);
					age_text.setTextColor(Color.BLACK);
					age_dialog.cancel();
					break;
				case R.id.i366search_friend_age_dialog_36_99_text:	//36--99
					i366SearchData.setiAgeMax(99);
					i366SearchData.setiAgeMin(36);
					age_text.setText(R.string.age4);
					age_text.setTextColor(Color.BLACK);
					age_dialog.cancel();
					break;
				// Sex codes used here: 0 for no limit, 1 for male and 2 for female.
				case R.id.i366search_friend_sex_dialog_limited_text:	//性别为不限
					sex_text.setText(R.string.limited);
					sex_text.setTextColor(Color.GRAY);
					i366SearchData.setiSex(0);
					sex_dialog.cancel();
					break;
				case R.id.i366search_friend_sex_dialog_male_text:	//性别为男
					sex_text.setText(R.string.sex1);
					sex_text.setTextColor(Color.BLACK);
					i366SearchData.setiSex(1);
					sex_dialog.cancel();
					break;
				case R.id.i366search_friend_sex_dialog_female_text:	//性别为女
					sex_text.setText(R.string.sex2);
					sex_text.setTextColor(Color.BLACK);
					i366SearchData.setiSex(2);
					sex_dialog.cancel();
					break;
			}
		}

		/* 以下为昵称编辑框输入的判断处理 */
		public void afterTextChanged(Editable s)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		/**
		 * The check is posted to the handler, so the box is not changed from inside its own change
		 * callback. setText fires this watcher again, and the second pass then finds the text
		 * within limits.
		 */
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					String str = s.toString();
					// Whitespace-only text, such as three spaces, is cleared. The first test
					// excludes the empty string, which reaches the else branch and simply sets
					// Search_Name to "".
					if (str.length() != str.trim().length() && str.trim().length() == 0)
					{
						Search_Name = "";
						name_edit.setText(Search_Name);
					}
					else
					{
						int len = str.length();
						if (len <= maxLen)
						{
							Search_Name = str;
						}
						else
						{
							// Longer text is cut to maxLen and the cursor is moved to the end; for
							// example, "abcdefghij" becomes "abcdefgh".
							Search_Name = str.substring(0, maxLen);
							name_edit.setText(Search_Name);
							name_edit.setSelection(name_edit.getText().length());
						}
					}
					
				}
			});
		}
	}
}
