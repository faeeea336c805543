package com.i366.com.chattheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.i366.com.OldAppTestBase;
import com.i366.com.chatmessage.I366Detail_Info;

import org.i366.data.I366_Data;
import org.junit.Test;

/**
 * D7: a chat theme, picked from the chat's menu: the list and previews come from the server's
 * HTTP files, a tapped theme's package is downloaded and unzipped, tapped again it is chosen and
 * the server told on leaving. The screen checks no mistake of the user's.
 */
public class D7ChatThemeTest extends OldAppTestBase {

	@Test
	public void aThemeIsDownloadedAndChosen() throws Exception {
		openChatWithJack();
		runner.act("click:i366detail_info_pulldown_image");
		runner.act("click:Chat theme");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ChatTheme, WAIT));

		// The plain theme and the two of the list.
		GridView grid = (GridView) runner.find("i366chat_theme_grid");
		assertTrue(runner.runUntil(() -> grid.getAdapter().getCount() == 3, WAIT));
		I366_Data app = app();
		grid.performItemClick(null, 1, 0);
		assertTrue(runner.runUntil(() -> app.getChatThemeLocData().isContainTheme(1), WAIT));
		grid.performItemClick(null, 1, 0);
		runner.act("click:back_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
		assertEquals(1, app.getChatThemeLocData().getUseThemeId());
	}
}
