/*
 * Tests the PsCrypto bean. It covers salted password hashes and their corrupt stored forms, and
 * passphrase encryption with a new salt per call. It also covers reading SEALED_WITH_FIXED_SALT
 * and refusing a Base64 text holding another serialized class. Round trips with a DESede key and
 * an RSA pair, given as keys or as numbers, complete the tests.
 */
package com.alvivex.cm.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvivex.PsTestContext;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;

public class PsCryptoTest {

	private final PsCrypto crypto = PsTestContext.get().getBean(PsCrypto.class);

	/** "top secret" sealed with "pass phrase" before each text had its own salt. */
	private static final String SEALED_WITH_FIXED_SALT = "rO0ABXNyABlqYXZheC5jcnlwdG8uU2VhbGVkT2JqZWN0PjY9psO3VHACAARbAA1lbmNvZGVkUGFyYW1zdAACW0JbABBlbmNyeXB0ZWRDb250ZW50cQB+"
			+ "AAFMAAlwYXJhbXNBbGd0ABJMamF2YS9sYW5nL1N0cmluZztMAAdzZWFsQWxncQB+AAJ4cHVyAAJbQqzzF/gGCFTgAgAAeHAAAAAPMA0ECAECAwQFBgcIAgEUdXEAfgAE"
			+ "AAAAQGc58bFzWpb8QGEViz+rswh8y/x31mioEZy8YOR1VWwDoI7O+bDk78mwE2t0JnbrMCGTF7J6qKT6HLBYbHd2KD90ABRQQkVXaXRoU0hBMUFuZERFU2VkZXEAfgAH";

	@Test
	public void passwordHashMatchesOnlyTheSamePassword() {
		String stored = crypto.encodePassword("s3cret".getBytes());
		// Encoding the same password twice must differ, since each call draws a new salt. Matching
		// still succeeds because the salt is read back from the stored form.
		assertNotEquals("a new salt each time", stored, crypto.encodePassword("s3cret".getBytes()));
		assertTrue(crypto.isPasswordMatch("s3cret".getBytes(), stored.getBytes()));
		assertFalse(crypto.isPasswordMatch("s3cret!".getBytes(), stored.getBytes()));
	}

	@Test
	public void corruptedStoredHashIsInvalid() {
		String stored = crypto.encodePassword("s3cret".getBytes());
		// The first 20 Base64 characters decode to 15 bytes, too short for salt and hash. The
		// second text fails Base64 decoding. Both must surface as pwd_hashed_invalid, not as a
		// mismatch.
		for (String bad : new String[] { stored.substring(0, 20), "%%not base64%%" }) {
			try {
				crypto.isPasswordMatch("s3cret".getBytes(), bad.getBytes());
				fail("accepted " + bad);
			} catch (SystemException e) {
				assertEquals(PsRCm.text.pwd_hashed_invalid, e.getText());
			}
		}
	}

	@Test
	public void passphraseRoundTrip() {
		String enc = crypto.encrypt("pass phrase", "top secret");
		assertNotEquals("top secret", enc);
		assertEquals("top secret", crypto.decrypt("pass phrase", enc));
		assertNotEquals("a new salt each time", enc, crypto.encrypt("pass phrase", "top secret"));
		// decrypt must still read the constant, so both salt layouts decode.
		assertEquals("top secret", crypto.decrypt("pass phrase", SEALED_WITH_FIXED_SALT));
		try {
			// A wrong passphrase raises SystemException with pwd_pbe_decrypt_error rather than
			// returning other text.
			crypto.decrypt("other phrase", enc);
			fail("decrypted with a wrong passphrase");
		} catch (SystemException e) {
			assertEquals(PsRCm.text.pwd_pbe_decrypt_error, e.getText());
		}
	}

	@Test
	public void passphraseDecryptReadsOnlySealedTexts() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// A serialized Date is valid Java serialization but not a sealed text. The refusal
			// must come as a SystemException whose cause is InvalidClassException.
			out.writeObject(new Date());
		}
		try {
			crypto.decrypt("pass phrase", Base64.getEncoder().encodeToString(bytes.toByteArray()));
			fail("decrypted a date");
		} catch (SystemException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvalidClassException);
		}
	}

	@Test
	public void secretKeyRoundTrip() throws Exception {
		SecretKey key = KeyGenerator.getInstance("DESede").generateKey();
		String enc = crypto.encrypt(key, "top secret");
		assertEquals("top secret", crypto.decrypt(key, enc));
	}

	@Test
	public void rsaRoundTripByKeyAndByModulusExponent() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		byte[] text = "top secret".getBytes(StandardCharsets.UTF_8);

		assertArrayEquals(text, crypto.decrypt(pair.getPrivate(), crypto.encrypt(pair.getPublic(), text)));

		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
		// Modulus and exponents go as decimal text, the form BigInteger.toString gives.
		String enc = crypto.encrypt(pub.getModulus().toString(), pub.getPublicExponent().toString(), text);
		assertArrayEquals(text, crypto.decrypt(priv.getModulus().toString(), priv.getPrivateExponent().toString(), enc));
	}
}
