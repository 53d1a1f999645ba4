/*
 * Checks the user tab for a logged-in user. Saved profile values appear first, and a refresh then
 * fills in points and counts. Each counter label highlights itself when clicked and loads its
 * screen into the inner tab host. A failed refresh shows a network toast, and logging out clears
 * the user id and returns home to the activity tab.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends ApiTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsRefreshedUserTabsAndLogsOut() {
		mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("user_id", 1).putString("username", "test").commit();
		TabHomeActivity home = launch();
		openTab(home, TabHomeActivity.TAB_ITEM);
		// Setting the box checked directly still switches to the user tab, because a user id is
		// already saved.
		home.userBox.setChecked(true);
		assertEquals(TabHomeActivity.USER_ITEM, home.tabHost.getCurrentTabTag());
		UserActivity user = (UserActivity) openTab(home, TabHomeActivity.USER_ITEM);
		assertEquals("test", text(user, R.id.user_name));
		// Waits for the refreshed points, 600 in this test, before reading the order and
		// collection counts.
		waitUntil(() -> text(user, R.id.jifen).equals("600 积分"));
		assertEquals("我的订单(3)", text(user, R.id.ordernum));
		assertEquals("我的收藏(1)", text(user, R.id.collectnum));

		ShadowTabHost tabs = shadowOf(user.tabHost);
		// The two arrays are matched by index: clicking views[i] must select a tab whose content
		// intent targets screens[i].
		int[] views = { R.id.ordernum, R.id.collectnum, R.id.integralTag, R.id.giftTag, R.id.loveTag };
		Class<?>[] screens = { OrderActivity.class, CollectionActivity.class, IntegralActivity.class, GiftActivity.class, LoveActivity.class };
		for (int i = 0; i < views.length; i++) {
			TextView tab = (TextView) user.findViewById(views[i]);
			assertTrue(tab.performClick());
			assertEquals(user.getResources().getColor(R.color.more_bg), tab.getCurrentTextColor());
			assertEquals(screens[i], classOf(shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent()));
		}
		// The tab with tag itemString5 has no counter view in the array, so only its content class
		// is checked.
		assertEquals(GwkActivity.class, classOf(shadowOf(tabs.getSpecByTag(UserActivity.itemString5)).getContentAsIntent()));
		click(user, "我的订阅");
		waitForStarted(SubscribeActivity.class);

		// Port 1 makes the next request fail, which leads getUserInfo to the network-error toast.
		System.setProperty("http.proxyPort", "1");
		user.getUserInfo();
		waitForToast("网络出了点问题，重试一下吧");

		click(user, "退出登录");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the logout work queued by the confirm button before its effects are checked.
		shadowOf(user.getMainLooper()).idle();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("user_id", -1));
		assertFalse(home.userBox.isChecked());
		assertEquals(TabHomeActivity.TAB_ITEM, home.tabHost.getCurrentTabTag());
	}
}
