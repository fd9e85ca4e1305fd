/*
 * Covers the core runtime: @Entry calls on PsTestActivity, the thread-scoped PsRequest, PsResponse
 * paging and message flags, static access to Spring through PsApp, and PsProcess error wrapping.
 * The entry tests read the request captured inside the call and then check the audit columns on
 * the saved PsTestItem. Beans come from the shared PsTestContext.
 */
package com.alvivex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvivex.PsTestContext;
import com.alvivex.cm.crypto.PsCrypto;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.utils.net.NetAddressReader;
import com.alvivex.cm.validation.PsFormValidator;
import com.alvivex.core.app.bl.io.PsResponse;
import com.alvivex.core.app.bl.io.PsSearchOper;
import com.alvivex.core.app.bl.proc.PsProcess;
import com.alvivex.core.app.bl.svc.PsService;
import com.alvivex.core.app.data.dao.PsDao;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.core.support.PsRCore;
import com.alvivex.web.PsTestActivity;
import com.alvivex.web.data.PsTestItem;
import com.alvivex.web.data.PsTestItemRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.PayloadApplicationEvent;

public class PsCoreTest {

	private final PsTestActivity activity = PsTestContext.get().getBean(PsTestActivity.class);
	private final PsTestItemRepository repository = PsTestContext.get().getBean(PsTestItemRepository.class);

	@Test
	public void entryCallIsTrackedAndUpdatesOnlyTheLudColumns() {
		PsTestItem item = new PsTestItem();
		item.setName("first");
		PsTestItem created = repository.save(item);
		PsFormValidator validatorBefore = PsApp.getBean(PsFormValidator.class);

		// The activity is the context bean, so the call runs with the @Entry("test/rename")
		// handling around it.
		activity.rename(created.getUuid(), "second");

		PsRequest seen = PsTestActivity.seen;
		assertEquals("test/rename", seen.getFunctionId());
		assertEquals(NetAddressReader.getLocalIpAddress(), seen.getRequestIp());
		assertEquals(PsTestActivity.class.getName(), seen.getRequestUrl());
		assertEquals("SUCCESS", seen.getResult());
		// After the entry call the thread-scoped beans are new instances, the request and the
		// validator alike.
		assertNotSame(seen, PsApp.getBean(PsRequest.class));
		assertNotSame(validatorBefore, PsApp.getBean(PsFormValidator.class));

		PsTestItem loaded = repository.findByUuid(created.getUuid());
		assertEquals("second", loaded.getName());
		// An update raises the version by exactly one and leaves the creation columns as they
		// were.
		assertEquals(created.getVersion() + 1, loaded.getVersion());
		assertEquals(created.getCreationTime(), loaded.getCreationTime());
		assertEquals(created.getCreationTrx(), loaded.getCreationTrx());
		// The item was first saved outside any entry call, so no creation program was recorded.
		assertNull(loaded.getCreationPgm());
		assertEquals("test/rename", loaded.getLudPgm());
		assertEquals(seen.getRequestIp(), loaded.getLudIp());
		assertEquals(seen.getRequestId(), loaded.getLudTrx());
		assertTrue(loaded.getLudTime().after(created.getLudTime()) || loaded.getLudTime().equals(created.getLudTime()));
		// The assertion message prints preData in full when the new name is not found in it.
		assertTrue(loaded.getPreData(), loaded.getPreData().contains("\"name\":\"second\""));
		// Two separately loaded instances of the same record collapse into one set element, so
		// equality follows the record rather than the object.
		assertEquals("one record, two loads", 1, new HashSet<PsTestItem>(Arrays.asList(created, loaded)).size());
	}

	@Test
	public void failedEntryCallIsRecordedAndRethrown() {
		try {
			// An unknown uuid makes findByUuid return null, and setName then throws; the entry
			// handling records ERROR and the message before the same exception reaches the caller.
			activity.rename("no-such-uuid", "x");
			fail("renamed a missing item");
		} catch (NullPointerException e) {
			assertEquals("ERROR", PsTestActivity.seen.getResult());
			assertEquals(e.getMessage(), PsTestActivity.seen.getException());
		}
	}

	@Test
	public void threadScopedBeanIsOnePerThread() throws Exception {
		PsRequest mine = PsApp.getBean(PsRequest.class);
		assertSame(mine, PsApp.getBean(PsRequest.class));
		PsRequest[] other = new PsRequest[1];
		// The other thread receives its own PsRequest; the array lets the lambda hand it back.
		Thread t = new Thread(() -> other[0] = PsApp.getBean(PsRequest.class));
		t.start();
		t.join();
		assertNotSame(mine, other[0]);
		PsTestContext.refreshThread();
		assertNotSame(mine, PsApp.getBean(PsRequest.class));
	}

	@Test
	public void responseCarriesListInfoAndMessages() {
		PsResponse<String> response = new PsResponse<String>();
		// Arguments are total, page and records, in that order.
		response.setListInfo(30, 2, 10);
		assertEquals(30, response.getTotal());
		assertEquals(2, response.getPage());
		assertEquals(10, response.getRecords());
		assertFalse(response.isHasErrors());
		// Adding errors after the list was set to null still works.
		response.setActionErrors(null);
		response.addActionError("failed");
		response.addFieldError("name", "missing");
		assertTrue(response.isHasActionErrors() && response.isHasFieldErrors() && response.isHasErrors());
		assertEquals("begins with", PsSearchOper.valueOf("bw").desc());
	}

	static class Needy {
		@Autowired
		PsCrypto crypto;
	}

	@Test
	public void springIsReachableFromAnywhere() {
		Needy needy = new Needy();
		// Fills the @Autowired field of an object Spring did not create.
		PsApp.autowire(needy);
		assertSame(PsTestContext.get().getBean(PsCrypto.class), needy.crypto);

		List<Object> heard = new ArrayList<Object>();
		PsTestContext.get().addApplicationListener((PayloadApplicationEvent<String> e) -> heard.add(e.getPayload()));
		PsApp.publishEvent(new PayloadApplicationEvent<String>(this, "hello"));
		assertEquals(Arrays.asList("hello"), heard);
	}

	@Test
	public void servicesAndDaosReachValidatorAndTexts() {
		// Local subclasses expose the protected getters, which must return the same validator bean
		// and the current request's text provider.
		class Service extends PsService {
			Object[] reach() { return new Object[] { getFormValidator(), getTextProvider() }; }
		}
		class Dao extends PsDao {
			Object[] reach() { return new Object[] { getFormValidator(), getTextProvider() }; }
		}
		Object[] expected = { PsApp.getBean(PsFormValidator.class), PsApp.getBean(PsRequest.class).getTextProvider() };
		assertArrayEquals(expected, new Service().reach());
		assertArrayEquals(expected, new Dao().reach());
	}

	@Test
	public void processReturnsItsResultAndWrapsFailure() {
		PsProcess<String, Integer> length = new PsProcess<String, Integer>() {
			@Override
			protected Integer execute(String form) {
				return form.length();
			}
		};
		assertEquals(Integer.valueOf(3), length.start("abc"));
		try {
			// Calling length() on null throws NullPointerException inside execute, and start wraps
			// it as the cause of a SystemException carrying the process_fail text.
			length.start(null);
			fail("no failure");
		} catch (SystemException e) {
			assertEquals(PsRCore.text.process_fail, e.getText());
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}
}
