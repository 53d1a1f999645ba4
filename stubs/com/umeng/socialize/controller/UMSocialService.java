// Stand-in for the Umeng social SDK: sign-in answers as a user who cancels, or with the profile a test has set.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private static final int ST_CODE_SUCCESSED = 200;
	private static final int ST_CODE_ERROR = 40000;

	private static Map<String, Object> sProfile;

	private SocializeConfig mConfig = new SocializeConfig();

	/**
	 * The platform profile (screen_name, uid, profile_image_url) of the user who signs in; null
	 * makes every sign-in a cancelled one.
	 */
	public static void setProfile(Map<String, Object> profile) {
		sProfile = profile;
	}

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	/**
	 * Never calls onError; the context is never used.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		Map<String, Object> profile = sProfile;
		if (profile == null) {
			listener.onCancel(platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", String.valueOf(profile.get("uid")));
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		Map<String, Object> profile = sProfile;
		if (profile == null) {
			listener.onComplete(ST_CODE_ERROR, null);
		} else {
			listener.onComplete(ST_CODE_SUCCESSED, new HashMap<String, Object>(profile));
		}
	}
}
