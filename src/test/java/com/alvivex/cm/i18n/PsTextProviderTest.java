/*
 * Tests PsDefaultTextProvider. It covers texts from the default bundle with parameters, unknown
 * keys, a bundle chosen by the dev env of ps.xml, and gathering action messages, action errors and
 * field errors.
 */
package com.alvivex.cm.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivex.PsTestContext;
import com.alvivex.cm.cfg.jvm.PsJvm;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.text.impl.PsDefaultTextProvider;
import com.alvivex.cm.support.PsRCm;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class PsTextProviderTest {

	static {
		// Builds the shared test context once, before any provider in this class is created.
		PsTestContext.get();
	}

	@After
	public void clearEnv() {
		// Clears the environment that bundleNamedInPsXml sets, so later tests read the default
		// bundle.
		System.clearProperty(PsJvm.c.APP_ENV);
	}

	@Test
	public void textsFromTheDefaultBundle() {
		PsDefaultTextProvider texts = new PsDefaultTextProvider();
		assertEquals("Exceeded maximum 10 character", texts.getText(PsRCm.validation.input_invalid_max_length, new String[] { "10" }));
		assertEquals("Date must be between 1 and 2", texts.getText(PsRCm.validation.input_invalid_date_range, new String[] { "1", "2" }));
		assertEquals("Mandatory Input", texts.getText(PsRCm.validation.input_required));

		PsLang missing = new PsLang() {
			public String name() { return "no_such_key"; }
			public String msg() { return "unused"; }
		};
		// An unknown key returns its own name; a default given as the third argument is returned
		// instead.
		assertEquals("no_such_key", texts.getText(missing));
		assertEquals("fallback", texts.getText(missing, null, "fallback"));
	}

	@Test
	public void bundleNamedInPsXml() {
		PsTestContext.get().getBean(PsJvm.class).setAppEnv("dev");
		// The dev env names another bundle, whose required text takes the field name.
		assertEquals("Please fill in name", new PsDefaultTextProvider().getText(PsRCm.validation.input_required, new String[] { "name" }));
	}

	@Test
	public void collectsErrorsAndMessages() {
		PsDefaultTextProvider texts = new PsDefaultTextProvider();
		assertFalse(texts.isHasErrors());

		texts.addActionMessage(PsRCm.text.error);
		assertTrue(texts.isHasActionMessages());
		// An action message is not an error, so isHasErrors stays false.
		assertFalse(texts.isHasErrors());

		texts.addFieldError("age", PsRCm.validation.input_invalid_min_value, "18");
		texts.addFieldError("age", "plain text");
		assertTrue(texts.isHasFieldErrors());
		assertFalse(texts.isHasActionErrors());
		assertTrue(texts.isHasErrors());
		// Field errors are listed per field in the order added; a key's text gets its parameter,
		// while plain text is kept as given.
		assertEquals(Arrays.asList("Cannot be less than 18 value", "plain text"), texts.getFieldErrors().get("age"));

		texts.addActionError(PsRCm.text.not_implemented);
		assertEquals(Arrays.asList("The feature is not implemented."), texts.getActionErrors());
		assertTrue(texts.hasActionErrors());
	}
}
