/*
 * Shows a title-less, modal progress dialog at once and returns it, so the caller must keep it to
 * dismiss it.
 */
package com.pr.zpzkhd.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

	public static ProgressDialog getProgressDialog(Context context, String msg) {
		return ProgressDialog.show(context, null, msg);
	}
}
