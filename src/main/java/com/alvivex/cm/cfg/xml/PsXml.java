/*
 * Gives typed read access to the settings of the environment chosen by PsXmlLoader. It asks the
 * loader for that environment on every call, so a change to the app.env property is picked up on
 * the next read. The numeric and boolean getters turn a missing or empty value into zero or false.
 */
package com.alvivex.cm.cfg.xml;

import com.alvivex.cm.cfg.xml.loader.PsXmlLoader;
import com.alvivex.cm.cfg.xml.meta.Env;
import com.alvivex.cm.context.scope.anno.SingletonScoped;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.math.BigDecimal;
import java.util.Collection;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@SingletonScoped
public class PsXml {

	@Autowired
	private PsXmlLoader loader;

	public String get(String key) {
		Env e = loader.getEnv();
		if (e == null) return null;
		return e.getValue(key);
	}

	public boolean getBoolean(String key) {
		String temp = get(key);
		// BooleanUtils.toBoolean accepts true, on or yes in any case, and any other text, such as
		// 1, gives false.
		if (!StringUtils.isEmpty(temp)) {
			return BooleanUtils.toBoolean(temp);
		}
		return false;
	}

	public int getInt(String key) {
		String temp = get(key);
		// Non-numeric text such as 1.5 makes parseInt throw NumberFormatException rather than
		// return the default.
		if (!StringUtils.isEmpty(temp)) {
			return Integer.parseInt(temp);
		}
		return 0;
	}

	public BigDecimal getDecimal(String key) {
		String temp = get(key);
		if (!StringUtils.isEmpty(temp)) {
			return new BigDecimal(temp);
		}
		return new BigDecimal(0);
	}

	public Collection<String> getList(String key) {
		Env e = loader.getEnv();
		if (e == null) return null;
		return e.getValues(key);
	}

	public void save(String key, String value) {
		throw new SystemException(PsRCm.text.not_implemented);
	}

	public void saveList(String key, Collection<String> values) {
		throw new SystemException(PsRCm.text.not_implemented);
	}

	public void clear(String key) {
		throw new SystemException(PsRCm.text.not_implemented);
	}

	public void clearAll() {
		throw new SystemException(PsRCm.text.not_implemented);
	}

}
