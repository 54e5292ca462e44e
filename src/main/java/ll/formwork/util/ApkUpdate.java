/*
 * Offers an app update and, if the user accepts, downloads the package and passes it to the system
 * installer. CheckUpdate shows the prompt. Accepting starts CheckVersionTask on a new thread,
 * which posts UPDATA_CLIENT to the handler, and the handler then calls downLoadApk on the
 * constructing thread. downLoadApk shows a progress dialog, downloads on a further thread through
 * getFileFromServer, and then calls installApk. Declining, cancelling and download errors each
 * report false to the optional UpdateListener; no path here reports true.
 */
package ll.formwork.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ll.formwork.sxfy.R;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.ProgressCustomizeDialog;

public class ApkUpdate {
	/**
	 * Holds the prompt from CheckUpdate so its listeners can dismiss it; each CheckUpdate call
	 * replaces it.
	 */
	protected CustomizeDialog m_updateDlg = null;

	private static final int UPDATA_CLIENT = 0;
	private static final int GET_UNDATAINFO_ERROR = 1;
	private static final int DOWN_ERROR = 2;
	private Context context;
    private String updateURL;
    
    private String versionId;
    private Handler handler = null;
    private UpdateListener listener = null;

    public ApkUpdate(Context cont,String updateURL,String versionId)
    {
    	this.context = cont;
    	this.updateURL = updateURL;
    	this.versionId = versionId;
    	
    	// Handler() binds to the constructing thread's looper, so create this object on a thread
    	// that has one, normally the main thread, or the Handler constructor throws.
    	intialData();
    }
    
    public void setUpdateListener(UpdateListener list)
    {
    	this.listener = list;
    }
    
    private void intialData()
    {
        handler = new Handler() 
        {
        	// Runs on that looper, so downLoadApk and its dialog are created there even though the
        	// request comes from CheckVersionTask's worker thread.
        	public void handleMessage(Message msg) 
        	{
        		super.handleMessage(msg);
        		
        		switch (msg.what) 
        		{
        			case UPDATA_CLIENT:
        				downLoadApk();
        				break;
        				
        			case GET_UNDATAINFO_ERROR:
        				if (listener != null)
        					listener.updateResult(false);
        				break;

        			case DOWN_ERROR:
        			    if (listener != null)
        			    	listener.updateResult(false);
        			    
        				break;
        			default:
        				break;
        		}
        	}
        };
    }
    
