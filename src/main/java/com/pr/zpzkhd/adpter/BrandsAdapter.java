/*
 * Fills a list of brand cells, each an image plus two text lines taken from an EasyBrandClass,
 * with the image height derived from a width passed in at construction. Views are recycled through
 * a ViewHolder, and images load through the shared ImageLoader.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.EasyBrandClass;

import java.util.List;

public class BrandsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<EasyBrandClass> list;
	private Context mContext;
	/**
	 * Available width in px, used only to size each cell's image.
	 */
	private int width;

	public BrandsAdapter(Context c, List<EasyBrandClass> l, int w) {
		this.mContext = c;
		this.list = l;
		this.width = w;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View conView, ViewGroup parent) {
		ViewHolder holder;
		if (conView == null) {
			holder = new ViewHolder();
			conView = mInflater.inflate(R.layout.brands_item, null);
			holder.imageView = (ImageView) conView
					.findViewById(R.id.imageView);
			holder.brand_name = (TextView) conView
					.findViewById(R.id.brand_name);
			holder.discount = (TextView) conView.findViewById(R.id.discount);
			// The image height is a quarter of (width - 20), stretched by 20/19 in integer math: a
			// width of 1000 gives 980 / 4 = 245, then 245 * 20 = 4900, then 4900 / 19 = 257 px.
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (width - 20) / 4 * 20 / 19);
			holder.imageView.setLayoutParams(params);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}
		// Clears the bitmap so a recycled cell does not show the previous brand while loading, and
		// stays blank for a null entry.
		holder.imageView.setImageBitmap(null);
		EasyBrandClass mBrand = list.get(position);
		// A null entry shows an empty cell.
		if (mBrand == null) {
			holder.brand_name.setText("");
			holder.discount.setText("");
		} else {
			// A null field clears its text.
			if (mBrand.getOline() != null)
				holder.brand_name.setText(mBrand.getOline() + "");
			else
				holder.brand_name.setText("");
			if (mBrand.getTline() != null)
				holder.discount.setText(mBrand.getTline() + "");
			else
				holder.discount.setText("");
			// The image loads only for a non-null entry.
			ImageLoader.getInstance().displayImage(mBrand.getPic_path(),
					holder.imageView);
		}
		return conView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView brand_name;
		TextView discount;
	}
}
