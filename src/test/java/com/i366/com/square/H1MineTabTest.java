package com.i366.com.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.face.I366Face_Group;
import com.i366.com.gift.I366My_Gift;
import com.i366.com.main.I366Main;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.shop.I366Shop_Gift_Group;
import com.i366.com.system_settings.I366More_Set;
import com.i366.com.userdata.I366User_Data_Personal_Data;

import org.junit.Test;

/**
 * H1: the home's "mine" tab shows Sam as the server knows him and its entries open their screens
 * (the events entry hides while the server lists no events). Nothing on the tab checks a mistake.
 */
public class H1MineTabTest extends OldAppTestBase {

	private String text(String view) {
		return ((TextView) runner.find(view)).getText().toString();
	}

	@Test
	public void theTabShowsMeAndOpensItsEntries() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_mine");
		assertTrue(appears("i366more_my_data_my_name_tv"));
		assertEquals("Sam", text("i366more_my_data_my_name_tv"));
		assertEquals("100001", text("i366more_my_data_my_id_tv"));
		// 500 beans on the server, shown in hundreds.
		assertEquals("5.00", text("i366more_my_data_my_ibeans_tv"));
		assertTrue(!shows("i366more_ad_center_bg"));

		Object[][] entries = { { "i366main_square_set_img", I366More_Set.class },
				{ "i366more_my_data_bg", I366User_Data_Personal_Data.class }, { "i366more_my_goods_bg", I366My_Gift.class },
				{ "i366more_recharge_bg", I366Recharge_Money.class }, { "i366more_face_bg", I366Face_Group.class },
				{ "i366more_shop_bg", I366Shop_Gift_Group.class } };
		for (Object[] entry : entries) {
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
			runner.act("click:" + entry[0]);
			Class<?> screen = (Class<?>) entry[1];
			assertTrue(entry[0] + " opens " + screen.getSimpleName(), runner.runUntil(() -> screen.isInstance(runner.top()), WAIT));
			// The shop comes last: its back key goes to the page inside it.
			if (screen != I366Shop_Gift_Group.class) runner.act("back");
		}
	}
}
