/*
 * Walks the collections screen from UserActivity as a logged-in user. The list shows the one saved
 * activity, a tap opens it in WebViewActivity with its URL and name, and a long press followed by
 * the dialog's positive button deletes it. Afterwards the adapter, the server and the locally
 * stored collect count all read zero, and opening collections again only shows a toast.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CollectionTest extends UserTabsTestBase {

	@Test
	public void listOpenAndDeleteAfterConfirming() {
		UserActivity user = openUser();
		user.to_collection(null);
		CollectionActivity collections = (CollectionActivity) mTab;
		ListView list = collections.collectionListView;
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collect_title);
		assertEquals("贝朵通勤女装限时折扣", title.getText().toString());
		list.performItemClick(null, 0, 0);
		Intent web = waitForStarted(WebViewActivity.class);
		assertEquals("http://shop1.deals-main.example/activity/2", web.getStringExtra("url"));
		assertEquals("贝朵通勤女装限时折扣", web.getStringExtra("name"));

		// The long-click listener is called directly and must return true, meaning it took the
		// press, before the confirm dialog is read.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, HttpFactory.getInstance().getCollects(collections).size());
		waitUntil(() -> ZPZKUtil.getCollects(user) == 0);

		user.to_collection(null);
		assertEquals("暂无收藏信息", ShadowToast.getTextOfLatestToast());
	}
}
