/*
 * Walks through registration from the login screen. The register link finishes the login screen
 * and starts RegisterActivity. Blank or whitespace-only fields give a prompt toast, and a taken
 * name is rejected without closing the screen. A name with spaces around it then succeeds. Success
 * is checked through saved preferences, the push alias set to the new user id, and a fresh login
 * with the same credentials.
 */
package com.pr.zpzkhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.pr.zpzkhd.util.HttpFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ApiTestBase {

	@Test
	public void registersFromTheLoginScreen() {
		// Clears the static alias so the final check proves that this registration set it.
		JPushInterface.alias = null;
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, "注册新用户");
		assertTrue(login.isFinishing());
		Activity register = Robolectric.buildActivity(RegisterActivity.class, waitForStarted(RegisterActivity.class)).setup().get();

		type(register, R.id.registername, " ");
		type(register, R.id.registerpwd, "abc");
		click(register, "注册");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.registername, "newuser");
		type(register, R.id.registerpwd, "  ");
		// The second blank-field toast has the same text as the first, so toasts are reset to make
		// sure a new one was shown.
		ShadowToast.reset();
		click(register, "注册");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		type(register, R.id.registername, "test");
		type(register, R.id.registerpwd, "abc");
		click(register, "注册");
		waitForToast("该用户名已被注册");
		assertFalse(register.isFinishing());

		// The spaces around the name must be trimmed, since the saved username and the later login
		// both use "newuser"; the password still holds "abc" from the earlier attempt.
		type(register, R.id.registername, " newuser ");
		click(register, "注册");
		waitUntil(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		SharedPreferences userInfo = mApp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		assertEquals("newuser", userInfo.getString("username", ""));
		// The new account gets user id 2, which is also the alias checked below, and a starting
		// integral of 50.
		assertEquals(2, userInfo.getInt("user_id", 0));
		assertEquals(50, userInfo.getInt("integral", 0));
		assertEquals("2", JPushInterface.alias);
		assertTrue(HttpFactory.getInstance().getLoginClass(mApp, "newuser", "abc").isFlag());
	}
}
