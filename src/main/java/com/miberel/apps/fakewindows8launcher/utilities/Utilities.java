/*
 * Static helpers that list installed applications sorted by their display labels and start an app
 * by its package name.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

public class Utilities {

	public static List<ApplicationInfo> getInstalledApplication(Context c) {

		List<ApplicationInfo> apps = c.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);

		// Sort the List in Alphabetical Order

		Collections.sort(apps,
				new ApplicationInfo.DisplayNameComparator(c.getPackageManager()));

		return apps;
	}

	/**
	 * Returns true once the launch intent is started. Returns false with no message when the
	 * package has no launch intent, and false after a toast when no activity handles the intent.
	 */
	public static boolean launchApp(Context c, PackageManager pm, String pack) {
		final Intent intent = pm.getLaunchIntentForPackage(pack);

		if (intent != null) {

			try {
				c.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast toast = Toast.makeText(c, "Application Not Found",
						Toast.LENGTH_LONG);
				toast.show();
				return false;
			}
			return true;
		}
		return false;
	}
}
