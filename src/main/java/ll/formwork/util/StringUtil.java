/*
 * Replaces null, the empty string, or the literal text "null" with a fixed placeholder. Any other
 * string, including blank ones, is returned unchanged.
 */
package ll.formwork.util;

/**
 * 字符串处理
 */
public class StringUtil {

	/**
	 * 空值（null、""、"null"）显示为“暂无”
	 */
	public static String handlingEmptyString(String str) {
		if (str == null || str.length() == 0 || "null".equals(str)) {
			return "暂无";
		}
		return str;
	}
}
