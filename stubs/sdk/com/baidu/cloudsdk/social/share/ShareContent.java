// Stand-in for the Baidu social share SDK (com.baidu.cloudsdk), which no registry serves.
package com.baidu.cloudsdk.social.share;

import android.location.Location;
import android.net.Uri;

public class ShareContent {
	String title;
	String content;
	String url;
	Uri image;
	boolean needLocation;
	Location location;

	public ShareContent(String title, String content, String url, Uri image) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.image = image;
	}

	public void setNeedLoacation(boolean needLocation) {
		this.needLocation = needLocation;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
