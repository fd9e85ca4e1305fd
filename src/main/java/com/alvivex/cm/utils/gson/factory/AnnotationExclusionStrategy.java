/*
 * Decides for each field Gson meets whether to leave it out of the JSON: a GsonExclude field is
 * dropped, a GsonInclude or Expose field is kept, and otherwise the field is dropped when its
 * getter carries JSON with serialize false or its declared type is a collection, map, iterator or
 * array. shouldSkipField runs these checks in that order, calling skipJSON and then skipType.
 */
package com.alvivex.cm.utils.gson.factory;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;
import com.alvivex.cm.utils.gson.annotations.GsonExclude;
import com.alvivex.cm.utils.gson.annotations.GsonInclude;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.json.annotations.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gson exclusion strategy driven by field annotations, the {@code JSON} annotation
 * of the field getter and the field type.
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * GsonExclude is checked first, so a field that carries both GsonExclude and GsonInclude is
	 * skipped.
	 */
	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		if (f.getAnnotation(GsonExclude.class) != null) {
			return true;
		}
		if (f.getAnnotation(GsonInclude.class) != null) {
			return false;
		}
		if ( f.getAnnotation(Expose.class) != null ) {
			return false;
		}
		if ( skipJSON(f) ){
			return true;
		}
		if( skipType(f) ){
			return true;
		}
		return false;
	}
	
	/**
	 * The getter name is built by capitalizing the field name, so field "name" gives "getName".
	 * Only methods declared on the field's own class are searched; a missing getter throws, is
	 * logged at trace level and keeps the field.
	 */
	public boolean skipJSON(FieldAttributes f){
		try{
			String fname = StringUtils.capitalize(f.getName());
			String mname = "get"+fname;
			Method m = f.getDeclaringClass().getDeclaredMethod(mname);
			if( m == null ){
				return false;
			}
			
			JSON json = m.getAnnotation(JSON.class);
			
			if(json == null){
				return false;
			}
			
			if(json.serialize() == false){
				return true;
			}
		}catch(Exception e){
			logger.trace("Exception while accessing getter method of field : "+f.getName(), e);
		}
		return false;
	}
	
	/**
	 * Checks the declared type only, so a field declared as Object that holds a List is still
	 * serialized.
	 */
	public boolean skipType(FieldAttributes f){ 
		if ( Collection.class.isAssignableFrom(f.getDeclaredClass()) ){
			return true;
		}
		if ( Map.class.isAssignableFrom(f.getDeclaredClass()) ){
			return true;
		}
		if ( Iterator.class.isAssignableFrom(f.getDeclaredClass()) ){
			return true;
		}
		if ( Hashtable.class.isAssignableFrom(f.getDeclaredClass()) ){
			return true;
		}
		if ( f.getDeclaredClass().isArray()  ){
			return true;
		}
		
		return false;
	}

	public boolean shouldSkipClass(Class<?> clazz) {
		if (clazz.isAnnotationPresent(GsonExclude.class)) {
			return false;
		}
		
		return false;
	}
}
