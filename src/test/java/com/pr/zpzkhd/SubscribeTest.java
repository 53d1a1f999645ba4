/*
 * Covers the subscription screen reached from the user tab. It loads sector tags, the brands for
 * the chosen sector, and the user's own subscriptions into three grids. Clicking a brand
 * subscribes to it, clicking an owned brand opens a discount seek bar, and a long press asks for
 * confirmation before unsubscribing. The first test checks that edits are posted when the screen
 * pauses, through HttpFactory. The second checks a delete whose follow-up work is still queued
 * when a row is clicked.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pr.zpzkhd.modle.MySubscribeClass;
import com.pr.zpzkhd.util.HttpFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SubscribeTest extends UserTabsTestBase {

	@Test
	public void subscribeEditUnsubscribeAndPostEditsOnLeaving() {
		openUser().to_focus(null);
		// The activity is built from the intent that to_focus started, and the controller is kept
		// so the test can pause it later.
		ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class, waitForStarted(SubscribeActivity.class)).setup();
		SubscribeActivity sub = controller.get();
		AdapterView<?> sectors = sub.findViewById(R.id.subscrible_tag);
		GridView brands = sub.findViewById(R.id.subscrible_grid);
		GridView mine = sub.findViewById(R.id.my_subscrible_grid);
		waitUntil(() -> mine.getAdapter() != null);
		assertEquals(3, sectors.getAdapter().getCount());
		assertEquals(3, brands.getAdapter().getCount());
		assertEquals("安步", sub.mSubscribeList.get(0).getName());

		// Picking the second sector reloads mBrandList; subscribing to its second brand puts 风行 at
		// the front of mSubscribeList and brings the grid to two entries.
		sectors.performItemClick(null, 1, 1);
		assertEquals("风行", sub.mBrandList.get(1).getName());
		brands.performItemClick(null, 1, 1);
		waitUntil(() -> mine.getAdapter().getCount() == 2);
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertEquals("风行", sub.mSubscribeList.get(0).getName());

		// Grid children only exist after layout, so the test waits for both rows to be attached
		// before clicking one.
		waitUntil(() -> mine.getChildCount() == 2);
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		// The second owned brand starts at 5; setting the progress to 3 updates the label to 3,
		// and confirming hides the seek bar.
		assertEquals("5折以下提醒我", sub.set_discount.getText().toString());
		sub.my_seekBar.setProgress(3);
		assertEquals("3折以下提醒我", sub.set_discount.getText().toString());
		sub.discount_sure.performClick();
		assertEquals(View.GONE, sub.my_seekBar.getVisibility());

		// The long-press listener returns true to consume the event; the positive button confirms
		// removal of the first entry, 风行.
		assertTrue(mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> sub.mSubscribeList.size() == 1);
		assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());

		// Pausing posts the pending edits; the saved list then holds only brand 1 with discount 3
		// and status false.
		controller.pause();
		waitUntil(() -> HttpFactory.getInstance().getMySubscribeClasses("1").get(0).getDiscount() == 3);
		List<MySubscribeClass> saved = HttpFactory.getInstance().getMySubscribeClasses("1");
		assertEquals(1, saved.size());
		assertEquals("1", saved.get(0).getBrand_id());
		assertFalse(saved.get(0).isStatus());
	}

	@Test
	public void deleteRemovesTheConfirmedSubscriptionAndEmptiesTheGrid() {
		openUser().to_focus(null);
		SubscribeActivity sub = Robolectric.buildActivity(SubscribeActivity.class, waitForStarted(SubscribeActivity.class)).setup().get();
		GridView brands = sub.findViewById(R.id.subscrible_grid);
		GridView mine = sub.findViewById(R.id.my_subscrible_grid);
		waitUntil(() -> mine.getAdapter() != null);
		brands.performItemClick(null, 1, 1);
		waitUntil(() -> mine.getChildCount() == 2);

		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
		// Idling shows the dialog. After the confirm click only one queued main-looper task runs
		// before the row click, so the click lands while the delete's follow-up may still be
		// queued. The remaining entry must be 安步, which shows that the confirmed subscription was
		// removed and not the clicked one.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		waitUntil(() -> sub.mSubscribeList.size() == 1);
		assertEquals("安步", sub.mSubscribeList.get(0).getName());
		List<MySubscribeClass> saved = HttpFactory.getInstance().getMySubscribeClasses("1");
		assertEquals(1, saved.size());
		assertEquals("1", saved.get(0).getBrand_id());

		// Deleting the last subscription empties both the list and the grid's child views.
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> sub.mSubscribeList.isEmpty());
		waitUntil(() -> mine.getChildCount() == 0);
	}
}
