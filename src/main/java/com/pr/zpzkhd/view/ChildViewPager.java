/*
 * Tracks where each gesture went down and compares later positions with it in dispatchTouchEvent
 * before passing every event to the normal ViewPager handling. The parent is blocked from taking
 * the touch only once horizontal movement exceeds vertical movement, and the tap callback fires on
 * release only when both offsets stay inside the system touch slop.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager placed inside another scrolling view: a horizontal drag keeps the parent from taking
 * the touch, and a tap without movement is reported through OnSingleTouchListener.
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void OnSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	/**
	 * Set on ACTION_DOWN and read by every later event of the same gesture.
	 */
	private float downX, downY;
	private int touchSlop;

	public ChildViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Worked out against the previous down point before the switch; on ACTION_DOWN these
		// values are not used.
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A tie, dx equal to dy, does not block the parent, so a diagonal drag can still
			// scroll it.
			if (dx > dy && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// With a slop of 16, releasing 10 pixels right and 5 down of the down point counts as
			// a tap; 20 pixels right does not.
			if (dx < touchSlop && dy < touchSlop && onSingleTouchListener != null) {
				onSingleTouchListener.OnSingleTouch();
			}
			break;
		}
		// Called for every action, including a tap, so paging and the pager's own click handling
		// still run.
		return super.dispatchTouchEvent(ev);
	}
}
