/*
 * Checks the points screen and the gift history against server data: the summary texts, the rules
 * list that takes the place of the points layout, the text flips on tapped items, and the gift
 * list entry. A second test refuses the API host and checks that flips and taps still answer, with
 * zero counts or toasts, instead of failing.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pr.zpzkhd.util.Rotate3dAnimation;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IntegralTest extends UserTabsTestBase {

	/**
	 * Builds a fresh row for the given position and reads one TextView's text from it.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void summaryRulesFlipsAndGifts() {
		UserActivity user = openUser();
		user.to_integral(null);
		IntegralActivity points = (IntegralActivity) mTab;
		// Once the unsure-points text shows 299, the other three summary fields are expected to be
		// filled too.
		waitUntil(() -> points.unSureIntegral.getText().toString().equals("待确认积分\n299"));
		assertEquals("可用积分600", points.freeIntegral.getText().toString());
		assertEquals("购物得积分\n288", points.buyIntegral.getText().toString());
		assertEquals("分享得积分\n10", points.shareIntegral.getText().toString());

		// integralRule hides jfLayout and shows the rules list, and myIntegral switches back.
		points.findViewById(R.id.integralRule).performClick();
		assertEquals(View.VISIBLE, points.ruleListView.getVisibility());
		assertEquals(View.GONE, points.jfLayout.getVisibility());
		waitUntil(() -> points.ruleListView.getAdapter() != null);
		assertEquals(3, points.ruleListView.getAdapter().getCount());
		assertEquals("注册", text(points.ruleListView, 0, R.id.ruleName));
		assertEquals("50积分", text(points.ruleListView, 0, R.id.ruleIntegral));
		points.findViewById(R.id.myIntegral).performClick();
		assertEquals(View.VISIBLE, points.jfLayout.getVisibility());

		// Each tap on shareIntegral flips its text between the share count and the share points
		// and runs a Rotate3dAnimation; a second tap restores the first text.
		points.shareIntegral.performClick();
		assertEquals("您共分享了\n2次", points.shareIntegral.getText().toString());
		assertTrue(points.shareIntegral.getAnimation() instanceof Rotate3dAnimation);
		points.shareIntegral.performClick();
		assertEquals("分享得积分\n10", points.shareIntegral.getText().toString());
		// The coupon item is found by position, the second child of jfLayout's third child, so
		// reordering that layout breaks this lookup.
		TextView yhq = (TextView) ((ViewGroup) points.jfLayout.getChildAt(2)).getChildAt(1);
		yhq.performClick();
		assertEquals("您可以去(mall.example)使用积分兑换我们提供的任意商城的优惠券", yhq.getText().toString());
		yhq.performClick();
		assertEquals("兑换优惠券", yhq.getText().toString());

		user.to_change(null);
		ListView gifts = ((GiftActivity) mTab).giftListView;
		waitUntil(() -> gifts.getAdapter() != null);
		assertEquals(1, gifts.getAdapter().getCount());
		assertEquals("20元礼品卡", text(gifts, 0, R.id.giftName));
		assertEquals("2024-05-06 09:20:00", text(gifts, 0, R.id.giftTime));
		assertEquals("200积分", text(gifts, 0, R.id.giftIntegral));
		assertEquals("已确认", text(gifts, 0, R.id.giftStatus));
	}

	@Test
	public void failedLoadKeepsFlipsAndJumpsWorking() {
		UserActivity user = openUser();
		mServer.refuse("api.deals-main.example");
		ShadowToast.reset();
		user.to_integral(null);
		IntegralActivity points = (IntegralActivity) mTab;
		// The reset above makes the count start at zero, so this waits for the two toasts from the
		// failed loads; with no data the share count shows 0 and the buy and unsure items answer
		// with toasts.
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		points.shareIntegral.performClick();
		assertEquals("您共分享了\n0次", points.shareIntegral.getText().toString());
		points.buyIntegral.performClick();
		assertEquals("暂无已确认积分", ShadowToast.getTextOfLatestToast());
		points.unSureIntegral.performClick();
		assertEquals("暂无未确认积分", ShadowToast.getTextOfLatestToast());
	}
}
