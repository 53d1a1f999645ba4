// Stand-in for the WeChat SDK: its IWXAPI hands the handler the response a test has set, once.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private static BaseResp sResp;

	/**
	 * The response the next handled intent carries; null means the intent carries none.
	 */
	public static void setResp(BaseResp resp) {
		sResp = resp;
	}

	/**
	 * The intent, app ID and signature check are all ignored.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = sResp;
				sResp = null;
				if (resp == null) {
					return false;
				}
				handler.onResp(resp);
				return true;
			}
		};
	}
}
