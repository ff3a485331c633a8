/*
 * Runs the whole start path under Robolectric: SplashScreen started with a launcher intent, its
 * background database pass run to the end, and the MainActivity it starts. launch holds AsyncTask
 * work on a paused executor so the test decides when it runs. It then idles the main looper, so
 * the task's main-thread step ends before the started intent is read. Each test begins with the
 * two apps that installApps puts in. The grid then shows the seven FIXED labels first, Blue App at
 * 7 and Red App at 9, ten tiles in all. tiles, label and color read the grid views for this class
 * and for MenuTest.
 */
package com.miberel.apps.fakewindows8launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;
import com.miberel.apps.fakewindows8launcher.utilities.PreferenceOperations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * SplashScreen started as Android's launcher does, through to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * Labels of the first seven tiles, in grid order.
	 */
	static final String[] FIXED = {"Messaging", "Contacts", "Calendar", "Music", "Mail", "Store", "Photos"};

	@Before
	public void installApps() {
		// Both icons are plain GradientDrawables, not bitmaps; 48 gives a 48-pixel square, and the
		// tile colours asserted later come from these argb values.
		install("com.example.blue", "Blue App", 0xFF3366CC, 48);
		// An icon with no intrinsic size.
		install("com.example.red", "Red App", 0xFFCC3333, -1);
	}

	/** An installed app with a launcher activity and a plain icon of the given colour that is no BitmapDrawable. */
	static void install(String pack, String label, int color, int size) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pack;
		info.applicationInfo.nonLocalizedLabel = label;
		// Registers the package; the activity and filter below give it a launch intent.
		pm.installPackage(info);
		GradientDrawable icon = new GradientDrawable();
		icon.setColor(color);
		icon.setSize(size, size);
		pm.setUnbadgedApplicationIcon(pack, icon);
		ComponentName main = new ComponentName(pack, pack + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN plus LAUNCHER filter is what a launch intent for the package resolves to; the
		// tap test relies on it when it expects com.example.blue to start.
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Starts SplashScreen as Android's launcher does, lets its database pass end and follows it to the start screen. */
	static ActivityController<MainActivity> launch() {
		PausedExecutorService executor = new PausedExecutorService();
		// Every AsyncTask now waits on this executor instead of running, so its background work
		// runs only at runAll.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		executor.runAll();
		// runAll does the background pass; idling the looper then runs its main-thread result,
		// after which the splash has started its next activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(splash).getNextStartedActivity();
		// The splash must hand over to MainActivity; its intent is reused so MainActivity starts
		// as the app starts it.
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, started).setup();
	}

	static ViewGroup tiles(MainActivity main) {
		// The grid's only child is the GridLayout that the TwoWayGridView stub builds; its
		// children are the tiles.
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.gridview)).getChildAt(0);
	}

	static String label(View tile) {
		return ((TextView) tile.findViewById(R.id.tvName)).getText().toString();
	}

	static int color(View tile) {
		// The colour is read from a ColorDrawable background on linearLayoutUsed; any other
		// background type fails the cast.
		return ((android.graphics.drawable.ColorDrawable) tile.findViewById(R.id.linearLayoutUsed).getBackground()).getColor();
	}

	@Test
	public void firstLaunchBuildsTheDatabaseAndShowsEveryApp() {
		MainActivity main = launch().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The database pass's progress dialog is the newest dialog and must be closed by now.
		assertFalse(dialog.isShowing());
		assertEquals("Creating Application Database...", shadowOf(dialog).getTitle());
		ViewGroup tiles = tiles(main);
		assertEquals(10, tiles.getChildCount());
		for (int i = 0; i < FIXED.length; i++) {
			assertEquals(FIXED[i], label(tiles.getChildAt(i)));
		}
		// Tile 5 has a fixed opaque colour (alpha 255, green 140). Installed apps get their icon
		// colour at alpha 100, so 0xFF3366CC becomes argb(100, 0x33, 0x66, 0xCC).
		assertEquals(Color.argb(255, 0, 140, 0), color(tiles.getChildAt(5)));
		assertEquals("Blue App", label(tiles.getChildAt(7)));
		assertEquals(Color.argb(100, 0x33, 0x66, 0xCC), color(tiles.getChildAt(7)));
		assertEquals("Red App", label(tiles.getChildAt(9)));
		// Red App's icon has no intrinsic size, yet its colour 0xFFCC3333 still reaches the tile
		// as argb(100, 0xCC, 0x33, 0x33).
		assertEquals(Color.argb(100, 0xCC, 0x33, 0x33), color(tiles.getChildAt(9)));
	}

	@Test
	public void laterLaunchGoesStraightToTheStartScreen() {
		launch();
		// The first launch built the database; the second must still reach MainActivity and show
		// ten tiles, with no duplicates.
		MainActivity main = launch().get();
		assertEquals(10, tiles(main).getChildCount());
	}

	@Test
	public void startScreenShowsTheUserNameAndIsReadAgainWhenBack() {
		ActivityController<MainActivity> controller = launch();
		TextView user_name = (TextView) controller.get().findViewById(R.id.user_name);
		// Administrator is the name shown before any is stored.
		assertEquals("Administrator", user_name.getText().toString());
		new PreferenceOperations(controller.get()).storeUserName("Alex");
		// Only onResume reads the name, so the stored change shows after a pause and resume.
		controller.pause().resume();
		assertEquals("Alex", user_name.getText().toString());
	}

	@Test
	public void tapOnATileStartsItsAppAndOnAMissingOneNothing() {
		MainActivity main = launch().get();
		tiles(main).getChildAt(7).performClick();
		assertEquals("com.example.blue", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
		// Tile 5 (Store) starts no activity, so getNextStartedActivity is null.
		tiles(main).getChildAt(5).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		// Messaging gets a launch intent whose activity is not there.
		ResolveInfo gone = new ResolveInfo();
		gone.activityInfo = new ActivityInfo();
		gone.activityInfo.packageName = "com.android.mms";
		gone.activityInfo.name = "com.android.mms.Gone";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("com.android.mms"), gone);
		// From here Robolectric throws when an unknown activity is started, so launchApp takes its
		// not-found path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tiles(main).getChildAt(0).performClick();
		assertEquals("Application Not Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launchCounterIsMinusOneOnlyOnTheFirstLaunch() {
		PreferenceOperations prefOps = new PreferenceOperations(RuntimeEnvironment.getApplication());
		// The stored count goes up by one on each call: -1 on the first, then 0 and 1.
		assertEquals(-1, prefOps.initAppBasedOnPref());
		assertEquals(0, prefOps.initAppBasedOnPref());
		assertEquals(1, prefOps.initAppBasedOnPref());
	}
}
