/*
 * Reads a String from the application's manifest meta-data by key.
 */
package ll.formwork.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 推送工具
 */
public class Utils {

	/**
	 * 读取 AndroidManifest.xml 中 application 的 meta-data 值
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data. A missing key or a
			// non-String value also gives null.
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (NameNotFoundException e) {
			return null;
		}
	}
}
