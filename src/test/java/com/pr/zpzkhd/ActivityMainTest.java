/*
 * Drives the home tab's activity list against the local API server: paging, pull-to-refresh, the
 * category menu, voting, and recovery when the list changes under the user or the server stops.
 * Each test starts with openHome, then lets waitUntil run the main looper until counts, row titles
 * or toasts match, reading rows straight from the adapter.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivityMainTest extends ApiTestBase {

	private int count() {
		return mMain.mListView.getAdapter().getCount();
	}

	/**
	 * A null convertView makes the adapter build a new row from its current data, so no recycled
	 * view is read.
	 */
	private View row(int i) {
		return mMain.mListAdapter.getView(i, null, mMain.mListView);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Keeps waiting while the progress dialog is up or the count differs, then requires every
	 * title in order.
	 */
	private void waitForList(String... titles) {
		waitUntil(() -> {
			if (mMain.mpDialog != null || count() != titles.length) {
				return false;
			}
			for (int i = 0; i < titles.length; i++) {
				if (!titles[i].equals(text(row(i), R.id.activity_title))) {
					return false;
				}
			}
			return true;
		});
	}

	private void scrollToEnd() {
		mMain.mListView.setSelection(count() - 1);
	}

	@Test
	public void pagesAndRefresh() {
		openHome();
		// The first page holds 8 items; reaching the end loads a ninth, and a second scroll only
		// raises the toast while the count stays 9.
		assertEquals(8, count());
		scrollToEnd();
		waitUntil(() -> count() == 9);
		scrollToEnd();
		waitUntil(() -> "暂无更多信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(9, count());
		mMain.mPullToRefreshView.setRefreshing();
		waitUntil(() -> count() == 8 && !mMain.mPullToRefreshView.isRefreshing());
	}

	@Test
	public void menuMallAndSector() {
		openHome();
		mHome.flBox.performClick();
		mMain.menuListView.performItemClick(null, 0, 0);
		waitForList("贝朵通勤女装限时折扣", "贝朵夏装上新");
		waitUntil(() -> !mMain.mListView.isLayoutRequested());
		assertEquals(1, mMain.page);
		row(0).findViewById(R.id.mallMoreBtn).performClick();
		waitForList("贝朵通勤女装限时折扣", "朵拉小屋彩妆特惠");
		row(0).findViewById(R.id.image2).performClick();
		waitForList("贝朵通勤女装限时折扣", "贝朵夏装上新");
		row(1).findViewById(R.id.sectorMoreBtn).performClick();
		waitUntil(() -> mMain.mpDialog == null && count() == 6);
		mHome.backButton.performClick();
		waitForList("贝朵通勤女装限时折扣", "贝朵夏装上新");
	}

	@Test
	public void votesShowServerCount() {
		openHome();
		View first = row(0);
		first.findViewById(R.id.upBtn).performClick();
		// The up count shown is the server's 36, and a second vote on the same row is refused with
		// a toast that leaves the down count at 2.
		waitUntil(() -> "36".equals(text(mMain.mListAdapter.getListItem(0), R.id.upText)));
		mMain.mListAdapter.getListItem(0).findViewById(R.id.downBtn).performClick();
		waitUntil(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", text(mMain.mListAdapter.getListItem(0), R.id.downText));
		row(1).findViewById(R.id.downBtn).performClick();
		waitUntil(() -> "5".equals(text(mMain.mListAdapter.getListItem(1), R.id.downText)));
	}

	@Test
	public void listChangesUnderTheUser() {
		openHome();
		// Row 2 exists only in the first list; after the menu swaps in two items, clicking this
		// old view must bring a toast and a reload of the same two titles.
		View stale = row(2).findViewById(R.id.activity_image);
		mHome.flBox.performClick();
		mMain.menuListView.performItemClick(null, 0, 0);
		waitForList("贝朵通勤女装限时折扣", "贝朵夏装上新");
		stale.performClick();
		waitForToast("内存不足了，正在帮你刷新");
		waitForList("贝朵通勤女装限时折扣", "贝朵夏装上新");
		mServer.stop();
		mMain.menuListView.performItemClick(null, 1, 1);
		waitForToast("暂无信息，请查看其他活动");
		waitUntil(() -> !mMain.mListView.isLayoutRequested());
		assertEquals(0, mMain.mListView.getChildCount());
	}

	@Test
	public void refreshDropsThePageInFlight() throws InterruptedException {
		openHome();
		// Reporting the last item visible (first 1, 7 shown, 8 total) starts a next-page request;
		// the sleep lets it go out before the server stops, and the refresh must still leave 8
		// rows.
		mMain.onScroll(mMain.mListView, 1, 7, 8);
		Thread.sleep(500);
		mServer.stop();
		mMain.mPullToRefreshView.setRefreshing();
		waitForToast("暂无信息，请查看其他活动");
		assertEquals(8, count());
	}
}
