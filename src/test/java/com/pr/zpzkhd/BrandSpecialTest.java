/*
 * Exercises the brand page against the local API server: opening it from the brands tab or by
 * brand_id, the header with follower count, description and image carousel, tag filtering,
 * sorting, paging, following, liking and buying, and the end of its timer. Every page opened
 * through open is kept in mPages so closePages can destroy it after the test. The grid's first
 * four positions hold no products: products subtracts 4, and position 4 is the first DanPinClass,
 * so the positions below are offset by that.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.pr.zpzkhd.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

public class BrandSpecialTest extends ApiTestBase {
	/**
	 * Lets teardown reach every page a test opened, including pages it never closed itself.
	 */
	private final List<ActivityController<BrandSpecialActivity>> mPages = new ArrayList<ActivityController<BrandSpecialActivity>>();

	@After
	public void closePages() {
		for (ActivityController<BrandSpecialActivity> page : mPages) {
			// Pages a test already destroyed are skipped, so each page is torn down only once.
			if (!page.get().isDestroyed()) {
				page.pause().stop().destroy();
			}
		}
	}

	@Test
	public void brandsTabOpensBrandPageWithTagsSortAndPaging() {
		GridView brands = (GridView) openTab(launch(), TabHomeActivity.BRAND_ITEM).findViewById(R.id.gridView);
		waitUntil(() -> brands.getAdapter() != null);
		// The brands tab lists 6 brands; position 2 opens the brand whose page is checked below.
		assertEquals(6, brands.getAdapter().getCount());
		click(brands, 2);
		BrandSpecialActivity page = open(waitForStarted(BrandSpecialActivity.class)).get();
		GridView grid = (GridView) page.findViewById(R.id.danpins);
		// Waits for both the adapter and the toast that follows the last page, so all 3 products
		// are in the grid when they are counted.
		waitUntil(() -> grid.getAdapter() != null && "暂无更多信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("品牌-川野", ((TextView) page.findViewById(R.id.title)).getText().toString());
		View header = grid.getAdapter().getView(0, null, grid);
		assertEquals("45关注者", ((TextView) header.findViewById(R.id.focus)).getText().toString());
		assertEquals("川野户外，城市与山野之间。", ((TextView) header.findViewById(R.id.about)).getText().toString());
		assertEquals(3, products(grid));
		assertEquals(View.GONE, page.findViewById(R.id.jiazai).getVisibility());

		ChildViewPager pager = (ChildViewPager) header.findViewById(R.id.headpager);
		ViewGroup dots = (ViewGroup) header.findViewById(R.id.select_view);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// The pager has 4 pages but only 2 dots; the lit dot is (current + 1) % 2, so item 2
		// lights dot 1 and item 3 lights dot 0, and the other dot shows lab_point.
		for (int item : new int[] { 1, 2, 3, 0 }) {
			pager.setCurrentItem(item, false);
			int shown = (pager.getCurrentItem() + 1) % 2;
			assertEquals(R.drawable.lab_pointed, shadowOf(((ImageView) dots.getChildAt(shown)).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.lab_point, shadowOf(((ImageView) dots.getChildAt(1 - shown)).getDrawable()).getCreatedFromResId());
		}
		pager.setCurrentItem(2, false);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point count as a tap on page 2, which starts
		// WebViewActivity for activity "10".
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent activity = waitForStarted(WebViewActivity.class);
		assertEquals("10", activity.getStringExtra("activity_id"));
		assertEquals("http://shop4.deals-main.example/activity/10", activity.getStringExtra("url"));

		// fl_button reveals the tag list of 3 entries; tag 2 narrows the grid to product 109 and
		// tag 0 brings back all 3.
		page.findViewById(R.id.fl_button).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.tags_lay).getVisibility());
		AdapterView<?> tags = (AdapterView<?>) page.findViewById(R.id.tags);
		assertEquals(3, tags.getAdapter().getCount());
		click(tags, 2);
		waitUntil(() -> products(grid) == 1);
		assertEquals("109", ((DanPinClass) grid.getAdapter().getItem(4)).getId());
		click(tags, 0);
		waitUntil(() -> products(grid) == 3);

		// Sorting by time reorders the 3 products so 110 is at position 4 and 108 at position 6,
		// and the popup closes itself after the choice.
		page.findViewById(R.id.px_button).performClick();
		PopupWindow sort = shadowOf(mApp).getLatestPopupWindow();
		assertTrue(sort.isShowing());
		sort.getContentView().findViewById(R.id.sort_time).performClick();
		waitUntil(() -> !sort.isShowing());
		assertEquals("110", ((DanPinClass) grid.getAdapter().getItem(4)).getId());
		assertEquals("108", ((DanPinClass) grid.getAdapter().getItem(6)).getId());
	}

	@Test
	public void followLoveAndBuy() {
		BrandSpecialActivity page = open("3").get();
		GridView grid = (GridView) page.findViewById(R.id.danpins);
		waitUntil(() -> grid.getAdapter() != null);
		View header = grid.getAdapter().getView(0, null, grid);
		TextView focus = (TextView) header.findViewById(R.id.focus);
		// With no user id saved yet, both follow and love start LoginActivity.
		header.findViewById(R.id.to_focus).performClick();
		waitForStarted(LoginActivity.class);
		// Position 6 is the third product; the test waits for the love count and for isclick
		// before it touches the detail popup.
		click(grid, 6);
		View detail = shadowOf(mApp).getLatestPopupWindow().getContentView();
		TextView loves = (TextView) detail.findViewById(R.id.love_num);
		waitUntil(() -> "11".equals(loves.getText().toString()) && page.isclick);
		detail.findViewById(R.id.love).performClick();
		waitForStarted(LoginActivity.class);

		// Once user id 1 is saved, follow raises the count from 45 to 46 and the server's focus
		// check turns true; a second click unfollows and returns to 45.
		ZPZKUtil.saveUserId(mApp, 1);
		header.findViewById(R.id.to_focus).performClick();
		waitUntil(() -> "46关注者".equals(focus.getText().toString()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("第46位川野的粉丝您好"));
		assertTrue(HttpFactory.getInstance().getCheckFocusClass(mApp, "3").isFlag());
		header.findViewById(R.id.to_focus).performClick();
		waitUntil(() -> "45关注者".equals(focus.getText().toString()));
		assertEquals("该品牌关注已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(HttpFactory.getInstance().getCheckFocusClass(mApp, "3").isFlag());

		// Love toggles the same way, 11 to 12 and back, with product 110 first in the server's
		// love list after adding and 1 entry left after removing.
		detail.findViewById(R.id.love).performClick();
		waitUntil(() -> "12".equals(loves.getText().toString()));
		assertEquals("已加入我的喜欢", ShadowToast.getTextOfLatestToast());
		assertEquals("110", HttpFactory.getInstance().getloveClasses(mApp).get(0).getId());
		detail.findViewById(R.id.love).performClick();
		waitUntil(() -> "11".equals(loves.getText().toString()));
		assertEquals("您已取消该对商品的喜欢", ShadowToast.getTextOfLatestToast());
		assertEquals(1, HttpFactory.getInstance().getloveClasses(mApp).size());

		// Buying product 110 opens WebViewActivity, while buying the product at position 4 starts
		// nothing and leaves the popup showing.
		detail.findViewById(R.id.to_buy).performClick();
		assertEquals("http://shop2.deals-main.example/item/110", waitForStarted(WebViewActivity.class).getStringExtra("url"));
		click(grid, 4);
		TextView name = (TextView) detail.findViewById(R.id.detail_name);
		waitUntil(() -> "川野防风外套".equals(name.getText().toString()) && page.isclick);
		detail.findViewById(R.id.to_buy).performClick();
		assertNull(shadowOf(mApp).getNextStartedActivity());
		assertTrue(shadowOf(mApp).getLatestPopupWindow().isShowing());
	}

	@Test
	public void resortShowsTheNewProductOrNone() {
		BrandSpecialActivity page = open("3").get();
		GridView grid = (GridView) page.findViewById(R.id.danpins);
		waitUntil(() -> grid.getAdapter() != null);
		click(grid, 4);
		TextView name = (TextView) shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.detail_name);
		waitUntil(() -> "川野防风外套".equals(name.getText().toString()));
		// Calling px_pop with a null view opens the sort popup without a click.
		page.px_pop(null);
		View sort = shadowOf(mApp).getLatestPopupWindow().getContentView();
		sort.findViewById(R.id.sort_time).performClick();
		waitUntil(() -> "110".equals(((DanPinClass) grid.getAdapter().getItem(4)).getId()));
		// The same grid position now holds a different product, so the popup must show the new
		// name, not the one loaded before the resort.
		click(grid, 4);
		waitUntil(() -> "川野户外T恤".equals(name.getText().toString()));

		// With the API host refused, resorting ends with no products, and clicking position 0
		// afterwards must not throw.
		mServer.refuse("api.deals-main.example");
		page.px_pop(null);
		sort.findViewById(R.id.sort_default).performClick();
		waitUntil(() -> products(grid) == 0);
		click(grid, 0);
	}

	@Test
	public void pagingGoesOnAfterTagChangeAndAfterOfflineScroll() {
		BrandSpecialActivity page = open("3").get();
		GridView grid = (GridView) page.findViewById(R.id.danpins);
		waitUntil(() -> grid.getAdapter() != null && ShadowToast.showedToast("暂无更多信息"));
		// Clearing the toasts means the next waitForToast can match only a toast shown after this
		// point.
		ShadowToast.reset();
		AdapterView<?> tags = (AdapterView<?>) page.findViewById(R.id.tags);
		click(tags, 2);
		waitUntil(() -> products(grid) == 1);
		waitForToast("暂无更多信息");

		// The online network info is saved so it can be restored after the offline step.
		ShadowConnectivityManager net = shadowOf(page.getSystemService(ConnectivityManager.class));
		NetworkInfo online = page.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		click(tags, 0);
		net.setActiveNetworkInfo(null);
		// Offline, the grid is still expected to hold the 3 products, with the network toast shown
		// and the loading view hidden.
		waitUntil(() -> products(grid) == 3 && "当前网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, page.findViewById(R.id.jiazai).getVisibility());
		net.setActiveNetworkInfo(online);
		int count = grid.getAdapter().getCount();
		// Calls the grid's scroll listener directly, with every item visible, to ask for the next
		// page without a real layout.
		shadowOf(grid).getOnScrollListener().onScroll(grid, 0, count, count);
		waitForToast("暂无更多信息");
	}

	@Test
	public void carouselTimerEndsWithThePage() {
		// Snapshotting live threads first lets started pick out only the "Timer-" thread this page
		// creates, the default name java.util.Timer gives its thread; the page must create exactly
		// one, and destroying the page must end it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<BrandSpecialActivity> controller = open("3");
		GridView grid = (GridView) controller.get().findViewById(R.id.danpins);
		waitUntil(() -> grid.getAdapter() != null);
		List<Thread> timers = started(before, "Timer-");
		assertEquals(1, timers.size());
		controller.pause().stop().destroy();
		waitUntil(() -> !timers.get(0).isAlive());
	}

	@Test
	public void followAfterBrandDetailsFailed() throws Exception {
		// With the API host refused, the brand details fail and the page shows its toast.
		mServer.refuse("api.deals-main.example");
		BrandSpecialActivity page = open("3").get();
		waitUntil(() -> ShadowToast.showedToast("暂无该品牌信息"));
		// A fresh server on a new port replaces the old one, with the proxy port updated, so the
		// follow request reaches a working server.
		mServer.stop();
		mServer = new ApiServer(0);
		mServer.start();
		System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
		ZPZKUtil.saveUserId(mApp, 1);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		page.to_focus(null);
		// to_focus runs its requests on new threads with default "Thread-" names; joining each for
		// up to 15 s and then idling the looper lets their results land before the check.
		for (Thread request : started(before, "Thread-")) {
			request.join(15000);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HttpFactory.getInstance().getCheckFocusClass(mApp, "3").isFlag());
	}

	private ActivityController<BrandSpecialActivity> open(Intent intent) {
		ActivityController<BrandSpecialActivity> page = Robolectric.buildActivity(BrandSpecialActivity.class, intent).setup();
		mPages.add(page);
		return page;
	}

	private ActivityController<BrandSpecialActivity> open(String brandId) {
		return open(new Intent(mApp, BrandSpecialActivity.class).putExtra("brand_id", brandId));
	}

	/**
	 * Returns the live threads that were absent from before and whose names begin with prefix;
	 * getAllStackTraces lists only threads that are alive.
	 */
	private static List<Thread> started(Set<Thread> before, String prefix) {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith(prefix)).collect(Collectors.toList());
	}

	private static int products(GridView grid) {
		return grid.getAdapter().getCount() - 4;
	}

	/**
	 * Builds the row view for position and hands it to performItemClick with position as both
	 * position and id.
	 */
	private static void click(AdapterView<?> view, int position) {
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}
}
