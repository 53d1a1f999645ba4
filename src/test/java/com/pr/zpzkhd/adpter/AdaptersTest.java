/*
 * Checks rows and cells of four list adapters built from Gson models, aimed at edge cases: an
 * activity whose sector results are empty, a null brand entry, a zero discount and a coupon name
 * without the split character. Most cases pass the first view back as convertView, so the adapter
 * must reset whatever the previous item set on it.
 */
package com.pr.zpzkhd.adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pr.zpzkhd.ApiTestBase;
import com.pr.zpzkhd.Factory;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.ActivityClass;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.modle.EasyBrandClass;
import com.pr.zpzkhd.modle.YhqClass;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdaptersTest extends ApiTestBase {
	private Activity mScreen;

	@Before
	public void openScreen() {
		// A bare activity gives the adapters a context to inflate their layouts with.
		mScreen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The TypeToken carries the generic List type that Gson needs, since List<T>.class cannot
	 * express it.
	 */
	private static <T> List<T> list(String json, TypeToken<List<T>> type) {
		return new Gson().fromJson(json, type.getType());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void activityRowWithoutSectorResultsIsNotClickable() {
		// Three slots: name, image number and the sector results; Gson's lenient reading accepts
		// the single quotes.
		String item = "{'name':'%s','image_url':'http://img.deals-main.example/activity/%s.png','shop':{'activity_amount':'1'},"
				+ "'activity_discount':{'ptype':'discount','discount':'5'},'activity_sector':{'num':'3','results':[%s]}}";
		String result = "{'url':'activity_list?brand_id=2','pic_url':'http://img.deals-main.example/brand/2.png'}";
		// The first activity gets three results, the second an empty results array.
		ActivityListAdapter adapter = new ActivityListAdapter(mScreen, list("[" + String.format(item, "贝朵", 1, result + "," + result + "," + result)
				+ "," + String.format(item, "川野", 2, "") + "]", new TypeToken<List<ActivityClass>>() {}));
		// Row 0 is handed back as the recycled view, so its clickable images must be made
		// unclickable again for row 1.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("川野", text(row, R.id.activity_title));
		for (int id : new int[] { R.id.image1, R.id.image2, R.id.image3 }) {
			assertFalse(row.findViewById(id).isClickable());
		}
	}

	@Test
	public void brandCellShowsTheFirstLineAndANullBrandAsEmpty() {
		BrandsAdapter adapter = new BrandsAdapter(mScreen, list("[{'note':'安步专注轻便运动鞋','oline':'安步','tline':'3折起'},null]",
				new TypeToken<List<EasyBrandClass>>() {}), 320);
		View cell = adapter.getView(0, null, null);
		assertEquals("安步", text(cell, R.id.brand_name));
		// The null second entry reuses cell 0 and must clear the brand name to empty, still
		// returning a view.
		cell = adapter.getView(1, cell, null);
		assertNotNull(cell);
		assertEquals("", text(cell, R.id.brand_name));
	}

	@Test
	public void productRowWithoutDiscountHidesTheLabel() {
		DanPinListAdapter adapter = new DanPinListAdapter(mScreen, list("[{'name':'安步女款跑鞋','discount':5},{'name':'贝朵纯棉T恤','discount':0}]",
				new TypeToken<List<DanPinClass>>() {}));
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.discount_pr).getVisibility());
		// Reusing the discounted row proves that a zero discount hides the label again.
		row = adapter.getView(1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.discount_pr).getVisibility());
	}

	@Test
	public void couponNameWithoutTheSplitCharacterIsShownPlain() {
		// SimpleYhqAdapter takes only a context, so its coupons come from the static
		// Factory.mList.
		Factory.mList = list("[{'name':'店铺优惠券'}]", new TypeToken<List<YhqClass>>() {});
		assertEquals("店铺优惠券", text(new SimpleYhqAdapter(mScreen).getView(0, null, null), R.id.yhqTitle));
	}
}
