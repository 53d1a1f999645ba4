// Stand-in for the Taobao TAE SDK: delivers a bridge call's failure data to the context's web view.
package com.taobao.tae.sdk.webview;

class BridgeFailureTask extends BridgeCallbackTask {

	BridgeFailureTask(BridgeCallbackContext context, String data) {
		super(context, data, "onFailure");
	}
}
