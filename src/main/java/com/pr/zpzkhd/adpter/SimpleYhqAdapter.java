/*
 * Supplies list rows built from the name of each entry in the static list Factory.mList, which the
 * constructor reads once. getView inflates a new row for every position and sets its title with
 * styled spans. A name with "减" after its first character has the text between them, and the text
 * after "减", drawn larger and in orange. The first character and the "减" itself keep the plain
 * black style.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.Factory;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.YhqClass;

import java.util.ArrayList;
import java.util.List;

public class SimpleYhqAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<YhqClass> mList = new ArrayList<YhqClass>();

	TextView yhqTitle;

	String msg;

	public SimpleYhqAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The adapter keeps the list object Factory.mList refers to at construction time. getCount
		// reads its size on each call, so items added to that same list are counted. A later
		// reassignment of Factory.mList is not seen.
		mList = Factory.mList;
	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convert, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view passed in is not used. The
		// field yhqTitle therefore only ever holds the TextView of the most recently built row.
		final View convertView = mInflater.inflate(R.layout.simple_yqh, null);
		yhqTitle = (TextView) convertView.findViewById(R.id.yhqTitle);

		msg = mList.get(position).getName();
		System.out.println(msg);
		// A name without "减" after its first character is shown plain.
		int x = msg.indexOf("减");
		yhqTitle.setTextColor(Color.BLACK);
		SpannableString span = new SpannableString(msg);
		// Example: "满100减20" gives x = 4. The spans then cover indices 1 to 4 ("100") and 5 to the
		// end ("20").
		if (x > 0) {
			// AbsoluteSizeSpan with a single int argument measures in pixels, so the size does not
			// scale with screen density.
			span.setSpan(new AbsoluteSizeSpan(20), 1, x,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan(20), x + 1, msg.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			span.setSpan(new ForegroundColorSpan(Color.parseColor("#f47920")), 1,
					x, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#f47920")),
					x + 1, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		yhqTitle.setText(span);
		return convertView;
	}
}
