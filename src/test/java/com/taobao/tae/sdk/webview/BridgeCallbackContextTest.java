/*
 * Checks that a bridge context delivers success data and failure codes to its web view as
 * javascript: calls tagged with its request id. Both are posted to the main looper, so it is idled
 * before each check.
 */
package com.taobao.tae.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.taobao.tae.sdk.constant.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallbackContextTest {

	@Test
	public void deliversSuccessAndFailureToItsWebView() {
		BridgeCallbackContext context = new BridgeCallbackContext();
		context.webView = new WebView(Robolectric.setupActivity(Activity.class));
		context.requestId = 7;

		context.success("{\"path\":\"a\\\\b\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// Each backslash in the data is doubled, two becoming four, so the JavaScript string
		// literal keeps them.
		assertEquals("javascript:window.bridge.onSuccess(7,'{\"path\":\"a\\\\\\\\b\"}');", shadowOf(context.webView).getLastLoadedUrl());

		context.onFailure(ResultCode.USER_CANCEL);
		shadowOf(Looper.getMainLooper()).idle();
		// The failure payload is the ResultCode as JSON, its code and message.
		assertEquals("javascript:window.bridge.onFailure(7,'{\"code\":10003,\"message\":\"用户取消\"}');", shadowOf(context.webView).getLastLoadedUrl());
	}
}
