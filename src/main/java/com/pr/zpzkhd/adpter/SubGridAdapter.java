/*
 * Binds a caller-supplied list of SubrandClass entries to grid cells showing a name and an image.
 * Each cell view is inflated once and then reused, with its child views cached in a ViewHolder
 * stored as the view's tag. The image is fetched through the Universal Image Loader singleton.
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
import com.pr.zpzkhd.modle.SubrandClass;

import java.util.List;

/**
 * GridView适配器
 *
 */
public class SubGridAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context mContext;

	/** 数据源 */
	private List<SubrandClass> mList;

	/** 布局管理器 */
	private LayoutInflater mInflater;

	/**
	 * The list is kept by reference, not copied. Changes the caller makes to it are seen on the
	 * next getCount or getView.
	 */
	public SubGridAdapter(Context context, List<SubrandClass> mClasses) {
		this.mContext = context;
		this.mList = mClasses;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder as a tag, so only a new view pays for
		// inflating and for findViewById.
		if (conView == null) {
			holder = new ViewHolder();
			conView = mInflater.inflate(R.layout.simple, null);
			holder.mImageView = (ImageView) conView.findViewById(R.id.menuImage);
			holder.mTextView = (TextView) conView.findViewById(R.id.name_text);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}

		SubrandClass mClass = mList.get(position);
		holder.mTextView.setText(mClass.getName());
		// ImageLoader.getInstance() must have been configured with init before this runs. The call
		// loads the image asynchronously into the reused ImageView.
		ImageLoader.getInstance().displayImage(mClass.getImage_url(), holder.mImageView);
		return conView;
	}

	/**
	 * Caches the two child views of one cell so that rebinding a recycled cell skips the view
	 * lookups.
	 */
	class ViewHolder {
		ImageView mImageView;
		TextView mTextView;

	}

}
