/*
 * Drives the favourites tab of the user screen from start to finish. It opens the tab through
 * openUser and waits for the one favourite to load. It then opens that favourite's detail popup
 * and follows the buy button to a web view. Last, it un-favourites the item and checks that
 * HttpFactory reports an empty list.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pr.zpzkhd.util.HttpFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoveTest extends UserTabsTestBase {

	@Test
	public void listDetailBuyAndRemove() {
		UserActivity user = openUser();
		user.to_love(null);
		LoveActivity love = (LoveActivity) mTab;
		// The list loads off the main thread, so the grid has no adapter until the reply arrives;
		// asserting the count earlier would hit null.
		waitUntil(() -> love.pro_grid.getAdapter() != null);
		assertEquals(1, love.pro_grid.getAdapter().getCount());
		love.pro_grid.performItemClick(null, 0, 0);
		assertTrue(love.mPopupWindow.isShowing());
		assertEquals("安步轻跑运动鞋", love.detail_name.getText().toString());
		assertEquals("￥199", love.price.getText().toString());
		assertEquals("来自 品牌特卖城", love.shop_name.getText().toString());

		love.to_buy.performClick();
		assertEquals("http://shop4.deals-main.example/item/101", waitForStarted(WebViewActivity.class).getStringExtra("url"));

		// The popup is still open after the buy click, so the favourite button is pressed on it;
		// loveBg becoming visible marks the end of the removal.
		love.love.performClick();
		waitUntil(() -> love.loveBg.getVisibility() == View.VISIBLE);
		assertFalse(love.mPopupWindow.isShowing());
		assertEquals("您已取消该对商品的喜欢", ShadowToast.getTextOfLatestToast());
		assertEquals(0, HttpFactory.getInstance().getloveClasses(love).size());
	}
}
