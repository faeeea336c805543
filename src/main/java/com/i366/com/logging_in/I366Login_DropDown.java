/*
 * Drives the saved-account drop-down on the login screen and the login requests sent from it. The
 * constructor loads saved accounts through LoginData into the shared I366Login_Data. It keeps up
 * to five row ids in `list`, fills the fields from the first one, and binds the list to an
 * I366Login_DropDown_Adapter that shares the same list and calls back into getSelectedAcc, dismiss
 * and deleteSelectedAcc. A login first checks the input and writes the attempt into the row -1
 * entry, then either starts LoginService or sends the request on a background thread; results come
 * back through the serviceConnectResult overloads. judgeAcc and judgePwd filter typed text and
 * roll the fields back to the last accepted value.
 */
package com.i366.com.logging_in;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;
import com.i366.ui.prompts.I366Main_Dialog;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.pack.LoginService;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;
import org.i366.logic.I366Logic_Text;
import org.i366.sql.SqlData;

public class I366Login_DropDown {

	protected static final String Tag = "I366Login_DropDown";

	private I366Login i366Login;

	private SqlData sqlData;

	private EditText acc_edit;
	private LinearLayout accListLayout;
	private ImageView slippageImg;
	private EditText pwd_edit;

	private I366_Data i366Data;
	private I366Login_Data i366Login_Data;

	private I366_ProgressDialog mProgressDialog;
	private I366Logic_Text i366LogicText;
	private I366Logic i366Logic;

	/**
	 * Row ids shown in the drop-down, capped at five by onFilterList; the adapter holds this same
	 * list, so removals here change what it shows once notifyDataSetChanged runs.
	 */
	private ArrayList<Integer> list;

	private I366Login_DropDown_Adapter adapter;

	/**
	 * Avatar cache keyed by the avatar name with ".jpg"/".png" removed; soft references let
	 * bitmaps be reclaimed, and getAavatarBitmap reloads them when that happens.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> avatarMap;

	private Handler handler;
	private final int maxAccLen = 50;
	/**
	 * Last account text that passed judgeAcc; a rejected edit restores it.
	 */
	private String tempAcc = "";

	private final int maxPwdLen = 14;
	/**
	 * Last password text that passed judgePwd, used the same way as tempAcc.
	 */
	private String tempPwd = "";

	public I366Login_DropDown(I366Login i366Login, EditText acc_edit, LinearLayout accListLayout, ImageView slippageImg, EditText pwd_edit, boolean isOffline, I366_ProgressDialog mProgressDialog) {
		this.i366Login = i366Login;
		this.acc_edit = acc_edit;
		this.accListLayout = accListLayout;
		this.slippageImg = slippageImg;
		this.pwd_edit = pwd_edit;
		this.mProgressDialog = mProgressDialog;

		this.i366LogicText = new I366Logic_Text();
		this.i366Logic = new I366Logic(i366Login);

		this.list = new ArrayList<Integer>(5);
		i366Data = (I366_Data) i366Login.getApplication();
		i366Login_Data = i366Data.getI366Login_Data();
		// avatarMap must exist before onFilterList runs, because onFilterList calls
		// getAavatarBitmap to show the first saved avatar.
		avatarMap = new LinkedHashMap<String, SoftReference<Bitmap>>(5);
		// Starts with the list hidden, black text and the cursor on the focused field.
		dismiss();
		onFilterList(isOffline);
		sqlData = new SqlData(i366Login);

		ListView lv = (ListView) accListLayout.findViewById(R.id.login_acc_pull_list);
		// Fully transparent selector, so tapping a row draws no highlight.
		lv.setSelector(new ColorDrawable(0x00000000));
		adapter = new I366Login_DropDown_Adapter(i366Login, list, this);
		lv.setAdapter(adapter);
		// Only when not logged in and not offline is LoginService started; the progress dialog
		// appears only if at least one saved account row exists.
		if (!i366Data.isLogin() && (!isOffline)) {
			if (i366Data.getI366Login_Data().getLandRowIdListSize() > 0) {
				mProgressDialog.startDialog();
			}
			Intent intent = new Intent(i366Login, LoginService.class);
			i366Login.startService(intent);
		}
	}

