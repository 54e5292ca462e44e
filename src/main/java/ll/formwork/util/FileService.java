/*
 * Sums byte sizes recursively: a plain file gives its own length, and a directory gives the total
 * of every file beneath it.
 */
package ll.formwork.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileService {

	/**
	 * 文件或文件夹（含子文件夹）的大小，单位字节
	 */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null when the directory cannot be read, so such a directory adds zero
		// bytes instead of failing.
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f);
			}
		}
		return size;
	}
}
