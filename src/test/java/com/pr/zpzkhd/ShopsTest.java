/*
 * Checks the shop picker on the home screen. The shop tab lists groups of shops, and each group
 * row holds its own grid of shops. Picking a shop switches back to the activity tab, shows the
 * back button, and reloads the activity list with only that shop's activities. The back button
 * then returns to the shop tab with its checkbox checked again.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ShopsTest extends ApiTestBase {

	@Test
	public void shopReloadsHomeListAndBackReturnsToShops() {
		TabHomeActivity home = launch();
		openTab(home, TabHomeActivity.TAB_ITEM);
		// The list view is captured once, because the shop pick refills this same view and the
		// later count check depends on it.
		ListView activities = Factory.activityMain.mListView;
		waitUntil(() -> activities.getAdapter() != null);
		home.scBox.performClick();
		assertEquals(TabHomeActivity.SHOP_ITEM, home.tabHost.getCurrentTabTag());
		ListView groups = (ListView) openTab(home, TabHomeActivity.SHOP_ITEM).findViewById(R.id.listView);
		assertEquals(View.GONE, home.rank.getVisibility());
		assertEquals(3, groups.getAdapter().getCount());
		// getView is called directly to inflate the first group row, so its nested grid can be
		// read without laying out the list.
		View group = groups.getAdapter().getView(0, null, groups);
		assertEquals("综合商城", ((TextView) group.findViewById(R.id.groupName)).getText().toString());
		GridView shops = (GridView) group.findViewById(R.id.shops);
		assertEquals(3, shops.getAdapter().getCount());
		View shop = shops.getAdapter().getView(1, null, shops);
		assertEquals("优选商城", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());

		shops.performItemClick(shop, 1, 1);
		assertEquals(TabHomeActivity.TAB_ITEM, home.tabHost.getCurrentTabTag());
		assertEquals(View.VISIBLE, home.backButton.getVisibility());
		// After filtering, two activities remain, and each must belong to the shop that was
		// picked.
		waitUntil(() -> activities.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			assertEquals("优选商城", Factory.activityMain.mlist.get(i).getShop().getName());
		}

		home.backButton.performClick();
		assertEquals(TabHomeActivity.SHOP_ITEM, home.tabHost.getCurrentTabTag());
		assertTrue(home.scBox.isChecked());
		assertEquals(View.GONE, home.backButton.getVisibility());
	}
}
