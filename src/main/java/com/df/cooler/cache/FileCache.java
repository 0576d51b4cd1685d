/*
 * Stores each entry as a file named by its key, in a directory resolved once at construction. put
 * serializes the object, encrypts the bytes with AesCrypto under a new CacheHeader's random key,
 * and writes the header followed by the ciphertext. get reads the file back, parses the header to
 * recover the key and payload offset, then decrypts and deserializes. The methods are synchronized
 * per instance, and a read that fails deletes the file.
 */
package com.df.cooler.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.df.cooler.serialization.Serializer;
import com.df.cooler.support.AesCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存
 */
public class FileCache extends AbstractCache {

	protected static final String DIR_NAME = "CoolerDownloads";

	/**
	 * 缓存文件路径
	 */
	protected String path;

	FileCache(Context context, String dirPath) {
		path = resolvePath(context, dirPath);
	}

	/**
	 * 获取缓存的文件路径
	 */
	@Override
	public String getPath() {
		return path;
	}

	/**
	 * 获取默认缓存文件的路径
	 */
	protected String resolvePath(Context context, String dirPath) {
		File root = null;
		// If external storage is mounted, it is the root; otherwise the app cache directory is.
		// E.g. the object cache resolves to <root>/CoolerDownloads/obj/<packageName>.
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

		// 获取包名做缓存目录
		String packageName = context.getPackageName();

		// The package name is appended last, so each package gets its own folder under the shared
		// dirPath.
		path += "/" + DIR_NAME + "/" + dirPath;
		if (!TextUtils.isEmpty(packageName)) {
			path += "/" + packageName;
		}

		new File(path).mkdirs();

		return path;
	}

	/**
	 * 删除缓存数据
	 *
	 * @param key 删除缓存的key
	 */
	@Override
	public synchronized void remove(String key) {
		File file = new File(path + "/" + key);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 从缓存中获取对象
	 * 读取失败时删除该缓存文件
	 *
	 * @param key 获取的key
	 */
	@Override
	public synchronized Object get(String key, Serializer serializer) {
		Object object = null;
		boolean loaded = false;
		File file = new File(this.path + "/" + key);
		InputStream is = null;

		try {
			if (file.exists() && file.length() > 0) {
				// The whole file is read into memory with a single read call before parsing.
				byte[] rawData = new byte[(int) file.length()];
				is = new FileInputStream(file);
				is.read(rawData);

				CacheHeader header = new CacheHeader();
				int headerEnd = header.read(new ByteArrayInputStream(rawData));
				// If header.read returned -1, the copy below throws on the negative offset. That
				// is caught, so the entry counts as not loaded.
				if (rawData.length > headerEnd) {
					try {
						byte[] bs = new byte[rawData.length - headerEnd];
						System.arraycopy(rawData, headerEnd, bs, 0, bs.length);
						bs = AesCrypto.decrypt(header.getKey(), bs);
						is.close();
						is = new ByteArrayInputStream(bs);
						object = serializer.deserialize(is);
						loaded = true;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		// A missing, empty, unparsable, undecryptable or undeserializable file is deleted and null
		// is returned. A successful deserialize that yields null keeps the file.
		if (!loaded) {
			file.delete();
		}

		return object;
	}

	@Override
	public synchronized void put(String key, Object object, Serializer serializer) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(path + "/" + key);
		OutputStream os = null;

		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			CacheHeader header = new CacheHeader();
			header.write(baos);

			byte[] headerBytes = baos.toByteArray();
			baos.close();

			baos = new ByteArrayOutputStream();
			serializer.serialize(baos, object);
			byte[] contentBytes = baos.toByteArray();
			try {
				contentBytes = AesCrypto.encrypt(header.getKey(), contentBytes);
			} catch (Exception e) {
				// do nothing
			}

			// Opening the stream truncates any existing file, so put replaces the old entry, which
			// also had its own random key.
			FileOutputStream fos = new FileOutputStream(file);
			os = fos;
			fos.write(headerBytes);
			fos.write(contentBytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
