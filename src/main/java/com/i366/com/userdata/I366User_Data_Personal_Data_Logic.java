/*
 * Backs the signed-in user's profile-editing screen. It fills the screen's views from the app-wide
 * user record and queues server requests for the profile, the photo wall and recent visitors. It
 * opens editors whose results return through setChangeData, setChangeBirthPlaceData,
 * setUserBrithDay, setUserBlood and setUserSex. Each edit passes through a change method that
 * compares the pending value with the stored one and keeps a shared count that drives the save
 * button. saveData sends a snapshot of the pending values over the TCP manager, and saveDataResult
 * handles the reply; on success it copies the snapshot into the stored record and redraws. A back
 * press with pending edits asks whether to save, and isBack lets the reply close the screen.
 */
package com.i366.com.userdata;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.I366Edit_Context_Activity;
import com.i366.com.R;
import com.i366.com.city.I366Province_Select;
import com.i366.com.lookpic.myalbum.I366My_Album_Detail;
import com.i366.com.recently_gift.I366My_Recently_Receive_Gift;
import com.i366.com.recently_visitor.I366My_Recently_Visitor;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.prompts.I366Selected_Pic_Menu;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import java.util.HashMap;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366User_Data_Personal_Data_Logic {

	/**
	 * Upper limits for the mood, hobby, notes, job and school texts. A value whose trimmed length
	 * is over its limit is cut to that many characters before it is shown and counted as a change.
	 */
	private final int moodMaxLen = 49;
	/**
	 * Enforced in modifyUserName, which also shows an input-limit toast when it cuts the name.
	 */
	private final int nameMaxLen = 8;
	private final int hobbyMaxLen = 100;
	private final int noteMaxLen = 500;
	private final int jobMaxLen = 100;
	private final int schoolMaxLen = 100;

	private I366_Data i366Data;
	private I366Logic_Date i366LogicDate;

	private I366User_Data_Personal_Data personData;
	private I366User_Data_Personal_Data_Maneger data_Maneger;
	private I366Selected_Pic_Menu i366PhotoAvtarDialog;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Logic i366Logic;
	private I366User_Data_Personal_Data_Menber_Items menber_Items;

	/**
	 * Number of non-name fields whose pending value differs from the stored one; see countChange.
	 */
	private int changeSize = 0;
	/**
	 * True while the edited nickname differs from the stored one. It is set directly rather than
	 * counted, so it is kept apart from changeSize.
	 */
	private boolean nameModify = false;
	/**
	 * Last pending text for each field key (mood, hobby, notes, job, school, place), so the next
	 * edit can tell whether that field was already counted as changed.
	 */
	private HashMap<String, String> pendingText = new HashMap<String, String>();

	private AddDialog addDialog;
	/**
	 * Snapshot sent by saveData; it is copied into the stored record only after a successful
	 * reply.
	 */
	private ST_V_C_DATA tempData;

	/**
	 * Pending birthday, blood and sex values. They start as the stored values through
	 * initTempData, and saveData sends them.
	 */
	private int tempYear = 0;
	private int tempMonth = 0;
	private int tempDay = 0;
	private int tempBlood = 0;
	private int tempSex = 0;

	/**
	 * Set when a back press opens the save prompt, so that the save reply, or a declined
	 * experience dialog, finishes the screen.
	 */
	private boolean isBack = false;

	/**
	 * Marks that saveData sent a snapshot; saveDataScucess copies tempData only when this is set.
	 */
	private boolean isClickSave = false;

	public I366User_Data_Personal_Data_Logic(
			I366User_Data_Personal_Data data,
			I366User_Data_Personal_Data_Maneger mger,
			LinearLayout container) {

		personData = data;
		data_Maneger = mger;

		i366Data = (I366_Data) personData.getApplication();

		i366Pic_Async_Loader = new I366Pic_Async_Loader(personData,
				data_Maneger.getI366FileDownload(), data_Maneger.getImageCache());

		i366Logic = new I366Logic(personData);
		i366PhotoAvtarDialog = new I366Selected_Pic_Menu(personData, false);

		i366LogicDate = new I366Logic_Date(personData);
		addDialog = new AddDialog(personData);

		// The member items must exist before setUserData runs, because it calls showMyMenbers
		// through setUserPrivilegeCutdownTime.
		menber_Items = new I366User_Data_Personal_Data_Menber_Items(data,
				container, this);
		setUserData();
		setUserPhoto();
	}

	/**
	 * Queues up to three requests. The photo-wall request is skipped once the manager holds at
	 * least four photos, and the visitor request is skipped once it holds any visitors.
	 */
	protected void getMyDataFromServer() {
		getMyUserData();
		getPhotoData();
		getVistorData();
	}

	private void getMyUserData() {
		OUT_REQUEST_DATA data = i366Data.getPackage().user_info_by_id(
				i366Data.myData.getiUserID(), 1, 1, 1, 1);
		i366Data.getTcpManager().addDataItem(data);
	}

	private void getPhotoData() {
		if (data_Maneger.getInfoListSize() < 4) {
			OUT_REQUEST_DATA data = i366Data.getPackage().getPhotoWall(
					i366Data.myData.getiUserID(), 0, 4);
			i366Data.getTcpManager().addDataItem(data);
		}
	}

	private void getVistorData() {
		if (data_Maneger.getRecentlyList_Size() == 0) {
			OUT_REQUEST_DATA data = i366Data.getPackage().vistor_info(
					i366Data.myData.getiUserID(), 0, 50);
			i366Data.getTcpManager().addDataItem(data);
		}
	}

	// 获得昵称
	private String getUserName() {
		String name = i366Data.myData.getStr_NickName();

		if (TextUtils.isEmpty(name)) {
			// A blank nickname falls back to the numeric user ID, so the shown name is not empty.
			name = "" + i366Data.myData.getiUserID();
		}

		return name;
	}

	private String getUserAvatarName() {
		String name = i366Data.myData.getStr_PicName();

		if (TextUtils.isEmpty(name)) {
			name = "";
		}

		return name;
	}

	private int getUserSexFlag() {
		int sex = i366Data.myData.getiSex();

		return sex;
	}

	private String getUserConstellation() {
		// getConstellation returns an array, and element 1 is the text shown after the birthday.
		String Cons = i366LogicDate.getConstellation(
				i366Data.myData.getiMonth(), i366Data.myData.getiDay())[1];

		return Cons;
	}

	private String getUserConstellation(int month, int day) {
		String Cons = i366LogicDate.getConstellation(month, day)[1];

		return Cons;
	}

	private String getUserMood() {
		String mood = i366Data.myData.getStr_Mood();

		return mood;
	}

	private int getUserLevel() {
		int lev = i366Data.myData.getiLv();

		return lev;
	}

	private int getUserLostScore() {
		int score = i366Data.myData.getLost_score_sum();

		return score;
	}

	private String getUserHobby() {
		String hobby = i366Data.myData.getStr_Hobby();

		return hobby;
	}

	private String getUserNotes() {
		String notes = i366Data.myData.getStr_Notes();

		return notes;
	}

	private String getUserBrithDay() {
		String bir = i366LogicDate.getBirth_Date(i366Data.myData.getiYear(),
				i366Data.myData.getiMonth(), i366Data.myData.getiDay());

		return bir;
	}

	private String getUserBrithDay(int year, int month, int day) {
		String bir = i366LogicDate.getBirth_Date(year, month, day);

		return bir;
	}

	private int getUserBloodFlag() {
		int b = i366Data.myData.getiBlood();

		return b;
	}

	private String getUserBlood() {
		String b = i366Logic.getBlood(getUserBloodFlag());

		return b;
	}

	private String getUserBlood(int blood) {
		String b = i366Logic.getBlood(blood);

		return b;
	}

	private String getUserBirthPlace() {
		String bp = i366Data.myData.getStr_City();

		return bp;
	}

	private String getUserJob() {
		String job = i366Data.myData.getStr_Job();

		return job;
	}

	private String getUserSchool() {
		String school = i366Data.myData.getStr_School();

		return school;
	}

	protected void setUserData() {
		// Resets the pending birthday, blood and sex to the stored values before the views are
		// refilled. A refresh after saving therefore starts with no pending edits for them.
		initTempData();

		setUserAvatar(personData.getUserAvatarImge());
		personData.setUserName(getUserName(), false);
		personData.setUserSex(getUserSexFlag());

		// Routing the stored values through the setters records each one in pendingText as
		// unchanged, because src and desc are equal here.
		setUserMood(getUserMood());

		personData.setUserLevel(getUserLevel());
		personData.setUserLevelExp(getUserLevel(), getUserLostScore());

		setUserPrivilegeCutdownTime();
		setUserHobby(getUserHobby());
		setUserNotes(getUserNotes());

		String temp = getUserBrithDay() + " " + getUserConstellation();
		personData.setUserBirthDay(temp);
		personData.setUserBlood(getUserBlood());

		setUserBirthPlace(getUserBirthPlace());

		setUserJob(getUserJob());
		setUserSchool(getUserSchool());

		setGift();
	}

	protected void setUserPrivilegeCutdownTime() {
		menber_Items.showMyMenbers();
	}
	private void initTempData() {
		tempYear = i366Data.myData.getiYear();
		tempMonth = i366Data.myData.getiMonth();
		tempDay = i366Data.myData.getiDay();
		tempBlood = i366Data.myData.getiBlood();
		tempSex = i366Data.myData.getiSex();
	}
	private void setUserSchool(String school) {
		// Example: a 130-character school is cut to its first 100 characters before the change
		// check and the display.
		if(school.trim().length() > schoolMaxLen){
			school = school.substring(0, schoolMaxLen);
		}
		
		change("school" , getUserSchool() , school);
		personData.setUserSchool(school);
	}

	private void setUserJob(String job) {
		if(job.trim().length() > jobMaxLen){
			job = job.substring(0, jobMaxLen);
		}
		 change("job" , getUserJob() , job);
		personData.setUserJob(job);
	}

	private void setUserBirthPlace(String place) {
		// Unlike the other text fields, the birthplace is not truncated.
		change("place" , getUserBirthPlace() , place);
		personData.setUserBirthPlace(place);
	}

	protected void setUserBrithDay(int year, int month, int day) {
		// change must run before tempYear, tempMonth and tempDay are overwritten. It reads them as
		// the previous pending date to tell whether the birthday was already counted.
		change(year , month , day);
		tempYear = year;
		tempMonth = month;
		tempDay = day;
		 String temp = getUserBrithDay(year, month, day) + " "
		 + getUserConstellation(month, day);
		personData.setUserBirthDay(temp);
	}

	protected void setUserBlood(int blood) {
		 // As with the birthday, change reads the old tempBlood before it is replaced.
		 change(blood);
		 tempBlood = blood;
		personData.setUserBlood(getUserBlood(blood));
	}

	protected void setUserSex(int sex) {
		 changeSex(sex);
		 tempSex = sex;
		personData.setUserSex(sex);
	}

	private void setUserNotes(String notes) {
		if(notes.trim().length() > noteMaxLen){
			notes = notes.substring(0, noteMaxLen);
		}
		
		 change("notes" , getUserNotes() , notes);
		personData.setUserNotes(notes);
	}

	private void setUserHobby(String hobby) {
		if(hobby.trim().length() > hobbyMaxLen){
			hobby = hobby.substring(0, hobbyMaxLen);
		}
		
		 change("hobby" , getUserHobby() , hobby);
		personData.setUserHobby(hobby);
	}

	private void setUserMood(String mood) {
		if(mood.trim().length() > moodMaxLen){
			mood = mood.substring(0, moodMaxLen);
		}
		
		 change("mood" , getUserMood() , mood);
		personData.setUserMood(mood);
	}

	protected void setUserAvatar(final ImageView img) {
		int resId;
		// 头像
		if (getUserSexFlag() == 1) {
			resId = R.drawable.loaddata_avatar_men;
		} else {
			resId = R.drawable.loaddata_avatar_women;
		}

		String picName = getUserAvatarName();

		if (TextUtils.isEmpty(picName)) {
			img.setImageResource(resId);
		} else {
			int width = 0;
			int round_p = 0;
			// The avatar is requested as a 75dp square with 4dp corner rounding, converted to
			// pixels.
			width = i366Logic.dip2px(75.0f);
			round_p = i366Logic.dip2px(4.0f);

			// loadDrawable returns a bitmap at once when it can. Otherwise the placeholder is
			// shown, and the callback swaps in the image when it arrives, ignoring null results.
			Bitmap bitmap = i366Pic_Async_Loader
					.loadDrawable(new I366BitmapData(i366Data
							.getMyAvatarFileFolder(), "", picName, 0, width,
							width, round_p, (short) 43, true, new Handler(),
							new I366DisCallback() {

								@Override
								public void imageLoaded(Bitmap imageBitmap,
										String filename, int index) {
									if (imageBitmap != null) {
										img.setImageBitmap(imageBitmap);
									}
								}
							}));

			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			} else {
				img.setImageResource(resId);
			}
		}
	}

	protected void setChangeBirthPlaceData(Intent data) {
		if (data != null) {
			String place = data.getStringExtra("city");

			setUserBirthPlace(place);
		}
	}

	protected void setChangeData(Intent data) {
		// Results that carry modify=true are ignored. TYPE matches the value each modify* method
		// put into its intent: 0 mood, 1 hobby, 2 job, 3 school, 5 notes. A missing TYPE gives -1,
		// and any other value changes nothing.
		if (data != null && !data.getBooleanExtra("modify", false)) {
			int flag = data.getIntExtra("TYPE", -1);
			String temp = data.getStringExtra("StringData");

			switch (flag) {
			case 0:
				setUserMood(temp);
				break;
			case 1:
				setUserHobby(temp);
				break;
			case 2:
				setUserJob(temp);
				break;
			case 3:
				setUserSchool(temp);
				break;

			case 5:
				setUserNotes(temp);
				break;
			}
		}
	}

	/**
	 * 照片相关
	 * */
	// 获得拍照或相册图片并裁剪
	protected void takeAvatar(int requestCode, Intent data) {
		String str_PictureName;
		str_PictureName = i366PhotoAvtarDialog.getFileNameOfTakePhoto();
		// If the picture menu gives no file name, the server time is used as the temp file name.
		if(TextUtils.isEmpty(str_PictureName)){
			str_PictureName = "" + i366Data.getServerTime();
		}
		
		SharedPreferences spf = personData.getSharedPreferences("Status",
				Context.MODE_PRIVATE);
		// Written by upLoadPic before the menu opened: true from upLoadPic() and false from
		// modifyAvatar. It picks crop mode 1 or 2.
		final boolean isAblum = spf.getBoolean("isUserDataUploadAblum", false);
		switch (requestCode) {
		// Request code 20002 crops the file already saved in the temp folder under the picture
		// name and writes the result over it.
		case 20002:
			String img_path = i366Data.getTempFileFolder()
					+ str_PictureName;
			i366PhotoAvtarDialog.startPhotoZoom(img_path, img_path, 640, 640,
					isAblum ? 1 : 2);
			break;

		// Request code 20001 carries a Uri that is turned into a file path, and the crop output
		// goes to the temp folder under the picture name. A null intent does nothing.
		case 20001:
			if (data != null) {
				img_path = "";
				Uri uri = data.getData();

				String uriStr = uri.toString();
				// A URI containing "sdcard" gives its own path. Any other URI is
				// resolved through the MediaStore DATA column. If that query returns null, the
				// path stays empty.
				int index = uriStr.indexOf("sdcard");
				if (index != -1) {
					img_path = uri.getPath();
				} else {
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = personData.getContentResolver().query(uri,
							proj, null, null, null);
					if (cursor != null) {
						int actual_image_column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// An empty cursor also leaves the path empty.
						if (cursor.moveToFirst()) {
							img_path = cursor.getString(
									actual_image_column_index);
						}
						cursor.close();
					}
				}

				String img_pathSave = i366Data.getTempFileFolder()
						+ str_PictureName;
				i366PhotoAvtarDialog.startPhotoZoom(img_path, img_pathSave, 640,
						640, isAblum ? 1 : 2);
			}
			break;
		}
	}

	private void upLoadPic(boolean isAblum) {
		SharedPreferences spf = personData.getSharedPreferences("Status",
				Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		// The flag is stored in preferences because takeAvatar runs later from an activity result
		// and reads it back. commit writes it before the menu appears.
		editor.putBoolean("isUserDataUploadAblum", isAblum);
		editor.commit();

		i366PhotoAvtarDialog.showSelectedPicMenu();
	}

	protected void modifyAvatar() {
		upLoadPic(false);
	}

	// 获得修改后的昵称

	protected void modifyUserName(String name) {
		// A non-empty name made only of whitespace is cleared. Otherwise, a trimmed length above 8
		// cuts the name to its first 8 characters and shows a toast. Both cases push the corrected
		// text back into the view, and a name within limits is left as typed.
		if ( name.length() != name.trim().length() && name.trim().length() == 0) {
			name = "";
			personData.setUserName(name, true);
		} else if (name.trim().length() > nameMaxLen) {
			name = name.substring(0, nameMaxLen);
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			personData.setUserName(name, true);
		}
		
		// In every case the nickname's modified flag is refreshed.
		change(name);
	}

	protected void modifyMood() {
		Intent intent = new Intent(personData,
				I366Edit_Context_Activity.class);

		intent.putExtra("TYPE", 0);
		intent.putExtra("CONTENT", personData.getUserMood());

		// All text editors share request code 10001. setChangeData tells the fields apart by the
		// TYPE extra of the returned intent and reads the text from StringData.
		personData.startActivityForResult(intent, 10001);
	}

	protected void modifyHobby() {
		Intent intent = new Intent(personData,
				I366Edit_Context_Activity.class);

		intent.putExtra("TYPE", 1);
		intent.putExtra("CONTENT", personData.getUserHobby());

		personData.startActivityForResult(intent, 10001);
	}

	protected void modifyNotes() {
		Intent intent = new Intent(personData,
				I366Edit_Context_Activity.class);

		intent.putExtra("TYPE", 5);
		intent.putExtra("CONTENT", personData.getUserNotes());

		personData.startActivityForResult(intent, 10001);
	}

	protected void modifyBirthDay(DatePickerDialog.OnDateSetListener dateSetListener) {

		// The picker opens on the pending date rather than the stored one, so repeated edits build
		// on each other.
		i366LogicDate.datePiker(personData, tempYear, tempMonth, tempDay,
				dateSetListener);
	}

	protected void modifyJob() {
		Intent intent = new Intent(personData,
				I366Edit_Context_Activity.class);

		intent.putExtra("TYPE", 2);
		intent.putExtra("CONTENT", personData.getUserJob());

		personData.startActivityForResult(intent, 10001);
	}

	protected void modifySchool() {
		Intent intent = new Intent(personData,
				I366Edit_Context_Activity.class);

		intent.putExtra("TYPE", 3);
		intent.putExtra("CONTENT", personData.getUserSchool());

		personData.startActivityForResult(intent, 10001);
	}

	protected void modifyBirthPlace() {
		Intent intent = new Intent(personData,
				I366Province_Select.class);
		// The selector is tagged through startClass, and setChangeBirthPlaceData reads the chosen
		// value from the city extra of the result.
		intent.putExtra("startClass", "data_Personal_Data");
		personData.startActivityForResult(intent, 10001);
	}

	protected void modifyBlood(I366User_Data_Personal_Dialog Dialog) {
		// Dialog kind 2 is blood and kind 1 is sex; each opens on the pending value.
		Dialog.show(2, tempBlood);
	}

	protected void modifySex(I366User_Data_Personal_Dialog Dialog) {
		Dialog.show(1, tempSex);
	}

	protected void upLoadPic() {
		// Album uploads stop at 100 photos; at 100 or more only a toast is shown.
		if (i366Data.myData.getPhotonum() < 100) {
			upLoadPic(true);
		} else {
			i366Data.getI366_Toast().showToast("您已经达到100张上限");
		}
	}
	
	/**
	 * changeSize is one counter shared by all fields. A field adds 1 when its pending value starts
	 * to differ from the stored one and removes 1 when it matches again, never going below 0.
	 * The save button is driven by this count plus nameModify.
	 */
	private void countChange(boolean wasChanged, boolean isChanged) {
		// Example: the stored mood is "hi". Editing it to "hey" gives wasChanged false and
		// isChanged true, so 0 becomes 1. Editing it back to "hi" gives true and false, so 1
		// becomes 0. Editing "hey" to "yo" gives true and true and leaves the count alone.
		if (isChanged && !wasChanged) {
			changeSize++;
		} else if (!isChanged && wasChanged && changeSize > 0) {
			changeSize--;
		}
		personData.showOrHideSaveBtn(changeSize, nameModify);
	}

	// The pending text is kept here, since the view may show it cut short with an ellipsis.
	private void change(String field, String src, String desc) {
		// The previous pending value, or the stored one before any edit, decides whether this
		// field was already counted. Comparisons ignore surrounding spaces, so " hi " equals "hi".
		String old = pendingText.containsKey(field) ? pendingText.get(field) : src;
		pendingText.put(field, desc);
		countChange(!src.trim().equals(old.trim()), !src.trim().equals(desc.trim()));
	}

	private void change(int year, int month, int day) {
		// The birthday counts as one field: a year, month or day that differs from the stored date
		// marks it changed.
		countChange(tempYear != i366Data.myData.getiYear()
				|| tempMonth != i366Data.myData.getiMonth()
				|| tempDay != i366Data.myData.getiDay(),
				year != i366Data.myData.getiYear()
				|| month != i366Data.myData.getiMonth()
				|| day != i366Data.myData.getiDay());
	}

	private void change(int blood) {
		countChange(tempBlood != getUserBloodFlag(), blood != getUserBloodFlag());
	}

	private void changeSex(int sex) {
		countChange(tempSex != getUserSexFlag(), sex != getUserSexFlag());
	}

	private void change(String name) {
		// getUserName maps an empty stored nickname to the user ID, so in that case typing the ID
		// reads as unchanged.
		if (name.trim().equals(getUserName())) {
			nameModify = false;
		} else {
			nameModify = true;
		}
		
		personData.showOrHideSaveBtn(changeSize, nameModify);
	}
	
	protected void saveData() {
		// Experience accounts send nothing. A binding prompt is shown instead, and declining it
		// closes the screen if the save came from the back prompt.
		if(i366Data.myData.isExperience()){
			new DialogTipsBinding( 
					personData , new DialogTipsBinding.OnButtonClickListener() {

						@Override
						public void btnClick(boolean isOk) {
							if(!isOk){
								if(isBack){
									personData.finish();
								}
							}
						}

					} ).showDialog();
		}else{
			isClickSave = true;
			// tempData is first filled from the stored record through setDate. It is then
			// overwritten with the view text and the pending temp values, so unedited fields are
			// sent as stored.
			tempData = new ST_V_C_DATA();
			tempData.setDate(i366Data.myData);

			tempData.setStr_Mood(personData.getUserMood());
			String name = personData.getUserName();
			// A blank nickname is sent as the user ID, which matches how getUserName displays it.
			if(name.trim().length() == 0){
				name = "" + i366Data.myData.getiUserID();
			}
			tempData.setStr_NickName(name);
			tempData.setStr_Hobby(personData.getUserHobby());
			tempData.setStr_Notes(personData.getUserNotes());

			tempData.setiYear(tempYear);
			// Age is derived from the pending birth year.
			tempData.setiAge(i366LogicDate.getiAge(tempYear));
			tempData.setiMonth(tempMonth);
			tempData.setiDay(tempDay);
			tempData.setiBlood(tempBlood);

			tempData.setStr_City(personData.getUserBirthPlace());
			tempData.setStr_Job(personData.getUserJob());
			tempData.setStr_School(personData.getUserSchool());

			tempData.setiSex(tempSex);

			// The reply is not handled here; saveDataResult receives its code.
			OUT_REQUEST_DATA data = i366Data.getPackage().profileedit(tempData);
			i366Data.getTcpManager().addDataItem(data);
		}
	}

	protected void saveDataResult(int ret) {
		// Code 1 is success. Any other code shows a toast, either field-specific or a general
		// failure, and keeps the pending edits and the count.
		if (ret == 1) {
			i366Data.getI366_Toast().showToast(R.string.saveok);

			// The count is zeroed before saveDataScucess refreshes, because setUserData calls the
			// change methods again and they now see matching values.
			changeSize = 0;
			nameModify = false;
			personData.showOrHideSaveBtn(changeSize, nameModify);

			saveDataScucess();
		} else if (ret == 4) {
			i366Data.getI366_Toast().showToast(R.string.nickmisfit);
		} else if (ret == 5) {
			i366Data.getI366_Toast().showToast(R.string.moodmisfit);
		} else if (ret == 10) {
			i366Data.getI366_Toast().showToast(R.string.hobbymisfit);
		} else if (ret == 11) {
			i366Data.getI366_Toast().showToast(
					R.string.i366take_photo_user_limited);
		} else if (ret == 12) {
			i366Data.getI366_Toast().showToast(R.string.jobmisfit);
		} else if (ret == 15) {
			i366Data.getI366_Toast().showToast(R.string.notesmisfit);
		} else if (ret == 17) {
			i366Data.getI366_Toast().showToast(R.string.schoolmisfit);
		} else {
			i366Data.getI366_Toast().showToast(R.string.savefaile);
		}

		// When the save came from the back prompt, the screen closes after any reply, success or
		// not.
		if (isBack) {
			isBack = false;
			personData.finish();
		}
	}
	
	private void saveDataScucess() {
		if(isClickSave){
			// The stored record is updated from tempData, and the friend data refreshed from it,
			// only when the save started here; otherwise the views are just redrawn from the
			// stored record.
			i366Data.myData.setDate(tempData);
			i366Data.getI366MainFriendData().updatedFriends( i366Data.myData );
		}
		setUserData();
		
		isClickSave = false;
	}

	protected void setUserPhoto(ST_V_C_GetPhotoWallInfo obj) {

		// The manager's list is replaced with the app-wide photo-wall list, and then the count and
		// the photo section are updated from the stored photo number.
		data_Maneger.clearInfoList();
		data_Maneger.addAllInfoList(i366Data.getInfoList());
		
		int photoNum = i366Data.myData.getPhotonum();
		personData.setPhotoNum(photoNum);

		if (photoNum > 0) {
			personData.hasPhoto();
		} else {
			personData.noPhoto();
		}
	}

	protected void setUserPhoto() {
		int photoNum = i366Data.myData.getPhotonum();

		personData.setPhotoNum(photoNum);
		data_Maneger.clearInfoList();
		
		if (photoNum > 0) {
			// With four or more photos but fewer than four cached, the wall is fetched from the
			// server instead of shown now. If photos exist but none are cached and fewer than four
			// exist, neither hasPhoto nor noPhoto is called.
			if ((i366Data.getInfoList().size() < 4 ) && (photoNum >= 4)) {
				getPhotoData();
			} else {
				if (i366Data.getInfoList().size() > 0) {
					data_Maneger.clearInfoList();
					data_Maneger.addAllInfoList(i366Data.getInfoList());
					personData.hasPhoto();
				}
			}
		} else {
			personData.noPhoto();
		}
	}

	protected void setUserVisitor(ST_V_C_VistorInfoList obj) {
		setVistorInfo(obj);

		int visitorNum = i366Data.myData.getVisitornum();
		if (visitorNum > 0) {
			// Above 50 visitors the stored total is shown; otherwise the count in this reply is
			// shown. Example: a stored 120 shows 120, and a stored 30 with 30 returned shows 30.
			visitorNum = ((visitorNum > 50) ? visitorNum : obj.getIgetnum());
			personData.setVisitorNum(visitorNum);
			personData.hasVisitor();
		} else {
			personData.noVisitor();
		}
	}

	private void setVistorInfo(ST_V_C_VistorInfoList obj) {
		data_Maneger.clearRecentlyList();

		String[] PicNames = obj.getPicname();
		String[] Nicknames = obj.getNickname();
		String[] Citys = obj.getCity();

		int size = 5;
		// At most five visitors are kept: 3 returned gives 3, and 12 returned gives 5. Each array
		// is read by index up to that count.
		size = ((obj.getIgetnum() <=5 ) ? obj.getIgetnum() : size);
		for (int i = 0; i < size; i++) {
			data_Maneger.addRecentlyList(obj.getUsids()[i]);
			// The record from getUserData is filled with this visitor's fields.
			ST_V_C_DATA data = data_Maneger.getUserData(obj.getUsids()[i]);
			data.setiUserID(obj.getUsids()[i]);
			data.setiSex(obj.getSex()[i]);
			data.setiLv(obj.getLv()[i]);
			data.setiAge(obj.getAge()[i]);

			data.setStr_NickName(Nicknames[i].trim());
			data.setStr_City(Citys[i].trim());
			data.setiRecentlytime(obj.getVistime()[i]);

			// When the visitor is the current user, the stored avatar name is used rather than the
			// one in the reply.
			if (obj.getUsids()[i] != i366Data.myData.getiUserID()) {
				data.setStr_PicName(PicNames[i].trim());
			} else {
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
		}
	}

	private void setGift() {
		int giftnum = i366Data.myData.getRecvgiftnum();
		String[] arr = i366Data.myData.getStr_Giftname();

		personData.setGiftNum(giftnum);
		// The gift list is rebuilt from the name array only when the count is positive. At zero
		// the list is left as it is and the empty state is shown.
		if (giftnum > 0) {
			data_Maneger.clearGiftList();
			for (String giftName : arr) {
				data_Maneger.addGiftList(giftName);
			}

			personData.hasGift();
		} else {
			personData.noGift();
		}
	}

	// 尊贵
	protected void byPrivilege() {
		personData.startActivity(new Intent(personData,
				I366Recharge_Money.class));
	}

	protected void cheakMyPhoto(int pos) {
		// Position 3 opens the photo timeline; any other position opens the album detail at that
		// position.
		if(pos != 3){
			Intent intent = new Intent(personData,
					I366My_Album_Detail.class);
			intent.putExtra("position", pos);
			personData.startActivity(intent);
		}else{
			Intent intent = new Intent(personData,
					I366User_Data_Personal_Data_Photo_TimeLine.class);
			personData.startActivity(intent);
		}
	}

	// 最近访客
	protected void cheakMyVisitor() {
		personData.startActivity(new Intent(personData,
				I366My_Recently_Visitor.class));
	}

	// 礼物
	protected void cheakMyGift() {
		personData.startActivity(new Intent(personData,
				I366My_Recently_Receive_Gift.class));
	}

	/**
	 * 数据修改判断
	 * */
	protected void backSave() {
		// With pending edits the user is asked whether to save; otherwise the screen closes at
		// once.
		if(personData.isNeedSave()){
			showSaveNotice();
		}else{
			personData.finish();
		}
	}

	private void showSaveNotice() {
		// isBack makes saveDataResult finish the screen once the save reply arrives.
		isBack = true;

		addDialog.showDialog_TwoButton_TwoText(0, R.string.issave,
				R.string.i366friend_data_detail_info_save, R.string.giveup,
				new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDialog.cancel();
				// Giving up closes the screen without saving. Saving sends the data and leaves
				// closing to the reply handler.
				switch (v.getId()) {
				// 放弃
				case R.id.cancel_button_2:
					personData.finish();
					break;
					// 保存
				case R.id.ok_button_2:
					saveData();
					break;
				}
			}
		});
	}
}
