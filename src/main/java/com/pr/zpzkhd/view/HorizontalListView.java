/*
 * Horizontal adapter view that builds a child for every adapter item in one pass, side by side,
 * and scrolls the whole view with scrollTo. onLayout sets mMaxX, the furthest scroll allowed, and
 * clamp keeps every scroll, drag or fling inside 0 to mMaxX. All touches go to a GestureDetector:
 * drags scroll directly, flings start the Scroller that computeScroll steps frame by frame, and
 * taps are mapped to a child and reported as item clicks. Children are rebuilt only when
 * mDataChanged is set or the bounds change.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Single row of adapter items laid out left to right, scrolled and flung sideways; a tap on an
 * item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so the first layout builds the children.
	 */
	private boolean mDataChanged = true;
	/**
	 * 0 until the first layout, so no scrolling happens before then.
	 */
	private int mMaxX;
	private Scroller mScroller;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change keeps the scroll position; an invalidation also jumps back to the
			// start.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			scrollTo(0, 0);
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch down stops any running fling, so a touch freezes the list where it is.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag starts, the parent may no longer take over the touch.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is positive when the finger moves left. With scrollX 100, distance 30
				// and mMaxX 120, clamp(130) gives 120.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward fling (positive velocity) must lower
				// scrollX; the fling stays within 0 to mMaxX.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				// Adds the scroll offset because child hit rects are in content coordinates, not
				// screen coordinates.
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY() + getScrollY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						// The child index equals the adapter position, since onLayout adds
						// children in adapter order starting at 0.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	/**
	 * With mMaxX 120, -10 gives 0 and 200 gives 120.
	 */
	private int clamp(int x) {
		return Math.max(0, Math.min(x, mMaxX));
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Old children are dropped at once and rebuilt by the next layout, which mDataChanged
		// forces.
		removeAllViewsInLayout();
		mDataChanged = true;
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Selection is not supported: setSelection does nothing and getSelectedView returns null.
	 */
	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Without an exact height, only the first item is measured freely and padding is added.
		// With a first item 80 high and padding 10 and 10, AT_MOST 90 gives 90 and UNSPECIFIED
		// gives 100; later items do not affect the height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int childHeight = 0;
			if (mAdapter != null && mAdapter.getCount() > 0) {
				View child = mAdapter.getView(0, null, this);
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				childHeight = child.getMeasuredHeight();
			}
			childHeight += getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
					? Math.min(childHeight, height) : childHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		// scrollTo does not request layout, so scrolling alone never rebuilds the children.
		if (!mDataChanged && !changed) {
			return;
		}
		mDataChanged = false;
		// Old children are offered back to the adapter as convertView at the same index.
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		// Every child gets the full inner height.
		int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// Only a positive width is exact; WRAP_CONTENT, MATCH_PARENT and 0 all let the child
			// pick its own width.
			int widthSpec = params.width > 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + childHeight);
			x += child.getMeasuredWidth();
		}
		// With the last child ending at x 500, right padding 0 and a width of 320, mMaxX is 180;
		// content narrower than the view gives 0.
		mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
		// Pulls the current scroll back into range when the content has shrunk.
		scrollTo(clamp(getScrollX()), 0);
	}

	@Override
	public void computeScroll() {
		// Runs as part of drawing; each frame moves one fling step and schedules another until the
		// Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event is consumed here, so children never get touches directly and clicks arrive
		// only through onSingleTapUp.
		mGesture.onTouchEvent(ev);
		return true;
	}
}
