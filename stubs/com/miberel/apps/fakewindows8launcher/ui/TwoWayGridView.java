/*
 * Stand-in for TwoWayGridView of the third-party two-way grid widget, which no registry here
 * serves: lays out every view of the adapter in columns of ROWS items that scroll sideways, and
 * hands a tap on one to the item click listener.
 */
package com.miberel.apps.fakewindows8launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView {

	private static final int ROWS = 3;

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the grid anew from the adapter on every call.
	 */
	public void setAdapter(final ListAdapter adapter) {
		GridLayout grid = new GridLayout(getContext());
		grid.setOrientation(GridLayout.VERTICAL);
		grid.setRowCount(ROWS);
		grid.setUseDefaultMargins(true);
		// Builds every item's view at once and reuses none, unlike the library grid, which builds
		// only visible items and recycles their views.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View v = adapter.getView(i, null, grid);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(TwoWayGridView.this, v, position, adapter.getItemId(position));
					}
				}
			});
			grid.addView(v);
		}
		removeAllViews();
		addView(grid);
	}
}
