/*
 * Holds one static flag with a getter and setter, so every caller in the process shares the same
 * value.
 */
package ll.formwork.util;

/**
 * 用户操作状态
 */
public class UserHelper {
	/** 是否已按过一次返回键（再按一次退出） */
	private static boolean isExit = false;

	public static boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(boolean exit) {
		isExit = exit;
	}
}
