/*
 * Logs the keys found in only one of two properties files, together with their values. Keys
 * present in both are dropped whatever their values, so changed values are not reported. main
 * compares two fixed paths relative to the working directory.
 */
package com.alvivex.cm.tools;

import java.io.File;
import java.io.FileReader;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesCompare {
	public static Logger logger = 
		LoggerFactory.getLogger(PropertiesCompare.class);
	
	public static void compare(String fileOne, String fileTwo) 
	throws Exception {
		File f1 = new File(fileOne);
		File f2 = new File(fileTwo);
		PropertyResourceBundle rb1, rb2;
		// FileReader decodes with the platform default charset. Both bundles are fully loaded
		// before the readers close.
		try (FileReader in1 = new FileReader(f1); FileReader in2 = new FileReader(f2)) {
			rb1 = new PropertyResourceBundle(in1);
			rb2 = new PropertyResourceBundle(in2);
		}
		Set<String> rbk1 = rb1.keySet();
		Set<String> rbk2 = rb2.keySet();
		Set<String> matchKeys = new TreeSet<String>();
		for (String k : rbk1) {
			if (rbk2.contains(k)) {
				matchKeys.add(k);
			}
		}
		// Common keys are gathered in a separate set first because removing from rbk1 while
		// looping over it would throw ConcurrentModificationException.
		for (String k : matchKeys) {
			rbk1.remove(k);
			rbk2.remove(k);
		}
		
		logger.info("[FILE 1 ONLY]");
		for (String k : rbk1) {
			logger.info(k + "=" + rb1.getString(k));
		}
		logger.info("[FILE 2 ONLY]");
		for (String k : rbk2) {
			logger.info(k + "=" + rb2.getString(k));
		}
	}

	public static void main(String[] args) throws Exception {
		String fileOne  = 
			"src/main/resources/com/alvivex/web/actions/package.properties";
		String fileTwo  = 
			"src/main/resources/com/alvivex/web/actions/package_my.properties";
		compare(fileOne, fileTwo);
	}
}
