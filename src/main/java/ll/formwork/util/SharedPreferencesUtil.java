/*
 * Reads and writes login details in the private "config" preferences file. Each setter writes
 * through one shared Editor and commits at once, so every value is saved synchronously. Getters
 * fall back to an empty string, or to false for the login flag, when a key was never stored.
 */
package ll.formwork.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	
	public final static String PASSWORD = "password";
	public final static String LOGID = "logid";
	public final static String USERID = "userid";
	public final static String ISLOG = "islog";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	public SharedPreferencesUtil(Context context){
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public String getPassword() {
		return sp.getString(PASSWORD, "");
	}

	public void setPassword(String password) {
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	
	public String getLogId() {
		return sp.getString(LOGID, "");
	}

	public void setLogId(String logid) {
		editor.putString(LOGID, logid);
		editor.commit();
	}
	
	public String getUserId() {
		return sp.getString(USERID, "");
	}

	public void setUserId(String userid) {
		editor.putString(USERID, userid);
		editor.commit();
	}

	public boolean getIsLog() {
		return sp.getBoolean(ISLOG, false);
	}

	public void setIsLog(boolean islog) {
		editor.putBoolean(ISLOG, islog);
		editor.commit();
	}

}
