/*
 * Describes one request for LLAsyTask: "GET" or any other method (sent as POST), an id echoed back
 * to showResult, a URL key and parameters.
 */
package ll.formwork.tcpip;

import java.util.Map;

public class HttpQry 
{
	public String method;
	public int id;
    public String url;
    public Map<String, Object> params;
    public HttpQry(String method, int id, String url, Map<String, Object> params) 
    {
    	this.method = method;
    	this.id = id;
        this.url = url;
        this.params = params;
    }
}
