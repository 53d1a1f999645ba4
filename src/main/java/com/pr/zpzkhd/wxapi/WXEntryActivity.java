/*
 * Receives WeChat callbacks for this app. onCreate hands the launching intent to the WeChat API,
 * which calls onResp with the result. onResp shows a toast for success, denial or cancel, then
 * closes the activity.
 */
package com.pr.zpzkhd.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	private IWXAPI api;
	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		switch(resp.errCode){
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(getApplicationContext(), "分享失败",
					Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(getApplicationContext(), "分享成功",
					Toast.LENGTH_SHORT).show();
			break;
		}
		
		// Runs for every result code, including ones that show no toast, so the activity never
		// stays open after a response.
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		    api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

}
