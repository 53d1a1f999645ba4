/*
 * Fills the left menu from ShopClass entries. Each row shows the shop's name, its activity count
 * when there is one, and its icon loaded by URL. The highlighted index is fixed at construction
 * because no method changes it, so moving the highlight means building a new adapter. Rows reuse
 * their views through ViewHolder.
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
 * Left sliding menu: one category per row with icon, name and activity count; the row at selected
 * has its name in the highlight colour.
 */
public class MenuListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ShopClass> mList;
	Context mContext;
	private int selected;

	public MenuListAdapter(Context context, List<ShopClass> list, int selected) {
		mContext = context;
		mList = list;
		this.selected = selected;
		mInflater = LayoutInflater.from(context);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.menu_left_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
			holder.countText = (TextView) convertView.findViewById(R.id.textView2);
			holder.ImageIcon = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopClass shop = mList.get(position);
		holder.nameText.setText(shop.getName());
		// A null count writes an empty string rather than leaving the field alone, so a recycled
		// row does not keep another shop's count. A count of 5 shows as 活动数：5.
		if (shop.getActivity_amount() != null) {
			holder.countText.setText("活动数：" + shop.getActivity_amount());
		} else {
			holder.countText.setText("");
		}
		// Both branches set a colour, so a recycled row loses any earlier highlight.
		if (selected == position) {
			holder.nameText.setTextColor(mContext.getResources().getColor(R.color.more_bg));
		} else {
			holder.nameText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}
		// The icon comes from image_url, not from client_image_url as in the shop grid.
		ImageLoader.getInstance().displayImage(shop.getImage_url(), holder.ImageIcon);
		return convertView;
	}

	class ViewHolder {
		public ImageView ImageIcon;
		public TextView nameText;
		public TextView countText;
	}
}
