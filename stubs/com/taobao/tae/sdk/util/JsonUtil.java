// Stand-in for the Taobao TAE SDK: turns a Result into its JSON text.
package com.taobao.tae.sdk.util;

import com.google.gson.Gson;
import com.taobao.tae.sdk.model.Result;

public class JsonUtil {

	public static String toJson(Result<?> result) {
		return new Gson().toJson(result);
	}
}
