/*
 * The height is worked out from the width, or the normal measuring is used when that is not
 * possible.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width and the aspect ratio of the image it shows.
 */
public class ReHeightImageView extends ImageView {

	public ReHeightImageView(Context context) {
		super(context);
	}

	public ReHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// Needs a drawable with a positive intrinsic size and a bounded width; otherwise ImageView
		// measures as usual.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The height spec is ignored. Width 300 with a 600x400 image gives 200; integer
			// division rounds down.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
