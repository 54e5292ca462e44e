/*
 * Opens a SQLite file at a fixed path under external storage. When the file did not exist before
 * the call, the method first creates its folders and then fills the database by running each
 * non-blank line of a raw resource as one SQL statement. All those statements run in a single
 * transaction. Later calls find the file and skip setup.
 */
package ll.formwork.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import ll.formwork.sxfy.R;

/**
 * 药品、疾病数据库（SD卡上），第一次打开时由 res/raw/sql 建成（每行一条 SQL 语句）
 */
public class OpenDatabase {
	private static final String DB_PATH = "liul/drug.db";

	/**
	 * 打开数据库，用完由调用者关闭
	 */
	public SQLiteDatabase openDatabase(Context context) {
		File file = new File(Environment.getExternalStorageDirectory(), DB_PATH);
		// Existence must be checked before openOrCreateDatabase, because that call creates the
		// file and the need for setup could no longer be seen.
		boolean isNew = !file.exists();
		if (isNew) {
			// Parent folders are created before the open, so the open does not fail on a missing
			// directory.
			file.getParentFile().mkdirs();
		}
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (isNew) {
			// If a statement or a read fails, setTransactionSuccessful is never reached, so
			// endTransaction rolls back every statement run so far.
			database.beginTransaction();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.sql), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						database.execSQL(line);
					}
				}
				reader.close();
				database.setTransactionSuccessful();
			} catch (IOException e) {
				// The IOException is rethrown unchecked, and the finally block still ends the
				// transaction on the way out.
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();
			}
		}
		return database;
	}
}
