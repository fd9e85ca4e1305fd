/*
 * Defines the message keys of this module as two enums implementing PsLang and marked with
 * PsLangFile, one for general and security errors and one for input validation. Each constant
 * carries a default text, read through msg(), in which {0}, {1} mark slots for params.
 * GeneralException.getMessage fills those slots from the exception's params, while
 * PsDefaultTextProvider ignores the text and looks the constant's name up in its bundle.
 */
package com.alvivex.cm.support;

import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.gen.PsLangFile;

/**
 * Platonic Resources I18N Message labels
 *
 */
public class PsRCm {
	
	/**
	 * PSCORE NON-LOCALIZABLE MESSAGES
	 */
	@PsLangFile
	public enum text implements PsLang {
		/**
		 * Each constant's name() is the key PsDefaultTextProvider looks up, so renaming one
		 * changes its bundle key; the string in parentheses is only the msg() default.
		 */
		error                 ("Error"), 
		system_exception      ("We are unable to process your request."), 
		not_implemented       ("The feature is not implemented."), 
		/**
		 * No placeholder here, so params passed to an exception built from this key leave the text
		 * unchanged.
		 */
		app_start_key_required("This application requires -Dapp.start.key in JvmOptions of Server Runtime. Programmatically you can use PsJvm.setAppStartKey(appStartKey)"),
		/**
		 * {0} takes the first param; with param "x", GeneralException.getMessage returns a text
		 * ending in "accessible. x".
		 */
		ps_xml_load           ("Unable to load the ps.xml file. Please check the file is accessible. {0}"),
		ps_xml_save           ("Unable to save the ps.xml file. {0}"),
		anno_class_load       ("Error while loading annotation classes"),
		anno_class_reg_init   ("Error whle initializing annotation class registry"),
		invalid_localip       ("Invalid local ip address. {0}"),
		invalid_mac_addr      ("Invalid mac address. {0}"),
		lang_file_save        ("Error while writing to i18n language files."),
		pwd_hashed_invalid    ("Stored password is corrupted or invalid"),
		
		pwd_rsa_encrypt_error      ("Unable to encrypt the password. {0}"),
		pwd_rsa_decrypt_error      ("Unable to decrypt the password. {0}"),
		
		pwd_seckey_encrypt_error   ("Unable to encrypt the password {0}"),
		pwd_seckey_decrypt_error   ("Unable to decrypt the password {0}"),
		
		/**
		 * Same text as the RSA pair, but a separate constant and therefore a separate bundle key.
		 */
		pwd_pbe_encrypt_error      ("Unable to encrypt the password. {0}"),
		pwd_pbe_decrypt_error      ("Unable to decrypt the password. {0}"),
		pwd_hash_match_error       ("Exception while trying to compare the password with hashed password. {0}"),
		pwd_hash_error             ("Exception while encoding the password. {0}");
			
		/**
		 * Set once by the constructor from each constant's argument and returned by msg().
		 */
		private String msg;

		/**
		 * @param msg
		 */
		text(String msg) {
			this.msg = msg;
		}
		
		@Override
		public String msg() {
			return msg;
		}
	}
	
	
	/** PSCORE VALIDATION LABELS */
	@PsLangFile
	public enum validation implements PsLang {
		
		/**
		 * Only {0} is swapped; the square brackets around it stay in the text.
		 */
		input_matchwith_field_invalid 	 ("Error while validating @MatchesWith field [{0}] fail field validation."),
		input_matchwith_field_notset   	 ("@MatchesWith must present either matchMethod or mathField to perform validation "),
		reqif_dependon_invalid 		  	 ("Error while validating @RequiredIf field [{0}] fail field validation "),
		reqif_dependon_field_notset  	 ("@RequiredIf must present either dependsOnMethod or dependsOnField to perform validation "),
		invalid_form_validation			 ("Form validation fails. Please confirm that input are valids."),
		invalid_form_null				 ("Input form must not be null to validate"),
		
		
		input_mismatch 					 ("Input value does not match with value from {0}"),
		input_invalid 					 ("There are invalid input(s). Please correct and try again"),
		input_invald_date 				 ("Please enter valid date format. {0}"),
		input_invalid_decimal  			 ("Must be decimal value"),
		input_invalid_email    			 ("Please enter valid email address"),
		input_invalid_max_length      	 ("Exceeded maximum {0} character"),
		input_invalid_max_value        	 ("Cannot exceed {0} value"),
		input_invalid_min_length      	 ("Required minimum {0} character"),
		input_invalid_min_value        	 ("Cannot be less than {0} value"),
		/**
		 * Two placeholders: params "1" and "10" give "The input value must be between 1 and 10".
		 */
		input_invalid_value_range     	 ("The input value must be between {0} and {1}"),
		input_invalid_number   		  	 ("Must be number value"),
		input_invalid_url      		 	 ("Please enter valid url address"),
		input_invalid_date_before 	 	 ("Date must be before {0} "),
		input_invalid_date_after 	  	 ("Date must be after {0} "),
		input_invalid_date_range  		 ("Date must be between {0} and {1}"),
		input_invalid_non_zero			 ("Cannot be zero"),
		/**
		 * Last constant; the semicolon on the next line ends the list before the field.
		 */
		input_required                   ("Mandatory Input")
		;
		
		
		private String msg;
		
		/**
		 * @param msg
		 */
		validation(String msg) {
			this.msg = msg;
		} 
			
		@Override
		public String msg() {
			// Returns the default text that GeneralException.getMessage uses, with no bundle
			// involved.
			return msg;
		}
	}
}
