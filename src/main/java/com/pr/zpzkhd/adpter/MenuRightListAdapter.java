/*
 * Binds a JSONArray of objects to menu_right_item rows, each showing a name, an optional activity
 * count and an image loaded through the shared ImageLoader. getCount and getItem treat a null
 * array as empty, and setAdapter swaps the array.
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
import com.pr.zpzkhd.constant.DbConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuRightListAdapter extends BaseAdapter implements DbConstant {

	private LayoutInflater mInflater;
	private JSONArray mList = new JSONArray();
	Context mContext;

	public MenuRightListAdapter(Context context, JSONArray list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	/**
	 * Replaces the backing array only, without notifying; rows change once the owner calls
	 * notifyDataSetChanged or the list binds again.
	 */
	public void setAdapter(JSONArray list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.length();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when the array is null or the index holds no JSONObject, because the
		// JSONException is caught here.
		JSONObject object = null;
		if (mList != null)
			try {
				object = mList.getJSONObject(arg0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return object;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are inflated on every call, so no text from an earlier row carries
		// over.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.menu_right_item, null);
		holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
		holder.countText = (TextView) convertView.findViewById(R.id.textView2);
		holder.ImageIcon = (ImageView) convertView
				.findViewById(R.id.imageView);
		convertView.setTag(holder);
		String imageUrl = "";
		// Fields are read in order, so a missing key throws and skips the rest: without
		// "activity_amount" the image URL stays at its initial value.
		try {
			JSONObject activity = mList.getJSONObject(position);
			holder.nameText.setText(activity.getString("name"));
			// getString yields the text "null" for a JSON null, and in that case the count view
			// keeps its layout text.
			if (!activity.getString("activity_amount").equals("null"))
				holder.countText.setText("活动数："
						+ activity.getString("activity_amount"));
			imageUrl = activity.getString("image_url");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().displayImage(imageUrl, holder.ImageIcon);
		return convertView;
	}

	class ViewHolder {
		public ImageView ImageIcon;
		public TextView nameText;
		public TextView countText;

	}
}
