/*
 * Lists shop groups from the shared Factory.shopGroupList through ShopGroupAdapter. On every
 * resume it also hides the rank view of Factory.tabHomeActivity.
 */
package com.pr.zpzkhd;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pr.zpzkhd.adpter.ShopGroupAdapter;

public class ShopsActivity extends BaseActivity {

	private ShopGroupAdapter mShopGroupAdapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shops_activity);
		mContext = this;

		listView = (ListView) findViewById(R.id.listView);
		// The adapter shares Factory.shopGroupList, which must already be filled before this activity is
		// created.
		mShopGroupAdapter = new ShopGroupAdapter(mContext, Factory.shopGroupList);
		listView.setAdapter(mShopGroupAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on each resume, not only on creation, so rank is hidden again on return.
		// Factory.tabHomeActivity must already be set.
		Factory.tabHomeActivity.rank.setVisibility(View.GONE);
	}
}
