/*
 * Runs one HttpQry off the UI thread and hands the parsed result back to a Qry. doInBackground
 * checks connectivity, resolves the URL through Static.getURL and sends GET or POST by the query's
 * method. onPostExecute checks the status, parses the body with JsonParse by request id and calls
 * showResult. Soft references let the activity and callback be reclaimed while the request runs.
 */
package ll.formwork.tcpip;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

import ll.formwork.interfaces.Qry;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.parse.JsonParse;
import ll.formwork.util.Static;

public class LLAsyTask extends AsyncTask<HttpQry, Integer, Jresp> 
{
	public HttpQry httpQry;
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	
	public LLAsyTask(Activity act, Qry qry,boolean isShowSuggestMsg,boolean isShowErrAlert) 
	{
		this.actref = new SoftReference<Activity>(act);
		this.qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}
	
	protected Jresp doInBackground(HttpQry... params) 
	{
		if(isShowSuggestMsg)
		{
			// This call runs on the background thread, and the one in onPostExecute on the UI
			// thread, so the callback is invoked twice per request.
			qryref.get().showSuggestMsg();
		}
		Activity act = actref.get();
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(act)) 
		{
			// Without a network the request is skipped; the NETWORK_ERR status is not 200, so the
			// error dialog shows this text when enabled.
			return new Jresp(Static.NETWORK_ERR,"当前网络连接不正常，请检查网络!");
		}
		
		Jresp jresp;
		if (httpQry.method.equals("GET")) 
		{
			jresp = Connection_Params.get(Static.getURL(params[0].url), params[0].params);
		} 
		else 
		{
			jresp = Connection_Params.post(Static.getURL(httpQry.url), httpQry.params, act);
		}
		
		return jresp;
	}

	protected void onPostExecute(Jresp result) 
	{
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if(isShowSuggestMsg)
		{
			qryref.get().showSuggestMsg();
		}
		 Activity activity = actref.get();
		if (activity != null && !activity.isFinishing()) 
		{
			if (result == null) 
			{
				// A null result, produced by any connection exception, is replaced by a local 500
				// so the user still gets a message.
				new Jresp(500,"请您检查网络是否正常链接!").successisOK(activity, isShowErrAlert);
			} 
			else 
			{
				if (result.successisOK(activity, isShowErrAlert)) 
				{
					// Only a 200 response is parsed and passed on, and the parsed object is cast
					// to Commonality; other statuses never reach showResult.
					Commonality commonality = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
						qry.showResult(httpQry.id, commonality);
				}
			}
		} 
		else 
		{
			// The alert flag is forced off when the activity is gone, so errAlert is never called
			// on null.
			new Jresp(500,"发现异常,请重试!").successisOK(activity, isShowErrAlert && activity != null);
		}
	}
}
