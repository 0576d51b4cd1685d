/*
 * Writes and reads the header that starts each FileCache entry. The header holds the plain magic
 * bytes, then a one-byte total length, the version, the tag and a random key, each passed through
 * DeviceUtils.xor. The constructor generates a fresh key. write emits that key; read replaces it
 * with the key found in a stream and returns the header's byte count. FileCache uses that count as
 * the payload offset and the key for AesCrypto.
 */
package com.df.cooler.cache;

import com.df.cooler.support.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * 文件头部
 * <p/>
 * 魔术头、头部总长度(1字节)、版本、标记、随机KEY
 * <p/>
 * CacheHeader里面描述了缓存的格式
 */
class CacheHeader {

	/**
	 * 魔术头
	 */
	private static final String MAGIC = "LK";
	/**
	 * 当前文件格式的版本
	 */
	private static final String VERSION = "1.0.0";

	private static final String TAG = "Y";

	/**
	 * 缓存格式的基础版本
	 */
	private static final int FORMAT_VERSION = 1;

	private static final int MAGIC_LENGTH = MAGIC.getBytes().length;

	private static final int VERSION_LENGTH = VERSION.getBytes().length;

	private static final int TAG_LENGTH = TAG.getBytes().length;
	/**
	 * 头部固定部分的长度（含1字节的长度字段）
	 */
	private static final int HEADER_LENGTH =
		MAGIC_LENGTH + VERSION_LENGTH + TAG_LENGTH + 1;

	/**
	 * 校验头部
	 */
	private String magic = MAGIC;
	/**
	 * 文件版本
	 */
	private String version = VERSION;

	/**
	 * 头部的总长度
	 */
	private byte size;
	/**
	 * 标记
	 */
	private String tag = TAG;
	/**
	 * 随机的KEY
	 */
	private String key;

	public CacheHeader() {
		reset();
	}

	// 获取当前的key
	public String getKey() {
		return key;
	}

	/**
	 * 把当前的缓存则序列化成文件输出
	 */
	public void write(OutputStream os) {
		if (os != null) {
			try {
				byte[] magicBytes = magic.getBytes();
				byte[] versionBytes = version.getBytes();
				byte[] tagBytes = tag.getBytes();
				byte[] keyBytes = key.getBytes();

				// The fixed part is 2 + 5 + 1 + 1 = 9 bytes. The key is the decimal text of a
				// long, at most 20 characters, so the total is at most 29 and fits in one byte.
				size = (byte) (HEADER_LENGTH + keyBytes.length);

				ByteArrayOutputStream baos = new ByteArrayOutputStream(HEADER_LENGTH + keyBytes.length);

				baos.write(magicBytes);
				// The length byte goes right after the magic bytes, which is where read looks for
				// it, at offset MAGIC_LENGTH.
				baos.write(DeviceUtils.xor(size));
				baos.write(DeviceUtils.xor(versionBytes));
				baos.write(DeviceUtils.xor(tagBytes));
				baos.write(DeviceUtils.xor(keyBytes));

				os.write(baos.toByteArray());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从文件流中解析缓存的Header
	 *
	 * @return 返回-1表示该文件不是缓存文件
	 */
	public int read(InputStream is) {
		int length = -1;
		if (is != null) {
			try {
				// The whole fixed part is read, but only the length byte is used; the magic,
				// version and tag bytes are not compared.
				byte[] headerBytes = new byte[HEADER_LENGTH];
				byte[] contentBytes;
				is.read(headerBytes);

				size = (byte) DeviceUtils.xor(headerBytes[MAGIC_LENGTH]);
				// The size minus the 9 fixed bytes is the key length. A bad size gives a negative
				// length, which throws and is caught below, returning -1.
				contentBytes = new byte[size - HEADER_LENGTH];
				length = is.read(contentBytes);
				contentBytes = DeviceUtils.xor(contentBytes);

				key = new String(contentBytes);

				// Returns the bytes consumed, the key bytes read plus the 9 fixed bytes, which is
				// where the payload starts.
				length += HEADER_LENGTH;

			} catch (Exception e) {
				e.printStackTrace();
				length = -1;
			}
		}
		return length;
	}

	private void reset() {
		magic = MAGIC;
		version = VERSION;
		tag = TAG;

		key = generateKey();
	}

	/**
	 * 生成随机KEY
	 */
	private String generateKey() {
		// Negating keeps most values positive, but Long.MIN_VALUE stays negative after overflow,
		// so the key may start with "-".
		return "" + (new SecureRandom().nextLong() * -1);
	}
}
