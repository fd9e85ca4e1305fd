package com.alvivex.cm.utils.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Creates custom Gson instance with PsGson custom configuration.
 */
public class PsGsonFactory {

	/**
	 * Create custom Gson instance. The date format is set to dd/MM/yyyy HH:mm. 
	 * And uses {@code AnnotationExclusionStrategy} java class.
	 * @return Gson instance
	 */
	public static Gson create() {
		GsonBuilder gb = new GsonBuilder();
		gb.setExclusionStrategies(new AnnotationExclusionStrategy());
		// Dates are both written and parsed with this pattern, to minute precision, so seconds are
		// dropped.
		gb.setDateFormat("dd/MM/yyyy HH:mm");

		return gb.create();
	}
	
	/**
	 * Create Gson which is configured for all fields with {@code Expose} annotation.
	 * @return Gson instance
	 */
	public static Gson createExposeOnly(){
		// Only fields carrying Expose are mapped here. Neither AnnotationExclusionStrategy nor the
		// date pattern applies.
		return new GsonBuilder()
		.excludeFieldsWithoutExposeAnnotation()
		.create();
	}
}
