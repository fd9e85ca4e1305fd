package com.alvivex.cm.utils.lang;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * MapUtils to handle various frequent processing on maps.
 */
public class MapUtils{
	
	/**
	 * Return collections of results which start with given key from a map
	 * @param <T>	Generic type of value 
	 * @param map 	map with key and value
	 * @param key	look up key
	 * @return filtered collection null if no result
	 */
	public static <T> Collection<T> getStartsWith(Map<String, T> map, String key){
		// A null map, or a null key once any entry exists, throws NullPointerException.
		Iterator<String> keys = map.keySet().iterator();
		
		Collection<T> result = new LinkedList<T>();
		boolean found = false;
		while(keys.hasNext()){
			String k = keys.next();
			// An empty key matches every key.
			if( k.startsWith(key) ){
				found = true;
				// Values are added in the map's iteration order, and null values are added too.
				result.add(map.get(k));
			}
		}
		// Callers must check for null, because no match yields null rather than an empty
		// collection.
		if( !found ){
			return null;
		}
		return result;
	}

	/**
	 * Return collections of results which contains the given key from a map
	 * @param <T>	Generic type of value 
	 * @param map 	map with key and value
	 * @param key	look up key
	 * @return filtered collection null if no result
	 */
	public static <T> Collection<T> getContains(Map<String, T> map, String key){
		Iterator<String> keys = map.keySet().iterator();
		
		Collection<T> result = new LinkedList<T>();
		boolean found = false;
		while(keys.hasNext()){
			String k = keys.next();
			if( k.contains(key) ){
				found = true;
				result.add(map.get(k));
			}
		}
		if( !found ){
			return null;
		}
		return result;
	}
	
	
	/**
	 * Simple conversion of map object key value pair to formatted {@code String} joining with the seperator
	 * @param <T>			Generic type of value 
	 * @param map			map collection
	 * @param seperator		seperator to use between each key value pair
	 * @return formated string 
	 */
	public static <T> String joinMapKeyValue(Map<String,T> map, String seperator){
		// A null map returns null, while an empty map returns "".
		if( map != null ){
			Set<String> keys = map.keySet();
			StringBuffer sb  = new StringBuffer();
			for( String k : keys ){
				// The separator follows every pair, including the last. For example, {a=1, b=2}
				// with "&" gives "a=1&b=2&".
				sb.append(k + "=" + map.get(k) + seperator);
			}
			return sb.toString();
		}
		return null;
	}
}
