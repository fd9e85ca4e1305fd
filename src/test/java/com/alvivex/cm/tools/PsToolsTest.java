/*
 * Tests project tools. genPsLangFile writes the properties file and logs edits in a change log.
 * PsLangFileWriter writes a JS and a JSON file. printEntityClasses lists entities, and the
 * annotation registries read the class path or a web application's WEB-INF. PropertiesCompare
 * prints keys found in one file only. Output printed to the console is captured through
 * PsTestContext.printed.
 */
package com.alvivex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivex.PsTestContext;
import com.alvivex.cm.i18n.gen.PsLang;
import com.alvivex.cm.i18n.gen.PsLangFile;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.utils.registry.PsAnnoClassRegFactory;
import com.alvivex.cm.utils.registry.PsAnnoClassRegistry;
import com.alvivex.core.support.PsRCore;
import com.alvivex.web.data.PsTestItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.persistence.Entity;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class PsToolsTest {

	/**
	 * Annotated as a language file but not a PsLang, so the typed registry lookup must leave it
	 * out.
	 */
	@PsLangFile
	enum NotALang { label }

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static File newestChangeLog(File f) {
		// Change logs sit next to the file with a ".changes-" suffix. The last one after sorting
		// by name is taken as the newest.
		File[] logs = f.getParentFile().listFiles((dir, name) -> name.startsWith(f.getName() + ".changes-"));
		Arrays.sort(logs);
		return logs[logs.length - 1];
	}

	@Test
	public void langFileAndItsChangeLog() throws Exception {
		File f = new File(Files.createTempDirectory("lang").toFile(), "package.properties");
		ProjectUtils tools = new ProjectUtils();
		tools.genPsLangFile(f.getPath());
		String first = read(f);
		assertTrue(first, first.contains("input_required=Mandatory Input\n"));
		assertTrue(first, first.contains("acl_func_retrieve=Function cannot be retrieved from system\n"));

		// One value changes, stale_key is added and the error line is removed, giving one entry of
		// each kind in the log.
		Files.write(f.toPath(), first.replace("input_required=Mandatory Input\n", "input_required=Required\nstale_key=old\n")
				.replace("error=Error\n", "").getBytes(StandardCharsets.UTF_8));
		// Waits one second before regenerating, so the two runs fall in different seconds.
		Thread.sleep(1000);
		tools.genPsLangFile(f.getPath());

		// Regenerating restores the file exactly as first written and records the edits only in
		// the log.
		assertEquals(first, read(f));
		String log = read(newestChangeLog(f));
		assertTrue(log, log.contains("input_required=Required >> Mandatory Input\n"));
		assertTrue(log, log.contains("error=Error [NEW]\n"));
		assertTrue(log, log.contains("stale_key=old [REMOVED]\n"));
		// Exactly three lines: the changed, new and removed keys, and nothing for keys left
		// unchanged.
		assertEquals(log, 3, log.split("\n").length);
	}

	@Test
	public void langJsAndJsonFiles() throws Exception {
		// Starts from an empty class list, so only PsRCore.text is written.
		PsLangFileWriter writer = new PsLangFileWriter(Collections.<Class<PsLang>>emptyList());
		writer.parse(PsRCore.text.class);
		File dir = Files.createTempDirectory("lang").toFile();
		writer.saveToJsFile(new File(dir, "i18n.js").getPath());
		writer.saveToJsonFile(new File(dir, "i18n.json").getPath());

		// The JS form keeps a comma after the last entry; the JSON form does not.
		assertEquals("var i18n = {\n"
				+ "\t\t\"acl_func_retrieve\":\"Function cannot be retrieved from system\",\n"
				+ "\t\t\"process_fail\":\"Unable to complete the process\",\n"
				+ "\t\t\"system_exception\":\"Service Unavaliable.\",\n};\n", read(new File(dir, "i18n.js")));
		assertEquals("{\n\t\"labels\": {\n"
				+ "\t\t\"acl_func_retrieve\":\"Function cannot be retrieved from system\",\n"
				+ "\t\t\"process_fail\":\"Unable to complete the process\",\n"
				+ "\t\t\"system_exception\":\"Service Unavaliable.\"\n\t}\n\n}", read(new File(dir, "i18n.json")));
	}

	@Test
	public void entityClassesAreListed() {
		String text = PsTestContext.printed(() -> new ProjectUtils().printEntityClasses());
		// PsTestItem is the only entity on the test class path, so exactly one class line is
		// printed.
		assertEquals("<class>" + PsTestItem.class.getName() + "</class>\n", text);
	}

	@Test
	public void annotatedClassesFromClassPathAndWebApp() throws Exception {
		PsAnnoClassRegistry registry = PsAnnoClassRegFactory.getRegistry();
		assertEquals(Collections.singleton(PsTestItem.class), registry.listClasses(Entity.class));
		Set<Class<PsLang>> langs = registry.listClasses(PsLangFile.class, PsLang.class);
		assertTrue(langs.contains(PsRCm.validation.class));
		assertTrue(langs.contains(PsRCore.text.class));
		assertFalse("not a PsLang", langs.contains(NotALang.class));

		File webapp = Files.createTempDirectory("webapp").toFile();
		// Builds a minimal web application: PsTestItem copied under WEB-INF/classes and an empty
		// WEB-INF/lib.
		File classFile = new File(webapp, "WEB-INF/classes/com/alvivex/web/data/PsTestItem.class");
		classFile.getParentFile().mkdirs();
		new File(webapp, "WEB-INF/lib").mkdirs();
		Files.copy(PsTestItem.class.getResourceAsStream("PsTestItem.class"), classFile.toPath());
		PsAnnoClassRegistry web = PsAnnoClassRegFactory.getRegistry(new MockServletContext("file:" + webapp.getAbsolutePath()));
		assertEquals(Collections.singleton(PsTestItem.class.getName()), web.listClassNames(Entity.class));
		// The web registry scanned only the copied class, so no language file is indexed.
		assertFalse(web.getDb().getAnnotationIndex().containsKey(PsLangFile.class.getName()));
	}

	@Test
	public void keysInOnlyOneFile() throws Exception {
		File dir = Files.createTempDirectory("props").toFile();
		File one = new File(dir, "one.properties"), two = new File(dir, "two.properties");
		Files.write(one.toPath(), "shared=1\nonly.one=a\n".getBytes());
		Files.write(two.toPath(), "shared=2\nonly.two=b\n".getBytes());

		String text = PsTestContext.printed(() -> {
			try {
				PropertiesCompare.compare(one.getPath(), two.getPath());
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so any failure of compare is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		});
		assertTrue(text, text.matches("(?s).*\\[FILE 1 ONLY\\]\n.*only\\.one=a\n.*\\[FILE 2 ONLY\\]\n.*only\\.two=b\n"));
		// A key in both files is not reported, even with differing values.
		assertFalse(text, text.contains("shared"));
	}
}
