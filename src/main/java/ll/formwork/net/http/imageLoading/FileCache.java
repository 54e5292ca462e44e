/*
 * Chooses one cache directory when constructed and creates it. That is a folder on external
 * storage when it is mounted, and the app's cache directory otherwise. Each URL maps to a file in
 * that directory named after the URL's hashCode, and clear deletes the files directly inside it.
 */
package ll.formwork.net.http.imageLoading;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片文件缓存：SD卡上的 liul/LazyList（无SD卡时用应用缓存目录）
 */
public class FileCache {
	private final File cacheDir;

	/**
	 * @param folder SD卡上的缓存目录，null 时为 liul/LazyList
	 */
	public FileCache(Context context, String folder) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					folder == null ? "liul/LazyList" : folder);
		} else {
			cacheDir = context.getCacheDir();
		}
		cacheDir.mkdirs();
	}

	/**
	 * 图片地址对应的缓存文件
	 */
	public File getFile(String url) {
		// Only builds the path; the file need not exist yet. Equal URLs always give the same file
		// name.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	/**
	 * 删除所有缓存图片
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable. Only direct children
		// are deleted, and subdirectories that are not empty stay.
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
