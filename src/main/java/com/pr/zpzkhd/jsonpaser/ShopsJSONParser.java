/*
 * Turns a JSON array of shop objects into ShopClass entries. The constructor takes the text,
 * JSONParser() fills mShopList, and getmShopList() returns that list. JSONParser must run before
 * the list is read, or the list stays empty.
 */
package com.pr.zpzkhd.jsonpaser;

import com.pr.zpzkhd.modle.ShopClass;
import com.pr.zpzkhd.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopsJSONParser extends BaseJSONParser {

	/** 存储品牌信息 */
	List<ShopClass> mShopList = new ArrayList<ShopClass>();

	public ShopsJSONParser() {
	}

	public ShopsJSONParser(String jsonString) {
		super(jsonString);
	}

	/**
	 * Each call appends to the same list, so calling it twice adds every shop a second time.
	 */
	public void JSONParser() {
		if (jsonString != null) {
			try {
				// The text must be a top-level JSON array. If any element lacks one of the seven
				// keys, getString throws and parsing stops there. Shops already added stay in the
				// list and later elements are skipped.
				JSONArray jsonObjs = new JSONArray(jsonString);
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonObjs.get(i);

					ShopClass shopClass = new ShopClass();

					shopClass.setBusiness_scope(jsonObj
							.getString("business_scope"));
					shopClass.setImage_url(jsonObj.getString("image_url"));
					shopClass.setName(jsonObj.getString("name"));
					shopClass.setRank(jsonObj.getString("rank"));
					// The JSON key "id" is stored as shop_id, and "activity_amount" below is
					// stored as count.
					shopClass.setShop_id(jsonObj.getString("id"));
					shopClass.setUrl(jsonObj.getString("url"));
					shopClass.setCount(jsonObj.getString("activity_amount"));
					mShopList.add(shopClass);
				}
			} catch (JSONException e) {
				MyLog.d("ShopsJSONParser", "Json parse error");
				e.printStackTrace();
			}
		}
	}

	public List<ShopClass> getmShopList() {
		return mShopList;
	}
}
