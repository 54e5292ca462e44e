/*
 * Works out which HTTP proxy, if any, the current connection needs, and records it with an access
 * point name in an LLHttpHost. It reads this from ConnectivityManager and, for some mobile links,
 * from the preferred APN content provider. onCreate runs this once at start.
 */
package ll.formwork.sxfy;

import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.push.LLHttpHost;

import org.apache.http.HttpHost;

public class LLApp extends Application {
    /**
     * 设置heap内存大小为6MB
     */
    private final static int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
    /**
     * 设置内存使用上限75%
     */
    private final static float TARGET_HEAP_UTILIZATION = 0.75f;
    @Override
    public void onCreate() {
        super.onCreate();
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("url", "url");
        getHttpProxy();
    }

    public LLHttpHost getHttpProxy(){
        LLHttpHost llHttpHost = new LLHttpHost();
        try{
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(this.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                // 如果当前是联网的
                String networkType = netInfo.getTypeName();	// 获取网络类型
                String typeName = netInfo.getExtraInfo();	// 获取接入点类型
                if (networkType.equalsIgnoreCase("MOBILE")) {
                    // 取得手机接入点用户名
                    HttpHost httpHost = null;
                    if (typeName == null){
                        httpHost = null;
                        typeName = "unknown";
                    }else if((typeName.toLowerCase().startsWith("cmwap"))
                            || (typeName.toLowerCase().startsWith("uniwap"))
                            || (typeName.toLowerCase().startsWith("3gwap"))){
                        httpHost = new HttpHost("10.0.0.172", 80);
                    }else if (typeName.startsWith("#777")){
                        final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
                        Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                        // If the cursor is empty, or user is empty or matches no prefix, typeName
                        // keeps its "#777" value and httpHost stays null.
                        if(c.moveToFirst()) {
                            String user = c.getString(c.getColumnIndex("user"));
                            if(user!=null && !user.equals("")) {
                                // 电信
                                if (user.startsWith("ctwap")) {
                                    httpHost = new HttpHost("10.0.0.200", 80);
                                    typeName = "ctwap";
                                } else if (user.toLowerCase().startsWith("wap")) {
                                    httpHost = new HttpHost("10.0.0.200", 80);
                                    typeName = "1x_wap";
                                } else if (user.startsWith("ctnet")) {
                                    httpHost = null;
                                    typeName = "ctnet";
                                } else if (user.toLowerCase().startsWith("card")) {
                                    httpHost = null;
                                    typeName = "1x_net";
                                }
                            }
                        }
                        c.close();

                    }else{
                        httpHost = null;
                    }
                    llHttpHost.setHttpHost(httpHost);
                    llHttpHost.setApnName(typeName);
                }
                // Checked on its own after the mobile branch; a type name cannot match both
                // checks, so only one branch sets the result.
                if(networkType.equalsIgnoreCase("WIFI") || networkType.equalsIgnoreCase("WI FI")){
                    // wifi方式直连
                    llHttpHost.setHttpHost(null);
                    llHttpHost.setApnName("wifi");
                }
            }
        }catch (Exception e){
            llHttpHost.setHttpHost(null);
            llHttpHost.setApnName("unknown");
        }
        return llHttpHost;
    }
}
