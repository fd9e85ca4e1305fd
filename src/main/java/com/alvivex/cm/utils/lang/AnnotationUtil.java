package com.alvivex.cm.utils.lang;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AnnotationUtil <strong> To Be Deprecated </strong>
 *  
 */
public class AnnotationUtil {
	private static final Logger logger = LoggerFactory.getLogger(AnnotationUtil.class);
	
	/**
	 * Get annotated field using provide annotation basically returns array of fields of a class
	 * which has an annotation.
	 * @param <A>			Generic annotation
	 * @param clazz			Class
	 * @param annotation	Annotation class 
	 * @return	filed collection
	 */
	public static <A extends Annotation> Collection<Field> getAnnotatedFields(Class<?> clazz, Class<A> annotation){
		// Only fields declared on clazz itself are examined, of any visibility. Inherited fields
		// are not included.
		Field[] fields = clazz.getDeclaredFields();
		Collection<Field> result = new LinkedList<Field>();

		for(Field f : fields){
			if( f.isAnnotationPresent(annotation) ){
				result.add(f);
			}
		}
		return result;
	}
	
	/**
	 * Get annotations on a class. <b>To be deprecated</b> 
	 * @param <A> 
	 * @param clazz
	 * @param annotation
	 * @return collection of annotation
	 */
	@Deprecated
	public static <A extends Annotation> Collection<A> getClassAnnnotations(Class<?> clazz ,Class<A> annotation){
		Collection<A> result = new LinkedList<A>();
		// Order of results: clazz first, then its interfaces depth-first, then the superclass
		// chain.
		collectAnnnotations(clazz, annotation, result);
		
		if( logger.isDebugEnabled() ){
			logger.trace("getClassAnnotations for :"+clazz.getName()+" found "+result.size());
		}
		
		return result;
	}
	
	@Deprecated
	private static <A extends Annotation> void collectAnnnotations(Class<?> clazz ,Class<A> annotation, Collection<A> collector){
		if( clazz == null ){
			return;
		}
		
		// Duplicates are possible, because an interface reached through several paths adds its
		// annotation each time.
		A a = clazz.getAnnotation(annotation);
		if( a != null){
			collector.add(a);
		}
		
		Class<?>[] interfaces = clazz.getInterfaces();
		
		if( interfaces != null ){
			for( Class<?> i : interfaces){
				collectAnnnotations(i, annotation, collector);
			}
		}
		
		// Object is never inspected, and the recursion ends at the top of the chain.
		if( clazz.getSuperclass() != null && clazz.getSuperclass() !=  Object.class){
			collectAnnnotations(clazz.getSuperclass(), annotation, collector);
		}
	}
	
	/**
	 * Check if a class is annotated with the given annotation type. Go to all super classes 
	 * and interface to extract annotations. <b>To be deprecated</b>
	 * @param <A>
	 * @param clazz
	 * @param annotation
	 * @return flag
	 */
	@Deprecated
	public static <A extends Annotation> boolean isClassAnnotated(Class<?> clazz, Class<A> annotation){
		// A null class ends the recursion, for example when called on an interface's missing
		// superclass.
		if( clazz == null){
			return false;
		}
		if( clazz.getAnnotation(annotation) != null ){
			return true;
		}
		
		Class<?>[] interfaces = clazz.getInterfaces();
		
		// Interfaces are checked before the superclass, and the first match short-circuits the
		// search.
		for( Class<?> i : interfaces){
			if( isClassAnnotated(i,annotation ) ){
				return true;
			}
		}
		
		if( clazz.getSuperclass() != null && clazz.getSuperclass() !=  Object.class){
			return isClassAnnotated(clazz.getSuperclass(), annotation);
		}
		return false;
	}
}
