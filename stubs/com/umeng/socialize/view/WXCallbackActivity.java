// Stand-in for the Umeng social SDK: the base screen that receives WeChat results.
package com.umeng.socialize.view;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
}
