/*
 * Loads the application configuration once, when the bean is initialised. The path from PsJvm is
 * opened as a file if it exists, otherwise as a classpath resource, with the default packaged
 * resource as a last try. Simple XML parses the content into an App that is kept for the bean's
 * lifetime. getEnv selects an environment from that App on each call, and save writes an App back
 * to a file.
 */
package com.alvivex.cm.cfg.xml.loader;

import com.alvivex.cm.cfg.jvm.PsJvm;
import com.alvivex.cm.cfg.xml.meta.App;
import com.alvivex.cm.cfg.xml.meta.Env;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PsXmlLoader {
	private Logger logger = LoggerFactory.getLogger(PsXmlLoader.class);

	@Autowired
	private PsJvm jvm;

	private App app;

	@PostConstruct
	public void init() {
		loadApp();
	}

	/**
	 * Any outcome that leaves no readable stream, or a parse error, ends in SystemException, so
	 * the bean's initialisation fails without a configuration.
	 */
	private void loadApp() {
		String psXmlFile = jvm.getXmlFile();
		InputStream source = null;
		if (StringUtils.isNotEmpty(psXmlFile)) {
			File f = new File(psXmlFile);
			if (f.exists()) {
				try {
					source = new FileInputStream(f);
				} catch (Exception e) {
					logger.warn("ps.xml.file is configured in JVM param but unable to access the file: " + f.getAbsolutePath());
				}
			} else if (source == null) {
				try {
					// try to load from archive
					source = getClass().getClassLoader().getResourceAsStream(psXmlFile);
				} catch (Exception e) {
					logger.warn("ps.xml.file is configured in JVM param but unable to load configuration from archive. " + e.getMessage());
				}
			}
			// Reached when the file could not be opened or the classpath lookup found nothing. For
			// example, an unset ps.xml.file resolves to META-INF/ps.xml, which is then read from
			// the classpath.
			if (source == null) {
				try {
					logger.warn("ps.xml.file is configured in JVM param but file does not exist: " + f.getAbsolutePath() + ". Loading using default xml file." + jvm.getXmlFileDefault());
					source = getClass().getClassLoader().getResourceAsStream(jvm.getXmlFileDefault());
				} catch (Exception e) {
					throw new SystemException(PsRCm.text.ps_xml_load, e);
				}
			}
		}
		// Try-with-resources closes the stream after parsing and accepts a null resource, which is
		// why the null check can sit inside the block.
		try (InputStream in = source) {
			if (source == null) {
				throw new SystemException(PsRCm.text.ps_xml_load, "Unable to access the ps.xml");
			}
			Serializer serializer = new Persister();
			this.app = serializer.read(App.class, in);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.ps_xml_load, e);
		}
	}

	public App getApp() {
		return this.app;
	}

	/**
	 * With app.env unset, or naming no known environment, the blank-named environment is returned.
	 * Otherwise the match is found ignoring case, so prod selects PROD, and it gets the
	 * blank-named one attached as its default on every call.
	 */
	public Env getEnv() {
		String appEnv = jvm.getAppEnv();
		if (this.app == null) return null;
		Env defaultEnv = this.app.getEnv("");
		if (appEnv == null) return defaultEnv;

		Env jvmEnv = this.app.getEnv(appEnv);
		if (jvmEnv == null) return defaultEnv;

		jvmEnv.setDefault(defaultEnv);
		return jvmEnv;
	}

	public void save(App config, String outputFileName) {
		Serializer serializer = new Persister();
		OutputStream source = null;

		File f = new File(outputFileName);

		// Missing parent directories and the file itself are created first. A failure while
		// writing is rethrown with the absolute path, while a failure on close is only logged.
		try {
			if(f.getParentFile() != null && !f.getParentFile().exists()){
				f.getParentFile().mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			source = new FileOutputStream(f);
			serializer.write(config, source);
		} catch (Exception e) {
			throw new SystemException(PsRCm.text.ps_xml_save, e, f.getAbsolutePath());
		} finally {
			try {
				if (source != null) {
					source.close();
				}
			} catch (IOException e) {
				if (logger.isDebugEnabled()) {
					e.printStackTrace();
				}
				logger.error(e.getMessage());
			}
		}
	}

	public void print() {
		logger.info("Printing System Configuration");
		Env[] envs = this.app.getEnvList();
		for (Env env : envs) {
			logger.info("ENV: " + env.getName());
			Map<String, String> settings = env.getMap();
			Iterator<String> keys = settings.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				logger.info("\t\t" + key + ":" + settings.get(key));
			}
		}
	}
}
