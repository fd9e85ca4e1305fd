/*
 * Reads and writes JVM system properties by name, so each value is shared process-wide and a
 * setter's effect is seen by every later getter call, including those PsXmlLoader makes when it
 * picks the config file and environment. Getters return null for unset properties, except
 * getXmlFile, which falls back to the packaged default path. print gathers all values into one
 * multi-line info log entry.
 */
package com.alvivex.cm.cfg.jvm;

import com.alvivex.cm.context.scope.anno.SingletonScoped;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@SingletonScoped
public class PsJvm {

	/**
	 * Holds the property keys; the fields are compile-time constants, so they are used as c.X
	 * without any instance of this inner class.
	 */
	public class c {

		public final static String OS_NAME = "os.name";

		public final static String OS_ARCH = "os.arch";

		public final static String USER_NAME = "user.name";

		public final static String USER_HOME = "user.home";

		public final static String APP_ENV = "app.env";

		public final static String APP_START_KEY = "app.start.key";

		public final static String PS_LOG_LEVEL = "ps.log.level";

		public final static String PS_XML_FILE = "ps.xml.file";

		public final static String PS_XML_FILE_DEFAULT = "META-INF/ps.xml";

	}

	protected final Logger logger = LoggerFactory.getLogger(PsJvm.class);

	private String get(String key) {
		return System.getProperty(key);
	}

	private void set(String key, String value) {
		System.setProperty(key, value);
	}

	public String getAppEnv() {
		return get(c.APP_ENV);
	}

	public void setAppEnv(String appEnv) {
		set(c.APP_ENV, appEnv);
	}

	public String getAppStartKey() {
		return get(c.APP_START_KEY);
	}

	public void setAppStartKey(String appStartKey) {
		set(c.APP_START_KEY, appStartKey);
	}

	public String getLogLevel() {
		return get(c.PS_LOG_LEVEL);
	}

	public void setLogLevel(String logLevel) {
		set(c.PS_LOG_LEVEL, logLevel);
	}

	public String getXmlFile() {
		String value = get(c.PS_XML_FILE);
		// Unset and empty both fall back, so with no ps.xml.file given this returns
		// META-INF/ps.xml and never null.
		if (StringUtils.isEmpty(value)) {
			value = c.PS_XML_FILE_DEFAULT;
		}
		return value;
	}

	public String getXmlFileDefault() {
		return c.PS_XML_FILE_DEFAULT;
	}

	public void setXmlFile(String xmlFile) {
		set(c.PS_XML_FILE, xmlFile);
	}

	public String getOsArchName() {
		return get(c.OS_ARCH);
	}

	public String getOsName() {
		return get(c.OS_NAME);
	}

	public String getUserHome() {
		return get(c.USER_HOME);
	}

	public String getUserName() {
		return get(c.USER_NAME);
	}

	/**
	 * Unset properties show up as the text null in the log entry, because string concatenation
	 * renders null that way.
	 */
	public void print() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nAPP_ENV: " + getAppEnv());
		sb.append("\nAPP_START_KEY: " + getAppStartKey());
		sb.append("\nPS_LOG_LEVEL: " + getLogLevel());
		sb.append("\nPS_XML_FILE: " + getXmlFile());
		sb.append("\nPS_XML_FILE_DEFAULT: " + getXmlFileDefault());
		sb.append("\nOS_ARCH_NAME: " + getOsArchName());
		sb.append("\nOS_NAME: " + getOsName());
		sb.append("\nUSER_HOME: " + getUserHome());
		sb.append("\nUSER_NAME: " + getUserName());
		logger.info(sb.toString());
	}

}
