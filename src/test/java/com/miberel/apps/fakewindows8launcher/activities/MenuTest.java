/*
 * Drives the start screen's options menu under Robolectric, starting from StartScreenTest.launch.
 * This class installs no apps of its own, so the screen begins with 8 tiles, not StartScreenTest's
 * 10. One test pins and unpins in the pin list and counts the tiles after each button. The other
 * goes through the Settings list: the user-name dialog, the about box and the store link.
 */
package com.miberel.apps.fakewindows8launcher.activities;

import static com.miberel.apps.fakewindows8launcher.activities.StartScreenTest.launch;
import static com.miberel.apps.fakewindows8launcher.activities.StartScreenTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start screen's menu: the pin list and the Settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Clicks a button of the newest dialog, then drains the main looper so the queued click and
	 * dismiss both run before the test looks at tiles.
	 */
	static AlertDialog press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After Select All or Clear All this is the newly opened list, not the dialog whose button
		// was clicked.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pinListChangesTheTilesAtOnce() {
		MainActivity main = launch().get();
		assertEquals(8, tiles(main).getChildCount());
		shadowOf(main).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Row 0 is Messaging, the first pinned app, so its box starts ticked.
		CheckBox messaging = (CheckBox) list.getChildAt(0).findViewById(R.id.pin_app_checkbox);
		assertTrue(messaging.isChecked());
		messaging.performClick();
		// getView is called again with the same row view so the adapter rebinds it; the box still
		// reads unticked, so the click was stored and not only drawn.
		list.getAdapter().getView(0, list.getChildAt(0), list);
		assertFalse(messaging.isChecked());
		// Done closes the list and its dismiss rebinds the grid: 7 tiles, with Contacts now first.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(7, tiles(main).getChildCount());
		assertEquals("Contacts", ((TextView) tiles(main).getChildAt(0).findViewById(R.id.tvName)).getText().toString());

		shadowOf(main).clickMenuItem(0);
		// Clear All reopens the list with every box cleared, and the old dialog's dismiss already
		// leaves 0 tiles.
		AlertDialog cleared = press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(((CheckBox) cleared.getListView().getChildAt(1).findViewById(R.id.pin_app_checkbox)).isChecked());
		assertEquals(0, tiles(main).getChildCount());
		// Select All on the cleared list, then Done, brings all 8 tiles back.
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(8, tiles(main).getChildCount());
	}

	@Test
	public void settingsEditsTheUserNameShowsAboutAndOpensTheStorePage() {
		ActivityController<MainActivity> main = launch();
		shadowOf(main.get()).clickMenuItem(1);
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, started).setup().get();
		ListView list = settings.getListView();

		shadowOf(list).performItemClick(0);
		// The name field is child 1 of the dialog's custom view.
		EditText user_name_edittext = (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
		user_name_edittext.setText("Alex");
		// The positive button stores Alex; the next edit to Sam is cancelled with the negative
		// button, so the stored name stays Alex.
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(list).performItemClick(0);
		user_name_edittext.setText("Sam");
		press(AlertDialog.BUTTON_NEGATIVE);
		// Pause then resume makes MainActivity's onResume read the stored name again.
		main.pause().resume();
		assertEquals("Alex", ((TextView) main.get().findViewById(R.id.user_name)).getText().toString());

		shadowOf(list).performItemClick(1);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Fake Windows 8 - Launcher\nVersion 1.1"));
		// The about box's neutral button closes it.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(about.isShowing());

		shadowOf(list).performItemClick(2);
		// The VIEW intent is started from the Settings activity, so it is read from there and not
		// from MainActivity.
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
	}
}
