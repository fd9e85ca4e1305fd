/*
 * Formats dates and decimals with fixed patterns and parses date strings back into Date. The
 * formatters delegate to commons-lang DateFormatUtils, which uses the default time zone and
 * locale. parseDate tries DATE_FORMATS in order. parseUtcDate reads ISO-style UTC timestamps. Both
 * parsers log and return null when the text does not match.
 */
package com.alvivex.cm.utils.fmt;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatUtils {
	private static final Logger logger = 
		LoggerFactory.getLogger(FormatUtils.class);

	public static final String YEAR = "yyyy";
	public static final String YEAR_SHORT = "yy";
	public static final String DATE = "yyyyMMdd";
	public static final String DATE_DISPLAY = "dd/MM/yyyy";
	public static final String TIMESTAMP = "yyyyMMddHHmmss";
	public static final String TIMESTAMP_DISPLAY = "dd/MM/yyyy HH:mm:ss";
	
	/**
	 * parseDate tries these patterns in this order and returns the first that matches. TIMESTAMP
	 * comes before DATE, which would otherwise read a timestamp's time as days.
	 */
	public static final String[] DATE_FORMATS = new String[] {
		DATE_DISPLAY, TIMESTAMP_DISPLAY, TIMESTAMP, DATE
	};
	
	public static String year(Date d) {
		return DateFormatUtils.format(d, YEAR);
	}
	
	public static String yearShort(Date d) {
		return DateFormatUtils.format(d, YEAR_SHORT);
	}
	public static String formatDate(Date d) {
		return DateFormatUtils.format(d, DATE);
	}
	
	/**
	 * PsLangFileWriter uses this for sidecar names, which has the side effect of making them sort
	 * chronologically.
	 */
	public static String formatTimestamp(Date d) {
		return DateFormatUtils.format(d, TIMESTAMP);
	}
	
	public static String formatDateDisplay(Date d) {
		return DateFormatUtils.format(d, DATE_DISPLAY);
	}
	
	public static String formatTimestampDisplay(Date d) {
		return DateFormatUtils.format(d, TIMESTAMP_DISPLAY);
	}
	
	/**
	 * Uses the default locale's number format, which rounds to at most three fraction digits. In
	 * an English locale, 1234.5678 gives "1,234.568".
	 */
	public static String formatDecimal(BigDecimal d) {
		return
			DecimalFormat.getInstance().format(d);
	}
	
	public static Date parseDate(String date) {
		try {
			// Parsing is lenient, and the first pattern that parses wins. A null date throws
			// IllegalArgumentException, which this catch does not handle.
			return DateUtils.parseDate(date, DATE_FORMATS);
		} catch (ParseException e) {
			logger.error("Exception: ", e);
			return null;
		}
	}
	
	public static Date parseUtcDate(String date) {
		try {
			TimeZone utc = TimeZone.getTimeZone("UTC");
			// Only a literal Z suffix is accepted. Offsets such as +02:00 and fractional seconds
			// do not match. The formatter is created per call because SimpleDateFormat is not
			// thread-safe.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			f.setTimeZone(utc);
            // The calendar step returns the same instant that f.parse produced.
            GregorianCalendar cal = new GregorianCalendar(utc);
            cal.setTime(f.parse(date));
            return cal.getTime();
		} catch (ParseException e) {
			logger.error("Exception: ", e);
			return null;
		}
	}
}
