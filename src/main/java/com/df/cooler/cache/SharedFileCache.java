/*
 * A FileCache whose directory ends in "shared" and leaves out the package name, so the resolved
 * path does not depend on the calling package. Only resolvePath differs; reading, writing and
 * encryption are inherited.
 */
package com.df.cooler.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 共享目录下的文件缓存
 */
public class SharedFileCache extends FileCache {
	protected static final String SHARED_DIR = "shared";

	public SharedFileCache(Context context, String dirPath) {
		super(context, dirPath);
	}

	/**
	 * 获取默认缓存文件的路径
	 */
	@Override
	protected String resolvePath(Context context, String dirPath) {
		File root = null;
		if (TextUtils.equals(Environment.MEDIA_MOUNTED,
			Environment.getExternalStorageState())) {
			// 如果有sdcard，使用sdcard做缓存根目录
			root = Environment.getExternalStorageDirectory();
		}
		if (root == null) {
			// 如果没有sdcard，使用getCacheDir做根目录
			root = context.getApplicationContext().getCacheDir();
		}

		path = root.getAbsolutePath();

		path += "/" + DIR_NAME + "/" + dirPath;
		// E.g. a dirPath of "obj" gives <root>/CoolerDownloads/obj/shared, where root is external
		// storage or the app cache directory as in FileCache.
		path += "/" + SHARED_DIR;

		new File(path).mkdirs();

		return path;
	}
}
