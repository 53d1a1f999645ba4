/*
 * Binds each URL string in the list to the ImageView of a simple_show_image cell through the
 * shared ImageLoader. A null list counts as empty.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.R;

import java.util.List;

/**
 * Row of product pictures, one image URL per item.
 */
public class ImageShowAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;
	Context mContext;

	public ImageShowAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		if (convert == null) {
			convert = mInflater.inflate(R.layout.simple_show_image, null);
		}
		ImageView showImage = (ImageView) convert.findViewById(R.id.show_item);
		// ImageLoader loads asynchronously and must have been initialised, as AppSession.initApp
		// does, before this runs.
		ImageLoader.getInstance().displayImage(mList.get(position), showImage);
		return convert;
	}
}
