/*
 * Computes MD5 hashes as lowercase hex strings, using one shared MessageDigest held in a lazily
 * created singleton. hashFile memory-maps the whole file and feeds it to the digest, hashString
 * and hashBytes hash data in memory, and all of them pass the result through the same hex encoder.
 */
package com.df.cooler.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5计算
 */
public class Md5Hasher {

	private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f' };

	private MessageDigest digest;

	public static Md5Hasher getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private Md5Hasher() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对文件做md5计算
	 * 
	 * @return null: 计算失败 ; 如: 9e68898bdfba428c6f820121f25ba640 成功
	 */
	public String hashFile(File file) {
		// Closing the channel also closes its stream.
		try (FileChannel channel = new FileInputStream(file).getChannel()) {
			// The whole length is mapped at once, read-only; an IOException is caught below and
			// gives null.
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			// digest stays null if the platform has no MD5, and hashFile then returns null.
			if (digest == null) {
				return null;
			} else {
				digest.update(byteBuffer);
				// digest() also resets the digest, so the next call starts from an empty state.
				return toHex(digest.digest());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String hashString(String string) {
		return hashBytes(string.getBytes());
	}

	public String hashBytes(byte[] bytes) {
		digest.update(bytes);
		return toHex(digest.digest());
	}

	private String toHex(byte[] bytes) {
		return toHexRange(bytes, 0, bytes.length);
	}

	private String toHexRange(byte[] bytes, int basePos, int len) {
		StringBuffer buf = new StringBuffer(len * 2);
		int pos = basePos;
		int endPos = basePos + len;
		while (pos < endPos) {
			appendHexByte(bytes[pos++], buf);
		}
		return buf.toString();
	}

	private void appendHexByte(byte b, StringBuffer buf) {
		// Each byte becomes two hex characters, high nibble first. Masking before the shift keeps
		// a negative byte's sign out; for example, (byte)0xAB gives upper 10 ('a') and lower 11
		// ('b').
		int upperHalf = (b & 0xf0) >> 4;
		char upperDigit = HEX_DIGITS[upperHalf];
		int lowerHalf = b & 0x0f;
		char lowerDigit = HEX_DIGITS[lowerHalf];
		buf.append(upperDigit);
		buf.append(lowerDigit);
	}

	private static final class InstanceHolder {
		private static final Md5Hasher INSTANCE = new Md5Hasher();
	}
}
