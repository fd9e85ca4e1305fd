package com.alvivex.cm.crypto.providers;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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
 * Provides PBE (Password Based Encrypton) using PBEWithSHA1AndDESede
 */
public final class Pbe {

	private static Logger logger = LoggerFactory.getLogger(Pbe.class);

	public static final String _DES = "PBEWithMD5AndDES";
	public static final String _3DES = "PBEWithSHA1AndDESede";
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
		byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };

		int count = 20;
		pbeParamSpec = new PBEParameterSpec(salt, count);
		PBEKeySpec pbeKeySpec = new PBEKeySpec(keyPass.toCharArray());
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance(_3DES);
		pbeKey = keyFac.generateSecret(pbeKeySpec);
		cipher = Cipher.getInstance(_3DES);
	}

	private String doEncrypt(String input) throws Exception {
		cipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
		String[] array = new String[] { input };
		SealedObject so = new SealedObject(array, cipher);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(so);
		oos.flush();
		oos.close();

		byte[] arrayAsBytes = baos.toByteArray();
		return new String(Base64.encodeBase64(arrayAsBytes));
	}

	private String doDecrypt(String input) throws Exception {
		cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
		byte[] arrayAsBytes = Base64.decodeBase64(input.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(arrayAsBytes);
		ObjectInputStream ois = new ObjectInputStream(bais);
		SealedObject so = (SealedObject) ois.readObject();
		String[] array = (String[]) (String[]) so.getObject(cipher);
		StringBuffer out = new StringBuffer("");
		for (String str : array) {
			out.append(str);
		}

		return out.toString();
	}

}
