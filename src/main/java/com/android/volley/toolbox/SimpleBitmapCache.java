/*
 * Keeps one shared LruCache of bitmaps keyed by URL for Volley's ImageLoader. Capacity and entry
 * sizes are both counted in kilobytes, so eviction follows bitmap memory rather than the number of
 * entries.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide in-memory image cache for ImageLoader, sized to an eighth of the heap (in KB).
 */
public class SimpleBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	private static SimpleBitmapCache instance;

	private SimpleBitmapCache(int maxKb) {
		super(maxKb);
	}

	public static synchronized SimpleBitmapCache getInstance() {
		if (instance == null) {
			// A 256 MB heap gives 262144 KB / 8 = 32768 KB of cache.
			instance = new SimpleBitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
