/*
 * Logs every action in the running Struts configuration as one multi-line info message. Each
 * action appears as a quoted "namespace/action.do" line.
 */
package com.alvivex.core.support;

import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.RuntimeConfiguration;
import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.dispatcher.Dispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PsActionHelper {

	private static Logger logger = LoggerFactory.getLogger(PsActionHelper.class);

	public static void printFunctionList() {
		// Reads the runtime configuration through the current Dispatcher's container; action
		// configs are keyed first by namespace, then by action name.
		Configuration cfg = Dispatcher.getInstance().getContainer().getInstance(Configuration.class);
		RuntimeConfiguration rcfg = cfg.getRuntimeConfiguration();
		Map<String, Map<String, ActionConfig>> nsacfg = rcfg.getActionConfigs();
		Set<String> namespaces = nsacfg.keySet();
		StringBuffer sb = new StringBuffer();
		sb.append("\n-------- FUNCTIONS --------\n");
		for (String ns : namespaces) {
			Map<String, ActionConfig> actionMappings = nsacfg.get(ns);
			Set<String> actionNames = actionMappings.keySet();
			for (String an : actionNames) {
				// Empty action names are skipped; e.g. namespace "/admin" with action "list"
				// prints as "/admin/list.do", while the namespace "/" gives "//list.do".
				if (StringUtils.isNotEmpty(an)) {
					sb.append("\"" + ns + "/" + an + ".do\"\n");
				}
			}
		}
		logger.info(sb.toString());
	}

}
