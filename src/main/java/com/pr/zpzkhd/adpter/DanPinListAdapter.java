/*
 * Binds a list of single-product entries to list rows, each showing an image, name, price and an
 * optional discount label. Row views are inflated once and then reused: the child views are cached
 * in a ViewHolder stored as the view's tag. Row height and image size come from the screen width
 * held in AppSession. Each bind shows a placeholder bitmap and then asks ImageLoader to load the
 * item's image URL into the same view.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.modle.DanPinClass;
import com.pr.zpzkhd.view.ReHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class DanPinListAdapter extends BaseAdapter {
	private List<DanPinClass> mList = new ArrayList<DanPinClass>();
	private LayoutInflater mInflater;
	double sizeCount;
	Context mContext;
	public DanPinListAdapter(Context context,List<DanPinClass> mlist) {
		mContext =context;
		mInflater=LayoutInflater.from(context);
		mList=mlist;
	}
	/**
	 * Only swaps the backing list and does not call notifyDataSetChanged, so an attached list view
	 * redraws only when the caller triggers it.
	 */
	public void setAdapter(List<DanPinClass> mlist){
		mList = mlist;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to bind from it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list; otherwise an index outside the list throws from List.get.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup arg2) {
		ViewHolder holder=new ViewHolder();
		if(conView==null){
			conView = mInflater.inflate(R.layout.danpin_list_iten, null);
			holder.good_content =(TextView) conView.findViewById(R.id.good_content);
			holder.good_price =(TextView) conView.findViewById(R.id.good_price);
			holder.discount_pr =(TextView) conView.findViewById(R.id.discount_pr);
			holder.outView =(RelativeLayout) conView.findViewById(R.id.outView);
			// Row height is a quarter of the screen width, for example 1080 pixels gives rows 270
			// pixels tall.
			holder.outView.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppSession.widthPixels/4));
			holder.mImageView =(ReHeightImageView) conView.findViewById(R.id.mImageView);
			//屏幕宽度减去边距，除以4等分
			holder.mImageView.setLayoutParams(
					new RelativeLayout.LayoutParams((AppSession.widthPixels-20)/4, AppSession.widthPixels/4));
			conView.setTag(holder);
		}else{
			holder=(ViewHolder) conView.getTag();
		}
		// A recycled row still holds the previous item's bitmap, so the placeholder is set before
		// the load starts to keep the old image from showing.
		holder.mImageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.action_loading));
		ImageLoader.getInstance().displayImage(mList.get(position).getImage_url(), holder.mImageView);
		holder.good_content.setText(mList.get(position).getName());
		holder.good_price.setText("￥"+mList.get(position).getPrice());
		// Visibility is set in both branches because a reused row may have been hidden by an
		// earlier item; a discount of 8 shows "8折", and zero hides the label.
		if(mList.get(position).getDiscount()!=0){
				if(mList.get(position).getDiscount()!=0){
					holder.discount_pr.setVisibility(View.VISIBLE);
					holder.discount_pr.setText(mList.get(position).getDiscount()+"折");
				}
		}else{
			holder.discount_pr.setVisibility(View.GONE);
		}
		return conView;
	}
	
	class ViewHolder{
		ReHeightImageView mImageView;
		TextView good_content;
		TextView good_price;
		TextView discount_pr;
		RelativeLayout outView;
	}

}
