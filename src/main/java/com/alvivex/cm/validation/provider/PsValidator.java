/*
 * Each check lets an empty value pass, tests the value, and on failure calls fail with a PsLang
 * key. fail logs at debug, sets hasErrors and adds a field error to the text provider of the
 * PsRequest bean. The bean is thread scoped, so hasErrors gathers one thread's failures. No method
 * here sets it back to false. minValue, maxValue and valueRange share within. The date checks
 * parse the value and their bounds with FormatUtils.parseDate.
 */
package com.alvivex.cm.validation.provider;

import com.alvivex.cm.context.scope.anno.ThreadScoped;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.utils.fmt.FormatUtils;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Field checks used by PsFormValidator. Each returns true when the value passes; a failure adds a
 * field error to the current request's text provider. A null or empty value passes every check
 * but required.
 */
@Component
@ThreadScoped
public class PsValidator {
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Optional sign then digits: "+12" and "-7" pass, "1.5" fails and belongs to decimal.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+");
	private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

	private boolean hasErrors;

	public boolean isHasErrors() {
		return hasErrors;
	}

	public boolean required(String field, Object value) {
		// Only required rejects blank text; the other checks treat "  " as present and test it.
		if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
			return fail(field, PsRCm.validation.input_required);
		}
		return true;
	}

	/** A whole number. */
	public boolean number(String field, String value) {
		// The value is trimmed before matching, so " 42 " passes; a blank " " trims to "" and
		// fails.
		if (StringUtils.isEmpty(value) || NUMBER.matcher(value.trim()).matches()) return true;
		return fail(field, PsRCm.validation.input_invalid_number);
	}

	public boolean decimal(String field, String value) {
		if (StringUtils.isEmpty(value) || toDecimal(value) != null) return true;
		return fail(field, PsRCm.validation.input_invalid_decimal);
	}

	/** A date that FormatUtils.parseDate reads. */
	public boolean date(String field, String value) {
		if (StringUtils.isEmpty(value) || FormatUtils.parseDate(value) != null) return true;
		return fail(field, PsRCm.validation.input_invald_date, FormatUtils.DATE_DISPLAY);
	}

	public boolean email(String field, String value) {
		if (StringUtils.isEmpty(value) || EMAIL.matcher(value.trim()).matches()) return true;
		return fail(field, PsRCm.validation.input_invalid_email);
	}

	public boolean url(String field, String value) {
		if (StringUtils.isEmpty(value)) return true;
		try {
			new URL(value).toURI();
			return true;
		} catch (Exception e) {
			return fail(field, PsRCm.validation.input_invalid_url);
		}
	}

	public boolean maxLength(String field, String value, int length) {
		// An empty value passes even minLength, so a mandatory field needs required as well.
		if (StringUtils.isEmpty(value) || value.length() <= length) return true;
		return fail(field, PsRCm.validation.input_invalid_max_length, String.valueOf(length));
	}

	public boolean minLength(String field, String value, int length) {
		if (StringUtils.isEmpty(value) || value.length() >= length) return true;
		return fail(field, PsRCm.validation.input_invalid_min_length, String.valueOf(length));
	}

	/** A Number, or text read as a decimal. */
	public boolean minValue(String field, Object value, int min) {
		return within(field, value, min, null, PsRCm.validation.input_invalid_min_value, String.valueOf(min));
	}

	/** A Number, or text read as a decimal. */
	public boolean maxValue(String field, Object value, int max) {
		return within(field, value, null, max, PsRCm.validation.input_invalid_max_value, String.valueOf(max));
	}

	/** A Number, or text read as a decimal; both bounds are included. */
	public boolean valueRange(String field, Object value, int min, int max) {
		return within(field, value, min, max, PsRCm.validation.input_invalid_value_range, String.valueOf(min), String.valueOf(max));
	}

	/** A null bound is not checked; a value outside the bounds fails with text. */
	private boolean within(String field, Object value, Integer min, Integer max, PsLang text, String... params) {
		// A Number becomes text through String.valueOf: the Integer 5 becomes "5" and then the
		// decimal 5. With bounds 1 and 9 it passes, and "10" fails with the caller's text and
		// params. Text that is no decimal, such as "abc", fails with input_invalid_decimal instead
		// of the range text.
		if (isEmpty(value)) return true;
		BigDecimal d = toDecimal(String.valueOf(value));
		if (d == null) return fail(field, PsRCm.validation.input_invalid_decimal);
		if ((min == null || d.compareTo(BigDecimal.valueOf(min)) >= 0)
				&& (max == null || d.compareTo(BigDecimal.valueOf(max)) <= 0)) return true;
		return fail(field, text, params);
	}

	public boolean dateBefore(String field, Object value, String before) {
		if (isEmpty(value)) return true;
		Date d = toDate(value);
		if (d == null) return fail(field, PsRCm.validation.input_invald_date, FormatUtils.DATE_DISPLAY);
		// Strict: a value equal to before fails, unlike dateRange, which includes both bounds.
		if (d.before(FormatUtils.parseDate(before))) return true;
		return fail(field, PsRCm.validation.input_invalid_date_before, before);
	}

	public boolean dateAfter(String field, Object value, String after) {
		if (isEmpty(value)) return true;
		Date d = toDate(value);
		if (d == null) return fail(field, PsRCm.validation.input_invald_date, FormatUtils.DATE_DISPLAY);
		if (d.after(FormatUtils.parseDate(after))) return true;
		return fail(field, PsRCm.validation.input_invalid_date_after, after);
	}

	/** Both bounds are included. */
	public boolean dateRange(String field, Object value, String from, String to) {
		if (isEmpty(value)) return true;
		Date d = toDate(value);
		if (d == null) return fail(field, PsRCm.validation.input_invald_date, FormatUtils.DATE_DISPLAY);
		// Writing the bounds as not before and not after makes both ends inclusive.
		if (!d.before(FormatUtils.parseDate(from)) && !d.after(FormatUtils.parseDate(to))) return true;
		return fail(field, PsRCm.validation.input_invalid_date_range, from, to);
	}

	/**
	 * The value must equal the value of the other field or method. The error is errorText when
	 * given, else input_mismatch naming the other field or method.
	 */
	public boolean matches(String field, Object value, String matchName, Object matchValue, String errorText) {
		// Uses equals on the value, so matchValue must be of the same type: the String "5" does
		// not match the Integer 5.
		if (isEmpty(value) || value.equals(matchValue)) return true;
		if (StringUtils.isNotEmpty(errorText)) {
			// A custom errorText is added as plain text, so it does not go through fail and is not
			// logged.
			hasErrors = true;
			PsApp.getBean(PsRequest.class).getTextProvider().addFieldError(field, errorText);
			return false;
		}
		return fail(field, PsRCm.validation.input_mismatch, matchName);
	}

	private boolean fail(String field, PsLang text, String... params) {
		if (logger.isDebugEnabled()) {
			logger.debug("Validation failed: " + field + " " + text.name());
		}
		hasErrors = true;
		PsApp.getBean(PsRequest.class).getTextProvider().addFieldError(field, text, params);
		return false;
	}

	private static boolean isEmpty(Object value) {
		// Unlike StringUtils.isBlank in required, only "" counts as empty here.
		return value == null || (value instanceof String && ((String) value).isEmpty());
	}

	private static BigDecimal toDecimal(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Date toDate(Object value) {
		// A Date is used as given; anything else is read from its text form, and unreadable text
		// gives null.
		if (value instanceof Date) return (Date) value;
		return FormatUtils.parseDate(String.valueOf(value));
	}
}
