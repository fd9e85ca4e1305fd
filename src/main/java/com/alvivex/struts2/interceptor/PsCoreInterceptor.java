/*
 * Wraps each Struts action invocation so it is recorded in the request-scoped PsRequest, and
 * copies action messages into JSON responses. Before invoking, it autowires the action, sets UTF-8
 * and optional no-cache headers, starts the request under a namespace/action function ID and picks
 * a text provider. A pre-result listener, registered first, copies the action's errors, messages
 * and field errors into the JSON root when that root is a PsResponse. Failures become the error
 * result with an action error, and the finally block records result and exception, ends the
 * request and refreshes the thread scope.
 */
package com.alvivex.struts2.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.interceptor.PreResultListener;
import com.alvivex.cm.context.scope.config.PsScopeConfigurer;
import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.i18n.text.impl.PsDefaultTextProvider;
import com.alvivex.cm.utils.lang.ObjectFactory;
import com.alvivex.core.app.action.PsAction;
import com.alvivex.core.app.bl.io.PsResponse;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.core.support.PsRCore;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.json.JSONResult;

public final class PsCoreInterceptor extends PsInterceptor {

	private static final long serialVersionUID = -7190400467549378010L;

	/**
	 * Runs after the action returns a code and before its result executes; it only acts when that
	 * result's class is a JSONResult.
	 */
	public class PsCorePreResultListener implements PreResultListener {

		@Override
		public void beforeResult(ActionInvocation actionInvocation, String resultCode) {
			try {
				// Looks up the returned code in this action's own result mappings; a code with no
				// mapping is logged and left alone.
				ResultConfig rc = actionInvocation.getProxy().getConfig().getResults().get(resultCode);
				if (rc == null) {
					logger.info("No Result Config for Result: " + resultCode);
					return;
				}
				// JSONResult and its subclasses, such as PsJSONResult, qualify.
				if (JSONResult.class.isAssignableFrom(ObjectFactory.getClass(rc.getClassName()))) {
					if (logger.isDebugEnabled())
						logger.debug("JSON Result: Transfering Messagse and Errors to JsonRoot. ");
					// The result's root parameter names the value-stack object that gets
					// serialized, so messages must be copied into that object to reach the client.
					String root = rc.getParams().get("root");

					logger.debug(rc.getParams().get("excludeProperties"));
					Object jsonRoot = actionInvocation.getStack().findValue(root);
					logger.info(StringUtils.join(actionInvocation.getStack().getRoot().toArray()));
					if (jsonRoot instanceof PsResponse) {
						ActionSupport action = (ActionSupport) actionInvocation.getAction();
						PsResponse<?> response = (PsResponse<?>) jsonRoot;

						// Errors and messages are appended, so entries already on the response are
						// kept; a field error under the same field name is replaced by the
						// action's.
						if (!action.getActionErrors().isEmpty()) {
							response.getActionErrors().addAll(action.getActionErrors());
						}
						if (!action.getActionMessages().isEmpty()) {
							response.getActionMessages().addAll(action.getActionMessages());
						}
						if (!action.getFieldErrors().isEmpty()) {
							response.getFieldErrors().putAll(action.getFieldErrors());
						}
					} else {
						logger.info("Root is not PsResponse: " + jsonRoot + " [key:" + root + "]");
					}
				}
			} catch (Exception e) {
				// Failures here are only logged, so the result still renders.
				logger.error("Error while processing pre-result: ", e);
			}
			if (logger.isDebugEnabled())
				logger.debug("Processed Pre Result | RC:" + resultCode);
		}
	}

	@Override
	protected String doIntercept(ActionInvocation ai) throws Exception {
		// Must be registered before invoke() so it fires between the action returning and the
		// result running.
		ai.addPreResultListener(new PsCorePreResultListener());
		// Fetched before the try so the finally block can use it.
		PsRequest req = PsApp.getBean(PsRequest.class);
		Object target = ai.getAction();
		String result = null;
		String exception = null;
		try {
			PsApp.autowire(target);
			setCachePref(target);

			String ns = ai.getProxy().getNamespace();
			// The namespace "/" is blanked so function IDs don't start with a double slash; e.g.
			// "/" with action "home" gives "/home", and "/admin" with "list" gives "/admin/list".
			if (StringUtils.equals("/", ns)) {
				ns = "";
			}
			String an = ai.getProxy().getActionName();
			String functionId = ns + "/" + an;
			req.start(functionId);

			PsTextProvider tp = null;
			// A PsAction supplies its own text provider and client IP and URL; any other action
			// gets a default provider.
			if (target instanceof PsAction) {
				PsAction a = (PsAction) target;
				tp = a.getTextProvider();
				req.setRequest(a.getRequestIp(), a.getRequestUrl());
			} else {
				tp = new PsDefaultTextProvider();
			}

			req.setTextProvider(tp);

			result = ai.invoke();
		} catch (Exception e) {
			// Exceptions from the action or inner interceptors become the error result instead of
			// propagating.
			result = PsAction.error;
			exception = e.getMessage();

			if (target instanceof ActionSupport) {
				ActionSupport a = (ActionSupport) target;
				// The exception message is used as a text key; with no message, the
				// system_exception key is used.
				if (exception != null) {
					a.addActionError(a.getText(exception));
				} else {
					a.addActionError(a.getText(PsRCore.text.system_exception.name()));
				}
			}

			logger.error("Action Invocation Exception: ", e);
		} finally {
			// On success exception stays null; on failure result holds the error code.
			req.setException(exception);
			req.setResult(result);
			if (logger.isDebugEnabled()) {
				logger.debug("Finish CoreInterceptor::" + result + " " + exception);
			}
			req.end();
			PsApp.getBean(PsScopeConfigurer.class).refreshThread();
		}
		return result;
	}

	/**
	 * UTF-8 is always set; cache-suppressing headers are added only for actions implementing
	 * PsNoCacheAware.
	 */
	protected void setCachePref(Object target) {
		HttpServletResponse res = getResponse();
		res.setCharacterEncoding("UTF-8");
		if (target instanceof PsNoCacheAware) {
			if (logger.isDebugEnabled()) {
				logger.debug("Setting NoCache. As PsNoCacheAware is found");
			}
			res.setHeader("Cache-Control", "no-cache, no-store," + "must-revalidate, max-age=-1");
			res.setHeader("Pragma", "no-cache," + "no-store");
			// An Expires value of -1 milliseconds lies in the past, so the response counts as
			// already expired.
			res.setDateHeader("Expires", -1);

			if (logger.isDebugEnabled()) {
				logger.debug("HTTP response set to [No Cache]");
			}
		}
	}

	protected String getServerPath(HttpServletRequest request) {
		String url = request.getRequestURL().toString();
		String[] output = url.split("/");

		if (output.length >= 3) {
			return output[0] + "/" + output[1] + "/" + output[2] + request.getContextPath();
		}
		return null;

	}

}
