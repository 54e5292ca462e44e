// Stand-in for the Baidu social share SDK (com.baidu.cloudsdk), which no registry serves.
// It hands the title, text and link to Android's own share chooser and reports completion. The chooser is
// started from the context given to getInstance (the page): a decor view's context is not an activity.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {
	public enum UIWidgetStyle {
		DEFAULT
	}

	private Context context;

	private SocialShare(Context context) {
		this.context = context;
	}

	public static SocialShare getInstance(Context context, String clientId) {
		return new SocialShare(context);
	}

	public void show(View view, ShareContent content, UIWidgetStyle style, IBaiduListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		send.putExtra(Intent.EXTRA_TEXT, content.content + " " + content.url);
		context.startActivity(Intent.createChooser(send, content.title));
		listener.onComplete();
	}
}
