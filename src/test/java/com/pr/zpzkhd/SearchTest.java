/*
 * Exercises the search input screen and the search result screen. SearchActivity checks the query,
 * records it, and starts SearchResultActivity, which the test builds from the started intent.
 * Results load asynchronously into a pull-to-refresh grid. Helpers read product names from the
 * grid's adapter and wait for a sort button to install a new adapter. The tests cover a two-word
 * query, three sort orders, paging past the end, buying, recent searches, no matches and a stopped
 * server.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pr.zpzkhd.modle.DanPinClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends ApiTestBase {

	/**
	 * The grid sits inside PullToRefreshGridView, so its adapter is read from the refreshable view
	 * and not from the wrapper.
	 */
	private static GridView grid(SearchResultActivity result) {
		return ((PullToRefreshGridView) result.findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((DanPinClass) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Keeps the current adapter and waits until a different instance is set, so names are compared
	 * against the re-sorted reply and never the old list.
	 */
	private static void sortBy(SearchResultActivity result, int id, String... expected) {
		ListAdapter before = grid(result).getAdapter();
		result.findViewById(id).performClick();
		waitUntil(() -> grid(result).getAdapter() != before);
		assertEquals(Arrays.asList(expected), names(grid(result)));
	}

	private SearchResultActivity openResult() {
		return Robolectric.buildActivity(SearchResultActivity.class, waitForStarted(SearchResultActivity.class)).setup().get();
	}

	@Test
	public void searchSortsPagesAndBuys() {
		launch().menu_search(null);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, waitForStarted(SearchActivity.class)).setup().get();
		EditText input = (EditText) search.findViewById(R.id.insertMsg);
		// Whitespace-only input gives a toast and starts nothing, which the null next-started
		// activity confirms.
		input.setText("  ");
		search.to_search(null);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mApp).getNextStartedActivity());

		// The two-word query returns a single product here, narrower than the one-word query
		// below, which returns three.
		input.setText("安步 跑鞋");
		search.to_search(null);
		SearchResultActivity words = openResult();
		waitUntil(() -> grid(words).getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("安步女款跑鞋"), names(grid(words)));

		input.setText("安步");
		search.to_search(null);
		SearchResultActivity result = openResult();
		waitUntil(() -> grid(result).getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("安步轻跑运动鞋", "安步女款跑鞋", "安步高帮篮球鞋"), names(grid(result)));
		sortBy(result, R.id.price_asc, "安步女款跑鞋", "安步轻跑运动鞋", "安步高帮篮球鞋");
		sortBy(result, R.id.volume_desc, "安步轻跑运动鞋", "安步女款跑鞋", "安步高帮篮球鞋");
		sortBy(result, R.id.credit_desc, "安步高帮篮球鞋", "安步轻跑运动鞋", "安步女款跑鞋");

		// Reports three visible items out of a total of three, which asks for a next page; there
		// is none, so a toast appears and the count stays at 3.
		result.onScroll(grid(result), 0, 3, 3);
		waitUntil(() -> "更多给力正品小编正在编辑中，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, grid(result).getAdapter().getCount());

		// Position 1 after the credit sort is 安步轻跑运动鞋, and clicking it ends with the 交易取消 toast.
		grid(result).performItemClick(null, 1, 1);
		assertEquals("交易取消", ShadowToast.getTextOfLatestToast());

		input.setText("安步 跑鞋");
		search.to_search(null);
		// Recent searches are stored under keys "0" to "2", newest first. Repeating "安步 跑鞋" moves
		// it to the front without adding a duplicate, so slot "2" stays empty.
		SharedPreferences late = mApp.getSharedPreferences("lateStrings", Context.MODE_PRIVATE);
		assertEquals(Arrays.asList("安步 跑鞋", "安步", ""), Arrays.asList(late.getString("0", ""), late.getString("1", ""), late.getString("2", "")));
	}

	@Test
	public void noMatchAndLostServer() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.insertMsg)).setText("雨伞");
		search.to_search(null);
		SearchResultActivity none = openResult();
		waitUntil(() -> "更多给力正品小编正在编辑中，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
		// With no results, a click at position 0 gives the network-error toast.
		grid(none).performItemClick(null, 0, 0);
		assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

		// Once the server stops, repeating the same query leads the result screen to the
		// lost-connection toast.
		mServer.stop();
		search.to_search(null);
		openResult();
		waitUntil(() -> "与服务器失去连接，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
