/*
 * Mutable pair of an Apache HttpHost and an APN name, both null until set; it stores them and does
 * no network work itself.
 */
package ll.formwork.push;

import org.apache.http.HttpHost;

public class LLHttpHost {
    private HttpHost mHttpHost = null;
    private String  mApnName = null;
    
    public HttpHost getHttpHost() {
        return mHttpHost;
    }

    public void setHttpHost(HttpHost httpHost) {
        this.mHttpHost = httpHost;
    }

    public String getApnName() {
        return mApnName;
    }

    public void setApnName(String apnName) {
        this.mApnName = apnName;
    }
}