	/**
	 * Checks the full saved-row count, not the filtered `list`; while open, both fields turn to
	 * the hint colour and lose their cursors.
	 */
	protected void show() {

		if (i366Login_Data.getLandRowIdListSize() > 0) {
			accListLayout.setVisibility(View.VISIBLE);
			slippageImg.setImageResource(R.drawable.i366land_input_slip_up);
			i366Login.showAvatarGray(true);
			int color = i366Login.getResources().getColor(R.color.txt_hint);
			acc_edit.setTextColor(color);
			pwd_edit.setTextColor(color);
			acc_edit.setCursorVisible(false);
			pwd_edit.setCursorVisible(false);
		}
	}

	/**
	 * Reverses show: hides the list, restores black text and gives the cursor back to whichever
	 * field has focus.
	 */
	protected void dismiss() {

		accListLayout.setVisibility(View.GONE);
		slippageImg.setImageResource(R.drawable.i366land_input_slip_down);
		i366Login.showAvatarGray(false);
		int color = i366Login.getResources().getColor(R.color.txt_black_333333);
		acc_edit.setTextColor(color);
		pwd_edit.setTextColor(color);
		if (acc_edit.isFocused()) {
			acc_edit.setCursorVisible(true);
		} else if (pwd_edit.isFocused()) {
			pwd_edit.setCursorVisible(true);
		}
	}

