/*
 * Drains a stream into memory in 4096-byte chunks, then decodes all of the collected bytes at once
 * as UTF-8.
 */
package ll.formwork.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取
 */
public class IOUtil {

	/**
	 * 读取整个流为 UTF-8 字符串，并关闭流
	 */
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closing in finally means the stream is closed even when a read throws, and the
			// IOException still reaches the caller.
			in.close();
		}
		return out.toString("UTF-8");
	}
}
