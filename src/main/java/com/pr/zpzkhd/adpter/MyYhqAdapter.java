/*
 * Lists a user's coupons (YhqClass) in havingyhq rows, each with a name, remaining-time text and
 * two buttons that copy the coupon code or password to the clipboard and confirm with a toast.
 * Rows are recycled through a ViewHolder, and moveView separately slides a given view to the left.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.YhqClass;
import com.pr.zpzkhd.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的优惠券列表adapter
 */
public class MyYhqAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	List<YhqClass> mList = new ArrayList<YhqClass>();

	public MyYhqAdapter(Context context, List<YhqClass> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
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

	private View convert;

	@Override
	public View getView(int position, View convert, ViewGroup parent) {

		ViewHolder holder;
		if (convert == null) {
			holder = new ViewHolder();
			convert = mInflater.inflate(R.layout.havingyhq, null);
			holder.yhqName = (TextView) convert.findViewById(R.id.yhqName);
			holder.restTime = (TextView) convert.findViewById(R.id.restTime);
			holder.hodderImage = (ImageView) convert
					.findViewById(R.id.hodderImage);
			holder.copyAccount = (Button) convert
					.findViewById(R.id.copyAccount);
			holder.copyPwd = (Button) convert.findViewById(R.id.copyPwd);

			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}

		// Final so the click listeners below capture this item; because the listeners are replaced
		// on each bind, a recycled row's buttons copy the coupon it now shows.
		final YhqClass mYhqClass = mList.get(position);
		// DateTimeUtil builds the styled remaining-time text from the end time, and the view's
		// colour and size are reset on every bind; any styling inside the span still applies on
		// top of them.
		SpannableStringBuilder span = DateTimeUtil.getRestTime(mYhqClass
				.getEnd_time());
		holder.yhqName.setText(mYhqClass.getName());

		holder.restTime.setTextColor(Color.BLACK);
		holder.restTime.setTextSize(15);
		holder.restTime.setText(span);

		holder.copyAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the android.text.ClipboardManager type, whose setText puts plain text on
				// the system clipboard.
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
				cmb.setText(mYhqClass.getCode());
				Toast.makeText(mContext, "卡号已成功复制到剪切板", Toast.LENGTH_SHORT).show();
			}
		});

		holder.copyPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
				cmb.setText(mYhqClass.getPasswd());
				Toast.makeText(mContext, "密码已成功复制到剪切板", Toast.LENGTH_SHORT).show();
			}
		});
		return convert;
	}

	public void moveView(View view) {
		// Slides the view left by 90% of its own width over 1000 ms after a 500 ms delay, so a 400
		// px wide view ends 360 px to the left. fillAfter keeps it drawn at the end position, but
		// its layout bounds do not move.
		AnimationSet animationSet = new AnimationSet(true);

		TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -0.9f, TranslateAnimation.RELATIVE_TO_SELF,
				0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(1000);
		animationSet.addAnimation(anim);
		animationSet.setFillAfter(true);
		animationSet.setFillBefore(false);
		animationSet.setStartOffset(500);

		view.startAnimation(animationSet);
		Toast.makeText(mContext, "dsjdjsdhshdjshds", Toast.LENGTH_LONG).show();
	}

	class ViewHolder {
		TextView yhqName;
		TextView restTime;
		ImageView hodderImage;
		Button copyAccount;
		Button copyPwd;
	}
}
