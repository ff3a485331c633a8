package com.miberel.apps.fakewindows8launcher.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miberel.apps.fakewindows8launcher.R;
import com.miberel.apps.fakewindows8launcher.ui.TwoWayAdapterView;
import com.miberel.apps.fakewindows8launcher.ui.TwoWayGridView;
import com.miberel.apps.fakewindows8launcher.utilities.AppInfoAdapter;
import com.miberel.apps.fakewindows8launcher.utilities.AppInfoDatabase;
import com.miberel.apps.fakewindows8launcher.utilities.PreferenceOperations;
import com.miberel.apps.fakewindows8launcher.utilities.Utilities;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * <code><b>SplashScreen</b></code>
 * <p/>
 * This class initializes the application database on first run and then starts the main activity
 */

public class SplashScreen extends Activity {
	private Cursor mCursor;
	private TwoWayGridView mListAppInfo;
	private AppInfoAdapter adapter;
	
	private static String TAG = "My Log - SplashScreen:";
	
	private PreferenceOperations prefOps;
	
	private ProgressDialog progressDialogDisplay;
	
	private AppInfoDatabase appInfoDatabase;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splashscreen);
		splashScreenProgressText = (TextView) findViewById(R.id.splashscreen_progress_text);
		
		mListAppInfo = (TwoWayGridView) findViewById(R.id.gridview);
	
		prefOps = new PreferenceOperations(getApplicationContext());
		
		adapter = new AppInfoAdapter();
		appInfoDatabase = new AppInfoDatabase(this);
		
		// A result of -1 means the app database has not been built yet. Only then does the build
		// run, and it starts MainActivity itself when finished; any other value goes straight to
		// MainActivity.
		if( prefOps.initAppBasedOnPref() == -1){
			new InitializeDataBase(SplashScreen.this, Utilities.getInstalledApplication(this), getPackageManager())
			.execute();
		}
		else{
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
		}
	}
	
	
	TextView splashScreenProgressText;
	
	/**
	 * Opens and closes the database on every call, so callers must not hold it open. The tile
	 * colour is given by the caller rather than computed from the icon.
	 */
	private void addWindows8TypeApps(final String appName, final String pkgName, final Bitmap bitmap, int color){
	
		appInfoDatabase.open();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; the bytes are stored as the icon
		// blob.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, baos);
		
		byte[] bitmapdata = baos.toByteArray();
		appInfoDatabase.insert_app_info(appName, bitmapdata, pkgName, color);
		
		appInfoDatabase.close();
		
	}
	/**
	 * <code><b>InitializeDataBase</b></code>
	 * 
	 * <p/>
	 *	This class extends Async Task class. It is responsible for initializing other components of the necessary logic.
	 * It initializes the list which contains the individual icons for the Tiles. All initialization is done in the 
	 * background thread so that user input is not blocked.
	 */
	private class InitializeDataBase extends AsyncTask<Void, Integer, Void> {
		/**
		 * Progress dialog for the required initialization
		 */
		private ProgressDialog dialog;

		/**
		 * Context 
		 */
		private Context myContext;
		
		/**
		 * List of installed applications
		 */
		private List<ApplicationInfo> list;

		/**
		 * Package Manager from calling Thread
		 */
		private PackageManager pm = null;

		private int progress;
		private int list_size;
		private boolean failed;
		
		/**
		 * Constructor
		 * 
		 * @param ctxt context used for the progress dialog
		 * @param list installed applications
		 * @param pm package manager used to load icons and labels
		 */
		public InitializeDataBase(Context ctxt, List<ApplicationInfo> list,
				PackageManager pm) {
			myContext = ctxt;
			// The progress dialog is created here, and this constructor is only called from
			// onCreate on the UI thread.
			dialog = new ProgressDialog(myContext);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.list = list;
			this.pm = pm;
			progress = 0;
			list_size = list.size();
			// The maximum is the number of installed apps. Progress is published as the index
			// before each app is processed, so the bar reads size - 1 on the last app.
			dialog.setMax(list_size);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The fixed tiles go in before the installed apps. Each call opens and closes the
				// database itself, so the open below comes only after all of them.
				addWindows8TypeApps("Messaging", "com.android.mms", BitmapFactory.decodeResource(getResources(), R.drawable.messaging_icon_48), Color.argb(255, 140, 0, 149));
				addWindows8TypeApps("Contacts", "com.android.contacts", BitmapFactory.decodeResource(getResources(), R.drawable.people_icon_48), Color.argb(255, 211, 73, 39));
				addWindows8TypeApps("Calendar", "com.google.android.calendar", BitmapFactory.decodeResource(getResources(), R.drawable.calendar_icon_48), Color.argb(255, 81, 51, 171));
				addWindows8TypeApps("Music", "com.google.android.music", BitmapFactory.decodeResource(getResources(), R.drawable.music_icon_48), Color.argb(255, 210, 71, 38));
				addWindows8TypeApps("Mail", "com.google.android.email", BitmapFactory.decodeResource(getResources(), R.drawable.mail_icon_32), Color.argb(255, 0, 130, 153));
				addWindows8TypeApps("Store", "com.android.vending", BitmapFactory.decodeResource(getResources(), R.drawable.store_new_icon_48), Color.argb(255, 0, 140, 0));
				addWindows8TypeApps("Photos", "com.google.android.gallery3d", BitmapFactory.decodeResource(getResources(), R.drawable.photo_icon_48), Color.argb(255, 0, 130, 153));
				
				appInfoDatabase.open();

				for (int i = 0; i < list.size(); i++) {
					progress = i;
					this.publishProgress(progress);
					Drawable d = list.get(i).loadIcon(pm);
					// Icons need not be BitmapDrawables (API 26 on gives adaptive icons), so each is
					// drawn into a bitmap of its own size, or of one pixel where it has none.
					Bitmap bitmap = Bitmap.createBitmap(Math.max(d.getIntrinsicWidth(), 1), Math.max(d.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
					d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					d.draw(new Canvas(bitmap));
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, baos);

					byte[] bitmapdata = baos.toByteArray();
					/****************
					 * Extract, Color Information
					 *********************/
					int average_color = 0;
					int pixel_count = 0;
					int redValue = 0, greenValue = 0, blueValue = 0;

					for (int index_x = 0; index_x < bitmap.getWidth(); ++index_x) {
						for (int index_y = 0; index_y < bitmap.getHeight(); ++index_y) {
							int pixel = bitmap.getPixel(index_x, index_y);
							redValue += Color.red(pixel);
							greenValue += Color.green(pixel);
							blueValue += Color.blue(pixel);
							pixel_count +=1;
						}
					}

					// Each channel is averaged on its own; alpha is fixed at 100 of 255, so the tile
					// colour is partly transparent.
					average_color = Color.argb(100, redValue / pixel_count, greenValue / pixel_count, blueValue / pixel_count);

					/*****************
					 * Insert the Application Data to Database
					 ****************/
					appInfoDatabase.insert_app_info(list.get(i).loadLabel(pm)
							.toString(), bitmapdata, list.get(i).packageName,
							average_color);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception Thrown at InitializeDataBase: " + e.getLocalizedMessage(), e);
				failed = true;
			} finally {
				appInfoDatabase.close();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("Please wait");
			dialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed, so the user waits until the database pass ends.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			dialog.setProgress(values[0]);
			
			// Titles depend only on the index as a fraction of the list size. With 50 apps: 0–5
			// Initializing, 6–15 Windows 8 UI, 16–40 Application Database, 41 and above
			// Finalizing.
			if(values[0] <= (int)(list_size * 0.1) ){
				dialog.setTitle("Initializing Application...");
			}
			else if(values[0] <= (int)(list_size * 0.3) && values[0] > (int)(list_size * 0.1)){
				dialog.setTitle("Creating Windows 8 UI...");
			}
			else if(values[0] > (int)(list_size * 0.3) && values[0] <= (int)(list_size * 0.8)){
				dialog.setTitle("Creating Application Database...");
			}
			else{
				dialog.setTitle("Finalizing....");
			}
			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before MainActivity starts, whether or not the background
			// pass completed; a failed pass is told to the user.
			dialog.dismiss();
			if (failed) {
				Toast.makeText(getApplicationContext(), "Application database could not be built", Toast.LENGTH_LONG).show();
			}
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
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
			mListAppInfo.setAdapter(adapter);
			mListAppInfo.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
				public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {
					TextView app_packg_textview = (TextView) v.findViewById(R.id.tvPack);
					String app_packg = app_packg_textview.getText().toString();
					Utilities.launchApp(parent.getContext(), getPackageManager(), app_packg);
				}
			});
		}
	}

}
