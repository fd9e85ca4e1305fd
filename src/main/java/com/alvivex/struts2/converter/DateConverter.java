/*
 * Struts type converter between request strings and java.util.Date, parsing and formatting through
 * FormatUtils.
 */
package com.alvivex.struts2.converter;

import com.alvivex.cm.utils.fmt.FormatUtils;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.util.StrutsTypeConverter;

/**
 * Converter for Date
 *
 */
public class DateConverter extends StrutsTypeConverter {

	@Override
	public Object convertFromString(Map context, String[] values, Class toClass) {
		// Only the first submitted value is read; an empty string becomes null instead of being
		// parsed.
		String value = values[0];
		if ( StringUtils.isNotEmpty( value)) {
			return FormatUtils.parseDate( value);
		} else {
			return null;
		}
	}

	@Override
	public String convertToString(Map context, Object o) {
		// Null or non-Date objects render as an empty string.
		if ( o instanceof Date) {
			return FormatUtils.formatDateDisplay( (Date) o);
		} else {
			return "";
		}
	}

}
