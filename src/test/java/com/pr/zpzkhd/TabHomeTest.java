/*
 * Checks the home screen's tab checkboxes, the sorting of the activity list, and the toolbar
 * buttons. The tab boxes act like a radio group tied to tabHost. The exception is the user box:
 * without a saved user id it starts the login screen and stays unchecked, and once an id is saved
 * a second click returns to the activity tab. Sort boxes reorder the list and each unchecks the
 * previous one, while back and home reset the sort. A single back key press only shows a toast.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pr.zpzkhd.util.ZPZKUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabHomeTest extends ApiTestBase {

	/**
	 * Inflates row i through the adapter, so its title can be read without laying out the list.
	 */
	private String title(int i) {
		return ((TextView) mMain.mListAdapter.getView(i, null, mMain.mListView).findViewById(R.id.activity_title)).getText().toString();
	}

	@Test
	public void checkBoxesSwitchTabs() {
		openHome();
		mHome.ppBox.performClick();
		assertEquals(TabHomeActivity.BRAND_ITEM, mHome.tabHost.getCurrentTabTag());
		mHome.scBox.performClick();
		assertEquals(TabHomeActivity.SHOP_ITEM, mHome.tabHost.getCurrentTabTag());
		assertFalse(mHome.ppBox.isChecked());
		mHome.flBox.performClick();
		assertEquals(TabHomeActivity.TAB_ITEM, mHome.tabHost.getCurrentTabTag());
		assertFalse(mHome.scBox.isChecked());
		assertEquals(4, mMain.menuListView.getAdapter().getCount());

		mHome.userBox.performClick();
		// With no saved user id, the user box starts LoginActivity and the current tab stays the
		// same.
		waitForStarted(LoginActivity.class);
		assertFalse(mHome.userBox.isChecked());
		assertEquals(TabHomeActivity.TAB_ITEM, mHome.tabHost.getCurrentTabTag());
		ZPZKUtil.saveUserId(mHome, 1);
		// With user id 1 saved, the box opens the user tab and hides the rank bar; a second click
		// returns to the activity tab and shows the rank bar again.
		mHome.userBox.performClick();
		assertEquals(TabHomeActivity.USER_ITEM, mHome.tabHost.getCurrentTabTag());
		assertFalse(mHome.flBox.isChecked());
		assertEquals(View.GONE, mHome.rank.getVisibility());
		mHome.userBox.performClick();
		assertEquals(TabHomeActivity.TAB_ITEM, mHome.tabHost.getCurrentTabTag());
		assertEquals(View.VISIBLE, mHome.rank.getVisibility());
	}

	@Test
	public void sortsAndButtons() {
		openHome();
		mHome.rankTBox.performClick();
		// Each wait also requires mpDialog to be null, so the progress dialog has closed and the
		// reply has been applied before titles are read.
		waitUntil(() -> mMain.mpDialog == null && "朵拉小屋彩妆特惠".equals(title(0)));
		mHome.rankZBox.performClick();
		assertFalse(mHome.rankTBox.isChecked());
		waitUntil(() -> mMain.mpDialog == null && "安步板鞋清仓".equals(title(0)) && "安步春季跑鞋专场".equals(title(1)));
		mHome.salerank.performClick();
		assertFalse(mHome.rankZBox.isChecked());
		waitUntil(() -> mMain.mpDialog == null && "安步板鞋清仓".equals(title(0)) && "朵拉小屋护肤节".equals(title(1)));
		// Back clears the sort: salerank is unchecked and sortType becomes empty.
		mHome.backButton.performClick();
		assertFalse(mHome.salerank.isChecked());
		assertEquals("", mMain.sortType);
		mHome.salerank.performClick();
		waitUntil(() -> mMain.mpDialog == null && mHome.salerank.isChecked());
		// The home image also clears the sort, returning to the default order with 安步春季跑鞋专场 first.
		mHome.homeImage.performClick();
		waitUntil(() -> mMain.mpDialog == null && "安步春季跑鞋专场".equals(title(0)));
		assertFalse(mHome.salerank.isChecked());

		View bar = mHome.findViewById(R.id.pp_button).getRootView();
		find(bar, "搜索").performClick();
		waitForStarted(SearchActivity.class);
		find(bar, "设置").performClick();
		waitForStarted(ActivitySet.class);
		find(bar, "单品").performClick();
		waitForStarted(ActivityDanpin.class);
		find(bar, "精品").performClick();
		waitForStarted(SpecialActivity.class);
	}

	@Test
	public void backOnceAsksForASecond() {
		mHome = launch();
		// The first back press is consumed and shows a toast asking for a second press, and the
		// activity keeps running.
		assertTrue(mHome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(mHome.isFinishing());
	}
}
