/*
 * Parses three shops where the second lacks activity_amount, and checks that only the first is
 * kept, with id read as the shop id and activity_amount as the count.
 */
package com.pr.zpzkhd.jsonpaser;

import static org.junit.Assert.assertEquals;

import com.pr.zpzkhd.modle.ShopClass;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopsJSONParserTest {

	@Test
	public void mapsIdAndActivityAmountAndKeepsTheShopsBeforeABadOne() {
		ShopsJSONParser parser = new ShopsJSONParser("["
				+ "{\"id\":\"4\",\"name\":\"甲店\",\"business_scope\":\"服饰\",\"image_url\":\"http://img.example/4.png\",\"url\":\"http://shop4.example\",\"rank\":\"1\",\"activity_amount\":\"3\"},"
				+ "{\"id\":\"7\",\"name\":\"乙店\",\"business_scope\":\"数码\",\"image_url\":\"\",\"url\":\"\",\"rank\":\"2\"},"
				+ "{\"id\":\"9\",\"name\":\"丙店\",\"business_scope\":\"\",\"image_url\":\"\",\"url\":\"\",\"rank\":\"3\",\"activity_amount\":\"1\"}]");
		parser.JSONParser();

		List<ShopClass> shops = parser.getmShopList();
		// The third shop is complete yet dropped, so the shop missing activity_amount ends the
		// parse.
		assertEquals(1, shops.size());
		assertEquals("4", shops.get(0).getShop_id());
		assertEquals("3", shops.get(0).getCount());
		assertEquals("甲店", shops.get(0).getName());
	}
}
