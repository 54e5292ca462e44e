/*
 * Holds one public static, non-final array of two key-name strings shared across the app.
 */
package ll.formwork.db;

/**
 * 
 * @Description: 主键列表
 *
 */
public class PrimaryKey {
	public static String[] mainkey = {"last_id","max_id,page"};
}
