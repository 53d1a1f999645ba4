// Stand-in for the Umeng social SDK: a single sign-on handler; no sign-on screen is ever started, so no result comes back.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
