// Stand-in for the Taobao TAE SDK: runs a task on the main thread.
package com.taobao.tae.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

	public static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
