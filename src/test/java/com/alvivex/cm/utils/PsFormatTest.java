/*
 * Tests FormatUtils date and decimal formats, AutoGen's random value lengths and alphabets, and
 * NetAddressReader's local address and MAC address text.
 */
package com.alvivex.cm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivex.cm.utils.fmt.FormatUtils;
import com.alvivex.cm.utils.gen.AutoGen;
import com.alvivex.cm.utils.net.NetAddressReader;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class PsFormatTest {

	/**
	 * GregorianCalendar months start at 0, so 11 is December. Time is local, and so is parseDate.
	 */
	private final Date moment = new GregorianCalendar(2020, 11, 25, 13, 45, 30).getTime();

	@Test
	public void datesFormatAndParse() {
		assertEquals("2020", FormatUtils.year(moment));
		assertEquals("20", FormatUtils.yearShort(moment));
		assertEquals("20201225", FormatUtils.formatDate(moment));
		assertEquals("20201225134530", FormatUtils.formatTimestamp(moment));
		assertEquals("25/12/2020", FormatUtils.formatDateDisplay(moment));
		assertEquals("25/12/2020 13:45:30", FormatUtils.formatTimestampDisplay(moment));

		Date day = new GregorianCalendar(2020, 11, 25).getTime();
		// Parses both the display and the compact forms, with and without time; unreadable text
		// gives null.
		assertEquals(day, FormatUtils.parseDate("25/12/2020"));
		assertEquals(day, FormatUtils.parseDate("20201225"));
		assertEquals(moment, FormatUtils.parseDate("25/12/2020 13:45:30"));
		assertEquals(moment, FormatUtils.parseDate("20201225134530"));
		assertNull(FormatUtils.parseDate("Christmas"));

		// Reads UTC: midnight of that day is 1608854400 seconds, plus 49530 seconds for 13:45:30.
		// Text with an offset is not accepted.
		assertEquals(1608903930000L, FormatUtils.parseUtcDate("2020-12-25T13:45:30Z").getTime());
		assertNull(FormatUtils.parseUtcDate("2020-12-25T13:45:30+01:00"));
	}

	@Test
	public void decimalsFormat() {
		Locale locale = Locale.getDefault(Locale.Category.FORMAT);
		try {
			// Sets US number formatting so grouping and decimal marks are fixed. 1234.5678 is
			// rounded to three fraction digits, and the previous locale is restored after.
			Locale.setDefault(Locale.Category.FORMAT, Locale.US);
			assertEquals("1,234.568", FormatUtils.formatDecimal(new BigDecimal("1234.5678")));
		} finally {
			Locale.setDefault(Locale.Category.FORMAT, locale);
		}
	}

	@Test
	public void randomValuesHaveTheirLengthsAndAlphabets() {
		assertTrue(AutoGen.randomVerificationCode().matches("[A-Za-z0-9]{10}"));
		assertTrue(AutoGen.randomNumbers().matches("[0-9]{8}"));
		assertTrue(AutoGen.randomPassword().matches("[A-Z0-9]{16}"));
		assertTrue(AutoGen.randomUuid().matches("[A-F0-9]{32}"));
		assertNotEquals(AutoGen.randomUuid(), AutoGen.randomUuid());
	}

	@Test
	public void localAddresses() throws Exception {
		assertEquals(InetAddress.getLocalHost().getHostAddress(), NetAddressReader.getLocalIpAddress());
		String mac = NetAddressReader.getMacAddress();
		// The MAC may be empty when none is found; otherwise it is upper-case hex pairs joined by
		// dashes.
		assertTrue(mac, mac.isEmpty() || mac.matches("([0-9A-F]{2}-)*[0-9A-F]{2}"));
		assertEquals(mac.replace("-", ""), NetAddressReader.getMacAddressWithoutDash());
	}
}
