package com.i366.com.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * E1: the emoticon shop of the square tab: a pack bought with the user's beans becomes his (the
 * "mine" tab lists it beside the one he had), and one of his is deleted from its page; a pack
 * dearer than his balance is not bought.
 */
public class E1EmoticonShopTest extends OldAppTestBase {

	private void openPack(String name) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("click:i366main_mine");
		assertTrue(appears("i366more_face_bg"));
		runner.act("click:i366more_face_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group, WAIT));
		assertTrue(appears(name));
		runner.act("click:" + name);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Buy, WAIT));
	}

	@Test
	public void aBoughtPackIsMine() throws Exception {
		openPack("Cats");
		runner.act("click:face_buy");
		assertTrue(toasts(R.string.i366gift_shop_buy_success));
		I366_Data app = app();
		assertTrue(app.getI366Face_Data().containsMyFaceList(1));
		// 5.00 beans less the pack's 2.00.
		assertTrue(appears("3.00"));
		assertEquals(300, app.myData.getiMoney());

		runner.act("click:back_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group, WAIT));
		runner.act("click:i366face_myface");
		assertTrue(appears("Cats"));
		assertTrue(appears("Dogs"));
		// it shows the expiry the purchase gave, not "Expired", and a delete takes it off the list
		String expiry = ((TextView) inRow("Cats", R.id.face_time)).getText().toString();
		assertTrue(expiry, expiry.startsWith(app.getString(R.string.i366face_shop_expiry_date, "")));
		runner.act("click:Cats");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_MyFace_Manager, WAIT));
		runner.act("click:face_delete");
		assertTrue(appears("ok_button_2"));
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group && !shows("Cats"), WAIT));
		assertTrue(shows("Dogs"));
		assertTrue(!app.getI366Face_Data().containsMyFaceList(1));
	}

	@Test
	public void aPackDearerThanTheBalanceIsNotBought() throws Exception {
		openPack("Golden");
		runner.act("click:face_buy");
		assertTrue(appears(RuntimeEnvironment.getApplication().getString(R.string.Remaining_insufficient)));
		assertTrue(!app().getI366Face_Data().containsMyFaceList(3));
	}

	@Test
	public void aPackOfMineIsDeleted() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("click:i366main_mine");
		assertTrue(appears("i366more_face_bg"));
		runner.act("click:i366more_face_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group, WAIT));
		runner.act("click:i366face_myface");
		assertTrue(appears("Dogs"));
		runner.act("click:Dogs");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_MyFace_Manager, WAIT));
		runner.act("click:face_delete");
		assertTrue(appears("ok_button_2"));
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group, WAIT));
		assertTrue(!app().getI366Face_Data().containsMyFaceList(2));
	}
}
