// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which no registry serves.
// It registers nothing remote and delivers nothing: it keeps the api key and the started state only.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {
	private static String apiKey;
	private static boolean started;

	/**
	 * The context and loginType are ignored here; the real SDK uses them to register with its push
	 * service.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
	}

	public static void activityStarted(Activity activity) {
		started = true;
	}

	public static void activityStoped(Activity activity) {
		started = false;
	}
}
