/*
 * Loads remote images into ImageViews through three tiers: a static LRU memory cache shared by all
 * instances, a FileCache on disk, and a download on a shared three-thread pool. DisplayImage
 * records which URL each view wants, then shows the cached bitmap or a placeholder and queues
 * work. That work checks the record before loading, and again on the main thread before setting
 * the bitmap, so a recycled view ends up showing only its latest URL. getBitmap downloads into a
 * temp file, renames it onto the cache file, then decodes from disk.
 */
package ll.formwork.net.http.imageLoading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存 + 文件缓存，后台线程下载
 */
public class ImageLoader {
	/** 所有页面共用的内存缓存（占最大内存的 1/8） */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes so the size matches the byte budget of maxMemory()/8. Example: a 100x50
			// ARGB_8888 bitmap has 400 row bytes and costs 20000.
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * Static, so at most three loads run at once across all loaders.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
	/** 每个 ImageView 当前要显示的地址 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final FileCache fileCache;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context, null);
	}

	/**
	 * 显示网络图片，加载完成前显示 stubId
	 * @param isSpare 调用者都传 false，未使用
	 */
	public void DisplayImage(final String url, final ImageView imageView, int stubId, boolean isSpare) {
		// Recorded first, so any earlier task for this view sees a different URL and drops its
		// result.
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stubId);
		// A null or empty URL leaves only the placeholder, and nothing is queued.
		if (url == null || url.length() == 0) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// Stops early if the view was rebound to another URL while this task waited in the
				// queue.
				if (!url.equals(imageViews.get(imageView))) {
					return;
				}
				final Bitmap bmp = getBitmap(url);
				if (bmp == null) {
					return;
				}
				// Cached even if the view has moved on, so a later request for the same URL is
				// served from memory.
				memoryCache.put(url, bmp);
				// Views may only be changed on the main thread, hence the Handler on the main
				// looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	/**
	 * 先读文件缓存，没有则下载到文件缓存
	 */
	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		// A cache hit returns without touching the network. A missing or undecodable file gives
		// null and falls through to the download.
		Bitmap bitmap = decode(f);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			// 先写临时文件再改名：同一地址同时下载两次时不会互相截断
			File part = File.createTempFile("part", null, f.getParentFile());
			OutputStream os = new FileOutputStream(part);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			conn.disconnect();
			part.renameTo(f);
			return decode(f);
		} catch (Exception e) {
			// Any network or file error returns null, and the view keeps its placeholder.
			e.printStackTrace();
			return null;
		}
	}

	/** 读缓存文件为图片，没有或不是图片时为 null */
	private static Bitmap decode(File f) {
		try {
			InputStream in = new FileInputStream(f);
			try {
				// decodeStream returns null when the bytes are not an image. A missing file throws
				// FileNotFoundException, which is an IOException and so also gives null.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
