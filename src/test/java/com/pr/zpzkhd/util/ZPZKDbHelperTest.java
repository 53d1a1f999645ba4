/*
 * Takes the shop table from DatabaseFactory's helper through save, lookup, overwrite and delete,
 * after CreateTable has made it. Saving a shop whose id is already stored replaces it, so the
 * count stays at two.
 */
package com.pr.zpzkhd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.pr.zpzkhd.modle.ShopClass;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZPZKDbHelperTest {

	@Test
	public void storesFindsUpdatesAndDeletesShops() {
		Context context = RuntimeEnvironment.getApplication();
		ZPZKDbHelper helper = DatabaseFactory.getInstance();
		helper.CreateTable(context);
		// The second argument is the id, the fourth the name and the last the count read back
		// below.
		helper.saveShops(context, Arrays.asList(
				new ShopClass("服饰", "4", "http://img.deals-main.example/4.png", "甲店", "http://shop4.example", "1", "3"),
				new ShopClass("数码", "7", "http://img.deals-main.example/7.png", "乙店", "http://shop7.example", "2", "5")));

		ShopClass shop = helper.getShopById(context, "7");
		assertEquals("乙店", shop.getName());
		assertEquals("5", shop.getCount());
		assertEquals(2, helper.getAllShops(context).size());

		helper.saveShops(context, Arrays.asList(new ShopClass("数码", "7", "", "乙店新", "", "2", "6")));
		assertEquals(2, helper.getAllShops(context).size());
		assertEquals("乙店新", helper.getShopById(context, "7").getName());
		// For an unknown id, searchShopById gives null while getShopById throws.
		assertNull(helper.searchShopById(context, "9"));
		assertThrows(RuntimeException.class, () -> helper.getShopById(context, "9"));

		helper.deleteAllShops(context);
		assertEquals(0, helper.getAllShops(context).size());
	}
}
