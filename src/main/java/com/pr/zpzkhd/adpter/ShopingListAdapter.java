/*
 * Lists shopping items (ShopingClass) in simple_shoping_item rows with name, comment count, price,
 * score and a star rating derived from the shop score. Tapping the item image opens
 * WebViewActivity with the item's redirect URL and picture URL as extras and records a "yx_web"
 * event through MobclickAgent. Rows are recycled through a ViewHolder in the view tag.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.WebViewActivity;
import com.pr.zpzkhd.modle.ShopingClass;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShopingListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ShopingClass> mlist;
	private Context mContext;

	public ShopingListAdapter(Context context, List<ShopingClass> list) {
		mContext = context;
		mlist = list;

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist == null ? null : mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convert, ViewGroup arg2) {
		ViewHolder holder;
		// Six views are looked up once, when the row is inflated; recycled rows reach them again
		// through the tag.
		if (convert == null) {
			holder = new ViewHolder();

			convert = mInflater.inflate(R.layout.simple_shoping_item, null);
			holder.shoping = (ImageView) convert.findViewById(R.id.shoping);
			holder.shoping_name = (TextView) convert
					.findViewById(R.id.shoping_name);
			holder.shoping_salay = (TextView) convert
					.findViewById(R.id.shoping_salay);
			holder.shoping_num = (TextView) convert
					.findViewById(R.id.shoping_num);
			holder.shoping_rating = (RatingBar) convert
					.findViewById(R.id.shoping_rating);
			holder.shoping_score = (TextView) convert
					.findViewById(R.id.shoping_score);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		// Final so the image click listener, replaced on every bind, opens this item's page even
		// in a recycled row.
		final ShopingClass mClass = mlist.get(position);
		System.out.println(mClass.getShop_id() + mClass.getShop_name());

		holder.shoping_name.setText(mClass.getShop_name());
		holder.shoping_num.setText(mClass.getComment_count());
		// A score of "-" shows no stars; any other value is parsed and halved, so "8.6" gives 4.3
		// and "10" gives 5. A value that is neither "-" nor a number throws NumberFormatException
		// here.
		if (mClass.getShop_score().equals("-"))
			holder.shoping_rating.setRating(0);
		else
			holder.shoping_rating.setRating(Float.parseFloat(mClass
					.getShop_score()) / 2);
		holder.shoping_salay.setText(mClass.getPrice());
		holder.shoping_score.setText(mClass.getScore());
		holder.shoping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", mClass.getRedirec_url());
				bundle.putString("image_url", mClass.getPic_url());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				// 友盟分析
				MobclickAgent.onEvent(mContext, "yx_web");
			}
		});
		return convert;
	}

	class ViewHolder {

		public ImageView shoping;
		public TextView shoping_name;
		public TextView shoping_salay;

		public RatingBar shoping_rating;
		public TextView shoping_score;
		public TextView shoping_num;
		public ImageView sortnum;
	}

}
