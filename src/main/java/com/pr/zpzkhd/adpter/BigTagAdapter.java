/*
 * Adapter for a list of TagClass names drawn in simple_text rows. The index p chooses which row
 * gets the highlight, and modifyStatus moves the highlight and redraws.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.TagClass;

import java.util.List;

/**
 * Category list; the chosen category, the first one until modifyStatus, gets the select background.
 */
public class BigTagAdapter extends BaseAdapter {
	private List<TagClass> mList;
	private LayoutInflater mInflater;
	Context mContext;
	/**
	 * Index of the highlighted row; as an int field it starts at 0.
	 */
	private int p;

	public BigTagAdapter(Context context, List<TagClass> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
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

	public void modifyStatus(int p) {
		this.p = p;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_text, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.simpleText);
		title.setText(mList.get(position).getName());
		// Rows that are not highlighted clear their background, so a recycled view does not keep
		// the highlight of the row it showed before.
		if (p == position) {
			title.setBackgroundResource(R.drawable.bigselect_bg);
		} else {
			title.setBackgroundDrawable(null);
		}
		return convertView;
	}
}
