/*
 * Opens the home screen and prints how many activities it lists and each of their titles, with no
 * assertions.
 */
package com.pr.zpzkhd;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class StartApp extends ApiTestBase {

	@Test
	public void start() {
		openHome();
		ListView list = mMain.mListView;
		System.out.println("Home screen: " + list.getAdapter().getCount() + " activities");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is inflated through getView because the list is not laid out.
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.activity_title);
			System.out.println("  " + title.getText());
		}
	}
}
