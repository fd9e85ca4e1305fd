/*
 * Checks that BusinessException and SystemException use their PsLang key's text with parameters
 * filled in as the message. A Throwable argument is kept as the cause and not taken as a
 * parameter.
 */
package com.alvivex.cm.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alvivex.cm.support.PsRCm;

import org.junit.Test;

public class PsExceptionTest {

	@Test
	public void messageIsTheTextWithParamsFilled() {
		assertEquals("The input value must be between 1 and 9",
				new BusinessException(PsRCm.validation.input_invalid_value_range, "1", "9").getMessage());
		assertEquals("Mandatory Input", new BusinessException(PsRCm.validation.input_required).getMessage());
		assertEquals("Unable to save the ps.xml file. /tmp/x",
				new SystemException(PsRCm.text.ps_xml_save, "/tmp/x").getMessage());
	}

	@Test
	public void causeIsKept() {
		IllegalStateException root = new IllegalStateException("invalid constant type: 18");

		SystemException withCause = new SystemException(PsRCm.text.anno_class_reg_init, root);
		assertSame(root, withCause.getCause());
		assertEquals(PsRCm.text.anno_class_reg_init.msg(), withCause.getMessage());
		// A cause with no parameters leaves the message as the key's plain msg().
		assertEquals(PsRCm.text.error.msg(), new SystemException(PsRCm.text.error, new NullPointerException()).getMessage());

		// Cause comes before the parameters, and "/tmp/x" still fills the text.
		SystemException withParams = new SystemException(PsRCm.text.ps_xml_save, root, "/tmp/x");
		assertSame(root, withParams.getCause());
		assertEquals("Unable to save the ps.xml file. /tmp/x", withParams.getMessage());
		assertSame(root, new BusinessException(PsRCm.text.error, root).getCause());
	}
}
