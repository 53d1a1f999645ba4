/*
 * Covers LoginActivity for name-and-password and social sign-in. Password login refuses blank
 * fields and a missing network with toasts, clears the name on a wrong password, and on success
 * finishes, stores the user's profile in the "UserInfo" preferences and sets the JPush alias to
 * the user id. Social login uses the profile given to UMSocialService.setProfile; with none, the
 * screen stays open and no user is stored.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ApiTestBase {

	/**
	 * The preferences file where a successful login stores id, name, counts, points and email.
	 */
	SharedPreferences userInfo() {
		return mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}

	@Test
	public void logsInWithNameAndPassword() {
		TabHomeActivity home = launch();
		openTab(home, TabHomeActivity.TAB_ITEM);
		// Clearing the alias lets the last assertion show that the login itself set it.
		JPushInterface.alias = null;
		// While logged out, checking userBox is undone at once and LoginActivity is started
		// instead.
		home.userBox.setChecked(true);
		assertFalse(home.userBox.isChecked());
		Activity login = Robolectric.buildActivity(LoginActivity.class, waitForStarted(LoginActivity.class)).setup().get();

		// A name or password made only of spaces counts as empty, so both attempts get the same
		// toast.
		type(login, R.id.loginname, "  ");
		type(login, R.id.loginpwd, "123456");
		click(login, "登录");
		assertEquals("请先输入用户名和密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.loginname, "test");
		type(login, R.id.loginpwd, " ");
		// The reset keeps the second assertion from passing on the first attempt's toast.
		ShadowToast.reset();
		click(login, "登录");
		assertEquals("请先输入用户名和密码", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network is the offline case; the saved info is put back afterwards so the
		// later attempts can reach the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		type(login, R.id.loginpwd, "123456");
		click(login, "登录");
		assertEquals("网络出现点问题，重试一下吧", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);

		type(login, R.id.loginpwd, "654321");
		click(login, "登录");
		waitForToast("用户名或密码错误");
		// A wrong password clears the name field, keeps the screen open and stores no user id.
		assertEquals("", ((EditText) login.findViewById(R.id.loginname)).getText().toString());
		assertFalse(login.isFinishing());
		assertEquals(0, userInfo().getInt("user_id", 0));

		type(login, R.id.loginname, "test");
		type(login, R.id.loginpwd, "123456");
		click(login, "登录");
		waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, userInfo().getInt("user_id", 0));
		assertEquals("test", userInfo().getString("username", ""));
		assertEquals(3, userInfo().getInt("orders", 0));
		assertEquals(1, userInfo().getInt("collect_activities", 0));
		assertEquals(600, userInfo().getInt("integral", 0));
		assertEquals("test@example.com", userInfo().getString("email", ""));
		assertEquals("1", JPushInterface.alias);
	}

	@Test
	public void logsInThroughEachSocialPlatform() {
		// With no profile, the social button leaves the screen open and stores no user.
		UMSocialService.setProfile(null);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, "微博账号B");
		shadowOf(login.getMainLooper()).idle();
		assertFalse(login.isFinishing());
		assertEquals(0, userInfo().getInt("user_id", 0));

		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("screen_name", "小 明");
		profile.put("uid", "9001");
		profile.put("profile_image_url", "http://img.deals-main.example/user/9001.png");
		UMSocialService.setProfile(profile);
		Set<Integer> ids = new HashSet<Integer>();
		// Each of the three buttons signs in with the same profile, stores its name and icon with
		// 50 points, and gets a different user id, so the set ends with 3 ids.
		for (String button : new String[] { "微博账号B", "空间账号", "微博账号A" }) {
			Activity social = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(social, button);
			waitUntil(social::isFinishing);
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			assertEquals("小 明", userInfo().getString("username", ""));
			assertEquals("http://img.deals-main.example/user/9001.png", userInfo().getString("icon", ""));
			assertEquals(50, userInfo().getInt("integral", 0));
			assertNotEquals(0, userInfo().getInt("user_id", 0));
			ids.add(userInfo().getInt("user_id", 0));
		}
		assertEquals(3, ids.size());
		// The profile is set through a static call, so it is cleared to keep it out of later
		// tests.
		UMSocialService.setProfile(null);
	}

	@Test
	public void cancelledSocialSignInShowsScreenAgain() {
		UMSocialService.setProfile(null);
		for (String button : new String[] { "微博账号B", "空间账号", "微博账号A" }) {
			Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, button);
			// With no profile, the decor view stays VISIBLE after each button, so a cancelled
			// sign-in leaves the screen showing.
			assertEquals(View.VISIBLE, login.getWindow().getDecorView().getVisibility());
		}
	}
}
