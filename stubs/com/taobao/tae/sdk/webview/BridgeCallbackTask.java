// Stand-in for the Taobao TAE SDK: delivers a bridge call's success data to the context's web view.
package com.taobao.tae.sdk.webview;

class BridgeCallbackTask implements Runnable {

	private BridgeCallbackContext mContext;
	private String mData;
	private String mCallback;

	BridgeCallbackTask(BridgeCallbackContext context, String data) {
		this(context, data, "onSuccess");
	}

	BridgeCallbackTask(BridgeCallbackContext context, String data, String callback) {
		mContext = context;
		mData = data;
		mCallback = callback;
	}

	@Override
	public void run() {
		BridgeCallbackContext.loadUrl(mContext, "javascript:window.bridge." + mCallback + "(" + mContext.requestId
				+ ",'" + BridgeCallbackContext.escape(mData) + "');");
	}
}
