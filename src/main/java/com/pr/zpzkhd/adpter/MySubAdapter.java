/*
 * Shows a list of MySubscribeClass items as rows of the simple layout, each with a name and an
 * image fetched asynchronously by ImageLoader. Rows are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.MySubscribeClass;

import java.util.List;

public class MySubAdapter extends BaseAdapter {

	private List<MySubscribeClass> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public MySubAdapter(Context mContext, List<MySubscribeClass> list) {
		this.mContext = mContext;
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
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row is inflated and its views looked up once; recycled rows reuse the holder
		// from the tag, so every field must be set again below.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.simple, null);
			holder.mImageView = (ImageView) view
					.findViewById(R.id.menuImage);
			holder.mTextView = (TextView) view
					.findViewById(R.id.name_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The list view asks only for positions below getCount, so a null list, which counts as
		// zero rows, never reaches this line.
		MySubscribeClass mClass = mList.get(position);
		holder.mTextView.setText(mClass.getName());
		ImageLoader.getInstance().displayImage(mClass.getImage_url(),
				holder.mImageView);

		return view;
	}

	class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
	}
}
