/*
 * Base for the app's screens: it keeps the activity as mContext for subclasses and offers short
 * toast helpers, one taking an explicit context and one using the activity itself.
 */
package com.pr.zpzkhd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class BaseActivity extends Activity {

	protected Context mContext;
	protected ProgressDialog mpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastMsg(String msg) {
		toastMsg(this, msg);
	}
}
