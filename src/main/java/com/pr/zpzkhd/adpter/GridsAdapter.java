/*
 * Binds one page of products to cells of a GridView, showing an image, price, discount, score and
 * comment count. It backs the grids that DetailListAdapter builds per row. Views are inflated once
 * and cached in a ViewHolder tag. Each bind resets the image to a logo, sizes it from the screen
 * height in AppSession and then hands the picture URL to ImageLoader.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.modle.ProductDetailClass;

import java.util.List;

public class GridsAdapter extends BaseAdapter {

	private Context mContext;

	private List<ProductDetailClass> mList;

	private LayoutInflater mInflater;

	public GridsAdapter(Context context, List<ProductDetailClass> mList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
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
	public View getView(int position, View convert, ViewGroup parent) {
		ViewHolder holder;
		if (convert == null) {
			holder = new ViewHolder();
			convert = mInflater.inflate(R.layout.simple_special_item, null);
			holder.goods_image = (ImageView) convert
					.findViewById(R.id.goods_image);
			holder.color_count = (TextView) convert
					.findViewById(R.id.color_count);
			holder.goods_price = (TextView) convert
					.findViewById(R.id.goods_price);
			holder.discount_image = (TextView) convert
					.findViewById(R.id.discount_image);
			holder.good_comments = (TextView) convert
					.findViewById(R.id.good_comments);
			holder.comments_count = (TextView) convert
					.findViewById(R.id.comments_count);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		// The logo is set first so a reused cell does not keep showing the previous product's
		// picture while the new one loads.
		holder.goods_image.setImageResource(R.drawable.logo_zpzk);
		ProductDetailClass mClass = mList.get(position);
		holder.goods_price.setText("￥" + mClass.getPrice());
		// The discount is always shown, including a value of zero.
		holder.discount_image.setText(mClass.getDiscount() + "折");
		holder.good_comments.setText("评分：" + mClass.getScore());
		holder.comments_count.setText("评论数：" + mClass.getComment_count());
		// The image height is a third of the screen height, for example 1920 pixels gives 640, and
		// its width fills the cell.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppSession.heightPixels / 3);
		// CENTER_INSIDE scales the picture down to fit the box without cropping it and never
		// enlarges it.
		holder.goods_image
				.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.goods_image.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(mClass.getPic_url(),
				holder.goods_image);
		return convert;
	}

	class ViewHolder {
		ImageView goods_image;
		TextView color_count;
		TextView good_comments;
		TextView comments_count;
		TextView goods_price;
		TextView discount_image;
	}
}
