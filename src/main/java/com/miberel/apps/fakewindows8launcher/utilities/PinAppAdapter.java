/*
 * Shows each app with an icon, label and checkbox, and keeps the checkbox states both in
 * appChecked and in the pinned column of the database. List position p is treated as database row
 * id p + 1, so position 0 edits row 1. The two flags decide where the states come from: with
 * select-all or clear-all, rePopulateAppCheckArrayFromDatabase writes every row once; otherwise
 * getView reads each row's pinned value from the database. Each checkbox click flips the array
 * entry and writes the new value at once.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miberel.apps.fakewindows8launcher.R;

public class PinAppAdapter extends BaseAdapter{

	public Context mContext;

	Cursor mCursor;
	public boolean[] appChecked;
	public boolean selectAllSetFlag, clearAllSetFlag;

	AppInfoDatabase appInfoDatabase;

	public PinAppAdapter(Context ctx, Cursor cursor, Boolean selectAllFlag,
			Boolean clearAllFlag) {

		mContext = ctx;
		mCursor = cursor;
		selectAllSetFlag = selectAllFlag;
		clearAllSetFlag = clearAllFlag;

		appInfoDatabase = new AppInfoDatabase(mContext);

		// Holds one entry per cursor row. The array keeps this size even if the cursor later
		// changes.
		appChecked = new boolean[cursor.getCount()];

	}

	/**
	 * With select-all set, every row from 1 to the cursor count is pinned; with clear-all set,
	 * every row is unpinned; with neither, only the array is cleared and the database is left
	 * unchanged.
	 */
	public void rePopulateAppCheckArrayFromDatabase() {

		appInfoDatabase.open();

		for (int i = 0; i < mCursor.getCount(); i++) {
			if (selectAllSetFlag) {
				appChecked[i] = true;

				appInfoDatabase.updatePinnedInfo((i + 1), 1);
			} else if (clearAllSetFlag) {
				appChecked[i] = false;
				appInfoDatabase.updatePinnedInfo((i + 1), 0);
			} else {
				appChecked[i] = false;
			}
		}

		appInfoDatabase.close();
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
	public View getView(final int temp_position, View convertView,
			ViewGroup parent) {

		View v = convertView;
		PinAppViewWrapper wrapper = null;

		try {
			mCursor.moveToPosition(temp_position);

			String app_label = mCursor.getString(0);
			byte[] app_icon = mCursor.getBlob(1);
			Drawable app_icon_image = new BitmapDrawable(BitmapFactory
					.decodeByteArray(app_icon, 0, app_icon.length));

			// Only when neither flag is set does the pinned value stored now in the database decide
			// the checkbox; the cursor's pinned column is not read again after a click.
			if (!selectAllSetFlag && !clearAllSetFlag) {
				appInfoDatabase.open();
				if (appInfoDatabase.checkIfPinned(temp_position + 1)) {
					appChecked[temp_position] = true;
				} else {
					appChecked[temp_position] = false;
				}
				appInfoDatabase.close();
			}

			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				v = inflater.inflate(R.layout.pin_app_row, null);
				wrapper = new PinAppViewWrapper(v);
				v.setTag(wrapper);

			} else {

				wrapper = (PinAppViewWrapper) v.getTag();

			}

			wrapper.getPinAppIcon().setImageDrawable(app_icon_image);
			wrapper.getPinAppLabel().setText(app_label);
			wrapper.getPinAppCheckbox().setChecked(appChecked[temp_position]);

			wrapper.getPinAppCheckbox().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Reopens the database for each click, flips the state for this position and
					// stores 1 or 0. For example, unchecking position 2 writes 0 to row 3.
					appInfoDatabase.open();

					appChecked[temp_position] = !appChecked[temp_position];

					if (appChecked[temp_position]) {
						appInfoDatabase.updatePinnedInfo((temp_position + 1), 1);
					} else {
						appInfoDatabase.updatePinnedInfo((temp_position + 1), 0);
					}

					appInfoDatabase.close();
				}
			});

		} catch (Exception e) {
		}
		return v;
	}

}
