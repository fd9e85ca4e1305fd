/*
 * Resolves PsLang keys against a properties ResourceBundle and stores the resulting texts as
 * action errors, action messages and per-field error lists. Each add method goes through getText,
 * which looks up the constant's name(), fills {0}, {1} placeholders from the params and returns a
 * default on a miss. The has and isHas methods then report whether the collections hold anything.
 * The bundle is fixed at construction, while the collections can be swapped through the setters.
 */
package com.alvivex.cm.i18n.text.impl;

import com.alvivex.cm.cfg.xml.PsXml;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.core.context.PsApp;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PsDefaultTextProvider 
	implements PsTextProvider {

	/* Logger */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/* field messages */
	private Map<String, List<String>> fieldErrors;
	
	/* action errors */
	private Collection<String> actionErrors;
	
	/* action messages */
	private Collection<String> actionMessages;
	
	/* message bundle */
	private PropertyResourceBundle bundle;

	/** CONFIGURATION KEY OF THE RESOURCE BUNDLE LOCATION */
	public static final String BUNDLE_KEY 		= "ps.i18n.bundle";
	
	/** DEFAULT RESOURCE BUNDLE LOCATION */
	public static final String BUNDLE_DEFAULT 	= "com.alvivex.package";
	
	public PsDefaultTextProvider() {
		// Reads the bundle name from configuration, so the PsXml bean must already be available
		// from PsApp; the cast requires a properties-backed bundle.
		bundle 			= (PropertyResourceBundle) ResourceBundle.getBundle(getBundleLocation());
		fieldErrors 	= new HashMap<String, List<String>>();
		actionErrors 	= new LinkedList<String>();
		actionMessages  = new LinkedList<String>();
	}
	
	/**
	 * resources/resources/properties
	 * @param bundleName
	 */
	public PsDefaultTextProvider(final String bundleName) {
		// Takes the bundle base name directly and skips the PsXml lookup.
		bundle 	    	= (PropertyResourceBundle) ResourceBundle.getBundle(bundleName);
		fieldErrors 	= new HashMap<String, List<String>>();
		actionErrors 	= new LinkedList<String>();
		actionMessages  = new LinkedList<String>();
	}
	
	/**  
	 * Get current bundle location or specify resources/resources
	 * @return
	 */
	public String getBundleLocation() {

		// Needs the PsXml bean from PsApp; an empty ps.i18n.bundle value falls back to
		// com.alvivex.package.
		PsXml xml = PsApp.getBean(PsXml.class);
		String bundle = xml.get(BUNDLE_KEY);
		if(StringUtils.isEmpty(bundle))
			bundle = BUNDLE_DEFAULT;
		return bundle;
	}
	
	
	private String getText(final String key, final String[] param, String defaultValue) {
		
		// An empty default becomes the key itself, so a miss returns the key rather than empty
		// text.
		if(StringUtils.isEmpty(defaultValue))
			defaultValue = key;
		try {
			String text     = bundle.getString(key);
			if(param!=null && param.length>0) {
				for (int i = 0; i < param.length; i++) {
					// Placeholders are replaced in index order, e.g. "between {0} and {1}" with
					// ["1","10"] gives "between 1 and 10"; a null param makes replace throw, which
					// also lands in the catch.
					text = text.replace("{"+ i + "}", param[i]);
				}
			}
			return text;
		} catch(Exception e) {
			// getString throws when the key is absent; the key is logged and the default returned
			// instead of propagating.
			logger.error("NO RESOURCE FOUND IN BUNDLE:"+ key);
			return defaultValue;
		} 
	}

	/**
	 * Return language bundle from resource
	 * @param bundleName
	 * @return
	 */
	public ResourceBundle getTexts(final String bundleName) {
		// Loads another bundle by name on each call without replacing the one getText uses.
		return ResourceBundle.getBundle(bundleName);
	}

	public ResourceBundle getTexts() {
		return bundle;
	}
	
	/**
	 * check if key contains in the bundle
	 * @param key
	 * @return
	 */
	public boolean hasKey(final String key) {
		return bundle.containsKey(key);
	}
	
	/**
	 * Setter Method to set Field Errors 
	 */
	public void setFieldErrors(Map<String, List<String>> fieldErrors) {
		// The map is stored as given, not copied, so later additions are visible to whoever
		// supplied it.
		this.fieldErrors = fieldErrors;
	}
	
	/**
	 * Setter Method to set Action Errors
	 */
	public void setActionErrors(Collection<String> actionErrors) {
		this.actionErrors = actionErrors;
	}
	
	/**
	 * Setter Method to set Action Messages 
	 */
	public void setActionMessages(final Collection<String> actionMessages) {
		this.actionMessages = actionMessages;
	}

	/**
	 * Getter Method to get Field Errors
	 */
	public Map<String, List<String>> getFieldErrors() {
		return fieldErrors;
	}

	/**
	 * Method returns Action Errors
	 */
	public Collection<String> getActionErrors() {
		return actionErrors;
	}

	/**
	 * Returns Action Messages 
	 */
	public Collection<String> getActionMessages() {
		return actionMessages;
	}

	public boolean hasErrors() {
		// A null collection set through a setter counts as empty here, unlike the isHas variants
		// below.
		if (actionErrors != null && !actionErrors.isEmpty()) {
			return true;
		}

		if (fieldErrors != null && !fieldErrors.isEmpty()) {
			return true;
		}

		return false;
	}

	public boolean hasActionErrors() {
		if (actionErrors != null && !actionErrors.isEmpty()) {
			return true;
		}
		return false;
	}

	public boolean hasFieldErrors() {
		if (fieldErrors != null && !fieldErrors.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public boolean hasActionMessages() {
		if (actionMessages != null && !actionMessages.isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void addActionError(PsLang key, String... params) {
		// The varargs array goes to the getText(PsLang, String[]) overload; with no params it is
		// empty and nothing is replaced.
		actionErrors.add(getText(key, params));
	}

	@Override
	public void addActionMessage(PsLang key, String... params) {
		actionMessages.add(getText(key, params));
	}

	@Override
	public void addFieldError(String fieldName, final String errorText) {
		// Creates the field's list on first use; later errors for the same field are appended in
		// order and duplicates are kept.
		if(fieldErrors.get(fieldName)==null) {
			fieldErrors.put(fieldName, new LinkedList<String>());
		}
		fieldErrors.get(fieldName).add(errorText);
	}

	@Override
	public void addFieldError(String fieldName, PsLang key, String... params) {
		if(fieldErrors.get(fieldName)==null) {
			fieldErrors.put(fieldName, new LinkedList<String>());
		}
		fieldErrors.get(fieldName).add(getText(key, params));
	}

	@Override
	public String getText(PsLang key) {
		// The constant's name() is both bundle key and fallback, so a missing entry yields e.g.
		// "input_required", not the msg() text, which this class never reads.
		return getText(key.name(), null, key.name());
	}

	@Override
	public String getText(PsLang key, String[] params) {
		return getText(key.name(), params, key.name());
	}

	@Override
	public String getText(PsLang key, String[] params, String defaultValue) {
		return getText(key.name(), params, defaultValue);
	}

	@Override
	public boolean isHasActionErrors() {
		// Dereferences actionErrors without a null check, unlike hasActionErrors.
		return !actionErrors.isEmpty();
	}

	@Override
	public boolean isHasActionMessages() {
		return !actionMessages.isEmpty();
	}

	@Override
	public boolean isHasErrors() {
		// Gives the same result as hasErrors when both collections are non-null.
		if(isHasActionErrors() || isHasFieldErrors())
			return true;
		return false;
	}

	@Override
	public boolean isHasFieldErrors() {
		return !fieldErrors.isEmpty();
	}
}
