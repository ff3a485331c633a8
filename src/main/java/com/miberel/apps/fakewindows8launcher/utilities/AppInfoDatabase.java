/*
 * Wraps one SQLite table of app entries, each holding a label, icon bytes, package name, color and
 * a pinned flag. Callers must call open before any query or update, because open creates the
 * helper and the writable handle the other methods use, and they must call close afterwards.
 * Pinned rows carry 1 and unpinned rows carry 0, and new rows start pinned. The nested helper
 * creates the table on first use and drops and rebuilds it on upgrade.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppInfoDatabase {

	public static final String KEY_ROWID = "_id";
	private static String KEY_APP_LABEL = "app_label";
	private static String KEY_APP_ICON = "app_icon";
	private static String KEY_APP_PACK = "app_packg";
	private static String KEY_APP_COLOR = "app_color";
	private static String KEY_APP_PINNED = "app_pinned";

	private static String TAG = "FakeWindows8LauncherAdapter";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "fake_windows8_launcher_data";
	private static final String APP_INFO_TABLE_NAME = "app_info";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Builds the table schema. Only the label is required, and the row id is assigned
	 * automatically.
	 */
	private static final String CREATE_APP_INFO_TABLE = "create table app_info ("
			+ KEY_ROWID
			+ " integer primary key autoincrement,"
			+ KEY_APP_LABEL
			+ " text not null,"
			+ KEY_APP_ICON
			+ " BLOB,"
			+ KEY_APP_PACK
			+ " text,"
			+ KEY_APP_COLOR
			+ " integer," + KEY_APP_PINNED + " integer" + ");";

	private final Context mCtx;

	// The Constructor
	public AppInfoDatabase(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Opens the database and runs the upgrade path with the same old and new version, which drops
	 * and recreates the table, so every stored row is lost.
	 */
	public void upgradeDatabase() {

		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();

		mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);
	}

	public AppInfoDatabase open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Stores one app with pinned set to 1 and returns the new row id, or -1 if the insert fails.
	 */
	public long insert_app_info(String app_label, byte[] app_icon,
			String app_pack, int app_color) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_APP_LABEL, app_label);
		initialValues.put(KEY_APP_ICON, app_icon);
		initialValues.put(KEY_APP_PACK, app_pack);
		initialValues.put(KEY_APP_COLOR, app_color);
		initialValues.put(KEY_APP_PINNED, 1);

		return mDb.insert(APP_INFO_TABLE_NAME, null, initialValues);

	}

	public Cursor fetchAllAppInfo() {

		// Selects columns in the order label, icon, package, color, pinned, which callers read by
		// index starting at 0.
		Cursor mCursor = mDb.query(APP_INFO_TABLE_NAME, new String[] {
				KEY_APP_LABEL, KEY_APP_ICON, KEY_APP_PACK, KEY_APP_COLOR,
				KEY_APP_PINNED }, null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchAppInfo(long rowId) throws SQLException {

		// Runs a distinct query for one row id and returns only label, icon and package. The
		// cursor is positioned on the first row before it is returned.
		Cursor mCursor = mDb.query(true, APP_INFO_TABLE_NAME, new String[] {
				KEY_APP_LABEL, KEY_APP_ICON, KEY_APP_PACK }, KEY_ROWID + "="
				+ rowId, null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public void updatePinnedInfo(long rowId, int value) {

		String command = "UPDATE " + APP_INFO_TABLE_NAME + " SET "
				+ KEY_APP_PINNED + " = " + value + " where " + KEY_ROWID
				+ " = " + rowId;

		mDb.execSQL(command);
	}

	public Cursor fetchAppsPinned(int pinned_value) {
		Cursor mCursor = mDb.query(APP_INFO_TABLE_NAME, new String[] {
				KEY_APP_LABEL, KEY_APP_ICON, KEY_APP_PACK, KEY_APP_COLOR,
				KEY_APP_PINNED },
				KEY_APP_PINNED + " = " + pinned_value, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns true only when the stored pinned value is exactly 1. The cursor is closed in every
	 * case.
	 */
	public Boolean checkIfPinned(long rowId) {

		String command = "SELECT " + KEY_APP_PINNED + " FROM "
				+ APP_INFO_TABLE_NAME + " WHERE " + KEY_ROWID + " = " + rowId;

		Cursor mCursor = mDb.rawQuery(command, null);
		try {
			mCursor.moveToFirst();

			if (mCursor.getInt(0) == 1) {
				return true;
			} else {
				return false;
			}
		} finally {
			mCursor.close();
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_APP_INFO_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Dropping first is needed because the create statement has no IF NOT EXISTS and would
			// fail on an existing table.
			db.execSQL("DROP TABLE IF EXISTS " + APP_INFO_TABLE_NAME);
			onCreate(db);
		}
	}

	public void dropCurrentTable() {
		mDb.execSQL("DROP TABLE IF EXISTS " + APP_INFO_TABLE_NAME);
	}
}
