/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, keyed by the UTF-8
 * bytes of the key text. Cipher text is carried as lowercase hex, and a new Cipher is made for
 * each call.
 */
package com.telnorix.stringutils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * DES with a key made from the given text; cipher text travels as hex.
 */
public class DesUtils {

	private final byte[] mKey;

	public DesUtils(String key) {
		byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
		// Keys shorter than 8 bytes are padded up to 8, as DESKeySpec needs. Only the first 8
		// bytes are used, so longer keys that share them act alike.
		mKey = Arrays.copyOf(bytes, Math.max(8, bytes.length));
	}

	public String encrypt(String str) {
		try {
			return Hex.encodeHexString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String str) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Hex.decodeHex(str)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(mKey)));
		return cipher;
	}
}
