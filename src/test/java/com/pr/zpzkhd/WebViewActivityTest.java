/*
 * Runs the web page screen as reached from the home list, through its coupon panel and exchange
 * screen, and the collect and share buttons. Exchanging needs a saved user id; without one the
 * login screen starts and the exchange screen closes. A repeat exchange of the same coupon must
 * leave the owned-coupon adapter and the points balance as they were. Factory.mList is static
 * state that the exchange screen reads by the position extra.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pr.zpzkhd.modle.YhqClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends ApiTestBase {

	@Test
	public void homeRowOpensPageWithCouponsAndExchanges() {
		openHome();
		ListView list = mMain.mListView;
		list.getAdapter().getView(0, null, list).findViewById(R.id.activity_image).performClick();
		// Waits until the row click has been counted, which shows as a click_num of 211 on the
		// first recommended activity.
		waitUntil(() -> "211".equals(HttpFactory.getInstance().reqActivityList(mApp, 1, "activity_list?ptype=recommend").get(0).getClick_num()));

		// Robolectric only records a started intent, so the intent the row click sent is used here
		// to build the screen.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, waitForStarted(WebViewActivity.class)).setup().get();
		waitUntil(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
		// The loaded address is the activity URL with rebate_id=4 added.
		assertEquals("http://shop4.deals-main.example/activity/1?rebate_id=4", shadowOf(web.webView).getLastLoadedUrl());

		web.findViewById(R.id.showyhq).performClick();
		waitUntil(() -> web.havingYhq.getAdapter() != null);
		assertEquals(View.VISIBLE, web.yhqContent.getVisibility());
		// Two coupons are on offer, and the owned list is still empty before any exchange.
		assertEquals(2, web.yhqList.getAdapter().getCount());
		assertEquals(0, web.havingYhq.getAdapter().getCount());

		// Clicks position 1; the intent that opens the exchange screen is kept so the same coupon
		// can be exchanged three times below.
		web.yhqList.performItemClick(web.yhqList.getAdapter().getView(1, null, web.yhqList), 1, 1);
		Intent coupon = waitForStarted(ExchangeYhq.class);
		ExchangeYhq exchange = exchange(coupon);
		assertEquals("品牌特卖城满300减50", exchange.exchangeHead.getText().toString());
		assertEquals("满300减50", exchange.yhqTitle.getText().toString());
		// With no saved user id the exchange button sends the user to login.
		waitForStarted(LoginActivity.class);
		assertTrue(exchange.isFinishing());

		ZPZKUtil.saveUserId(mApp, 1);
		exchange = exchange(coupon);
		waitUntil(() -> "兑换成功，可在我的优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(exchange.isFinishing());
		waitUntil(() -> web.havingYhq.getAdapter().getCount() == 2);
		web.havingYhq.getAdapter().getView(0, null, web.havingYhq).findViewById(R.id.copyAccount).performClick();
		assertEquals("C1-0001", ((ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		// After the first exchange the points read 400, which the refused repeat below must not
		// change.
		assertEquals(400, HttpFactory.getInstance().getUserInfo(mApp).getWeb_user().getIntegral());

		// Kept to prove that a refused repeat does not rebuild the owned list.
		Object adapter = web.havingYhq.getAdapter();
		exchange = exchange(coupon);
		waitUntil(() -> "您已兑换过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(exchange.isFinishing());
		assertEquals(adapter, web.havingYhq.getAdapter());
		assertEquals(400, HttpFactory.getInstance().getUserInfo(mApp).getWeb_user().getIntegral());
	}

	/**
	 * Builds the exchange screen from the coupon intent and clicks the button found by its text,
	 * 立即兑换.
	 */
	private ExchangeYhq exchange(Intent coupon) {
		ExchangeYhq exchange = Robolectric.buildActivity(ExchangeYhq.class, coupon).setup().get();
		ArrayList<View> button = new ArrayList<View>();
		exchange.getWindow().getDecorView().findViewsWithText(button, "立即兑换", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		return exchange;
	}

	@Test
	public void collectAndShareReachServer() {
		Intent intent = new Intent(mApp, WebViewActivity.class);
		intent.putExtra("url", "http://shop4.deals-main.example/activity/6");
		intent.putExtra("shop_id", "4");
		intent.putExtra("name", "木槿男装封顶价");
		intent.putExtra("activity_id", "6");
		intent.putExtra("shop_name", "品牌特卖城");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

		web.findViewById(R.id.store).performClick();
		waitForStarted(LoginActivity.class);

		ZPZKUtil.saveUserId(mApp, 1);
		web.findViewById(R.id.store).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("6", HttpFactory.getInstance().getCollects(mApp).get(0).getActivity_id());
		web.findViewById(R.id.store).performClick();
		waitUntil(() -> "您已收藏过该活动".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, HttpFactory.getInstance().getCollects(mApp).size());

		// Sharing opens a system chooser whose wrapped intent carries the name and URL joined by
		// one space.
		web.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(mApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("木槿男装封顶价 http://shop4.deals-main.example/activity/6",
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		// The share is also reported to the server, whose share count must reach 3.
		waitUntil(() -> HttpFactory.getInstance().getIntegralClass(mApp).getCount_share_integral() == 3);
	}

	@Test
	public void couponScreenOpensPlainNameAndClosesWithoutList() {
		Intent coupon = new Intent(mApp, ExchangeYhq.class).putExtra("position", 0);
		// This name has no split character, so the title is the whole name and the header is
		// shop_name followed by it: 优选商城 + 九折券.
		Factory.mList = Arrays.asList(new Gson().fromJson("{\"id\": 4, \"name\": \"九折券\", \"shop_name\": \"优选商城\"}", YhqClass.class));
		ExchangeYhq exchange = Robolectric.buildActivity(ExchangeYhq.class, coupon).setup().get();
		assertEquals("九折券", exchange.yhqTitle.getText().toString());
		assertEquals("优选商城九折券", exchange.exchangeHead.getText().toString());

		// With no list to read from, the screen finishes during setup.
		Factory.mList = null;
		assertTrue(Robolectric.buildActivity(ExchangeYhq.class, coupon).setup().get().isFinishing());
	}
}
