/*
 * Exercises the reflection helpers on a small hierarchy in which Child extends Base and Base
 * implements the annotated interface Marked. The assertions separate helpers that climb
 * superclasses and interfaces from those that see only the class itself, and show which helpers
 * report an empty result as null.
 */
package com.alvivex.cm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivex.cm.utils.lang.AnnotationUtil;
import com.alvivex.cm.utils.lang.MapUtils;
import com.alvivex.cm.utils.lang.ObjectFactory;
import com.alvivex.cm.utils.lang.ReflectUtils;
import com.alvivex.core.app.bl.io.PsSearchOper;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class PsReflectTest {

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	@interface Mark {
		String value() default "";
	}

	@Mark("iface")
	interface Marked {
	}

	public static class Base implements Marked {
		public static final String FIRST = "one";
		/**
		 * A null String constant and an Integer constant sit beside the String ones, so the
		 * static-type lookups below show that both are left out.
		 */
		public static final String NONE = null;
		public static final Integer NUMBER = 1;
		@Mark private String baseField = "base";

		@Mark
		public void baseMethod() {
		}
	}

	@Mark("child")
	public static class Child extends Base {
		public static final String SECOND = "two";
		@Mark private String childField = "child";
		private String plain;

		public Child() {
		}

		public Child(String plain) {
			this.plain = plain;
		}
	}

	@Test
	public void fieldsMethodsAndConstants() {
		// Fields come back superclass first, so ReflectUtils walks up the hierarchy.
		assertEquals(Arrays.asList("baseField", "childField"),
				Arrays.asList(ReflectUtils.getAnnotatedFields(Child.class, Mark.class)).stream().map(f -> f.getName()).collect(java.util.stream.Collectors.toList()));
		// No matching field yields null rather than an empty array.
		assertNull(ReflectUtils.getAnnotatedFields(Child.class, Deprecated.class));
		assertEquals("baseMethod", ReflectUtils.getAnnotatedMethods(Child.class, Mark.class)[0].getName());
		assertEquals("baseField", ReflectUtils.getField(Child.class, "baseField").getName());
		assertNull(ReflectUtils.getField(Child.class, "nothere"));
		assertEquals("base", ReflectUtils.getFieldValue(new Child(), "baseField"));
		assertNull(ReflectUtils.getFieldValue(new Child(), "nothere"));

		assertTrue(ReflectUtils.getStaticTypes(String.class, Child.class).containsAll(Arrays.asList("one", "two")));
		// Only FIRST and SECOND count: NONE is null and NUMBER is not a String.
		assertEquals(2, ReflectUtils.getStaticTypes(String.class, Child.class).size());
		// The map is keyed by constant name, and its printed order puts the superclass constant
		// first.
		assertEquals("{FIRST=one, SECOND=two}", ReflectUtils.getStaticTypeMap(String.class, Child.class).toString());
		assertArrayEquals(PsSearchOper.values(), (Object[]) ReflectUtils.invokeStaticMethod(PsSearchOper.class, "values"));
		// Asking for a static method the class lacks gives null instead of an exception.
		assertNull(ReflectUtils.invokeStaticMethod(Child.class, "values"));
		assertEquals(Locale.getDefault(), ReflectUtils.invokeStaticMethod(Locale.class, "getDefault"));
	}

	@Test
	public void annotationsAlongTheHierarchy() {
		// Only one field is found here, against two from ReflectUtils, so AnnotationUtil looks at
		// Child's own declared fields.
		assertEquals(1, AnnotationUtil.getAnnotatedFields(Child.class, Mark.class).size());
		assertEquals(Arrays.asList("child", "iface"), new ArrayList<String>(
				AnnotationUtil.getClassAnnnotations(Child.class, Mark.class).stream().map(Mark::value).collect(java.util.stream.Collectors.toList())));
		assertTrue(AnnotationUtil.isClassAnnotated(Base.class, Mark.class));
		assertFalse(AnnotationUtil.isClassAnnotated(String.class, Mark.class));
	}

	@Test
	public void objectsByName() throws Exception {
		String name = Child.class.getName();
		assertEquals(Child.class, ObjectFactory.getClass(name));
		assertEquals(Child.class, ObjectFactory.getClass(name, Base.class));
		assertTrue(ObjectFactory.createClass(name) instanceof Child);
		assertEquals("x", ((Child) ObjectFactory.createClass(name, new Class<?>[] { String.class }, new Object[] { "x" }, Child.class)).plain);
		assertEquals("y", ObjectFactory.createClass(Child.class, new Class<?>[] { String.class }, new Object[] { "y" }, Child.class).plain);
		assertTrue(ObjectFactory.createClass(Child.class) instanceof Child);
		// Both an unknown class name and an interface, which cannot be instantiated, give null.
		assertNull(ObjectFactory.createClass("no.such.Type"));
		assertNull(ObjectFactory.createClass(Marked.class));
	}

	@Test
	public void mapLookUps() {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("user.name", 1);
		map.put("user.age", 2);
		map.put("host", 3);
		// Values keep the LinkedHashMap's insertion order.
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(MapUtils.getStartsWith(map, "user.")));
		assertNull(MapUtils.getStartsWith(map, "x"));
		assertEquals(Arrays.asList(2), new ArrayList<Integer>(MapUtils.getContains(map, "age")));
		assertNull(MapUtils.getContains(map, "x"));
		// Every pair, the last one included, is followed by the separator.
		assertEquals("user.name=1&user.age=2&host=3&", MapUtils.joinMapKeyValue(map, "&"));
		assertNull(MapUtils.joinMapKeyValue(null, "&"));
	}
}
