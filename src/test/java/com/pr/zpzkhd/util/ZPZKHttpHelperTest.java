package com.pr.zpzkhd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pr.zpzkhd.ApiTestBase;
import com.pr.zpzkhd.modle.CollectClass;
import com.pr.zpzkhd.modle.LoginClass;

import java.util.List;

import org.junit.Test;

public class ZPZKHttpHelperTest extends ApiTestBase {

	@Test
	public void logsInCollectsAndReadsTheCollectionBack() {
		ZPZKHttpHelper http = HttpFactory.getInstance();
		LoginClass login = http.getLoginClass(mApp, "test", "123456");
		assertTrue(login.isFlag());
		ZPZKUtil.saveUserId(mApp, login.getWeb_user().getId());

		assertTrue(http.storeUp(mApp, "春季专场", "5", "3", "http://shop3.deals-main.example/activity/5", "名品折扣").isFlag());
		List<CollectClass> collects = http.getCollects(mApp);
		assertEquals("5", collects.get(0).getActivity_id());
		assertEquals("春季专场", collects.get(0).getTitle());
	}

	@Test
	public void refusesAWrongPassword() {
		LoginClass login = HttpFactory.getInstance().getLoginClass(mApp, "test", "654321");
		assertFalse(login.isFlag());
		assertEquals("用户名或密码错误", login.getNotice());
	}
}
