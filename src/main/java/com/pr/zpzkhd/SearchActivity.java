/*
 * Search screen: to_search trims the typed text and rejects it if empty. Otherwise it records the
 * text in a private preferences file of eight recent searches, then opens SearchResultActivity
 * with the text as the searchString extra.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public class SearchActivity extends BaseActivity {

	private EditText insertMsg;
	private SharedPreferences mySharedPreferences;
	private String[] lateStrings = new String[8];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		insertMsg = (EditText) findViewById(R.id.insertMsg);
		mySharedPreferences = getSharedPreferences("lateStrings", MODE_PRIVATE);
	}

	public void to_search(View v) {
		String searchString = insertMsg.getText().toString().trim();
		// Empty or all-blank input stops here with a prompt; nothing is saved and no screen opens.
		if ("".equals(searchString)) {
			toastMsg(mContext, "请输入搜索内容");
			return;
		}
		saveLateString(searchString);
		Intent intent = new Intent(mContext, SearchResultActivity.class);
		intent.putExtra("searchString", searchString);
		startActivity(intent);
	}

	/**
	 * Rebuilds the recent list under keys "0" to "7" with the new term first. Stored entries
	 * follow in their old order, skipping blanks and copies of the new term, and empty strings pad
	 * the end. Example: stored a, b, c and a search for b gives b, a, c, then five empty slots.
	 */
	private void saveLateString(String searchString) {
		String[] old = new String[lateStrings.length];
		for (int i = 0; i < old.length; i++) {
			old[i] = mySharedPreferences.getString(i + "", "");
		}
		lateStrings[0] = searchString;
		int n = 1;
		for (int i = 0; i < old.length && n < lateStrings.length; i++) {
			if (!"".equals(old[i]) && !searchString.equals(old[i])) {
				lateStrings[n++] = old[i];
			}
		}
		for (; n < lateStrings.length; n++) {
			lateStrings[n] = "";
		}
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		for (int i = 0; i < lateStrings.length; i++) {
			editor.putString(i + "", lateStrings[i]);
		}
		editor.commit();
	}

	public void back(View v) {
		finish();
	}
}
