/*
 * Decides from the active network's extra info (its APN name on mobile data) whether requests
 * should go through a WAP proxy, and stores the answer in static fields shared across the app. The
 * constructor runs this once: getCurrentApnInUse reads the name and getApnProxy maps it to a
 * proxy. Any result longer than one character selects type 0 with that proxy; otherwise the type
 * is 1. IsWIFI separately checks whether the active network is Wi-Fi.
 */
package ll.formwork.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DynamicNetWork
{
	/**
	 * Only the constructor writes these; choosing type 1 leaves m_strProxyURL at its previous
	 * value, which by default is the WAP proxy.
	 */
	public  static int m_nConnectType = 1;
	public static String m_strProxyURL = "10.0.0.172:80";
	public static final String CMCC_WAPPROXY = "10.0.0.172:80";
	public static final String CMCC_CDMAPROXY = "10.0.0.200:80";
	public static final String CMCC_WAPADDR = "10.0.0.172:9201";
	private static final String CMWAP = "cmwap";
	private static final String UNIWAP = "uniwap";
	private static final String GWAP_3 = "3gwap";
	private static final String CTWAP = "ctwap";
	
	private Context context = null;
	
	public DynamicNetWork(Context context)
	{
		this.context = context;
		dynamicNetWork();
	}
	
	/**
	 * @Title: dynamicNetWork 
	 * @Description:判断当前网络连接方式
	 */
	private void dynamicNetWork()
	{
		String strApn = getCurrentApnInUse(this.context);
		String strProxy = getApnProxy(strApn);
		
		if (strProxy.length() > 1)
		{
			m_strProxyURL = strProxy;
			m_nConnectType = 0; // wap
		}
		else
		{
			m_nConnectType = 1; // wifi/wapnet
		}
	}
	
	/**
	 * @Title: getCurrentApnInUse 
	 * @Description:获取当前网络
	 * @return String     
	 */
	public static String getCurrentApnInUse(Context mcontext)
	{
		// Stays "no" when no active network is available or the lookup throws; getApnProxy maps
		// "no" to no proxy.
		String name = "no";
		ConnectivityManager ccmr = (ConnectivityManager)mcontext.getSystemService(mcontext.CONNECTIVITY_SERVICE);
		try
		{
			NetworkInfo aInfo = ccmr.getActiveNetworkInfo();
			if ((aInfo != null) && aInfo.isAvailable())
			{
				name  = aInfo.getExtraInfo();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return name;
	}
	
	/**
	 * @Title: getApnProxy 
	 * @Description:获取代理服务器地址
	 * @param currentName
	 * @return String     
	 */
	public static String getApnProxy(String currentName)
	{
		String strProxy = "";
		if ("".equals(currentName) || (currentName == null))
		{
			strProxy = "";
		}
		else
		{
			// Matching ignores case and uses prefixes. For example, "CMWAP" and "uniwap:gprs" give
			// the WAP proxy, "ctwap" gives the CDMA constant, and anything else gives "".
			currentName = currentName.toLowerCase();
			
			if (currentName.startsWith(CMWAP) || // 如果为移动wap，默认采用中国移动的代理
					currentName.startsWith(UNIWAP) ||
					currentName.startsWith(GWAP_3))
			{
				return CMCC_WAPPROXY;
			}
			else if (currentName.startsWith(CTWAP))
			{
				return CMCC_CDMAPROXY;
			}
			else
			{
				strProxy = "";
			}
		}
		
		return strProxy;
	}
	
	public boolean IsWIFI()
	{
		ConnectivityManager ccmr = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
		try
		{
			NetworkInfo aInfo = ccmr.getActiveNetworkInfo();
			if ((aInfo != null) && aInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				aInfo.getExtraInfo();
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return false;
	}
}
