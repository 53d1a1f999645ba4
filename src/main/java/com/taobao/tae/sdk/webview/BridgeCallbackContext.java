package com.taobao.tae.sdk.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.taobao.tae.sdk.MainThread;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.util.JsonUtil;

public class BridgeCallbackContext {
	public int requestId;
	public WebView webView;

	// Doubles every backslash so the text can be embedded in a script string.
	static String escape(String s) {
		return s.replace("\\", "\\\\");
	}

	// Loads the given url into the context's web view, if it still has one.
	static void loadUrl(BridgeCallbackContext context, String s) {
		if (context.webView != null) {
			context.webView.loadUrl(s);
		}
	}

	public Activity getActivity() {
		// Throws if webView is null or its context is not an Activity.
		return (Activity) webView.getContext();
	}

	public void onFailure(ResultCode code) {
		onFailure(Result.result(code));
	}

	/**
	 * Both outcomes reduce the Result to a string before delivery.
	 */
	public void onFailure(Result<?> result) {
		onFailure(JsonUtil.toJson(result));
	}

	public void onFailure(String data) {
		// Delivery is posted to the main thread rather than run inline on the caller's thread.
		MainThread.post(new BridgeFailureTask(this, data));
	}

	public void success(Result<?> result) {
		success(JsonUtil.toJson(result));
	}

	public void success(String data) {
		MainThread.post(new BridgeCallbackTask(this, data));
	}
}
