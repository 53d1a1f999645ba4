/*
 * Shows string tags in simple_sectag_item cells, where at most one tag is selected and drawn with
 * the size_border_press background. ischecked toggles that selection and redraws the list.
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

public class SimpleTagAdapter extends BaseAdapter {
	List<String> mList;
	LayoutInflater mInflater;
	Context mContext;
	public SimpleTagAdapter(Context context, List<String> list) {
		this.mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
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

	/**
	 * -1 means no tag is selected.
	 */
	int selectedPosition = -1;
	/**
	 * Tapping the selected tag clears it and returns true, while any other tag becomes selected
	 * and returns false. Starting from -1, ischecked(2) selects 2 and returns false, and calling
	 * it again clears the selection and returns true.
	 */
	public boolean ischecked(int position){
		if(selectedPosition == position){
			selectedPosition = -1;
			this.notifyDataSetChanged();
			return true;
		}
		else{
			selectedPosition = position;
			this.notifyDataSetChanged();
			return false;
		}
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_sectag_item,null);
		}
		TextView mTextView = (TextView) convertView
				.findViewById(R.id.simple_text_tag);
		mTextView.setText(mList.get(position) + "");
		
		if(selectedPosition == position){
			mTextView.setBackgroundResource(R.drawable.size_border_press);
		}
		else{
			// The background is cleared explicitly because a recycled cell may still carry the
			// pressed border.
			mTextView.setBackgroundDrawable(null);
		}
		return convertView;
	}

}
