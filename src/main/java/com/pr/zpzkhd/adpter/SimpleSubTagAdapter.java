/*
 * Shows SubClass names in simple_text rows and colours one selected row; modifyStatus sets the
 * selection and redraws the list.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.SubClass;

import java.util.List;

/**
 * Subscription category tags; the chosen one, the first until modifyStatus, is drawn in the
 * highlight colour and the rest in gray.
 */
public class SimpleSubTagAdapter extends BaseAdapter {
	private List<SubClass> mList;
	private LayoutInflater mInflater;
	Context mContext;
	private int selectedPosition = 0;

	public SimpleSubTagAdapter(Context context, List<SubClass> list) {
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

	/**
	 * Any int is accepted. A value outside 0 to getCount minus 1 matches no row, so no row is
	 * highlighted.
	 */
	public void modifyStatus(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_text, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.simpleText);
		title.setText(mList.get(position).getName());
		// Every row sets its colour in either case, so a recycled view never keeps an old
		// highlight.
		if (selectedPosition == position) {
			title.setTextColor(mContext.getResources().getColor(R.color.more_bg));
		} else {
			title.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}
		return convertView;
	}
}
