/*
 * Lists redeemable prizes, each with its name, points cost and an underlined redeem label. The
 * field p marks one highlighted row: modifyStates sets it, and getView colours that row's label
 * orange and every other row's label gray. Views are inflated once and cached in a ViewHolder tag.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.PrizeClass;

import java.util.ArrayList;
import java.util.List;

public class GwkAdapter extends BaseAdapter {
	List<PrizeClass> mList=new ArrayList<PrizeClass>();
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * Starts at -1, which matches no position, so no row is highlighted at first.
	 */
	int p=-1;
	public GwkAdapter(Context context,List<PrizeClass> list) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
		mList=list;
	}

	@Override
	public int getCount() {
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
	
	/**
	 * Only records the position; the list shows the new highlight after the caller triggers a
	 * redraw.
	 */
	public void modifyStates(int position){
		p=position;
	}
	@Override
	public View getView(final int position, View convert, ViewGroup arg2) {
		ViewHolder holder;
		if(convert==null){
			holder=new ViewHolder();
			convert = mInflater.inflate(R.layout.simple_gwk,null);
			holder.prizeName=(TextView) convert.findViewById(R.id.prizeName);
			holder.useIntegral=(TextView) convert.findViewById(R.id.useIntegral);
			holder.exchange=(TextView) convert.findViewById(R.id.exchangebutton);
			convert.setTag(holder);
		}else{
			holder=(ViewHolder) convert.getTag();
		}
		 // This local shadows the field p, which is why the highlight check reads this.p.
		 PrizeClass p=mList.get(position);
		holder.prizeName.setText(p.getName());
		holder.useIntegral.setText(p.getIntegral()+"积分");
		// Html.fromHtml turns the u tag into underlined text.
		holder.exchange.setText(Html.fromHtml("<u>点击兑换</u>"));
		// Both colours are set explicitly because a reused row may carry the highlight from a
		// different position.
		if(this.p==position){
			holder.exchange.setTextColor(Color.parseColor("#f47920"));
		}else{
			holder.exchange.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}
		return convert;
	}
	class ViewHolder{
		TextView prizeName;
		TextView useIntegral;
		TextView exchange;
	}

}
