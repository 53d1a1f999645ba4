/*
 * Checks that LoadingActivity fills the static Factory lists from the server and hands over to
 * TabHomeActivity. With the server down it shows a dialog whose negative button finishes the
 * screen and whose positive button retries the load.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

public class LoadingTest extends ApiTestBase {

	@Test
	public void loadsListsAndOpensHome() {
		// Nulling the lists first shows that launch loads them instead of keeping values from an
		// earlier test.
		Factory.hotBrandList = null;
		Factory.categoryList = null;
		Factory.shopGroupList = null;
		TabHomeActivity home = launch();
		assertEquals(6, Factory.hotBrandList.size());
		assertEquals("女装", Factory.categoryList.get(0).getName());
		assertEquals(4, Factory.categoryList.size());
		assertEquals("综合商城", Factory.shopGroupList.get(0).getName());
		assertSame(home, Factory.tabHomeActivity);
	}

	@Test
	public void serverDownAsksToRetry() throws IOException {
		int port = mServer.getPort();
		mServer.stop();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AlertDialog dialog = nextDialog(null);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(loading::isFinishing);

		loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		dialog = nextDialog(dialog);
		// The server restarts on the same port before the retry, so the proxy properties set in
		// startServer still point at it.
		mServer = new ApiServer(port);
		mServer.start();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForStarted(TabHomeActivity.class);
		assertTrue(loading.isFinishing());
		assertEquals(4, Factory.categoryList.size());
	}

	/**
	 * Waits for a dialog other than last, since getLatestAlertDialog keeps returning the previous
	 * one until a new one is shown.
	 */
	private static AlertDialog nextDialog(AlertDialog last) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != last);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
