/*
 * Turns on StrictMode for the calling thread and the whole process; every violation either policy
 * detects is only logged.
 */
package it.giuseppe.salvi.library.photo.grid.view.utility;

import android.os.StrictMode;

import anywheresoftware.b4a.BA;

@BA.Hide
public class ICOSUtils {

	/**
	 * Detects slow calls, disk and network access on the thread, and leaks in the VM, and logs
	 * each one.
	 */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
	}
}
