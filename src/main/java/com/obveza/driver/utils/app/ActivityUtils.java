/*
 * Switches an activity's window between full-screen and normal by setting or clearing the same two
 * window flags, and opens the login screen from any context. Both flag methods do nothing for a
 * null or finishing activity.
 */
package com.obveza.driver.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.obveza.driver.login.LoginActivity;

public class ActivityUtils {

	public static void setFullScreen(Activity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			WindowManager.LayoutParams params = activity
					.getWindow().getAttributes();
			params.flags = (0x400 | params.flags);
			activity.getWindow().setAttributes(params);
			activity.getWindow().addFlags(512);
		}

	}

	public static void setNotFullScreen(Activity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			WindowManager.LayoutParams params = activity
					.getWindow().getAttributes();
			// 0xFFFFFBFF is the bitwise complement of 0x400, so this clears only the bit that
			// setFullScreen sets and keeps every other flag.
			params.flags = (0xFFFFFBFF & params.flags);
			activity.getWindow().setAttributes(params);
			activity.getWindow().clearFlags(512);
		}

	}
	
	public static void goToLoginActivity(Context context) {
		Intent mIntent = new Intent(context, LoginActivity.class);
		context.startActivity(mIntent);
	}
}
