/*
 * Maps the PSAPP root element of the configuration XML: a name attribute, which Simple XML
 * requires by default, and an optional environments list holding the Env entries.
 */
package com.alvivex.cm.cfg.xml.meta;

import java.util.ArrayList;
import java.util.Collection;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PSAPP")
public class App {

	@ElementList(name = "environments", required = false)
	private Collection<Env> envs = new ArrayList<Env>();

	@Attribute
	private String name;

	public Collection<Env> getEnvs() {
		return envs;
	}

	public void setEnvs(Collection<Env> envs) {
		this.envs = envs;
	}

	/**
	 * Returns the first environment whose name matches ignoring case, or null when none does.
	 */
	public Env getEnv(String name) {
		for (Env env : this.envs) {
			if (env.getName().equalsIgnoreCase(name)) {
				return env;
			}
		}
		return null;
	}

	public void addEnv(Env e) {
		this.envs.add(e);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Env[] getEnvList() {
		Env[] e = new Env[this.envs.size()];
		return this.envs.toArray(e);
	}
}
