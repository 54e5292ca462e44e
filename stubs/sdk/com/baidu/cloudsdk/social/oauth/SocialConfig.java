// Stand-in for the Baidu social share SDK (com.baidu.cloudsdk), which no registry serves.
// The client id is the app's manifest meta-data "api_key".
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.cloudsdk.social.core.MediaType;

public class SocialConfig {
	private Context context;

	private SocialConfig(Context context) {
		this.context = context;
	}

	public static SocialConfig getInstance(Context context) {
		return new SocialConfig(context);
	}

	/**
	 * The type is ignored, so every media type gets the same key.
	 */
	public String getClientId(MediaType type) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
