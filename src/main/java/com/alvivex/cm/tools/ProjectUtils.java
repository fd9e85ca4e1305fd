/*
 * Builds developer listings from the annotation registry and the live Struts 2 configuration.
 * genPsLangFile takes the PsLang classes the registry returns for PsLangFile and hands them to
 * PsLangFileWriter, which writes each named properties file. printEntityClasses prints the names
 * of classes annotated with JPA Entity. printFunctionList prints every non-empty action name under
 * its namespace as a quoted .do path. The function list needs Dispatcher.getInstance() to return a
 * dispatcher.
 */
package com.alvivex.cm.tools;

import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.RuntimeConfiguration;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.gen.PsLangFile;
import com.alvivex.cm.utils.registry.PsAnnoClassRegFactory;
import com.alvivex.cm.utils.registry.PsAnnoClassRegistry;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Entity;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.dispatcher.Dispatcher;

public class ProjectUtils {
	/**
	 * Fetched once per instance and shared by all three methods.
	 */
	private PsAnnoClassRegistry annoReg = 
		PsAnnoClassRegFactory.getRegistry();

	/**
	 * Generate PsLangFile from Enums
	 * @param propFiles 
	 * @throws Exception
	 */
	public void genPsLangFile(String... propFiles) throws Exception {
		Set<Class<PsLang>> langClasses = 
			this.annoReg.listClasses(PsLangFile.class, PsLang.class);
		PsLangFileWriter parser = new PsLangFileWriter(langClasses);
		parser.save(propFiles);
	}

	public void printEntityClasses() {
		Set<String> classes = 
			this.annoReg.listClassNames(Entity.class);
		// The TreeSet sorts the names and drops duplicates. A null result from the registry prints
		// nothing, and each name is printed as, for example, <class>com.x.User</class>.
		SortedSet<String> sorted = new TreeSet<String>();
		if (classes != null) {
			sorted.addAll(classes);
		}
		
		for (String s : sorted) {
			System.out.println("<class>" + s + "</class>");
		}
	}
	
	public void printFunctionList() {
		Configuration cfg =
			Dispatcher.getInstance().getContainer().getInstance(Configuration.class);
		RuntimeConfiguration rcfg = cfg.getRuntimeConfiguration();
		Map<String, Map<String, ActionConfig>> nsacfg = 
			rcfg.getActionConfigs();
		Set<String> namespaces = nsacfg.keySet();
		StringBuffer sb = new StringBuffer();
		sb.append("\n-------- FUNCTIONS --------\n");
		for (String ns : namespaces) {
			Map<String, ActionConfig> actionMappings = nsacfg.get(ns);
			
			Set<String> actionNames = actionMappings.keySet();
			for (String an : actionNames) {
				// Actions with empty names are skipped. Namespace "/admin" and action "user" print
				// "/admin/user.do", and the root namespace "" gives "/user.do".
				if (StringUtils.isNotEmpty(an)) {
					sb
					.append("\"").append(ns).append("/").append(an)
					.append(".do\"\n");
				}
			}
		}
		System.out.println(sb.toString());
	}
}
