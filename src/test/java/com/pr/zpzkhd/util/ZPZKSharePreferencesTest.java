/*
 * Checks profile fields, the first-start flag and the URL head kept by ZPZKSharePreferences.
 * Profile fields depend on AppSession.userId as well as the saved id.
 */
package com.pr.zpzkhd.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pr.zpzkhd.app.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZPZKSharePreferencesTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	@After
	public void logOut() {
		// AppSession.userId is static, so it is reset to keep the logged-in state out of the next
		// test.
		AppSession.userId = 0;
	}

	@Test
	public void savesTheProfileAndShowsItOnlyToALoggedInUser() {
		ZPZKSharePreferences.saveUserInfo(mContext, 5, "小明", "http://img.example/head.png", "北京", "30");
		assertEquals(5, ZPZKSharePreferences.getUserId(mContext));
		// The id reads back at once, but name and points stay empty while AppSession.userId is 0.
		assertEquals("", ZPZKSharePreferences.getName(mContext));
		assertEquals("", ZPZKSharePreferences.getJifen(mContext));

		AppSession.userId = 5;
		assertEquals("小明", ZPZKSharePreferences.getName(mContext));
		assertEquals("http://img.example/head.png", ZPZKSharePreferences.getHeadUrl(mContext));
		assertEquals("北京", ZPZKSharePreferences.getAddress(mContext));
		assertEquals("30", ZPZKSharePreferences.getJifen(mContext));

		ZPZKSharePreferences.saveUserInfo(mContext, 6);
		assertEquals(6, ZPZKSharePreferences.getUserId(mContext));
		// Saving only the new id 6 leaves the name reading empty even though AppSession.userId is
		// still 5.
		assertEquals("", ZPZKSharePreferences.getName(mContext));
	}

	@Test
	public void keepsTheFirstStartFlagAndTheHeadUrlWithItsDefault() {
		// The flag reads 0 before anything is saved.
		assertEquals(0, ZPZKSharePreferences.getFirstStar(mContext));
		ZPZKSharePreferences.savefirstStar(mContext, 1);
		assertEquals(1, ZPZKSharePreferences.getFirstStar(mContext));

		// The default head is returned before any save, and saving an empty string brings the
		// default back.
		assertEquals("http://www.mall.example", ZPZKSharePreferences.getUrlHead(mContext));
		ZPZKSharePreferences.saveurlHead(mContext, "http://m.mall.example");
		assertEquals("http://m.mall.example", ZPZKSharePreferences.getUrlHead(mContext));
		ZPZKSharePreferences.saveurlHead(mContext, "");
		assertEquals("http://www.mall.example", ZPZKSharePreferences.getUrlHead(mContext));
	}
}
