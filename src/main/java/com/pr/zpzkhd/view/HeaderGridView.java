/*
 * Puts full-width header views above a grid of adapter items. Each header is wrapped in a
 * FullWidthLayout that spans the grid's inner width, and HeaderAdapter wraps the caller's adapter,
 * filling the rest of each header row with invisible FillerViews so real items start on a fresh
 * row. Positions are shifted by the header cell count, which depends on the column count cached in
 * HeaderAdapter; onMeasure refreshes that cache whenever the grid's column count changes.
 */
package com.pr.zpzkhd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items. Each header fills one row, so it takes
 * getNumColumns() positions: with 4 columns and one header the first item is at position 4.
 */
public class HeaderGridView extends GridView {

	/**
	 * Holds the FullWidthLayout wrappers, not the views passed to addHeaderView.
	 */
	private List<View> mHeaders = new ArrayList<View>();
	private HeaderAdapter mHeaderAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Works before or after setAdapter; afterwards the notify call makes the grid re-read the
	 * larger count.
	 */
	public void addHeaderView(View view) {
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(view);
		mHeaders.add(container);
		if (mHeaderAdapter != null) {
			mHeaderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Drops the observer on the old caller adapter so its later changes no longer reach this
		// grid.
		if (mHeaderAdapter != null) {
			mHeaderAdapter.release();
		}
		// A null adapter goes straight to the grid with no wrapper.
		mHeaderAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(mHeaderAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The column count may only be settled after measuring; if it changed, the notify call
		// refreshes numColumns. With 2 headers, going from 3 to 4 columns moves the first item
		// from position 6 to 8.
		if (mHeaderAdapter != null && mHeaderAdapter.numColumns != columns()) {
			mHeaderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Falls back to 1 when getNumColumns reports zero or less, so headerCells and the division and
	 * modulo in getView never use a non-positive count.
	 */
	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	private class FullWidthLayout extends FrameLayout {

		public FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's measured width less its horizontal padding, so the header spans every
			// column instead of one cell; it relies on the grid being measured before its
			// children.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private static class FillerView extends View {
		private View mHeader;

		public FillerView(Context context, View header) {
			super(context);
			mHeader = header;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Copies the header's height so the filler cells in that row line up with it; the
			// width stays that of one cell.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private ListAdapter mAdapter;
		/**
		 * Cached at construction and refreshed in notifyDataSetChanged; headerCells and getView
		 * both read this value, not the live count.
		 */
		int numColumns = columns();
		/**
		 * Passes the caller adapter's changes and invalidations on through this wrapper, so the
		 * grid refreshes.
		 */
		private DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			mAdapter.registerDataSetObserver(mObserver);
		}

		void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		@Override
		public void notifyDataSetChanged() {
			// Refreshed before notifying so the grid reads counts based on the current column
			// count.
			numColumns = columns();
			super.notifyDataSetChanged();
		}

		private int headerCells() {
			return mHeaders.size() * numColumns;
		}

		@Override
		public int getCount() {
			return headerCells() + mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			// Header cells have no data: null item, id -1, and disabled, so they cannot be
			// clicked.
			if (position < headerCells()) {
				return null;
			}
			return mAdapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			if (position < headerCells()) {
				return -1;
			}
			return mAdapter.getItemId(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header cells are disabled while item cells may not be.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerCells()) {
				return false;
			}
			return mAdapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			// Header cells use IGNORE_ITEM_VIEW_TYPE and are never recycled, so they need no type
			// of their own.
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerCells()) {
				return IGNORE_ITEM_VIEW_TYPE;
			}
			return mAdapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				// With 4 columns, position 4 is header 1 itself and position 5 (5 % 4 = 1) is one
				// of its fillers.
				View header = mHeaders.get(position / numColumns);
				if (position % numColumns == 0) {
					return header;
				}
				// A new filler each time; being invisible, it takes up space without drawing.
				View filler = new FillerView(parent.getContext(), header);
				filler.setVisibility(View.INVISIBLE);
				return filler;
			}
			// Item positions are shifted down by the header cells, e.g. grid position 9 with 8
			// header cells is adapter position 1.
			return mAdapter.getView(position - headerCells(), convertView, parent);
		}
	}
}
