package com.alvivex.cm.utils.lang;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility library class to perform various reflections related opertions*.
 */
public class ReflectUtils {
	private static final Logger logger = LoggerFactory.getLogger(ReflectUtils.class);

	/**
	 * Invoke a non argument method like java.lang.Enum values()* on an non-object i than return objects of that instance. eg. Enum
	 * @param <E>		generic object type
	 * @param target	target class on which method is called
	 * @param methodName
	 * @return object or null
	 */
	public static <E> Object invokeStaticMethod(Class<E> target,String methodName){
		try {
			Method m = target.getMethod(methodName);

			// A null receiver only works for a static method; for an enum target this returns its
			// constants array for "values". Any failure is logged and null returned.
			return  m.invoke(null);
			
		} catch (Exception e) {
			logger.error("Exception: ",e);
			return null;
		}
	}

	/**
	 * Return annotated fields of object class if matching annotation is found with the field
	 * @param clazz
	 * @param a
	 * @return list of matched fields
	 */
	public static <A extends Annotation> Field[] getAnnotatedFields(Class<?> clazz, Class<A> a){
		// The result stays null, not an empty array, when nothing matches anywhere in the
		// hierarchy. ArrayUtils.add on null creates a one-element array.
		Field[]  parentFields = null ;
		if(clazz.getSuperclass() != Object.class ){
			parentFields = getAnnotatedFields(clazz.getSuperclass(), a);
		}
		Field[] fields = clazz.getDeclaredFields();
		for(Field f : fields){
			if( f.isAnnotationPresent(a) ){
				// Superclass fields come first, followed by this class's fields in
				// getDeclaredFields order.
				parentFields = ArrayUtils.add(parentFields,f);
			}
		}
		return parentFields;
	}
	
	/**
	 * Search and returns array of methods of class matching the provided annotation class
	 * @param clazz
	 * @param a
	 * @return list of matched methods
	 */
	public static <A extends Annotation> Method[] getAnnotatedMethods(Class<?> clazz, Class<A> a){
		// The same rules as for fields apply: null when nothing matches, superclass methods first.
		Method[]  parentMethods = null ;
		if(clazz.getSuperclass() != Object.class ){
			parentMethods = getAnnotatedMethods(clazz.getSuperclass(), a);
		}
		Method[] methods = clazz.getDeclaredMethods();
		for(Method m : methods){
			if( m.isAnnotationPresent(a) ){
				parentMethods = ArrayUtils.add(parentMethods,m);
			}
		}
		return parentMethods;
	}
	/**
	 * Returns a field of a class 
	 * @param clazz		target class on which the field must be searched
	 * @param fieldName	field name to search
	 * @return matched field of null (not found)
	 */
	public static Field getField(Class<?> clazz, String fieldName){
		try{
			// Private fields of superclasses are found as well. When a subclass hides a field of
			// the same name, the subclass field wins.
			return clazz.getDeclaredField( fieldName );
		}catch(NoSuchFieldException e){
			Class<?> parent = clazz.getSuperclass();
			if( parent != null ){
				return getField(parent, fieldName);
			}else{
				return null;
			}
		}
	}

	/**
	 * Get value of the field of this class and its parents. Searches
	 * for the field.
	 * 
	 * @param instance		instance of the target class from which the value should be returned.
	 * @param fieldName		name of the field
	 * @return value or null if not finged the filed OR error occured
	 */
	public static Object getFieldValue(Object instance, String fieldName){
		// A null instance throws NullPointerException.
		Field f = getField(instance.getClass(), fieldName);
		if( f != null ){
			// Keep the previous accessibility so it can be reset after the read.
			boolean access = f.isAccessible();
			f.setAccessible(true);
			Object v ;
			try {
				v = f.get(instance);
			} catch (IllegalArgumentException | IllegalAccessException e1) {
				logger.error("Error while getting field value: "+e1.getMessage());
				return null;
			}
			f.setAccessible(access);
			return v;
		}else{
			return null;
		}
	}

	/**
	 * Get a list of static object constants or object of fields both the class should
	 * match.
	 * @param type		declared class of the field
	 * @param target	target class which is being introspected 
	 * @return	{@code List<T>} list of object or empty list. never returns null.
	 */
	@SuppressWarnings("unchecked")
	public static <T, Z> List<T> getStaticTypes(Class<T> type, Class<Z> target){

		List<T> typeList = new LinkedList<T>();
		// getFields returns public fields only, inherited ones included. f.get(null) succeeds only
		// for static fields; for instance fields the exception is logged and the field skipped.
		Field[] fields = target.getFields();
		for( Field f : fields ){
			// The field type must match exactly, so a field of type Integer does not match Number.
			if( f.getType() == type ){
				try {
					T fv = (T)f.get(null);
					// Constants that are null are left out.
					if( fv != null ){
						typeList.add(fv);
					}
				} catch (Exception e) {
					logger.error("Error while getting field type: "+f.getName(), e);
				}
			}
		}
		return typeList;
	}
	
	/**
	 * Returns a sorted map of key field name and value of objects of a given type
	 * 
	 * @param type		declared class of the field
	 * @param target	target class which is being introspected 
	 * @return {@code Map<String,T>}
	 */
	public static <T, Z> SortedMap<String, T> getStaticTypeMap(Class<T> type, Class<Z> target){
		// TreeMap orders entries by field name, so iteration is alphabetical rather than in
		// declaration order.
		SortedMap<String,T> typeMap = new TreeMap<String,T>();
		Field[] fields = target.getFields();
		for( Field f : fields ){
			if( f.getType() == type ){
				try {
					@SuppressWarnings("unchecked")
					T fv = (T)f.get(null);
					if( fv != null ){
						typeMap.put(f.getName(), fv);
					}
				} catch (Exception e) {
					logger.error("Error while getting field type: "+f.getName(), e);
				}
			}
		}
		return typeMap;
	}
}
