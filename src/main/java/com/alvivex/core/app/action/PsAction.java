package com.alvivex.core.app.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.validation.PsFormValidator;
import com.alvivex.core.aop.meta.PsEntryPoint;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsCookie;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses inherit these results; each name is the string an action method returns, and each one
 * redirects to a root or /error action.
 */
@ParentPackage("ps-app")
@Results(value = { 
@Result(name = PsAction.index, type="redirectAction", params= {"actionName", "index","namespace", "/"})
,@Result(name = PsAction.login, type="redirectAction", params= {"actionName", "login","namespace", "/"})
,@Result(name = PsAction.error, type = "redirectAction", params = { "actionName", "general","namespace", "/error" } )
,@Result(name = PsAction.unauthorized, type = "redirectAction", params = { "actionName", "unthorized","namespace", "/error" } ) })

public abstract class PsAction extends ActionSupport implements PsEntryPoint, PsTextProvider {

    private static final long serialVersionUID = 8792873269230826708L;
    
    protected Logger logger = LoggerFactory.getLogger(getClass());
    
    public static final String success      	= "success";
    // The result name and the redirect target both use this exact spelling, so changing the value
    // changes which result matches.
    public static final String unauthorized    = "unthorized";
    public static final String index           = "index";
    public static final String install         = "install";
    public static final String login           = "login";
    public static final String error			= "error";


    /** Wraper for adding text to the collection of <code>actionErrors</code>.
     *
     * @param key    the resource bundle key to use.
     * @param args The arguments to use in the message.
     * @see #addActionError(String)
     */
    @Override
    public void addActionError(PsLang key, String... args) {
        // The PsLang constant's name() is the bundle key, so renaming a constant changes the text
        // that is looked up.
        addActionError(getText(key.name(), args));
    }

    /** Wraper for adding text to the collection of <code>actionMessages</code>.
     *
     * @param key    the resource bundle key to use.
     * @param args The arguments to use in the message.
     * @see #addActionMessage(String)
     */
    @Override
    public void addActionMessage(PsLang key, String... args) {
        addActionMessage(getText(key.name(), args));
    }


    /**
     * Adds a field error with the text for the given key.
     *
     * @param fieldName The name of the field having an error.
     * @param key    The field error.
     * @param args The arguments to use in the message.
     */
    @Override
    public void addFieldError(String fieldName, PsLang key, String... args) {
        addFieldError(fieldName, getText(key.name(), args));
    }
    
    @Override
    public boolean isHasActionErrors() {
    	// The is-prefixed getters expose the hasX checks as readable bean properties, for example
    	// hasActionErrors.
    	return super.hasActionErrors();
    }
    
    @Override
    public boolean isHasActionMessages() {
    	return super.hasActionMessages();
    }
    
    @Override
    public boolean isHasErrors() {
    	return super.hasErrors();
    }
    
    @Override
    public boolean isHasFieldErrors() {
    	return super.hasFieldErrors();
    }
    

    @Override
    public String getText(PsLang key) {
        return getText(key.name());
    }

    @Override
    public String getText(PsLang key, String[] args) {
        return getText(key.name(), args);
    }

    @Override
    public String getText(PsLang key, String[] args, String defaultValue) {
        // ActionSupport takes the default value before the args, so the parameter order is swapped
        // here.
        return getText(key.name(), defaultValue, args);
    }

    public HttpServletRequest getServletRequest() {
        // The request is bound to the current thread by Struts, so this only returns it on a
        // request-handling thread.
        return ServletActionContext.getRequest();
    }

    public HttpServletResponse getServletResponse() {
        return ServletActionContext.getResponse();
    }

    public Map<String, Object> getSession() {
        return ActionContext.getContext().getSession();
    }

	private PsCookie cookie;
	
	public PsCookie getCookie() {
		
		// The cookie is created on first use and then reused for the life of this action instance,
		// keeping the request and response current at that first call.
		if (cookie == null) {
			cookie = new PsCookie(getServletRequest(),getServletResponse());
		}
		return cookie;
	}
	
	protected PsFormValidator getFormValidator() {
		// The bean is fetched from the application context on every call and is not cached.
		return PsApp.getBean(PsFormValidator.class);
	}

	@Override
	public PsTextProvider getTextProvider() {
		return this;
	}

	@Override
	public String getRequestIp() {
		// This is the immediate peer's address; behind a proxy it is the proxy's address.
		return getServletRequest().getRemoteAddr();
	}

	@Override
	public String getRequestUrl() {
		return getServletRequest().getRequestURI();
	}
	
	
	
}
