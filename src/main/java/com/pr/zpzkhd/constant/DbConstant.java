/*
 * Names the database, its single shops table and that table's column keys. It also holds the
 * schema version and the create statement assembled from those keys. Types implementing it also
 * inherit the Constant values.
 */
package com.pr.zpzkhd.constant;

public interface DbConstant extends Constant {

	// =============================================================
	// 所需要操作的数据库名称
	// =============================================================

	public static final String DB_NAME = "zpzk.db";

	// =============================================================
	// 操作数据库
	// =============================================================

	public static final String DB_SHOPS_TABLE = "shops";

	// =============================================================
	// 数据库表属性
	// =============================================================

	public static final String KEY_ROWID = "_id";
	/**
	 * These key strings are used both in DB_CREATE_SHOPS and, by name, for column access. Renaming
	 * one changes the schema the create statement builds.
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_SHOP_ID = "shop_id";
	public static final String KEY_IMAGE_URL = "image_url";
	public static final String KEY_BUSINESS_SCOPE = "business_scope";
	public static final String KEY_URL = "url";
	public static final String KEY_RANK = "rank";
	public static final String KEY_COUNT = "count";

	// =============================================================
	// 数据库初始化
	// =============================================================

	public final static int DATABASE_VERSION = 1;

	/**
	 * Expands to a table whose "_id" column is an autoincrement integer key and whose seven other
	 * columns are all text. rank and count are among those text columns, so comparisons on them in
	 * SQL are textual: "10" sorts before "9".
	 */
	public final static String DB_CREATE_SHOPS = "create table "
			+ DB_SHOPS_TABLE + "(" + KEY_ROWID
			+ " Integer primary key autoincrement, " + KEY_NAME
			+ " text, "+KEY_SHOP_ID+" text, " + KEY_IMAGE_URL + " text, " + KEY_BUSINESS_SCOPE + " text, "
			+ KEY_URL + " text, " + KEY_RANK + " text, " + KEY_COUNT + " text);"; // 数据表
}
