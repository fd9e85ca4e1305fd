/*
 * Gathers message keys and texts from PsLang constants into a key-sorted map and writes them out
 * as a properties file, a JavaScript object or a JSON document. The constructor parses the given
 * classes. When two classes supply the same key, the later one wins and a warning names both
 * classes. saveToPropertiesFile also compares the new content with the file's previous contents
 * and writes updated, new and removed keys to a timestamped sidecar file. Write failures surface
 * as SystemException.
 */
package com.alvivex.cm.tools;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.utils.fmt.FormatUtils;
import com.alvivex.cm.utils.lang.ReflectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PsLangFileWriter {
	private final Logger logger = 
		LoggerFactory.getLogger(getClass());
	/**
	 * Maps each constant name to its message. TreeMap ordering makes every output file list keys
	 * alphabetically.
	 */
	private final SortedMap<String, String> map = new TreeMap<String, String>();
	/**
	 * Records, for each key, the class that supplied its current value. It is read only by the
	 * duplicate warning.
	 */
	private Map<String, String> refMap = new TreeMap<String, String>();
	
	public PsLangFileWriter(Collection<Class<PsLang>> langFiles) {
		this.parse(langFiles);
	}
	
	public SortedMap<String, String> getMap() {
		return this.map;
	}
	
	public void parse(Collection<Class<PsLang>> langFiles) {
		for (Class<PsLang> l : langFiles) {
			this.parse(l);
		}
	}
	
	public void parse(Class<? extends PsLang> clazz) {
		logger.info("Parsing From: " + clazz.getName());
		// clazz must have a static values() returning PsLang[], as an enum implementing PsLang
		// does.
		PsLang[] vals = (PsLang[]) ReflectUtils.invokeStaticMethod(clazz, "values");
		for (PsLang v : vals) {
			// Whichever class is parsed last keeps the key, so the iteration order of the
			// collection decides the final value.
			if (map.containsKey(v.name())) {
				logger.warn("KEY: " + v.name() +
						" exist from class [" + refMap.get(v.name()) + 
						"]. Replacing OLD value: " + map.get(v.name()) + 
						" with NEW value: " + v.msg() + 
						" from class [" + clazz.getName() + "]");
			}
			map.put(v.name(), v.msg());
			refMap.put(v.name(), clazz.getName());
		}
	}
	
	/**
	 * Files are written in the given order. A failure throws SystemException and leaves the
	 * remaining files unwritten.
	 */
	public void save(String... propFiles) throws ClassNotFoundException {
		for (String fileName : propFiles) {
			this.saveToPropertiesFile(fileName);
		}
	}
	
	public void saveToPropertiesFile(String fileName) {
		try {
			File f = new File(fileName);
			// The sidecar name adds the yyyyMMddHHmmss timestamp, so saves in different seconds
			// never share a sidecar.
			File cf = new File(fileName + ".changes-" + 
					FormatUtils.formatTimestamp(new Date()));
			if (logger.isDebugEnabled()) {
				logger.debug("Writing to FILE: [" + f.getAbsolutePath() + "]");
			}

			// A missing target is created empty so that the read below yields an empty bundle and
			// every key counts as new. Only the immediate parent directory is made.
			if (!f.exists()) {
				if (f.getParentFile() != null && !f.getParentFile().exists()) {
					f.getParentFile().mkdir();
				}
				f.createNewFile();
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug("Writing to FILE: [" + cf.getAbsolutePath() + "]");
			}
			// The sidecar is created up front and stays empty when nothing changed, because csb is
			// written only if non-empty.
			if (!cf.exists()) {
				if (cf.getParentFile() != null && !cf.getParentFile().exists()) {
					cf.getParentFile().mkdir();
				}
				cf.createNewFile();
			}
			PropertyResourceBundle rb;
			// Reads the previous content as UTF-8, the same charset this method writes.
			try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
				rb = new PropertyResourceBundle(in);
			}
			Set<String> keys = map.keySet();
			Set<String> rbkeys = rb.keySet();
			StringBuffer sb = new StringBuffer();
			StringBuffer csb = new StringBuffer();
			String DELIM = "=";
			String NLINE = "\n";
			String v = null;
			logger.debug("Total no of keys: " + keys.size());
			// An old value of "Save" and a new value of "Store" log k=Save >> Store. A key absent
			// from the old file logs k=Store [NEW].
			for (String k : keys) {
				String v1 = map.get(k);
				if (rbkeys.contains(k)) {
					v = rb.getString(k);
					if (!v.equals(v1)) {
						if (logger.isDebugEnabled())
						logger.debug("[UPDATE] [" + k + "] from [" + v + "] to [" + v1 + "] ");
						csb.append(k).append(DELIM).append(
								v + " >> " + v1).append(NLINE);
					}
					// Matched keys are dropped, so that after the loop rbkeys holds only keys
					// missing from the map.
					rbkeys.remove(k);
				}
				else {
					if (logger.isDebugEnabled())
						logger.debug("[NEW] " + k + "=" + v1);
					csb.append(k).append(DELIM).append(
							v1 + " [NEW]").append(NLINE);
				}
				// The new file is built from the map alone, so keys found only in the old file
				// vanish from it.
				sb.append(k).append(DELIM)
					.append(escape(v1, false)).append(NLINE);
			}
			// Keys left over exist only in the old file: record them as removed
			for (String rbk : rbkeys) {
				if (logger.isDebugEnabled())
					logger.debug("The value of [" + rbk + "] is REMOVED");
				csb.append(rbk).append(DELIM).append(
						rb.getString(rbk)+" [REMOVED]").append(NLINE);
			}
			FileUtils.writeStringToFile(f, sb.toString(), "UTF-8");
			// The sidecar is written only when at least one update, addition or removal was
			// recorded.
			if (csb.length() > 0) {
				FileUtils.writeStringToFile(cf, csb.toString(), "UTF-8");
			}
		} catch (Exception e) {
			// The stack trace is printed before wrapping, so the cause appears even if the caller
			// drops the exception.
			e.printStackTrace();
			throw new SystemException(PsRCm.text.lang_file_save, e);
		}
	}
	
	public void saveToJsFile(String fileName) {
		try {
			File f = new File(fileName);
			
			Set<String> keys = map.keySet();
			
			// Every entry ends in ",\n", including the last, which JavaScript object literals
			// accept. A value of He said "hi" becomes "He said \"hi\"".
			StringBuffer sb = new StringBuffer("var i18n = {\n");
			
			String DELIM = ":";
			String NLINE = ",\n";
			char QUOTE = '\"';
			char TAB = '\t';
			for (String k : keys) {
				if (logger.isTraceEnabled()) {
					logger.trace(k + "=" + map.get(k));
				}
				
				sb.append(TAB).append(TAB)
					.append(QUOTE).append(k).append(QUOTE)
					.append(DELIM)
					.append(QUOTE).append(escape(map.get(k), true)).append(QUOTE)
					.append(NLINE);
			}
			sb.append("};\n");
			FileUtils.writeStringToFile(f, sb.toString(), "UTF-8");
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.lang_file_save, e);
		}
		
	}
	
	/**
	 * Holds the same entries as the JavaScript file, nested under a labels member; the last entry
	 * has no comma.
	 */
	public void saveToJsonFile(String fileName) {
		try {
			File f = new File(fileName);
			
			Set<String> keys = map.keySet();
			
			StringBuffer sb = new StringBuffer("{\n");
			
			String DELIM = ":";
			String NLINE = ",\n";
			char QUOTE = '\"';
			char TAB = '\t';
			
			sb.append(TAB).append(QUOTE).append("labels").append(QUOTE).append(": {\n");
			
			for (String k : keys) {
				if (logger.isDebugEnabled()) {
					logger.debug(k + "=" + map.get(k));
				}
				
				sb.append(TAB).append(TAB)
					.append(QUOTE).append(k).append(QUOTE)
					.append(DELIM)
					.append(QUOTE).append(escape(map.get(k), true)).append(QUOTE)
					.append(NLINE);
			}
			// This trims the trailing comma. Without keys the buffer ends in the labels opening,
			// which must not be cut.
			if (!keys.isEmpty()) sb.setLength(sb.length() - NLINE.length());
			sb.append("\n").append(TAB).append("}\n");
			sb.append("\n}");
			FileUtils.writeStringToFile(f, sb.toString(), "UTF-8");
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.lang_file_save, e);
		}
		
	}
	
	/**
	 * Escapes backslashes and line breaks so that the value reads back as written: in a quoted
	 * JavaScript or JSON string also double quotes, in a properties file a leading blank.
	 */
	private static String escape(String value, boolean quoted) {
		// Backslashes are doubled first, so the escapes added afterwards are not doubled again. A
		// newline becomes the two characters \n.
		String v = value.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
		// The properties loader strips leading blanks from values. A value of " x" is therefore
		// written as "\ x" so its leading blank survives.
		return quoted ? v.replace("\"", "\\\"") : v.replaceFirst("^\\s", "\\\\$0");
	}
}
