/*
 * Binds ShopClass entries to shop_list_item cells, showing the name as text and the logo from
 * client_image_url through ImageLoader. Cells are reused through ViewHolder, and a null list
 * counts as empty.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.ShopClass;

import java.util.List;

/**
 * Grid of the shops in one shop group: logo and name.
 */
public class ShopAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ShopClass> mList;
	private Context mContext;

	public ShopAdapter(Context context, List<ShopClass> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder holder;
		if (conView == null) {
			holder = new ViewHolder();
			conView = mInflater.inflate(R.layout.shop_list_item, null);
			holder.shopImage = (ImageView) conView.findViewById(R.id.image_shop);
			holder.shopName = (TextView) conView.findViewById(R.id.shop_name);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}
		// Clears the image of a recycled cell before the asynchronous load starts, so the previous
		// shop's logo does not show while the new one loads.
		holder.shopImage.setImageBitmap(null);
		ShopClass shop = mList.get(position);
		holder.shopName.setText(shop.getName());
		ImageLoader.getInstance().displayImage(shop.getClient_image_url(), holder.shopImage);
		return conView;
	}

	/**
	 * Caches the cell's image view and name view so that binding skips findViewById.
	 */
	class ViewHolder {
		ImageView shopImage;
		TextView shopName;
	}
}
