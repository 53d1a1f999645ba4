/*
 * Stores shop records in a single shops table, converting between ShopClass objects and maps keyed
 * by column name. It uses the inherited DbHelper calls and the mDatabase field, and the table is
 * declared only in CreateTable. saveShops passes each shop to updateShop, which looks it up by
 * shop_id, updates when the lookup result is non-null and inserts otherwise.
 */
package com.pr.zpzkhd.util;

import android.content.Context;
import android.database.DatabaseUtils;

import com.pr.zpzkhd.modle.ShopClass;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作类
 * */
public class ZPZKDbHelper extends DbHelper {


	// 创建整个应用表结构
	public void CreateTable(Context context) {

		openDatabase(context);
		// The create statement runs inside a transaction that is marked successful before it ends,
		// so the schema change is committed.
		mDatabase.beginTransaction();
		// Every column except _id is text, so rank and count are stored as strings.
		createTables(
				context,
			
				"create table shops(_id Integer primary key autoincrement, name text, shop_id text, image_url text, business_scope text, url text, rank text, count text);");
		mDatabase.setTransactionSuccessful();	
		mDatabase.endTransaction();
		
	}
	

	/*
	 * * 按shop_id查询商家
	 */
	public List<Map<String, Object>> searchShopById(Context context,String shop_id) {
		// sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
		// shop_id is compared as a string literal. String.valueOf turns a null id into the text
		// "null".
		String sql = "SELECT * FROM shops WHERE shop_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(shop_id));
		return executeQuery(context, sql);
	}
	
	 /*
	  * * 按shop_id读取一个商家
	  */
	 public ShopClass getShopById(Context context,String shop_id) {
		 String sql = "SELECT * FROM shops WHERE shop_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(shop_id));
		 // Only the first matching row is used, so callers should pass a shop_id already stored.
		 return mapToShop(executeQuery(context, sql).get(0));
	 }
	 
	 public long addShop(Context context,ShopClass shop) {
			// shopToMap supplies every column except _id, which the table assigns by
			// autoincrement.
			return save(context, "shops", shopToMap(shop));
		}
	 
	 /*
	  * * 更新商家信息
	  * */
	 public void updateShop(Context context, ShopClass shop) {
			Log.d(">>>", ">>>>>>>>>>>>>>>>>");
			List<Map<String, Object>> list = searchShopById(context, shop.getShop_id());
			if (null != list) {
				 
				update(context, "shops", shopToMap(shop),
						"shop_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(shop.getShop_id())));
			} else {
				
				addShop(context, shop);
			}
		}
	 
	 /*
	  * * 删除所有商家
	  */
	 public void deleteAllShops(Context context) {
			delete(context, "shops", null);
		}
	
	 /*
	  * * 读取所有商家信息
	  */
	 public List<ShopClass> getAllShops(Context context) {
		 String sql = "SELECT * FROM shops";
		 List<Map<String, Object>> list = executeQuery(context, sql);
		 List<ShopClass> shopList = new ArrayList<ShopClass>();
		 // A null query result gives an empty list, so callers never receive null.
		 if(null != list) {
			 for(int i = 0; i < list.size(); i++) {
				 Map<String, Object> map = list.get(i);
				 shopList.add(mapToShop(map));
			 }
		 }
		 
		 return shopList;
	 }
	 

	/**
	 * Each shop costs one lookup and one write, and no transaction wraps the loop.
	 */
	public void saveShops(Context context, List<ShopClass> ShopList) {
		for (int i = 0; i < ShopList.size(); i++) {
			ShopClass shop = ShopList.get(i);
			updateShop(context, shop);
		}
	}

	/**
	 * The map keys must match the column names of the shops table.
	 */
	public Map<String, Object> shopToMap(ShopClass shop) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("business_scope", shop.getBusiness_scope());
		map.put("image_url", shop.getImage_url());
		map.put("name", shop.getName());
		map.put("rank", shop.getRank());
		map.put("shop_id", shop.getShop_id());
		map.put("url", shop.getUrl());
		map.put("count", shop.getCount());
		return map;
	}

	public ShopClass mapToShop(Map<String, Object> map) {
		// The constructor arguments run business_scope, shop_id, image_url, name, url, rank,
		// count. A missing or null value for any of these keys throws NullPointerException at
		// toString.
		return new ShopClass(map.get("business_scope").toString(), map.get("shop_id").toString(),
				map.get("image_url").toString(), map.get("name").toString(), map.get("url").toString(), map.get("rank").toString(), map.get("count")
						.toString());
	}


}
