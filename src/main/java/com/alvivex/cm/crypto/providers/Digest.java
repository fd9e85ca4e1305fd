/*
 * PBKDF2 password hashing and checking. hashPassword draws a 16-byte salt, derives a 256-bit key
 * over 10000 iterations and returns Base64 of the 48 bytes of salt then key. isPasswordMatched
 * reverses that layout and rederives with the stored salt. Both go through hash.
 */
package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted password hash (PBKDF2WithHmacSHA256). The stored form is Base64 of salt followed by hash.
 */
public final class Digest {

	public static final String ALGO = "PBKDF2WithHmacSHA256";
	private static final int SALT_LENGTH = 16;
	private static final int HASH_BITS = 256;
	private static final int ITERATIONS = 10000;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Hashes with a new random salt on each call.
	 */
	public static byte[] hashPassword(byte[] password) {
		try {
			byte[] salt = new byte[SALT_LENGTH];
			RANDOM.nextBytes(salt);
			byte[] hash = hash(password, salt);
			// Copies the salt into a 48-byte array; the 32 trailing zero bytes are then
			// overwritten by the hash at offset 16.
			byte[] stored = Arrays.copyOf(salt, SALT_LENGTH + hash.length);
			System.arraycopy(hash, 0, stored, SALT_LENGTH, hash.length);
			return Base64.getEncoder().encode(stored);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_hash_error, e);
		}
	}

	/**
	 * Recomputes the hash with the stored salt and compares in constant time.
	 */
	public static boolean isPasswordMatched(byte[] input, byte[] storedPassword) {
		byte[] stored;
		try {
			stored = Base64.getDecoder().decode(storedPassword);
		} catch (IllegalArgumentException e) {
			throw new SystemException(PsRCm.text.pwd_hashed_invalid, e);
		}
		// Checks the decoded length before splitting: 16 + 256 / 8 = 48 bytes, so a truncated
		// value fails here as invalid.
		if (stored.length != SALT_LENGTH + HASH_BITS / 8) {
			throw new SystemException(PsRCm.text.pwd_hashed_invalid);
		}
		try {
			byte[] salt = Arrays.copyOf(stored, SALT_LENGTH);
			byte[] hash = Arrays.copyOfRange(stored, SALT_LENGTH, stored.length);
			return MessageDigest.isEqual(hash, hash(input, salt));
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.pwd_hash_match_error, e);
		}
	}

	private static byte[] hash(byte[] password, byte[] salt) throws Exception {
		// Password bytes are read as UTF-8, so matching depends on both sides sending the same
		// encoding.
		char[] chars = new String(password, StandardCharsets.UTF_8).toCharArray();
		PBEKeySpec spec = new PBEKeySpec(chars, salt, ITERATIONS, HASH_BITS);
		try {
			return SecretKeyFactory.getInstance(ALGO).generateSecret(spec).getEncoded();
		} finally {
			spec.clearPassword();
		}
	}
}
