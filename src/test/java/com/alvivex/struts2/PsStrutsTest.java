/*
 * Runs the test application's Struts actions through a real dispatcher with mock servlet request
 * and response objects, after building the shared Spring context. Each test sets parameters,
 * executes an action and checks the JSON output, headers, cookies, redirects or status, together
 * with the PsRequest the action captured. tearDown followed by setUp gives a second action a fresh
 * request and response within one test.
 */
package com.alvivex.struts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivex.PsTestContext;
import com.alvivex.cm.tools.ProjectUtils;
import com.alvivex.core.support.PsActionHelper;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.struts2.converter.DateConverter;
import com.alvivex.web.actions.ItemAction;
import com.alvivex.web.data.PsTestItem;
import com.alvivex.web.data.PsTestItemRepository;

import java.util.Date;

import javax.servlet.http.Cookie;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;

/**
 * Actions of the ps-app package run as an application runs them.
 */
public class PsStrutsTest extends StrutsJUnit4TestCase<Object> {

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		// Called only for its side effect, so the context exists before the dispatcher
		// initializes.
		PsTestContext.get();
	}

	@Test
	public void jsonActionSavesAndAnswersWithoutAuditFields() throws Exception {
		request.setParameter("name", "widget");
		// The remote address and URI are expected to become the request IP and URL recorded on the
		// saved item.
		request.setRemoteAddr("10.1.2.3");
		request.setRequestURI("/item.action");
		String json = executeAction("/item.action");

		assertTrue(json, json.contains("\"name\":\"widget\""));
		assertTrue(json, json.contains("\"uuid\""));
		// Audit and version columns never appear in the action's JSON answer.
		for (String audit : new String[] { "creationIp", "creationPgm", "creationTime", "ludTrx", "version", "recordReference" }) {
			assertFalse(audit + " in " + json, json.contains(audit));
		}
		// The item action receives these no-cache headers; the failing action below receives none.
		assertEquals("no-cache, no-store,must-revalidate, max-age=-1", response.getHeader("Cache-Control"));

		PsRequest seen = ItemAction.seen;
		assertEquals("/item", seen.getFunctionId());
		assertEquals("10.1.2.3", seen.getRequestIp());
		assertEquals("/item.action", seen.getRequestUrl());
		assertEquals("success", seen.getResult());
		// Once the request is over, the thread scope holds a new PsRequest.
		assertNotSame("the thread scope is refreshed after the request", seen, PsApp.getBean(PsRequest.class));

		// Extracts the uuid value from the JSON; (?s) lets .* match across line breaks.
		String uuid = json.replaceAll("(?s).*\"uuid\":\\s*\"([^\"]+)\".*", "$1");
		PsTestItem saved = PsTestContext.get().getBean(PsTestItemRepository.class).findByUuid(uuid);
		assertEquals("/item", saved.getCreationPgm());
		assertEquals("10.1.2.3", saved.getCreationIp());
		assertEquals(seen.getRequestId(), saved.getCreationTrx());
	}

	@Test
	public void thrownExceptionBecomesTheErrorResult() throws Exception {
		// No name parameter is set, so validation fails and the error JSON carries the form
		// message and the name field error.
		String json = executeAction("/item.action");

		assertTrue(json, json.contains("Form validation fails. Please confirm that input are valids."));
		assertTrue(json, json.replaceAll("\\s", "").contains("\"fieldErrors\":{\"name\":[\"MandatoryInput\"]}"));
		assertEquals("error", ItemAction.seen.getResult());
		assertNull("no cache headers without PsNoCacheAware", executeAndGetCacheControl("/fail.action"));
	}

	private String executeAndGetCacheControl(String uri) throws Exception {
		// Resetting the mocks keeps the first action's headers from being read as the second's.
		tearDown();
		setUp();
		executeAction(uri);
		return response.getHeader("Cache-Control");
	}

	@Test
	public void errorResultCarriesActionAndFieldErrors() throws Exception {
		// Whitespace is stripped, so "text missing" is compared as "textmissing".
		String json = executeAction("/fail.action").replaceAll("\\s", "");

		assertTrue(json, json.contains("\"actionErrors\":[\"textmissing\"]"));
		assertTrue(json, json.contains("\"fieldErrors\":{\"text\":[\"tooshort\"]}"));
	}

	@Test
	public void ajaxLoginAnswers403() throws Exception {
		getActionProxy("/login-ajax.action").execute();

		assertEquals(403, response.getStatus());
		assertEquals("Authentication Required", response.getErrorMessage());
	}

	@Test
	public void plainActionResultsRedirect() throws Exception {
		getActionProxy("/guard.action").execute();

		assertEquals("/error/unthorized.action", response.getRedirectedUrl());
	}

	@Test
	public void modelActionRunsItsStepsWithAConvertedDate() throws Exception {
		request.setParameter("name", "ann");
		// The date parameter is day first, so it is converted to 25 December 2020 and shows up as
		// 20201225 in the result.
		request.setParameter("when", "25/12/2020");
		String json = executeAction("/model.action").replaceAll("\\s", "");

		assertTrue(json, json.contains("\"result\":\"ann@20201225\""));
		// The message records that the pre, execute and post steps ran in that order.
		assertTrue(json, json.contains("\"actionMessages\":[\"pre,execute,post:ann@20201225\"]"));
		Date christmas = DateUtils.parseDate("25/12/2020", "dd/MM/yyyy");
		// convertToString renders a Date back in the same dd/MM/yyyy form, even with a null
		// context.
		assertEquals("25/12/2020", new DateConverter().convertToString(null, christmas));
	}

	@Test
	public void conversionErrorsAnswerTheirFieldErrors() throws Exception {
		// Text that cannot be converted for qty yields Struts' conversion field error and no
		// action errors.
		request.setParameter("qty", "abc");
		String json = executeAction("/item.action").replaceAll("\\s", "");
		// The quotes around the field name are escaped in the JSON, hence the \\\" in the pattern.
		assertTrue(json, json.contains("\"fieldErrors\":{\"qty\":[\"Invalidfieldvalueforfield\\\"qty\\\".\"]}"));
		assertTrue(json, json.contains("\"actionErrors\":[]"));

		tearDown();
		setUp();
		request.setParameter("oper", "nope");
		json = executeAction("/model.action").replaceAll("\\s", "");
		assertTrue(json, json.contains("\"fieldErrors\":{\"oper\":[\"Invalidfieldvalueforfield\\\"oper\\\".\"]}"));
		assertTrue(json, json.contains("\"actionErrors\":[]"));
	}

	@Test
	public void functionListNamesTheActions() throws Exception {
		// printed captures what the two printers write; the expected count of two per action
		// covers their output together.
		String text = PsTestContext.printed(() -> {
			PsActionHelper.printFunctionList();
			new ProjectUtils().printFunctionList();
		});
		assertEquals(text, 2, StringUtils.countMatches(text, "\"/item.do\""));
		assertEquals(text, 2, StringUtils.countMatches(text, "\"/login-ajax.do\""));
	}

	@Test
	public void cookiesAreReadRemovedAndAdded() throws Exception {
		request.setCookies(new Cookie("in", "v1"));
		String json = executeAction("/cookie.action");

		assertTrue(json, json.contains("\"result\":\"v1\""));
		Cookie removed = response.getCookie("in");
		// A max age of 0 with path "/" deletes the incoming cookie.
		assertEquals(0, removed.getMaxAge());
		assertEquals("/", removed.getPath());
		Cookie added = response.getCookie("out");
		assertNotNull(added);
		assertEquals("v2", added.getValue());
		// 60 * 60 * 30 seconds is 108000, which is 30 hours.
		assertEquals(60 * 60 * 30, added.getMaxAge());
	}
}
