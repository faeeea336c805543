package com.i366.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A6: log in with an account and password on the newer login screen. */
@RunWith(RobolectricTestRunner.class)
public class A6LoginTest {

	@Test
	public void loginScreenOpensWithItsOwnViews() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.login_account_edit) instanceof EditText);
		assertTrue(activity.findViewById(R.id.login_password_edit) instanceof EditText);
		assertEquals(activity.getString(R.string.login_text),
				((TextView) activity.findViewById(R.id.login_text)).getText().toString());
	}
}
