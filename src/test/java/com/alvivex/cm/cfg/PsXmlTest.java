/*
 * Tests PsXml, PsJvm and PsXmlLoader from the shared test context against the test ps.xml. Tests
 * select an environment through PsJvm setters, then read typed values through PsXml. A missing key
 * or environment falls back to the default env.
 */
package com.alvivex.cm.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivex.PsTestContext;
import com.alvivex.cm.cfg.jvm.PsJvm;
import com.alvivex.cm.cfg.xml.PsXml;
import com.alvivex.cm.cfg.xml.loader.PsXmlLoader;
import com.alvivex.cm.cfg.xml.meta.App;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class PsXmlTest {

	private final PsXml xml = PsTestContext.get().getBean(PsXml.class);

	@After
	public void clearEnv() {
		// The PsJvm setters leave system properties behind. Clearing them after each test keeps
		// one test's environment from leaking into the next.
		for (String key : new String[] { PsJvm.c.APP_ENV, PsJvm.c.APP_START_KEY, PsJvm.c.PS_LOG_LEVEL, PsJvm.c.PS_XML_FILE }) {
			System.clearProperty(key);
		}
	}

	@Test
	public void jvmSettingsAndPrintouts() {
		PsJvm jvm = PsTestContext.get().getBean(PsJvm.class);
		assertEquals("META-INF/ps.xml", jvm.getXmlFile());
		jvm.setAppEnv("dev");
		jvm.setAppStartKey("k1");
		jvm.setLogLevel("debug");
		jvm.setXmlFile("/etc/app/ps.xml");
		assertEquals("k1", System.getProperty("app.start.key"));
		assertEquals("debug", jvm.getLogLevel());
		assertEquals("/etc/app/ps.xml", jvm.getXmlFile());

		String text = PsTestContext.printed(() -> {
			jvm.print();
			PsTestContext.get().getBean(PsXmlLoader.class).print();
		});
		assertTrue(text, text.contains("\nAPP_ENV: dev\nAPP_START_KEY: k1\nPS_LOG_LEVEL: debug\nPS_XML_FILE: /etc/app/ps.xml\n"));
		assertTrue(text, text.contains("USER_HOME: " + System.getProperty("user.home")));
		assertTrue(text, text.contains("ENV: dev"));
		assertTrue(text, text.contains("\t\tport:8080"));
	}

	@Test
	public void defaultEnvironmentWhenAppEnvIsUnsetOrUnknown() {
		// With no environment set, the default env applies. It has no hosts, enabled, port or
		// rate, so those read as null, false, 0 and zero.
		assertEquals("hello", xml.get("greeting"));
		assertNull(xml.getList("hosts"));
		assertFalse(xml.getBoolean("enabled"));
		assertEquals(0, xml.getInt("port"));
		assertEquals(new BigDecimal(0), xml.getDecimal("rate"));

		PsTestContext.get().getBean(PsJvm.class).setAppEnv("nowhere");
		assertEquals("hello", xml.get("greeting"));
	}

	@Test
	public void namedEnvironmentFallsBackToDefault() {
		// Upper-case DEV still selects the dev env. A key dev lacks, only.default, comes from the
		// default env.
		PsTestContext.get().getBean(PsJvm.class).setAppEnv("DEV");
		assertEquals("hello dev", xml.get("greeting"));
		assertEquals("fallback", xml.get("only.default"));
		assertNull(xml.get("missing"));
		// The hosts value is split at commas and each part trimmed.
		assertEquals(Arrays.asList("alpha", "beta", "gamma"), xml.getList("hosts"));
		assertTrue(xml.getBoolean("enabled"));
		assertEquals(8080, xml.getInt("port"));
		assertEquals(new BigDecimal("1.25"), xml.getDecimal("rate"));
	}

	@Test
	public void defaultEnvironmentNamedAsAppEnvDoesNotLoop() {
		// The empty name selects the default env itself. Env.getValue skips a default that is the
		// same env, so a missing key returns null instead of repeating the lookup.
		PsTestContext.get().getBean(PsJvm.class).setAppEnv("");
		assertEquals("fallback", xml.get("only.default"));
		assertNull(xml.get("missing"));
	}

	@Test
	public void savedAppReadsBack() throws Exception {
		PsXmlLoader loader = PsTestContext.get().getBean(PsXmlLoader.class);
		PsTestContext.get().getBean(PsJvm.class).setAppEnv("dev");
		loader.getEnv();
		// The sub directory does not exist yet, so save must create it.
		File out = new File(Files.createTempDirectory("psxml").toFile(), "sub/ps.xml");
		loader.save(loader.getApp(), out.getPath());

		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text.contains("<property key=\"port\" value=\"8080\"/>"));
		App back = new Persister().read(App.class, out);
		assertEquals("pscore-test", back.getName());
		// Two envs, the default and dev.
		assertEquals(2, back.getEnvList().length);
		assertEquals(loader.getApp().getEnv("dev").getMap(), back.getEnv("dev").getMap());
		// the link to the default env is not written, so the read-back env has no fallback
		assertNull(back.getEnv("dev").getValue("only.default"));
	}
}
