/*
 * Draws the on or off background stretched over the whole view, with the slider at the left edge
 * when off and the right edge when on. Size comes from the on background's intrinsic size. Touch
 * ends in performClick, which flips the state, redraws and calls the listener.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pr.zpzkhd.R;

/**
 * On/off switch: a tap flips it and reports the new state to OnChangedListener; setChecked only
 * changes what is shown.
 */
public class MySwitchView extends View {

	public interface OnChangedListener {
		void OnChanged(MySwitchView wiperSwitch, boolean checkState);
	}

	private Drawable onBg, offBg, slider;
	private boolean checked;
	private OnChangedListener listener;

	public MySwitchView(Context context) {
		super(context);
		init();
	}

	public MySwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Loaded once here; onMeasure and onDraw use them without a null check.
		onBg = getResources().getDrawable(R.drawable.on_but);
		offBg = getResources().getDrawable(R.drawable.off_but);
		slider = getResources().getDrawable(R.drawable.witch_but);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Intrinsic sizes are -1 for drawables without one, so they are raised to 0 before
		// resolveSize applies the parent's limits.
		int w = Math.max(onBg.getIntrinsicWidth(), 0);
		int h = Math.max(onBg.getIntrinsicHeight(), 0);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Drawable bg = checked ? onBg : offBg;
		bg.setBounds(0, 0, w, h);
		bg.draw(canvas);
		// The slider keeps its own width, capped at the view width, or becomes a square of side h
		// when it has none. With w 100, h 40 and a width of 30, the checked slider spans 70 to
		// 100.
		int sliderWidth = slider.getIntrinsicWidth() > 0 ? Math.min(slider.getIntrinsicWidth(), w) : h;
		int left = checked ? w - sliderWidth : 0;
		slider.setBounds(left, 0, left + sliderWidth, h);
		slider.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Returning true on down is what lets this view receive the up; any up counts as a tap,
		// wherever the finger ended.
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			performClick();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener gets the new value;
		// super.performClick then calls any OnClickListener.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.OnChanged(this, checked);
		}
		return super.performClick();
	}
}
