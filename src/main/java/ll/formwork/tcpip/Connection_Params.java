/*
 * Sends form-encoded HTTP GET and POST requests and wraps the status code and body text in a
 * Jresp. Both calls share the static hconnect: each first disconnects whatever connection is
 * stored there, so overlapping calls can cut each other off. getURLConnection chooses between a
 * direct connection and a route through the system's default proxy, and setHead picks timeouts
 * from Static.isWifi. Any exception makes a call return null instead of a Jresp.
 */
package ll.formwork.tcpip;

import android.content.Context;
import android.net.Proxy;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import ll.formwork.util.IOUtil;
import ll.formwork.util.Static;

public class Connection_Params {
	static HttpURLConnection hconnect;
	static String aMainurl;
	static String aUrl;

	/**
	 * Joins pairs as key=value with '&', URL-encoding only the values as UTF-8 and turning null
	 * values into empty text; order follows the map's iteration, and a null map gives "". Example:
	 * {a:"x y", b:null} gives "a=x+y&b=" in some order.
	 */
	public static String encodeParam(Map<String, Object> params) {
		if (params != null) {
			StringBuilder sb = new StringBuilder();
			for (String key : params.keySet()) {
				Object val = params.get(key);
				if (sb.length() != 0) {
					sb.append("&");
				}
				try {
					if (val == null) {
						val = "";
					}
					sb.append(key)
							.append("=")
							.append((URLEncoder.encode(val.toString(), "utf-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		}
		return "";
	}

	public static Jresp post(String targetURL, Map<String, Object> params,
			Context context) {
		return excutePost(targetURL, encodeParam(params));
	}

	private static Jresp excutePost(String targetURL, String urlParameters) {
		Jresp jresp = null;
		if (hconnect != null) {
			hconnect.disconnect();
		}
		hconnect = null;

		if (targetURL.indexOf('?') < 0) {
			targetURL += "?";
		} else {
			targetURL += "&";
		}
		System.out.println("链接地址" + targetURL);
		try {
			hconnect = Connection_Params.getURLConnection(targetURL);
			setHead(hconnect, Static.isWifi);
			hconnect.setDoOutput(true);
			hconnect.setDoInput(true);
			hconnect.setRequestMethod("POST");
			hconnect.setUseCaches(false);
			hconnect.setInstanceFollowRedirects(true);
			hconnect.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			// writeBytes writes one byte per char, so the character count equals the number of
			// bytes sent.
			hconnect.setRequestProperty("Content-Length",
					String.valueOf(urlParameters.length()));
			hconnect.connect();
			DataOutputStream out = new DataOutputStream(
					hconnect.getOutputStream());
			out.writeBytes(urlParameters);
			out.flush();
			out.close();
			// HttpURLConnection's getInputStream throws for statuses of 400 and above, so such
			// responses end in the catch blocks and null rather than a Jresp with that status.
			int rc = hconnect.getResponseCode();
            jresp = new Jresp(rc, IOUtil.read(hconnect.getInputStream()));

		} catch (SocketTimeoutException e) {
			return jresp;
		} catch (ConnectException e) {
			return jresp;
		} catch (Exception e) {
			return jresp;
		}

		hconnect = null;
		return jresp;
	}

	public static Jresp get(String targetURL, Map<String, Object> params) {
		return excuteGet(targetURL, encodeParam(params));
	}

	private static Jresp excuteGet(String targetURL, String urlParameters) {
		Jresp jresp = null;
		if (hconnect != null) {
			hconnect.disconnect();
		}
		hconnect = null;
		if (targetURL.indexOf('?') < 0) {
			targetURL += "?";
		} else {
			targetURL += "&";
		}
		System.out.println("链接地址" + targetURL);
		// For GET the encoded parameters go after the '?' or '&' added above.
		targetURL += urlParameters;
		try {
			hconnect = Connection_Params.getURLConnection(targetURL);
			setHead(hconnect, Static.isWifi);
			hconnect.connect();
			int rc = hconnect.getResponseCode();
            jresp = new Jresp(rc, IOUtil.read(hconnect.getInputStream()));

		} catch (SocketTimeoutException e) {
			System.out.println("SocketTimeoutException");

		} catch (ConnectException e) {
			System.out.println("ConnectException");

		} catch (Exception e) {
			System.out.println("Exception");

		} finally {
			hconnect = null;
		}

		return jresp;
	}

	private static void setHead(HttpURLConnection hc, Boolean isWifi)
			throws Exception {
		// The Boolean is unboxed, so Static.isWifi must not be null; 20 seconds applies on Wi-Fi
		// and 30 otherwise, for both connect and read.
		if (isWifi) {
			hc.setReadTimeout(20000);
			hc.setConnectTimeout(20000);
		} else {
			hc.setReadTimeout(30000);
			hc.setConnectTimeout(30000);
		}
	}

	private static HttpURLConnection getURLConnection(String url)
			throws Exception {
		// Android's default proxy host is null when no proxy is set, which selects the direct
		// branch.
		String proxyHost = Proxy.getDefaultHost();
		java.net.Proxy proxy;
		HttpURLConnection hconnect;
		if (proxyHost != null) {
			proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
					new InetSocketAddress(Proxy.getDefaultHost(),
							Proxy.getDefaultPort()));
			int index;
			if (url != null) {
				String s = url.substring(7);
				index = s.indexOf("/");
				if (index >= 0) {
					aMainurl = s.substring(0, index);
					aUrl = s.substring(index + 1);
				}
			}
			// route through the carrier WAP gateway, passing the real host in a header
			hconnect = (HttpURLConnection) new URL("http://" + "10.0.0.172"
					+ ":" + 80 + "/" + aUrl).openConnection();
			hconnect.setRequestProperty("X-Online-Host", aMainurl);
			hconnect.setRequestProperty("Accept", "*/*");
			Connection_Params.hconnect = hconnect;
		} else {
			// The direct branch sets isWifi to true, so setHead, called right after, uses the
			// 20-second timeouts for it.
			Static.isWifi = true;
			hconnect = (HttpURLConnection) new URL(url).openConnection();
		}
		return hconnect;
	}
}
