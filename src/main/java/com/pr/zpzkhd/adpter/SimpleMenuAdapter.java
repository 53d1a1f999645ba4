/*
 * Shows ShopClass names as a single-choice menu in which the item at selectedPosition is drawn in
 * the more_bg colour and the rest in text_gray. modifyStates moves the highlight and redraws the
 * list.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.ShopClass;

import java.util.ArrayList;
import java.util.List;

public class SimpleMenuAdapter extends BaseAdapter implements DbConstant {
	/**
	 * Starts at 0, so the first item is highlighted before any selection is made.
	 */
	int selectedPosition = 0;
	
	List<ShopClass> mList = new ArrayList<ShopClass>();
	Context mContext;

	TextView title;
	LayoutInflater mInflater;
	
	public SimpleMenuAdapter(Context context, List<ShopClass> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
		// Reads list.size(), so this adapter must be given a non-null list even though getCount
		// tolerates null.
		booleans = new boolean[list.size()];
	}

	boolean[] booleans;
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

	public void modifyStates(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Each call inflates a new row, and title is left pointing at the row bound last.
		View view = mInflater.inflate(R.layout.simple_text, null);

		title = (TextView) view.findViewById(R.id.simpleText);
		title.setText(mList.get(position).getName());
		if(selectedPosition != position){
			title.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}
		else{
			title.setTextColor(mContext.getResources().getColor(R.color.more_bg));
		}

		return view;
	}
}
