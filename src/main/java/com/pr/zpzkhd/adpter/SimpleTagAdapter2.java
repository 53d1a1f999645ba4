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
 * SimpleTagAdapter for TagClass entries, shown by name: at most one highlighted tag, -1 for none.
 */
public class SimpleTagAdapter2 extends BaseAdapter {
	List<TagClass> mList;
	LayoutInflater mInflater;
	Context mContext;

	public SimpleTagAdapter2(Context context, List<TagClass> list) {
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

	int selectedPosition = -1;

	/**
	 * Tapping the selected tag clears it and returns true; tapping another selects it and returns
	 * false.
	 */
	public boolean ischecked(int position) {
		if (selectedPosition == position) {
			selectedPosition = -1;
			this.notifyDataSetChanged();
			return true;
		} else {
			selectedPosition = position;
			this.notifyDataSetChanged();
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_sectag_item, null);
		}
		TextView mTextView = (TextView) convertView.findViewById(R.id.simple_text_tag);
		mTextView.setText(mList.get(position).getName());
		if (selectedPosition == position) {
			mTextView.setBackgroundResource(R.drawable.size_border_press);
		} else {
			mTextView.setBackgroundDrawable(null);
		}
		return convertView;
	}
}
