/*
 * Moves its contents by scrolling itself: scrollX 0 shows the centre view, and -mLeftWidth shows
 * the menu, which sits laid out left of x 0. Scroller animates between the two, with computeScroll
 * applying each step, and onLayout keeps an open menu fully open after a size change.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds a left menu and a centre view. The menu, a third of the width, lies left of the centre;
 * showLeftView slides both right to reveal it and closeView slides them back.
 */
public class SlidingMenu extends ViewGroup {

	private View mLeftView;
	private View mCenterView;
	private int mLeftWidth;
	private Scroller mScroller;

	public SlidingMenu(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setLeftView(View view) {
		mLeftView = view;
		addView(view);
	}

	public void setCenterView(View view) {
		mCenterView = view;
		addView(view);
	}

	public void showLeftView() {
		// A negative scroll brings into view the menu placed at negative x.
		smoothScrollTo(-mLeftWidth);
	}

	public void closeView() {
		smoothScrollTo(0);
	}

	private void smoothScrollTo(int x) {
		// Stops any running slide first, so the new 300 ms slide starts from the current position.
		mScroller.forceFinished(true);
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Recomputed on every measure: a width of 720 gives a 240-pixel menu.
		mLeftWidth = width / 3;
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mLeftView != null) {
			mLeftView.measure(MeasureSpec.makeMeasureSpec(mLeftWidth, MeasureSpec.EXACTLY), heightSpec);
		}
		if (mCenterView != null) {
			mCenterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (mLeftView != null) {
			// Sits just left of the origin, off screen until scrolled.
			mLeftView.layout(-mLeftWidth, 0, 0, height);
		}
		if (mCenterView != null) {
			mCenterView.layout(0, 0, r - l, height);
		}
		// After a size change with the menu open and no slide running, this snaps to the new menu
		// width, e.g. from -240 to -360 when 720 becomes 1080.
		if (getScrollX() != 0 && mScroller.isFinished()) {
			scrollTo(-mLeftWidth, 0);
		}
	}
}
