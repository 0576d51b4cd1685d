/*
 * Encrypts and decrypts byte arrays with AES under a key derived from a password string. Each
 * public call derives the key, stores it in lastKey, and builds a fresh Cipher for that single
 * operation. The key spec and ciphers live in static fields that every call replaces. Decryption
 * succeeds only with the password used to encrypt.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 */
public class AesCrypto {
	private static SecretKeySpec keySpec;
	private static Cipher encryptCipher;
	private static Cipher decryptCipher;
	private static final int SDK_JELLY_BEAN_MR1 = 17;
	
	// 以下为加密解密方法供其他类
	private static byte[] lastKey;

	public static byte[] encrypt(String password, byte[] in)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// getBytes() uses the platform default charset, so a password with non-ASCII characters
		// must encode the same way on both sides to give the same key.
		lastKey = deriveKey(password.getBytes());
		return encryptBlock(lastKey, in);
	}

	public static byte[] decrypt(String password, byte[] in)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		lastKey = deriveKey(password.getBytes());
		return decryptBlock(lastKey, in);
	}

	/**
	 * 由密码生成key.
	 */
	@SuppressLint("TrulyRandom")
	private static byte[] deriveKey(byte[] password)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// The seeded SHA1PRNG of the "Crypto" provider is gone on current Java/Android, so the
		// 128-bit key is taken from a digest of the password: the same password gives the same key.
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password), 16);
	}

	/**
	 * AES加密.
	 */
	private static byte[] encryptBlock(byte[] key, byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		keySpec = new SecretKeySpec(key, "AES");
		// Cipher.getInstance("AES") leaves the mode and padding to the provider's default, so data
		// decrypts only under a provider with the same default.
		encryptCipher = Cipher.getInstance("AES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return encryptCipher.doFinal(clear);
	}

	/**
	 * AES解密.
	 */
	private static byte[] decryptBlock(byte[] key, byte[] opaque)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		keySpec = new SecretKeySpec(key, "AES");
		decryptCipher = Cipher.getInstance("AES");
		decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
		// doFinal throws IllegalBlockSizeException when the input is not whole blocks, and usually
		// BadPaddingException when the key differs or the data is damaged.
		return decryptCipher.doFinal(opaque);
	}
}
