/*
 * Shared Robolectric setup for tests that run the app against a local ApiServer. Before each test
 * the server starts with port 0, and the JVM HTTP proxy properties are pointed at the port it
 * reports, so plain HTTP requests that use the default proxy settings reach it. The phone-state
 * permission and device id are set before AppSession.initApp runs. Helpers launch the app through
 * LoadingActivity, build tab content, find and click views by text, and poll the main looper with
 * waitUntil until a condition holds.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pr.zpzkhd.app.AppSession;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
	protected ApiServer mServer;
	protected Application mApp;
	/**
	 * Set only by openHome.
	 */
	protected TabHomeActivity mHome;
	protected ActivityMain mMain;

	@Before
	public void startServer() throws IOException {
		mServer = new ApiServer(0);
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
		mApp = RuntimeEnvironment.getApplication();
		shadowOf(mApp).grantPermissions("android.permission.READ_PHONE_STATE");
		shadowOf(mApp.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		AppSession.initApp();
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/**
	 * Polls for up to 15 seconds: each pass fails with "timed out" past the deadline, runs queued
	 * main-looper tasks, then sleeps 20 ms so background threads can post their results. A
	 * condition that is already true returns before the looper runs.
	 */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Drains the started-activity queue until an intent for target appears; intents for other
	 * classes are consumed on the way and can't be fetched again. The array carries the match out
	 * of the lambda.
	 */
	protected Intent waitForStarted(Class<? extends Activity> target) {
		Intent[] started = new Intent[1];
		waitUntil(() -> {
			Intent next = shadowOf(mApp).getNextStartedActivity();
			while (next != null && !target.getName().equals(next.getComponent().getClassName())) {
				next = shadowOf(mApp).getNextStartedActivity();
			}
			started[0] = next;
			return next != null;
		});
		return started[0];
	}

	/**
	 * Builds the activity from the intent held by the tab's spec and sets home as its parent
	 * before setup, so the tab activity sees the tab host through getParent.
	 */
	protected Activity openTab(TabHomeActivity home, String tag) {
		Intent intent = shadowOf(shadowOf(home.tabHost).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
		shadowOf(controller.get()).setParent(home);
		return controller.setup().get();
	}

	@SuppressWarnings("unchecked")
	protected static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected void openHome() {
		mHome = launch();
		mMain = (ActivityMain) openTab(mHome, TabHomeActivity.TAB_ITEM);
		waitUntil(() -> mMain.mListAdapter != null && mMain.mpDialog == null);
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches, or null. click then
	 * throws on null, and its assertion fails when performClick returns false because no listener
	 * ran.
	 */
	protected static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void click(Activity activity, String text) {
		assertTrue(text, find(activity.getWindow().getDecorView(), text).performClick());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Builds TabHomeActivity from the intent LoadingActivity started, so any extras that intent
	 * carries reach the home screen.
	 */
	protected TabHomeActivity launch() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		Intent home = waitForStarted(TabHomeActivity.class);
		return Robolectric.buildActivity(TabHomeActivity.class, home).setup().get();
	}
}
