/*
 * Builds a vertical LinearLayout with an image stacked above a text label. Both views are created
 * in init when the constructor runs and are exposed as public fields for callers to fill in.
 */
package com.pr.zpzkhd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopMenu extends LinearLayout {
Context mContext;
public ImageView imageView;
public TextView textView;
public TopMenu(Context context) {
	super(context);
	mContext = context;
	init();
}
@SuppressLint("NewApi")
public void init(){
	setOrientation(LinearLayout.VERTICAL);
	
	imageView = new ImageView(mContext);
	// Sizes are raw pixels rather than density-scaled units, so the icon box is 50 by 30 pixels on
	// every screen.
	LayoutParams params = new LinearLayout.LayoutParams(50, 30);
	imageView.setLayoutParams(params);
	imageView.setScaleType(ScaleType.CENTER_INSIDE);
	
	textView = new TextView(mContext);
	params = new LinearLayout.LayoutParams(50, 25);
	textView.setLayoutParams(params);
	textView.setGravity(Gravity.CENTER_HORIZONTAL);
	
	addView(imageView);
	addView(textView);
	
}
}
