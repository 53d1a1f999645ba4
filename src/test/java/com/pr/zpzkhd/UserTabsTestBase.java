/*
 * Base for tests of the user tab's inner screens. It logs a fixed user in through preferences and
 * opens the user tab. It also records the most recently shown inner screen in mTab.
 */
package com.pr.zpzkhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public abstract class UserTabsTestBase extends ApiTestBase {
	/**
	 * Replaced on every tab change, so tests must read it only after the call that switches tabs.
	 */
	protected Activity mTab;

	protected void logIn() {
		// Writes the profile the user tab shows on start; user id 1 is the id SubscribeTest later
		// uses to look up saved subscriptions.
		mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("username", "test").putInt("user_id", 1).putInt("orders", 3)
				.putInt("collect_activities", 1).putString("icon", "").putString("email", "test@example.com").putInt("integral", 600).commit();
	}

	/**
	 * Logs in, opens the user tab, and plays UserActivity's LocalActivityManager: each tab switch
	 * creates the tab's activity afresh, as its FLAG_ACTIVITY_CLEAR_TOP intent makes it.
	 */
	protected UserActivity openUser() {
		logIn();
		UserActivity user = (UserActivity) openTab(launch(), TabHomeActivity.USER_ITEM);
		TabHost tabHost = user.tabHost;
		// TabHost keeps one tab-change listener, so this one replaces UserActivity's own. Setting
		// the parent before setup lets the inner screen reach UserActivity as it would inside its
		// host.
		tabHost.setOnTabChangedListener(tag -> {
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
			shadowOf(controller.get()).setParent(user);
			mTab = controller.setup().get();
		});
		return user;
	}
}
