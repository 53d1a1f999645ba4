/*
 * Turns a list of ActivityClass items into list rows. Each row shows a title, a time, three
 * counters, a main activity image, a shop logo, up to three sector thumbnails and a formatted
 * discount label. Every dimension and text size is multiplied by sizeCount, a screen-width scale
 * that getView computes and stores in a field, so setDisCountText uses whatever scale the latest
 * getView call produced. Images are fetched through the shared ImageLoader instance, and clickable
 * views carry integer tags that encode the row position. Each bound row is also remembered by
 * position so getListItem can return it later.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.app.AppSession;
import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.ActivityClass;
import com.pr.zpzkhd.modle.Huodong;
import com.pr.zpzkhd.modle.InFo;
import com.pr.zpzkhd.modle.InfoActivity;
import com.pr.zpzkhd.modle.ShopClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityListAdapter extends BaseAdapter implements DbConstant {
	Context mContext;
	private LayoutInflater mInflater;
	private List<ActivityClass> mList = new ArrayList<ActivityClass>();
	/**
	 * Maps the row position, as a decimal string, to the view last returned for that position;
	 * entries are overwritten but never removed, so a recycled view can sit under several keys.
	 */
	Map<String, View> listItem = new HashMap<String, View>();
	/**
	 * Scale factor shared by getView and setDisCountText; each getView call recomputes it.
	 */
	float sizeCount;

	public ActivityListAdapter(Context context, List<ActivityClass> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller has to trigger
	 * the refresh.
	 */
	public void setAdapter(List<ActivityClass> list) {
		this.mList = list;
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
	public View getView(final int position, View convert, ViewGroup parent) {
		ViewHolder viewholder;
		float width = AppSession.getScreenWidth(mContext);
		// scale factor relative to a 1024px wide layout, rounded to one decimal
		sizeCount = (width - 80) / 1024f;
		// Multiplying by 10, rounding and dividing keeps one decimal: on an 800 px wide screen,
		// (800 - 80) / 1024 = 0.703, which rounds to 7 / 10 = 0.7.
		sizeCount = (float) Math.round(sizeCount * 10) / 10;
		// All sizing happens only when a row is inflated; a recycled row keeps the sizes computed
		// when it was created and is only rebound below through its ViewHolder tag.
		if (convert == null) {
			viewholder = new ViewHolder();
			convert = mInflater.inflate(R.layout.main_list_item, null);
			RelativeLayout.LayoutParams re_params = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout lyout = (LinearLayout) convert
					.findViewById(R.id.itemLyout);
			lyout.setLayoutParams(re_params);
			viewholder.title = (TextView) convert
					.findViewById(R.id.activity_title);
			viewholder.time = (TextView) convert.findViewById(R.id.time);
			viewholder.discount = (TextView) convert
					.findViewById(R.id.discount_text);
			viewholder.activityImage = (ImageView) convert
					.findViewById(R.id.activity_image);
			// The main image is 638 by 174 scaled units; at sizeCount 0.7 that is 446 by 121 px
			// after truncation.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (638 * sizeCount), (int) (174 * sizeCount));
			viewholder.activityImage.setLayoutParams(params);
			LinearLayout toplayout = (LinearLayout) convert
					.findViewById(R.id.toplayout);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			toplayout.setLayoutParams(params1);

			RelativeLayout leftView = (RelativeLayout) convert
					.findViewById(R.id.leftView);
			// The left column takes half of what the scaled 1024-unit width leaves after a fixed
			// 600 px: at 0.7, (716.8 - 600) / 2 = 58.4, so 58 px.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					(int) (((1024 * sizeCount) - 600) / 2),
					(int) (174 * sizeCount));
			leftView.setLayoutParams(params2);

			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					(int) (600 * sizeCount), LayoutParams.WRAP_CONTENT);
			viewholder.title.setLayoutParams(params3);
			viewholder.title.setTextSize(16 * sizeCount);

			viewholder.mallImage = (ImageView) convert
					.findViewById(R.id.mall_image);
			// Reuses the params from the inflated XML so that only the height changes; the cast
			// requires mall_image to sit inside a RelativeLayout.
			RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) viewholder.mallImage
					.getLayoutParams();
			params8.height = (int) (65 * sizeCount);
			viewholder.mallImage.setLayoutParams(params8);

			viewholder.sectorImage1 = (ImageView) convert
					.findViewById(R.id.image1);
			viewholder.sectorImage2 = (ImageView) convert
					.findViewById(R.id.image2);
			viewholder.sectorImage3 = (ImageView) convert
					.findViewById(R.id.image3);
			// One params object is shared by all three sector images: full width and 45 scaled
			// units tall.
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (45 * sizeCount));
			viewholder.sectorImage1.setLayoutParams(params4);
			viewholder.sectorImage1
					.setScaleType(ScaleType.CENTER_INSIDE);
			viewholder.sectorImage2.setLayoutParams(params4);
			viewholder.sectorImage2
					.setScaleType(ScaleType.CENTER_INSIDE);
			viewholder.sectorImage3.setLayoutParams(params4);
			viewholder.sectorImage3
					.setScaleType(ScaleType.CENTER_INSIDE);

			viewholder.mallMore = (TextView) convert.findViewById(R.id.mallMore);
			viewholder.mallMore.setTextSize(16 * sizeCount);
			viewholder.sectorMore = (TextView) convert
					.findViewById(R.id.sectorMore);
			viewholder.sectorMore.setTextSize(16 * sizeCount);
			viewholder.upText = (TextView) convert.findViewById(R.id.upText);
			viewholder.upText.setTextSize(14 * sizeCount);
			viewholder.downText = (TextView) convert.findViewById(R.id.downText);
			viewholder.downText.setTextSize(14 * sizeCount);
			viewholder.actionText = (TextView) convert
					.findViewById(R.id.actionText);
			viewholder.actionText.setTextSize(14 * sizeCount);
			ImageView imageView1 = (ImageView) convert.findViewById(R.id.imageView1);
			
			ImageView imageView2 = (ImageView) convert.findViewById(R.id.imageView2);
			ImageView imageView3 = (ImageView) convert.findViewById(R.id.imageView3);
			// Each small icon becomes a 20 by 20 scaled square and keeps its XML RelativeLayout
			// rules.
			RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) imageView1
					.getLayoutParams();
			params9.width = (int) (20 * sizeCount);
			params9.height = (int) (20 * sizeCount);
			imageView1.setLayoutParams(params9);
			RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) imageView2
					.getLayoutParams();
			params10.width = (int) (20 * sizeCount);
			params10.height = (int) (20 * sizeCount);
			imageView2.setLayoutParams(params10);
			RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) imageView3
					.getLayoutParams();
			params11.width = (int) (20 * sizeCount);
			params11.height = (int) (20 * sizeCount);
			imageView3.setLayoutParams(params11);
			convert.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convert.getTag();
		}
		// Shows the loading placeholder first, so a recycled row does not keep the previous item's
		// image while the new one loads.
		viewholder.activityImage.setImageResource(R.drawable.action_loading);
		if (mList != null && mList.size() >= position) {
			ActivityClass item = mList.get(position);
			viewholder.title.setText(item.getName());
			String imageUrl = item.getImage_url();
			Log.d("imageUrl", imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl,
					viewholder.activityImage, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							FadeInBitmapDisplayer.animate((ImageView) view, 300);
						}
					});
			ShopClass shop = item.getShop();
			// Plain-position tags let a click handler map the view back to mList.get(position).
			viewholder.mallImage.setTag(position);
			ImageLoader.getInstance().displayImage(shop.getClient_image_url(),
					viewholder.mallImage);
			viewholder.actionText.setText(item.getClick_num());
			viewholder.upText.setText(item.getPositive_comment_num());
			viewholder.downText.setText(item.getNegative_comment_num());
			viewholder.time.setText(item.getTime_info());
			Button upBtn = (Button) convert.findViewById(R.id.upBtn);
			upBtn.setTag(position);
			Button downBtn = (Button) convert.findViewById(R.id.downBtn);
			downBtn.setTag(position);
			Button sectorMoreBtn = (Button) convert
					.findViewById(R.id.sectorMoreBtn);
			Button mallMoreBtn = (Button) convert.findViewById(R.id.mallMoreBtn);
			// Sector views are tagged position * 10 + slot. For row 4 the thumbnails get 40, 41
			// and 42 and the more views get 43, so tag / 10 gives the row and tag % 10 gives the
			// slot, with 3 standing for the more views.
			sectorMoreBtn.setTag(position * 10 + 3);
			mallMoreBtn.setTag(position);
			InfoActivity activity_sector = item.getActivity_sector();
			viewholder.sectorMore.setText("相关活动("
					+ activity_sector.getNum() + ")");
			viewholder.sectorMore.setTag(position * 10 + 3);
			viewholder.mallMore.setText("相关活动(" + shop.getActivity_amount()
					+ ")");
			viewholder.mallMore.setTag(position);
			List<InFo> sectors = activity_sector.getResults();
			viewholder.activityImage.setTag(position);
			// Only the first three sector results are shown. Result 0 goes into sectorImage2,
			// result 1 into sectorImage1 and result 2 into sectorImage3. An image gets clickable
			// only when there is a result for its slot; a slot without one is cleared.
			loadImage(viewholder.sectorImage1, null);
			loadImage(viewholder.sectorImage2, null);
			loadImage(viewholder.sectorImage3, null);
			for (int i = 0; i < sectors.size(); i++) {
				InFo info = sectors.get(i);
				if (i == 0) {
					loadImage(viewholder.sectorImage2, info.getPic_url());
					viewholder.sectorImage2.setTag(position * 10 + i);
				} else if (i == 1) {
					loadImage(viewholder.sectorImage1, info.getPic_url());
					viewholder.sectorImage1.setTag(position * 10 + i);
				} else if (i == 2) {
					loadImage(viewholder.sectorImage3, info.getPic_url());
					viewholder.sectorImage3.setTag(position * 10 + i);
				}
			}
			if (sectors.size() == 0) {
				viewholder.sectorImage2.setClickable(false);
				viewholder.sectorImage1.setClickable(false);
				viewholder.sectorImage3.setClickable(false);
			} else if (sectors.size() == 1) {
				viewholder.sectorImage2.setClickable(true);
				viewholder.sectorImage1.setClickable(false);
				viewholder.sectorImage3.setClickable(false);
			} else if (sectors.size() == 2) {
				viewholder.sectorImage2.setClickable(true);
				viewholder.sectorImage1.setClickable(true);
				viewholder.sectorImage3.setClickable(false);
			} else {
				viewholder.sectorImage2.setClickable(true);
				viewholder.sectorImage1.setClickable(true);
				viewholder.sectorImage3.setClickable(true);
			}
			// Formats the discount with the sizeCount just computed at the top of this call.
			setDisCountText(item.getActivity_discount(), viewholder.discount);
			// Records this row so that getListItem(position) can return it.
			listItem.put(position + "", convert);
			return convert;
		}
		// Reached only when the guard fails; the row keeps whatever it showed before, apart from
		// the placeholder image.
		return convert;
	}

	/**
	 * Builds a label from a Huodong according to its ptype: numbers get 25 * sizeCount px and red,
	 * and fixed characters get 16 * sizeCount px, since AbsoluteSizeSpan(int) takes pixels. A
	 * ptype that matches no branch leaves the TextView's previous text in place.
	 */
	public void setDisCountText(Huodong htmp, TextView discount_text) {
		if (htmp.getPtype().equals("min_discount")) {
			String i = htmp.getDiscount();
			// With discount "7.5" the text is 3 characters plus a 2-character suffix: 0 to 3 is
			// large and red, 3 to 5 is small.
			Spannable WordtoSpan = new SpannableString(i + "折起");
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (16 * sizeCount)), i.length(),
					i.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		} else if (htmp.getPtype().equals("between_discount")) {
			// less_price comes before full_price here; with "5" and "8" the text is "5-8" plus one
			// suffix character, so 0 to 3 is large and red and 3 to 4 is small.
			String i = htmp.getLess_price() + "-" + htmp.getFull_price();
			Spannable WordtoSpan = new SpannableString(i + "折");
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (16 * sizeCount)),
					i.length(), i.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		} else if (htmp.getPtype().equals("full_discount")) {
			// The text is one prefix character, then full_price, a separator and less_price. With
			// "100" and "20", "满100-20" gets 0 to 1 small, 1 to 4 large and red, 4 to 5 small and
			// 5 to 7 large and red.
			Spannable WordtoSpan = new SpannableString("满"
					+ htmp.getFull_price() + "-" + htmp.getLess_price());
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (25 * sizeCount)), 1, htmp
							.getFull_price().length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (16 * sizeCount)), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)),
					htmp.getFull_price().length() + 1 + 1, htmp.getFull_price()
							.length()
							+ 1
							+ 1
							+ htmp.getLess_price().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (16 * sizeCount)),
					htmp.getFull_price().length() + 1, htmp
							.getFull_price().length()
							+ 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 1, htmp
					.getFull_price().length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), htmp
					.getFull_price().length()
					+ 1 + 1,
					htmp.getFull_price().length() + 1 + 1
							+ htmp.getLess_price().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		} else if (htmp.getPtype().equals("discount")) {
			// Same as min_discount, but with a one-character suffix.
			String i = htmp.getDiscount();
			Spannable WordtoSpan = new SpannableString(i + "折");
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (16 * sizeCount)), i.length(),
					i.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		} else if (htmp.getPtype().equals("give_something")) {
			// Same index arithmetic as full_discount, with 送 in place of the dash as the
			// one-character separator.
			Spannable WordtoSpan = new SpannableString("满"
					+ htmp.getFull_price() + "送" + htmp.getLess_price());
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (25 * sizeCount)), 1, htmp
							.getFull_price().length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (16 * sizeCount)), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)),
					htmp.getFull_price().length() + 1 + 1, htmp.getFull_price()
							.length()
							+ 1
							+ 1
							+ htmp.getLess_price().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (16 * sizeCount)),
					htmp.getFull_price().length() + 1, htmp
							.getFull_price().length()
							+ 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 1, htmp
					.getFull_price().length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), htmp
					.getFull_price().length()
					+ 1 + 1,
					htmp.getFull_price().length() + 1 + 1
							+ htmp.getLess_price().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		} else if (htmp.getPtype().equals("max_discount")) {
			String i = htmp.getDiscount();
			Spannable WordtoSpan = new SpannableString(i + "折封顶");
			WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (25 * sizeCount)), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The suffix is three characters, so the small span runs from i.length() to i.length()
			// + 3.
			WordtoSpan.setSpan(
					new AbsoluteSizeSpan((int) (16 * sizeCount)), i.length(),
					i.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
					i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discount_text.setText(WordtoSpan);
		}

	}

	/**
	 * getView calls this with null to reset every sector slot before it fills the slots that have
	 * results.
	 */
	public void loadImage(ImageView target, String url) {

		ImageLoader.getInstance().displayImage(url, target);
	}

	/**
	 * Measures the view at its natural size with UNSPECIFIED specs, then sets LinearLayout params
	 * scaled by screen width / 1024, without the 80 px margin and rounding that getView applies.
	 * The local sizeCount shadows the field, which stays unchanged.
	 */
	public void setParms(View view) {
		float sizeCount = AppSession.getScreenWidth(mContext) / 1024f;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		// getWidth is the laid-out width, not the measured width used below.
		Log.d("aaaaa", sizeCount + "  " + view.getWidth());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (view.getMeasuredWidth() * sizeCount),
				(int) (view.getMeasuredHeight() * sizeCount));
		view.setLayoutParams(params);
	}

	/**
	 * Returns the view that getView stored for row i, or null if that row has not been bound.
	 */
	public View getListItem(int i) {
		return listItem.get("" + i);
	}

	/**
	 * Holds the view lookups for one inflated row; setTag attaches it so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView activityImage;
		public ImageView sectorImage1, sectorImage2, sectorImage3;
		public ImageView mallImage;
		public TextView sectorMore;
		public TextView mallMore;
		public TextView upText, downText, actionText;
		public TextView time;
		public TextView discount;
	}

}
