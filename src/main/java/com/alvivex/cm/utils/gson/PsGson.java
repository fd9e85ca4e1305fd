package com.alvivex.cm.utils.gson;

import com.google.gson.Gson;
import com.alvivex.cm.utils.gson.factory.PsGsonFactory;

/**
 * PsGson converts java objects to JSON representation and vice versus.
 */
public class PsGson {
	/**
	 * One shared instance is built once by PsGsonFactory. Gson instances are thread-safe, so the
	 * static methods may be called concurrently.
	 */
	private static Gson gson = PsGsonFactory.create();

	/**
	 * Returns JSON string representation for any given Java object.
	 * @param pojo Java object or collections
	 * @return JSON {@code String}
	 */
	public static String toJson(Object pojo){
		return gson.toJson(pojo);
	}

	/**
	 * Converts a given JSON {@code String} to a Java object.
	 * @param json 			JSON {@code String}
	 * @param classOf		true type of java class
	 * @param <T>			generic type
	 * @return object
	 */
	public static <T> T fromJson(String json, Class<T> classOf){
		// Gson returns null for a null or empty json string instead of throwing.
		return gson.fromJson(json, classOf);
	}
	
}
