/*
 * Gathers the text crypto helpers behind one Spring component. Each method hands its arguments
 * straight to a static provider: password hashing and checks go to Digest, passphrase encryption
 * to Pbe, secret-key encryption to SecKey, and RSA to RsaEncryptor or RsaDecryptor. The key type
 * picks the overload, so a String key means a passphrase for Pbe while a SecretKey selects SecKey.
 */
package com.alvivex.cm.crypto;

import com.alvivex.cm.crypto.providers.Digest;
import com.alvivex.cm.crypto.providers.Pbe;
import com.alvivex.cm.crypto.providers.RsaDecryptor;
import com.alvivex.cm.crypto.providers.RsaEncryptor;
import com.alvivex.cm.crypto.providers.SecKey;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import org.springframework.stereotype.Component;

/**
 * Wrapper to provide all encryption techniques available.
 */
@Component
public class PsCrypto {	
	public String encodePassword(byte[] password) {
		// Turns the hash bytes into a String with the platform default charset.
		return new String(Digest.hashPassword(password));
	}
	public boolean isPasswordMatch(byte[] inputPassword, byte[] storedPassword) {
		return Digest.isPasswordMatched(inputPassword, storedPassword);
	}

	public String encrypt(String keyPass, String input) {
		return Pbe.encrypt(keyPass, input);
	}

	public String decrypt(String keyPass, String encryptedInput) {
		return Pbe.decrypt(keyPass, encryptedInput);
	}

	public String encrypt(SecretKey secretKey, String input) {
		return SecKey.encrypt(secretKey, input);
	}

	public String decrypt(SecretKey secretkey, String encryptedText) {
		return SecKey.decrypt(secretkey, encryptedText);
	}

	public String encrypt(PublicKey key, byte[] text) {
		return RsaEncryptor.encrypt(key, text);
	}

	/**
	 * The key parts are decimal integer strings, parsed by BigInteger.
	 */
	public String encrypt(String publicKeyMod, String publicKeyPe, byte[] text) {
		return RsaEncryptor.encrypt(publicKeyMod, publicKeyPe, text);
	}

	public byte[] decrypt(PrivateKey privateKey, String encryptedText) {
		return RsaDecryptor.decrypt(privateKey, encryptedText);
	}

	public byte[] decrypt(String privateKeyMod, String privateKeyPe, String encryptedText) {
		return RsaDecryptor.decrypt(privateKeyMod, privateKeyPe, encryptedText);
	}
}
