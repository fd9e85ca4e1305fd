/*
 * JSON result whose include and exclude properties may be given as ${expr}. The setters store the
 * bare expression, and execute evaluates it on the value stack and passes the resulting string to
 * the normal JSONResult setter before serializing. Plain values go straight to the parent setters.
 */
package com.alvivex.struts2.json;

import com.opensymphony.xwork2.ActionInvocation;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.json.JSONResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extended Struts2-Basic JsonResult to allow Struts2 Expression Language for including/excluing properties.
 */
public class PsJSONResult extends JSONResult {

	private Logger logger = LoggerFactory.getLogger( getClass());

	private static final long serialVersionUID = 901234175105991798L;

	private String exclude;
	private String include;

	@Override
	public void setIncludeProperties(String commaDelim) {
		if (StringUtils.startsWith(commaDelim, "${") && StringUtils.endsWith(commaDelim, "}")) {
			// Every "${" and "}" is removed, so "${excl}" becomes "excl"; braces inside a compound
			// expression are stripped too.
			this.include = commaDelim.replace("${", "").replace("}", "");
		} else {
			super.setIncludeProperties(commaDelim);
		}
	}

	@Override
	public void setExcludeProperties(String commaDelim) {
		if (StringUtils.startsWith(commaDelim, "${") && StringUtils.endsWith(commaDelim, "}")) {
			this.exclude = commaDelim.replace("${", "").replace("}", "");
		} else {
			super.setExcludeProperties(commaDelim);
		}
	}

	@Override
	public void execute(ActionInvocation invocation) throws Exception {
		logger.info( "execute");
		if ( StringUtils.isNotEmpty( this.exclude)) {
			Object value = invocation.getStack().findValue(exclude);
			// Null or non-string values are ignored, leaving the exclusions unchanged.
			if (value != null && value instanceof String) {
				if ( logger.isDebugEnabled()) {
					logger.debug( "Setting exclude properties:" + value);
				}
				super.setExcludeProperties( (String) value);
			}
		}

		if ( StringUtils.isNotEmpty( this.include)) {
			Object value = invocation.getStack().findValue(include);
			if (value != null && value instanceof String) {
				if ( logger.isDebugEnabled()) {
					logger.debug( "Setting include properties:" + value);
				}
				super.setIncludeProperties( (String) value);
			}
		}
		// Serializes only after both filters have been applied.
		super.execute(invocation);
	}
}
