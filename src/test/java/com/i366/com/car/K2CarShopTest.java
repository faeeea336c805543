package com.i366.com.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;

/** K2: Sam buys a scooter in the car shop (opened by name, as the live hall opens it) and finds it among his cars. */
public class K2CarShopTest extends OldAppTestBase {

	@Test
	public void boughtCarCostsBeansAndIsMine() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.car.I366Car_Group");
		assertTrue(appears("Scooter"));
		assertEquals("5.0", ((TextView) runner.find("i366car_shop_money_text")).getText().toString());

		runner.act("click:Scooter");
		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.i366gift_shop_buy_success));
		assertEquals(200, app().myData.getiMoney());
		assertEquals("2.0", ((TextView) runner.find("i366car_shop_money_text")).getText().toString());

		runner.act("stroke:i366car_group_switcher_btn");
		// the switch slides across, then the My cars page replaces the shop (whose grid names the scooter too)
		assertTrue(runner.runUntil(() -> ((ActivityGroup) runner.top()).getCurrentActivity() instanceof I366Car_MyCar
				&& shows("carName") && runner.find("carName").isShown()
				&& "Scooter".contentEquals(((TextView) runner.find("carName")).getText()), WAIT));

		// the server keeps it: the shop opened again offers only the car not owned
		runner.act("click:back_image");
		runner.act("start:com.i366.com.car.I366Car_Group");
		assertTrue(appears("Roadster"));
		assertFalse(shows("Scooter"));
	}

	@Test
	public void tooDearACarAsksToTopUp() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.car.I366Car_Group");
		assertTrue(appears("Roadster"));
		runner.act("click:Roadster");
		runner.act("click:ok_button_2");
		assertTrue(appears(app().getString(R.string.Remaining_insufficient)));
		assertEquals(500, app().myData.getiMoney());
	}
}
