/*
 * Stand-in for TwoWayAdapterView of the third-party two-way grid widget, which no registry here
 * serves: only the click listener that the app sets. The view scrolls sideways.
 */
package com.miberel.apps.fakewindows8launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TwoWayAdapterView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView parent, View view, int position, long id);
	}

	OnItemClickListener mOnItemClickListener;

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
