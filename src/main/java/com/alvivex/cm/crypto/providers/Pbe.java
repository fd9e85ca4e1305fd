/*
 * Encrypts a string with a passphrase by wrapping it in a one-element String array and sealing
 * that array as a SealedObject with a PBE cipher. The sealed object is then Java-serialized and
 * Base64-encoded, and decryption reverses these steps. Each public call builds a fresh instance,
 * so the key and cipher are never shared between calls or threads. Every failure is logged and
 * rethrown as a SystemException.
 */
package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides PBE (Password Based Encrypton) using PBEWithSHA1AndDESede. Each text is sealed with a
 * new random salt, and decryption reads the salt and count sealed with the text.
 */
public final class Pbe {

	private static Logger logger = LoggerFactory.getLogger(Pbe.class);

	public static final String _DES = "PBEWithMD5AndDES";
	public static final String _3DES = "PBEWithSHA1AndDESede";
	private static final SecureRandom RANDOM = new SecureRandom();
	private PBEParameterSpec pbeParamSpec;
	private SecretKey pbeKey;
	private Cipher cipher;

	public static String encrypt(String keyPass, String input) {
		try {
			Pbe pbe = new Pbe(keyPass);
			return pbe.doEncrypt(input);
		} catch (Exception e) {
			logger.error("Error while encrypting using PBE", e);
			throw new SystemException(PsRCm.text.pwd_pbe_encrypt_error, e);
		}
	}

	public static String decrypt(String keyPass, String encryptedInput) {
		try {
			Pbe pbe = new Pbe(keyPass);
			return pbe.doDecrypt(encryptedInput);
		} catch (Exception e) {
			logger.error("Error while decrypting using PBE", e);
			throw new SystemException(PsRCm.text.pwd_pbe_decrypt_error, e);
		}
	}

	private Pbe(String keyPass) throws Exception {
		byte[] salt = new byte[8];
		RANDOM.nextBytes(salt);

		int count = 10000;
		pbeParamSpec = new PBEParameterSpec(salt, count);
		// The key comes from the passphrase alone; salt and count enter only through pbeParamSpec
		// when the cipher is initialised.
		PBEKeySpec pbeKeySpec = new PBEKeySpec(keyPass.toCharArray());
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance(_3DES);
		pbeKey = keyFac.generateSecret(pbeKeySpec);
		cipher = Cipher.getInstance(_3DES);
	}

	private String doEncrypt(String input) throws Exception {
		cipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
		String[] array = new String[] { input };
		// Serializes the array, encrypts it with the initialised cipher and keeps the cipher
		// parameters for unsealing.
		SealedObject so = new SealedObject(array, cipher);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(so);
		oos.flush();
		oos.close();

		byte[] arrayAsBytes = baos.toByteArray();
		// Base64 output is ASCII, so this default-charset String round-trips through getBytes in
		// doDecrypt.
		return new String(Base64.encodeBase64(arrayAsBytes));
	}

	private String doDecrypt(String input) throws Exception {
		byte[] arrayAsBytes = Base64.decodeBase64(input.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(arrayAsBytes);
		// Only a SealedObject and its byte arrays are read from the input.
		ObjectInputStream ois = new ObjectInputStream(bais) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// The String array stays encrypted inside the sealed object's byte arrays, so this
				// stream never resolves its class.
				if (!desc.getName().equals(SealedObject.class.getName()) && !desc.getName().equals("[B")) {
					throw new InvalidClassException(desc.getName(), "not a sealed text");
				}
				return super.resolveClass(desc);
			}
		};
		SealedObject so = (SealedObject) ois.readObject();
		// Any exception from unsealing, for example with a key derived from a different
		// passphrase, surfaces from decrypt as a SystemException.
		String[] array = (String[]) so.getObject(pbeKey);
		StringBuffer out = new StringBuffer("");
		// Joins every element, though encrypt always seals exactly one.
		for (String str : array) {
			out.append(str);
		}

		return out.toString();
	}

}
