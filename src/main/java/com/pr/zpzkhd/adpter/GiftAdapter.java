/*
 * Lists gift redemption records, one row per GiftClass, with views inflated once and cached in a
 * ViewHolder tag. Each row shows the prize name, creation time, count, points spent and status.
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
import com.pr.zpzkhd.modle.GiftClass;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter implements DbConstant {

	private List<GiftClass> mList=new ArrayList<GiftClass>(); 
	private LayoutInflater mInflater;
	Context mContext;
	public GiftAdapter(Context context,List<GiftClass> list) {
		mContext=context;
		mList=list;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList==null?null:mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convert, ViewGroup arg2) {
		ViewHolder holder;
		if(convert==null){
			holder=new ViewHolder();
			convert = mInflater.inflate(R.layout.simple_gift,null);
			holder.objectName=(TextView) convert.findViewById(R.id.giftName);
			holder.giftTime=(TextView) convert.findViewById(R.id.giftTime);
			holder.giftCount=(TextView) convert.findViewById(R.id.giftCount);
			holder.useIntegral=(TextView) convert.findViewById(R.id.giftIntegral);
			holder.giftStatus=(TextView) convert.findViewById(R.id.giftStatus);
			convert.setTag(holder);
		}else{
			holder=(ViewHolder) convert.getTag();
		}
		// Assumes getPrize() is non-null for every record, since both the name and the points are
		// read from it.
		GiftClass gc=mList.get(position);
		holder.objectName.setText(gc.getPrize().getName());
		holder.giftTime.setText(gc.getCreated_at());
		// The count is concatenated with an empty string so setText gets text; an int argument
		// would be taken as a string resource id.
		holder.giftCount.setText(gc.getCount()+"");
		// Points spent are the count times the prize's points, for example 3 × 100 shows "300积分".
		holder.useIntegral.setText((gc.getCount()*gc.getPrize().getIntegral())+"积分");
		holder.giftStatus.setText(gc.getStatus());
	    return convert;
	}
	class ViewHolder{
		TextView objectName;
		TextView giftTime;
		TextView giftCount;
		TextView useIntegral;
		TextView giftStatus;
	}
}
