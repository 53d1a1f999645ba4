package com.pr.zpzkhd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the height of all its rows, so it can sit inside a ListView row or a
 * ScrollView and leave the scrolling to its parent.
 */
public class EableScrollGrid extends GridView {

	public EableScrollGrid(Context context) {
		super(context);
	}

	public EableScrollGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes the grid measure every row. MAX_VALUE >> 2 keeps the size
		// within the bits a MeasureSpec can hold.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
