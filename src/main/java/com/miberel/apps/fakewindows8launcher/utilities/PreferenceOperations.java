/*
 * Reads and writes a few values in the app's default shared preferences: a launch counter, a shake
 * counter, the chosen background image number and a user name. Each write commits at once through
 * the single editor created in the constructor.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceOperations {

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;

	public PreferenceOperations(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
	}

	/**
	 * Returns the count stored before this launch and then adds one, in every branch. The first
	 * launch returns -1 and stores 0, and the next launch returns 0 and stores 1.
	 */
	public int initAppBasedOnPref() {
		int no_times_app_used = preferences.getInt("no_times_app_used", -1);

		if (no_times_app_used == -1) {
			// Generally First Launch so initialise the preference with value 0;
			increaseAppUsedPref();
		} else if (no_times_app_used == 0) {
			// First Launch After a installation or after everything has been
			// cleared
			increaseAppUsedPref();
		} else {
			// Launched many times that just increase the counter
			increaseAppUsedPref();
		}

		return no_times_app_used;
	}

	public void increaseAppUsedPref() {
		// A missing value counts as -1, so the first increment stores 0.
		int no_times_app_used = preferences.getInt("no_times_app_used", -1);

		editor.putInt("no_times_app_used", ++no_times_app_used);
		editor.commit();
	}
	
	public void increaseShakeUsedPref(){
		int no_times_shake_used = preferences.getInt("no_times_shake_used", 0);

		editor.putInt("no_times_shake_used", ++no_times_shake_used);
		editor.commit();
	}
	
	public int getShakeUsedPref(){
		return preferences.getInt("no_times_shake_used", 0);
	}

	public int getCurrentBackgroundImageNumber() {

		int current_background_image_number = preferences.getInt(
				"current_background_image_number", -1);

		// A missing number is replaced by 1 and saved, so later reads find a stored value.
		if (-1 == current_background_image_number) {
			current_background_image_number = 1;
			editor.putInt("current_background_image_number", 1);
			editor.commit();
		}

		return current_background_image_number;
	}

	public void storeCurrentBackgroundImageNumber(int value) {

		editor.putInt("current_background_image_number", value);
		editor.commit();
	}
	
	public String getUserName(){
		return preferences.getString("user_name", "Administrator");
	}
	
	public void storeUserName(String user_name) {
		editor.putString("user_name", user_name);
		editor.commit();
	}

}
