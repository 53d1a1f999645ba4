/*
 * Tests the special-offer grid and the product detail screen. SpecialActivity loads products
 * asynchronously into mGridView. Sort buttons, a big-category menu and four secondary filter grids
 * each trigger a reload that installs a new adapter, and reload() waits for that swap before
 * comparing product ids. Picking a product opens ExcpertActivity, whose colour and size grids
 * update the shop list and each shop's redirect URL. Other tests cover a sold-out item, a lost
 * server, a reply whose only colour has no picture, and an older sort reply that must not
 * overwrite the grid after a newer sort fails.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pr.zpzkhd.modle.ProductDetailClass;
import com.pr.zpzkhd.modle.ShopingClass;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SpecialTest extends ApiTestBase {

	/**
	 * Collects the id of every product in the grid's adapter, in display order.
	 */
	private static List<String> ids(SpecialActivity special) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < special.mGridView.getAdapter().getCount(); i++) {
			ids.add(((ProductDetailClass) special.mGridView.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	/**
	 * Compares adapter identity before and after the action, so the assertion waits for the new
	 * reply instead of reading the list that was already showing.
	 */
	private static void reload(SpecialActivity special, Runnable action, String... expected) {
		ListAdapter before = special.mGridView.getAdapter();
		action.run();
		waitUntil(() -> special.mGridView.getAdapter() != before);
		assertEquals(Arrays.asList(expected), ids(special));
	}

	@Test
	public void categoriesFiltersPagesAndDetail() {
		SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class).setup().get();
		waitUntil(() -> special.mGridView.getAdapter() != null);
		assertEquals(Arrays.asList("101", "102", "103", "104", "120"), ids(special));
		// Tapping the help overlay hides it and stores firstopen as true in preferences.
		special.help_spe.performClick();
		assertEquals(View.GONE, special.help_spe.getVisibility());
		assertTrue(mApp.getSharedPreferences("firstopen", Context.MODE_PRIVATE).getBoolean("firstopen", false));

		// Fakes reaching the last item and going idle, which asks for the next page; afterwards
		// page is 1 and the loading bar is hidden again.
		special.lastItem = special.sizes - 1;
		shadowOf(special.mGridView).getOnScrollListener().onScrollStateChanged(special.mGridView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, special.page);
		assertEquals(View.GONE, special.initBar.getVisibility());

		// The crazy-discount sort keeps the same five ids but moves 120 ahead of 104.
		reload(special, () -> special.findViewById(R.id.crazy_discount).performClick(), "101", "102", "103", "120", "104");
		special.showbigMenu(null);
		assertEquals(View.VISIBLE, special.tag_layout.getVisibility());
		// Choosing the second big category hides the tag layout and loads a different set of six
		// products.
		reload(special, () -> special.big_tags.performItemClick(null, 1, 1), "108", "117", "105", "106", "110", "118");
		assertEquals(View.GONE, special.tag_layout.getVisibility());

		special.show_secMenu(null);
		assertTrue(special.pop.isShowing());
		// Each secondary filter narrows the last result, from six ids to four, then three, then
		// two.
		reload(special, () -> special.sectag1.performItemClick(null, 0, 0), "108", "117", "110", "118");
		reload(special, () -> special.sectag4.performItemClick(null, 3, 3), "108", "117", "118");
		reload(special, () -> special.sectag3.performItemClick(null, 2, 2), "108", "117");
		// This option matches no products and is followed by a toast, so the test waits on the
		// toast and not on an adapter swap; option 1 of the same grid then shows 108 and 117
		// again.
		special.sectag2.performItemClick(null, 2, 2);
		waitUntil(() -> "暂无符合条件商品，请看看其他宝贝吧".equals(ShadowToast.getTextOfLatestToast()));
		reload(special, () -> special.sectag2.performItemClick(null, 1, 1), "108", "117");
		ViewGroup menu = (ViewGroup) special.menuFilter;
		// The last child of the filter menu clears the secondary filters and brings back all six
		// products of the chosen category.
		reload(special, () -> menu.getChildAt(menu.getChildCount() - 1).performClick(), "108", "117", "105", "106", "110", "118");

		special.mGridView.performItemClick(null, 0, 0);
		// The detail screen is built from the intent that the grid click started, which carries
		// the id of product 108.
		ExcpertActivity detail = Robolectric.buildActivity(ExcpertActivity.class, waitForStarted(ExcpertActivity.class)).setup().get();
		ListView shops = (ListView) detail.findViewById(R.id.shops_list);
		waitUntil(() -> shops.getAdapter() != null);
		assertEquals("川野  NO.108", text(detail, R.id.detail_title));
		assertEquals("川野防风外套", text(detail, R.id.goods_content));
		assertEquals("￥ 299", text(detail, R.id.first_price));
		GridView colors = (GridView) detail.findViewById(R.id.color_grid);
		GridView sizes = (GridView) detail.findViewById(R.id.size_grid);
		assertEquals(2, colors.getAdapter().getCount());
		assertEquals("M", sizes.getAdapter().getItem(0));
		assertEquals(Arrays.asList("品牌特卖城", "优选商城"), Arrays.asList(shop(shops, 0).getShop_name(), shop(shops, 1).getShop_name()));
		// At first the redirect URL carries the first size of the first colour, M.
		assertTrue(shop(shops, 0).getRedirec_url().endsWith("&size=M"));

		// Choosing the second colour replaces the sizes with L and XL. Choosing XL then rewrites
		// the first shop's URL with the URL-encoded colour and the size, and the shop button opens
		// exactly that URL.
		colors.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("L", "XL"), Arrays.asList(sizes.getAdapter().getItem(0), sizes.getAdapter().getItem(1)));
		sizes.performItemClick(null, 1, 1);
		String url = "http://shop4.deals-main.example/item/108?color=%E5%86%9B%E7%BB%BF&size=XL";
		assertEquals(url, shop(shops, 0).getRedirec_url());
		shops.getAdapter().getView(0, null, shops).findViewById(R.id.shoping).performClick();
		assertEquals(url, waitForStarted(WebViewActivity.class).getStringExtra("url"));
	}

	@Test
	public void soldOutAndLostServer() {
		// Product 107 comes back as sold out, so the detail screen shows a toast and finishes
		// itself.
		Intent intent = new Intent(mApp, ExcpertActivity.class).putExtra("id", "107");
		ExcpertActivity detail = Robolectric.buildActivity(ExcpertActivity.class, intent).setup().get();
		waitUntil(detail::isFinishing);
		assertEquals("该商品已售完，请查看其他产品", ShadowToast.getTextOfLatestToast());

		mServer.stop();
		// After the server stops, the detail screen and the special screen each show their own
		// lost-connection toast, and the two texts differ.
		Robolectric.buildActivity(ExcpertActivity.class, intent).setup();
		waitUntil(() -> "与服务器失去连接，请重试".equals(ShadowToast.getTextOfLatestToast()));
		Robolectric.buildActivity(SpecialActivity.class).setup();
		waitUntil(() -> "与服务器失去连接，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(ExcpertActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static ShopingClass shop(ListView shops, int position) {
		return (ShopingClass) shops.getAdapter().getItem(position);
	}

	@Test
	public void detailDismissesItsDialogAndLeavesWhenNoColourHasAPicture() throws Exception {
		Intent intent = new Intent(mApp, ExcpertActivity.class).putExtra("id", "107");
		// Each case checks that the loading dialog is no longer showing, even when the screen
		// finishes early.
		waitUntil(Robolectric.buildActivity(ExcpertActivity.class, intent).setup().get()::isFinishing);
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

		// A local server answers every path with product 108, whose only colour has an empty
		// pic_url; http.proxyPort is then set to this server's port so the app's next request
		// reaches it.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("{\"product_info\":{\"name\":\"川野防风外套\",\"brand\":{\"name\":\"川野\"}},"
					+ "\"color_size_map\":[{\"color_no\":\"黑色\",\"pic_url\":\"\",\"size\":[\"M\"]}],"
					+ "\"mall\":[{\"shop_name\":\"优选商城\",\"sku\":[{\"color_no\":\"黑色\",\"size_no\":\"M\"}]}]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			// With no colour picture available, the detail screen finishes instead of showing the
			// product.
			waitUntil(Robolectric.buildActivity(ExcpertActivity.class, intent.putExtra("id", "108")).setup().get()::isFinishing);
		} finally {
			// Stopping in finally frees the port even if the wait times out; http.proxyPort still
			// points at the stopped server, which gives the next case its lost-connection toast.
			server.stop(0);
		}
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

		Robolectric.buildActivity(ExcpertActivity.class, intent).setup();
		waitForToast("与服务器失去连接，请重试");
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void olderSortReplyIsDropped() throws InterruptedException {
		SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class).setup().get();
		waitUntil(() -> special.mGridView.getAdapter() != null);
		// The pause lets the first sort request go out while the server is still up; stopping the
		// server then makes the second sort fail. The grid must keep its original order, so the
		// crazy-discount reply was not applied after the newer request.
		special.findViewById(R.id.crazy_discount).performClick();
		Thread.sleep(500);
		mServer.stop();
		special.findViewById(R.id.high_praise).performClick();
		waitForToast("与服务器失去连接，请稍后重试");
		assertEquals(Arrays.asList("101", "102", "103", "104", "120"), ids(special));
	}
}
