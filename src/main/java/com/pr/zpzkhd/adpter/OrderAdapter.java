/*
 * Displays a list of Orderclass orders in simple_order rows showing the order time, number and
 * status, the user's experience points with a points suffix, the price with a yuan suffix, and the
 * shop image loaded by ImageLoader. Rows are recycled through a ViewHolder kept in the view tag.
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
import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.Orderclass;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter implements DbConstant {

	private LayoutInflater mInflater;
	private List<Orderclass> mList = new ArrayList<Orderclass>();
	Context mContext;

	public OrderAdapter(Context context, List<Orderclass> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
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
		// On first use the row is inflated and its six views are cached in the holder; later calls
		// take the holder from the tag and overwrite every field.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.simple_order, null);
			holder.shop_image = (ImageView) convertView
					.findViewById(R.id.order_shop);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.ordertime);
			holder.orderNum = (TextView) convertView.findViewById(R.id.ordernum);
			holder.orderType = (TextView) convertView
					.findViewById(R.id.ordertype);
			holder.orderIntegral = (TextView) convertView
					.findViewById(R.id.orderIntegral);
			holder.orderSale = (TextView) convertView
					.findViewById(R.id.ordersale);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Orderclass orderclass = mList.get(position);

		holder.orderTime.setText(orderclass.getOrder_time());

		// getOrder_no, getUser_integral and getShop are dereferenced directly, so each order needs
		// them non-null or binding throws a NullPointerException.
		holder.orderNum.setText(orderclass.getOrder_no().toString());
		holder.orderType.setText(orderclass.getStatus());
		// Concatenation turns the experience value into text, so 120 becomes "120积分"; the price
		// line works the same way with 元.
		holder.orderIntegral.setText(orderclass.getUser_integral()
				.getExperience() + "积分");
		holder.orderSale.setText(orderclass.getPrice() + "元");
		ImageLoader.getInstance().displayImage(
				orderclass.getShop().getClient_image_url(), holder.shop_image);

		return convertView;
	}

	class ViewHolder {
		ImageView shop_image;
		TextView orderTime;
		TextView orderNum;
		TextView orderType;
		TextView orderIntegral;
		TextView orderSale;
	}

}
