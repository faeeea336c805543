package com.i366.com.lookpic.myalbum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * H6: Jack shares the newest photo of his album to Sina Weibo, then to Tencent Weibo: each
 * sign-in (Tencent's on its page) gives the stand-in's one local identity, and each Weibo's web
 * API gets the post with the photo.
 */
public class H6ShareToWeiboTest extends OldAppTestBase {

	/** Jack's album, on his newest photo with its full picture loaded; the picture's file. */
	private File openJacksNewestPhoto() throws Exception {
		assertTrue(oldLogIn("100003", "666666"));
		openPage("i366main_mine");
		runner.act("click:i366more_my_data_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		assertTrue(appears("user_data_photo_grid"));
		runner.act("click:user_data_photo_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_Album_Detail, WAIT));
		assertTrue(appears("Lunch break"));
		String name = app().getInfoMap(app().getInfoList().get(0)).getStr_photoName();
		File big = new File(app().getTempFileFolder() + name.replace(".jpg", ""));
		assertTrue(runner.runUntil(big::exists, WAIT));
		return big;
	}

	/** Shares the photo on show through the menu's item; the pictures site then holds. */
	private List<byte[]> share(int item, String site) throws Exception {
		runner.act("click:album_detail_pulldown_img");
		runner.act("click:" + app().getString(item));
		assertTrue(runner.runUntil(() -> StandInServer.start().weiboPictures(site).size() == 1, WAIT));
		assertTrue(toasts(R.string.share_success));
		return StandInServer.start().weiboPictures(site);
	}

	@Test
	public void thePhotoIsPostedToBothWeibos() throws Exception {
		byte[] photo = Files.readAllBytes(openJacksNewestPhoto().toPath());
		assertArrayEquals(photo, share(R.string.i366main_more_sina, "api.weibo.com").get(0));
		assertArrayEquals(photo, share(R.string.i366main_more_qq, "open.t.qq.com").get(0));
		assertTrue(runner.top() instanceof I366My_Album_Detail);
	}
}
