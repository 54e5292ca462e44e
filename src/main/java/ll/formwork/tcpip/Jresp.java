/*
 * Holds an HTTP status code with a text that is the response body on success or an error message,
 * and can show that text in a dialog when the status is not 200.
 */
package ll.formwork.tcpip;

import android.app.Activity;
import android.view.View;

import java.net.HttpURLConnection;

import ll.formwork.sxfy.R;
import ll.formwork.wight.CustomizeDialog;

public class Jresp {
	public String data;
	public int response;
	public String message = "请求失败!";
	public String sessID;
	protected CustomizeDialog customizeDialog;

	public Jresp() {

	}
	
	/**
	 * Connection_Params puts the response body in message, not in data.
	 */
	public Jresp(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public Jresp(String data, int response, String message, String sessID) {
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
	}

	/**
	 * Only status 200 counts as success; every other code, including the locally made 500 and
	 * Static.NETWORK_ERR, returns false and shows the dialog when asked.
	 */
	public boolean successisOK(Activity activity,boolean isShowErrAlert) {
		switch (response) {
		case HttpURLConnection.HTTP_OK: 
			return true;
		default:
			if(isShowErrAlert)
			{
				errAlert(activity);
			}
			return false;
		}
	}
	
	private void errAlert(Activity activity) {
		// A finishing activity gets no dialog, since showing one there would have no window to
		// attach to.
		if(!activity.isFinishing())
		{
			customizeDialog = new CustomizeDialog(activity);
			customizeDialog.setTitle(R.string.warm_prompt);
			customizeDialog.setMessage(message);
			customizeDialog.setCenterButton(R.string.common_ok,
					new View.OnClickListener() {  
	
				@Override
				public void onClick(View v) {
					customizeDialog.dismiss();
				}
			});
			customizeDialog.FullWithCostomizeShow();
		}
		
	}
}
