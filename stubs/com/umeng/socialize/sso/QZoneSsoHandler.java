// Stand-in for the Umeng social SDK: the QZone single sign-on handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	private static final int QZONE_REQUEST_CODE = 5657;

	/**
	 * The app ID and key are ignored.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return QZONE_REQUEST_CODE;
	}
}
