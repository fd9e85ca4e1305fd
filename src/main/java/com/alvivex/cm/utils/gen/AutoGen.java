package com.alvivex.cm.utils.gen;

import java.security.SecureRandom;
import java.util.UUID;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * AutoGen is a Util class for Automatic generator of all {@code String}
 */
public class AutoGen {
	
	// cryptographically strong source for codes and passwords
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	/**
	 * Generate a random verification code.
	 * @return {@code String} of new verification code
	 */
	public static String randomVerificationCode(){
		// Ten characters of letters and digits drawn from SECURE_RANDOM. Start and end of 0 select
		// the whole character range, which the two flags then filter to alphanumerics.
		return RandomStringUtils.random(10, 0, 0, true, true, null, SECURE_RANDOM);
	}
	
	/**
	 * Generate a random numbers.
	 * @return {@code String} of new random numbers
	 */
	public static String randomNumbers(){
		// Eight decimal digits, and leading zeros are kept, so treat the result as a string rather
		// than a number.
		return RandomStringUtils.randomNumeric(8);
	}
	
	/**
	 * Generate a random password. 
	 * @return {@code String} of new random password
	 */
	public static String randomPassword(){
		// Upper-casing afterwards leaves only A-Z and 0-9 in the sixteen characters.
		return RandomStringUtils.random(16, 0, 0, true, true, null, SECURE_RANDOM).toUpperCase();
	}

	/**
	 * Generate a random UUID.
	 * @return {@code String} of new random UUID
	 */
	public static String randomUuid(){    
		// Removing the dashes turns the 36-character form into 32 uppercase hex characters.
		return UUID.randomUUID().toString().toUpperCase().replace("-", "");
	}
}
