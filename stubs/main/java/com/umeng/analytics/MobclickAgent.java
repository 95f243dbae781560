// Stand-in for Umeng analytics, which no registry serves with these calls: it only logs what it is told.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onError(Context context) {
		log("onError", context);
	}

	public static void onResume(Context context) {
		log("onResume", context);
	}

	public static void onPause(Context context) {
		log("onPause", context);
	}

	private static void log(String event, Context context) {
		if (debugMode) {
			// Does nothing unless debug is on; Umeng's agent reports regardless.
			Log.d("MobclickAgent", event + " " + context.getClass().getSimpleName());
		}
	}
}
