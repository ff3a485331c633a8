/*
 * Shows the start screen: the stored user name above a sideways grid of tiles for the pinned apps,
 * and each tile launches its package when tapped. onCreate only finds the views and builds the
 * helpers. onResume sets the name and calls updateValues, so the name and tiles are read again
 * whenever the activity returns, including from Settings. The pin list writes pins through
 * PinAppAdapter, and when it closes it calls updateValues, so the grid matches the database
 * without a restart.
 */
package com.miberel.apps.fakewindows8launcher.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;
import com.miberel.apps.fakewindows8launcher.ui.TwoWayAdapterView;
import com.miberel.apps.fakewindows8launcher.ui.TwoWayGridView;
import com.miberel.apps.fakewindows8launcher.utilities.AppInfoAdapter;
import com.miberel.apps.fakewindows8launcher.utilities.AppInfoDatabase;
import com.miberel.apps.fakewindows8launcher.utilities.PinAppAdapter;
import com.miberel.apps.fakewindows8launcher.utilities.PreferenceOperations;
import com.miberel.apps.fakewindows8launcher.utilities.Utilities;

/**
 * <code><b>MainActivity</b></code>
 * <p/>
 * The start screen: the user name and the pinned apps as tiles, read again each time it comes to
 * the front. Its menu pins apps and opens the settings.
 */

public class MainActivity extends Activity {
	/**
	 * Cursor from the latest pinned-apps query; each updateValues call replaces it.
	 */
	private Cursor mCursor;
	private TwoWayGridView mListAppInfo;
	private AppInfoAdapter adapter;
	private TextView userNameText;

	private PreferenceOperations prefOps;

	private AppInfoDatabase appInfoDatabase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		userNameText = (TextView) findViewById(R.id.user_name);

		mListAppInfo = (TwoWayGridView) findViewById(R.id.gridview);

		prefOps = new PreferenceOperations(getApplicationContext());

		// One adapter serves the whole life of the activity; updateValues hands it each new cursor
		// through init.
		adapter = new AppInfoAdapter();
		// The database is opened just before each query and closed right after it, never held open
		// between calls.
		appInfoDatabase = new AppInfoDatabase(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set here and not in onCreate, so a name changed in Settings shows when this screen comes
		// back.
		userNameText.setText(prefOps.getUserName());
		updateValues();
	}

	/**
	 * Binds the grid to pinned apps (fetchAppsPinned(1)). A click launches the package name
	 * read from the row's tvPack text.
	 */
	public void updateValues() {
		appInfoDatabase.open();
		mCursor = appInfoDatabase.fetchAppsPinned(1);
		appInfoDatabase.close();
		adapter.init(getApplicationContext(), mCursor, getPackageManager());
		// Setting the adapter again after init makes the grid bind the new cursor.
		mListAppInfo.setAdapter(adapter);
		mListAppInfo.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
			public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {
				// The package comes from the tile's tvPack text, not from position or id, so every
				// tile view must carry its package there.
				TextView app_packg_textview = (TextView) v.findViewById(R.id.tvPack);
				String app_packg = app_packg_textview.getText().toString();
				// StartScreenTest expects an "Application Not Found" toast when the package's
				// launch activity is missing.
				Utilities.launchApp(parent.getContext(), getPackageManager(), app_packg);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, Menu.NONE, "Pin apps");
		menu.add(Menu.NONE, 1, Menu.NONE, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 0:
			// Opens the list with neither Select All nor Clear All applied.
			showPinApps(false, false);
			return true;

		case 1:
			startActivity(new Intent(getApplicationContext(), Settings.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lists every app with a checkbox that pins or unpins it at once. "Select All" and "Clear All"
	 * show the list again with that flag set; the tiles are bound again when the list closes.
	 */
	private void showPinApps(boolean selectAllFlag, boolean clearAllFlag) {
		appInfoDatabase.open();
		Cursor all_apps_cursor = appInfoDatabase.fetchAllAppInfo();
		appInfoDatabase.close();
		// The two flags ask the adapter to tick or clear every app; at most one is true on any
		// call.
		PinAppAdapter pinAppAdapter = new PinAppAdapter(this, all_apps_cursor, selectAllFlag, clearAllFlag);
		// Runs before the dialog is shown, so the list opens with the stored pins ticked.
		pinAppAdapter.rePopulateAppCheckArrayFromDatabase();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Pin apps");
		// With a null listener a row tap does nothing; the checkbox in each row does the pinning.
		alert.setAdapter(pinAppAdapter, null);
		alert.setPositiveButton("Select All", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Pressing a button also closes this dialog, and its dismiss listener then rebinds
				// the tiles while the new list is shown.
				showPinApps(true, false);
			}
		});
		alert.setNeutralButton("Clear All", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showPinApps(false, true);
			}
		});
		// Done only closes the list. The dismiss listener below does the rebinding, so a back
		// press rebinds the tiles too.
		alert.setNegativeButton("Done", null);
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				updateValues();
			}
		});
		alert.show();
	}
}
