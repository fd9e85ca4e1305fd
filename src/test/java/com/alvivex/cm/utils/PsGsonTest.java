/*
 * Pins down how PsGson.toJson picks Sample's fields and formats dates, and shows that fromJson
 * parses that day-first date text back into a Date.
 */
package com.alvivex.cm.utils;

import static org.junit.Assert.assertEquals;

import com.alvivex.cm.utils.gson.PsGson;
import com.alvivex.cm.utils.gson.annotations.GsonExclude;
import com.alvivex.cm.utils.gson.annotations.GsonInclude;
import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.apache.struts2.json.annotations.JSON;
import org.junit.Test;

public class PsGsonTest {

	static class Sample {
		String name = "n";
		@GsonExclude String secret = "s";
		List<String> list = Arrays.asList("a");
		Map<String, String> map = Collections.singletonMap("k", "v");
		int[] numbers = { 1 };
		@GsonInclude List<String> kept = Arrays.asList("b");
		@Expose Map<String, String> exposed = Collections.singletonMap("x", "y");
		/**
		 * Both markers are present and the field is absent from the expected JSON, so exclusion
		 * outranks inclusion.
		 */
		@GsonExclude @GsonInclude String both = "b";
		String hidden = "h";
		/**
		 * Calendar months count from zero, so 11 is December; the expected "25/12/2020 13:45"
		 * shows that seconds are not written.
		 */
		Date when = new GregorianCalendar(2020, 11, 25, 13, 45, 30).getTime();

		@JSON(serialize = false)
		public String getHidden() {
			return hidden;
		}
	}

	@Test
	public void annotationAndTypeRules() {
		assertEquals("{\"name\":\"n\",\"kept\":[\"b\"],\"exposed\":{\"x\":\"y\"},\"when\":\"25/12/2020 13:45\"}",
				PsGson.toJson(new Sample()));
	}

	@Test
	public void readsTheDateFormatBack() {
		Sample s = PsGson.fromJson("{\"name\":\"m\",\"when\":\"01/02/2021 08:30\"}", Sample.class);
		assertEquals("m", s.name);
		// Month 1 is February, which confirms the parsed text "01/02/2021" is read day first.
		assertEquals(new GregorianCalendar(2021, 1, 1, 8, 30).getTime(), s.when);
	}
}
