/*
 * Builds a signed request string: the caller's parameters go into a "data" JSON object beside the
 * method name, session id, app identifier, version and device description. The whole JSON text is
 * URL-encoded as json and its MD5 hex becomes sig. Null parameters or a JSON error give null.
 */
package ll.formwork.tcpip;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.tcpip.md5.MD5;
import ll.formwork.util.Static;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	

	public static String createURL(String methond, Map<String, Object> params,
			Context ctx) {

		try {
			if (params != null) {
				JSONObject data = new JSONObject();
				for (String string : params.keySet())
					data.put(string, params.get(string));
				HashMap<String, Object> temp = new HashMap<String, Object>();

				temp.put("do", methond);
				temp.put("sessID", Static.getsessID(ctx));
				temp.put("identify", Static.getAppuuid(ctx));
				temp.put("ct", "1");
				temp.put("v", Static.getVersionName(ctx));
				temp.put("rv", "web");
				temp.put("apn", "");
				// Yields text such as "Product Model: <model>,<sdk>,<release>".
				temp.put("device", "Product Model: " + Build.MODEL
						+ "," + Build.VERSION.SDK + ","
						+ Build.VERSION.RELEASE);
				JSONObject jsonObject = new JSONObject();

				jsonObject.put("data", data);

				for (String string : temp.keySet())
					jsonObject.put(string, temp.get(string));
				// The signature is computed over the same JSON text that is encoded here, so a
				// receiver can check it after decoding; the one-argument encode uses the platform
				// default charset.
				String url_json = URLEncoder.encode(jsonObject.toString());
				MD5 md5 = new MD5();
				try {
					md5.Update(jsonObject.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.d(Response.class.getName(), e.getMessage());
				}
				return "json=" + url_json + "&sig=" + md5.asHex();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
