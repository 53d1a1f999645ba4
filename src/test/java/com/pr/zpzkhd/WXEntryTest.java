/*
 * Drives the share-result screen with OK, user-cancel and unknown reply codes and checks its toast
 * text; every reply must also finish the screen.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pr.zpzkhd.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXEntryTest extends ApiTestBase {

	/**
	 * The reply is set before the activity is built because the screen handles it during setup.
	 */
	private Activity answer(int errCode) {
		BaseResp resp = new BaseResp();
		resp.errCode = errCode;
		WXAPIFactory.setResp(resp);
		return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
	}

	@Test
	public void showsTheShareResult() {
		assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// Clears earlier toasts so the zero count covers only code -1, which shows no toast.
		ShadowToast.reset();
		assertTrue(answer(-1).isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
