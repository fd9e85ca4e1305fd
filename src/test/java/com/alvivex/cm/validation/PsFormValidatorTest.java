/*
 * Runs PsFormValidator over Form, which carries one validation annotation per field. Errors are
 * not returned by validate but collected as field errors in the thread's PsRequest text provider,
 * so each test reads them there and the thread scope is reset after each test. Misconfigured
 * annotations raise SystemException rather than producing field errors.
 */
package com.alvivex.cm.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvivex.PsTestContext;
import com.alvivex.cm.exceptions.BusinessException;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.i18n.text.impl.PsDefaultTextProvider;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.validation.anno.NoValidate;
import com.alvivex.cm.validation.anno.type.IsDate;
import com.alvivex.cm.validation.anno.type.IsDecimal;
import com.alvivex.cm.validation.anno.type.IsEmail;
import com.alvivex.cm.validation.anno.type.IsMatchesWith;
import com.alvivex.cm.validation.anno.type.IsNumber;
import com.alvivex.cm.validation.anno.type.IsRequired;
import com.alvivex.cm.validation.anno.type.IsRequiredIf;
import com.alvivex.cm.validation.anno.type.IsUrl;
import com.alvivex.cm.validation.anno.value.DateAfter;
import com.alvivex.cm.validation.anno.value.DateBefore;
import com.alvivex.cm.validation.anno.value.DateRange;
import com.alvivex.cm.validation.anno.value.LengthRange;
import com.alvivex.cm.validation.anno.value.MaxLength;
import com.alvivex.cm.validation.anno.value.MaxValue;
import com.alvivex.cm.validation.anno.value.MinLength;
import com.alvivex.cm.validation.anno.value.MinValue;
import com.alvivex.cm.validation.anno.value.ValueRange;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class PsFormValidatorTest {

	/**
	 * Each field carries one rule; date rules use dd/MM/yyyy text.
	 */
	static class Form {
		@IsRequired String name;
		@IsNumber String age;
		@IsDecimal String price;
		@IsDate String born;
		@IsEmail String email;
		@IsUrl String site;
		@MinLength(length = 3) String code;
		@MaxLength(length = 4) String tag;
		@MinValue(5) Object count;
		@MaxValue(9) Object most;
		@ValueRange(min = 1, max = 9) Object ranged;
		@LengthRange(min = 2, max = 3) String sized;
		@DateBefore("01/01/2020") Object before;
		@DateAfter("01/01/2020") Object after;
		@DateRange(fromDate = "01/01/2020", toDate = "31/12/2020") Object within;
		String password;
		@IsMatchesWith(matchField = "password") String confirm;
		/**
		 * The value must equal what expected() returns, and errorText replaces the default
		 * message.
		 */
		@IsMatchesWith(matchMethod = "expected", errorText = "Say the word") String word;
		boolean needPhone;
		/**
		 * The rule applies only when needPhone is true, and fax only when needFax() returns TRUE,
		 * which it always does.
		 */
		@IsRequiredIf(dependsOnField = "needPhone") String phone;
		@IsRequiredIf(dependsOnMethod = "needFax") String fax;
		@NoValidate @IsRequired String skipped;

		String expected() { return "please"; }
		Boolean needFax() { return Boolean.TRUE; }

		/**
		 * Values sit on the limits: code has exactly 3 characters, tag 4, count 5, most 9, ranged
		 * 9, sized 2 and within equals toDate, so those bounds are inclusive. before and after lie
		 * one day off 01/01/2020, and that date itself fails in the invalid case, so those two
		 * bounds are strict.
		 */
		static Form valid() {
			Form f = new Form();
			f.name = "Ann"; f.age = "42"; f.price = "9.95"; f.born = "31/01/1990"; f.email = "ann@example.org";
			f.site = "https://example.org/x"; f.code = "abc"; f.tag = "abcd"; f.count = 5; f.most = 9; f.ranged = 9; f.sized = "ab"; f.before = "31/12/2019";
			f.after = "02/01/2020"; f.within = "31/12/2020"; f.password = "pw"; f.confirm = "pw"; f.word = "please";
			// fax must be set because needFax() always asks for it; phone may stay null while
			// needPhone is false.
			f.fax = "555";
			return f;
		}
	}

	private final PsFormValidator validator = PsTestContext.get().getBean(PsFormValidator.class);

	@After
	public void endRequest() {
		// Field errors pile up in the thread-scoped request, so without this refresh one test's
		// errors would show up in the next.
		PsTestContext.refreshThread();
	}

	private Map<String, List<String>> fieldErrors() {
		return ((PsDefaultTextProvider) PsApp.getBean(PsRequest.class).getTextProvider()).getFieldErrors();
	}

	@Test
	public void validFormPasses() {
		assertTrue(validator.validateForm(Form.valid()));
		assertEquals(Collections.emptyMap(), fieldErrors());
	}

	@Test
	public void invalidFieldsGetTheirTexts() {
		Form f = Form.valid();
		// A blank name counts as missing, and "4.2" is not a whole number.
		f.name = " "; f.age = "4.2"; f.price = "x"; f.born = "someday"; f.email = "ann@"; f.site = "example";
		// count and most are strings here, so numeric limits are checked on parsed text as well as
		// on numbers; sized "abcd" breaks the upper bound and gets the maximum message.
		f.code = "ab"; f.tag = "abcde"; f.count = "4"; f.most = "10"; f.ranged = 0; f.sized = "abcd"; f.before = "01/01/2020"; f.after = "01/01/2020";
		f.within = "01/01/2021"; f.confirm = "other"; f.word = "nope"; f.needPhone = true; f.fax = null;
		f.skipped = null;

		assertFalse(validator.validate(f));
		Map<String, List<String>> errors = fieldErrors();
		assertEquals(Arrays.asList("Mandatory Input"), errors.get("name"));
		assertEquals(Arrays.asList("Must be number value"), errors.get("age"));
		assertEquals(Arrays.asList("Must be decimal value"), errors.get("price"));
		assertEquals(Arrays.asList("Please enter valid date format. dd/MM/yyyy"), errors.get("born"));
		assertEquals(Arrays.asList("Please enter valid email address"), errors.get("email"));
		assertEquals(Arrays.asList("Please enter valid url address"), errors.get("site"));
		assertEquals(Arrays.asList("Required minimum 3 character"), errors.get("code"));
		assertEquals(Arrays.asList("Exceeded maximum 4 character"), errors.get("tag"));
		assertEquals(Arrays.asList("Cannot be less than 5 value"), errors.get("count"));
		assertEquals(Arrays.asList("Cannot exceed 9 value"), errors.get("most"));
		assertEquals(Arrays.asList("The input value must be between 1 and 9"), errors.get("ranged"));
		assertEquals(Arrays.asList("Exceeded maximum 3 character"), errors.get("sized"));
		assertEquals(Arrays.asList("Date must be before 01/01/2020 "), errors.get("before"));
		assertEquals(Arrays.asList("Date must be after 01/01/2020 "), errors.get("after"));
		assertEquals(Arrays.asList("Date must be between 01/01/2020 and 31/12/2020"), errors.get("within"));
		assertEquals(Arrays.asList("Input value does not match with value from password"), errors.get("confirm"));
		assertEquals(Arrays.asList("Say the word"), errors.get("word"));
		assertEquals(Arrays.asList("Mandatory Input"), errors.get("phone"));
		assertEquals(Arrays.asList("Mandatory Input"), errors.get("fax"));
		assertFalse("@NoValidate field is skipped", errors.containsKey("skipped"));
		// 19 is every annotated field except skipped, each with exactly one message.
		assertEquals(19, errors.size());
	}

	@Test
	public void emptyOptionalValuesPassAndRequiredIfFalseSkips() {
		// Most fields stay null, showing that rules other than the required ones pass on empty
		// values.
		Form f = new Form();
		f.name = "Ann"; f.fax = "555"; f.needPhone = false;
		assertTrue(validator.validate(f));
	}

	@Test
	public void validateFormThrowsOnErrorsAndOnNull() {
		Form f = Form.valid();
		f.name = null;
		try {
			validator.validateForm(f);
			fail("invalid form accepted");
		} catch (BusinessException e) {
			// validateForm turns field errors into a BusinessException, whereas validate only
			// returns false.
			assertEquals(PsRCm.validation.invalid_form_validation, e.getText());
		}
		try {
			validator.validateForm(null);
			fail("null form accepted");
		} catch (SystemException e) {
			// A null form is a SystemException, not a BusinessException.
			assertEquals(PsRCm.validation.invalid_form_null, e.getText());
		}
	}

	static class BadDependency {
		/**
		 * Neither dependsOnField nor dependsOnMethod is given.
		 */
		@IsRequiredIf String phone;
	}

	static class BadMatch {
		@IsMatchesWith(matchField = "nothere") String confirm = "x";
	}

	@Test
	public void misconfiguredAnnotationsRaiseSystemException() {
		try {
			validator.validate(new BadDependency());
			fail("@IsRequiredIf without a dependency accepted");
		} catch (SystemException e) {
			// The outer exception carries the general form text, and its cause names the specific
			// misconfiguration.
			assertEquals(PsRCm.validation.invalid_form_validation, e.getText());
			assertEquals(PsRCm.validation.reqif_dependon_invalid, ((SystemException) e.getCause()).getText());
		}
		try {
			validator.validate(new BadMatch());
			fail("@IsMatchesWith with a missing field accepted");
		} catch (SystemException e) {
			assertEquals(PsRCm.validation.input_matchwith_field_invalid, ((SystemException) e.getCause()).getText());
		}
	}
}
