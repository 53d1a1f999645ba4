/*
 * Shows scoring rules (RuleClass) in simple_rule rows with a name, its content and the points it
 * gives, reusing rows through a ViewHolder held in the view tag.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.RuleClass;

import java.util.ArrayList;
import java.util.List;

public class RuleAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<RuleClass> mList = new ArrayList<RuleClass>();

	public RuleAdapter(Context context, List<RuleClass> list) {
		mContext = context;
		mList = list;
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

	@Override
	public View getView(int position, View convert, ViewGroup arg2) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// from the tag, and all three texts are rewritten.
		if (convert == null) {
			holder = new ViewHolder();

			convert = mInflater.inflate(R.layout.simple_rule, null);
			holder.ruleName = (TextView) convert.findViewById(R.id.ruleName);
			holder.rules = (TextView) convert.findViewById(R.id.rules);
			holder.ruleIntegral = (TextView) convert.findViewById(R.id.ruleIntegral);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		RuleClass ruleClass = mList.get(position);
		holder.ruleName.setText(ruleClass.getName());

		holder.rules.setText(ruleClass.getContent());

		// The integral value is joined with the 积分 suffix, so 10 shows as "10积分".
		holder.ruleIntegral.setText(ruleClass.getIntegral() + "积分");
		return convert;
	}

	class ViewHolder {
		TextView ruleName;
		TextView rules;
		TextView ruleIntegral;
	}
}
