/*
 * Shows shop groups, each row a group name above an EableScrollGrid filled by a new ShopAdapter
 * over that group's shops. Tapping a shop works through the static Factory references: it switches
 * the TabHomeActivity host to "tabItem1", unchecks scBox, reloads the main activity list filtered
 * by that shop's id, and shows a back button that reverses the change. Factory.tabHomeActivity and
 * Factory.activityMain must be set before any shop is tapped.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.Factory;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.ShopGroup;
import com.pr.zpzkhd.view.EableScrollGrid;

import java.util.List;

public class ShopGroupAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	public List<ShopGroup> mList;
	/**
	 * Overwritten on every getView call, so it refers only to the adapter of the most recently
	 * bound group.
	 */
	private ShopAdapter mShopAdapter;

	public ShopGroupAdapter(Context context, List<ShopGroup> l) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = l;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList == null ? null : mList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopgroup, null);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.groupName);
			holder.mGrid = (EableScrollGrid) convertView
					.findViewById(R.id.shops);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.groupName.setText(mList.get(position).getName());
		// A new grid adapter and click listener are attached on each bind, so a recycled row shows
		// and handles the group now at this position.
		mShopAdapter = new ShopAdapter(mContext, mList.get(position).getValue());
		holder.mGrid.setAdapter(mShopAdapter);
		holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// position is the group row captured from getView and arg2 is the shop's index
				// inside that group's grid; group 1 and shop 3 reload with the id of
				// mList.get(1).getValue().get(3).
				Factory.tabHomeActivity.tabHost.setCurrentTabByTag("tabItem1");
				Factory.tabHomeActivity.scBox.setChecked(false);

				System.out.println("position:"+position);
				System.out.println("arg2:"+arg2);
				System.out.println("activity_list?shop_id="
						+ mList.get(position).getValue().get(arg2).getId());
				Factory.activityMain.activityListReload("activity_list?shop_id="
						+ mList.get(position).getValue().get(arg2).getId());
				initBackButton();
			}
			/*
			 * 显示TabHomeActivity的返回键
			 */
			private void initBackButton() {
				Factory.tabHomeActivity.backButton.setVisibility(View.VISIBLE);

				Factory.tabHomeActivity.backButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Going back returns to "tabItem4", checks the box again and hides
								// the button.
								Factory.tabHomeActivity.tabHost
										.setCurrentTabByTag("tabItem4");
								Factory.tabHomeActivity.scBox.setChecked(true);

								Factory.tabHomeActivity.backButton
										.setVisibility(View.GONE);
							}
						});
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView groupName;
		public EableScrollGrid mGrid;
	}
}
