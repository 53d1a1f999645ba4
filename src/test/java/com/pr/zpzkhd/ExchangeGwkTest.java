/*
 * Covers exchanging points for a gift card in ExchangeGwk, reached from the integral screen's
 * prize list, and how the screen treats bad count input. The main test moves from a zero count and
 * a refused email, both met with the same toast, to an exchange that finishes the screen, leaves
 * 200 points on the server and in local storage, and sets the gift's count to 2.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExchangeGwkTest extends UserTabsTestBase {

	@Test
	public void exchangeSpendsPointsAfterCountAndEmailChecks() {
		UserActivity user = openUser();
		user.to_integral(null);
		((IntegralActivity) mTab).to_changegwk(null);
		ListView prizes = ((GwkActivity) mTab).gwkListView;
		waitUntil(() -> prizes.getAdapter() != null);
		assertEquals(3, prizes.getAdapter().getCount());
		prizes.performItemClick(null, 0, 0);
		Intent intent = waitForStarted(ExchangeGwk.class);
		assertEquals(1, intent.getIntExtra("prize_id", 0));
		ExchangeGwk exchange = Robolectric.buildActivity(ExchangeGwk.class, intent).setup().get();
		EditText count = exchange.findViewById(R.id.getNum);
		EditText email = exchange.findViewById(R.id.email);
		// The email field is prefilled with the logged-in user's address.
		assertEquals("test@example.com", email.getText().toString());

		// A count of 0 gets the same toast as a bad email, so the toast alone doesn't tell which
		// check refused it.
		count.setText("0");
		exchange.to_exchange(null);
		assertEquals("邮箱输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		count.setText("1");
		exchange.to_add(null);
		email.setText("card@example.org");
		// The reset makes the toast check see only what this attempt shows.
		ShadowToast.reset();
		exchange.to_exchange(null);
		assertEquals("邮箱输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(exchange.isFinishing());

		email.setText("card@example.com");
		exchange.to_exchange(null);
		waitUntil(exchange::isFinishing);
		assertEquals("兑换成功，礼品卡将发送至card@example.com", ShadowToast.getTextOfLatestToast());
		assertEquals(200, HttpFactory.getInstance().getUserInfo(exchange).getWeb_user().getIntegral());
		waitUntil(() -> ZPZKUtil.getIntegral(user) == 200);
		assertEquals(2, HttpFactory.getInstance().getGiftClasses(exchange).get(1).getCount());
	}

	/**
	 * The count field tolerates empty and non-numeric text: reduce leaves "" as it is, add turns
	 * "" into 1, and add on "-" shows 1 instead of throwing.
	 */
	@Test
	public void emptyOrNonNumericCountIsRefusedNotFatal() {
		Intent intent = new Intent(mApp, ExchangeGwk.class).putExtra("prize_id", 1);
		ExchangeGwk exchange = Robolectric.buildActivity(ExchangeGwk.class, intent).setup().get();
		EditText count = exchange.findViewById(R.id.getNum);
		count.setText("");
		exchange.to_reduce(null);
		assertEquals("", count.getText().toString());
		exchange.to_exchange(null);
		assertEquals("邮箱输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		exchange.to_add(null);
		assertEquals("1", count.getText().toString());
		count.setText("-");
		exchange.to_add(null);
		assertEquals("1", count.getText().toString());
		assertFalse(exchange.isFinishing());
	}
}
