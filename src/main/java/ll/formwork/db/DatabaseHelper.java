/*
 * Thin wrapper over one private SQLite file, sxfy.db, in which tables and rows are described by
 * Maps. createTable builds a schema from map keys. The insert, query, update and delete methods
 * take Maps of column to value. Each method opens the database, runs one statement and closes it,
 * so no connection is kept between calls. Values are stored as String.valueOf text. A where-map
 * becomes AND-joined column=? clauses, with its values bound as arguments in the same iteration
 * order.
 */
package ll.formwork.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 应用私有数据库的操作，值都以文本保存，以参数传入 SQL
 *
 */
public class DatabaseHelper {
	private static final String DB_NAME = "sxfy.db";
	private final Context context;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		// openOrCreateDatabase creates the file on first use and opens the existing one
		// afterwards.
		return context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * 建表（已存在则不建）：keyColumn 为自增主键，其余列为文本
	 */
	public void createTable(String table, Map<String, Object> columns, String keyColumn) {
		// Only the keys of columns are used here; their values are ignored. Example: table t,
		// columns {name, age}, key id gives CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY
		// AUTOINCREMENT, name TEXT, age TEXT).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " ("
				+ keyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : columns.keySet()) {
			// Skips keyColumn when it also appears in the map, so it is not declared twice.
			if (!column.equals(keyColumn)) {
				sql.append(", ").append(column).append(" TEXT");
			}
		}
		SQLiteDatabase db = open();
		db.execSQL(sql.append(")").toString());
		db.close();
	}

	/**
	 * 插入一行
	 */
	public void CreateData(String table, Map<String, Object> row) {
		SQLiteDatabase db = open();
		db.insert(table, null, toValues(row));
		db.close();
	}

	/**
	 * 查询 columns 中的列，where 为空时查询全部行
	 * @return 每行一个 Map（列名 -> 文本值）
	 */
	public List<Map> getdata(String table, Map<String, Object> where, Map<String, Object> columns) {
		List<Map> list = new ArrayList<Map>();
		SQLiteDatabase db = open();
		// The keys of columns form the projection. A null or empty where returns every row in the
		// table.
		Cursor cursor = db.query(table, columns.keySet().toArray(new String[0]),
				whereClause(where), whereArgs(where), null, null, null);
		while (cursor.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Every cell is read with getString, so rows hold text whatever the stored type. A
				// NULL cell is put into the map as null.
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(row);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 修改符合 where 的行
	 */
	public void updateData(String table, Map<String, Object> row, Map<String, Object> where) {
		SQLiteDatabase db = open();
		// With a null or empty where, whereClause returns null and every row in the table is
		// updated.
		db.update(table, toValues(row), whereClause(where), whereArgs(where));
		db.close();
	}

	/**
	 * 删除符合 where 的行
	 */
	public void deleteRow(String table, Map<String, Object> where) {
		SQLiteDatabase db = open();
		// As with update, a null or empty where deletes every row.
		db.delete(table, whereClause(where), whereArgs(where));
		db.close();
	}

	private static ContentValues toValues(Map<String, Object> row) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			// A null value becomes SQL NULL. Any other object is stored as its string form, so the
			// integer 5 is stored as "5".
			if (entry.getValue() == null) {
				values.putNull(entry.getKey());
			} else {
				values.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return values;
	}

	private static String whereClause(Map<String, Object> where) {
		if (where == null || where.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String column : where.keySet()) {
			// Example: {a:1, b:2} gives "a=? AND b=?", in the map's iteration order.
			sb.append(sb.length() == 0 ? "" : " AND ").append(column).append("=?");
		}
		return sb.toString();
	}

	private static String[] whereArgs(Map<String, Object> where) {
		if (where == null || where.isEmpty()) {
			return null;
		}
		String[] args = new String[where.size()];
		int i = 0;
		// Walks values in the same order as whereClause walks keys, which holds while the map is
		// unchanged between the two calls. String.valueOf turns a null value into the text "null".
		for (Object value : where.values()) {
			args[i++] = String.valueOf(value);
		}
		return args;
	}
}
