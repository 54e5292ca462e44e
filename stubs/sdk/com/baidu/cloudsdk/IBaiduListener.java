// Stand-in for the Baidu social share SDK (com.baidu.cloudsdk), which no registry serves.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
	void onComplete(JSONObject data);

	void onComplete(JSONArray data);

	void onComplete();

	void onCancel();

	void onError(BaiduException ex);
}
