/*
 * Shows size strings in simple_size_item cells; modifyStatus moves the pressed border to another
 * index and redraws.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;

import java.util.List;

/**
 * Size labels; the entry at index p, the first until modifyStatus, has the pressed border.
 */
public class SizeAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;
	private Context context;
	private int p;

	public SizeAdapter(Context mContext, List<String> mList) {
		this.context = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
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
	public View getView(int position, View convert, ViewGroup parent) {
		if (convert == null) {
			convert = mInflater.inflate(R.layout.simple_size_item, null);
		}
		TextView sizeText = (TextView) convert.findViewById(R.id.sizes);
		sizeText.setText(mList.get(position));
		// Each cell gets one of the two borders, so a recycled cell never keeps the pressed look.
		// A p outside the list leaves every cell unpressed.
		if (p == position) {
			sizeText.setBackgroundResource(R.drawable.size_border_press);
		} else {
			sizeText.setBackgroundResource(R.drawable.size_border_unpress);
		}
		return convert;
	}
}
