/*
 * Hands out two lazily created FileCache singletons: one in the "obj" subdirectory for objects and
 * one in "file" for files. The getters are synchronized, so concurrent first calls build only one
 * instance each.
 */
package com.df.cooler.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理
 */
public class CacheManager {

	public static final String TYPE_CODE_005 = "005";

	public static final String TYPE_CODE_006 = "006";

	public static final String TYPE_CODE_007 = "007";

	public static final String TYPE_CODE_008 = "008";

	public static final List<String> ACTIVITY_NAMES = new ArrayList<String>();

	private static final String OBJECT_DIR = "obj";
	private static final String FILE_DIR = "file";

	/**
	 * 对象缓存
	 */
	private static AbstractCache objectCache;

	/**
	 * 文件缓存
	 */
	private static AbstractCache fileCache;

	/**
	 * 获取保存对象的缓存
	 */
	public static synchronized AbstractCache getObjectCache(Context context) {
		if (objectCache == null) {
			// Only the first caller's Context decides the path; Contexts passed on later calls are
			// ignored.
			objectCache = new FileCache(context, OBJECT_DIR);
		}

		return objectCache;
	}

	/**
	 * 获取保存文件类型的缓存
	 */
	public static synchronized AbstractCache getFileCache(Context context) {
		if (fileCache == null) {
			fileCache = new FileCache(context, FILE_DIR);
		}

		return fileCache;
	}

}
