// Stand-in for the Taobao TAE SDK: delivers a bridge call's success data to the context's web view.
package com.taobao.tae.sdk.webview;

class d implements Runnable {

	private BridgeCallbackContext mContext;
	private String mData;

	d(BridgeCallbackContext context, String data) {
		mContext = context;
		mData = data;
	}

	@Override
	public void run() {
		BridgeCallbackContext.access$2700(mContext, "javascript:window.bridge.onSuccess(" + mContext.requestId
				+ ",'" + BridgeCallbackContext.access$2400(mData) + "');");
	}
}