    public void CheckUpdate() 
    {
    	{
    		m_updateDlg = new CustomizeDialog(context);
    		m_updateDlg.setTitle(R.string.warm_prompt);
    		m_updateDlg.setMessage(
    				"系统存在最新版本，版本号为：" + versionId + "，您是否同意升级？");
    		m_updateDlg.setLeftButton(R.string.common_ok, 
    				new View.OnClickListener() 
    		{
    			
    			public void onClick(View v) 
    			{
    				m_updateDlg.dismiss();
    				Update();
    			}
    		});
    		
    		m_updateDlg.setRightButton(R.string.common_cancel, 
    				new View.OnClickListener() 
    		{
				
				public void onClick(View v)
				{
					m_updateDlg.dismiss();
					
					if (listener != null)
						listener.updateResult(false);
				}
			});
    		
    		// Cancelling the prompt, for example with Back, reports false just as the cancel
    		// button does.
    		m_updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() 
    		{
				
				public void onCancel(DialogInterface dialog) 
				{
					dialog.dismiss();
					
					if (listener != null)
						listener.updateResult(false);
				}
			});
    		
    		m_updateDlg.FullWithCostomizeShow();
    	}
    } 
    
    private void Update() 
    { 
    	CheckVersionTask cv = new CheckVersionTask(); 
    	new Thread(cv).start();
    } 
    
    protected class CheckVersionTask implements Runnable 
    {

    	public void run() 
    	{
    		try 
    		{ 
    			{
    				Message msg = new Message();
    				msg.what = UPDATA_CLIENT;
    				handler.sendMessage(msg);
    			}
    		} 
	    	catch (Exception e) 
	    	{  
	    		Message msg = new Message();
	    		msg.what = GET_UNDATAINFO_ERROR;
	    		handler.sendMessage(msg);
	    		e.printStackTrace();
	    	}
    	}
    } 
    

    private void downLoadApk() 
    { 
    	final ProgressCustomizeDialog pd; //进度条对话框
    	pd = new ProgressCustomizeDialog(context);
    	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	pd.setMessage("正在下载最新版本");     
    	// Cancelling this dialog also stops the download loop and skips installation, since both
    	// check pd.isShowing(); the worker then ends without an error.
    	pd.setOnCancelListener(new DialogInterface.OnCancelListener() 
    	{
			
			public void onCancel(DialogInterface dialog) 
			{
				if (listener != null)
					listener.updateResult(false);
			}
		});
    	
    	pd.FullWithCostomizeShow();
    	new Thread()
    	{ 
    		public void run()
    		{ 
    			try 
    			{ 
    				File file = getFileFromServer(updateURL, pd); 
    				// During this 3 s pause, cancelling the dialog still prevents installApk from
    				// running.
    				sleep(3000); 
    				if (pd.isShowing())
    				{
    					installApk(file);
    				}   
    				
    				pd.dismiss(); //结束掉进度条对话框 
    			} 
    			catch (Exception e) 
    			{ 
    				// Any failure, such as an unreachable server or an error from installApk,
    				// reports false through the handler.
    				Message msg = new Message(); 
    				msg.what = DOWN_ERROR; 
    				handler.sendMessage(msg); 
    				e.printStackTrace(); 
    			} 
    		} 
    	}.start();
    } 
    
    private File getFileFromServer(String path, ProgressCustomizeDialog pd) throws Exception{ 
    	//如果相等的话表示当前的sdcard挂载在手机上并且是可用的 
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
    	{ 
    		URL url = new URL(path); 
           
    		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
    		conn.setConnectTimeout(20000); 
           
    		//获取到文件的大小 
    		pd.setMax(conn.getContentLength()); 
           
    		InputStream is = conn.getInputStream(); 
    		// Saved at the root of external storage under the name from R.string.apk_name;
    		// FileOutputStream truncates any earlier copy, so each download replaces the last.
    		File file = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.apk_name)); 
    		FileOutputStream fos = new FileOutputStream(file); 
    		BufferedInputStream bis = new BufferedInputStream(is); 
    		try 
    		{ 
    		byte[] buffer = new byte[1024]; 
    		int len ; 
    		int total=0; 
    		// total is the running byte count shown as progress. For example, it reaches 1024,
    		// 2048 and then 3072 after three full reads, though a read may fill less than the
    		// buffer.
    		while((len =bis.read(buffer))!=-1){ 
    			fos.write(buffer, 0, len); 
    			total+= len; 
                 
    			// Stops once the dialog is gone, leaving a partial file that downLoadApk then
    			// skips installing by the same check.
    			if (!pd.isShowing())
    				break;
    			
    			//获取当前下载量 
    			pd.setProgress(total); 
    		} 
    		} 
    		finally 
    		{ 
    		// Runs after success, early exit or exception, so the streams and connection are
    		// released before an exception reaches downLoadApk's catch.
    		fos.close(); 
    		bis.close(); 
    		is.close(); 
    		conn.disconnect(); 
    		} 
    		return file; 
    	} 
    	else
    	{ 
    		// Reached when external storage is not mounted: no connection is made and the caller
    		// receives null.
    		return null; 
    	} 
    }  
    
    //安装apk 
    private void installApk(File file) { 
    	Intent intent = new Intent(); 
    	//执行动作 
    	intent.setAction(Intent.ACTION_VIEW); 
    	//执行的数据类型 
    	intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); 
    	context.startActivity(intent); 
    }
    
    /**
     * Every caller here ignores the boolean this returns.
     */
    public interface UpdateListener
    {
    	public boolean updateResult(boolean b);
    }
}