	protected boolean isShow() {

		return accListLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Makes rowId the current row and fills the account field with the caret at the end; the
	 * password field is left unchanged here.
	 */
	protected void getSelectedAcc(int rowId) {

		i366Login_Data.setRowId(rowId);
		Land_Data data = i366Login_Data.getLandMapItem(rowId);
		acc_edit.setText(data.getAccount());
		acc_edit.setSelection(acc_edit.getText().length());
		i366Login.showAvatar(getAavatarBitmap(data));
	}

	/**
	 * Returns the cached bitmap while its soft reference still holds an unrecycled one; otherwise
	 * decodes the file named by the stripped avatar name in the user's avatar folder, falls back
	 * to a default picture by sex, rounds it and caches it. Example: avatar "123.jpg" for vNumber
	 * 42 gives the key "123" and the path folder("42") + "123", so "123.png" would share the same
	 * entry.
	 */
	private Bitmap getAavatarBitmap(Land_Data data) {

		Bitmap bitmap = null;
		String avatarName = data.getAvatar().replace(".jpg", "").replace(".png", "");
		if (avatarMap.containsKey(avatarName)) {
			SoftReference<Bitmap> s = avatarMap.get(avatarName);
			if (s != null) {
				if ((s.get() != null) && !s.get().isRecycled()) {
					bitmap = s.get();
					return bitmap;
				}
			}
		}
		// Not cached (or cache entry lost): load from file, fall back to default avatar
		String filePath = i366Data.getLoginAvatarFileFolder(data.getvNumber() + "") + avatarName;
		File f = new File(filePath);
		if (f.exists()) {
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		if (bitmap == null) {
			// Sex 1 selects the men's default picture; any other value selects the women's.
			int i = (data.getSex() == 1 ? R.drawable.loaddata_avatar_men : R.drawable.loaddata_avatar_women);
			bitmap = BitmapFactory.decodeResource(i366Login.getResources(), i);
		}
		if (bitmap != null) {
			// Corner radius equals the bitmap height.
			bitmap = new I366Logic_Picture().getRoundedCornerBitmap(bitmap, bitmap.getHeight());
			avatarMap.put(avatarName, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}

	/**
	 * Removes the row from the database, the shared login data and the local list, then refreshes
	 * the adapter. If the deleted account equals the trimmed text in the account field, the first
	 * remaining row fills both fields and the avatar; if none remain, the fields are cleared and
	 * the drop-down closes.
	 */
	public void deleteSelectedAcc(int rowId) {

		Land_Data data = i366Login_Data.getLandMapItem(rowId);
		sqlData.deleteClass.deleteLandInfo(rowId);
		i366Login_Data.removeLandRowIdListItem(rowId);
		// The cast selects remove(Object), which removes the value rather than an index: with list
		// [7, 3] and rowId 3, it removes 3 instead of trying index 3.
		list.remove((Integer) rowId);
		adapter.notifyDataSetChanged();
		String acc = data.getAccount().trim();
		String acc2 = acc_edit.getText().toString().trim();
		if (acc.equals(acc2)) {
			if (list.size() > 0) {
				Land_Data land_Data = i366Login_Data.getLandMapItem(list.get(0));
				i366Login_Data.setRowId(list.get(0));
				acc_edit.setText(land_Data.getAccount());
				acc_edit.setSelection(acc_edit.getText().length());
				pwd_edit.setText(land_Data.getPassword());
				i366Login.showAvatar(getAavatarBitmap(land_Data));
			} else {
				acc_edit.setText("");
				pwd_edit.setText("");
				i366Login.showAvatar(null);
				dismiss();
			}
		}
	}

	/**
	 * Queries the database into I366Login_Data, then walks the rows in stored order. It keeps row
	 * ids whose land type is neither 100 nor 200, and the first kept row fills both fields and
	 * seeds tempAcc and tempPwd.
	 */
	private void onFilterList(boolean isOffline) {

		new LoginData(i366Login).getLandData();
		for (int i = 0; i < i366Login_Data.getLandRowIdListSize(); i++) {
			int rowId = i366Login_Data.getLandRowIdListItem(i);
			Land_Data land_Data = i366Login_Data.getLandMapItem(rowId);
			int v_state = land_Data.getLandType();
			if (!(v_state == 100 || v_state == 200)) {
				// After five rows are kept, later matching rows are skipped, though the loop still
				// visits every row.
				if (list.size() < 5) {
					list.add(rowId);
				}
			}
		}
		if (list.size() > 0) {
			Land_Data land_Data = i366Login_Data.getLandMapItem(list.get(0));
			tempAcc = land_Data.getAccount();
			acc_edit.setText(land_Data.getAccount());
			acc_edit.setSelection(acc_edit.getText().length());
			tempPwd = land_Data.getPassword();
			pwd_edit.setText(land_Data.getPassword());
			i366Login.showAvatar(getAavatarBitmap(land_Data));
		}
	}

	/**
	 * Trims the typed text and compares it with each listed account; the first exact match fills
	 * the password and avatar, and no match clears both.
	 */
	protected void showPwd(String str) {

		for (Integer rowId : list) {
			Land_Data data = i366Login_Data.getLandMapItem(rowId);
			if (str.trim().equals(data.getAccount())) {
				pwd_edit.setText(data.getPassword());
				i366Login.showAvatar(getAavatarBitmap(data));
				return;
			}
		}
		pwd_edit.setText("");
		i366Login.showAvatar(null);
	}

	/**
	 * Rejects empty fields first, then classifies the account. A numeric string shorter than 9
	 * characters gets type 1 ("12345678"), exactly 11 digits gets type 4 ("12345678901"), and a
	 * valid mail address gets type 3. Anything else is rejected, including 9 or 10 digits. A
	 * password under 6 characters is also rejected. Each rejection shows a toast, focuses the
	 * field and returns false.
	 */
	protected boolean logIn_Info(final String auto, final String pwd) {

		if (TextUtils.isEmpty(auto)) {
			i366Data.getI366_Toast().showToast(R.string.i366land_input_number);
			i366Login.showInput(acc_edit);
			return false;
		} else if (TextUtils.isEmpty(pwd)) {

			i366Data.getI366_Toast().showToast(R.string.i366land_input_code);
			i366Login.showInput(pwd_edit);
			return false;
		}
		final int LandType;
		if ((auto.length() < 9) && new I366Logic_Text().isNumeric(auto)) {
			LandType = 1;
		} else if ((auto.length() == 11) && new I366Logic_Text().isNumeric(auto)) {
			LandType = 4;
		} else if (new I366Logic_Text().CheckMailAddress(auto)) {
			LandType = 3;
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366login_input_acc_is_contain_error);
			i366Login.showInput(acc_edit);
			return false;
		}
		if (pwd.length() < 6) {
			i366Data.getI366_Toast().showToast(R.string.i366land_password_error);
			i366Login.showInput(pwd_edit);
			return false;
		} else {
			mProgressDialog.startDialog();
			// Row -1 holds the pending attempt; the service intent carries no extras, so type,
			// account and password are left only in this shared entry.
			i366Login_Data.setRowId(-1);
			Land_Data data = i366Login_Data.getLandMapItem(-1);
			data.setLandType(LandType);
			data.setAccount(auto);
			data.setPassword(pwd);
			if (!i366Data.isLogin()) {
				Intent intent = new Intent(i366Login, LoginService.class);
				i366Login.startService(intent);
			} else {
				toLogin(auto, pwd, LandType);
			}
			return true;
		}
	}

	/**
	 * Sends the login packet on a new thread so the socket work stays off the UI thread. Each type
	 * puts the account into a different argument of logIn_Info, and the MAC address goes with
	 * every type.
	 */
	private void toLogin(final String auto, final String pwd, final int LandType) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				String MAC = new I366System(i366Login, 0).getLocalMacAddress();
				OUT_REQUEST_DATA outData;
				switch (LandType) {
				case 1:
					// logIn_Info gives type 1 only to numeric strings of at most eight characters,
					// which fit in an int.
					outData = i366Data.getPackage().logIn_Info((char) 1, Integer.valueOf(auto), "", "", pwd, MAC, "");
					i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
					break;
				case 2:
					outData = i366Data.getPackage().logIn_Info((char) 2, 0, auto, "", pwd, MAC, "");
					i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
					break;
				case 3:
					outData = i366Data.getPackage().logIn_Info((char) 3, 0, "", auto, pwd, MAC, "");
					i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
					break;
				case 4:
					outData = i366Data.getPackage().logIn_Info((char) 4, 0, "", "", pwd, MAC, auto);
					i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
					break;
				default:
					break;
				}
			}
		}).start();
	}

	/**
	 * Reads trimmed text from both fields. The login button is locked before validation and
	 * unlocked right away only if validation fails; after a successful check it stays locked until
	 * a result arrives in serviceConnectResult.
	 */
	protected void getToLogin(String auto, String pwd) {

		if (i366Logic.getNetWorkStatus()) {
			i366Login.limitLoginBtnClick();
			if (!logIn_Info(acc_edit.getText().toString().trim(), pwd_edit.getText().toString().trim())) {
				i366Login.allowLoginBtnClick();
			}
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366land_network_error);
		}
	}

	/**
	 * Guest login uses row -1 with land type 5. When already logged in, it sends ReqGuestUserLogin
	 * with the IMSI, MAC address and version code on a background thread; otherwise it starts
	 * LoginService.
	 */
	protected void getToExperienceLogin() {

		i366Login_Data.setRowId(-1);
		Land_Data data = i366Login_Data.getLandMapItem(-1);
		data.setLandType(5);
		mProgressDialog.startDialog();
		I366Log.showErrorLog(Tag, "i366Data.isLogin() is " + i366Data.isLogin());
		if (!i366Data.isLogin()) {
			Intent intent = new Intent(i366Login, LoginService.class);
			i366Login.startService(intent);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {

					I366Log.showErrorLog(Tag, "ReqGuestUserLogin");
					I366System i366System = new I366System(i366Data, 0);
					OUT_REQUEST_DATA outData = i366Data.getPackage().ReqGuestUserLogin(i366System.getimsi(), i366System.getLocalMacAddress(), i366System.getiVersionCode());
					i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
				}
			}).start();
		}
	}

	/**
	 * Re-enables the register and third-party buttons whatever the result. Result 1 hides the
	 * keyboard, opens I366Main with this activity's extras forwarded, and finishes the login
	 * screen. Results 2–4 tear down the TCP manager and show the password error. Any other result
	 * stops the service if logged in, then reports the server's message.
	 */
	protected void serviceConnectResult(ST_V_C_LOG_IN obj) {

		i366Login.allowRegisterBtn();
		i366Login.allowThridBtn();
		switch (obj.getLogInResult()) {
		case 1:
			i366Login.hideInput();
			mProgressDialog.stopDialog();
			Intent intent = new Intent(i366Login, I366Main.class);
			if (i366Login.getIntent().getExtras() != null) {
				intent.putExtras(i366Login.getIntent().getExtras());
			}
			i366Login.startActivity(intent);
			i366Login.finish();
			break;
		case 2:
		case 3:
		case 4:
			i366Data.getTcpManager().onDestroy();
			i366Data.getI366_Toast().showToast(R.string.i366land_password_error);
			i366Login.allowLoginBtnClick();
			mProgressDialog.stopDialog();
			break;
		default:
			if (i366Data.isLogin()) {
				Intent tintent = new Intent(i366Login, LoginService.class);
				i366Login.stopService(tintent);
			}
			String str = obj.getLoginInfo().trim();
			String url = obj.getVersion_url().trim();
			// With no version URL, the server text is shown as a toast, or the default password
			// error if that text is empty; with a URL, a dialog shows both.
			if (url.length() == 0) {
				if (TextUtils.isEmpty(str)) {
					i366Data.getI366_Toast().showToast(R.string.i366land_password_error);
				} else {
					i366Data.getI366_Toast().showToast(str);
				}
			} else {
				new I366Main_Dialog(i366Login, null, handler).show(str, url);
			}

			i366Login.allowLoginBtnClick();
			mProgressDialog.stopDialog();
			break;
		}

	}

	/**
	 * Only a non-zero status is handled here: the button unlocks, the progress dialog closes and a
	 * failure toast appears; a zero status changes nothing in this method.
	 */
	protected void serviceConnectResult(ST_V_C_GuestUserLogin obj) {

		if (obj.getStatus() != 0) {
			i366Login.allowLoginBtnClick();
			mProgressDialog.stopDialog();
			i366Data.getI366_Toast().showToast("登录失败");
		}
	}

	/**
	 * Called with the field's current text. Accepted text is stored trimmed. If rejected text
	 * differs from the last accepted value, that value is restored; if it equals it, both are
	 * cleared. Example: tempPwd "abc12" and typed "abc12!" fails the character check and restores
	 * "abc12"; a 15-character valid entry makes judgePwdLen set tempPwd to the first 14
	 * characters, which are then written back.
	 */
	protected void judgePwd(String str) {

		if (TextUtils.isEmpty(str)) {
			tempPwd = "";
		} else {
			// The length check runs only if the characters pass, so truncation only ever keeps
			// valid characters.
			if (judgePwdStr(str) && judgePwdLen(str)) {
				tempPwd = str.trim();
			} else {
				if (!tempPwd.equals(str)) {
					pwd_edit.setText(tempPwd);
					pwd_edit.setSelection(pwd_edit.getText().length());
				} else {
					tempPwd = "";
					pwd_edit.setText("");
				}
			}
		}
	}

	private boolean judgePwdStr(String str) {

		if (i366LogicText.isNumericOrLetter(str)) {
			return true;
		} else {
			// The toast names the last character, which is where a newly typed character usually
			// lands.
			char ch = str.charAt(str.length() - 1);
			i366Data.getI366_Toast().showToast(i366Login.getString(R.string.i366register_notice_3, "\" " + ch + " \""));
			return false;
		}
	}

	private boolean judgePwdLen(String str) {

		if (str == null) {
			return false;
		}
		int contextLen = str.length();

		// Over the limit, the truncated text becomes the value that judgePwd restores.
		if (contextLen > maxPwdLen) {
			tempPwd = str.substring(0, maxPwdLen);
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}

	/**
	 * Same rollback logic as judgePwd, using CheckMailInput for allowed characters and maxAccLen
	 * (50) for length.
	 */
	protected void judgeAcc(String str) {

		if (TextUtils.isEmpty(str)) {
			tempAcc = "";
		} else {
			if (judgeAccStr(str) && judgeAccLen(str)) {
				tempAcc = str.trim();
			} else {
				if (!tempAcc.equals(str)) {
					acc_edit.setText(tempAcc);
					acc_edit.setSelection(acc_edit.getText().length());
				} else {
					tempAcc = "";
					acc_edit.setText("");
				}
			}
		}
	}

	private boolean judgeAccStr(String str) {

		if (str == null) {
			return false;
		}
		if (i366LogicText.CheckMailInput(str)) {
			return true;
		} else {
			char ch = str.charAt(str.length() - 1);
			i366Data.getI366_Toast().showToast(i366Login.getString(R.string.i366register_notice_3, "\" " + ch + " \""));
			return false;
		}
	}

	private boolean judgeAccLen(String str) {

		if (str == null) {
			return false;
		}
		int contextLen = str.length();

		if (contextLen > maxAccLen) {
			// Example: 51 characters leave tempAcc with the first 50, and judgeAcc writes that
			// back into the field.
			tempAcc = str.substring(0, maxAccLen);
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}

	/**
	 * Returns the network state and shows a network-error toast when it is unavailable.
	 */
	protected boolean judgeNetStatus() {

		boolean avaliable = i366Logic.getNetWorkStatus();

		if (!avaliable) {
			i366Data.getI366_Toast().showToast(R.string.i366land_network_error);
		}

		return avaliable;

	}

}
