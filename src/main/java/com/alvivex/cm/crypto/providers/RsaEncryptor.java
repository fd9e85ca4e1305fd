/*
 * Encrypts bytes with an RSA public key under PKCS#1 padding and returns the ciphertext as Base64.
 * The string overload first builds the key from a decimal modulus and exponent, and any failure
 * becomes a SystemException.
 */
package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * Encryptor for plain text using RSA
 */
public final class RsaEncryptor {

	public static final String RSA = "RSA";
	public static final String RSA_ECB_PKCS = RSA + "/ECB/PKCS1Padding";

	public static String encrypt(PublicKey key, byte[] text) {
		try {
			final Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 padding takes 11 bytes, so a 2048-bit key accepts at most 245 bytes of text;
			// longer input fails.
			byte[] cipherText = cipher.doFinal(text);
			return new String(Base64.encodeBase64(cipherText));
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_rsa_encrypt_error, e);
		}

	}

	public static String encrypt(String publicKeyMod, String publicKeyPe, byte[] text) {

		try {
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(publicKeyMod), new BigInteger(publicKeyPe));
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			// An exception from the inner call is wrapped a second time.
			return encrypt(publicKey, text);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_rsa_encrypt_error, e);
		}
	}

}
