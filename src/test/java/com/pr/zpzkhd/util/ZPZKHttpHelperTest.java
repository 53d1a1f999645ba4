/*
 * Calls ZPZKHttpHelper against ApiTestBase's server for login, collecting, the version check,
 * brand and shop lists, praise, link rewriting and social login. mServer.refuse makes the main
 * host unreachable, after which some calls recover through the version check and social login
 * answers null.
 */
package com.pr.zpzkhd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pr.zpzkhd.ApiTestBase;
import com.pr.zpzkhd.modle.CollectClass;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.modle.LoginClass;
import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.modle.updateVersionClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class ZPZKHttpHelperTest extends ApiTestBase {

	@Test
	public void logsInCollectsAndReadsTheCollectionBack() {
		ZPZKHttpHelper http = HttpFactory.getInstance();
		LoginClass login = http.getLoginClass(mApp, "test", "123456");
		assertTrue(login.isFlag());
		// Collecting needs the logged-in id saved first.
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

	@Test
	public void checksTheVersionAndMovesToTheBackupHostWhenTheMainOneIsDown() {
		// A new helper rather than HttpFactory's shared one, so any host state it picks up stays
		// in this test.
		ZPZKHttpHelper http = new ZPZKHttpHelper();
		updateVersionClass version = http.reqClientVersion(mApp);
		assertFalse(version.getFlag());
		assertEquals("1.0", version.getVersion());

		mServer.refuse("api.deals-main.example");
		// With the main host refused the shop list first comes back null; only after
		// reqClientVersion has run does the same helper return all 5 shops.
		assertNull(http.getScArray(mApp));
		assertEquals("1.0", http.reqClientVersion(mApp).getVersion());
		assertEquals(5, http.getScArray(mApp).size());
	}

	@Test
	public void readsBrandsFromAToZAndTheShops() {
		ZPZKHttpHelper http = HttpFactory.getInstance();
		List<ShopClass> brands = http.getPpArray(mApp);
		// The names must be in A-to-Z order of their pinyin initials: an, bei, chuan, duo, feng,
		// mu.
		assertEquals("[安步, 贝朵, 川野, 朵拉小屋, 风行, 木槿]", brands.stream().map(ShopClass::getName).collect(Collectors.toList()).toString());
		ShopClass shop = http.getScArray(mApp).get(2);
		assertEquals("3", shop.getShop_id());
		assertEquals("名品折扣", shop.getName());
	}

	@Test
	public void praisesAProductAndChangesALink() {
		ZPZKHttpHelper http = HttpFactory.getInstance();
		BaseClass praise = http.postZan(mApp, "101");
		assertTrue(praise.isFlag());
		assertEquals("点赞成功", praise.getNotice());
		// An unknown product id gives null, not a BaseClass with a false flag.
		assertNull(http.postZan(mApp, "999"));

		BaseClass link = http.changeString(mApp, "http://shop1.deals-main.example/item?id=8");
		assertTrue(link.isFlag());
		// The rewritten link, with rebate_id=0 added, comes back in the message.
		assertEquals("http://shop1.deals-main.example/item?id=8&rebate_id=0", link.getMessage());
	}

	/**
	 * Builds the social profile passed to snsLogin; only screen_name varies between calls.
	 */
	private static Map<String, Object> profile(String name) {
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("screen_name", name);
		profile.put("uid", "9002");
		profile.put("profile_image_url", "http://img.deals-main.example/user/9002.png");
		return profile;
	}

	@Test
	public void sendsLinksNamesAndKeywordsWhole() {
		ZPZKHttpHelper http = HttpFactory.getInstance();
		// The rebate id is added after the existing query with &, keeping spm=a1 in place.
		assertEquals("http://shop1.deals-main.example/item?id=8&spm=a1&rebate_id=3",
				http.getUrlWithRebate(mApp, "http://shop1.deals-main.example/item?id=8&spm=a1", "3"));
		// A name holding & and a keyword holding % must reach the server intact: the name comes
		// back whole and the search returns an empty list.
		assertEquals("Tom&Jerry", http.snsLogin(mApp, profile("Tom&Jerry"), "sina").getWeb_user().getName());
		assertEquals(0, http.getTmallSearchResult(mApp, "100%纯棉", 1, "").size());
	}

	@Test
	public void snsLoginAnswersNullWhenTheHostIsDown() {
		mServer.refuse("api.deals-main.example");
		assertNull(HttpFactory.getInstance().snsLogin(mApp, profile("小明"), "sina"));
	}
}
