/*
 * Decrypts Base64 RSA ciphertext with PKCS#1 padding, using either a ready PrivateKey or one built
 * from a decimal modulus and private exponent. Every failure becomes a SystemException.
 */
package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * Decryptor for encryted text using RSA
 */
public final class RsaDecryptor {

	public static final String RSA = "RSA";
	public static final String RSA_ECB_PKCS = RSA + "/ECB/PKCS1Padding";

	public static byte[] decrypt(PrivateKey privateKey, String encryptedText) {
		byte[] input = Base64.decodeBase64(encryptedText);
		try {
			Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			// The input must be a single RSA block: with a 2048-bit key the ciphertext is exactly
			// 256 bytes.
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_rsa_decrypt_error, e);
		}
	}

	public static byte[] decrypt(String privateKeyMod, String privateKeyPe, String encryptedText) {
		try {
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(new BigInteger(privateKeyMod), new BigInteger(privateKeyPe));
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
			// A failure inside the inner decrypt is already a SystemException, and it is wrapped
			// again here.
			return decrypt(privateKey, encryptedText);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_rsa_decrypt_error, e);
		}
	}

}
