/*
 * Schedules a repeating alarm that starts the given Service class with an Intent carrying action.
 * It fires right away and then every seconds seconds, waking the device if needed.
 */
package ll.formwork.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 服药提醒的定时服务
 */
public class PharmacyUtil {

	/**
	 * 每 seconds 秒以 action 启动一次 service
	 */
	public static void startPharmacyService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equal Intent reuses
		// the same PendingIntent. setRepeating then replaces the earlier schedule instead of
		// adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
				seconds * 1000L, pendingIntent);
	}
}
