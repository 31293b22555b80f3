// Stand-in for the analytics service, which is not rebuilt here: it logs each report under the
// tag "GoogleAnalytics" and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void reportActivityStart(Activity activity) {
		Log.d("GoogleAnalytics", "reportActivityStart " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.d("GoogleAnalytics", "reportActivityStop " + activity.getClass().getSimpleName());
	}
}
