/*
 * Lists saved items, showing each CollectClass's title, shop name and creation time in a
 * simple_collect row. A null list counts as empty. Rows are reused through ViewHolder, so the
 * three lookups by id run only when a row is first inflated.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.CollectClass;

import java.util.List;

public class CollectAdapter extends BaseAdapter {

	private List<CollectClass> mList;
	private LayoutInflater mInflater;
	Context mContext;

	public CollectAdapter(Context context, List<CollectClass> list) {
		mContext = context;
		mList = list;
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
	public View getView(int position, View convert, ViewGroup arg2) {
		ViewHolder holder;
		// New rows are inflated and their views cached in the tag; recycled rows read that cache
		// back.
		if (convert == null) {
			holder = new ViewHolder();
			convert = mInflater.inflate(R.layout.simple_collect, null);
			holder.collectTitle = (TextView) convert.findViewById(R.id.collect_title);
			holder.collectShop = (TextView) convert.findViewById(R.id.collect_shop);
			holder.collectTime = (TextView) convert.findViewById(R.id.collect_time);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		CollectClass cc = mList.get(position);
		holder.collectTitle.setText(cc.getTitle());
		holder.collectShop.setText(cc.getShop_name());
		holder.collectTime.setText(cc.getCreated_at());
		return convert;
	}

	/**
	 * Holds the three TextViews of one row so that binding skips findViewById.
	 */
	class ViewHolder {
		TextView collectTitle;
		TextView collectShop;
		TextView collectTime;
	}
}
