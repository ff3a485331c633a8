/*
 * Feeds a list view from a cursor whose columns 0 to 3 hold an app's label, icon bytes, package
 * name and color, one row per list position. Each row view is inflated once, tagged with a
 * ViewWrapper and reused. Decoded icons are cached per position, so scrolling does not decode the
 * same bytes again. The no-argument constructor must be followed by init, which also creates the
 * icon cache.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miberel.apps.fakewindows8launcher.R;

import java.util.HashMap;
import java.util.Map;

public class AppInfoAdapter extends BaseAdapter {

	public Context mContext;
	public Cursor mCursor;
	public PackageManager mPackManager;

	private Map<Integer, Bitmap> positionToBitmapMap;
	public static Drawable prevIconImage = null;

	public boolean isScrolling = false;

	public AppInfoAdapter(Context c, Cursor cur, PackageManager pm) {
		mContext = c;
		mCursor = cur;
		mPackManager = pm;
	}

	public AppInfoAdapter() {

	}

	/**
	 * Replaces the context, cursor and package manager and starts an empty icon cache, so bitmaps
	 * decoded for an earlier cursor are not shown at the same positions.
	 */
	public void init(Context c, Cursor cur, PackageManager pm) {
		mContext = c;
		mCursor = cur;
		mPackManager = pm;

		positionToBitmapMap = new HashMap<Integer, Bitmap>();
	}

	@Override
	public int getCount() {
		return mCursor.getCount();
	}

	@Override
	public Cursor getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewWrapper wrapper = null;

		try {

			// Moves the cursor to the list position. The column indexes below depend on the
			// query's column order: label first, then icon, package and color.
			mCursor.moveToPosition(position);
			String app_label = mCursor.getString(0);
			byte[] app_icon = mCursor.getBlob(1);
			String app_packg = mCursor.getString(2);
			int app_color = mCursor.getInt(3);

			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				v = inflater.inflate(R.layout.layout_appinfo, null);
				wrapper = new ViewWrapper(v);
				v.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) v.getTag();
			}

			// Getting the icon of the app

			if (positionToBitmapMap.get(position) == null) {
				// Decodes only on the first request for a position; later calls for the same
				// position reuse the cached bitmap.
				positionToBitmapMap.put(position, BitmapFactory.decodeByteArray(app_icon, 0, app_icon.length));
			}

			wrapper.getIvIcon().setImageDrawable(new BitmapDrawable(positionToBitmapMap.get(position)));
			wrapper.getTvName().setText(app_label);
			wrapper.getTvPack().setText(app_packg);
			wrapper.getCurrentLinearLayout().setBackgroundColor(app_color);
		} catch (Exception e) {
			// Any failure is logged, and the view built so far is returned.
			Log.e("My Error Logs", "Exception Thrown at AppInfoAdapter: " + e.getLocalizedMessage());
		}
		return v;
	}

}
