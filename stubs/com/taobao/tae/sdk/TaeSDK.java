// Stand-in for the Taobao TAE SDK: opens no item page; every trade answers "not paid" as a cancelled one.
package com.taobao.tae.sdk;

import android.app.Activity;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class TaeSDK {

	public static void showTaokeItemDetail(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, String itemId, int itemType, Map<String, String> exParams,
			TaokeParams taokeParams) {
		callback.onFailure(ResultCode.USER_CANCEL.code, ResultCode.USER_CANCEL.message);
	}

	public static void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, String openItemId, int itemType, Map<String, String> exParams) {
		callback.onFailure(ResultCode.USER_CANCEL.code, ResultCode.USER_CANCEL.message);
	}
}
