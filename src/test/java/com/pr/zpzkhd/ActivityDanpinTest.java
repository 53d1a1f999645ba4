/*
 * Robolectric tests of ActivityDanpin against the test server held by ApiTestBase. They cover the
 * first load, paging to the end, category and sort reloads, the detail popup, liking with and
 * without a login, the buy link, a stopped server and a device with no network. waitUntil polls
 * until background loads reach the UI.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityDanpinTest extends ApiTestBase {

	/**
	 * Collects item names in list order, so the tests can check both the content and the order
	 * after each reload.
	 */
	private static List<String> names(ActivityDanpin danpin) {
		List<String> names = new ArrayList<String>();
		for (DanPinClass item : danpin.mList) {
			names.add(item.getName());
		}
		return names;
	}

	/**
	 * Takes the adapter before the action and waits for a different one, so the names are read
	 * only after the reload has put in its results.
	 */
	private static void reload(ActivityDanpin danpin, Runnable action, String... expected) {
		ListAdapter before = danpin.mGridView.getAdapter();
		action.run();
		waitUntil(() -> danpin.mGridView.getAdapter() != before);
		assertEquals(Arrays.asList(expected), names(danpin));
	}

	@Test
	public void categoriesSortsPagesDetailLoveAndBuy() {
		// The intent that to_danpin fires is used to build a real activity, so any extras it
		// carries are kept.
		launch().to_danpin(null);
		ActivityDanpin danpin = Robolectric.buildActivity(ActivityDanpin.class, waitForStarted(ActivityDanpin.class)).setup().get();
		waitUntil(() -> danpin.mList.size() > 0 && danpin.menuView.getAdapter() != null);
		GridView grid = danpin.mGridView;
		// Fakes a scroll to the last four items on every poll, starting another page load, until
		// the end-of-data toast appears; the listener is fetched anew each time because it may not
		// be set yet.
		waitUntil(() -> {
			OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
			if (scroll != null) {
				scroll.onScroll(grid, grid.getCount() - 4, 4, grid.getCount());
			}
			return ShadowToast.showedToast("暂无更多信息");
		});
		// 20 items across all pages and 5 menu entries are what the test server provides.
		assertEquals(20, danpin.mList.size());
		assertEquals(5, danpin.menuView.getAdapter().getCount());

		// Menu position 3 picks a five-item category, and each sort button then gives its own
		// fixed order.
		reload(danpin, () -> danpin.menuView.performItemClick(null, 3, 3), "安步轻跑运动鞋", "安步女款跑鞋", "安步经典板鞋", "安步高帮篮球鞋", "安步儿童运动鞋");
		reload(danpin, () -> danpin.timerank.performClick(), "安步儿童运动鞋", "安步高帮篮球鞋", "安步经典板鞋", "安步女款跑鞋", "安步轻跑运动鞋");
		reload(danpin, () -> danpin.discountrank.performClick(), "安步轻跑运动鞋", "安步女款跑鞋", "安步经典板鞋", "安步儿童运动鞋", "安步高帮篮球鞋");
		reload(danpin, () -> danpin.pricerank.performClick(), "安步儿童运动鞋", "安步经典板鞋", "安步女款跑鞋", "安步轻跑运动鞋", "安步高帮篮球鞋");
		reload(danpin, () -> danpin.salesrank.performClick(), "安步轻跑运动鞋", "安步女款跑鞋", "安步经典板鞋", "安步高帮篮球鞋", "安步儿童运动鞋");

		// Position 1 opens the popup with the second item's name, price and shop.
		danpin.mGridView.performItemClick(null, 1, 1);
		assertTrue(danpin.mPopupWindow.isShowing());
		assertEquals("安步女款跑鞋", danpin.detail_name.getText().toString());
		assertEquals("￥179", danpin.price.getText().toString());
		assertEquals("来自 品牌特卖城", danpin.shop_name.getText().toString());
		// isclick signals that the detail load has finished; liking without a saved user id opens
		// LoginActivity.
		waitUntil(() -> danpin.isclick);
		danpin.to_love(null);
		assertEquals(LoginActivity.class.getName(), waitForStarted(LoginActivity.class).getComponent().getClassName());

		// Saving user id 1 logs in; the server already lists item 0 as liked.
		ZPZKUtil.saveUserId(mApp, 1);
		danpin.mGridView.performItemClick(null, 0, 0);
		waitUntil(() -> danpin.isclick);
		assertTrue(danpin.had_love);
		danpin.mGridView.performItemClick(null, 1, 1);
		waitUntil(() -> danpin.isclick);
		// Liking raises the count from 20 to 21 and the server confirms item 102; a second tap
		// undoes it and the count drops back to 20.
		danpin.to_love(null);
		waitUntil(() -> "已加入我的喜欢".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("21", danpin.love_num.getText().toString());
		assertTrue(HttpFactory.getInstance().hadLove(mApp, "102").isFlag());
		danpin.to_love(null);
		waitUntil(() -> "您已取消该对商品的喜欢".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("20", danpin.love_num.getText().toString());

		// Buying item 2 opens WebViewActivity with that item's url; to_hide then closes the popup.
		danpin.mGridView.performItemClick(null, 2, 2);
		danpin.to_buy.performClick();
		Intent web = waitForStarted(WebViewActivity.class);
		assertEquals("http://shop3.deals-main.example/item/103", web.getStringExtra("url"));
		danpin.to_hide(null);
		assertFalse(danpin.mPopupWindow.isShowing());
	}

	@Test
	public void lostServer() {
		// With the server stopped, the activity must show both the server-lost and the
		// database-lost toasts.
		mServer.stop();
		Robolectric.buildActivity(ActivityDanpin.class).setup();
		waitUntil(() -> ShadowToast.showedToast("与服务器失去连接，请稍后重试") && ShadowToast.showedToast("与数据库失去连接"));
	}

	@Test
	public void offlineMenuPickRefreshAndTap() {
		ActivityDanpin danpin = Robolectric.buildActivity(ActivityDanpin.class).setup().get();
		waitUntil(() -> danpin.mList.size() > 0 && danpin.mpDialog == null && danpin.menuView.getAdapter() != null);
		// With no active network, the menu pick, scrolling and pull-to-refresh must not start a
		// load, so refreshing ends at once; tapping an item then finishes the activity.
		shadowOf(danpin.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		danpin.menuView.performItemClick(null, 3, 3);
		danpin.mGridView.scrollListBy(danpin.mGridView.getHeight());
		danpin.mGridView.scrollListBy(-danpin.mGridView.getHeight());
		danpin.pull_refresh_grid.setRefreshing();
		assertFalse(danpin.pull_refresh_grid.isRefreshing());
		danpin.mGridView.performItemClick(null, 0, 0);
		assertTrue(danpin.isFinishing());
	}

	@Test
	public void samePositionAfterSortShowsTheNewItem() {
		ActivityDanpin danpin = Robolectric.buildActivity(ActivityDanpin.class).setup().get();
		waitUntil(() -> danpin.mList.size() > 0 && danpin.mpDialog == null);
		// Opening the same position before and after a sort must show the item now at that
		// position, not the one shown before.
		danpin.mGridView.performItemClick(null, 1, 1);
		String before = danpin.detail_name.getText().toString();
		danpin.to_hide(null);
		ListAdapter adapter = danpin.mGridView.getAdapter();
		danpin.timerank.performClick();
		waitUntil(() -> danpin.mGridView.getAdapter() != adapter);
		danpin.mGridView.performItemClick(null, 1, 1);
		assertEquals(danpin.mList.get(1).getName(), danpin.detail_name.getText().toString());
		assertNotEquals(before, danpin.detail_name.getText().toString());
	}
}
