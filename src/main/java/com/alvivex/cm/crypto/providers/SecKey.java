/*
 * Encrypts and decrypts strings with a caller-supplied DESede key in CBC mode with PKCS5 padding.
 * Ciphertext travels as Base64, and text is converted with the platform default charset.
 */
package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Secret key based encryption using DESede
 */
public final class SecKey {

	public static final String ALGO_3DES_CBC = "DESede/CBC/PKCS5Padding";

	public static String encrypt(SecretKey secretKey, String input) {
		try {
			Cipher cipher = Cipher.getInstance(ALGO_3DES_CBC);
			// decrypt builds the same IV, and the round trip depends on that.
			IvParameterSpec iv = new IvParameterSpec(new byte[8]);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// Padding rounds up to 8-byte blocks: 5 bytes of text become 8 bytes of ciphertext and
			// then 12 Base64 characters.
			byte[] cipherText = cipher.doFinal(input.getBytes());
			return new String(Base64.encodeBase64(cipherText));
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_seckey_encrypt_error, e);
		}
	}

	public static String decrypt(SecretKey secretkey, String encryptedText) {
		try {
			Cipher cipher = Cipher.getInstance(ALGO_3DES_CBC);
			byte[] cipherText = Base64.decodeBase64(encryptedText.getBytes());
			IvParameterSpec iv = new IvParameterSpec(new byte[8]);
			cipher.init(Cipher.DECRYPT_MODE, secretkey, iv);
			byte[] plain = cipher.doFinal(cipherText);
			return new String(plain);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_seckey_decrypt_error, e);
		}
	}

}
