/*
 * Shows color swatches loaded from image URLs and marks the one at index p with a pressed border.
 * modifyStatus stores the new selection and calls notifyDataSetChanged, so each visible item
 * rebinds its border.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.app.AppSession;

import java.util.List;

public class ColorAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Selected position; it defaults to 0, so the first swatch is marked before modifyStatus is
	 * called, and a value outside the list marks none.
	 */
	private int p;

	public ColorAdapter(Context mContext, List<String> mList) {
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
		ViewHolder holder;
		if (convert == null) {
			holder = new ViewHolder();
			convert = mInflater.inflate(R.layout.simple_color_item, null);
			holder.colorImageView = (ImageView) convert
					.findViewById(R.id.color_item);
			holder.bgImageView = (ImageView) convert.findViewById(R.id.color_bg);
			// The swatch is widthPixels / 17 by widthPixels / 22, and the border image is 1 px
			// larger each way: at 1280 px, 75 by 58 and 76 by 59.
			holder.colorImageView.setLayoutParams(new RelativeLayout.LayoutParams(
					AppSession.widthPixels / 17,
					AppSession.widthPixels / 22));
			holder.bgImageView.setLayoutParams(new RelativeLayout.LayoutParams(
					AppSession.widthPixels / 17 + 1,
					AppSession.widthPixels / 22 + 1));
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		ImageLoader.getInstance().displayImage(mList.get(position), holder.colorImageView);
		// Every bind sets one of the two borders, so a recycled view never keeps a stale
		// selection.
		if (p == position) {
			holder.bgImageView.setImageResource(R.drawable.color_border_press);
		} else {
			holder.bgImageView
					.setImageResource(R.drawable.color_border_unpress);
		}
		return convert;
	}

	class ViewHolder {
		ImageView colorImageView, bgImageView;
	}
}
