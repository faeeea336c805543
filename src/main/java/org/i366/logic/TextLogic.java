package org.i366.logic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.i366.com.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * Text checks and number formats of the newer screens; the checks it shares with the older
 * screens (isNumeric, CheckChinese, CheckMailAddress) come from I366Logic_Text.
 */
public class TextLogic extends I366Logic_Text {

	private static TextLogic mTextLogic;

	/** Digit images 0 to 9, indexed by digit. */
	public int[] res_nums = { R.drawable.zero, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
			R.drawable.seven, R.drawable.eight, R.drawable.nine };

	public TextLogic() {
		super();
	}

	public synchronized static TextLogic getIntent() {
		if (mTextLogic == null) {
			mTextLogic = new TextLogic();
		}
		return mTextLogic;
	}

	/**
	 * Money with two decimals, for example 123.45f gives "123.45".
	 */
	public String getFormatMoney(float money) {
		DecimalFormat mFormat = new DecimalFormat("#0.00");
		return mFormat.format(money);
	}

	/**
	 * Weekly money with one decimal, for example 12.5f gives "12.5".
	 */
	public String getFormatWeekMoney(float money) {
		DecimalFormat mFormat = new DecimalFormat("#0.0");
		return mFormat.format(money);
	}

	/**
	 * Rating on a 10-point scale with one decimal; a full score shows "10" rather than "10.0".
	 */
	public String getFormatCharm(float charm) {
		if (charm == 10) {
			return "10";
		}
		DecimalFormat mFormat = new DecimalFormat("#0.0");
		return mFormat.format(charm);
	}

	/**
	 * Amount in fen as yuan with two decimals, for example 1000 gives "10.00".
	 */
	public String getAlixPayMoney(int chargeamount) {
		DecimalFormat mFormat = new DecimalFormat("#0.00");
		return mFormat.format(chargeamount / 100f);
	}

	/**
	 * Lower-case hex MD5 of the text's bytes, 32 characters.
	 */
	public String getMD5(String text) {
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes());
			for (byte b : digest) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Digits of a non-negative number, lowest first: 305 gives {5, 0, 3} and 0 gives {0}.
	 */
	public int[] getNumber(int number) {
		String text = String.valueOf(number);
		int[] nums = new int[text.length()];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = number % 10;
			number /= 10;
		}
		return nums;
	}

	public boolean isEmail(String email) {
		return CheckMailAddress(email);
	}

	/**
	 * Hides the soft keyboard of the window that holds view.
	 */
	public void hideKeyBroad(Context mContext, View view) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
