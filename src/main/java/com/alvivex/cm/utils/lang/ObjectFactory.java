package com.alvivex.cm.utils.lang;

import java.lang.reflect.Constructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ObjectFactory.
 */
public final class ObjectFactory{
	private static Logger logger = LoggerFactory.getLogger(ObjectFactory.class);

	/**
	 * Gets a class loaded in a context.
	 * @param className 						fully qualified class name
	 * @return									{@code Class}
	 * @throws ClassNotFoundException			throws exception
	 */
	public static Class<?>getClass(String className) throws ClassNotFoundException {
		Class<?>  c ;
		try {
			// The thread's context class loader is tried first, so classes visible to the running
			// application are found. Class.forName with this class's loader is the fallback.
			c  = Thread.currentThread().getContextClassLoader().loadClass(className);
		} 
		catch (ClassNotFoundException e) {
			c =  Class.forName(className);
		}
		return c;
	}

	/**
	 * Gets a class loaded in a context.
	 * @param className 						fully qualified class name
	 * @param returnClass						expected return type
	 * @return									{@code Class<T>}
	 * @throws ClassNotFoundException			throws exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T>getClass(String className, Class<T> returnClass) throws ClassNotFoundException {
		Class<T>  c ;
		try {
			// The cast is unchecked, so a type that does not match returnClass only fails later,
			// with a ClassCastException where the result is used.
			c  = (Class<T>) Thread.currentThread().getContextClassLoader().loadClass(className);
		} 
		catch (ClassNotFoundException e) {
			c =  (Class<T>) Class.forName(className);
		}
		return c;
	}

	/**
	 * Creates a new object instance. Uses reflection with default constructor
	 * or zero constructor.
	 * @param className		fully qualified class name
	 * @return				object instance or null if not created
	 */
	public static Object createClass(String className) {
		// Null argument types select the no-argument constructor path.
		return createClass(className, null, null, Object.class);
	}

	/**
	 * Creates a new object instance. Uses reflection with default constructor
	 * or zero constructor.
	 * @param className		fully qualified class name
	 * @param <T> 			Generic type of object
	 * @param returnClass	expected return type
	 * @return				object instance or null if not created
	 */
	public static <T> T createClass(String className, Class<T> returnClass) {
		return createClass(className, null, null, returnClass);
	}

	/**
	 * Creates a new object instance. Uses reflection with provided constructor
	 * arguments.
	 * @param <T>				Generic type of object
	 * @param className			fully qualified class name
	 * @param argumentsType		argument types of the constructor
	 * @param arguments			argument list
	 * @param returnClass		expected return type
	 * @return					object instance or null if not created
	 */
	public static <T> T createClass(String className, Class<?>[] argumentsType, Object[] arguments, Class<T> returnClass) {
		// Every failure is logged and null is returned; this method never throws. Failures include
		// a missing class, no matching public constructor, or an exception inside the constructor.
		try{
			Class<?> c = getClass(className);
			if( argumentsType != null ){
				// getConstructor finds only public constructors whose parameter types match
				// exactly; subtypes of a parameter type do not match.
				Constructor<?>  constrc = c.getConstructor(argumentsType);
				// returnClass only fixes T and is not checked against the created instance.
				@SuppressWarnings("unchecked")
				T object = (T)constrc.newInstance(arguments);  
				return object;
			}else{
				// Class.newInstance needs an accessible no-argument constructor.
				@SuppressWarnings("unchecked")
				T object = (T) c.newInstance();
				return object;
			}
		}catch(Exception e){
			logger.error("error while loading class", e);
		}
		return null;
	}

	/**
	 * Creates a new object instance. Uses reflection with default constructor
	 * or zero constructor.
	 * @param <T>			Generic type of object
	 * @param clazz			class 
	 * @return				object instance or null if not created
	 */
	public static <T> T createClass(Class<T> clazz ) {
		// returnClass is passed as null because it is never read in that overload.
		return createClass(clazz, null, null, null);
	}

	/**
	 * Creates a new object instance. Uses reflection with provided constructor
	 * arguments.
	 * @param <T>				Generic type of object
	 * @param clazz				class
	 * @param argumentsType		argument types of the constructor
	 * @param arguments			argument list
	 * @param returnClass		expected return type
	 * @return					object instance or null if not created
	 */
	public static <T> T createClass(Class<T>  clazz, Class<?>[] argumentsType, Object[] arguments, Class<T> returnClass) {
		try{
			if( argumentsType != null ){
				Constructor<?>  constrc = clazz.getConstructor(argumentsType);
				@SuppressWarnings("unchecked")
				T object = (T)constrc.newInstance(arguments);  
				return object;
			}else{
				return clazz.newInstance();
			}
		}catch(Exception e){
			logger.error("error while loading class", e);
		}
		return null;
	}
}
