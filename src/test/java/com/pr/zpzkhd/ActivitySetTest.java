/*
 * Checks that the settings switches persist in the "UserInfo" preferences and are mirrored into
 * the JPush tags. Toggling DpSwitch stores product as true and leaves only the activity tag, and a
 * later launch re-registers that tag set along with alias "1".
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

public class ActivitySetTest extends UserTabsTestBase {

	@Test
	public void switchesStoreStateSendTagsAndSurviveNextLaunch() {
		logIn();
		launch().to_set(null);
		assertEquals(new LinkedHashSet<String>(Arrays.asList("activity", "product")), JPushInterface.tags);
		ActivitySet set = Robolectric.buildActivity(ActivitySet.class, waitForStarted(ActivitySet.class)).setup().get();
		set.findViewById(R.id.DpSwitch).performClick();
		assertTrue(mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("product", false));
		assertEquals(new LinkedHashSet<String>(Arrays.asList("activity")), JPushInterface.tags);

		// Clearing the tags first proves that the next launch sets them again from the stored
		// preferences.
		JPushInterface.tags = null;
		launch();
		assertEquals(new LinkedHashSet<String>(Arrays.asList("activity")), JPushInterface.tags);
		assertEquals("1", JPushInterface.alias);
		Robolectric.buildActivity(ActivitySet.class).setup().get().findViewById(R.id.DpSwitch).performClick();
		assertEquals(new LinkedHashSet<String>(Arrays.asList("activity", "product")), JPushInterface.tags);
	}
}
